package com.google.android.gms.maps;

import android.support.v4.app.Fragment;

/**
 * Stand-in for the map service's map fragment (stubs/): it draws no map and hands its GoogleMap
 * to the caller at once.
 */
public class SupportMapFragment extends Fragment {

	private final GoogleMap map = new GoogleMap();

	public static SupportMapFragment newInstance() {
		return new SupportMapFragment();
	}

	public void getMapAsync(OnMapReadyCallback callback) {
		// Calls back at once, inside getMapAsync; the Maps SDK calls back later on the main thread
		// once the map is ready.
		callback.onMapReady(map);
	}
}
