/*
 * Shows FlagRenderer inside an ordinary GLSurfaceView, which drives the renderer on its own
 * thread. Drags move the flag through the same static FlagRenderer fields as the wallpaper, gated
 * by Wallpaper.dragDisabled. A double tap advances the stored changeFotoList preference.
 */
package com.selleto.burma;

import android.content.Context;
import android.content.SharedPreferences;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.GestureDetector;
import android.view.MotionEvent;

final class WallpaperView extends GLSurfaceView {

	private final FlagRenderer renderer;
	Context context;
	private GestureDetector gestureDetector;

	/** Previous touch position, used to compute the drag distance. */
	private Bundle touchState = new Bundle();

	WallpaperView(Context context) {
		super(context);
		 this.context=context;
		gestureDetector = new GestureDetector(context, new FotoChangeListener());
		renderer = new FlagRenderer(context);
		setRenderer(renderer);
	}  


	final class FotoChangeListener extends GestureDetector.SimpleOnGestureListener {
		

        public final boolean onDoubleTap(MotionEvent event) {
       	 // The preference is stored as a string, so it is parsed, incremented and written back:
       	 // "2" becomes "3". A non-numeric value makes parseInt throw. commit writes it
       	 // synchronously.
       	 int foto=Integer.parseInt(Preferences.getChangeFotoList(context))+1;
      		
       	 SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
           
           editor.putString("changeFotoList", String.valueOf(foto));

           editor.commit();
            return true;
        }
	}
	@Override
	public boolean onTouchEvent(MotionEvent e) {
		final int action = e.getAction();
		final float xPos = e.getX();

		final float yPos = e.getY();
        gestureDetector.onTouchEvent(e);
        if(!Wallpaper.dragDisabled)
        {

		switch (action) {

		case MotionEvent.ACTION_DOWN:
			touchState.putFloat("anteriorX", xPos);
			touchState.putFloat("anteriorY", yPos);
			FlagRenderer.inicio = true;
			break;

		case MotionEvent.ACTION_MOVE:

			final float xAnterior = touchState.getFloat("anteriorX");
			final float yAnterior = touchState.getFloat("anteriorY");

			FlagRenderer.x = xPos - xAnterior;
			FlagRenderer.y = yPos - yAnterior;

			FlagRenderer.inicio = false;

			break;

		case MotionEvent.ACTION_UP:

			FlagRenderer.inicio = true;

			break; 

		 }
		
		
		
        }

		
		
		// Returning true claims every event, so move and up events keep arriving after the press.
		return true;
	}

}
