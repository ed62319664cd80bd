/*
 * Opens the input method settings as a single fragment. getIntent adds extras that make
 * PreferenceActivity show ImePreferenceFragment directly without a header list, and
 * isValidFragment rejects any other fragment name.
 */
package com.ixlefen.softkeyboard;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.mobile.studio.emoji.R;

/**
 * Settings activity for the input method.
 */
public class ImePreferences extends PreferenceActivity {

	@Override
	public Intent getIntent() {
		// Copies the original intent, so the extras do not change the intent returned by super.
		final Intent intent = new Intent(super.getIntent());
		intent.putExtra(EXTRA_SHOW_FRAGMENT, ImePreferenceFragment.class.getName());
		intent.putExtra(EXTRA_NO_HEADERS, true);
		return intent;
	}

	@Override
	protected boolean isValidFragment(String fragmentName) {
		return ImePreferenceFragment.class.getName().equals(fragmentName);
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.settings_name);
	}
}
