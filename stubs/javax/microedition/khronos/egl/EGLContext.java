/*
 * Stand-in for the device's EGL, whose native library loads on no host but a device (Robolectric
 * runs the app here and never loads javax.* into its sandbox). It comes before android-all on the
 * class path. getEGL() answers like one display with one config; each context's GL draws nothing
 * (see com.google.android.gles_jni.EGLContextImpl in stubs/).
 */
package javax.microedition.khronos.egl;

import com.google.android.gles_jni.EGLContextImpl;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL;

public abstract class EGLContext {
	private static final EGLDisplay DISPLAY = new EGLDisplay() {};
	private static final EGLConfig CONFIG = new EGLConfig() {};
	private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(
			EGL10.class.getClassLoader(), new Class<?>[] {EGL10.class}, EGLContext::answer);

	public static EGL getEGL() {
		return EGL_INSTANCE;
	}

	public abstract GL getGL();

	private static Object answer(Object proxy, Method method, Object[] args) {
		switch (method.getName()) {
			case "eglGetDisplay":
				return DISPLAY;
			case "eglChooseConfig":
				EGLConfig[] configs = (EGLConfig[]) args[2];
				if (configs != null && configs.length > 0) {
					configs[0] = CONFIG;
				}
				((int[]) args[4])[0] = 1;
				return true;
			case "eglCreateContext":
				return new EGLContextImpl(1);
			case "eglCreateWindowSurface":
				return new EGLSurface() {};
			case "eglGetError":
				return EGL10.EGL_SUCCESS;
			default:
				// eglInitialize, eglMakeCurrent, eglSwapBuffers, the destroy calls, eglTerminate.
				return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
		}
	}
}
