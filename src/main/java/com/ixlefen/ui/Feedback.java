/*
 * Opens an email compose screen prefilled with a fixed recipient, subject and body. The intent
 * names one mail app's compose activity by class, rather than letting the system pick a handler.
 */
package com.ixlefen.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class Feedback {

	public static void sendFeedback(Context context) {

		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.parse("mailto:feedback@support.example"), "plain/text");
		intent.setClassName("com.google.android.gm",
				"com.google.android.gm.ComposeActivityGmail");
		intent.putExtra(Intent.EXTRA_SUBJECT, "Emoji Smart Keyboard Feedback!");
		intent.putExtra(Intent.EXTRA_TEXT,
				"Write your feedback, any suggestions below:\n\n");

		context.startActivity(intent);
	}
}
