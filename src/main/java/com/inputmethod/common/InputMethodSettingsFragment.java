/*
 * Builds a preference screen in code whose first category holds one entry; clicking that entry
 * starts the system's input method subtype settings for this package's input method service. The
 * service id is found by asking the package manager which service in this package handles the
 * input method interface. onCreate must run before the two title setters, because they write to
 * the category and entry it creates. Subclasses add their own entries after calling it.
 */
package com.inputmethod.common;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.provider.Settings;
import android.view.inputmethod.InputMethod;

/**
 * Settings screen of an input method. It starts with a category holding a language-picker entry,
 * which opens the system's subtype (language) settings for this package's input method.
 * Subclasses add their own preferences after it.
 */
public abstract class InputMethodSettingsFragment extends PreferenceFragment {

	private PreferenceCategory settingsCategory;
	private Preference languagePicker;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Context context = getActivity();
		// The screen must be set first, because the next steps fetch it again with
		// getPreferenceScreen.
		setPreferenceScreen(getPreferenceManager().createPreferenceScreen(context));
		settingsCategory = new PreferenceCategory(context);
		// The category joins the screen before the entry joins the category, so it is attached to
		// the preference manager by the time it takes a child.
		getPreferenceScreen().addPreference(settingsCategory);
		languagePicker = new Preference(context);
		final Intent intent = new Intent(Settings.ACTION_INPUT_METHOD_SUBTYPE_SETTINGS);
		intent.putExtra(Settings.EXTRA_INPUT_METHOD_ID, getInputMethodId(context));
		languagePicker.setIntent(intent);
		settingsCategory.addPreference(languagePicker);
	}

	/**
	 * The id the system gives the input method service that this package declares.
	 */
	private static String getInputMethodId(Context context) {
		final Intent query = new Intent(InputMethod.SERVICE_INTERFACE).setPackage(context.getPackageName());
		// Takes the first matching service. An empty result makes get(0) throw, and with several
		// services the package manager's order decides which one is used.
		final ServiceInfo service = context.getPackageManager().queryIntentServices(query, 0).get(0).serviceInfo;
		// The short form leaves the class name whole when it is outside the package, e.g. package
		// com.mobile.studio.emoji with class com.ixlefen.softkeyboard.SoftKeyboard gives
		// com.mobile.studio.emoji/com.ixlefen.softkeyboard.SoftKeyboard.
		return new ComponentName(service.packageName, service.name).flattenToShortString();
	}

	public void setSettingsCategoryTitle(int resId) {
		settingsCategory.setTitle(resId);
	}

	public void setLanguagePickerTitle(int resId) {
		languagePicker.setTitle(resId);
	}
}
