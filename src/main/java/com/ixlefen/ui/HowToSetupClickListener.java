/*
 * Button handler that flags on MainActivity that setup help was opened, then starts HowToSetup;
 * MainActivity.onResume clears the flag.
 */
package com.ixlefen.ui;

import android.content.Intent;
import android.view.View;

class HowToSetupClickListener implements View.OnClickListener {
	final MainActivity activity;

	HowToSetupClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.openedHowToSetup = true;
		Intent i = new Intent(activity, HowToSetup.class);
		activity.startActivity(i);
	}
}
