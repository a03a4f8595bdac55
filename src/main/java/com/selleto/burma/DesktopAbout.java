package com.selleto.burma;

import android.app.Activity;
import android.os.Bundle;

/**
 * About screen, opened from the launcher screen's menu.
 */
public class DesktopAbout extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.desktopabout);
	}
}
