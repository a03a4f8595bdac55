package com.selleto.burma;

/**
 * Generated resource ids. Each value must match the compiled resource table, so editing one by
 * hand breaks lookups.
 */
public final class R$array {
    public static final int codigofoto = 2131099650;
    public static final int iconfoto = 2131099649;
    public static final int textofoto = 2131099648;
}
