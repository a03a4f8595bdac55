/* Stand-in for the Appnext ad SDK's popup callback (see Appnext). */
package com.appnext.appnextsdk;

public interface PopupOpenedInterface {
	void popupOpened();
}
