package com.selleto.burma;

/**
 * String ids. The summary and title pairs belong to preference entries in R$xml.settings.
 */
public final class R$string {
    public static final int allow_double_click_summary = 2131034137;
    public static final int allow_double_click_title = 2131034136;
    public static final int app_name = 2131034124;
    public static final int author = 2131034125;
    public static final int desktopabout_label = 2131034117;
    public static final int desktopabout_shortcut = 2131034119;
    public static final int desktopabout_text = 2131034118;
    public static final int desktopabout_title = 2131034116;
    public static final int desktopday_app = 2131034138;
    public static final int desktopexit_label = 2131034114;
    public static final int desktopexit_shortcut = 2131034115;
    public static final int desktopnew_apps = 2131034142;
    public static final int desktopsettings_label = 2131034112;
    public static final int desktopsettings_shortcut = 2131034113;
    public static final int desktopwallpaperconfig_label = 2131034121;
    public static final int desktopwallpaperconfig_shortcut = 2131034123;
    public static final int desktopwallpaperconfig_text = 2131034122;
    public static final int desktopwallpaperconfig_title = 2131034120;
    public static final int dialogtitlephoto = 2131034148;
    public static final int exit_no = 2131034145;
    public static final int exit_question = 2131034143;
    public static final int exit_yes = 2131034144;
    public static final int interactive_summary = 2131034131;
    public static final int interactive_title = 2131034130;
    public static final int mc_offer = 2131034135;
    public static final int mc_rate = 2131034134;
    public static final int mc_share = 2131034133;
    public static final int screensaver_summary = 2131034140;
    public static final int screensaver_title = 2131034139;
    public static final int settings_shortcut = 2131034127;
    public static final int settings_title = 2131034126;
    public static final int speed_summary = 2131034141;
    public static final int speed_title = 2131034132;
    public static final int sumaryphoto = 2131034147;
    public static final int titlephoto = 2131034146;
    public static final int transparent_summary = 2131034129;
    public static final int transparent_tittle = 2131034128;
}
