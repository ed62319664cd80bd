/*
 * Home screen with four image buttons for input method settings, the input method picker, setup
 * help and feedback. Each button uses a small listener class that holds this activity. An
 * interstitial ad is requested at creation and shared with the picker listener. Back shows that ad
 * if it is loaded. Otherwise it shows a rating dialog until Rate Now stores show_rater as false,
 * and after that back behaves normally.
 */
package com.ixlefen.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.mobile.studio.emoji.R;

public class MainActivity extends Activity {
	/**
	 * Log tag also used by MainAdListener.
	 */
	static final String TAG = MainActivity.class.getSimpleName();	
	/**
	 * Set by HowToSetupClickListener and cleared in onResume; nothing else here reads it.
	 */
	boolean openedHowToSetup;
	private ImageView enableKeyboardButton;
	private ImageView setDefaultButton;
	private ImageView howToButton;
	private ImageView feedbackButton;
	InterstitialAd interstitialAd;		

	/**
	 * Created as field initializers, so they exist before onCreate attaches them to the buttons.
	 */
	private View.OnClickListener enableKeyboardListener = new InputSettingsClickListener(this);
	
	private View.OnClickListener setDefaultListener = new InputPickerClickListener(this);
	
	private View.OnClickListener howToListener = new HowToSetupClickListener(this);

	private View.OnClickListener feedbackListener = new FeedbackClickListener(this);

	public MainActivity() {
		openedHowToSetup = false;
	}	

	private void initAds() {  
		
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.intrestial_ad_unit_id));
        // This listener only logs, so a closed or failed ad triggers no reload.
        interstitialAd.setAdListener(new MainAdListener(this));               
        requestAd();
    }    
    

    private void requestAd() {
    	
        AdRequest adRequest = new AdRequest.Builder().build();      
        interstitialAd.loadAd(adRequest);
    }
	
	@Override
	public void onBackPressed() 
	{		
		// A loaded ad takes this back press; neither the rating dialog nor leaving happens.
		if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
		}
		else
		{
	    // Private "rater" preferences. show_rater stays true until Rate Now stores false.
	    SharedPreferences prefs = getApplicationContext()
				.getSharedPreferences("rater", Context.MODE_PRIVATE);
		boolean showrater = prefs.getBoolean("show_rater", true);
		final SharedPreferences.Editor editor = prefs.edit();		
		// The dialog cannot be cancelled, so it ends only through Rate Now, which stores the flag
		// and opens the store, or No,Thanks; both finish the activity.
		if(showrater)
		{
			new AlertDialog.Builder(this)
					.setIcon(R.drawable.icon1)
					.setTitle("Emoji Smart Keyboard")				
					.setCancelable(false)
					.setMessage(
							"Thanks For Downloading...!!! \nPlease take some time to rate this application..!!!")
					.setPositiveButton("Rate Now", new RateClickListener(this,editor))
					.setNegativeButton("No,Thanks", new ExitClickListener(this))
					.show();
	     }else
		  {
		      super.onBackPressed();
		  }
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initAds();
		setContentView(R.layout.main);
		
		enableKeyboardButton = findViewById(R.id.main_enable_keyboard);
		enableKeyboardButton.setOnClickListener(enableKeyboardListener);

		setDefaultButton = findViewById(R.id.main_set_default);
		setDefaultButton.setOnClickListener(setDefaultListener);

		howToButton = findViewById(R.id.how_to_set);
		howToButton.setOnClickListener(howToListener);

		feedbackButton = findViewById(R.id.feedback);
		feedbackButton.setOnClickListener(feedbackListener);
		
	}

	@Override
	public void onResume() {
		super.onResume();
		// Resets the flag on return from setup help.
		if (openedHowToSetup) {
			openedHowToSetup = false;		
		}
	}
}
