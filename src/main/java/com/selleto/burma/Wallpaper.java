/*
 * Runs a live wallpaper that renders FlagRenderer through a hand-made EGL context. Surface
 * creation, resizing, every frame and teardown are all queued on one single-thread executor. That
 * keeps the context current on the only thread that uses it, and tasks run in the order they are
 * submitted. Each frame re-queues itself while the engine is visible, so the loop runs as a chain.
 * Touch drags write offsets into FlagRenderer's static fields, and a double tap can open
 * Preferences.
 */
package com.selleto.burma;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.service.wallpaper.WallpaperService;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGL11;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

public class Wallpaper extends WallpaperService{
    public Wallpaper() {
       
    }
    /**
     * The flag is static and shared with WallpaperView. While it is true, both classes ignore
     * drags and only double taps act.
     */
    public static boolean dragDisabled = true;

    public Engine onCreateEngine() {
        return new WallpaperEngine();
    }
    final class WallpaperEngine extends Engine {
        private EGL10 egl;
        private EGLDisplay eglDisplay;
        private EGLContext eglContext;
        private EGLSurface eglSurface;
        private FlagRenderer renderer;
        private GL10 gl;

        private GestureDetector gestureDetector;
        /**
         * This holds the press position under the keys anteriorX and anteriorY between touch
         * events.
         */
        private Bundle touchState = new Bundle();

        private ExecutorService executor;
        private Runnable renderLoop;

