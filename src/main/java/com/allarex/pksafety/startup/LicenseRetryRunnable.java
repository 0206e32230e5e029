/*
 * Reads errorCode only when run, so it shows the code KnoxLicenseReceiver set just before posting.
 * Finishing the licence screen leaves only the error dialog open.
 */
package com.allarex.pksafety.startup;

import android.content.Intent;

import com.allarex.pksafety.utils.ErrorDialogActivity;

/**
 * Shows the licence refusal in ErrorDialogActivity, whose Retry restarts the app.
 */
class LicenseRetryRunnable implements Runnable {
    final LicenseManagerActivity activity;

    LicenseRetryRunnable(LicenseManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent(activity, ErrorDialogActivity.class);
        intent.putExtra("title", "License activation failed");
        intent.putExtra("message", activity.errorCode);
        activity.startActivity(intent);
        activity.finish();
    }
}
