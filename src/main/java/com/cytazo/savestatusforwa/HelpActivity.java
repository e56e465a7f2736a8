/*
 * Activity that only inflates the help layout. MainScreenTest expects its first visible text to
 * start with "How to use".
 */
package com.cytazo.savestatusforwa;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the static how-to-use layout only.
 */
public class HelpActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
    }

}
