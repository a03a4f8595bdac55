package com.selleto.burma;

/**
 * The fotoN and iconoN ids are consecutive, so code that steps through them by arithmetic depends
 * on this order.
 */
public final class R$drawable {
    public static final int foto1 = 2130837504;
    public static final int foto2 = 2130837505;
    public static final int foto3 = 2130837506;
    public static final int foto4 = 2130837507;
    public static final int foto5 = 2130837508;
    public static final int icon = 2130837509;
    public static final int icono1 = 2130837510;
    public static final int icono2 = 2130837511;
    public static final int icono3 = 2130837512;
    public static final int icono4 = 2130837513;
    public static final int icono5 = 2130837514;
}
