/*
 * Runs the live wallpaper's settings screen and decides which ads to show around it. onCreate
 * loads the preference XML and reads the clock and the stored "minuto" value. From minute
 * arithmetic and the locale it picks one banner, plus one full-screen ad once at least two minutes
 * have passed or the clock went backwards. Each show method builds one ad object and, if that ad
 * fails, calls another show method, so a failure walks a chain of ad networks. Successful ads
 * write the current minute back to "minuto", and some also write an hour key that the static
 * getters read back.
 */
package com.selleto.burma;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.appnext.appnextsdk.Appnext;
import com.ironsource.mobilcore.CallbackResponse;
import com.ironsource.mobilcore.MobileCore;
import com.revmob.RevMob;
import com.revmob.RevMobAdsListener;
import com.revmob.ads.banner.RevMobBanner;
import com.revmob.ads.popup.RevMobPopup;
import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.banner.Banner;
import com.xwoslacmbbpcqvqvo.AdController;
import com.xwoslacmbbpcqvqvo.AdListener;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Random;

public class Preferences extends PreferenceActivity {

	/**
	 * Both defaults are 100, which a real minute (0–59) can never be, so reading 100 means the key
	 * was never written. defaultMinute drives the first-run branch in onCreate; defaultMinuteEntry
	 * is only returned by getMinuteEntry.
	 */
	private static int defaultMinuteEntry=100;
	private static int defaultMinute=100;
	/**
	 * Clock values captured in onCreate. minute is refreshed in onResume and is what every ad
	 * listener writes to "minuto"; hour is what the hour-shown keys record.
	 */
	int minute;
	int hour;
	private Calendar calendar;
	private int year;
	private String country;
	/**
	 * Handed as the Activity to every ad SDK call; it stays null until onCreate assigns it.
	 */
	private Preferences instance = null;
	private RevMob revMob;
	private RevMobBanner revMobBanner;
	private Appnext appnext;
	/**
	 * Set only when the launching intent carries the DOUBLE_CLICK_ACCESS extra with that same
	 * string as its value; it switches onCreate to a different interstitial rotation.
	 */
	private boolean doubleClickAccess=false;
	private RevMobPopup revMobPopup;
	/**
	 * Several show methods reassign these. wallAd is set by the wall, rich and RevMob fullscreen
	 * paths, so only the latest object is held and destroyed in onDestroy.
	 */
	AdController wallAd, bannerAd,interstitialAd;
	private Banner startAppBanner;
	private LinearLayout bannerContainer;
	private RelativeLayout adLayout;
	StartAppAd startAppAd;
	private int second;
	private int dayOfYear;

	@Override
	@SuppressWarnings("deprecation")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
		Flags.paused = true;
		
		try {
			//Random para escolher o minuto do contador para exibir o anuncio
			calendar = new GregorianCalendar();	
			second = calendar.get(Calendar.SECOND);
			minute = calendar.get(Calendar.MINUTE);
			hour = calendar.get(Calendar.HOUR_OF_DAY);
			dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);

