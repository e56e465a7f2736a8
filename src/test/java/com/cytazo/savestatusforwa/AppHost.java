/*
 * Base class for Robolectric tests that boots the app as the system would. launch creates the
 * manifest's providers, grants the chosen permissions and opens the launcher activity through
 * open, which records each controller so that closeScreens can destroy it after the test. The
 * other helpers move the main looper's clock (idle, settle), follow chains of started activities
 * (next), read visible texts and write files under the emulated external storage. All screen state
 * lives in one static list that every test shares.
 */
package com.cytazo.savestatusforwa;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Does the host's part, as Android does for an app that a user starts, and reads the screen. Each
 * screen opened in a test is destroyed after it, so that none outlives its test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHost {
    /**
     * The list is static so that the static helpers can record screens in it. It must be emptied
     * after every test.
     */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closeScreens() {
        for (ActivityController<?> screen : opened) {
            screen.destroy();
        }
        // Cleared so that the next test's closeScreens does not destroy these controllers a second
        // time.
        opened.clear();
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The manifest's permissions. */
    public static String[] manifestPermissions() throws Exception {
        // The GET_PERMISSIONS flag is what fills requestedPermissions.
        return app().getPackageManager().getPackageInfo(app().getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
    }

    public static SharedPreferences prefs(String name) {
        return app().getSharedPreferences(name, 0);
    }

    /**
     * Creates the manifest's providers, as Android does at process start, then starts the launcher
     * activity with the given permissions granted, as a user does.
     */
    @SuppressWarnings("unchecked")
    public static Activity launch(String... granted) throws Exception {
        // The GET_PROVIDERS flag fills info.providers. Each provider is then built from its class
        // name and attached with its manifest info, before any activity starts.
        PackageInfo info = app().getPackageManager().getPackageInfo(app().getPackageName(), PackageManager.GET_PROVIDERS);
        for (ProviderInfo provider : info.providers) {
            Robolectric.buildContentProvider((Class<ContentProvider>) Class.forName(provider.name)).create(provider);
        }
        // Only the listed permissions are granted. Calling launch() with none lets a test go
        // through the permission flow.
        shadowOf(app()).grantPermissions(granted);
        // getLaunchIntentForPackage resolves the manifest's MAIN/LAUNCHER activity.
        return open(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
    }

    /** Starts, with the whole manifest granted, and follows the screens to the main one. */
    public static MainActivity launchToMain() throws Exception {
        // Grants every manifest permission, so the splash skips its dialog. Then 2300 ms of looper
        // time covers the splash delay, which MainScreenTest shows lasts more than 2000 ms and at
        // most 2300 ms.
        Activity splash = launch(manifestPermissions());
        idle(2300);
        return (MainActivity) next(splash);
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) throws Exception {
        // The class comes from the intent's explicit component, so an intent without a component
        // fails here.
        Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
        opened.add(controller);
        // setup runs create, start, postCreate, resume and visible, leaving the screen shown.
        controller.setup();
        // Runs the main-looper tasks that are already due, so work posted during startup has
        // finished before the caller inspects the screen.
        idle(0);
        return controller.get();
    }

    /** Opens the activity that the given one started last, or null. */
    public static Activity next(Activity from) throws Exception {
        // getNextStartedActivity also removes the intent it returns, so each started activity is
        // opened at most once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : open(intent);
    }

    public static void idle(long millis) {
        // Advances the main looper's clock by the given milliseconds and runs the tasks that
        // become due; no real time passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets other threads' work post back to the main looper. */
    public static void settle() throws InterruptedException {
        // Twenty rounds of 100 ms real sleep plus 100 ms of looper time give background threads
        // about two seconds to post their results, which then run.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            idle(100);
        }
    }

    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Views that are not visible, and all of their children, are skipped.
        if (view.getVisibility() != View.VISIBLE) return texts;
        // Empty texts are left out. Texts are gathered depth-first, each parent before its
        // children.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    public static File file(String path, String content) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        // Missing parent folders are created first; mkdirs does nothing when the folders already
        // exist.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content.getBytes());
        return file;
    }

    /** A small real JPEG picture. */
    public static File jpeg(String path) throws Exception {
        // The file is created empty first so that its folders exist. ImageIO then writes a 7 by 5
        // black RGB image over it.
        File file = file(path, "");
        ImageIO.write(new BufferedImage(7, 5, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file;
    }

    public static File storage(String path) {
        return new File(Environment.getExternalStorageDirectory(), path);
    }
}
