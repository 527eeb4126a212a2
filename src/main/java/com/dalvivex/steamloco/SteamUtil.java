/*
 * Gathers static helpers the tasks rely on. The network work, choosing a reachable server and then
 * downloading text from it, blocks, so every shown caller runs it in doInBackground. The progress
 * dialog is one static field shared between showLoadingDialog, which sets it, and the tasks, which
 * dismiss it when they finish.
 */
package com.dalvivex.steamloco;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

class SteamUtil {



    /**
     * Each showLoadingDialog call replaces this reference, so the tasks only dismiss the most
     * recently shown dialog.
     */
    public static ProgressDialog progressDialog;
    public static int counter=0;


	public static Double getFreeSpaceMb(Context c_){
		// Returns 10.0 when the data partition cannot be read. Blocks times block size is computed
		// as a long and then divided by 1,000,000, so 250,000 blocks of 4096 bytes give 1024.0.
		Double x = 10.0;
		try{
			String path = Environment.getDataDirectory().getPath();
			StatFs stat = new StatFs(path);
			long byteSize = stat.getBlockSize();
			Long free = stat.getAvailableBlocks() *  byteSize;
			x = free / 1000000.0;
		} catch (Exception e) {}
		return x;
	}


    /**
     * Builds a single help entry whose url is the help file name plus the langue string, in the
     * item shape HtmlLoadTask renders; it returns an empty string on error.
     */
    public static String buildFolderJson(Activity activity_, InfoPrefs cfg_){
        String jsonString = "";
        try {
            JSONObject all = new JSONObject();
            all.put("long_name", " ");
            JSONArray infoArray = new JSONArray();
            JSONObject info1 = new JSONObject();
            info1.put("url", cfg_.getHelpFileName()+activity_.getString(R.string.langue));
            info1.put("type", "htm");
            infoArray.put(info1);
            all.put("info", infoArray);
            jsonString = all.toString();
        } catch (Exception e) {}
        return jsonString;
    }






    /**
     * Every probe is a full network read, so a call can take five round trips before it settles.
     * The result is a base URL to which callers append a file name such as steamloco-v1. Null
     * comes back only when an exception escapes, as a null config causes once the three fixed
     * mirrors fail.
     */
    public static String pickServerUrl(InfoPrefs cfg_) {
        String retStr= null;
        // try each mirror in order, the third configured path is the last resort
        try {
            if(isUrlReachable("http://links.example/links/steam/")){
                retStr = "http://links.example/links/steam/";
            } else if(isUrlReachable("https://sites.google.com/site/mirror-one/home/steam/")){
                retStr = "https://sites.google.com/site/mirror-one/home/steam/";
            } else if(isUrlReachable("https://sites.google.com/site/mirror-two/home/steam/")){
                retStr = "https://sites.google.com/site/mirror-two/home/steam/";
            } else if(isUrlReachable(cfg_.getPath1())){
                retStr = cfg_.getPath1();
            } else if(isUrlReachable(cfg_.getPath2())){
                retStr = cfg_.getPath2();
            } else {
                retStr = cfg_.getPath3();
            }
        } catch (Exception e) {}

    	return retStr;
    }





    /**
     * Sends a POST and reads the body as ISO-8859-1, adding a newline after every line, the last
     * included. If the request fails the stream stays null, the second try throws and null is
     * returned; the HTTP status is not checked.
     */
    public static String downloadText(String url) {
        InputStream is = null;
        String result = null;
        // Download text from a remote text file via a POST request.
        try {
			DefaultHttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(url);
			HttpResponse response = httpclient.execute(httppost);
			HttpEntity entity = response.getEntity();
			is = entity.getContent();
        } catch (UnsupportedEncodingException e) {
        } catch (ClientProtocolException e) {
        } catch (IOException e) {
        }
        // convert the http response to a string
        try {
            BufferedReader reader = new BufferedReader( new InputStreamReader(is, "iso-8859-1"),8);
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            is.close();
            result = sb.toString();
        } catch (Exception e) {}
        return result;
    }




    /**
     * Failures are swallowed; if show throws, the field still holds the new, unshown dialog.
     */
    public static void showLoadingDialog(Activity activity_, String whatLoading) {
        try {
            progressDialog = new ProgressDialog(activity_);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            String loadingDescription = activity_.getString(R.string.loading) +" "+ whatLoading;
            progressDialog.setMessage(loadingDescription);
            progressDialog.show();
        } catch (Exception e) {}
    }


	/**
	 * Shows the text framed by blank lines beside a fixed image; unlike most helpers here, it lets
	 * exceptions reach the caller.
	 */
	public static void showCustomToast(Context c_, Activity activity_, String s_) {
		LayoutInflater inflater = activity_.getLayoutInflater();
		View layout = inflater.inflate(R.layout.toast_layout,
				(ViewGroup) activity_.findViewById(R.id.toast_layout_root));
		ImageView image = (ImageView) layout.findViewById(R.id.image);
		image.setImageResource(R.drawable.surprise);
		TextView text = (TextView) layout.findViewById(R.id.text);
		text.setText("\n" + s_ + "\n");
		Toast toast = new Toast(c_.getApplicationContext());
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setView(layout);
		toast.setDuration(Toast.LENGTH_SHORT);       
		toast.show();
	}
	public static void showToast(Context c_, String s_) {
		Toast.makeText(c_, s_, Toast.LENGTH_SHORT).show();
	}


