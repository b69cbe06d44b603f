// Stand-in for the Facebook SDK (sign-in, profile and share): only what the app calls; nothing reaches Facebook.
// No Facebook app is installed here, so the invite dialog can't show.
package com.facebook.share.widget;

import android.support.v4.app.Fragment;

import com.facebook.share.model.AppInviteContent;

public class AppInviteDialog {
	public static boolean canShow() {
		return false;
	}

	public static void show(Fragment fragment, AppInviteContent content) {
	}
}
