/* Stand-in for the Leadbolt ad SDK's listener (see AdController). */
package com.xwoslacmbbpcqvqvo;

public interface AdListener {
	void onAdCached();

	void onAdCompleted();

	void onAdAlreadyCompleted();

	void onAdFailed();

	void onAdLoaded();

	void onAdClosed();

	void onAdClicked();

	void onAdProgress();

	void onAdResumed();

	void onAdPaused();
}
