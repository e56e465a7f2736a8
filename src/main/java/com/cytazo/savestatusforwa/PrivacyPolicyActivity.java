package com.cytazo.savestatusforwa;

import android.os.Bundle;

import d.b.k.i_2;

/**
 * Shows the static privacy policy layout only.
 */
public class PrivacyPolicyActivity extends i_2 {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
    }

}
