// Stand-in for the Unity Ads SDK: ready once initialize ran; showing a video reports it finished (COMPLETED).
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class UnityAds {
	public enum FinishState {
		ERROR, SKIPPED, COMPLETED
	}

	public enum UnityAdsError {
		NOT_INITIALIZED
	}

	static final String PLACEMENT = "rewardedVideo";
	static IUnityAdsListener listener;

	public static void initialize(Activity activity, String gameId, IUnityAdsListener unityAdsListener) {
		listener = unityAdsListener;
	}

	public static boolean isReady() {
		return listener != null;
	}

	public static void show(Activity activity) {
		final IUnityAdsListener shown = listener;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				shown.onUnityAdsFinish(PLACEMENT, FinishState.COMPLETED);
			}
		});
	}
}
