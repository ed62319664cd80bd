/*
 * Button handler that first shows MainActivity's interstitial ad if it has finished loading, then
 * opens the system input method picker.
 */
package com.ixlefen.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class InputPickerClickListener implements View.OnClickListener {
	final MainActivity activity;

	InputPickerClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		
		if (activity.interstitialAd != null && activity.interstitialAd.isLoaded()) {
			activity.interstitialAd.show();
		}
		InputMethodManager imeManager = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// If the service lookup returns null, the picker is skipped.
		if (imeManager != null) {
			imeManager.showInputMethodPicker();
		}
	}
}
