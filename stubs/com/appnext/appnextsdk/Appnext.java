/*
 * Stand-in for the Appnext ad SDK, which no registry serves. It never has an ad to show: the
 * bubble reports at once that there are no ads, and no popup ever opens.
 */
package com.appnext.appnextsdk;

import android.app.Activity;
import android.util.Log;

public class Appnext {
	private static final String TAG = "Appnext";
	private String appId;
	private NoAdsInterface noAdsInterface;

	public Appnext(Activity activity) {}

	public void setAppID(String appId) {
		this.appId = appId;
	}

	public void setNoAdsInterface(NoAdsInterface noAdsInterface) {
		this.noAdsInterface = noAdsInterface;
	}

	public void setPopupOpenedInterface(PopupOpenedInterface popupOpenedInterface) {}

	public void showBubble() {
		Log.i(TAG, "showBubble " + appId + ": no fill");
		if (noAdsInterface != null) {
			noAdsInterface.noAds();
		}
	}

	public void hideBubble() {}

	public void addMoreAppsRight(String placementId) {
		Log.i(TAG, "addMoreAppsRight " + placementId + ": no fill");
	}
}
