/* Plain stand-in for the Maps SDK's MarkerOptions, which is not served: DetailPage.ShowMap, its one user, has no caller. */
package com.google.android.gms.maps.model;

public class MarkerOptions {
	/**
	 * Both setters drop their argument and return this, whereas the SDK's MarkerOptions keeps the
	 * position and title.
	 */
	public MarkerOptions position(LatLng position) {
		return this;
	}

	public MarkerOptions title(String title) {
		return this;
	}
}
