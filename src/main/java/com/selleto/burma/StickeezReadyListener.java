/*
 * DesktopActivity.onCreate registers this listener on some minutes. When MobileCore reports the
 * Stickeez unit ready, it shows a Stickee on the active instance, and if showing throws it falls
 * back to the StartApp banner.
 */
package com.selleto.burma;

import com.ironsource.mobilcore.MobileCore;
import com.ironsource.mobilcore.OnReadyListener;

final class StickeezReadyListener implements OnReadyListener {
	private DesktopActivity activity;

	StickeezReadyListener(final DesktopActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReady(MobileCore.AD_UNITS adUnit) {
		try {
			if (adUnit != null && adUnit.equals(MobileCore.AD_UNITS.STICKEEZ)) {
				MobileCore.showStickee(DesktopActivity.activeInstance);
			} 
		} catch (Exception ex) {
			this.activity.showStartAppBanner();
		}
			
	}
	      
};
