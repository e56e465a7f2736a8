/*
 * Shows a layout of three buttons and makes each one start its own activity. opens does the
 * wiring, and it must run after setContentView because it looks each button up by id.
 */
package com.cytazo.savestatusforwa;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * One button each for the direct message, remove-ads and privacy policy screens.
 */
public class FloatingButtonsActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_floating_buttons);
        opens(R.id.open_direct_message, DirectMessageActivity.class);
        opens(R.id.open_remove_ads, RemoveAdsActivity.class);
        opens(R.id.open_privacy_policy, PrivacyPolicyActivity.class);
    }

    /**
     * Binds one button id to an activity class. The class parameter is final so that the listener
     * can build a new Intent for it on every tap.
     */
    public final void opens(int buttonId, final Class<?> screen) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(FloatingButtonsActivity.this, screen));
            }
        });
    }
}
