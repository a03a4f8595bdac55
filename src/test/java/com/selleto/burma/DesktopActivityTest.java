/*
 * Drives the launcher activity DesktopActivity under Robolectric and checks what it starts, stores
 * and logs. Each launch goes through start, which stores the entry minute relative to the wall
 * clock and retries if the clock's minute turns during the start, so the activity's interstitial
 * gate always sees a known gap. Ad calls are observed only as ShadowLog lines, which log joins
 * into one searchable string. Menus are inflated into a PopupMenu's Menu and their items are fed
 * to onOptionsItemSelected. resetStatics sets the static Flags fields before each test, because
 * their values would otherwise carry over from one test into the next test's exit and ad paths.
 */
package com.selleto.burma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.ActivityChooserModel;
import android.widget.PopupMenu;
import android.widget.ShareActionProvider;
import android.widget.TextView;

import com.ironsource.mobilcore.MobileCore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.GregorianCalendar;

@RunWith(RobolectricTestRunner.class)
public class DesktopActivityTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void resetStatics() {
		Flags.paused = false;
		Flags.offerWallConfirmed = false;
	}

	/**
	 * Starts the activity with the int preference key stored at the minute + offset (none when
	 * null), again if the minute turns during the start: the key is stored (or removed) anew and
	 * the aborted start's log is dropped.
	 */
	static <T extends Activity> T start(Class<T> type, Intent intent, String key, Integer offset) {
		// The loop ends only when a start sees the same minute this method stored against. A start
		// that spans a minute boundary would otherwise compare the activity's minute with a stale
		// key.
		while (true) {
			int minute = new GregorianCalendar().get(GregorianCalendar.MINUTE);
			android.content.SharedPreferences.Editor prefs =
					PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit();
			(offset == null ? prefs.remove(key) : prefs.putInt(key, minute + offset)).commit();
			T activity = Robolectric.buildActivity(type, intent).setup().get();
			// Reads the minute the activity itself used, through reflection. If it equals the
			// minute used here, the stored offset means what the caller asked for.
			if ((int) ReflectionHelpers.getField(activity, "minute") == minute) {
				return activity;
			}
			ShadowLog.clear();
		}
	}

	private DesktopActivity launch(Integer offset) {
		// Uses the package's own launcher intent, so the activity receives the same action and
		// category as a start from the home screen.
		Intent main = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// minutoEntry is the key Preferences.getMinuteEntry reads back. An offset of null removes
		// the key instead of storing it.
		return start(DesktopActivity.class, main, "minutoEntry", offset);
	}

	private DesktopActivity launch() {
		return launch(null);
	}

	private static Menu menu(DesktopActivity activity) {
		// The PopupMenu only supplies a real Menu to inflate into. It is never shown.
		Menu menu = new PopupMenu(activity, activity.getWindow().getDecorView()).getMenu();
		activity.onCreateOptionsMenu(menu);
		return menu;
	}

	private android.content.SharedPreferences.Editor prefs() {
		return PreferenceManager.getDefaultSharedPreferences(context).edit();
	}

	/**
	 * Writes each captured line as "tag: msg" followed by a newline. Tests can then check two
	 * consecutive lines with a single contains call.
	 */
	static String log() {
		StringBuilder all = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			all.append(item.tag).append(": ").append(item.msg).append('\n');
		}
		return all.toString();
	}

	@Test
	public void launcherStartShowsPreviewAndStoresEntryMinute() {
		DesktopActivity activity = launch();

		ViewGroup container = activity.findViewById(R.id.desktopeventsview);
		assertTrue(container.getChildAt(0) instanceof WallpaperView);
		// With no key stored, the start writes its own minute less 5. For example, a start at
		// minute 12 stores 7.
		assertEquals(activity.minute - 5, Preferences.getMinuteEntry(context));
	}

	@Test
	public void menuItemsStartTheirScreensAndIntents() {
		DesktopActivity activity = launch();
		Menu menu = menu(activity);

		// Each selected item queues one started intent, and getNextStartedActivity takes them off
		// in order. Each assertion therefore sees the intent of the item just selected.
		activity.onOptionsItemSelected(menu.findItem(R.id.desktopmenuprefs));
		assertEquals(Preferences.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.onOptionsItemSelected(menu.findItem(R.id.desktopmenuabout));
		assertEquals(DesktopAbout.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.onOptionsItemSelected(menu.findItem(R.id.desktopmenuwallpaper));
		Intent wallpaper = shadowOf(activity).getNextStartedActivity();
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, wallpaper.getAction());
		assertEquals(new ComponentName(activity, Wallpaper.class),
				wallpaper.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
		// The developer-page item must report the selection as handled.
		assertTrue(activity.onOptionsItemSelected(menu.findItem(R.id.desktopourapps)));
		Intent ourApps = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, ourApps.getAction());
		assertTrue(ourApps.getDataString().startsWith("https://play.google.com/store/apps/developer?id="));

		// The share item starts nothing by itself. Its ShareActionProvider keeps the send intent
		// in the chooser model under the default history file name, which is read back here.
		Intent share = ActivityChooserModel.get(activity, ShareActionProvider.DEFAULT_SHARE_HISTORY_FILE_NAME).getIntent();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.selleto.burma",
				share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void backFinishesThroughTheOfferWallConfirmation() {
		DesktopActivity activity = launch();

		// Back shows the offer wall first, and the same key press still finishes the activity.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

		assertTrue(log().contains("MobileCore: showOfferWall"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void doubleClickEntryKeepsTheExitFlagAndASecondExitFinishesAtOnce() {
		// The exit flag is stored as true, and the intent marks the entry as coming from a double
		// tap. Such an entry must leave the flag set, whereas the plain launch at the end of this
		// test clears it.
		prefs().putBoolean("adMobilecoreExitShown", true).commit();
		Intent entry = new Intent(context, DesktopActivity.class).putExtra("DOUBLE_CLICK_ACCESS", "DOUBLE_CLICK_ACCESS");
		DesktopActivity activity = start(DesktopActivity.class, entry, "minutoEntry", null);
		assertTrue(Preferences.isAdMobilecoreExitShown(context));

		// The confirmed offer wall sends the first exit to the cached Leadbolt ad, which has no fill.
		activity.onOptionsItemSelected(menu(activity).findItem(R.id.desktopmenuexit));
		assertTrue(log().contains("Leadbolt: loadAd YOUR_LEADBOLT_CACHE_ID"));
		assertFalse(activity.isFinishing());

		// Once the first exit has gone to the ad, a second exit finishes the activity directly.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());

		// A plain launcher start resets the exit flag to false.
		launch();
		assertFalse(Preferences.isAdMobilecoreExitShown(context));
	}

	@Test
	public void sliderSettingsWidgetOpensPreferences() {
		DesktopActivity activity = launch();

		// Sends the slider widget's callback broadcast with the Settings id. Idling the main
		// looper delivers it to the activity's receiver.
		activity.sendBroadcast(new Intent("com.ironsource.mcslidermenu.MCWidgetCallbackAction").putExtra("callbackId", "Settings"));
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(Preferences.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void entryGateSkipsInterstitialsWithinTwoMinutesAndEndsEveryChainWithoutFill() {
		// Offset 0 stores the current minute and offset -1 the minute before. Both gaps fall
		// inside the window where no fullscreen ad is shown.
		launch(0);
		assertFalse(log().contains("showFullscreen"));

		ShadowLog.clear();
		launch(-1);
		assertFalse(log().contains("showFullscreen"));

		// A stored minute past the current one (as across the hour) lets the chain run: each
		// chain ends at RevMob's fullscreen and the Leadbolt wall, which has no listener.
		ShadowLog.clear();
		launch(1);
		String log = log();
		// The two lines must be next to each other in the log, so the wall load comes directly
		// after the fullscreen no-fill.
		assertTrue(log, log.contains("RevMob: showFullscreen: no fill\nLeadbolt: loadAd YOUR_LEADBOLT_WALL_ID: no fill"));
	}

	@Test
	public void rotationRebuildsALoadedLeadboltBannerOnly() {
		DesktopActivity activity = launch();
		// Loads a banner in both activities first, so each has one that a rotation could rebuild.
		// The log count taken afterwards is the baseline.
		ReflectionHelpers.callInstanceMethod(activity, "showLeadboltBanner");
		Preferences preferences = Robolectric.buildActivity(Preferences.class).setup().get();
		ReflectionHelpers.callInstanceMethod(preferences, "showLeadBoltBanner");
		int loads = ShadowLog.getLogsForTag("Leadbolt").size();

		// With isLeadBolt unset, a configuration change in either activity loads nothing.
		activity.onConfigurationChanged(new Configuration(activity.getResources().getConfiguration()));
		preferences.onConfigurationChanged(new Configuration(preferences.getResources().getConfiguration()));
		assertEquals(loads, ShadowLog.getLogsForTag("Leadbolt").size());

		prefs().putBoolean("isLeadBolt", true).commit();
		activity.onConfigurationChanged(new Configuration(activity.getResources().getConfiguration()));
		preferences.onConfigurationChanged(new Configuration(preferences.getResources().getConfiguration()));
		// Once isLeadBolt is true, each activity's configuration change logs exactly one more
		// load, two in all.
		assertEquals(loads + 2, ShadowLog.getLogsForTag("Leadbolt").size());
	}

	@Test
	public void aboutAndWallpaperHelpScreensShowTheirText() {
		DesktopAbout about = Robolectric.setupActivity(DesktopAbout.class);
		assertEquals(about.getString(R.string.desktopabout_text),
				((TextView) about.findViewById(R.id.about_content)).getText().toString());
		DesktopWallpaperConfig help = Robolectric.setupActivity(DesktopWallpaperConfig.class);
		assertEquals(help.getString(R.string.desktopwallpaperconfig_text),
				((TextView) help.findViewById(R.id.wallpaper_content)).getText().toString());
	}

	@Test
	public void stickeeShowsForTheStickeezUnitOnly() {
		DesktopActivity activity = launch();
		StickeezReadyListener listener = new StickeezReadyListener(activity);

		// The ALL_UNITS callback must not show the stickee. Only the STICKEEZ unit does.
		listener.onReady(MobileCore.AD_UNITS.ALL_UNITS);
		assertFalse(log().contains("showStickee"));
		listener.onReady(MobileCore.AD_UNITS.STICKEEZ);
		assertTrue(log().contains("showStickee"));
	}
}