        final class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {
            /**
             * The Preferences activity opens only when double-click access is allowed, yet the tap
             * is always reported as handled. NEW_TASK is needed because the start comes from a
             * service context. CLEAR_TASK exists only from Honeycomb on, hence the version check.
             */
            public final boolean onDoubleTap(MotionEvent event) {
            	if(Preferences.isAllowDoubleClick(getApplicationContext())){
        	        Context context=getApplicationContext();
                    Intent intent = new Intent(Intent.ACTION_MAIN).setClass(context, Preferences.class);
        	        intent.putExtra("DOUBLE_CLICK_ACCESS", "DOUBLE_CLICK_ACCESS");
        	        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
        	            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        	        }

        	        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        	        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        	        context.startActivity(intent);
                    }
                return true;
            }
        }
        public final void onTouchEvent(MotionEvent event) {
            super.onTouchEvent(event);
            // Every event reaches the detector first, so double taps still work while dragging is
            // disabled.
            gestureDetector.onTouchEvent(event);
            final int action = event.getAction();
            final float xPos = event.getX();

            final float yPos = event.getY();
            if(!dragDisabled)
            {
            switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Stored only on DOWN, so each MOVE gives the total offset from the press point,
                // not the step since the last move. Example: DOWN at x=100, then MOVEs at 110 and
                // 130, gives FlagRenderer.x 10 and then 30.
                touchState.putFloat("anteriorX", xPos);
                touchState.putFloat("anteriorY", yPos);
                // The flag is true at press and release and false only while a move is in
                // progress.
                FlagRenderer.inicio = true;
                break;
            case MotionEvent.ACTION_MOVE:
                final float xAnterior = touchState.getFloat("anteriorX");
                final float yAnterior = touchState.getFloat("anteriorY");
                // calculate difference
                FlagRenderer.x = xPos - xAnterior;
                FlagRenderer.y = yPos - yAnterior;
                FlagRenderer.inicio = false;
                break;
            case MotionEvent.ACTION_UP:
                FlagRenderer.inicio = true;
                break;
            default:
                break;
            }
            }
      
        }

        public final void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            gestureDetector = new GestureDetector(getApplicationContext(), new DoubleTapListener());

            // FlagRenderer.corre is static. The engine created last decides its value for all engines.
            if(isPreview()) {
                FlagRenderer.corre = true;
            } else {
                FlagRenderer.corre = false;
            }
            executor = Executors.newSingleThreadExecutor();
            final WallpaperEngine engine = this;
            renderLoop = new Runnable() {
                public final void run() {
                    // GL is fetched here as well, in case it was still null when the surface task
                    // ran.
                    if(engine.gl == null) if(engine.eglContext != null) {
                        engine.gl = (GL10)engine.eglContext.getGL();
                    }
                    engine.renderer.onDrawFrame(engine.gl);
                    engine.egl.eglSwapBuffers(engine.eglDisplay, engine.eglSurface);
                   
                    // The next frame is queued only while the engine is visible and the context is
                    // not lost. Once hidden, the chain stops until onVisibilityChanged restarts
                    // it. After shutdownNow, execute throws, and that exception is swallowed so
                    // the last frame ends quietly.
                    if(engine.isVisible() && engine.egl.eglGetError() != EGL11.EGL_CONTEXT_LOST) {
                        try {
                            engine.executor.execute(engine.renderLoop);
                        } catch(Exception e) {}
                    }
                }
            };
        }

        public final void onDestroy() {
            // This interrupts the running task and drops any tasks that have not started, which
            // ends the render chain.
            executor.shutdownNow();
            super.onDestroy();
        }

        public final void onSurfaceCreated(final SurfaceHolder holder) {
           super.onSurfaceCreated(holder);
           final WallpaperEngine engine = this;
           Runnable createSurface = new Runnable() {
                public final void run() {
                    engine.egl = (EGL10)EGLContext.getEGL();
                    engine.eglDisplay = engine.egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
                    int[] version = new int[2];
                    // The version array receives the EGL major and minor version. The config asks
                    // for RGB565 with a 16-bit depth buffer, and only the first match is used.
                    engine.egl.eglInitialize(engine.eglDisplay, version);
                    int[] configSpec = {
                        EGL10.EGL_RED_SIZE, 5,
                        EGL10.EGL_GREEN_SIZE, 6,
                        EGL10.EGL_BLUE_SIZE, 5,
                        EGL10.EGL_DEPTH_SIZE, 16,
                        EGL10.EGL_NONE
                    };
                    EGLConfig[] configs = new EGLConfig[1];
                    int[] numConfig = new int[1];
                    engine.egl.eglChooseConfig(engine.eglDisplay, configSpec, configs, 1, numConfig);
                    EGLConfig config = configs[0];
                    engine.eglContext = engine.egl.eglCreateContext(engine.eglDisplay, config, EGL10.EGL_NO_CONTEXT, null);
                    engine.eglSurface = engine.egl.eglCreateWindowSurface(engine.eglDisplay, config, holder, null);
                    // Making the context current binds it to the executor thread, so every later
                    // GL call must also run on that executor.
                    engine.egl.eglMakeCurrent(engine.eglDisplay, engine.eglSurface, engine.eglSurface, engine.eglContext);
                    if(engine.eglContext != null) {
                        engine.gl = (GL10)engine.eglContext.getGL();
                    }
                    
                    // A new renderer is built for each surface, before any resize or frame task
                    // queued after it runs.
                    engine.renderer = new FlagRenderer(Wallpaper.this);
                    engine.renderer.onSurfaceCreated(engine.gl, config);
                }
            };
            executor.execute(createSurface);
        }

        public final void onSurfaceDestroyed(SurfaceHolder holder) {
            final WallpaperEngine engine = this;
            Runnable destroySurface = new Runnable() {
                public final void run() {
                    // The context is unbound first, then the surface and context are destroyed and
                    // the display terminated. These steps run after any already-queued frame, and
                    // super returns without waiting for them.
                    engine.egl.eglMakeCurrent(engine.eglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
                    engine.egl.eglDestroySurface(engine.eglDisplay, engine.eglSurface);
                    engine.egl.eglDestroyContext(engine.eglDisplay, engine.eglContext);
                    engine.egl.eglTerminate(engine.eglDisplay);
                }
            };
            executor.execute(destroySurface);
            super.onSurfaceDestroyed(holder);
        }

        public final void onSurfaceChanged(SurfaceHolder holder, int format, final int width, final int height) {
          
            super.onSurfaceChanged(holder, format, width, height);
            final WallpaperEngine engine = this;
            Runnable changeSurface = new Runnable() {
                public final void run() {
                    // Width and height are final so the queued task can capture them, and it runs
                    // on the GL thread.
                    engine.renderer.onSurfaceChanged(engine.gl, width, height);
                }
            };
            executor.execute(changeSurface);
        }

        public final void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            if(visible) {
            	// Only a visible engine starts the chain. When hidden, nothing is queued, and the
            	// running frame stops re-queuing itself at its visibility check.
            	executor.execute(renderLoop);
            }
        }
    }
}
