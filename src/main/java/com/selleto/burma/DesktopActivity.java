/*
 * Runs the app's main screen: a WallpaperView preview, a menu, and ad placements picked in
 * onCreate from the current minute, hour and the locale's country code. Each placement method
 * builds an ad object. Its listener writes the shown minute or hour to the default
 * SharedPreferences and, when the ad fails, falls back to another placement. On later launches
 * onCreate reads those values back through Preferences to decide whether, and which, interstitial
 * to show. The BACK key and the exit menu item share handleExit, which shows one exit ad and
 * finishes the activity on the next call or when that ad ends.
 */
package com.selleto.burma;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ShareActionProvider;

import com.appnext.appnextsdk.Appnext;
import com.appnext.appnextsdk.NoAdsInterface;
import com.appnext.appnextsdk.PopupOpenedInterface;
import com.ironsource.mobilcore.CallbackResponse;
import com.ironsource.mobilcore.MCEWidgetTextProperties;
import com.ironsource.mobilcore.MobileCore;
import com.revmob.RevMob;
import com.revmob.RevMobAdsListener;
import com.revmob.ads.banner.RevMobBanner;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.banner.Banner;
import com.xwoslacmbbpcqvqvo.AdController;
import com.xwoslacmbbpcqvqvo.AdListener;

import java.lang.reflect.Field;
import java.util.GregorianCalendar;
import java.util.Random;

public class DesktopActivity extends Activity {
	private int year;
	private int dayOfYear;
	/**
	 * Minute and hour captured in onCreate. Listeners store them as the entry minute and as the
	 * hour a given ad type was shown.
	 */
	int minute; 
	int hour;
	private String countryCode;
	/**
	 * Set to the newest instance in onCreate. Ad constructors, finish calls and the slider
	 * receiver use it rather than this.
	 */
	static DesktopActivity activeInstance = null;
	private WallpaperView previewView;
	/**
	 * Built by showLeadboltInterstitial and destroyed in handleExit and onDestroy.
	 */
	private AdController interstitialAd;
	private RevMobBanner revMobBanner;
	private Banner startAppBanner;
	private Appnext appnextBubble;
	private RelativeLayout adLayout;
	/**
	 * Assigned by both showLeadwallInterstitial and showRevMobInterstitial, so a later call
	 * replaces the earlier object.
	 */
	AdController wallAd;
	/**
	 * Set true only in loadCacheAd and never reset here. It blocks repeat cache loads and lets
	 * handleExit use cacheAd.
	 */
	boolean cacheLoading = false;
	private AdController cacheAd;
	private RevMob revMob;
	/**
	 * True when the launching intent carries the DOUBLE_CLICK_ACCESS extra. It skips SDK setup
	 * and, with Flags.paused, switches onCreate to the hourly rotation of interstitials.
	 */
	private boolean doubleClickAccess = false;
	private BroadcastReceiver callbackReceiver;
	/**
	 * After the first exit attempt this makes the next attempt finish at once.
	 */
	private boolean exitShown = false;
	private LinearLayout bannerContainer;
	AdController bannerAd;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the content view is set and added to desktopeventsview once the layout
        // exists.
        previewView =  new WallpaperView(this);         
    	activeInstance = this;
    	// Every ad choice below depends on these time fields. If the calendar throws, a random
    	// minute and hour are used together with fixed day and year values.
    	try {
	    	GregorianCalendar calendar = new GregorianCalendar();
			this.minute = calendar.get(GregorianCalendar.MINUTE);
			this.hour = calendar.get(GregorianCalendar.HOUR_OF_DAY);
			this.dayOfYear = calendar.get(GregorianCalendar.DAY_OF_YEAR);
			this.year = calendar.get(GregorianCalendar.YEAR);
    	} catch (Exception ex) {
    		Random rand = new Random();
    		this.minute = rand.nextInt(60);
    		this.hour = rand.nextInt(24);
    		this.dayOfYear = 365;
    		this.year = 2222;
    	}
		// Minute of the last recorded ad entry. The value 100 is handled as a special case by the
		// throttle below.
		int minutoEntry = Preferences.getMinuteEntry(getApplicationContext());    	 
    	
