/*
 * Shows a non-cancelable error dialog built from the launching intent's title and message extras.
 * Its Retry, More Info and Email buttons are each handled by their own listener class.
 * sendErrorEmail gathers app and device details into the body of an email to the support address
 * and lets the user pick the app that sends it. It is static so the Email listener can call it
 * with the activity as context.
 */
package com.allarex.pksafety.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import com.allarex.pksafety.R;
import com.allarex.pksafety.app.AppController;
import com.scottyab.rootbeer.RootBeer;
import core.packages.app.manager.HardwareKeySettings;

public class ErrorDialogActivity extends Activity {
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();

        Bundle extras = intent.getExtras();
        String title = "Error";
        String message = "Contact administrator";
        // The defaults apply only when there are no extras at all; a bundle that lacks either key
        // gives null for that field.
        if (extras != null) {
            title = extras.getString("title");
            message = extras.getString("message");
        }
        AlertDialog errorDialog = new AlertDialog.Builder(ErrorDialogActivity.this).create();
        errorDialog.setTitle(title);
        errorDialog.setMessage(message);
        errorDialog.setIcon(R.mipmap.ic_launcher);
        errorDialog.setCancelable(false);
        errorDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Retry", new RetryClickListener(this));
        errorDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "More Info", new MoreInfoClickListener(this));
        // The title, not the message, is passed on and appears as the Error Message line of the
        // email.
        errorDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Email", new EmailClickListener(this, title));
        errorDialog.show();
    }

    static void sendErrorEmail(Context context, String title) {
        String message = null;
        try {
            String packageName = context.getPackageName();
            RootBeer detector = new RootBeer(context);

            String version;
            // If this lookup of the app's own package throws, message is still null and the email
            // carries no body text.
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            version = pInfo.versionName;
            // if collecting the details below fails, only the version is sent
            message = version;
            message = "\n\n-----------------------------" + "\nPlease don't remove this information"
                    + "\n Device OS: Android " + "\n Device OS version: " + Build.VERSION.RELEASE + "\n App Version: "
                    + version + "\n Device Brand: " + Build.BRAND + "\n Device Model: " + Build.MODEL
                    + "\n Device Manufacturer: " + Build.MANUFACTURER + "\n Device License type : "
                    + HardwareKeySettings.getInstance().getLicenseType() + "\n Device rooted : "
                    + (detector.isRooted() ? "Yes" : "No") + "\n Error Message : "
                    + title + "\n Device License Activated : "
                    + (AppController.getBooleanPreference(context, "License_activated") ? "Yes" : "No");
        } catch (Exception e) {
            // device unknown, proceed without it
        }

        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { "help@support.example" });
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Query from android app");
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, message);
        // Started outside the try, so only the gathering of details is guarded; the chooser title
        // comes from the choose_email_client string.
        context.startActivity(Intent
                .createChooser(emailIntent, context.getString(R.string.choose_email_client)));
    }

    @Override
    public void onBackPressed() {
        // Calls finish before the default back handling, so back closes this activity.
        finish();
        super.onBackPressed();
    }
}
