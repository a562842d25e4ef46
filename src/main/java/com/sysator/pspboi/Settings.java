/*
 * Shows the settings screen: onCreate only inflates activity_settings and wires no views or
 * listeners.
 */
package com.sysator.pspboi;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The settings screen, opened from Article.
 */
public class Settings extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
    }
}
