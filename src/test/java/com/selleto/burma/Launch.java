/*
 * Runs the app the way its two hosts would and prints what results instead of asserting. launcher
 * resolves the package's launcher activity from the manifest and starts it. It then prints the
 * view tree and menu titles and saves the drawn window as a PNG, and it sends ShadowLog output to
 * standard output so app and ad logs appear alongside. wallpaper builds the live wallpaper service
 * and its engine, attaches the engine through attach, lets it draw while visible for half a
 * second, and counts cleared frames. NATIVE graphics mode lets drawing and PNG compression produce
 * real pixels.
 */
package com.selleto.burma;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.service.wallpaper.WallpaperService;
import android.view.Menu;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.opengles.GL10;

/**
 * The start command (README): does the host's part, as the launcher and the live wallpaper
 * picker do, and prints what the app shows. Not part of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	@Test
	public void launcher() throws Exception {
		ShadowLog.stream = System.out;
		Context context = RuntimeEnvironment.getApplication();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(context.getPackageName());
		// The activity is not named here: the class is whichever activity the manifest marks as
		// MAIN and LAUNCHER. If there is none, resolveActivity returns null and this line throws.
		ActivityInfo info = context.getPackageManager().resolveActivity(main, 0).activityInfo;
		Class<? extends Activity> type = Class.forName(info.name).asSubclass(Activity.class);
		// setClassName makes the intent explicit, as the launcher's is, while keeping the action
		// and category.
		Activity activity = Robolectric.buildActivity(type, main.setClassName(context, info.name)).setup().get();

		View decor = activity.getWindow().getDecorView();
		System.out.println("Screen: " + activity.getTitle());
		print(decor, "  ");
		Menu menu = new PopupMenu(activity, decor).getMenu();
		activity.onCreateOptionsMenu(menu);
		for (int i = 0; i < menu.size(); i++) {
			System.out.println("Menu: " + menu.getItem(i).getTitle());
		}

		// The decor view has its laid-out size only after setup. A zero width or height would make
		// createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		// The path is relative to the working directory, so the target directory must already
		// exist or the stream cannot open.
		try (FileOutputStream out = new FileOutputStream("target/launcher.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Window written to target/launcher.png");
	}

	private static void print(View view, String indent) {
		// Views without an id print no id part. Other views print their resource entry name.
		String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		System.out.println(indent + view.getClass().getSimpleName() + id + text);
		// Recurses into ViewGroups, adding two spaces of indent at each level.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}

	@Test
	public void wallpaper() throws Exception {
		Wallpaper service = Robolectric.setupService(Wallpaper.class);
		WallpaperService.Engine engine = service.onCreateEngine();
		// attach must come before onCreate. isPreview and the requested size are read from the
		// wrapper it installs, and after it come the host's create, surface-created and
		// surface-changed calls, in that order.
		attach(engine, true, 480, 800);
		SurfaceHolder holder = engine.getSurfaceHolder();
		engine.onCreate(holder);
		engine.onSurfaceCreated(holder);
		engine.onSurfaceChanged(holder, PixelFormat.RGB_565, 480, 800);

		// Counts the frames on the engine's own thread, after the surface task set up its GL.
		AtomicInteger frames = new AtomicInteger();
		ExecutorService executor = ReflectionHelpers.getField(engine, "executor");
		executor.execute(() -> {
			GL10 gl = ReflectionHelpers.getField(engine, "gl");
			// Each glClear counts as one frame, and every call is then passed to the engine's real
			// GL, so drawing is unchanged.
			ReflectionHelpers.setField(engine, "gl", Proxy.newProxyInstance(GL10.class.getClassLoader(),
					new Class<?>[] {GL10.class}, (proxy, method, args) -> {
						if (method.getName().equals("glClear")) {
							frames.incrementAndGet();
						}
						return method.invoke(gl, args);
					}));
		});
		// The engine's isVisible reads this field, which normally only the host sets. It has to be
		// true before the visibility change for drawing to run.
		ReflectionHelpers.setField(engine, "mReportedVisible", true);
		engine.onVisibilityChanged(true);
		// Lets frames be drawn for half a second, so the printed count depends on the machine.
		Thread.sleep(500);
		engine.onSurfaceDestroyed(holder);
		engine.onDestroy();

		System.out.println("Wallpaper: preview " + engine.isPreview() + ", frames drawn " + frames.get()
				+ ", photo " + ReflectionHelpers.getField(ReflectionHelpers.getField(engine, "renderer"), "selectedFlag"));
	}

	/** Attaches the engine as the wallpaper host would, without binding the service. */
	static void attach(WallpaperService.Engine engine, boolean preview, int width, int height) throws Exception {
		// Unsafe.allocateInstance creates the wrapper without running any constructor. Only the
		// three fields set below get values, and the rest stay null or zero.
		Field unsafeField = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
		unsafeField.setAccessible(true);
		Object unsafe = unsafeField.get(null);
		Class<?> wrapperType = Class.forName("android.service.wallpaper.WallpaperService$IWallpaperEngineWrapper");
		Object wrapper = unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe, wrapperType);
		ReflectionHelpers.setField(wrapper, "mIsPreview", preview);
		ReflectionHelpers.setField(wrapper, "mReqWidth", width);
		ReflectionHelpers.setField(wrapper, "mReqHeight", height);
		// The engine reaches its host through mIWallpaperEngine, so isPreview and the requested
		// size come from this wrapper.
		ReflectionHelpers.setField(engine, "mIWallpaperEngine", wrapper);
	}
}
