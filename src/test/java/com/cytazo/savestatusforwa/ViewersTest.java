/*
 * Checks the four file viewers opened from the main screen's status and saved pages. viewer() taps
 * a named item through PagesTest.tap and opens what it started, and click() presses a button and
 * returns the next started intent. Each check then reads toasts, files under storage and the
 * intents produced. The last test drives each viewer's interstitial ad listener by hand to check
 * the time stored under Future/DateTime and whether a loaded ad is shown.
 */
package com.cytazo.savestatusforwa;

import static com.cytazo.savestatusforwa.PagesTest.tap;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;

import app.gallery.SavedFragment;
import app.gallery.StatusFragment;

import e.d.b.a.a.l;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

/** The four viewers and their ad gate. */
public class ViewersTest extends AppHost {

    /**
     * Same pattern as ToolsTest.tool: the viewer's type comes from the caller's variable.
     */
    static <T extends Activity> T viewer(MainActivity main, Class<? extends Fragment> page, String name) throws Exception {
        return open(tap(main, page, name));
    }

    /**
     * Returns null when the click starts nothing. getNextStartedActivity also takes the intent off
     * Robolectric's queue, so each call sees only later starts.
     */
    static Intent click(Activity viewer, int id) {
        viewer.findViewById(id).performClick();
        return shadowOf(viewer).getNextStartedActivity();
    }

