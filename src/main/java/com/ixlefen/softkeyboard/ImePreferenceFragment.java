/*
 * Settings fragment that sets its category and language-picker titles from string resources, then
 * loads the ime_preferences XML.
 */
package com.ixlefen.softkeyboard;

import android.os.Bundle;

import com.inputmethod.common.InputMethodSettingsFragment;
import com.mobile.studio.emoji.R;

public class ImePreferenceFragment extends InputMethodSettingsFragment {

	@Override
	public void onCreate(final Bundle icicle) {
		super.onCreate(icicle);
		setSettingsCategoryTitle(R.string.language_selection_title);
		setLanguagePickerTitle(R.string.select_language);
		addPreferencesFromResource(R.xml.ime_preferences);
		
	}
}
