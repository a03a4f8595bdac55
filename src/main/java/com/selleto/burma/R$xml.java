package com.selleto.burma;

public final class R$xml {
    /**
     * Preference screen definitions. wallpaper is the live wallpaper's metadata and settings is
     * the preference hierarchy.
     */
    public static final int settings = 2130968576;
    public static final int wallpaper = 2130968577;
}
