/* Stand-in for the MobileCore ad SDK's ad unit readiness listener (see MobileCore). */
package com.ironsource.mobilcore;

public interface OnReadyListener {
	void onReady(MobileCore.AD_UNITS adUnit);
}
