/*
 * Ad callbacks for MainActivity's interstitial that only write debug log lines under
 * MainActivity's tag; loading, failing or closing an ad changes no state.
 */
package com.ixlefen.ui;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

class MainAdListener extends AdListener {
	final MainActivity activity;

	MainAdListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public void onAdClosed() {		
		Log.d(MainActivity.TAG,"======onAdClosed====");
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
    Log.d(MainActivity.TAG, "======onAdFailedToLoad====");
    }

    @Override
    public void onAdLoaded() {
    Log.d(MainActivity.TAG,"======onAdLoaded====");       
    }
}
