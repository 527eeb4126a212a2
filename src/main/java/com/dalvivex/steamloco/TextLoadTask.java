/*
 * Loads text for one item into a TextView. A txt item is fetched from its first link url as given.
 * An infotxtfile item joins every link url fetched from the server's asset directory. Any other
 * type yields an empty string. The text is then cleaned and shown, and the shared progress dialog
 * dismissed.
 */
package com.dalvivex.steamloco;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.TextView;

import org.json.JSONObject;

public class TextLoadTask extends AsyncTask{

	TextView textView;
	

    @Override
    protected void onPreExecute() {}

    @Override
    protected String doInBackground(Object... params) {
    	String result = "";
        try {
            textView = (TextView) params[0];
            Activity activity = (Activity) params[1];
            JSONObject item = (JSONObject) params[2];
            if(item.getString("type").equals("txt")){
            	String url=item.getJSONArray("link").getJSONObject(0).getString("url");
            	result = SteamUtil.downloadText(url);
            }
            if(item.getString("type").equals("infotxtfile")){
            	 InfoPrefs config = new InfoPrefs(activity);
            	 String server = SteamUtil.pickServerUrl(config)+ config.getAssetDir() + "/" ;
            	 String url;
	        	 for(int i=0; i<item.getJSONArray("link").length(); i++){ 
	        		 url=item.getJSONArray("link").getJSONObject(i).getString("url");
	        		 // Urls already ending in -en are fetched as is; any other gets the langue
	        		 // string appended.
	        		 if( !url.endsWith("-en")){
						 url = url + activity.getString(R.string.langue);
	        		 }
	        		 result = result + SteamUtil.downloadText((server+url));
	        	 }
            }
        } catch (Exception e) {}
        return result;
    }

    @Override
    protected void onPostExecute(Object input) {
        this.setResultText((String) input);
    }

	protected void setResultText(String input_) {
		// A null download makes the first replaceAll throw, which skips both setText and the
		// dismissal.
		try {
			// strip colons and hash signs
			input_ = input_.replaceAll(":", "");   
			input_ = input_.replaceAll("#", "");  
			textView.setText(input_);
			SteamUtil.progressDialog.dismiss();
		} catch (Exception e) {}
	}


}
