/*
 * Rating dialog button handler: turns the rating prompt off for good, opens this app's store
 * listing, and closes MainActivity.
 */
package com.ixlefen.ui;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

class RateClickListener implements DialogInterface.OnClickListener {	
	final MainActivity activity;
	final SharedPreferences.Editor editor;	
	
	RateClickListener(MainActivity activity,SharedPreferences.Editor editor) {
		this.activity = activity;
		this.editor = editor;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		 editor.putBoolean("show_rater", false);
         // Commit writes the flag synchronously before the activity finishes, so later back
         // presses read false.
         editor.commit();	
		Uri uri = Uri.parse("market://details?id="
				+ activity.getPackageName());
		Intent gotoMarket = new Intent(Intent.ACTION_VIEW, uri);
		// Tries the store app's scheme first; if no app handles it, the ActivityNotFoundException
		// branch opens the store's web page instead.
		try {
			activity.startActivity(gotoMarket);
		} catch (ActivityNotFoundException e) {
			activity.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("http://play.google.com/store/apps/details?id="
							+ activity.getPackageName())));
		}
		activity.finish();
	}	
}
