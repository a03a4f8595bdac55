package com.selleto.burma;

public final class R$id {
    public static final int about_content = 2131296256;
    public static final int action_share = 2131296277;
    public static final int desktopabout = 2131296273;
    public static final int desktopadView = 2131296259;
    public static final int desktopdayapp = 2131296274;
    public static final int desktopeventsview = 2131296258;
    public static final int desktopexit = 2131296276;
    public static final int desktopnewapps = 2131296275;
    public static final int desktopsettings = 2131296272;
    public static final int desktopwallpaperconfig = 2131296271;
    public static final int icon = 2131296261;
    /**
     * Unlike the other ids in this class, this value lies outside the 0x7f000000 range used for
     * app resources.
     */
    public static final int iconpref = 16842752;
    public static final int image_list_view_row_radio_button = 2131296264;
    public static final int image_list_view_row_table_layout = 2131296262;
    public static final int image_list_view_row_text_view = 2131296263;
    public static final int prefsadswiew = 2131296270;
    public static final int relative_layout_activity = 2131296257;
    public static final int relative_layout_preferences = 2131296269;
    public static final int seekBarPrefBarContainer = 2131296268;
    public static final int seekBarPrefUnitsLeft = 2131296267;
    public static final int seekBarPrefUnitsRight = 2131296265;
    public static final int seekBarPrefValue = 2131296266;
    public static final int wallpaper_content = 2131296260;
}
