/*
 * Dialog button handler that closes MainActivity; the rating dialog uses it for its decline
 * button.
 */
package com.ixlefen.ui;

import android.content.DialogInterface;

class ExitClickListener implements DialogInterface.OnClickListener {
	final MainActivity activity;
	ExitClickListener(MainActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();

	}

}
