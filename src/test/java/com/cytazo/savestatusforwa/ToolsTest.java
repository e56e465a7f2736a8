/*
 * Tests the screens that the floating-buttons screen opens, each reached through tool(). Direct
 * messaging is run against missing and installed apps by changing Robolectric's package manager.
 * The remove-ads countdown is run against main-looper time and the prefs file that keeps its state
 * across onStop and onStart.
 */
package com.cytazo.savestatusforwa;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The screens that FloatingButtonsActivity opens. */
public class ToolsTest extends AppHost {

    /**
     * Each call starts from launchToMain and picks ic_floating1. T comes from the caller's
     * variable, so a button that starts another activity throws ClassCastException at the
     * assignment.
     */
    static <T extends Activity> T tool(int buttonId) throws Exception {
        MainActivity main = launchToMain();
        shadowOf(main).clickMenuItem(R.id.ic_floating1);
        Activity tools = next(main);
        tools.findViewById(buttonId).performClick();
        return open(shadowOf(tools).getNextStartedActivity());
    }

    @Test
    public void directMessageSendsToTheChosenAppWithTheCountryCode() throws Exception {
        DirectMessageActivity screen = tool(R.id.open_direct_message);
        assertEquals("+91", screen.countryText.getText().toString());
        ((Spinner) screen.findViewById(R.id.actv)).setSelection(11);
        // idle(0) lets the spinner's selection callback run before the code is read; entry 11
        // gives +34.
        idle(0);
        assertEquals("+34", screen.countryText.getText().toString());

        screen.whatsAppButton.performClick();
        assertEquals("Enter a number", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        screen.numberInput.setText("612345678");
        screen.businessButton.performClick();
        assertEquals("WA Business not Installed", ShadowToast.getTextOfLatestToast());
        assertEquals("market://details?id=com.whatsapp.w4b", shadowOf(screen).getNextStartedActivity().getDataString());
        // No app-store app either: the screen stays.
        shadowOf(app()).checkActivities(true);
        // With activity checking on, the market intent resolves to no activity and startActivity
        // throws ActivityNotFoundException. The click returns normally, so the screen catches that
        // and keeps only the toast.
        screen.whatsAppButton.performClick();
        assertEquals("WhatsApp not Installed", ShadowToast.getTextOfLatestToast());
        // Back to Robolectric's default, where starts are recorded without being resolved.
        shadowOf(app()).checkActivities(false);

        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.whatsapp";
        shadowOf(app().getPackageManager()).installPackage(installed);
        screen.whatsAppButton.performClick();
        Intent sent = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sent.getAction());
        // The number sent is the chosen code plus the typed digits: +34 and 612345678 give
        // smsto:+34612345678.
        assertEquals("smsto:+34612345678", sent.getDataString());
        assertEquals("com.whatsapp", sent.getPackage());
    }

    @Test
    public void removeAdsCountdownStartsPausesResetsAndExpires() throws Exception {
        RemoveAdsActivity screen = tool(R.id.open_remove_ads);
        assertEquals("00:00:20", screen.countdownText.getText().toString());
        assertEquals(View.INVISIBLE, screen.resetButton.getVisibility());
        screen.startPauseButton.performClick();
        assertEquals("Pause", screen.startPauseButton.getText().toString());
        idle(5000);
        // Five seconds off 20 leaves about 15, so only the 00:00:1 prefix is checked, allowing for
        // a tick on either side.
        assertTrue(screen.countdownText.getText().toString().startsWith("00:00:1"));
        screen.startPauseButton.performClick();
        assertEquals("Start", screen.startPauseButton.getText().toString());
        assertEquals(View.VISIBLE, screen.resetButton.getVisibility());
        screen.resetButton.performClick();
        assertEquals("00:00:20", screen.countdownText.getText().toString());

        screen.startPauseButton.performClick();
        // A full 20 s run reaches the end and toasts the expiry.
        idle(20000);
        assertEquals("Hidden Ads Feature Expired", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void removeAdsCountdownKeepsItsStateAcrossStopAndStart() throws Exception {
        RemoveAdsActivity screen = tool(R.id.open_remove_ads);
        screen.startPauseButton.performClick();
        screen.onStop();
        // Away for 12.5 s: the countdown goes on from its stored end.
        prefs("prefs").edit().putLong("endTime", System.currentTimeMillis() + 7500).commit();
        screen.onStart();
        assertTrue(screen.timerRunning);
        // idle(0) lets the resumed countdown draw: 7500 ms left shows as 00:00:07 because the
        // partial second is dropped.
        idle(0);
        assertEquals("00:00:07", screen.countdownText.getText().toString());

        // Paused: the time left stays as it was.
        screen.startPauseButton.performClick();
        String paused = screen.countdownText.getText().toString();
        screen.onStop();
        screen.onStart();
        // A paused countdown is not restarted by onStart.
        assertFalse(screen.timerRunning);
        assertEquals(paused, screen.countdownText.getText().toString());
        // No countdown from before the stop goes on.
        idle(21000);
        assertEquals(paused, screen.countdownText.getText().toString());
        assertNull(ShadowToast.getTextOfLatestToast());

        // Running when stopped, and its end passed meanwhile: stopped at zero.
        prefs("prefs").edit().putBoolean("timerRunning", true).putLong("endTime", System.currentTimeMillis() - 1).commit();
        // onStart finds the timer marked running with its end already past. It stops at zero and
        // hides start/pause rather than starting a countdown.
        screen.onStart();
        assertFalse(screen.timerRunning);
        assertEquals("00:00:00", screen.countdownText.getText().toString());
        assertEquals(View.INVISIBLE, screen.startPauseButton.getVisibility());
    }

    @Test
    public void privacyPolicyShowsThePolicy() throws Exception {
        PrivacyPolicyActivity screen = tool(R.id.open_privacy_policy);
        // The first text in the view tree is the policy heading.
        assertTrue(texts(screen.getWindow().getDecorView()).get(0).startsWith("Privacy Policy"));
    }
}
