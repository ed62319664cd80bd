/*
 * Setup help screen: inflates the how_to_setup layout and fills its three text views with a title
 * and two bulleted steps, one for enabling the keyboard in system settings and one for switching
 * the active input method.
 */
package com.ixlefen.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.mobile.studio.emoji.R;

public class HowToSetup extends Activity {

	public TextView titleView;
	public TextView enableStepView;
	public TextView inputStepView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Must come before the findViewById calls, since those look up views in this inflated
		// layout.
		setContentView(R.layout.how_to_setup);

		titleView = findViewById(R.id.textView1);
		titleView.setText("HOW TO ENABLE Emoji Smart Keyboard?");

		enableStepView = findViewById(R.id.textView2);
		enableStepView
				.setText(" \u2022 Enable Emoji Smart Keyboard,\nFirst go to HOME -> Setting -> Language & Keyboard, and then check the Emoji Smart Keyboard to ENABLE it.");

		inputStepView = findViewById(R.id.textView3);
		inputStepView
				.setText(" \u2022 To use Keyboard, you need to change the input method,\n Change the input method by holding the Text Box, and select the Input Method, then choose Emoji Smart Keyboard");

	}

}