    	// Two-letter country of the device locale. Every region test and the Appnext ID choice
    	// compare against it.
    	countryCode = getResources().getConfiguration().locale.getCountry();
    	Bundle extras = getIntent().getExtras(); 
        try {
	    	// Only launches without the extra initialise the SDKs. They also clear
	    	// adMobilecoreExitShown, so handleExit starts without a confirmed offer wall from an
	    	// earlier run.
	    	if (extras != null && "DOUBLE_CLICK_ACCESS".equals(extras.getString("DOUBLE_CLICK_ACCESS"))) {
	    		doubleClickAccess = true;
	    	} else {
	    		MobileCore.init(this, "YOUR_MOBILECORE_DEV_HASH", MobileCore.LOG_TYPE.PRODUCTION, MobileCore.AD_UNITS.ALL_UNITS);
	    		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
				Editor edit = prefs.edit();
				edit.putBoolean("adMobilecoreExitShown", false);			
			    edit.commit();
	    		StartAppAd.init(this, "YOUR_STARTAPP_DEV_ID", "YOUR_STARTAPP_APP_ID");
	    	}    		
        } catch (Exception ex) {}
        
        try {
        	// The slider variant wraps main_layout in the MobileCore slider menu. A failed date
        	// check or any exception falls back to plain setContentView, so the views looked up
        	// below exist either way.
        	if (year >= 2014 && dayOfYear >= 0) {
		        MobileCore.getSlider().setContentViewWithSlider(this, R.layout.main_layout);    
				// Labels for the slider menu widgets
		        MobileCore.getSlider().setWidgetTextProperty("ironsourceShare1", MCEWidgetTextProperties.MAIN_TEXT, getString(R.string.its_share));
		        MobileCore.getSlider().setWidgetTextProperty("ironsourceRateUs1", MCEWidgetTextProperties.MAIN_TEXT, getString(R.string.its_rate_us));
		        MobileCore.getSlider().setWidgetTextProperty("ironsourceOfferWallOpener1", MCEWidgetTextProperties.MAIN_TEXT, getString(R.string.app_offers));    
		        MobileCore.getSlider().setWidgetTextProperty("lineButton1", MCEWidgetTextProperties.MAIN_TEXT, getString(R.string.preferences));
		        final DesktopActivity activity = this;
		        // The slider's settings widget broadcasts a callbackId of Settings, which opens
		        // Preferences. The receiver is unregistered in onPause.
		        callbackReceiver = new BroadcastReceiver() {
		    		@Override
		    		public void onReceive(Context context, Intent intent) {		
		    			String callbackType = intent.getStringExtra("callbackId");
		    			if ("Settings".equals(callbackType)) {
		    				Intent myIntent = new Intent(DesktopActivity.activeInstance, Preferences.class);
		    				activity.startActivity(myIntent);
		    			}
		    		}
		    	};
		    	registerReceiver(callbackReceiver, new IntentFilter("com.ironsource.mcslidermenu.MCWidgetCallbackAction"));        	    		
        	} else {
        		setContentView(R.layout.main_layout);
        	}
        } catch (Exception ex) {
        	setContentView(R.layout.main_layout);
        }    	

        // Container that hosts the wallpaper preview
        ((LinearLayout) findViewById(R.id.desktopeventsview)).addView(previewView);
        
        bannerContainer = (LinearLayout)findViewById(R.id.bannercontainer);
    	adLayout = (RelativeLayout)findViewById(R.id.adLayout);
    	// isLeadBolt is cleared on each launch and set only when a showLeadboltBanner ad loads.
    	// onConfigurationChanged relies on it.
    	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		Editor edit = prefs.edit();
		edit.putBoolean("isLeadBolt", false);
		edit.commit();		    	
		// Must run before any RevMob banner or fullscreen call below uses revMob.
		revMob = RevMob.start(activeInstance);
		try {
			removeBanners();
	    	// First matching rule picks the banner. For example, minute 42 in DE is even and
	    	// listed, so showLeadboltBanner runs. Minute 42 in PE fails the first test and 42 % 6
	    	// == 0, so showStartAppBanner runs. Minute 49 in BR reaches 49 % 7 == 0, so the
	    	// Stickeez listener is registered.
	    	if(isEuropeanCountry() && minute % 2 == 0) {
	    		showLeadboltBanner();
	    	} else if (minute % 6 == 0 || (minute % 5 == 0 && isSouthAmericanCountry())) {
	    		showStartAppBanner();
	    	} else if (minute % 7 == 0) {
	        	// No banner is added here. StickeezReadyListener shows a Stickee once MobileCore
	        	// reports that unit ready.
	        	MobileCore.setStickeezReadyListener(new StickeezReadyListener(this));
	    	} else if (minute % 13 == 0){
	    		showRevMobBanner();
	    	} else if ((isSouthAmericanCountry() && minute % 8 == 0) || (minute > 30 && "CL".equals(countryCode))) {
	    		showRevMobBanner();
	    	} else {
	    		showLeadboltBanner();
	    	}
		} catch (Exception ex) {
			showLeadboltBanner();
		}
		