    /**
     * Unwraps a share chooser, checks the inner SEND's MIME type and returns the inner intent.
     */
    static Intent shared(Intent chooser, String type) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(type, send.getType());
        return send;
    }

    /** The layout's messaging-app button offers only the messaging app among the apps that take the type. */
    static void sharesToMessagingAppOnly(Activity viewer, String type) throws Exception {
        // Registers two apps that both take SEND of this type, so only the package set on the
        // inner intent can narrow the choice to one.
        for (String pkg : new String[]{"com.other.app", "com.whatsapp"}) {
            ComponentName target = new ComponentName(pkg, pkg + ".Share");
            shadowOf(app().getPackageManager()).addActivityIfNotPresent(target);
            IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
            filter.addDataType(type);
            shadowOf(app().getPackageManager()).addIntentFilterForActivity(target, filter);
        }
        ArrayList<View> buttons = new ArrayList<>();
        // The button is found by its label, not by id, and the first match is clicked.
        viewer.getWindow().getDecorView().findViewsWithText(buttons, "To WhatsApp", View.FIND_VIEWS_WITH_TEXT);
        buttons.get(0).performClick();
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals("com.whatsapp", shared(chooser, type).getPackage());
        // No other targets are offered beside the package-bound intent.
        assertEquals(0, chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS).length);
    }

    @Test
    public void statusImageViewerShowsSavesSharesAndCloses() throws Exception {
        jpeg("WhatsApp/Media/.Statuses/p.jpg");
        ImageViewActivity viewer = viewer(launchToMain(), StatusFragment.class, "p.jpg");
        assertNotNull(((ImageView) viewer.findViewById(R.id.image_viewer)).getDrawable());

        // A file stands where the folder goes: nothing is saved.
        File blocker = file("Status Saver", "");
        click(viewer, R.id.download_image_view_image);
        assertEquals("failed to save image", ShadowToast.getTextOfLatestToast());
        // Once the blocking file is gone, the folder can be made and the save goes through.
        blocker.delete();
        click(viewer, R.id.download_image_view_image);
        assertEquals("Image saved", ShadowToast.getTextOfLatestToast());
        assertTrue(storage("Status Saver/p.jpg").length() > 0);
        click(viewer, R.id.download_image_view_image);
        assertEquals("Already saved", ShadowToast.getTextOfLatestToast());

        shared(click(viewer, R.id.share_image_view_image), "image/*");
        sharesToMessagingAppOnly(viewer, "image/*");
        click(viewer, R.id.reShare_image_view_image);
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void statusVideoViewerPlaysSavesSharesAndCloses() throws Exception {
        File video = file("WhatsApp/Media/.Statuses/v.mp4", "v");
        VideoViewActivity viewer = viewer(launchToMain(), StatusFragment.class, "v.mp4");
        ShadowVideoView player = shadowOf((VideoView) viewer.findViewById(R.id.video_view_vid));
        // START means the viewer started playback, and the URI points at the status file itself,
        // not at a saved copy.
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
        assertEquals(Uri.fromFile(video).toString(), player.getVideoURIString());

        click(viewer, R.id.download_video_view_video);
        assertEquals("Video saved", ShadowToast.getTextOfLatestToast());
        assertEquals("v", new String(Files.readAllBytes(storage("Status Saver/v.mp4").toPath())));
        // A saved copy already exists, yet with the source gone the toast is the failure one, so
        // the source file decides the outcome.
        video.delete();
        click(viewer, R.id.download_video_view_video);
        assertEquals("failed to save video", ShadowToast.getTextOfLatestToast());

        shared(click(viewer, R.id.share_video_view_video), "video/*");
        sharesToMessagingAppOnly(viewer, "video/*");
        click(viewer, R.id.reShare_video_view_video);
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void savedImageViewerShowsThroughPicassoSharesDeletesAndCloses() throws Exception {
        File picture = jpeg("Status Saver/p.jpg");
        MainActivity main = launchToMain();
        SavedImageViewerActivity viewer = viewer(main, SavedFragment.class, "p.jpg");
        // settle() lets the asynchronous Picasso load complete, and a PicassoDrawable shows the
        // image was set through Picasso.
        settle();
        assertEquals("PicassoDrawable", ((ImageView) viewer.findViewById(R.id.image_viewer_1)).getDrawable().getClass().getSimpleName());
        shared(click(viewer, R.id.share_image_view_image_1), "image/*");
        click(viewer, R.id.finish_activity_1);
        assertTrue(viewer.isFinishing());

        // A second viewer from the same main screen, since the first one has finished.
        viewer = viewer(main, SavedFragment.class, "p.jpg");
        click(viewer, R.id.delete_image_view_image_1);
        assertFalse(picture.exists());
        assertEquals("Image Deleted", ShadowToast.getTextOfLatestToast());
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void savedVideoViewerPlaysSharesDeletesAndGoesBack() throws Exception {
        File video = file("Status Saver/v.mp4", "v");
        MainActivity main = launchToMain();
        SavedVideoViewerActivity viewer = viewer(main, SavedFragment.class, "v.mp4");
        // Two viewers on one file, so the second tries to delete after the first already has.
        SavedVideoViewerActivity second = viewer(main, SavedFragment.class, "v.mp4");
        assertEquals(ShadowVideoView.START, shadowOf((VideoView) viewer.findViewById(R.id.video_view_vid)).getCurrentVideoState());
        shared(click(viewer, R.id.share_video_view_video_1), "video/*");

        click(viewer, R.id.delete_video_view_1);
        assertFalse(video.exists());
        assertEquals("Video deleted", ShadowToast.getTextOfLatestToast());
        assertTrue(viewer.isFinishing());

        // Deleting a file that is gone only toasts and keeps the viewer open; the back button is
        // what closes it.
        click(second, R.id.delete_video_view_1);
        assertEquals("file not exist", ShadowToast.getTextOfLatestToast());
        assertFalse(second.isFinishing());
        click(second, R.id.back_to_main_1);
        assertTrue(second.isFinishing());
    }

    @Test
    public void viewerAdGateStoresTheTimeOnceAndShowsTheAdThatLoads() throws Exception {
        jpeg("WhatsApp/Media/.Statuses/p.jpg");
        file("WhatsApp/Media/.Statuses/v.mp4", "v");
        jpeg("Status Saver/p.jpg");
        file("Status Saver/v.mp4", "v");
        MainActivity main = launchToMain();
        // The status image viewer keeps its ad under adHelper, the others under interstitialAd.
        l[] ads = {
                ((ImageViewActivity) viewer(main, StatusFragment.class, "p.jpg")).adHelper,
                ((VideoViewActivity) viewer(main, StatusFragment.class, "v.mp4")).interstitialAd,
                ((SavedImageViewerActivity) viewer(main, SavedFragment.class, "p.jpg")).interstitialAd,
                ((SavedVideoViewerActivity) viewer(main, SavedFragment.class, "v.mp4")).interstitialAd};
        SharedPreferences future = prefs("Future");
        // It is static, so it outlives the screen that set it.
        SettingsActivity.adsTimerDisplay = null; // the settings screen was never opened
        for (l ad : ads) {
            assertNotNull(ad.request); // asked for on opening
            // Cleared first so the first x() writes DateTime from nothing; the second call must
            // leave that value as it was.
            future.edit().clear().commit();
            ad.listener.x();
            String stored = future.getString("DateTime", null);
            assertNotNull(stored);
            ad.listener.x();
            assertEquals(stored, future.getString("DateTime", null));

            // The ad arrives after the stored time: it is shown.
            future.edit().putString("DateTime", "01-01-2000 01:00:00 AM").commit();
            // The stored time is now long past, so once loaded is set by hand, x() shows the ad.
            ad.loaded = true;
            ad.listener.x();
            assertTrue(ad.shown);
        }
    }
}
