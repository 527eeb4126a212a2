package com.google.android.gms.maps;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Stand-in for the map service's map (stubs/): it makes the markers it is asked for and renders
 * nothing.
 */
public class GoogleMap {

	public Marker addMarker(MarkerOptions options) {
		return new Marker(options.getPosition(), options.getTitle());
	}

	/**
	 * Ignored here; the Maps SDK moves the camera to the update's target and zoom.
	 */
	public void moveCamera(CameraUpdate update) {
	}
}
