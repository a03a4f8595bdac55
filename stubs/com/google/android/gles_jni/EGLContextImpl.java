/*
 * Stand-in for the device's EGL context, without the native GLImpl that can't load here (see
 * javax.microedition.khronos.egl.EGLContext in stubs/): its GL is a GL10 that draws nothing and
 * answers each call with the zero of its return type.
 */
package com.google.android.gles_jni;

import java.lang.reflect.Array;
import java.lang.reflect.Proxy;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;
import javax.microedition.khronos.opengles.GL10;

public class EGLContextImpl extends EGLContext {
	private static final GL GL_INSTANCE = (GL) Proxy.newProxyInstance(
			GL10.class.getClassLoader(), new Class<?>[] {GL10.class}, (proxy, method, args) -> {
				Class<?> type = method.getReturnType();
				return type.isPrimitive() && type != void.class ? Array.get(Array.newInstance(type, 1), 0) : null;
			});
	long mEGLContext;

	public EGLContextImpl(long context) {
		mEGLContext = context;
	}

	@Override
	public GL getGL() {
		return GL_INSTANCE;
	}
}
