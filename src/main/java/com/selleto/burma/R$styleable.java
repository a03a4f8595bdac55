package com.selleto.burma;

public final class R$styleable {
    /**
     * Attribute ids read from the IconPreference styleable. The index constants below are
     * positions in this array.
     */
    public static final int[] IconPreference = {2130771968, 2130771969};
    public static final int IconPreference_entryIcons = 1;
    public static final int IconPreference_icon = 0;
}
