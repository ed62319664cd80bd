/*
 * Button handler that opens the system input method settings, where the keyboard can be enabled.
 */
package com.ixlefen.ui;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class InputSettingsClickListener implements View.OnClickListener {
	final MainActivity activity;

	InputSettingsClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(
				Settings.ACTION_INPUT_METHOD_SETTINGS));
	}
}
