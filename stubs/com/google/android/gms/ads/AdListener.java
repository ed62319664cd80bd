/*
 * Stand-in for the ads SDK's AdListener (the real SDK is served by no registry here).
 * Receives the ad's events; every callback does nothing unless overridden.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }
}
