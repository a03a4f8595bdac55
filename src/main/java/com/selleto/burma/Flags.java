/*
 * Process-wide static flags: preview starts null and the rest start false.
 */
package com.selleto.burma;

public final class Flags {
     public static Boolean preview;
     public static Boolean paused = false;
     public static Boolean offerWallConfirmed = false;
     public static boolean active = false;
    

}
