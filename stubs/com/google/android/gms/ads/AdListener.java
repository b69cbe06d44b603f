// Stand-in for the Google Mobile Ads SDK: no ad loads here, banners report a failure.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdLoaded() {
	}
}