			year = calendar.get(Calendar.YEAR);
		} catch (Exception e) {
			// If reading the calendar throws, the clock fields come from Random instead, year is
			// fixed, and dayOfYear keeps its default of 0.
			Random rand = new Random();
			second = rand.nextInt(60);
			minute = rand.nextInt(60);
			hour = rand.nextInt(365);
			year = 2015;
		}		

		SharedPreferences	prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// Minute of the last recorded full-screen ad, or 100 when none was ever stored.
		int minutoAd = prefs.getInt("minuto", defaultMinute);	

		// Read once here. isLatinLocale and the Appnext choice both use country, so it must be set
		// before either runs.
		country = this.getResources().getConfiguration().locale.getCountry();


		// instance is this Preferences. It is assigned before any show method passes it to an ad
		// SDK.
		instance = this;
		// The RevMob session started here is used by showRevMobBanner, showRevMobPopup and
		// showRevMobFullscreen, so none of them may run before this line.
		revMob = RevMob.start(instance);

		//double click access button to another app
		try {
			Bundle extras = getIntent().getExtras();
			if (extras != null) {
				// The extra is matched by value, not just presence; onKeyDown sends exactly this
				// pair to DesktopActivity. In this mode MobileCore and StartApp are initialized
				// here and adMobilecoreExitShown is reset to false.
				if ("DOUBLE_CLICK_ACCESS".equals(extras.getString("DOUBLE_CLICK_ACCESS"))){
					doubleClickAccess=true;
					MobileCore.init(this, "YOUR_MOBILECORE_DEV_HASH", MobileCore.LOG_TYPE.PRODUCTION, MobileCore.AD_UNITS.ALL_UNITS);
					SharedPreferences mobilePrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
					SharedPreferences.Editor edit = mobilePrefs.edit();
					edit.putBoolean ("adMobilecoreExitShown", false);
					edit.commit();
					StartAppAd.init(this, "YOUR_STARTAPP_DEV_ID", "YOUR_STARTAPP_APP_ID");
				}
			}
		} catch (Exception e) { }


		// The ad containers exist only after setContentView, so clearAdViews and every banner
		// method must run after this line.
		setContentView(R.layout.activity_preferences);
		bannerContainer = (LinearLayout) this.findViewById(R.id.adbl);
		adLayout = (RelativeLayout)findViewById(R.id.adsView);
		
		SharedPreferences mobilePrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// Save the value
		SharedPreferences.Editor editor = mobilePrefs.edit();
		// Written as false on every open. Only a successful showLeadBoltBanner load sets it back
		// to true, and onConfigurationChanged rebuilds the banner only while it is true.
		editor.putBoolean ("isLeadBolt",false);
		editor.commit();
		
		try {
			clearAdViews();

			// Banner rotation by minute. Outside Latin locales, minute 12 fails 12%8 and 12%11 and
			// gets the AdController banner, while minute 24 passes 24%8 and gets StartApp. Minute
			// 22 fails both StartApp tests, and 22%11==0 picks RevMob. Minute 0 always lands on
			// StartApp.
			if( ((minute%4==0) && isLatinLocale()) || (minute%8==0) ){
				showStartAppBanner();
			}else if ( minute%11 == 0){
				showRevMobBanner();
			}else{
				showLeadBoltBanner();
			}
		} catch (Exception e) { 
			showLeadBoltBanner();
		}

		// Minutes since the last recorded full-screen ad; it is only used when minutoAd is not the
		// 100 value.
		int timePassed=minute-minutoAd;

		//se intervalo menor q zero...exibir(em casos de pular data e hora, ex brasil que muda meia noite no domingo a data sem sinc com internet)
		if(minutoAd==100){
			// On first launch no interstitial is shown, but the stored minute is set five minutes
			// back. For example, at minute 3 it stores -2, and reopening at minute 3 gives
			// timePassed 5, which passes the test below.
			minutoAd=minute;
			minutoAd-=5;
			SharedPreferences.Editor editorMinuto = mobilePrefs.edit();
			editorMinuto.putInt ("minuto", minutoAd);
			editorMinuto.commit();
		}else{
			boolean showInterstitial=false;
			// If the stored minute is 10, opening at 11 gives 1 and nothing is shown, while
			// opening at 12 gives 2 and an ad is chosen. A stored 58 and a current 3 give -55,
			// which also shows an ad across the hour wrap.
			if(timePassed>=2 || timePassed<0){
				showInterstitial=true;
			}

			if(showInterstitial){
				SharedPreferences.Editor editorIter = mobilePrefs.edit();
				// Reset to false each time an interstitial is about to be chosen; nothing in this
				// file reads it.
				editorIter.putBoolean ("adIterationInterstitialPref", false);
				editorIter.commit();

				if((year>=2014) && (dayOfYear>=0)){

					if(doubleClickAccess){
						// Double-click rotation. In a Latin locale, minute 16 goes to RevMob;
						// outside one, 16%3 fails and 16%2 picks StartApp. Minute 6 goes to the
						// offerwall, and odd minutes not divisible by 3 reach
						// showLeadBoltInterstitial.
						if(isLatinLocale() && (minute%8==0)){
							showRevMobFullscreen();
						}else if( minute%3 == 0){
							showMobileCoreOfferwall();
						}else if( minute%2 == 0){
							showStartAppInterstitial();
						}else{
							showLeadBoltInterstitial();
						}
					}else{	
						try {
							
							// The order matters because several tests overlap. For example, minute
							// 15 is odd but below 30 and divisible by 3, so it goes to StartApp.
							// Minute 39 goes to the offerwall, except once an offerwall was confirmed
							// in this process, where it falls to 39%13==0 and RevMob.
							if(minute%2==0 || ((minute < 30) && (minute%3==0))){
								showStartAppInterstitial();
							}else if(( minute%3 == 0) && !Flags.offerWallConfirmed){
								showMobileCoreOfferwall();
							}else if( minute%13 == 0){
								showRevMobFullscreen();
								
							}else if(((country.equals("TR") && (minute >30)) || isLatinLocale()) && (minute > 40)){
								// Because minute > 40 is required as well, this branch is taken
								// for TR or a Latin locale only from minute 41 on. For example,
								// minute 41 in BR is odd and at least 30, and it fails 41%3 and
								// 41%13, so it lands here.
								showRevMobFullscreen();
								
							}else if(second > 50){
								// second is only captured in onCreate. Minute 37 outside those
								// locales reaches here at second 55 and gets the rich ad; at
								// second 20 it gets the wall instead.
								showLeadBoltRich();
								
							}else{
								showLeadBoltWall();
								
							}
							
						} catch (Exception e) {
							showLeadBoltWall();
						}
					}

				}
			}
		}



		// The more-apps button's placement depends on the country. Other Latin locales, such as PE
		// or a Spanish-language device, share the Latin placement, and everything else uses the
		// default one.
		appnext = new Appnext(this);

		//appnext menu gif
		if( "BR".equals(country) ){
			appnext.addMoreAppsRight("YOUR_APPNEXT_PLACEMENT_ID_BR");
		} else if( "MX".equals(country) ){
			appnext.addMoreAppsRight("YOUR_APPNEXT_PLACEMENT_ID_MX");
		}else if( "CO".equals(country) ){
			appnext.addMoreAppsRight("YOUR_APPNEXT_PLACEMENT_ID_CO");
		}else if( "DE".equals(country) ){
			appnext.addMoreAppsRight("YOUR_APPNEXT_PLACEMENT_ID_DE");
		}else if( "TR".equals(country) ){
			appnext.addMoreAppsRight("YOUR_APPNEXT_PLACEMENT_ID_TR");
		}else if( "AR".equals(country) ){
			appnext.addMoreAppsRight("YOUR_APPNEXT_PLACEMENT_ID_AR");
		}else if( "US".equals(country) ){
			appnext.addMoreAppsRight("YOUR_APPNEXT_PLACEMENT_ID_US");
		}else if (isLatinLocale()){
			appnext.addMoreAppsRight("YOUR_APPNEXT_PLACEMENT_ID_LATIN");
		}else{
			appnext.addMoreAppsRight("YOUR_APPNEXT_PLACEMENT_ID_DEFAULT");
		}
		
	}

	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen,
			Preference preference) {
		// Returning true marks the click as consumed. The wallpaper key leaves intercept false, so
		// the default preference handling still runs after its intent starts.
		boolean intercept = false;
		if (preference.getKey().equals("desktopday_app")) {
			showMobileCoreOfferwall();
			intercept = true;
		} else if (preference.getKey().equals("desktopnew_apps")) {
			showLeadBoltWall();
			intercept = true;
		} else if (preference.getKey().equals("desktopwallpaperconfig")) {
			try {
				// On Android 4.1 and later, ACTION_CHANGE_LIVE_WALLPAPER with this app's Wallpaper
				// component opens its preview directly. If that intent cannot start, and on older
				// versions, the generic live wallpaper chooser opens instead.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){//android 4.1
					try {
						Intent intent = new Intent(
								WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
						intent.putExtra(
								WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
								new ComponentName(this, Wallpaper.class));
						startActivity(intent);
					} catch (Exception e) {
						Intent intent = new Intent(
								WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
						startActivity(intent);
					}	
				}else{
					Intent intent = new Intent(
							WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
					startActivity(intent);
				}
			} catch (Exception e) {
				// Reached only if the chooser cannot start either; it then opens this app's own
				// wallpaper configuration screen.
				Intent intent = new Intent(this, DesktopWallpaperConfig.class);	
				startActivity(intent);
			}
		}else if (preference.getKey().equals("desktopour_apps")) {
			if((year>=2014) && (dayOfYear>=0)){
				Intent intent = new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("https://play.google.com/store/apps/developer?id=Example%20Developer"));
				startActivity(intent);
			}

			intercept = true;
		} 
		return intercept;
	}


	@Override
	protected void onResume() {
		super.onResume();

		//pega minuto para verifica se ja se passou um intervalo para mostrar mobilecore
		calendar = new GregorianCalendar();
		// Only minute is refreshed. Listeners that fire after a resume record the new minute,
		// while hour, second and the ad choices made in onCreate stay as they were.
		minute = calendar.get(Calendar.MINUTE);
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			if(appnext!=null){
				// The Appnext bubble is hidden whenever the screen leaves the foreground;
				// onDestroy and the back key do the same.
				appnext.hideBubble();
			}
		} catch (Exception e) { }
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// A single try covers every step, so an exception from one step skips the steps after
			// it but never escapes onDestroy.
			clearAdViews();
			
			if(wallAd !=null) wallAd.destroyAd();
			if(bannerAd !=null) bannerAd.destroyAd();
			if(interstitialAd !=null) interstitialAd.destroyAd();
			
			if(revMobBanner != null && bannerContainer != null){bannerContainer.removeView(revMobBanner);}
			
			if(appnext!=null){
				appnext.hideBubble();
			}
		} catch (Exception e) {}
	}

	/** Get the current value of the transparent option from the shared preferences */
	public static boolean isTransparent(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context)
				.getBoolean("transparent", true);
	}
	
	/**
	 * Defaults to true when the key was never stored, like isTransparent.
	 */
	public static boolean isInteractive(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context)
				.getBoolean("interactive", true);
	}
	
	/**
	 * Returns 40 when no speed was stored.
	 */
	public static int getSpeedBar(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context)
				.getInt("speedBar", 40);
	}

	/**
	 * Stored and returned as a String, with "1" when unset.
	 */
	public static String getChangeFotoList(Context context) {
		return  PreferenceManager.getDefaultSharedPreferences(context)
				.getString("changeFotoList","1");
	}

	/**
	 * Returns 100 when unset, the same never-written value as defaultMinute.
	 */
	public static int getMinuteEntry(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context)
				.getInt("minutoEntry", defaultMinuteEntry);
	}

	/**
	 * True only after a showLeadBoltBanner load in the current screen session, since onCreate
	 * writes false each time.
	 */
	public static boolean isLeadBolt(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context)
				.getBoolean("isLeadBolt", false);
	}

	public static boolean isAllowDoubleClick(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context)
				.getBoolean("allowDoubleClick", true);
	}
	
	
	/**
	 * Hour (0–23) of the last confirmed offerwall, written by showMobileCoreOfferwall; -1 means it
	 * was never recorded.
	 */
	public static int getMobilecoreHourShown(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context)
				.getInt("mobilecoreHourShown", -1);
	}
	
	/**
	 * Written by showLeadBoltWall's onAdLoaded; -1 means never.
	 */
	public static int getLeadwallHourShown(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context)
				.getInt("leadwallHourShown", -1);
	}
	
	/**
	 * Written by showLeadBoltInterstitial's onAdLoaded; -1 means never.
	 */
	public static int getLeadentryHourShown(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context)
				.getInt("leadentryHourShown", -1);
	}
	
	/**
	 * Set true on an offerwall confirmation and reset to false when the screen opens in
	 * double-click mode.
	 */
	public static boolean isAdMobilecoreExitShown(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context)
				.getBoolean("adMobilecoreExitShown", false);
	}
	
	
	/**
	 * Replaces any current banner with an AdController banner. A failed load falls back to the
	 * StartApp banner, and a successful one sets isLeadBolt.
	 */
	private void showLeadBoltBanner()
    {
		try {	
			DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            final int width = metrics.widthPixels;	

			clearAdViews();
			
			// Releases the previous AdController banner before the field points at the new one;
			// onConfigurationChanged reaches this path on every rotation.
			if(bannerAd !=null) bannerAd.destroyAd();
			
			final Preferences activity = this;
	
			bannerAd = new AdController(instance, "YOUR_LEADBOLT_BANNER_ID", new AdListener(){
				@Override
				public void onAdCached()
				{}
				@Override
				public void onAdLoaded()
				{
					SharedPreferences mobilePrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
					// Save the value
					SharedPreferences.Editor editor = mobilePrefs.edit();
					editor.putBoolean ("isLeadBolt",true);
					editor.commit();
				}
				@Override
				public void onAdFailed()
				{
					activity.showStartAppBanner();
				}

				@Override
				public void onAdClosed()
				{}

				@Override
				public void onAdProgress()
				{}

				@Override
				public void onAdCompleted()
				{}

				@Override
				public void onAdAlreadyCompleted()
				{}

				@Override
				public void onAdResumed()
				{}

				@Override
				public void onAdPaused()
				{}

				@Override
				public void onAdClicked()
				{}
			});
	        
			// Displays 320 px wide or narrower get a docking margin of 20, wider ones 10.
			if(width <= 320)
				bannerAd.setAdditionalDockingMargin(20);
			else
				bannerAd.setAdditionalDockingMargin(10);
			
	        bannerAd.loadAd();	      
		} catch (Exception e) {
			Log.v("LEADBOLT_ACTIVITY","BANNER");
		}
    }
	
	/**
	 * Shows a RevMob banner in bannerContainer. The AdController created first is not loaded here;
	 * onRevMobAdNotReceived loads it, so it appears only when RevMob has no ad.
	 */
	private void showRevMobBanner() {
		try {
			if(revMobBanner != null && bannerContainer != null){bannerContainer.removeView(revMobBanner);}
			clearAdViews();
			
			bannerAd = new AdController(instance, "YOUR_LEADBOLT_BANNER_ID");
			bannerAd.setAdditionalDockingMargin(10);
			
			final Preferences activity = this;
			
			RevMobAdsListener revListener = new RevMobAdsListener() {
				@Override
				public void onRevMobAdReceived() {
				}
				@Override
				public void onRevMobAdNotReceived(String message) {
					activity.bannerAd.loadAd();
				}
				@Override
				public void onRevMobAdDismiss() {
				}
				@Override
				public void onRevMobAdDisplayed() {
				}
				@Override
				public void onRevMobAdClicked() {
				}
			};
	
			revMobBanner = revMob.createBanner(instance, revListener);	        
			bannerContainer.addView(revMobBanner);
		} catch (Exception e) {
			Log.v("REVMOB_PREFERENCES","BANNER"); 
		}
	}
	
	/**
	 * Public because the AdController banner listener calls it on failure. After clearing the
	 * other banners, it places the StartApp banner centered at the bottom of adLayout.
	 */
	public void showStartAppBanner() {
		try{
			clearAdViews();
			
			startAppBanner = new Banner(this);
		    RelativeLayout.LayoutParams bannerParameters =
		       new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
		          RelativeLayout.LayoutParams.WRAP_CONTENT);
		    bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
		    bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		    adLayout.addView(startAppBanner, bannerParameters);
	    }catch (Exception e) {
			Log.v("StartApp_ACTIVITY","BANNER"); 
		}
	}
	
	/**
	 * Loads an AdController entry interstitial. On load it records the minute and
	 * leadentryHourShown; on failure it tries the RevMob popup.
	 */
	private void showLeadBoltInterstitial(){
		
		try{
			final Preferences activity = this;
			
			interstitialAd = new AdController(instance, "YOUR_LEADBOLT_ENTRY_ID", new AdListener(){
				@Override
				public void onAdCached()
				{}
				@Override
				public void onAdLoaded()
				{
					SharedPreferences mobilePrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		
					// Edit the shared preferences & save value for minute show the interstitial ad
					SharedPreferences.Editor minuteEditor = mobilePrefs.edit();
					minuteEditor.putInt ("minuto", activity.minute);
					minuteEditor.commit();
					
					SharedPreferences.Editor hourEditor = mobilePrefs.edit();
					hourEditor.putInt ("leadentryHourShown", activity.hour);
					hourEditor.commit();
				}
				@Override
				public void onAdFailed()
				{
					activity.showRevMobPopup();
				}
	
				@Override
				public void onAdClosed()
				{}
	
				@Override
				public void onAdProgress()
				{}
	
				@Override
				public void onAdCompleted()
				{}
	
				@Override
				public void onAdAlreadyCompleted()
				{}
	
				@Override
				public void onAdResumed()
				{}
	
				@Override
				public void onAdPaused()
				{}
	
				@Override
				public void onAdClicked()
				{}
			});
	    
			interstitialAd.loadAd();
		} catch (Exception e) {
			Log.v("LEADBOLT_PREFERENCE","INTERSTITIAL"); 
		}
	}
	
	/**
	 * The fresh AdController interstitial is kept as the popup's fallback and loaded only if
	 * RevMob reports no ad. That fallback has no listener, so only the RevMob success path records
	 * the minute.
	 */
	public void showRevMobPopup() {
		try {
			interstitialAd = new AdController(instance, "YOUR_LEADBOLT_ENTRY_ID");
			final Preferences activity = this;
	
			RevMobAdsListener revListener = new RevMobAdsListener() {
				@Override
				public void onRevMobAdReceived() {				
					SharedPreferences mobilePrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		        	
		        	// Edit the shared preferences & save value for minute show the interstitial ad
					SharedPreferences.Editor minuteEditor = mobilePrefs.edit();
	        		minuteEditor.putInt ("minuto", activity.minute);
	        		minuteEditor.commit();
				}
				@Override
				public void onRevMobAdNotReceived(String message) {
					activity.interstitialAd.loadAd();
				}
				@Override
				public void onRevMobAdDismiss() {
				}
				@Override
				public void onRevMobAdDisplayed() {
				}
				@Override
				public void onRevMobAdClicked() {
				}
			};
			revMobPopup = revMob.createPopup(instance, revListener);
			revMobPopup.show();
		} catch (Exception e) { 
			Log.v("REVMOB_PREFERENCE","INTERSTITIAL");
		}
	}
	
	/**
	 * Loads the AdController wall. On failure the chain runs to the StartApp interstitial, then
	 * the offerwall, then RevMob fullscreen, and ends in a listener-less AdController wall.
	 */
	private void showLeadBoltWall(){
	
		try{
			final Preferences activity = this;
	
			wallAd = new AdController(instance, "YOUR_LEADBOLT_WALL_ID", new AdListener(){
				@Override
				public void onAdCached()
				{}
	
				@Override
				public void onAdLoaded()
				{
					SharedPreferences mobilePrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			
					// Edit the shared preferences & save value for minute show the interstitial ad
					SharedPreferences.Editor minuteEditor = mobilePrefs.edit();
					minuteEditor.putInt ("minuto", activity.minute);
					minuteEditor.commit();
					
					SharedPreferences.Editor hourEditor = mobilePrefs.edit();
					hourEditor.putInt ("leadwallHourShown", activity.hour);
					hourEditor.commit();
				}
	
				@Override
				public void onAdFailed()
				{
					activity.showStartAppInterstitial();
				}
	
				@Override
				public void onAdClosed()
				{}
	
				@Override
				public void onAdProgress()
				{}
	
				@Override
				public void onAdCompleted()
				{}
	
				@Override
				public void onAdAlreadyCompleted()
				{}
	
				@Override
				public void onAdResumed()
				{}
	
				@Override
				public void onAdPaused()
				{}
	
				@Override
				public void onAdClicked()
				{}
			});
	    
			wallAd.loadAd();
		} catch (Exception e) {
			Log.v("LEADBOLT_WALL_PREFERENCES","INTERSTITIAL");
		}
	}
	
	/**
	 * Uses the same wallAd field as the wall, so one replaces the other. On failure it goes to
	 * RevMob fullscreen in Latin locales and to StartApp otherwise.
	 */
	private void showLeadBoltRich(){
	
		try{
			final Preferences activity = this;
			wallAd = new AdController(instance, "YOUR_LEADBOLT_RICH_ID",new AdListener(){
				@Override
				public void onAdCached()
				{}
	
				@Override
				public void onAdLoaded()
				{
					SharedPreferences mobilePrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
					
					// Edit the shared preferences & save value for minute show the interstitial ad
					SharedPreferences.Editor minuteEditor = mobilePrefs.edit();
					minuteEditor.putInt ("minuto", activity.minute);
					minuteEditor.commit();
				}
				@Override
				public void onAdFailed()
				{
					if(isLatinLocale()){
						activity.showRevMobFullscreen();
					}else{
						activity.showStartAppInterstitial();
					}
				}
	
				@Override
				public void onAdClosed()
				{}
	
				@Override
				public void onAdProgress()
				{}
	
				@Override
				public void onAdCompleted()
				{}
	
				@Override
				public void onAdAlreadyCompleted()
				{}
	
				@Override
				public void onAdResumed()
				{}
	
				@Override
				public void onAdPaused()
				{}
	
				@Override
				public void onAdClicked()
				{}
			});
	    
			wallAd.loadAd();
		} catch (Exception e) {
			Log.v("LEADBOLT_RICH_PREFERENCES","INTERSTITIAL");
		}
	}
	
	/**
	 * Keeps an AdController wall in wallAd as the fallback and loads it only on
	 * onRevMobAdNotReceived. This is the last step of the wall, rich, StartApp and offerwall
	 * chains.
	 */
	public void showRevMobFullscreen() {
		try {
			wallAd = new AdController(instance, "YOUR_LEADBOLT_WALL_ID");
			final Preferences activity = this;
	
			RevMobAdsListener listener = new RevMobAdsListener() {
				@Override
				public void onRevMobAdReceived() {   
					
					SharedPreferences mobilePrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
	        		// Edit the shared preferences & save value for minute show the interstitial ad
					SharedPreferences.Editor minuteEditor = mobilePrefs.edit();
		        	minuteEditor.putInt ("minuto", activity.minute);
		        	minuteEditor.commit();
				}
				@Override
				public void onRevMobAdNotReceived(String message) {
					activity.wallAd.loadAd();
				}
				@Override
				public void onRevMobAdDismiss() {
					
				}
				@Override
				public void onRevMobAdDisplayed() {
					
				}
				@Override
				public void onRevMobAdClicked() {
					
				}
			};
			revMob.showFullscreen(instance, listener);
		} catch (Exception e) { 
			Log.v("REV_MOV_PREFERENCES","INTERSTITIAL");
		}
	}
	
	/**
	 * Shows the offerwall only if MobileCore reports it ready, otherwise RevMob fullscreen. A
	 * confirmation records the minute, mobilecoreHourShown and adMobilecoreExitShown in three
	 * separate commits.
	 */
	private void showMobileCoreOfferwall(){
		try{
			final Preferences activity = this;
			//CallBack
			CallbackResponse cb = new CallbackResponse() {
	
				@Override
				public void onConfirmation(CallbackResponse.TYPE type) {
					//verificar quando foi mostrado
		        	SharedPreferences mobilePrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
					
		        	// Edit the shared preferences & save value for minute show the interstitial ad
					SharedPreferences.Editor edits = mobilePrefs.edit();
		        	edits.putInt ("minuto", activity.minute); 
		        	edits.commit();
		        	
		        	// Edit the shared preferences & save value for hour time mobilecore was shown
					SharedPreferences.Editor editHour = mobilePrefs.edit();
		        	editHour.putInt ("mobilecoreHourShown", activity.hour); 
		        	editHour.commit();
		        	
		        	SharedPreferences.Editor adMobilecoreExit = mobilePrefs.edit();
		        	adMobilecoreExit.putBoolean ("adMobilecoreExitShown", true); 
		        	adMobilecoreExit.commit();
				}
			};

			if (MobileCore.isOfferwallReady()) {
				//ShowOfferWall
				MobileCore.showOfferWall(instance, cb);
			}else { 
				showRevMobFullscreen();
			}
		} catch (Exception e) { 
			// On any exception, MobileCore is initialized here with the same arguments as in the
			// double-click path, and nothing is shown on this call.
			MobileCore.init(instance, "YOUR_MOBILECORE_DEV_HASH", MobileCore.LOG_TYPE.PRODUCTION, MobileCore.AD_UNITS.ALL_UNITS);
			Log.v("MOBILECORE_PREFERENCES","INTERSTITIAL");
		}
	}

	/**
	 * Shows the StartApp interstitial as soon as it is received and then records the minute. On
	 * failure it hands over to the offerwall.
	 */
	public void showStartAppInterstitial() {
		try{
			startAppAd = new StartAppAd(instance);
			final Preferences activity = this;
			
			startAppAd.loadAd(new AdEventListener() {
	            @Override
	            public void onReceiveAd(Ad ad) {
	            	startAppAd.showAd();
	            
	            	SharedPreferences mobilePrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		
		        	// Edit the shared preferences & save value for minute show the interstitial ad
					SharedPreferences.Editor minuteEditor = mobilePrefs.edit();
		        	minuteEditor.putInt ("minuto", activity.minute); 
		        	minuteEditor.commit();
	            }

	            @Override
	            public void onFailedToReceiveAd(Ad ad) {
	            	activity.showMobileCoreOfferwall();
	            }
	        });
		} catch (Exception e) { 
			Log.v("StartApp_PREFERENCES","INTERSTITIAL");
		 }
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// back key returns to the desktop activity
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try {
				if(appnext!=null){
					appnext.hideBubble();
				}
			} catch (Exception e) { }
			// Back finishes this screen and reopens DesktopActivity with the DOUBLE_CLICK_ACCESS
			// extra, and SINGLE_TOP reuses an instance already on top. The method returns false
			// for every key, back included.
			finish();
			
			Intent intent = new Intent(this, DesktopActivity.class);
			intent.putExtra("DOUBLE_CLICK_ACCESS", "DOUBLE_CLICK_ACCESS");
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
	    	startActivity(intent);
		}
		return false;
	}
	
	/**
	 * Removes the StartApp banner from adLayout and every child of bannerContainer, which holds
	 * the RevMob banner. The null checks let it run even when those views are absent.
	 */
	private void clearAdViews(){
		
		if(startAppBanner != null && adLayout != null){
			adLayout.removeView(startAppBanner);
		}
		
		if(bannerContainer!=null){
			bannerContainer.removeAllViews();
			}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfiguration)
	{
		super.onConfigurationChanged(newConfiguration);
		// Rebuilds the banner only when an AdController banner exists and its last load succeeded,
		// so the new width picks the matching margin.
		final boolean isLeadBolt = isLeadBolt(getApplicationContext());

		if(bannerAd != null && isLeadBolt)
		{
			bannerAd.destroyAd();
			showLeadBoltBanner();
		}
	}

	/**
	 * True for the listed Latin American country codes, or when the current language is Spanish or
	 * Portuguese. country comes from onCreate, while the language is read on every call.
	 */
	private boolean isLatinLocale(){
		return (country.equals("BR") || country.equals("MX") || country.equals("AR") || country.equals("PE") || country.equals("PY") || country.equals("EC") 
				|| country.equals("CL") || country.equals("UY") || country.equals("BO") || country.equals("CO") || country.equals("VE") 
				|| ("es").equals(this.getResources().getConfiguration().locale.getLanguage()) || checkPortuguese());
	}
	
	private boolean checkPortuguese(){
		return ("pt").equals(this.getResources().getConfiguration().locale.getLanguage());
	}
}
