/*
 * Drives the settings screen the way the app reaches it: each test opens the main screen, picks
 * the settings menu item and takes the activity that started. It then clicks widgets and checks
 * toasts, view state and the SharedPreferences files the screen writes, with file and key names
 * spelled out as the screen must use them. Rewards are handed in by calling the rewarded ad's
 * listener directly. Points, theme and the ad-free period persist in preferences, so later
 * openings within one test see what earlier ones stored.
 */
package com.cytazo.savestatusforwa;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;

import e.d.b.a.e.a.ph;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The settings screen. */
public class SettingsTest extends AppHost {

    /**
     * Goes through launchToMain on every call, so each call yields a new SettingsActivity; the
     * cast throws ClassCastException if the menu item starts any other screen.
     */
    static SettingsActivity openSettings() throws Exception {
        MainActivity main = launchToMain();
        shadowOf(main).clickMenuItem(R.id.hide_ads_icons);
        return (SettingsActivity) next(main);
    }

    @Test
    public void settingsSaveStatusesEarnPointsRemoveAdsAndGoBack() throws Exception {
        // Created before settings opens, so the file is already there when the data saver switch
        // is turned on.
        file("WhatsApp/Media/.Statuses/s.jpg", "s");
        SettingsActivity settings = openSettings();
        settings.dataSaverSwitch.performClick();
        assertTrue(storage("Status Saver/s.jpg").exists());
        assertTrue(prefs("MyPrefsFile1").getBoolean("switchSaveData", false));

        settings.earnPointsButton.performClick();
        assertEquals("This feature is not available yet", ShadowToast.getTextOfLatestToast());
        // With zero points the timer button refuses to start, so the earn-points button stays on
        // screen.
        settings.adsTimerButton.performClick();
        assertEquals("Earn 1 Point First", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, settings.earnPointsButton.getVisibility());

        // The reward comes only from a test's own call, through the listener the ad was given.
        settings.rewardAd.c.b.M0(new ph());
        assertEquals("Your Points: 1", settings.pointsText.getText().toString());
        assertEquals(1, prefs("Score").getInt("ScorePoints", 0));
        assertTrue(settings.adsTimerDisplay.getText().toString().startsWith("Ads Removed Until: "));
        assertEquals(View.GONE, settings.earnPointsButton.getVisibility());
        // The countdown ticks on the main looper. One second after the reward it reads 47:59:59, a
        // 48-hour period (172800 s) less the one second idled.
        idle(1000);
        assertEquals("47:59:59", settings.adsTimerButton.getText().toString());

        // The screen handles back itself: it starts the main screen and finishes, rather than
        // returning to the one below.
        settings.onBackPressed();
        Intent back = shadowOf(settings).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // A new task in place of this one, so main screens do not pile up.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, back.getFlags());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void darkThemeSwitchRestartsSettingsAndThemesEveryScreen() throws Exception {
        SettingsActivity settings = openSettings();
        // The switch stores switchkey in MyPrefsFile, sets the night mode and restarts settings by
        // finishing and starting a new SettingsActivity.
        settings.themeSwitch.performClick();
        assertTrue(prefs("MyPrefsFile").getBoolean("switchkey", false));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertTrue(settings.isFinishing());
        Intent restart = shadowOf(settings).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), restart.getComponent().getClassName());

        int dark = ContextCompat.getColor(app(), R.color.darkPrimary);
        // Every screen opened after the switch, not just settings, must resolve colorPrimary to
        // darkPrimary.
        for (Class<?> screen : new Class<?>[]{SplashActivity.class, MainActivity.class, DirectMessageActivity.class, SettingsActivity.class}) {
            android.app.Activity activity = open(new Intent(app(), screen));
            TypedValue primary = new TypedValue();
            activity.getTheme().resolveAttribute(R.attr.colorPrimary, primary, true);
            assertEquals(screen.getSimpleName(), dark, primary.data);
        }
        // The restarted settings reads the stored key back into its switch.
        assertTrue(((SettingsActivity) open(restart)).themeSwitch.isChecked());
        // The default night mode is static for the whole process, so it is put back for the tests
        // that run after this one.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }

    @Test
    public void pointsAddUpAcrossVisitsAndEachExpiredPeriodSpendsOne() throws Exception {
        // Future/DateTime holds dates in this 12-hour form with an AM/PM marker.
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss a");
        prefs("Score").edit().putInt("ScorePoints", 1).commit();
        SettingsActivity settings = openSettings();
        assertEquals("Your Points: 1", settings.pointsText.getText().toString());
        settings.rewardAd.c.b.M0(new ph());
        assertEquals(2, prefs("Score").getInt("ScorePoints", 0));

        // Not yet expired: nothing is spent.
        prefs("Future").edit().putString("DateTime", format.format(new Date(System.currentTimeMillis() + 60000))).commit();
        openSettings();
        assertEquals(2, prefs("Score").getInt("ScorePoints", 0));

        // A period that ended a minute ago: each opening spends one point, taking 2 to 1 here, and
        // two more openings leave 0, not a negative count.
        prefs("Future").edit().putString("DateTime", format.format(new Date(System.currentTimeMillis() - 60000))).commit();
        settings = openSettings();
        assertEquals(1, prefs("Score").getInt("ScorePoints", 0));
        assertEquals("Your Points: 1", settings.pointsText.getText().toString());
        openSettings();
        openSettings();
        assertEquals(0, prefs("Score").getInt("ScorePoints", 0));
    }

    @Test
    public void adRemovalTimerResumesAfterStopAndEndsWhenItsTimePassed() throws Exception {
        SettingsActivity settings = openSettings();
        settings.rewardAd.c.b.M0(new ph());
        // onStop and onStart are called directly to act as leaving and coming back; after 5 s away
        // the period is still running.
        settings.onStop();
        idle(5000);
        settings.onStart();
        assertTrue(settings.timerOn_Off);
        assertEquals(View.GONE, settings.earnPointsButton.getVisibility());

        settings.onStop();
        // The ad-free end lives in prefs/endTime, the same file and key the remove-ads countdown
        // in ToolsTest reads. Moving it into the past while stopped makes onStart end the period.
        prefs("prefs").edit().putLong("endTime", System.currentTimeMillis() - 1).commit();
        settings.onStart();
        assertFalse(settings.timerOn_Off);
        assertEquals(View.VISIBLE, settings.earnPointsButton.getVisibility());
        assertEquals(View.GONE, settings.adsTimerButton.getVisibility());
        assertEquals(View.GONE, settings.adsTimerDisplay.getVisibility());
    }
}
