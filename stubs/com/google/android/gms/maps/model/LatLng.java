/* Plain stand-in for the Maps SDK's LatLng, which is not served: DetailPage.ShowMap, its one user, has no caller. */
package com.google.android.gms.maps.model;

public class LatLng {
	public final double latitude, longitude;

	public LatLng(double latitude, double longitude) {
		// Stores the values as given, unlike the SDK, which clamps latitude to -90..90 and wraps
		// longitude.
		this.latitude = latitude;
		this.longitude = longitude;
	}
}
