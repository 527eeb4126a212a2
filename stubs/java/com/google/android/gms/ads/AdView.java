package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the ad service's banner view (stubs/): an empty view that takes the calls the app
 * makes and shows no ad.
 */
public class AdView extends FrameLayout {

	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdSize(AdSize adSize) {
	}

	/**
	 * Loads and shows nothing, unlike the Ads SDK, which fetches an ad into the view.
	 */
	public void loadAd(AdRequest request) {
	}
}
