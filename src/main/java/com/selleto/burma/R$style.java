package com.selleto.burma;

public final class R$style {
    /**
     * Theme applied to the preferences screen.
     */
    public static final int PreferencesTheme = 2131165184;
}
