/*
 * Runs the live wallpaper engine through its lifecycle, attached with Launch.attach as a
 * non-preview wallpaper, until drawing has stopped. It then checks that drawing left a positive
 * anguloX in the renderer's saveState. Finally it checks that a double tap on the engine starts
 * Preferences with the double-click extra, and starts nothing once allowDoubleClick is false.
 */
package com.selleto.burma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.ExecutorService;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
	private final Application application = RuntimeEnvironment.getApplication();

	private static void doubleTap(WallpaperService.Engine engine) {
		// Down at 0 and 150 and up at 50 and 200: two taps 100 ms apart, the same timing the
		// preview tests use.
		long[] times = {0, 50, 150, 200};
		for (int i = 0; i < times.length; i++) {
			int action = i % 2 == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP;
			engine.onTouchEvent(MotionEvent.obtain(0, times[i], action, 10, 10, 0));
		}
	}

	@Test
	public void engineDrawsFramesAndItsDoubleTapOpensSettingsWhenAllowed() throws Exception {
		Wallpaper service = Robolectric.setupService(Wallpaper.class);
		WallpaperService.Engine engine = service.onCreateEngine();
		Launch.attach(engine, false, 480, 800);
		SurfaceHolder holder = engine.getSurfaceHolder();
		engine.onCreate(holder);
		engine.onSurfaceCreated(holder);
		engine.onSurfaceChanged(holder, PixelFormat.RGB_565, 480, 800);
		// Only the host normally sets this field, and the engine's isVisible reads it before
		// drawing.
		ReflectionHelpers.setField(engine, "mReportedVisible", true);
		engine.onVisibilityChanged(true);
		// Hidden, the frame loop ends; a task queued behind its first frame runs once it has.
		ReflectionHelpers.setField(engine, "mReportedVisible", false);
		ExecutorService executor = ReflectionHelpers.getField(engine, "executor");
		executor.submit(() -> {}).get();

		Bundle state = ReflectionHelpers.getField(ReflectionHelpers.getField(engine, "renderer"), "saveState");
		// A positive anguloX shows that at least one frame turned the cube and was saved.
		assertTrue(state.getFloat("anguloX") > 0);
		engine.onSurfaceDestroyed(holder);
		engine.onDestroy();

		// The double tap is sent after onDestroy, and the engine still handles it.
		doubleTap(engine);
		Intent settings = shadowOf(application).getNextStartedActivity();
		assertEquals(Preferences.class.getName(), settings.getComponent().getClassName());
		assertEquals("DOUBLE_CLICK_ACCESS", settings.getStringExtra("DOUBLE_CLICK_ACCESS"));

		// With the key stored as false, the same double tap starts no activity.
		PreferenceManager.getDefaultSharedPreferences(application).edit().putBoolean("allowDoubleClick", false).commit();
		doubleTap(engine);
		assertNull(shadowOf(application).getNextStartedActivity());
	}
}
