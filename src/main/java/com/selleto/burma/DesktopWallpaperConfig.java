package com.selleto.burma;

import android.app.Activity;
import android.os.Bundle;

/**
 * Tells how to set the live wallpaper by hand, for devices where no wallpaper chooser opens.
 */
public class DesktopWallpaperConfig extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.desktopwallpaperconfig);
	}
}
