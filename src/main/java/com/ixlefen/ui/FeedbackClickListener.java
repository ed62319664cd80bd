/*
 * Button handler that opens the feedback composer, using MainActivity as the context that starts
 * it.
 */
package com.ixlefen.ui;

import android.view.View;

class FeedbackClickListener implements View.OnClickListener {
	final MainActivity activity;

	FeedbackClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Feedback.sendFeedback(activity);
	}
}
