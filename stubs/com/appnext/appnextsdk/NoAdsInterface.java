/* Stand-in for the Appnext ad SDK's no-ads callback (see Appnext). */
package com.appnext.appnextsdk;

public interface NoAdsInterface {
	void noAds();
}
