/*
 * Downloads the text at a server base plus item path in the background, then logs whether it
 * parses as JSON and a short excerpt of it.
 */
package com.dalvivex.steamloco;

import android.os.AsyncTask;

import org.json.JSONObject;

public class DebugLogTask extends AsyncTask{

    @Override
    protected void onPreExecute() {}

    @Override
    protected String doInBackground(Object... params) {
        String server = (String) params[0];
        String item = (String) params[1];
        String result = SteamUtil.downloadText(server+item) ;
        return result;
    }

    @Override
    protected void onPostExecute(Object input) {
        this.logResult((String) input);
    }

   protected void logResult(String input_){
    	try{
    		JSONObject jsonObject = new JSONObject(input_);
    	} catch (Exception e) {
    		SteamUtil.logDebug("\n EEEEEEEEEEEEEEEEEEEE "+e.getMessage()+"\n");
    	}
    	// Replies of at least 20 characters log only indexes 10 to 19; shorter replies, and null,
    	// are logged whole.
    	SteamUtil.logDebug("\n " +
    			" ---------------------------- \n "+
    			(input_ == null || input_.length() < 20 ? input_ : input_.substring(10, 20))+"\n"+
    			"\n " +
    			" ---------------------------- \n "
    			);
    }

}
