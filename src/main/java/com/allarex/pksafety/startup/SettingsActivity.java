package com.allarex.pksafety.startup;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.allarex.pksafety.R;

/**
 * The settings screen; AppController stores the defaults of res/xml/settings.xml at start.
 */
public class SettingsActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings);
    }
}