    	// Throttle example: with entry minute 20, a launch at minute 20 or 21 shows nothing, while
    	// minute 22 shows an ad, and so does minute 5, where the difference is negative after the
    	// hour wraps. A stored 100 also skips the ad but stores the current minute minus five, so
    	// a later launch passes the check.
    	if (minute - minutoEntry < 2 && minute - minutoEntry >= 0 || minutoEntry == 100) {
    		if (minutoEntry == 100) {
    			SharedPreferences entryPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
				Editor entryEdit = entryPrefs.edit();
				entryEdit.putInt("minutoEntry", this.minute - 5);			
				entryEdit.commit();
    		}    		
    	} else if (year >= 2014 && dayOfYear >= 0){
    		int mobilecoreHourShown = Preferences.getMobilecoreHourShown(getApplicationContext());
    		int leadwallHourShown = Preferences.getLeadwallHourShown(getApplicationContext());
    		int leadentryHourShown = Preferences.getLeadentryHourShown(getApplicationContext());	
    		
    		// For double-click launches while Flags.paused is set, the first ad type whose stored
    		// hour differs from the current hour is shown. The Appnext bubble is the last resort.
    		if (doubleClickAccess && Flags.paused) {
    			if (leadentryHourShown != this.hour) {  				
    				showLeadboltInterstitial();
	    		} else if (mobilecoreHourShown != this.hour) {
	    			showOfferWall(false);
	    		} else if (leadwallHourShown != this.hour) {
	    			showLeadwallInterstitial();
	    		} else {
	    			showAppnextBubble();
	    		}	    			
    		} else if (minute % 2 == 0 || isSouthAmericanCountry() || (minute > 30 && "TR".equals(countryCode))) { 
				showAppnextBubble();
			} else if (minute % 7 == 0) {
				showRevMobInterstitial();
	    	} else if (minute % 5 == 0 || minute % 9 == 0){
	    		showOfferWall(true);
	    	} else if (isLatinAmericanCountry() && minute > 30) {
	    		if (minute > 55) {
	    			showRevMobInterstitial();
	    		} else {
	    			showOfferWall(true);
	    		}
	    	} else {
	    		showLeadboltInterstitial();
	    	}    		
    	}   	
    	
