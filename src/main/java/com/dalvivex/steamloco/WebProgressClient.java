/*
 * Shows web page load progress as a percentage in WebFragment's shared spinner, e.g. "40 % ", and
 * closes the spinner when progress reaches 100.
 */
package com.dalvivex.steamloco;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebProgressClient extends WebChromeClient{

	@Override
	public void onProgressChanged (WebView view, int newProgress){
		if (WebFragment.progressDialog != null) {
			WebFragment.progressDialog.setMessage(Integer.toString(newProgress)+ " % ");
		}
		if (newProgress == 100) {
			if (WebFragment.progressDialog != null && WebFragment.progressDialog.isShowing()) {
				WebFragment.progressDialog.dismiss();
        }
		}
	}
}
