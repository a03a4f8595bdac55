package com.selleto.burma;

/**
 * The values here are the ids listed in R$styleable.IconPreference, in the same order.
 */
public final class R$attr {
    public static final int entryIcons = 2130771969;
    public static final int icon = 2130771968;
}
