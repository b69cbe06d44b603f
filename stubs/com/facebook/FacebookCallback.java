// Stand-in for the Facebook SDK (sign-in, profile and share): only what the app calls; nothing reaches Facebook.
package com.facebook;

public interface FacebookCallback<RESULT> {
	void onSuccess(RESULT result);

	void onCancel();

	void onError(FacebookException error);
}
