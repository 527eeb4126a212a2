/*
 * Stores a header JSON string and the values derived from it in a private SharedPreferences file,
 * and reads them back. setHeadJson saves the raw string first. storeSetup then copies the version,
 * setup paths, contact fields and folder list into their own keys, and applyUpdates records a
 * version per folder. Both re-read the saved string, so the save must come first. String getters
 * return the four-letter text "null", not Java null, when a key is absent, and int getters return
 * 0.
 */
package com.dalvivex.steamloco;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InfoPrefs {

	private SharedPreferences prefs;
	
	public InfoPrefs(Context context){
		
		String PREFS_NAME = "info_shared_preferences";
		this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}
	
	public void setHeadJson(String json){
		
		// commit writes synchronously, so the two calls below read this new string through
		// getHeadJson.
		this.prefs.edit().putString("headJsonObjectsString", json).commit();
		storeSetup();
		applyUpdates();
	}
	
	public void setHeaderUpdate(int update){
		this.prefs.edit().putInt("header-update", update).commit();
		
	}
	
	public int getHeaderUpdate(){
		
		return this.prefs.getInt("header-update", 0);
	}
	
	public void storeHeaderVersion(){
		
		
		try {
			
			// The version is read as a string and parsed, e.g. {"version":"7"} stores 7 under
			// header-version.
			this.prefs.edit().putInt("header-version", Integer.parseInt(getHeadJson().getString("version"))).commit();
			
			
		} catch (JSONException e) {
			
			
		}
		
	}
	
	public void storeSetup(){
		
		
		try {
			
			// Each put below is committed on its own. If a key is missing, getString throws, the
			// remaining puts are skipped, and the earlier ones stay written.
			storeHeaderVersion();
			JSONObject setupJson = getHeadJson().getJSONObject("setup");
			this.prefs.edit().putString("assetDir", setupJson.getString("assetdir")).commit();
			this.prefs.edit().putString("path1", setupJson.getString("path1")).commit();
			this.prefs.edit().putString("path2", setupJson.getString("path2")).commit();
			this.prefs.edit().putString("path3", setupJson.getString("path3")).commit();
			JSONObject appJson = getHeadJson().getJSONObject("SteamLoco");
			this.prefs.edit().putString("eMail", appJson.getString("mail")).commit();
			this.prefs.edit().putString("webSite", appJson.getString("website")).commit();
			this.prefs.edit().putString("mobSite", appJson.getString("mobsite")).commit();
			this.prefs.edit().putString("helpFileName", appJson.getString("helpfile")).commit();
			
			JSONArray folders = appJson.getJSONArray("folders");
			// The array is stored as JSON text, and getFolders parses it again.
			this.prefs.edit().putString("listFolders", folders.toString()).commit();
			
		} catch (Exception e) {
			
			
		}
		
	}
	
	public String getHelpFileName(){
		
		return this.prefs.getString("helpFileName", "null");
	}
	
	public String getMobSite(){
		
		return this.prefs.getString("mobSite", "null");
	}
	
	public String getAssetDir(){
		
		return this.prefs.getString("assetDir", "null");
	}
	
	public int getHeaderVersion(){
		
		return this.prefs.getInt("header-version", 0);
	}
	
	public void applyUpdates(){
		
		try {
			
			JSONArray updateArray;
			updateArray = getHeadJson().getJSONArray("update");
			JSONObject jsonObject;
			// Each entry maps a folder to a version, e.g. {"folder":"maps","version":"3"} sets
			// maps-version to 3. An entry missing a key ends the loop, and earlier entries stay
			// stored.
			for (int i = 0; i < updateArray.length(); i++) {
				
				jsonObject = updateArray.getJSONObject(i);
				setFolderVersion(jsonObject.getString("folder"), Integer.parseInt(jsonObject.getString("version")));
			}
			
			
			} catch (JSONException e) {
				
				
			}
		
	}
	
	public void setFolderVersion(String folderName,int ver){
		
		// The key is the folder name plus "-version", e.g. "maps-version", and getFolderVersion
		// reads the same key with 0 as the default.
		this.prefs.edit().putInt(folderName + "-version", ver).commit();
	}
	
	public int getFolderVersion(String folderName){
		
		return this.prefs.getInt(folderName + "-version", 0);
	}
	
	public void setFolderUpdate(String folderName,int ver){
		
		// The key is folderName + "-update", separate from the "-version" key for the same folder.
		this.prefs.edit().putInt(folderName +"-" + "update", ver).commit();
	}
	
	public int getFolderUpdate(String folderName){
		
		return this.prefs.getInt(folderName + "-" + "update", 0);
	}
	
	public JSONObject getHeadJson() {
		JSONObject head;
		
		// An absent key yields the text "null", which does not parse as a JSON object, so this
		// returns null.
		String json = this.prefs.getString("headJsonObjectsString", "null");
		try {
			head = new JSONObject(json);
		} catch (JSONException e) {
			head = null;
		}
		return head;
	}
	
	public void setAllJson(String json){
		
		
		this.prefs.edit().putString("allJsonObjectsString", json).commit();
	}
	
	public JSONObject getAllJson() {
		JSONObject info;
		
		
		// Same fallback as getHeadJson: absent or unparsable text gives null.
		String json = this.prefs.getString("allJsonObjectsString", "null");
		try {
			info = new JSONObject(json);
		} catch (JSONException e) {
			info = null;
		}
		return info;
	}
	
	public JSONArray getFolders(){
		JSONArray returnArray = null;
		try {
			// The "null" default does not parse as a JSON array, so with no stored folder list
			// this returns null.
			String json = this.prefs.getString("listFolders", "null");
			returnArray = new JSONArray(json);
		
		} catch (JSONException e) {
			
			
		}
		return returnArray;
		
	}
	
	public String getEmail(){
		
		return this.prefs.getString("eMail", "null");
		
	}
	
	public String getPath1(){
		
		return this.prefs.getString("path1", "null");
	}
	
	public String getPath2(){
		
		return this.prefs.getString("path2", "null");
	}
	
	public String getPath3(){
		
		return this.prefs.getString("path3", "null");
	}
	
	
}