    	try {
    		// Listed countries preload the cached exit ad when the minute is a multiple of 5.
    		if (isEuropeanCountry() && minute % 5 == 0 && !cacheLoading) {
    			loadCacheAd();
    		}    		
    	} catch (Exception ex) {}       	 
    }
    
    /**
     * Rebuilds the banner only when the last showLeadboltBanner ad loaded. showLeadboltBanner then
     * reads the new display width to choose its margin.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);  
        boolean isLeadBolt = Preferences.isLeadBolt(getApplicationContext());
        if (bannerAd != null && isLeadBolt) {
            bannerAd.destroyAd();   
        	showLeadboltBanner();
        }
    }
    
    /**
     * Any key first hides the Appnext bubble. handleExit then acts only on BACK, and returning
     * false reports the event as not consumed.
     */
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
    	try {
			if (appnextBubble != null) {
		    	appnextBubble.hideBubble();
			}
    	} catch (Exception ex) {}
    	
    	handleExit(keyCode, false);
    	
    	return false;
	}
    
    /**
     * keyCode carries the BACK key, and fromMenu is true for the exit item. On the first call it
     * reads and clears the offer-wall flag, destroys the wall and interstitial ads, and shows one
     * exit ad whose listeners finish the activity. Any exception finishes the activity directly.
     */
    private void handleExit(int keyCode, boolean fromMenu) {
    	try {
	    	if (fromMenu || keyCode == KeyEvent.KEYCODE_BACK) {
	    		// Read before the clear below, so this exit still sees a confirmation made by
	    		// showOfferWall.
	    		boolean adShownLoaded = Preferences.isAdMobilecoreExitShown(getApplicationContext());
	    		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
	    		Editor edit = prefs.edit();				    		
			    edit.putBoolean("adMobilecoreExitShown", false);
			    edit.commit();
	    		if (wallAd != null) {
	    			wallAd.destroyAd();
	    		}
	    		if (interstitialAd != null) {
	    			interstitialAd.destroyAd();
	    		}	    		
	    		if (exitShown) {	    			
	    			// Second exit attempt: the exit ad has already had its chance.
	    			activeInstance.finish();
	    		} else {
	    			// The cached Leadbolt ad is used only after loadCacheAd has run and an offer wall
	    			// was confirmed, since the last exit or in this process. A null cacheAd still
	    			// falls back to the offer wall.
	    			if ((adShownLoaded || Flags.offerWallConfirmed) && cacheLoading) {
		    			if (cacheAd != null) {
		    				cacheAd.loadAd();
		    			} else {
		    			    showOfferWallThenFinish();
		    			}
		    		} else {    			    			    		
			    		showOfferWallThenFinish();
		    		}
	    			exitShown = true;		    		
	    		}
	    		exitShown = true;
	    	}
    	} catch (Exception ex) {
    		activeInstance.finish();
    	}
    }
    
    @Override
    protected void onPause() {
    	super.onPause();
    	try {	    		
	    	if (callbackReceiver != null) {
	    		unregisterReceiver(callbackReceiver);
	    	}
	    	if (appnextBubble != null) {
	    		appnextBubble.hideBubble();
	    		appnextBubble = null;
	    	}	
	    	System.gc();	    	
    	} catch (Exception ex) {}	    	
    }

    @Override
    protected void onResume() {
    	// A confirmed offer wall leaves adMobilecoreExitShown set. If no cache load has started,
    	// the exit ad is preloaded before the preview resumes.
    	super.onResume();    	
    	try {
	    	if (Preferences.isAdMobilecoreExitShown(getApplicationContext()) && !cacheLoading) {
				loadCacheAd();
			}
    	} catch (Exception ex) {}
    	
    	previewView.onResume();
    }
    
    @Override
    public void onDestroy() {
    	try {
	    	removeBanners();
	    	if (interstitialAd != null) {
	    		interstitialAd.destroyAd();
	    	}
	    	if (cacheAd != null) {
	    		cacheAd.destroyAd();
	    	}
	    	if (wallAd != null) {
	    		wallAd.destroyAd();
	    	}
	    	if (bannerAd != null) {
	    		bannerAd.destroyAd();
	    	}
	    	if (revMobBanner != null && bannerContainer != null) {
	    		bannerContainer.removeView(revMobBanner);
	    	}
	    	if (appnextBubble != null) {
	    		appnextBubble.hideBubble();
	    		appnextBubble = null;
	    	}	 
	    	System.gc();	    	
    	} catch (Exception ex) {}	    	
    	super.onDestroy();    	
    }
	
	@Override
	@SuppressLint("NewApi") 
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu, menu);	    
	    try {
	    	// The share item gets a plain-text intent with a store link to this package.
	    	// getActionProvider needs API 14, hence the version check and the NewApi suppression.
	    	if (year >= 2014 && dayOfYear >= 0) {
				MenuItem shareItem = menu.findItem(R.id.menu_share);		
				ShareActionProvider actionProvider = null;
				if (Build.VERSION.SDK_INT >= 14) {
					actionProvider = (ShareActionProvider) shareItem.getActionProvider();
				    Intent shareIntent = new Intent(Intent.ACTION_SEND);
				    shareIntent.setType("text/plain");
				    shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " ... ");    
				    shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
				    actionProvider.setShareIntent(shareIntent); 
				}			
	    	}
	    } catch (Exception ex) {}
	    
	    return true;		
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
    	boolean returnValue = false;
		// desktopourapps is looked up by field name on R.id, so there is no compile-time reference
		// to it. If the field is missing or unreadable, ourAppsIdValue stays -100 and matches no
		// item.
		Field[] fs=R.id.class.getDeclaredFields();
		int ourAppsIdValue = -100;
		R.id i = new R.id();
		for(Field f:fs) {
			if ("desktopourapps".equals(f.getName())) {
				try {
					ourAppsIdValue = (Integer)f.get(i);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {					
					e.printStackTrace();
				}
			}
			
		}
    	
		int id = item.getItemId();
	    if (id == R.id.desktopmenuprefs) {
	    	Intent myIntent = new Intent(this, Preferences.class);
	    	startActivity(myIntent);
	    	returnValue = true;
	    } else if(id == R.id.desktopmenuabout) {
	    	Intent myIntent = new Intent(this, DesktopAbout.class);
	    	startActivity(myIntent);
	    	returnValue = true;
	    } else if(id == R.id.desktopmenuwallpaper) {
		    try {
		    	// From Jelly Bean on, the change-live-wallpaper intent preselects Wallpaper. Older
		    	// versions, or a failed launch, open the generic chooser, and if that also fails
		    	// DesktopWallpaperConfig opens.
		    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {  
		    		try {
		    		    Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
		    		    intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
		    		            new ComponentName(this, Wallpaper.class));
		    		    startActivity(intent);
		    		} catch (Exception ex) {
		    	    	startActivity(new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER));	    			
		    		}
		    	} else {
		        	startActivity(new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER));
		    	}
		    } catch (Exception ex) {
		    	Intent myIntent = new Intent(this, DesktopWallpaperConfig.class);
		    	startActivity(myIntent);	    		
		    }
    		returnValue = true;	    	
	    } else if(id == R.id.desktopmenuimageslides) {
	    	showLeadwallInterstitial();
    		returnValue = true;
	    } else if(id == R.id.desktopmenuoffers) {
	    	showOfferWall(false);
	    } else if(id == R.id.desktopmenuexit) {
	    	// keyCode 0 with fromMenu true takes the same exit path as BACK.
	    	handleExit(0, true);
	    	returnValue = true;
	    } else if (id == ourAppsIdValue) {
	    	if (year >= 2014 && dayOfYear >= 0) {
	    		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example%20Studio"));
	    		startActivity(intent);
	    	}
    		returnValue = true;
	    }		
	    
	    return returnValue;
	}	
	
	/**
	 * Replaces the current banner with a new AdController banner. A failed load falls back to
	 * showStartAppBanner, and a successful load sets isLeadBolt.
	 */
	private void showLeadboltBanner() {
		try {
			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
		    int width = metrics.widthPixels;
	    	removeBanners();
	    	if (bannerAd != null) {
	    		bannerAd.destroyAd();
	    	}	    	
	    	final DesktopActivity activity = this;
	    	bannerAd = new AdController(activeInstance, "YOUR_LEADBOLT_BANNER_ID", new AdListener() {				
				@Override
				public void onAdCached() {
				}
				@Override
				public void onAdCompleted() {
				}
				@Override
				public void onAdAlreadyCompleted() {
				}
				@Override
				public void onAdClosed() {
				}
				@Override
				public void onAdFailed() {
					showStartAppBanner();
				}
				@Override
				public void onAdLoaded() {
					SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());   
					Editor edit = prefs.edit();				
					edit.putBoolean("isLeadBolt", true);
					edit.commit();
				}
				@Override
				public void onAdClicked() {}
				@Override
				public void onAdProgress() {}
				@Override
				public void onAdResumed() {}
				@Override
				public void onAdPaused() {}
			});	
	    	
	    	// Screens 320 pixels wide or narrower get a docking margin of 20, wider ones 10.
	    	if (width <= 320) {
	        	bannerAd.setAdditionalDockingMargin(20);
	    	} else {
	        	bannerAd.setAdditionalDockingMargin(10);
	    	}	        	

	        bannerAd.loadAd();	    			    			
    	} catch (Exception ex) {
    		Log.v("LEADBOLT_ACTIVITY", "BANNER");
    	}
	    	
    }
	
	/**
	 * Adds a RevMob banner to bannerContainer and prepares an AdController banner without loading
	 * it. The listener loads that controller only when RevMob reports no ad.
	 */
	private void showRevMobBanner() {
		try {
	    	if (revMobBanner != null && bannerContainer != null) {
	    		bannerContainer.removeView(revMobBanner);
	    	}	    	
	        removeBanners();
	        bannerAd = new AdController(activeInstance, "YOUR_LEADBOLT_BANNER_ID");	        
	        bannerAd.setAdditionalDockingMargin(10);
	        final DesktopActivity activity = this;
	        RevMobAdsListener adListener = new RevMobAdsListener() {
				
				@Override
				public void onRevMobAdReceived() {
				}
				
				@Override
				public void onRevMobAdNotReceived(String arg0) {
					activity.bannerAd.loadAd();
				}
				
				@Override
				public void onRevMobAdDisplayed() {
				}
				
				@Override
				public void onRevMobAdDismiss() {
				}
				
				@Override
				public void onRevMobAdClicked() {
				}
			}; 
	        revMobBanner = revMob.createBanner(activeInstance, adListener);
	        bannerContainer.addView(revMobBanner);
		} catch (Exception ex) {
			Log.v("REVMOB_ACTIVITY", "BANNER");
		}	        
	}
	
	/**
	 * Public so that StickeezReadyListener can fall back to it. The banner is docked bottom-centre
	 * in adLayout, and removeBanners removes it by reference.
	 */
	public final void showStartAppBanner() {
		try {
	    	removeBanners();
	    	startAppBanner =  new Banner(this);
	    	RelativeLayout.LayoutParams adBannerParameters = new RelativeLayout.LayoutParams(
	    			RelativeLayout.LayoutParams.WRAP_CONTENT,	RelativeLayout.LayoutParams.WRAP_CONTENT);
	    	adBannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
	    	adBannerParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	        adLayout.addView(startAppBanner, adBannerParameters);
		} catch (Exception ex) {
			Log.v("StartApp_ACTIVITY", "BANNER");
		}	    	
    }
	
	/**
	 * On load it records the entry minute and leadentryHourShown, which drive onCreate's throttle
	 * and hourly rotation. On failure it falls back to the RevMob fullscreen.
	 */
	public final void showLeadboltInterstitial() {			
	    	try {
		    	final DesktopActivity activity = this;
	        	interstitialAd = new AdController(activeInstance, "YOUR_LEADBOLT_INTERSTITIAL_ID", new AdListener() {				
					@Override
					public void onAdCached() {}
					@Override
					public void onAdCompleted() {}
					@Override
					public void onAdAlreadyCompleted() {}
					@Override
					public void onAdFailed() {
						activity.showRevMobInterstitial();
					}
					@Override
					public void onAdLoaded() {
						SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());   
	    	    		Editor edit = prefs.edit();				
	    			    edit.putInt("minutoEntry", activity.minute);			
	    			    edit.commit();
	    			    edit = prefs.edit();				
	    			    edit.putInt("leadentryHourShown", activity.hour);			
	    			    edit.commit();
	    			}
					@Override
					public void onAdClosed() {}
					@Override
					public void onAdClicked() {}
					@Override
					public void onAdProgress() {}
					@Override
					public void onAdResumed() {}
					@Override
					public void onAdPaused() {}
				});	
		        interstitialAd.loadAd();	    			    			
	    	} catch (Exception ex) {
	    		Log.v("LEADBOLT_ACTIVITY", "INTERSTITIAL");
	    	} 
	}
	
	/**
	 * Shows the MobileCore offer wall when it is ready. Otherwise secondOption picks the fallback:
	 * true gives showLeadboltInterstitial, false gives showRevMobInterstitial.
	 */
	private void showOfferWall(final boolean secondOption) {
		try {		
	    	final DesktopActivity activity = this;
	    	CallbackResponse callback = new CallbackResponse() {
	            // Confirmation records the minute and hour and sets adMobilecoreExitShown and
	            // Flags.offerWallConfirmed, which handleExit checks. It also starts the cache load
	            // unless one has begun.
	            @Override
	            public void onConfirmation(CallbackResponse.TYPE response) {
		    		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
		    		Editor edit = prefs.edit();				
				    edit.putInt("minutoEntry", activity.minute);			
				    edit.commit();
				    edit = prefs.edit();				
				    edit.putInt("mobilecoreHourShown", activity.hour);			
				    edit.commit();
				    edit = prefs.edit();
				    edit.putBoolean("adMobilecoreExitShown", true);			
				    edit.commit();
				    Flags.offerWallConfirmed = true;
				    if (!cacheLoading) {
		    			loadCacheAd();
		    		}	
	            }
	        };
	        if (MobileCore.isOfferwallReady()) {
	        	MobileCore.showOfferWall(activeInstance,callback);
	        } else {
	        	if (secondOption) {
	        		showLeadboltInterstitial();
	        	} else {
	        		showRevMobInterstitial();
	        	}
	        }	     	        
    	} catch (Exception ex) {
    		// On an exception MobileCore.init runs again instead of any other ad being shown.
    		MobileCore.init(activeInstance, "YOUR_MOBILECORE_DEV_HASH", MobileCore.LOG_TYPE.PRODUCTION, MobileCore.AD_UNITS.ALL_UNITS);
    	}
	}
	
	/**
	 * Exit path: shows the offer wall without a readiness check. Confirmation or any exception
	 * finishes the activity.
	 */
	private void showOfferWallThenFinish() {
		try {		
	    	final DesktopActivity activity = this;
	    	CallbackResponse callback = new CallbackResponse() {
	            @Override
	            public void onConfirmation(CallbackResponse.TYPE response) {
		    		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
		    		Editor edit = prefs.edit();				
				    edit.putInt("mobilecoreHourShown", activity.hour);			
				    edit.commit();
				    activeInstance.finish();
	            }
	        };
	        MobileCore.showOfferWall(activeInstance,callback);	        	     	        
    	} catch (Exception ex) {
    		activeInstance.finish();
    	}
	}
	
	/**
	 * On load it records the entry minute and leadwallHourShown. On failure it tries
	 * showOfferWall(false), which may fall further back to RevMob.
	 */
	private void showLeadwallInterstitial() {	
        try {
        	final DesktopActivity activity = this;	
	        String interstitialLeadwallId = "YOUR_LEADBOLT_WALL_ID";
	        wallAd = new AdController(activeInstance, interstitialLeadwallId, new AdListener() {				
				@Override
				public void onAdCached() {}
				@Override
				public void onAdCompleted() {}
				@Override
				public void onAdAlreadyCompleted() {}
				@Override
				public void onAdFailed() {
		        	activity.showOfferWall(false);
				}
				@Override
				public void onAdLoaded() {
    	    		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
    	    		Editor edit = prefs.edit();				
    			    edit.putInt("minutoEntry", activity.minute);			
    			    edit.commit();
    			    edit = prefs.edit();				
    			    edit.putInt("leadwallHourShown", activity.hour);			
    			    edit.commit();
    			}
				@Override
				public void onAdClosed() {}
				@Override
				public void onAdClicked() {}
				@Override
				public void onAdProgress() {}
				@Override
				public void onAdResumed() {}
				@Override
				public void onAdPaused() {}
			});	
	        
	        wallAd.loadAd();	    			    			
    	} catch (Exception ex) {
    		Log.v("LEADBOLT_WALL_ACTIVITY", "INTERSTITIAL");
    	}
	}    
	
	/**
	 * Shows a RevMob fullscreen ad and keeps a wall AdController in wallAd as backup. Only a
	 * received ad updates the entry minute, and a missing ad loads the backup.
	 */
	public final void showRevMobInterstitial() {		
        try {
    	    wallAd = new AdController(activeInstance, "YOUR_LEADBOLT_WALL_ID");
        	final DesktopActivity activity = this;
        	RevMobAdsListener adListener = new RevMobAdsListener() {
				
				@Override
				public void onRevMobAdReceived() {
					SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
		    		Editor edit = prefs.edit();				
				    edit.putInt("minutoEntry", activity.minute);			
				    edit.commit();
				}
				
				@Override
				public void onRevMobAdNotReceived(String arg0) {
					activity.wallAd.loadAd();
				}
				
				@Override
				public void onRevMobAdDisplayed() {}
				
				@Override
				public void onRevMobAdDismiss() {}
				
				@Override
				public void onRevMobAdClicked() {}
			};
            revMob.showFullscreen(activeInstance, adListener);
		} catch (Exception ex) {
			Log.v("REV_MOV_PREFERENCES", "INTERSTITIAL");
		}			
	}	
	
	private void showAppnextBubble() {
		try {
			appnextBubble = new Appnext(this);
			String AppnextID = "YOUR_APPNEXT_APP_ID";
			// Selected country codes get their own app ID. Other Latin American matches share one
			// ID, and everything else keeps the default.
			if ("BR".equals(countryCode)) {
				AppnextID = "YOUR_APPNEXT_APP_ID_BR";
			} else if ("MX".equals(countryCode)) {
				AppnextID = "YOUR_APPNEXT_APP_ID_MX";
			} else if ("CO".equals(countryCode)) {
				AppnextID = "YOUR_APPNEXT_APP_ID_CO";
			} else if ("DE".equals(countryCode)) {
				AppnextID = "YOUR_APPNEXT_APP_ID_DE";
			} else if ("TR".equals(countryCode)) {
				AppnextID = "YOUR_APPNEXT_APP_ID_TR";
			} else if ("AR".equals(countryCode)) {
				AppnextID = "YOUR_APPNEXT_APP_ID_AR";
			} else if ("US".equals(countryCode)) {
				AppnextID = "YOUR_APPNEXT_APP_ID_US";
			} else if (isLatinAmericanCountry()) {				
				AppnextID = "YOUR_APPNEXT_APP_ID_LATAM";
			}
			appnextBubble.setAppID(AppnextID);
			final DesktopActivity activity = this;
	    	// With no ads, the minute and region pick the fallback. For example, minute 20 on a
	    	// Spanish-language locale gives the offer wall, and minute 10 in DE gives
	    	// showLeadboltInterstitial.
	    	appnextBubble.setNoAdsInterface(new NoAdsInterface(){
	    		@Override
	    		public void noAds(){
	    			if ((minute > 15 && isLatinAmericanCountry()) || minute > 30 || isSouthAmericanCountry()) {
	    				activity.showOfferWall(true);
	    			} else {
	    	    		showLeadboltInterstitial();
	    			}
	    		}
		    });
			appnextBubble.setPopupOpenedInterface(new PopupOpenedInterface() {				
				@Override
				public void popupOpened() {
					SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
		    		Editor edit = prefs.edit();				
				    edit.putInt("minutoEntry", activity.minute);			
				    edit.commit();
					Flags.preview = true;
				}
			});				        
	        
    		// The entry minute is stored before the bubble shows, so the throttle applies even if
    		// no popup opens.
    		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
    		Editor edit = prefs.edit();				
		    edit.putInt("minutoEntry", minute);			
		    edit.commit();			
	        
	    	appnextBubble.showBubble();
    	} catch (Exception ex) {
    		Log.v("AppNext_PREFERENCES", "INTERSTITIAL");
    	}			
	}	
	
	/**
	 * Sets cacheLoading before calling loadAdToCache. handleExit later calls loadAd on cacheAd,
	 * and completion or close of that ad finishes the activity.
	 */
	public final void loadCacheAd() {
		try {
	        if (cacheAd != null) {
	        	cacheAd.destroyAd();
	        	activeInstance.finish();
	        } 
			cacheAd = new AdController(this, "YOUR_LEADBOLT_CACHE_ID", new AdListener() {				
					@Override
					public void onAdCached() {}
					@Override
					public void onAdCompleted() {
						activeInstance.finish();
					}
					@Override
					public void onAdAlreadyCompleted() {
						activeInstance.finish();
					}
					@Override
					public void onAdFailed() {}
					@Override
					public void onAdLoaded() {}
					@Override
					public void onAdClosed() {
						activeInstance.finish();
					}
					@Override
					public void onAdClicked() {
					}
					@Override
					public void onAdProgress() {}
					@Override
					public void onAdResumed() {}
					@Override
					public void onAdPaused() {}
				});
			cacheLoading = true;
			cacheAd.loadAdToCache();
		} catch (Exception ex) {}        	
	}
	
    /**
     * Either slot may be null if the layout lacks its view id.
     */
    private void removeBanners() {
    	if (startAppBanner != null && adLayout != null) {
    		adLayout.removeView(startAppBanner);
    	}
    	if (bannerContainer != null) {
			bannerContainer.removeAllViews();
		}
    }
    
    /**
     * Matches twelve listed codes, which include US, AU, CA, JP and MY as well as European ones.
     * These drive the banner choice and the cache preload.
     */
    private boolean isEuropeanCountry() {
    	return "DE".equals(countryCode) || "US".equals(countryCode) || "IT".equals(countryCode) || 
			"GB".equals(countryCode) || "AU".equals(countryCode) || "RU".equals(countryCode) || 
			"CA".equals(countryCode) || "JP".equals(countryCode) || "FR".equals(countryCode) || 
			"NL".equals(countryCode) || "MY".equals(countryCode) || "CH".equals(countryCode);
    }    
    
    /**
     * Also true for any Spanish or Portuguese locale language, whatever the country, so an es-ES
     * device counts.
     */
    private boolean isLatinAmericanCountry() {
    	return "BR".equals(countryCode) || "MX".equals(countryCode) || "AR".equals(countryCode) || 
                "PE".equals(countryCode) || "PY".equals(countryCode) || "EC".equals(countryCode) || 
                "CL".equals(countryCode) || "UY".equals(countryCode) || "BO".equals(countryCode) || 
                "VE".equals(countryCode) || "CO".equals(countryCode) ||
                "es".equals(getResources().getConfiguration().locale.getLanguage()) ||
                "pt".equals(getResources().getConfiguration().locale.getLanguage());
    }
    
    /**
     * Same codes as isLatinAmericanCountry without BR, MX and AR, and without the language test.
     */
    private boolean isSouthAmericanCountry() {
    	return "PE".equals(countryCode) || "PY".equals(countryCode) || "EC".equals(countryCode) || 
                "CL".equals(countryCode) || "UY".equals(countryCode) || "BO".equals(countryCode) || 
                "VE".equals(countryCode) || "CO".equals(countryCode);
    }
    
}
