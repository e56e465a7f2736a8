/*
 * Drives the app through AppHost from launch. It covers the splash's permission dialog and request
 * flow, its timed move to the main screen, the two tabs and the loading indicators, gathering
 * statuses from the other app folders, refresh, the auto-save switch in shared preferences, and
 * the menu's launch and navigation items. Each test creates its storage files before launching,
 * because gathering runs when the main screen starts.
 */
package com.cytazo.savestatusforwa;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import app.gallery.PermissionDialog;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The splash, the main screen, gathering, refresh, auto-save, the menu. */
public class MainScreenTest extends AppHost {

    @Test
    public void splashAsksUntilEveryPermissionIsGrantedThenOpensMain() throws Exception {
        // Launched with no permissions granted, so the splash shows its explanation dialog first.
        Activity splash = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PermissionDialog && dialog.isShowing());
        // Nothing is requested until the dialog's button is tapped.
        assertNull(shadowOf(splash).getLastRequestedPermission());

        dialog.findViewById(R.id.permission_ok).performClick();
        idle(0);
        // The request is read back from the shadow. The test only needs storage read and write to
        // be among the permissions asked.
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        assertTrue(Arrays.asList(asked).containsAll(Arrays.asList(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)));

        // Denied once: the dialog comes back.
        for (String permission : asked) {
            // With the rationale flag true, the splash can still ask again, and it answers a
            // denial by showing a new dialog.
            shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        splash.onRequestPermissionsResult(1234, asked, denied(asked));
        assertNotSame(dialog, ShadowDialog.getLatestDialog());

        shadowOf(app()).grantPermissions(asked);
        while (shadowOf(splash).getNextStartedActivity() != null) ; // the system requests
        ((SplashActivity) splash).startTime = System.currentTimeMillis();
        // The loop above drains the intents that the permission request left queued, and startTime
        // is reset so the delay is counted from the grant. new int[] is all zeros, which is
        // PERMISSION_GRANTED.
        splash.onRequestPermissionsResult(1234, asked, new int[asked.length]);
        // Nothing has started at 2000 ms, and the main screen has started by 2300 ms, so the
        // splash waits for a span between the two.
        idle(2000);
        assertNull(shadowOf(splash).peekNextStartedActivity());
        idle(300);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The splash finishes itself once it has started the main screen.
        assertTrue(splash.isFinishing());
    }

    /**
     * Returns a result array of the same length with every entry set to PERMISSION_DENIED.
     */
    static int[] denied(String[] asked) {
        int[] results = new int[asked.length];
        Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        return results;
    }

    @Test
    public void splashMovesOnWhenAPermissionIsDeniedForGood() throws Exception {
        // The rationale flag stays false here, which after a denial means the permission cannot be
        // asked again, so the splash goes on to the main screen without it.
        Activity splash = launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.permission_ok).performClick();
        idle(0);
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        splash.onRequestPermissionsResult(1234, asked, denied(asked));
        idle(2300);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mainScreenShowsTwoTabsAndHidesProgressWhenLoadingEnds() throws Exception {
        MainActivity main = launchToMain();
        TabLayout tabs = main.findViewById(R.id.main_tabs);
        assertEquals("Status", tabs.getTabAt(0).getText());
        assertEquals("Saved", tabs.getTabAt(1).getText());
        // At this point the latest dialog is the loading dialog that the main screen shows.
        ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertEquals(View.VISIBLE, main.copyProgressBar.getVisibility());
        // Loading ends within one second of looper time, which hides both the dialog and
        // copyProgressBar.
        idle(1000);
        assertFalse(loading.isShowing());
        assertEquals(View.GONE, main.copyProgressBar.getVisibility());
    }

    @Test
    public void startGathersJpgAndMp4FromBothSourcesAndSetsLabels() throws Exception {
        // Only the parent of the main status folder is created; gathering makes .Statuses inside
        // it.
        storage("WhatsApp/Media").mkdirs();
        file("DualApp/WhatsApp/Media/.Statuses/a.jpg", "a");
        file("DualApp/WhatsApp/Media/.Statuses/B.MP4", "b");
        // "c.jpeg" is not copied, while "B.MP4" is, because only the .jpg and .mp4 endings count,
        // in any letter case.
        file("DualApp/WhatsApp/Media/.Statuses/c.jpeg", "c");
        file("WhatsApp Business/Media/.Statuses/d.mp4", "d");
        MainActivity main = launchToMain();
        // Files from both the dual folder and the business folder land in the main status folder.
        // sorted makes the order stable, since File.list promises none.
        assertEquals(Arrays.asList("B.MP4", "a.jpg", "d.mp4"), sorted(storage("WhatsApp/Media/.Statuses").list()));
        // Both labels are checked exactly as the app sets them at start.
        assertEquals("WA Business: not installed", main.businessStatus.getText().toString());
        assertEquals("Dual WA: installed", main.dualStatus.getText().toString());
    }

