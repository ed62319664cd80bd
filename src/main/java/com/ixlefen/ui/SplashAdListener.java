/*
 * Moves the splash screen on from ad events. It shows the interstitial once loaded unless the
 * splash is finishing, opens MainActivity when the ad is closed, and schedules a delayed launch if
 * loading fails.
 */
package com.ixlefen.ui;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

class SplashAdListener extends AdListener {
	final SplashScreen splashScreen;

	SplashAdListener(SplashScreen splashScreen) {
		this.splashScreen = splashScreen;
	}
	
	@Override
    public void onAdClosed() {
		splashScreen.openMainActivity(); 
		Log.d(SplashScreen.TAG,"======onAdClosed====");
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
    splashScreen.scheduleMain();    	    	
    Log.d(SplashScreen.TAG, "======onAdFailedToLoad====");
    }

    @Override
    public void onAdLoaded() {
      if (!splashScreen.isFinishing()) {
             splashScreen.interstitialAd.show();
        }
    Log.d(SplashScreen.TAG,"======onAdLoaded====");       
    }
}
