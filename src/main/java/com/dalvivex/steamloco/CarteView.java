/*
 * Reuses QuakeMap's map and marker, but takes the marker title from the top-level "long_name" key.
 */
package com.dalvivex.steamloco;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows a cam's point on the map, the marker titled by the cam's long name.
 */
public class CarteView extends QuakeMap {

	@Override
	String markerTitle(JSONObject json) throws JSONException {
		return json.getString("long_name");
	}
}
