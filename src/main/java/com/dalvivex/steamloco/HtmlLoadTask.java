/*
 * Builds one HTML page from a header file, a list of items and a footer, all fetched from the
 * asset directory of the first reachable server, and loads it into a WebView. Any exception stops
 * the loop and returns the page built so far.
 */
package com.dalvivex.steamloco;

import android.app.Activity;
import android.os.AsyncTask;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONObject;

public class HtmlLoadTask extends AsyncTask {

	WebView myWebView;


	@Override
	protected void onPreExecute() {}

	@Override
	protected String doInBackground(Object... params) {
		String s = "";
		try {
			myWebView = (WebView) params[0];
			Activity activity = (Activity) params[1];
			JSONArray items = (JSONArray) params[2];
			InfoPrefs config = new InfoPrefs(activity);
			String server = SteamUtil.pickServerUrl(config)+ config.getAssetDir() + "/" ;
			s = SteamUtil.downloadText(server+"header");
			for (int i = 0; i < items.length(); i++) {
				JSONObject item = items.getJSONObject(i);
				if (item.has("url")) {
					if (item.getString("type").equals("htm")) {
						String url = item.getString("url");
						// A url already ending in -en is used as is; any other gets the langue
						// string appended.
						if (!url.endsWith("-en")) {
							url = url + activity.getString(R.string.langue);
						}
						s = s + SteamUtil.downloadText((server + url));
					}
					if (item.getString("type").equals("img")) {
						s = s
								+ "<p style=\"text-align:center;\"><img src=\""
								+ server + item.getString("url") + "\"></p>";
											}
				}
				if (item.has("txt")) {
					s = s + "<p style=color:blue;margin-left:7px;>"
							+ item.getString("txt") + "</p>";
											}
			}
			s = s + SteamUtil.downloadText(server + "footer");

            SteamUtil.logDebug(s);

		} catch (Exception e) {}
		return s;
	}

	@Override
	protected void onPostExecute(Object input) {
		this.showHtml((String) input);
	}

	protected void showHtml(String input_) {
		// No base URL is given, so the image sources carry the full server path built above.
		myWebView.loadDataWithBaseURL(null, input_, "text/html", "UTF-8", null);
	}

}
