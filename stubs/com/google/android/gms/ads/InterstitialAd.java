/*
 * Stand-in for the ads SDK's InterstitialAd (the real SDK is served by no registry here).
 * There is no network, so no ad fills: each load reports failure later on the main thread, to
 * the listener set by then. isLoaded() stays false and show() shows nothing. Only a test's own
 * call to fillNextLoadForTest() makes a load succeed, and closeForTest() closes a shown ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {
    /** The error code this stand-in reports: there is no network. */
    private static final int NO_NETWORK = 2;

    private static boolean fillNextLoad;

    private AdListener adListener;
    private boolean loaded;
    private boolean showing;

    public InterstitialAd(Context context) {
    }

    /**
     * The id is ignored in this stub, while the SDK's loadAd throws IllegalStateException when no
     * ad unit id was set.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = fillNextLoad;
                fillNextLoad = false;
                if (adListener == null) {
                    return;
                }
                if (loaded) {
                    adListener.onAdLoaded();
                } else {
                    adListener.onAdFailedToLoad(NO_NETWORK);
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (loaded) {
            loaded = false;
            showing = true;
        }
    }

    public boolean isShowingForTest() {
        return showing;
    }

    /** For tests alone: the next load answered succeeds. */
    public static void fillNextLoadForTest() {
        fillNextLoad = true;
    }

    /** For tests alone: the user closes the shown ad. */
    public void closeForTest() {
        showing = false;
        if (adListener != null) {
            adListener.onAdClosed();
        }
    }
}
