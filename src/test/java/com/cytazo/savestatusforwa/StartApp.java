/*
 * Walks the app from launch, started with the manifest's permissions. After 3 s of idle time it
 * prints each screen's class, any main tab titles and the texts in its view tree, then moves on
 * through next() until that yields null. Nothing is asserted.
 */
package com.cytazo.savestatusforwa;

import android.app.Activity;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;

/** The app's start: the host starts the launcher activity and prints each screen that follows. */
public class StartApp extends AppHost {
    @Test
    public void start() throws Exception {
        Activity screen = launch(manifestPermissions());
        while (screen != null) {
            System.out.println("Screen: " + screen.getClass().getSimpleName());
            idle(3000);
            TabLayout tabs = screen.findViewById(R.id.main_tabs);
            // tabs is null on screens without main_tabs, and the loop condition skips them.
            for (int i = 0; tabs != null && i < tabs.getTabCount(); i++) {
                System.out.println("  tab: " + tabs.getTabAt(i).getText());
            }
            for (String text : texts(screen.getWindow().getDecorView())) {
                System.out.println("  text: " + text);
            }
            screen = next(screen);
        }
    }
}
