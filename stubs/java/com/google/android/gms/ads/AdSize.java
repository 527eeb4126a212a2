package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's banner sizes (stubs/).
 */
public final class AdSize {

	/**
	 * Holds no size, unlike the Ads SDK's BANNER, which is 320 by 50 dp.
	 */
	public static final AdSize BANNER = new AdSize();

	private AdSize() {
	}
}
