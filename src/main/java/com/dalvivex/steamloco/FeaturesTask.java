/*
 * Reads a feed link from a JSON string, downloads the feed in the background and hands its
 * features array to QuakeListFragment through a static field. On two-pane layouts it swaps a fresh
 * list fragment into the note pane of AppConstants.folder; otherwise it starts ActQuakeList. It
 * then dismisses the shared progress dialog, which a caller must already have shown.
 */
package com.dalvivex.steamloco;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeaturesTask extends AsyncTask{

    Activity activity;
	
    @Override
    protected void onPreExecute() {}

	/**
	 * params[0] is a JSON string with a link key and params[1] is the Activity later used for
	 * toasts and resources; any failure returns null.
	 */
	@Override
	protected JSONArray doInBackground(Object... params) {
		JSONArray features = null;
		try{
			String s=(String) params[0];
			activity = (Activity) params[1];	               
			JSONObject jsonObject = new JSONObject(s);
			String url = jsonObject.getString("link");
			
			String jsonString="";
			URL myUrl = new URL(url); 
			BufferedReader in = new BufferedReader(
					new InputStreamReader(myUrl.openStream()));
			String line;
			while ((line = in.readLine()) != null) {
				// Lines are joined without separators, which JSON parsing tolerates because
				// newlines are only whitespace.
				jsonString =jsonString+line;
			}
			in.close();		
			jsonObject = new JSONObject(jsonString);
			features = new JSONArray();					
			features = jsonObject.getJSONArray("features");
			
		} catch (MalformedURLException e) {
		} catch (IOException e) {			
		} catch (JSONException e) {
			e.printStackTrace();
		}		
		return features;
	}
	
	 @Override
	 protected void onPostExecute(Object input) {		 		 
		       showFeatures((JSONArray) input);
		    }	
		
	protected void showFeatures(JSONArray json_) {
		
		try{
			// This is set before branching, so a failed download stores null over any earlier
			// features.
			QuakeListFragment.quakes = json_;
			if (json_ == null) {
				// The feed could not be fetched or read: no list to show
				SteamUtil.showToast(activity, activity.getString(R.string.nodownload));
			} else if(activity.getResources().getBoolean(R.bool.has_two_panes)){
	    		   QuakeListFragment list = QuakeListFragment.newInstance(new Bundle());
				   android.support.v4.app.FragmentTransaction txn = AppConstants.folder.getFragmentManager().beginTransaction();
	    		   txn.replace(R.id.note, list); 				
	    		   txn.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);  
	    		   txn.commit();
	    		   
    	   	} else {
					Intent intent = new Intent(); 
					Bundle bundle = new Bundle(); 
					intent.setClass(AppConstants.folder.getActivity(), ActQuakeList.class); 
					intent.putExtras(bundle); 
					AppConstants.folder.startActivity(intent);
    	   	}
			// Dismissal comes last, so an exception in an earlier step leaves the dialog showing.
			SteamUtil.progressDialog.dismiss();
		} catch (Exception e) {
		}
	}

	 
}
