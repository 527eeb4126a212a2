/*
 * Downloads the header JSON from the first reachable server and saves it through
 * InfoPrefs.setHeadJson; nothing is shown and no dialog is dismissed.
 */
package com.dalvivex.steamloco;

import android.os.AsyncTask;

public class HeaderTask extends AsyncTask{

    InfoPrefs config;

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected String doInBackground(Object... params) {
        config = (InfoPrefs) params[0];
        String result = SteamUtil.downloadText(SteamUtil.pickServerUrl(config) + "steamloco-head-v1");
        return result;
    }

    @Override
    protected void onPostExecute(Object input) {
        this.applyHeader((String) input);
    }


	protected void applyHeader(String input_) {
		try {
			// Errors are swallowed, and a failed download passes null here.
			config.setHeadJson(input_);  
		} catch (Exception e) {}
	}


}
