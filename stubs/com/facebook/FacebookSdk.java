// Stand-in for the Facebook SDK (sign-in, profile and share): only what the app calls; nothing reaches Facebook.
package com.facebook;

import android.content.Context;

public class FacebookSdk {
	public static void sdkInitialize(Context context) {
	}
}
