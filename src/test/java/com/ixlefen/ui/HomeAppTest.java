/*
 * Checks the app's splash, home and how-to screens under Robolectric against the ads stubs. Ads
 * never load unless a test calls fillNextLoadForTest first, so each test decides whether an
 * interstitial appears. The splash tests weigh the timed move to MainActivity against a shown ad.
 * The home test clicks each button and reads the intent it started. The back tests run the rating
 * dialog through its answers, whose outcome is kept in the shared preferences named rater. A
 * shadow counts calls to the system input method picker, since Robolectric shows none.
 */
package com.ixlefen.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.mobile.studio.emoji.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowInputMethodManager;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HomeAppTest.PickerShadow.class)
public class HomeAppTest {

    /** Counts the input method picker being opened, which the system would show. */
    @Implements(InputMethodManager.class)
    public static class PickerShadow extends ShadowInputMethodManager {
        /**
         * Static and not reset between tests, so the check for exactly 1 holds only while a single
         * test opens the picker.
         */
        static int pickerShown;

        @Implementation
        protected void showInputMethodPicker() {
            pickerShown++;
        }
    }

    /**
     * Each getNextStartedActivity call takes the oldest started intent off the queue, so intents
     * are read in the order they were started.
     */
    private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertStarted(Class<?> activity) {
        assertEquals(activity.getName(), app.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void splashOpensMainActivityAfterTheAdFailsToLoad() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        assertSame(splash.logoAnimation, splash.logoView.getAnimation());
        // Running only the tasks due now delivers the stub's load failure, yet nothing starts; the
        // move to MainActivity comes only after a delay of up to 3 seconds.
        idle();
        assertNull(app.getNextStartedActivity());
        assertFalse(splash.isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertStarted(MainActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashShowsALoadedAdAndClosingItOpensMainActivity() {
        // Set before building, because setup also runs the main looper, so the load is answered at
        // once and the ad shows without an extra idle.
        InterstitialAd.fillNextLoadForTest();
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        assertTrue(splash.interstitialAd.isShowingForTest());
        // With the ad showing, five seconds pass without a start; only closing the ad moves on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertNull(app.getNextStartedActivity());

        splash.interstitialAd.closeForTest();
        assertStarted(MainActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void homeButtonsDoTheirJobs() {
        InterstitialAd.fillNextLoadForTest();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        main.findViewById(R.id.main_enable_keyboard).performClick();
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, app.getNextStartedActivity().getAction());

        main.findViewById(R.id.main_set_default).performClick();
        // Set-default both shows the loaded ad and opens the picker once.
        assertTrue(main.interstitialAd.isShowingForTest());
        assertEquals(1, PickerShadow.pickerShown);

        main.findViewById(R.id.how_to_set).performClick();
        assertStarted(HowToSetup.class);
        assertTrue(main.openedHowToSetup);

        main.findViewById(R.id.feedback).performClick();
        Intent mail = app.getNextStartedActivity();
        // Feedback goes to a named mail app, with a mailto address, a plain/text type, a subject
        // and a body.
        assertEquals("com.google.android.gm", mail.getComponent().getPackageName());
        assertEquals("mailto:feedback@support.example", mail.getDataString());
        assertEquals("plain/text", mail.getType());
        assertEquals("Emoji Smart Keyboard Feedback!", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.hasExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void howToSetupShowsItsThreeTexts() {
        HowToSetup howTo = Robolectric.buildActivity(HowToSetup.class).setup().get();
        for (int id : new int[] {R.id.textView1, R.id.textView2, R.id.textView3}) {
            assertTrue(((TextView) howTo.findViewById(id)).getText().toString().contains("Emoji Smart Keyboard"));
        }
    }

    private static MainActivity pressBack() {
        // No ad is filled, so idling delivers the load failure and back then opens the rating
        // dialog instead of an ad.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.onBackPressed();
        return main;
    }

    private static boolean showRater() {
        // Defaults to true, so a missing key means the dialog still shows.
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences("rater", Context.MODE_PRIVATE)
                .getBoolean("show_rater", true);
    }

    private static void click(int button) {
        // Clicks the newest dialog Robolectric recorded, i.e. the one the last back press opened.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }

    @Test
    public void backAsksForARatingUntilRated() {
        MainActivity main = pressBack();
        assertFalse(main.isFinishing());
        // The negative answer finishes the screen but leaves show_rater true, so the next back
        // asks again.
        click(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(main.isFinishing());
        assertTrue(showRater());

        main = pressBack();
        // The positive answer clears show_rater and opens the store page for this package.
        click(AlertDialog.BUTTON_POSITIVE);
        assertFalse(showRater());
        assertEquals(Uri.parse("market://details?id=com.mobile.studio.emoji"), app.getNextStartedActivity().getData());
        assertTrue(main.isFinishing());

        // Clearing the recorded dialogs lets the null check prove the third back press, now with
        // show_rater false, shows no dialog.
        ShadowAlertDialog.reset();
        main = pressBack();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(main.isFinishing());
    }

    @Test
    public void rateNowOpensTheWebPageWhenNoStoreAppIsThere() {
        // With activity checking on, starting an intent that nothing resolves fails. The store
        // link therefore fails and only the registered web page resolves.
        app.checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://play.google.com/store/apps/details?id=com.mobile.studio.emoji"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(web, browser);

        MainActivity main = pressBack();
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals(web.getData(), app.getNextStartedActivity().getData());
        assertTrue(main.isFinishing());
    }

    @Test
    public void backShowsALoadedAdAndStays() {
        // A loaded ad takes the back press: it shows, no rating dialog appears and the screen
        // stays open.
        InterstitialAd.fillNextLoadForTest();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onBackPressed();
        assertTrue(main.interstitialAd.isShowingForTest());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(main.isFinishing());
    }
}
