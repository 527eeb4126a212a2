/*
 * Downloads the full content JSON from the first reachable server and stores it in InfoPrefs,
 * marking the header version as applied. It then writes the folder rows into the already opened
 * ListDb passed in and refreshes the folder list.
 */
package com.dalvivex.steamloco;

import android.os.AsyncTask;

public class FolderListTask extends AsyncTask{

    InfoPrefs config;
    ListDb db;

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected String doInBackground(Object... params) {
        config = (InfoPrefs) params[0];
        db = (ListDb) params[1];
        String result = SteamUtil.downloadText(SteamUtil.pickServerUrl(config)+ "steamloco-v1") ;
        return result;
    }

    @Override
    protected void onPostExecute(Object input) {
        this.applyContent((String) input);
    }

   
	protected void applyContent(String input_) {
		try {
			// The dialog closes first, so it goes away even when storing fails.
			SteamUtil.progressDialog.dismiss();
			config.setAllJson(input_);
			config.setHeaderUpdate(config.getHeaderVersion());
			SteamUtil.storeFolders ( config, db);
			AppConstants.folder.showFolders("");

		} catch (Exception e) {}
	}


}
