// Stand-in for the Facebook Audience Network ads SDK: no ad loads here, banners report a failure.
package com.facebook.ads;

public interface AdListener {
	void onError(Ad ad, AdError error);

	void onAdLoaded(Ad ad);

	void onAdClicked(Ad ad);
}
