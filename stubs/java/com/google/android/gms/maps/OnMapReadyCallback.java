package com.google.android.gms.maps;

/**
 * Stand-in for the map service's ready callback (stubs/).
 */
public interface OnMapReadyCallback {

	void onMapReady(GoogleMap googleMap);
}
