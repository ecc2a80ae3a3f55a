// Stand-in for a Google Map: draws nothing, only keeps its markers, click listeners and last camera update.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick(Marker marker);
	}

	private final List<Marker> markers = new ArrayList<Marker>();
	private OnMarkerClickListener markerClickListener;
	private OnInfoWindowClickListener infoWindowClickListener;
	private CameraUpdate camera;

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options);
		markers.add(marker);
		return marker;
	}

	public void moveCamera(CameraUpdate update) {
		camera = update;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
		infoWindowClickListener = listener;
	}

	/** The markers added so far, in order. */
	public List<Marker> getMarkers() {
		return new ArrayList<Marker>(markers);
	}

	/** The last update given to moveCamera, or null. */
	public CameraUpdate getCameraUpdate() {
		return camera;
	}

	public OnInfoWindowClickListener getOnInfoWindowClickListener() {
		return infoWindowClickListener;
	}
}
