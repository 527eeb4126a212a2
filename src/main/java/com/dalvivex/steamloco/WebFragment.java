/*
 * Shows web content described by a JSON object passed in the arguments under "jsonObjectString". A
 * "web" type loads the first link's URL, and an "infowebfile" type hands the link array to
 * HtmlLoadTask. The parsed JSON, activity, WebView and progress spinner are static and shared, and
 * WebProgressClient updates and closes the spinner. newInstance records the fragment; onCreate
 * parses the arguments and decides whether the menu shows; onCreateView styles the view, shows the
 * spinner and starts loading. The menu's info item opens HelpFragment with the raw JSON string.
 */
package com.dalvivex.steamloco;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import org.json.JSONException;
import org.json.JSONObject;

public class WebFragment extends Fragment {

	private static JSONObject mainJson;
	private static Activity activity;
	private static WebView webView;
	private String jsonString;
	private static boolean showMenu = true;
	private static WebFragment instance;
	/**
	 * Package-visible so WebProgressClient can update and dismiss it; onCreateView creates a new
	 * one each time.
	 */
	static ProgressDialog progressDialog;
			
	/**
	 * Relies on onCreateView having set webView and on onCreate having set mainJson and activity;
	 * any exception, such as a missing "type", is swallowed.
	 */
	private static void loadContent() {
		
			try {
				// This client closes the spinner once progress reaches 100.
				webView.setWebChromeClient(new WebProgressClient());
				if (mainJson.get("type").equals("web")) {
				    JSONObject linkJson = mainJson.getJSONArray("link").getJSONObject(0); 
				    // An invalid URL starts no load, so no progress event would close the spinner;
				    // it is closed here instead.
				    if (URLUtil.isValidUrl(linkJson.getString("url"))) {
				        webView.loadUrl(linkJson.getString("url"));
				    } else {
				    	  if (progressDialog != null && progressDialog.isShowing()) {
				    	        progressDialog.dismiss();
				    	    }
				    }
				}  
				if(mainJson.get("type").equals("infowebfile")){
					HtmlLoadTask load = new HtmlLoadTask();
					load.execute(webView,  activity, mainJson.getJSONArray("link"));
				} 
			}
			catch (Exception e) {
			}
			
	}

	/**
	 * Keeps the new fragment in the static instance field, which onCreate checks afterwards.
	 */
	public static WebFragment newInstance(Bundle arguments) {
		instance = new WebFragment();
		instance.setArguments(arguments);
		return instance;
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// White is used when "bckgrnd" is absent, is not a colour that Color.parseColor knows or
		// cannot be read.
		int bckCol = Color.WHITE;
		if (mainJson.has("bckgrnd")) {
			try {

				String st = mainJson.getString("bckgrnd");
				bckCol = Color.parseColor(st);
			}
			catch (IllegalArgumentException e) {
				bckCol = Color.WHITE;
				e.printStackTrace();
			}
			catch (JSONException e) {
				bckCol = Color.WHITE;
			}
		}

		View rootView;
		
		// Not Free
		String k = "";
		// A non-blank k selects frag_web; otherwise frag_web_free is used, and its R.id.pub layout
		// also takes the background colour.
		if (k.trim().length() > 0) {
			rootView = inflater.inflate(R.layout.frag_web, null);
		} else {

			rootView = inflater.inflate(R.layout.frag_web_free, null);
			LinearLayout adLayout = (LinearLayout) rootView
					.findViewById(R.id.pub);

			adLayout.setBackgroundColor(bckCol);
		}

		RelativeLayout mainLayout = (RelativeLayout) rootView
				.findViewById(R.id.mainlayout);
		mainLayout.setBackgroundColor(bckCol);

		webView = (WebView) rootView.findViewById(R.id.webview);
		webView.setBackgroundColor(bckCol);

		WebSettings settings = webView.getSettings();
		try {
			settings.setJavaScriptEnabled(true);
			settings.setLoadWithOverviewMode(true);
			settings.setUseWideViewPort(false);
			settings.setBuiltInZoomControls(true);

			webView.setWebViewClient(new WebViewClient());
			webView.requestFocusFromTouch();
			webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
			webView.setScrollbarFadingEnabled(false);
			// The spinner must exist before loadContent, because loading progress updates and
			// dismisses it.
			progressDialog =  new ProgressDialog(activity);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.show();
			loadContent();
			// The network check runs after loading has started; with no network a toast is shown
			// and the spinner is closed.
			if (!SteamUtil.isNetworkAvailable(activity)) {
				SteamUtil.showCustomToast(activity, activity, getString(R.string.no_internet));
				if (progressDialog != null && progressDialog.isShowing()) {
	    	        progressDialog.dismiss();
	    	    }
			}
		}catch(Exception e){
			
		}

		SteamUtil.loadAdBanner(rootView, getActivity());

		return rootView;

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getActivity();
		
		Bundle b = getArguments();
		// Without arguments, jsonString stays null for this fragment, while the static mainJson
		// keeps the JSON of the previous fragment.
		if (b != null) {
			try {
			jsonString = b.getString("jsonObjectString");
			mainJson = new JSONObject(jsonString);
			}
			catch (Exception e) {
				
			}
		}
		// showMenu is reset on each call and cleared only when instance.isAdded() is false. That
		// same branch also drops instance and closes the spinner.
		showMenu = true;
		if (instance != null) {
			if (!instance.isAdded()) {
				instance = null;
				showMenu = false;
				if (progressDialog != null && progressDialog.isShowing()) {
    	            progressDialog.dismiss();
    	        }
			}
		}

		setHasOptionsMenu(true);

	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);

	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
		// Clearing first drops items added elsewhere, so the menu holds only this fragment's
		// items, or none when showMenu is false.
		menu.clear();
		if (showMenu) {
			menuInflater.inflate(R.menu.menu_web_frag, menu);
		}
		super.onCreateOptionsMenu(menu, menuInflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case R.id.info:
			// HelpFragment gets the unparsed JSON string, not mainJson.
			DialogFragment newFragment = HelpFragment.newInstance(jsonString);
			newFragment.show(getFragmentManager(), "diagfraghelp");
			return true;

		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
		// clearCache(true) also deletes the disk cache files; because webView is static, this acts
		// on the last WebView created.
		webView.clearCache(true);
		webView.clearFormData();
		webView.clearHistory();
		if (progressDialog != null && progressDialog.isShowing()) {
              progressDialog.dismiss();
          }
		} catch (Exception e) {
			
		}
	}

}
