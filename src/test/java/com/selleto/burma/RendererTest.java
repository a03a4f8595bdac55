/*
 * Tests WallpaperView's touch handling and FlagRenderer's drawing without a device. GL10 is a
 * proxy that records each method name with its first argument and returns null. ShadowGLUtils
 * replaces texture upload and records the first pixel of each uploaded bitmap, so the chosen photo
 * is identified by comparing that pixel with the decoded drawable's first pixel. FlagRenderer and
 * Wallpaper keep static state (inicio, x, y, dragDisabled), which resetStatics sets before each
 * test.
 */
package com.selleto.burma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/** The preview's touch handling and the renderer, on a GL10 that records its calls. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = RendererTest.ShadowGLUtils.class)
public class RendererTest {

	/** Counts the textures uploaded and keeps the colour of the last; each photo is one solid colour. */
	@Implements(GLUtils.class)
	public static class ShadowGLUtils {
		/**
		 * These fields are static, so values from earlier tests remain. Tests compare uploads
		 * against a count read first, never against zero.
		 */
		static int color;
		static int uploads;

		@Implementation
		protected static void texImage2D(int target, int level, Bitmap bitmap, int border) {
			color = bitmap.getPixel(0, 0);
			uploads++;
		}
	}

	private final Context context = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
	private final List<String> calls = new ArrayList<>();
	private final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
			(proxy, method, args) -> {
				// Records entries such as "glRotatef 9.0", which the tests search for as whole
				// strings.
				calls.add(method.getName() + (args == null ? "" : " " + args[0]));
				return null;
			});

	@Before
	public void resetStatics() {
		// These are the starting values that each test's assertions assume.
		FlagRenderer.inicio = true;
		Wallpaper.dragDisabled = true;
	}

	private WallpaperView preview() {
		// The view and its renderer come from the preview container of a real DesktopActivity.
		DesktopActivity activity = Robolectric.buildActivity(DesktopActivity.class).setup().get();
		return (WallpaperView) ((ViewGroup) activity.findViewById(R.id.desktopeventsview)).getChildAt(0);
	}

	private int colorOf(int drawable) {
		return BitmapFactory.decodeResource(context.getResources(), drawable).getPixel(0, 0);
	}

	private static void touch(View view, int action, long time, float x, float y) {
		// All events share down time 0. The event time passed in is what separates taps and moves.
		view.onTouchEvent(MotionEvent.obtain(0, time, action, x, y, 0));
	}

	@Test
	public void doubleTapOnThePreviewStoresTheNextPhotoAndAFrameTakesAnyPastFiveBackToOne() {
		prefs.edit().putString("changeFotoList", "5").commit();
		WallpaperView view = preview();

		// The taps are 100 ms apart (up at 50, down at 150), which counts as a double tap and
		// moves the stored photo from 5 to 6.
		touch(view, MotionEvent.ACTION_DOWN, 0, 10, 10);
		touch(view, MotionEvent.ACTION_UP, 50, 10, 10);
		touch(view, MotionEvent.ACTION_DOWN, 150, 10, 10);
		touch(view, MotionEvent.ACTION_UP, 200, 10, 10);
		assertEquals("6", Preferences.getChangeFotoList(context));

		FlagRenderer renderer = ReflectionHelpers.getField(view, "renderer");
		// A frame drawn with a stored photo above five stores 1 again and uploads that photo.
		renderer.onDrawFrame(gl);
		assertEquals("1", Preferences.getChangeFotoList(context));
		assertEquals(colorOf(R.drawable.burma), ShadowGLUtils.color);
	}

	@Test
	public void dragOnThePreviewTurnsTheCubeWhileInteractiveOnly() {
		WallpaperView view = preview();
		FlagRenderer renderer = ReflectionHelpers.getField(view, "renderer");
		// The surface is created and one frame drawn before the drag, so the renderer is set up
		// when the moves arrive.
		renderer.onSurfaceCreated(gl, null);
		renderer.onDrawFrame(gl);

		touch(view, MotionEvent.ACTION_DOWN, 0, 100, 100);
		// Moving from (100,100) to (110,120) and then to (130,150) adds steps of 10 and 20 in x
		// and 20 and 30 in y. That makes x 30 and y 50, and the drag sets inicio to false.
		touch(view, MotionEvent.ACTION_MOVE, 500, 110, 120);
		touch(view, MotionEvent.ACTION_MOVE, 600, 130, 150);
		assertEquals(30f, FlagRenderer.x, 0f);
		assertEquals(50f, FlagRenderer.y, 0f);
		assertFalse(FlagRenderer.inicio);
		calls.clear();
		// The calls are cleared first, so only this frame's glRotatef is searched for.
		renderer.onDrawFrame(gl);
		assertTrue(calls.toString(), calls.contains("glRotatef 9.0"));
		touch(view, MotionEvent.ACTION_UP, 700, 130, 150);

		prefs.edit().putBoolean("interactive", false).commit();
		// The frame drawn after interactive is turned off sets inicio back to true. The drag after
		// it leaves x unchanged.
		renderer.onDrawFrame(gl);
		Float x = FlagRenderer.x;
		touch(view, MotionEvent.ACTION_DOWN, 1000, 0, 0);
		touch(view, MotionEvent.ACTION_MOVE, 1500, 40, 40);
		assertEquals(x, FlagRenderer.x);
		assertTrue(FlagRenderer.inicio);
	}

	@Test
	public void rendererTexturesTheChosenPhotoBlendsWhenTransparentAndEasesToTheSetSpeed() {
		// Both values are stored before the renderer is built, and onSurfaceCreated uploads photo
		// 4 straight away.
		prefs.edit().putString("changeFotoList", "4").putInt("speedBar", 20).commit();
		FlagRenderer renderer = new FlagRenderer(context);
		renderer.onSurfaceCreated(gl, null);
		assertEquals(colorOf(R.drawable.foto4), ShadowGLUtils.color);

		calls.clear();
		renderer.onDrawFrame(gl);
		// transparent is unset, so its default turns blending on and the depth test off. Storing
		// false swaps both on the next frame.
		assertTrue(calls.contains("glEnable " + GL10.GL_BLEND) && calls.contains("glDisable " + GL10.GL_DEPTH_TEST));
		prefs.edit().putBoolean("transparent", false).commit();
		calls.clear();
		renderer.onDrawFrame(gl);
		assertTrue(calls.contains("glDisable " + GL10.GL_BLEND) && calls.contains("glEnable " + GL10.GL_DEPTH_TEST));

		// speedBar 20 sets a step of 2^((10 + 20) / 10) / 80 = 0.1 degree a frame.
		List<Float> angles = new ArrayList<>();
		// Over 200 frames the first step must stay under half of 0.1 and the last must come within
		// 0.006 of it, so the speed eases up to the target rather than jumping.
		for (int frame = 0; frame < 200; frame++) {
			calls.clear();
			renderer.onDrawFrame(gl);
			for (String call : calls) {
				if (call.startsWith("glRotatef")) {
					// substring(10) drops "glRotatef " (nine letters and a space), leaving the
					// angle.
					angles.add(Float.valueOf(call.substring(10)));
					break;
				}
			}
		}
		float firstStep = angles.get(1) - angles.get(0);
		float lastStep = angles.get(199) - angles.get(198);
		assertTrue(firstStep < 0.05f);
		assertEquals(0.1f, lastStep, 0.006f);
		// The static y ends near the same per-frame step of 0.1.
		assertEquals(0.1f, FlagRenderer.y, 0.006f);

		// The same photo stored anew, in another string, uploads no texture again.
		int uploads = ShadowGLUtils.uploads;
		prefs.edit().remove("changeFotoList").commit();
		// A new String instance with an equal value is stored. The unchanged upload count shows
		// the photo is compared by its value.
		prefs.edit().putString("changeFotoList", new String("4")).commit();
		renderer.onDrawFrame(gl);
		assertEquals(uploads, ShadowGLUtils.uploads);
	}
}
