/*
 * Downloads the full content JSON again for one folder. In onPostExecute it replaces that folder's
 * cached rows in a fresh ListDb with the folder's items, points FragFolder.folderCursor at them
 * and refreshes the list. The folder's update marker is set to its current version only after the
 * rows are in.
 */
package com.dalvivex.steamloco;

import android.app.Activity;
import android.os.AsyncTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class FolderLoadTask extends AsyncTask{

    // params = folder, activity
    String folderName;
    Activity activity;
    ListDb db;

    @Override
    protected void onPreExecute() {}

    @Override
    protected String doInBackground(Object... params) {
        String r = null;
        try {
            folderName = (String) params[0];
            activity = (Activity) params[1];
            InfoPrefs config = new InfoPrefs(activity);
            String url = SteamUtil.pickServerUrl(config) + "steamloco-v1" ;
            r = SteamUtil.downloadText(url);
        } catch (Exception e) {}
        return r;
    }

    @Override
    protected void onPostExecute(Object input) {
        this.saveFolderItems((String) input);
    }

	protected void saveFolderItems(String input_) {
		try {
			db = new ListDb(activity);
			db.open();
			InfoPrefs config = new InfoPrefs(activity);
			config.setAllJson(input_);
			JSONObject everything = config.getAllJson();
			JSONArray items = everything.getJSONObject("items").getJSONArray(folderName);
			// Only now that the folder's items are in hand are the cached ones replaced
			db.deleteByFolder(folderName);
			FragFolder.folderCursor = db.queryByFolder( folderName);
			for(int i=0; i< items.length(); i++){
				JSONObject item = items.getJSONObject(i);
				// Values are trimmed. If any item lacks one of these keys the loop stops after the
				// old rows were already deleted, so only the items inserted so far remain.
				db.insertEntry(folderName,  item.getString("type").trim() , item.getString("short_name").trim() ,  item.getString("long_name").trim(),  item.toString(), item.getString("link").trim());
			}
			// Queried again after the inserts so that the cursor the list shows includes the new
			// rows.
			FragFolder.folderCursor = db.queryByFolder( folderName);
			AppConstants.folder.refreshList();
			config.setFolderUpdate(folderName, config.getFolderVersion(folderName));
			db.close();
			SteamUtil.progressDialog.dismiss();
		}
		catch (Exception e) {
			// The download failed or lacks this folder: the cached items and the list stay
			db.close();
			SteamUtil.progressDialog.dismiss();
		}
	}

}
