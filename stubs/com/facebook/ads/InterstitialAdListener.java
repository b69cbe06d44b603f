// Stand-in for the Facebook Audience Network ads SDK: no ad loads here, banners report a failure.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
	void onInterstitialDisplayed(Ad ad);

	void onInterstitialDismissed(Ad ad);
}
