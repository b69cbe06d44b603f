// Stand-in for the Facebook SDK (sign-in, profile and share): only what the app calls; nothing reaches Facebook.
// No token ever changes here, so the tracker is never called.
package com.facebook;

public abstract class AccessTokenTracker {
	protected abstract void onCurrentAccessTokenChanged(AccessToken oldAccessToken,
			AccessToken currentAccessToken);

	public void startTracking() {
	}

	public void stopTracking() {
	}
}
