// Stand-in for the AdColony SDK: a video is ready once configure ran, and showing it reports a successful reward.
package com.jirbo.adcolony;

public class AdColonyV4VCReward {
	private final boolean success;

	AdColonyV4VCReward(boolean success) {
		this.success = success;
	}

	public boolean success() {
		return success;
	}
}
