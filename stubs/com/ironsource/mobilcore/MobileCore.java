/*
 * Stand-in for the MobileCore ad SDK, which no registry serves. It never has an ad to show: the
 * offer wall is never ready, a wall that is asked for anyway reports at once that it closed, and
 * the slider draws nothing but sets the activity's layout.
 */
package com.ironsource.mobilcore;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public final class MobileCore {
	private static final String TAG = "MobileCore";
	private static final Slider SLIDER = new Slider();
	private static OnReadyListener stickeezReadyListener;

	public enum LOG_TYPE { PRODUCTION }

	public enum AD_UNITS { ALL_UNITS, STICKEEZ }

	public static final class Slider {
		private final Map<String, String> labels = new HashMap<String, String>();

		public void setContentViewWithSlider(Activity activity, int layoutId) {
			activity.setContentView(layoutId);
		}

		public void setWidgetTextProperty(String widgetId, MCEWidgetTextProperties property, String text) {
			labels.put(widgetId, text);
		}
	}

	public static void init(Activity activity, String devHash, LOG_TYPE logType, AD_UNITS adUnits) {}

	public static Slider getSlider() {
		return SLIDER;
	}

	public static boolean isOfferwallReady() {
		return false;
	}

	public static void showOfferWall(Activity activity, CallbackResponse callback) {
		Log.i(TAG, "showOfferWall: no fill");
		callback.onConfirmation(CallbackResponse.TYPE.OFFERWALL_CLOSED);
	}

	public static void setStickeezReadyListener(OnReadyListener listener) {
		stickeezReadyListener = listener;
	}

	public static void showStickee(Activity activity) {
		Log.i(TAG, "showStickee");
	}
}
