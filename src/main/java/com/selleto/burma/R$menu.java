package com.selleto.burma;

public final class R$menu {
    /**
     * Menu resource id. Its items are the desktop* and action_share ids in R$id.
     */
    public static final int menu = 2131230720;
}
