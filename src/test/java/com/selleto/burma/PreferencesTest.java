/*
 * Checks the settings screen Preferences. The first test covers the keys it lists, its speed
 * SeekBarPreference, and the intents that its rows and the Back key start. The second covers its
 * minute-based interstitial gate, reusing DesktopActivityTest.start and log with the key minuto,
 * the same way the launcher test uses minutoEntry.
 */
package com.selleto.burma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

	@Test
	public void settingsListTheirPreferencesStoreTheSpeedAsAnIntAndStartTheirIntents() {
		Preferences activity = Robolectric.buildActivity(Preferences.class).setup().get();
		ListView list = activity.getListView();
		// Shows the banner and runs the pending layout, so the height check below sees the list
		// laid out next to the banner.
		activity.showStartAppBanner();
		shadowOf(activity.getMainLooper()).idle();
		assertTrue("list height " + list.getHeight(), list.getHeight() > 0);
		List<String> keys = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			keys.add(((Preference) list.getAdapter().getItem(i)).getKey());
		}
		assertEquals(Arrays.asList("transparent", "interactive", "speedBar", "changeFotoList", "allowDoubleClick",
				"desktopwallpaperconfig", "desktopday_app", "desktopnew_apps", "desktopour_apps"), keys);

		// getView binds a fresh row to the stored value, so the bar starts at the default of 40
		// with a maximum of 100.
		View row = activity.findPreference("speedBar").getView(null, list);
		SeekBar bar = row.findViewById(R.id.seekBarPrefBar);
		assertEquals(100, bar.getMax());
		assertEquals(40, bar.getProgress());
		// setProgress goes through onProgressChanged, which stores 70 as an int and sets the label
		// to "70".
		bar.setProgress(70);
		assertEquals(70, Preferences.getSpeedBar(activity));
		assertEquals("70", ((TextView) row.findViewById(R.id.seekBarPrefValue)).getText().toString());

		// Called directly, as a row click would call it. Each handled row starts one intent.
		activity.onPreferenceTreeClick(activity.getPreferenceScreen(), activity.findPreference("desktopwallpaperconfig"));
		Intent wallpaper = shadowOf(activity).getNextStartedActivity();
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, wallpaper.getAction());
		assertTrue(activity.onPreferenceTreeClick(activity.getPreferenceScreen(), activity.findPreference("desktopour_apps")));
		assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());

		// Back finishes this screen and starts DesktopActivity with the double-click extra, the
		// kind of entry that keeps the exit flag.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
		Intent back = shadowOf(activity).getNextStartedActivity();
		assertEquals(DesktopActivity.class.getName(), back.getComponent().getClassName());
		assertEquals("DOUBLE_CLICK_ACCESS", back.getStringExtra("DOUBLE_CLICK_ACCESS"));
	}

	@Test
	public void interstitialGateOnTheStoredMinuteAndEveryChainEndsWithoutFill() {
		Intent intent = new Intent();
		Preferences first = DesktopActivityTest.start(Preferences.class, intent, "minuto", null);
		// 100 lies outside any minute the code stores, so a missing key cannot pass for the
		// expected value.
		assertEquals(first.minute - 5, PreferenceManager.getDefaultSharedPreferences(first).getInt("minuto", 100));
		assertFalse(DesktopActivityTest.log().contains("showFullscreen"));

		// As for the launcher, a stored minute one earlier falls inside the no-fullscreen window,
		// while one later runs the whole chain below.
		DesktopActivityTest.start(Preferences.class, intent, "minuto", -1);
		assertFalse(DesktopActivityTest.log().contains("showFullscreen"));

		DesktopActivityTest.start(Preferences.class, intent, "minuto", 1);
		String log = DesktopActivityTest.log();
		assertTrue(log, log.contains("RevMob: showFullscreen: no fill\nLeadbolt: loadAd YOUR_LEADBOLT_WALL_ID: no fill"));
	}
}
