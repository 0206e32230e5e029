package com.allarex.pksafety.startup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.allarex.pksafety.activity.MainActivity;
import com.allarex.pksafety.app.AppController;
import com.allarex.pksafety.managers.RemoteManagerActivity;

/**
 * The launcher: opens the first screen and finishes behind it. Started with the extra "Exit me"
 * (ExitToBeginListener) it only finishes, which is the way out of the app.
 */
public class BeginActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!getIntent().getBooleanExtra("Exit me", false)) {
            Class<?> next;
            boolean knox = KnoxManager.getInstance(this).isReady();
            boolean activated = AppController.getBooleanPreference(this, "License_activated");
            // Without Knox the device is driven by the PDP Engine: its check opens until the engine
            // has answered a package command with OK or the user asked not to be asked again.
            if (!knox && !activated && !AppController.getBooleanPreference(this, "dont_check_pdp_engine")) {
                next = RemoteManagerActivity.class;
            } else if (knox && !activated) {
                next = LicenseManagerActivity.class;
            } else if (!AppController.getStringPreference(this, "password").isEmpty()) {
                next = PasswordActivity.class;
            } else {
                next = MainActivity.class;
            }
            startActivity(new Intent(this, next));
        }
        finish();
    }
}
