/*
 * Stand-in for the RevMob ad SDK, which no registry serves. It never has an ad to show: each
 * request reports at once that no ad came.
 */
package com.revmob;

import android.app.Activity;
import android.util.Log;

import com.revmob.ads.banner.RevMobBanner;
import com.revmob.ads.popup.RevMobPopup;

public final class RevMob {

	public static RevMob start(Activity activity) {
		return new RevMob();
	}

	public RevMobBanner createBanner(Activity activity, RevMobAdsListener listener) {
		RevMobBanner banner = new RevMobBanner(activity);
		noFill("createBanner", listener);
		return banner;
	}

	public void showFullscreen(Activity activity, RevMobAdsListener listener) {
		noFill("showFullscreen", listener);
	}

	public RevMobPopup createPopup(Activity activity, RevMobAdsListener listener) {
		return new RevMobPopup(listener);
	}

	public static void noFill(String call, RevMobAdsListener listener) {
		Log.i("RevMob", call + ": no fill");
		listener.onRevMobAdNotReceived("No ad");
	}
}
