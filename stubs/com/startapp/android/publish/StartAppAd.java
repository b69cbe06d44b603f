// Stand-in for the StartApp ads SDK: no ad is fetched here.
package com.startapp.android.publish;

import android.content.Context;

public class StartAppAd {
	public static void showAd(Context context) {
	}

	public static void onBackPressed(Context context) {
	}
}
