// Stand-in for the AdMob SDK's AdSize, which is not served here: the one size ADHelper names.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize MEDIUM_RECTANGLE = new AdSize();
}