	public static void loadAdBanner(View rootView_, Activity act_) {
		try{

			final String admobId = "YOUR_AD_UNIT_ID";

			// An id of none switches the banner off; otherwise an AdMob banner is added to the pub
			// layout and a request is sent. A missing pub view or any other error is swallowed.
			if (!"none".equals(admobId)) {
				LinearLayout ll = (LinearLayout) rootView_.findViewById(R.id.pub);
                com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(act_);
				adView.setAdUnitId(admobId);
                adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
				ll.addView(adView);
				adView.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
			}
		} catch (Exception e) {
		}
	}


	/**
	 * Stores each folder from config as a row with folder folders, type folder and url empty. The
	 * first malformed folder ends the loop, and the rows already inserted stay.
	 */
	public static void storeFolders(InfoPrefs config_, ListDb _db_) {
		try {
			JSONArray folders = config_.getFolders();
			for(int i=0; i< folders.length(); i++){
				JSONObject f = folders.getJSONObject(i);
				_db_.insertEntry("folders",  "folder", f.getString("short_name").trim() ,  f.getString("long_name").trim(),  f.toString(), "empty");
			}
		} catch (Exception e) {}
	}



	/**
	 * Builds a web entry whose info is the help file without a langue suffix and whose link array
	 * holds the mobile site url; it returns an empty string on error.
	 */
	public static String buildWebJson(InfoPrefs cfg_){
		String jsonString = "";
		try {                              
			JSONObject link = new JSONObject(); 
			link.put("url", cfg_.getMobSite());
			JSONArray linkArray = new JSONArray();
			linkArray.put(link);
			JSONArray infoArray = new JSONArray();
			JSONObject info1 = new JSONObject(); 
			info1.put("url", cfg_.getHelpFileName());
			info1.put("type", "htm");
			infoArray.put(info1);
			JSONObject all = new JSONObject();
			all.put("type", "web"); 
			all.put("long_name", " "); 
			all.put("info", infoArray); 
			all.put("link", linkArray);
			jsonString = all.toString();
		} catch (Exception e) {}
		return jsonString;
	}

	/**
	 * True while a network is connected or still connecting; it says nothing about whether a
	 * server answers.
	 */
	public static boolean isNetworkAvailable(Context c_) {
		ConnectivityManager cm = (ConnectivityManager) c_
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeInfo = cm.getActiveNetworkInfo();
		// test for connection
		return (activeInfo != null && activeInfo.isConnectedOrConnecting());
	}




	/**
	 * Reachable means a connection opened and a first line was read without exception. An empty
	 * body still counts, while a malformed or null url gives false.
	 */
	public static boolean isUrlReachable(String u_) {
		boolean result = false;
		try {
			URL url = new URL(u_);
			URLConnection urlConn = url.openConnection();
			InputStream in = urlConn.getInputStream();
			BufferedInputStream buffer = new BufferedInputStream(in);
			BufferedReader reader = new BufferedReader(
					new InputStreamReader(buffer));
			reader.readLine();
			reader.close();
			result = true;
		} catch (Exception e) {}
		return result;
	}

	


	/**
	 * Strips known suffix chains and any directory. For dir/a.txt.enc.zip, o_ becomes
	 * dir/a.txt.enc, the .txt.enc rule removes .txt.enc.zip to give dir/a, and the slash step
	 * returns a.
	 */
	public static String fileBaseName(String s_){
		int i;
		String i_=s_;
		String o_=s_;
		if(i_.contains(".") ){
			o_ = i_.substring(0, i_.lastIndexOf("."));

			// For x.chk.txt.zip, o_ is x.chk.txt; cutting the input at that string's last dot
			// gives x.chk, and cutting x.chk at its last dot gives x.
			if(o_.endsWith(".chk.txt") ) {
				o_=i_.substring(0, i_.substring(0, o_.lastIndexOf(".")).lastIndexOf("."));
			}

			if(o_.endsWith(".txt.enc") ) {
				o_=i_.replace(".txt.enc.zip", "");
			}
			if(o_.endsWith(".png.enc") ) {
				o_=i_.replace(".png.enc.zip", "");
			}
			if(o_.endsWith(".txt9.enc") ) {
				o_=i_.replace(".txt.enc.zip", "");
			}
			if(o_.endsWith(".chk.txt.enc") ) {
				o_=i_.replace(".chk.txt.enc.zip", "");
			}
			if(o_.endsWith(".web.txt.enc") ) {
				o_=i_.replace(".web.txt.enc.zip", "");
			}
			if(o_.endsWith(".chk") || o_.endsWith(".web")){
				i=o_.lastIndexOf(".");
				o_ = i_.substring(0, i);
			}
			if(o_.endsWith(".txt") ) {
				i=o_.lastIndexOf(".");
				o_ = i_.substring(0, i);
			}
			if(o_.endsWith(".png") ) {
				i=o_.lastIndexOf(".");
				o_ = i_.substring(0, i);
			}
			if(o_.endsWith(".3gp") ) {
				i=o_.lastIndexOf(".");
				o_ = i_.substring(0, i);
			}

		}
		// The slash offset comes from s_ but is applied to o_, which lines up as long as the rules
		// above only trimmed the end of the input.
		if(s_.contains("/") ) {
			i=s_.lastIndexOf("/");
			o_ = o_.substring(i+1);
		}
		return  o_;
	}


	
	
	/**
	 * Logs at error level under a fixed tag.
	 */
	public static void logDebug(String s_) {
		  Log.e(">>>>>>>>>>>>>>>>>> ", s_);
	  }
	
	

}
