// Stand-in for the AdColony SDK: a video is ready once configure ran, and showing it reports a successful reward.
package com.jirbo.adcolony;

public interface AdColonyV4VCListener {
	void onAdColonyV4VCReward(AdColonyV4VCReward reward);
}
