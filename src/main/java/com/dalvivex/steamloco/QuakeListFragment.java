/*
 * Shows a list of earthquakes taken from the static quakes JSON array, which must be set before
 * the fragment is created. onCreate copies each feature's magnitude, place and formatted time into
 * three parallel arrays that QuakeRowAdapter reads by row position. A click sends that row's JSON
 * object as a string to QuakeMap, so row positions must match indexes in quakes.
 */
package com.dalvivex.steamloco;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

public class QuakeListFragment extends ListFragment
{
  Activity activity;

  Double[] magnitudes;
  String[] places;
  String[] times;

  private QuakeRowAdapter adapter;
  public static JSONArray quakes;

  public int selectedIndex = 0;

  public static QuakeListFragment newInstance(Bundle arguments)
  {
    QuakeListFragment f = new QuakeListFragment();
    f.setArguments(arguments);
    return f;
  }

  @Override
  public View onCreateView(final LayoutInflater inflater,
                           final ViewGroup container,
                           final Bundle savedInstanceState)
  {
    final View view = inflater.inflate(R.layout.frag_quakelist, null);
    return view;
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    try
    {
      activity = getActivity();
      // If quakes is null the outer catch absorbs the NullPointerException and no adapter is set.
      magnitudes = new Double[quakes.length()];
      places = new String[quakes.length()];
      times = new String[quakes.length()];
      JSONObject obj;
      JSONObject prop;

      // An empty array shows a toast instead of setting an adapter.
      if (quakes.length() > 0)
      {
        // Get the data
        for (int i = 0; i < quakes.length(); i++)
        {
          // Each entry has its own try, so a bad entry leaves nulls at its index and the loop goes
          // on.
          try
          {
            obj = quakes.getJSONObject(i);
            prop = obj.getJSONObject("properties");

            // Treated as milliseconds since the epoch and formatted in the device's time zone as
            // dd/MM/yyyy HH:mm:ss.
            long time = prop.getLong("time");
            Date scanDate = new Date(time);
            SimpleDateFormat dateFormat =
              new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
            dateFormat.setTimeZone(TimeZone.getDefault());
            String dateScan = dateFormat.format(scanDate);

            magnitudes[i] = prop.getDouble("mag");
            places[i] = prop.getString("place");
            times[i] = dateScan;
          }
          catch (Exception e)
          {
            // Do nothing
          }
        }

        // Populate the list
        adapter = new QuakeRowAdapter(this);
        setListAdapter(adapter);
      }
      else
      {
        // No quakes
        SteamUtil.showCustomToast(getActivity(), getActivity(),
            getString(R.string.no_quake));
      }
    }
    catch (Exception e)
    {

    }

  }

  @Override
  public void onListItemClick(ListView l, View v, int position, long id)
  {
    super.onListItemClick(l, v, position, id);
    try
    {
      // The list position indexes straight back into quakes.
      JSONObject obj = quakes.getJSONObject(position);
      String jsonString = obj.toString();
      // Show the map
      Intent intent = new Intent(activity, QuakeMap.class);
      Bundle bundle = new Bundle();

      bundle.putString("jsonObjStr", jsonString);

      // Add the bundle to the intent object
      intent.putExtras(bundle);

      // QuakeMap receives the JSON under the "jsonObjStr" key, with request code 1.
      startActivityForResult(intent, 1);
    }
    catch (Exception e)
    {
      SteamUtil.showToast(activity, getString(R.string.nodownload));
    }

  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
    // Refreshed here as well; the adapter and the click handler use this field.
    activity = getActivity();
  }
}
