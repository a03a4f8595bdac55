/* Stand-in for the RevMob ad SDK's popup (see RevMob): it never has an ad to show. */
package com.revmob.ads.popup;

import com.revmob.RevMob;
import com.revmob.RevMobAdsListener;

public class RevMobPopup {
	private final RevMobAdsListener listener;

	public RevMobPopup(RevMobAdsListener listener) {
		this.listener = listener;
	}

	public void show() {
		RevMob.noFill("popup show", listener);
	}
}
