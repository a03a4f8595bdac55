/*
 * Stand-in for the StartApp ad SDK, which no registry serves. It never has an ad to show: each
 * load reports at once that no ad came.
 */
package com.startapp.android.publish;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class StartAppAd extends Ad {

	public StartAppAd(Context context) {}

	public static void init(Activity activity, String devId, String appId) {}

	public void loadAd(AdEventListener listener) {
		Log.i("StartApp", "loadAd: no fill");
		listener.onFailedToReceiveAd(this);
	}

	public void showAd() {}
}
