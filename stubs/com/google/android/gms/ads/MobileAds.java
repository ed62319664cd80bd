/*
 * Stand-in for the ads SDK's MobileAds (the real SDK is served by no registry here).
 * Starting the SDK does nothing: there is no ad network to reach.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, String applicationCode) {
    }
}
