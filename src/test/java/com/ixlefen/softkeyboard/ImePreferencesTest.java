/*
 * Opens the settings activity under Robolectric and checks that it goes straight to
 * ImePreferenceFragment, with no header list. The test also checks that the first category and
 * entry carry the language titles. Clicking the entry must start the system's subtype settings
 * with this keyboard service's id. Titles are compared as English strings.
 */
package com.ixlefen.softkeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.provider.Settings;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImePreferencesTest {

    @Test
    public void opensOnTheFragmentWhoseEntryPicksALanguage() {
        ImePreferences activity = Robolectric.buildActivity(ImePreferences.class).setup().get();
        assertEquals("Emoji Smart Keyboard Settings", activity.getTitle().toString());
        assertFalse(activity.hasHeaders());
        PreferenceFragment fragment = (PreferenceFragment) activity.getFragmentManager().getFragments().get(0);
        assertEquals(ImePreferenceFragment.class, fragment.getClass());

        PreferenceCategory category = (PreferenceCategory) fragment.getPreferenceScreen().getPreference(0);
        assertEquals("Language", category.getTitle().toString());
        Preference picker = category.getPreference(0);
        assertEquals("Select language", picker.getTitle().toString());

        ListView list = fragment.getView().findViewById(android.R.id.list);
        // Row 0 of the list is the category, so the picker entry sits at position 1.
        list.performItemClick(null, 1, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_INPUT_METHOD_SUBTYPE_SETTINGS, intent.getAction());
        // The service class lies outside the app's package, so the short id keeps the full class
        // name after the slash.
        assertEquals("com.mobile.studio.emoji/com.ixlefen.softkeyboard.SoftKeyboard",
                intent.getStringExtra(Settings.EXTRA_INPUT_METHOD_ID));
    }
}
