// Stand-in for a Google Maps marker: keeps its position and title.
package com.google.android.gms.maps.model;

public class Marker {
	private final LatLng position;
	private final String title;

	public Marker(MarkerOptions options) {
		position = options.getPosition();
		title = options.getTitle();
	}

	public LatLng getPosition() {
		return position;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * Does nothing here, unlike the library, which opens the marker's info window.
	 */
	public void showInfoWindow() {
	}
}
