/*
 * Launch screen that plays a zoom animation on the logo while it initializes the mobile ads SDK
 * and requests an interstitial ad. Leaving for MainActivity is driven by SplashAdListener:
 * immediately after the ad is closed, or splashDelay after a load failure through scheduleMain.
 * The animation callbacks are empty, so the end of the animation triggers nothing. onDestroy drops
 * any pending delayed launch.
 */
package com.ixlefen.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.mobile.studio.emoji.R;

public class SplashScreen extends Activity implements
		Animation.AnimationListener {
		
	Animation logoAnimation;
	ImageView logoView;
	/**
	 * Milliseconds between a failed ad load and the launch of MainActivity.
	 */
	private static int splashDelay = 3000;
	InterstitialAd interstitialAd;
	static final String TAG = SplashScreen.class.getSimpleName();	
	
	private void initAds() {        
		
        // Create the InterstitialAd and set the adUnitId (interstitial ad unit ID).
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.intrestial_ad_unit_id));
      

        requestAd();
    }    
    

    private void requestAd() {
    	
        AdRequest adRequest = new AdRequest.Builder().build();
      
        interstitialAd.loadAd(adRequest);

        interstitialAd.setAdListener(new SplashAdListener(this));
    }

	/**
	 * Binds to the looper of the thread that creates the splash, the main thread.
	 */
	private final Handler handler = new Handler();

	/**
	 * The launch is removed when the splash is destroyed, e.g. when the user leaves it with back.
	 */
	final void scheduleMain() {
		// LaunchMainRunnable calls openMainActivity when the delay ends.
		handler.postDelayed(new LaunchMainRunnable(this), splashDelay);
	}

	@Override
	protected void onDestroy() {
		// A null token removes every callback and message on this handler, not only the launch
		// task.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * Finishing after the start keeps back in MainActivity from returning here; the transition
	 * override right after startActivity applies the fade.
	 */
	final void openMainActivity() {
		startActivity(new Intent(this, MainActivity.class));
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		// The SDK is initialized before initAds creates and loads the ad.
		MobileAds.initialize(getApplicationContext(),
                getString(R.string.app_id));
		initAds();
		logoView = findViewById(R.id.imgLogo);
		logoAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.zoom_in);
		logoAnimation.setAnimationListener(this);
		logoView.startAnimation(logoAnimation);
	}

	/**
	 * Navigation does not wait for the logo animation.
	 */
	@Override
	public void onAnimationEnd(Animation animation) {		
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {		
	}
}
