/* Plain stand-in for the Maps SDK's MarkerOptions, which is not served: DetailPage.ShowMap, its one user, has no caller. */
package com.google.android.gms.maps.model;

public class MarkerOptions {
	private LatLng position;
	private String title;

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions title(String title) {
		this.title = title;
		return this;
	}
}
