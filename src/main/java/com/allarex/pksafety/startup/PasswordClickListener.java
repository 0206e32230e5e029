/*
 * Compares the text typed into the info_permission field with the activity's stored password when
 * clicked. Only an exact, case-sensitive match starts the main activity and finishes the password
 * screen; anything else shows a long Wrong password toast and leaves the screen open.
 */
package com.allarex.pksafety.startup;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.allarex.pksafety.R;

class PasswordClickListener implements View.OnClickListener {
    final PasswordActivity activity;

    PasswordClickListener(PasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final EditText passwordText = activity.findViewById(R.id.info_permission);
        String password = passwordText.getText().toString();
        String securityCode = activity.getStoredPassword();
        if (securityCode.contentEquals(password)) {
            activity.startMainActivity();
            activity.finish();
        } else {
            Toast.makeText(activity.context, "Wrong password", Toast.LENGTH_LONG).show();
        }
    }
}
