/*
 * Stand-in for the Leadbolt ad SDK, which no registry serves. It never has an ad to show: each
 * load reports at once to its listener, where there is one, that the ad failed.
 */
package com.xwoslacmbbpcqvqvo;

import android.app.Activity;
import android.util.Log;

public class AdController {
	private final String sectionId;
	private final AdListener listener;

	public AdController(Activity activity, String sectionId) {
		this(activity, sectionId, null);
	}

	public AdController(Activity activity, String sectionId, AdListener listener) {
		this.sectionId = sectionId;
		this.listener = listener;
	}

	public void loadAd() {
		noFill("loadAd");
	}

	public void loadAdToCache() {
		noFill("loadAdToCache");
	}

	private void noFill(String call) {
		Log.i("Leadbolt", call + " " + sectionId + ": no fill");
		if (listener != null) {
			listener.onAdFailed();
		}
	}

	public void destroyAd() {}

	public void setAdditionalDockingMargin(int margin) {}
}
