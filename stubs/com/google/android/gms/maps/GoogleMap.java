/* Plain stand-in for the Maps SDK's GoogleMap, which is not served: DetailPage.ShowMap, its one user, has no caller. */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.MarkerOptions;

public class GoogleMap {
	/**
	 * Adds nothing and returns void, unlike the SDK, which draws the marker and returns a Marker.
	 */
	public void addMarker(MarkerOptions options) {
	}
}
