/* Stand-in for the StartApp ad SDK's banner (see StartAppAd): a plain strip that reads "Ad". */
package com.startapp.android.publish.banner;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

public class Banner extends TextView {

	public Banner(Activity activity) {
		super(activity);
		Log.i("StartApp", "Banner");
		setText("Ad");
		setGravity(Gravity.CENTER);
		setBackgroundColor(Color.LTGRAY);
		setTextColor(Color.BLACK);
	}
}
