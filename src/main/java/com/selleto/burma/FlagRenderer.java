/*
 * Draws a textured, lit cube as a GLSurfaceView renderer and keeps it spinning from frame to
 * frame. onSurfaceCreated sets up lighting, texturing and the first texture, and onSurfaceChanged
 * sets the projection. onDrawFrame rereads preferences every frame to choose blending, texture,
 * spin speed and whether dragging is allowed. The static x and y carry either drag input or the
 * current spin rate, while saveState keeps angles and rates between frames.
 */
package com.selleto.burma;

import android.content.Context;
import android.content.SharedPreferences;
import android.opengl.GLSurfaceView;
import android.opengl.GLU;
import android.os.Bundle;
import android.preference.PreferenceManager;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

final class FlagRenderer implements GLSurfaceView.Renderer {
	private final Context context;
	private final Cube flagMesh;
	/**
	 * Holds X, Y, anguloX and anguloY between frames; it is filled on the first frame after x and
	 * y become null, before any other branch reads it.
	 */
	private Bundle saveState = new Bundle();
	private String selectedFlag = "-1"; // set to impossible number 
	private long previousTime;
	/**
	 * With inicio false and interactive mode on, onDrawFrame treats x and y as drag amounts;
	 * otherwise they are spin rates eased toward the preferred speed.
	 */
	public static boolean inicio = true;
	public static Float x = null;
	public static Float y = null;
	public static boolean corre = false;
	
	FlagRenderer(Context context) {
		this.context = context;
		this.flagMesh = new Cube(1);
	}
	
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		previousTime = System.currentTimeMillis();		

		gl.glEnable(GL10.GL_LIGHTING);
		gl.glEnable(GL10.GL_LIGHT0);

