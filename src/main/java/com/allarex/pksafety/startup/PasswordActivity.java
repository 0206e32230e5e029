/*
 * Shows the password layout and gives the OK button to PasswordClickListener together with this
 * activity, which exposes the stored password and the way on to MainActivity.
 */
package com.allarex.pksafety.startup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.allarex.pksafety.R;
import com.allarex.pksafety.activity.MainActivity;
import com.allarex.pksafety.app.AppController;

/**
 * Asks for the password stored in the settings before the main screen.
 */
public class PasswordActivity extends Activity {
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password);
        context = this;
        findViewById(R.id.password_ok).setOnClickListener(new PasswordClickListener(this));
    }

    /**
     * Read from the settings on each call, so a changed password applies without recreating the
     * screen.
     */
    String getStoredPassword() {
        return AppController.getStringPreference(this, "password");
    }

    void startMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
    }
}
