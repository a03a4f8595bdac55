/* Stand-in for the StartApp ad SDK's ad (see StartAppAd). */
package com.startapp.android.publish;

public class Ad {}