		float[] lightAmbient = new float[]{0.3f, 0.3f, 0.3f, 1.0f};
		gl.glLightfv(GL10.GL_LIGHT0, GL10.GL_AMBIENT, lightAmbient, 0);
		float[] lightDiffuse = new float[]{1.0f, 1.0f, 1.0f, 1.0f};
		gl.glLightfv(GL10.GL_LIGHT0, GL10.GL_DIFFUSE, lightDiffuse, 0);
		float[] lightPosition = new float[]{1.0f, 1.0f, 1.0f, 1.0f};
		gl.glLightfv(GL10.GL_LIGHT0, GL10.GL_POSITION, lightPosition, 0);
		float[] materialSpecular = new float[]{1.0f, 1.0f, 1.0f, 1.0f};
		gl.glMaterialfv(GL10.GL_FRONT_AND_BACK, GL10.GL_AMBIENT, materialSpecular, 0);
		gl.glMaterialfv(GL10.GL_FRONT_AND_BACK, GL10.GL_DIFFUSE, materialSpecular, 0);
		gl.glEnable(GL10.GL_DEPTH_TEST);
		gl.glDepthFunc(GL10.GL_LEQUAL);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		// Transparent mode turns off depth testing and adds each fragment's colour, scaled by its
		// alpha, onto what is already drawn.
		if(Preferences.isTransparent(context)) {
			gl.glDisable(GL10.GL_DEPTH_TEST);
			gl.glEnable(GL10.GL_BLEND);
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);		
		}
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glEnable(GL10.GL_TEXTURE_2D);

		// load the texture of the currently selected flag
		applyFlagTexture(gl, context, Preferences.getChangeFotoList(context));
		// Clearing x and y makes the next frame restart the spin at the preferred speed. The
		// texture is loaded above because onDrawFrame reloads only when the preference differs
		// from selectedFlag, which a recreated surface leaves unchanged.
		x = null;
		y = null;

	}
	
	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		gl.glViewport(0, 0, width, height);

		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// A 45 degree field of view with near 1 and far 100 keeps the cube, moved to z = -3 in
		// onDrawFrame, inside the view volume.
		GLU.gluPerspective(gl, 45.0f, (float) width / (float) height, 1f, 100f);
	}
	
	@Override
	public void onDrawFrame(GL10 gl) {
		// Checked every frame, so a change to the transparency preference applies without a new
		// surface.
		if(Preferences.isTransparent(context)) {
			gl.glDisable(GL10.GL_DEPTH_TEST);
			gl.glEnable(GL10.GL_BLEND);
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);		
		}
		else {
			gl.glEnable(GL10.GL_DEPTH_TEST);
			gl.glDisable(GL10.GL_BLEND);
		}
		String replacementFlag=Preferences.getChangeFotoList(context);
		if (!replacementFlag.equals(selectedFlag)) {
			selectedFlag = replacementFlag;
			applyFlagTexture(gl, context, selectedFlag);
		}
		
	    // A speed bar of 0 gives valor 1 and velocidad 2/80 = 0.025; a speed bar of 10 gives 0.05,
	    // so every 10 steps double the speed.
	    float valor =(10+Preferences.getSpeedBar(context) )/(float)10;
	    float velocidad =(float) Math.pow(2.0, valor)/80f;

		
	    if(Preferences.isInteractive(context))
	    {
	    	Wallpaper.dragDisabled=false;
	    }
	    else
	    {
	    	Wallpaper.dragDisabled=true;
	    }
	    
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);

		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();

		gl.glTranslatef(0, 0, -3.0f);

	    
		float anguloX;
		float anguloY;
		
		
	    // Seeds the rates and starting angles; this frame is drawn without rotation.
	    if(x == null && y == null)
	    {
	    	x=velocidad;
	    	y=velocidad;
	    	saveState.putFloat("anguloX",x*0.3f);
	    	saveState.putFloat("anguloY",y*0.01f);
	    	saveState.putFloat("X",x/15);
	    	saveState.putFloat("Y",y/15);
	    }
	    else
	    {
			// Dragging sets the angles directly (x = 10 gives 3 degrees), and a fifteenth of x and
			// y is stored as the rate the spin continues with once dragging ends.
			if (inicio == false && Preferences.isInteractive(context))
			{
				anguloX=x*0.3f;
				anguloY=y*0.3f;
				
				// Keeps the rotation axes below from being all zero.
				if(x==0) {x+=0.01f;}
				if(y==0) {y+=0.01f;}
				
				gl.glRotatef(anguloX, 0, absolute(y), 0);
				gl.glRotatef(anguloY, absolute(x), 0, 0);
				
				saveState.putFloat("X", x/15);
				saveState.putFloat("Y", y/15);
				saveState.putFloat("anguloX",anguloX);
				saveState.putFloat("anguloY",anguloY);
			}
			else if(inicio == true || !Preferences.isInteractive(context))
			{
				anguloX=saveState.getFloat("anguloX");
				anguloY=saveState.getFloat("anguloY");
				x=saveState.getFloat("X");
				y=saveState.getFloat("Y");
	
				// Eases the rates toward velocidad by 5% per frame: with velocidad 0.025 and x =
				// 0.2, x becomes 0.19. When one rate is above and the other below, only the
				// decrease applies.
				if((absolute(x)>velocidad)||(absolute(y)>velocidad))
				{
					x*=0.95f;
					y*=0.95f;
				}
				else if((absolute(x)<velocidad)||(absolute(y)<velocidad))
				{
					x*=1.05f;
					y*=1.05f;
				}
				
				
				anguloX+=x;
				anguloY+=y;
				
				gl.glRotatef(anguloX, 0,absolute(x), 0);
				gl.glRotatef(anguloY, absolute(y), 0, 0);
	
				saveState.putFloat("X", x);
				saveState.putFloat("Y", y);
				saveState.putFloat("anguloX",anguloX);
				saveState.putFloat("anguloY",anguloY);
			}
	    }
		flagMesh.draw(gl);
	}

	private static float absolute(float n)
	{
		if (n<0){n=-n;}
		return n;
	}
	
	private static void applyFlagTexture(GL10 gl, Context context, String requestedFlag)  {
		// Values 1 to 5 each pick a texture.
		switch(Integer.parseInt(requestedFlag)) {
			case(1):
				Cube.loadTexture(gl, context, R.drawable.burma);
				break;
			case(2):
				Cube.loadTexture(gl, context, R.drawable.foto2);
				break;	
			case(3):
				Cube.loadTexture(gl, context, R.drawable.foto3);
				break;			
			case(4):
				Cube.loadTexture(gl, context, R.drawable.foto4);
				break;
			case(5):
				Cube.loadTexture(gl, context, R.drawable.foto5);
				break;
			// Any other number falls back to the first texture and writes "1" back, so the next
			// frame sees a changed preference and loads that texture once more.
			default:
				Cube.loadTexture(gl, context, R.drawable.burma);					
				SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
				SharedPreferences.Editor editor = settings.edit();
				editor.putString("changeFotoList", "1");
				editor.commit();
				break;
		}
	}	
}
