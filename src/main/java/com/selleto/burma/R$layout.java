package com.selleto.burma;

/**
 * Layout ids. Views are looked up by the R$id values, which must exist in the inflated layout.
 */
public final class R$layout {
    public static final int desktopabout = 2130903040;
    public static final int desktopactivity = 2130903041;
    public static final int desktopwallpaperconfig = 2130903042;
    public static final int icon_list_preference = 2130903043;
    public static final int icon_list_preference_image_row = 2130903044;
    public static final int seek_bar_preference = 2130903045;
    public static final int settingsads = 2130903046;
}
