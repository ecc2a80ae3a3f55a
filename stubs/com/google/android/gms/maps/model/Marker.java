// Stand-in for a Google Maps marker: keeps its position and title and whether its info window was shown.
package com.google.android.gms.maps.model;

public class Marker {
	private final LatLng position;
	private final String title;
	private boolean infoWindowShown;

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

	public void showInfoWindow() {
		infoWindowShown = true;
	}

	public boolean isInfoWindowShown() {
		return infoWindowShown;
	}
}