    @Test
    public void refreshCopiesAgainAndLabelsMissingFolders() throws Exception {
        storage("WhatsApp/Media").mkdirs();
        MainActivity main = launchToMain();
        assertEquals("Dual WA: not installed", main.dualStatus.getText().toString());
        file("WhatsApp Business/Media/.Statuses/new.jpg", "n");

        // Refresh shows a "Refreshing" dialog and copies at once, before any looper time passes.
        shadowOf(main).clickMenuItem(R.id.refresh_date);
        assertEquals("Refreshing", shadowOf(ShadowDialog.getLatestDialog()).getTitle().toString());
        assertTrue(storage("WhatsApp/Media/.Statuses/new.jpg").exists());
        // After a refresh, the missing-folder label is spelled with a capital I, unlike the label
        // set at start; the assertions keep both spellings.
        assertEquals("Dual WA: not Installed", main.dualStatus.getText().toString());
        // The "Refreshed" toast appears only once 2000 ms have passed, not at 1900 ms.
        idle(1900);
        assertNull(ShadowToast.getTextOfLatestToast());
        idle(100);
        assertEquals("Refreshed", ShadowToast.getTextOfLatestToast());

        // Deleting the file and then the now-empty folder leaves the business folder missing for
        // the second refresh.
        storage("WhatsApp Business/Media/.Statuses/new.jpg").delete();
        storage("WhatsApp Business/Media/.Statuses").delete();
        shadowOf(main).clickMenuItem(R.id.refresh_date);
        assertEquals("WA Business: not installed", main.businessStatus.getText().toString());
    }

    @Test
    public void autoSaveCopiesEveryStatusOnlyWhileSwitchedOn() throws Exception {
        // The status is placed directly in the main status folder, so no gathering is needed.
        file("WhatsApp/Media/.Statuses/s.mp4", "s");
        launchToMain();
        // With the switch unset, nothing reaches the saved folder.
        assertFalse(storage("Status Saver/s.mp4").exists());

        // commit writes synchronously, so the second launch reads the switch as on.
        prefs("MyPrefsFile1").edit().putBoolean("switchSaveData", true).commit();
        launchToMain();
        // The copy holds the same bytes as the source.
        assertEquals("s", new String(java.nio.file.Files.readAllBytes(storage("Status Saver/s.mp4").toPath())));
    }

    @Test
    public void messagingAppMenuLaunchesItOrToastsNotInstalled() throws Exception {
        MainActivity main = launchToMain();
        // With no launcher activity for the package, the menu item shows a toast and starts
        // nothing.
        shadowOf(main).clickMenuItem(R.id.whatsApp_normal);
        assertEquals("WhatsApp not installed", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        // Registering an activity with a MAIN/LAUNCHER filter makes the business package
        // resolvable, so the menu item starts that component.
        ComponentName launcher = new ComponentName("com.whatsapp.w4b", "com.whatsapp.w4b.Main");
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(launcher, filter);
        shadowOf(main).clickMenuItem(R.id.whatsApp_business);
        assertEquals(launcher, shadowOf(main).getNextStartedActivity().getComponent());
    }

    @Test
    public void menuOpensHelpFloatingButtonsAndSettings() throws Exception {
        MainActivity main = launchToMain();
        shadowOf(main).clickMenuItem(R.id.ic_tutorial);
        assertTrue(String.join(" ", texts(next(main).getWindow().getDecorView())).startsWith("How to use"));
        shadowOf(main).clickMenuItem(R.id.hide_ads_icons);
        assertTrue(next(main) instanceof SettingsActivity);
        // next removes each started intent as it reads it, so every menu click is checked against
        // its own screen.
        shadowOf(main).clickMenuItem(R.id.ic_floating1);
        Activity tools = next(main);
        int[] buttons = {R.id.open_direct_message, R.id.open_remove_ads, R.id.open_privacy_policy};
        Class<?>[] screens = {DirectMessageActivity.class, RemoveAdsActivity.class, PrivacyPolicyActivity.class};
        // Each button on the tools screen opens its own activity, checked by class.
        for (int i = 0; i < 3; i++) {
            tools.findViewById(buttons[i]).performClick();
            assertEquals(screens[i], next(tools).getClass());
        }
    }

    /**
     * Sorts the array in place and views it as a list, so the comparisons ignore the order that
     * File.list returns.
     */
    static java.util.List<String> sorted(String[] names) {
        Arrays.sort(names);
        return Arrays.asList(names);
    }
}
