/*
 * Adds a SupportMapFragment as the whole content and waits for onMapReady. onMapReady parses the
 * intent's JSON, places one marker and centres the map on it. markerTitle is the hook that
 * subclasses override for other JSON shapes.
 */
package com.dalvivex.steamloco;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows on a map the point of the GeoJSON feature passed under "jsonObjStr", with a marker titled
 * by the quake's place and magnitude.
 */
public class QuakeMap extends FragmentActivity implements OnMapReadyCallback {

	Marker marker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SupportMapFragment map = SupportMapFragment.newInstance();
		getSupportFragmentManager().beginTransaction()
				.add(android.R.id.content, map).commit();
		map.getMapAsync(this);
	}

	@Override
	public void onMapReady(GoogleMap googleMap) {
		try {
			JSONObject json = new JSONObject(getIntent().getStringExtra("jsonObjStr"));
			// GeoJSON gives longitude first
			JSONArray coordinates = json.getJSONObject("geometry").getJSONArray("coordinates");
			// For example, [-122.4, 37.8, 10] gives LatLng(37.8, -122.4); any third value, such as
			// depth, is ignored.
			LatLng point = new LatLng(coordinates.getDouble(1), coordinates.getDouble(0));
			marker = googleMap.addMarker(new MarkerOptions().position(point)
					.title(markerTitle(json)));
			// The camera moves to zoom level 8, centred on the point, without animation.
			googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(point, 8));
		} catch (JSONException e) {
			// Any missing key, whether in the geometry or in the title fields, ends here with a
			// toast and no marker; the map itself still shows.
			SteamUtil.showToast(this, getString(R.string.nodownload));
		}
	}

	String markerTitle(JSONObject json) throws JSONException {
		JSONObject properties = json.getJSONObject("properties");
		return properties.getString("place") + " M " + properties.getString("mag");
	}
}
