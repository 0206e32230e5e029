/*
 * Retry handler for ErrorDialogActivity that leaves the restart to the system alarm service,
 * because the process it runs in ends right after the alarm is set.
 */
package com.allarex.pksafety.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;

import com.allarex.pksafety.app.AppController;
import com.allarex.pksafety.startup.BeginActivity;

class RetryClickListener implements DialogInterface.OnClickListener {
    final ErrorDialogActivity activity;

    RetryClickListener(ErrorDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // schedule a relaunch of BeginActivity, then kill the process
        activity.finish();
        // Fixed request code; with FLAG_ONE_SHOT the PendingIntent can be sent only once.
        int mPendingIntentId = 192837;
        PendingIntent mPendingIntent = PendingIntent.getActivity(AppController.getInstance().getBaseContext(),
                mPendingIntentId,
                new Intent(AppController.getInstance().getBaseContext(), BeginActivity.class),
                PendingIntent.FLAG_ONE_SHOT);
        AlarmManager mgr = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        // Elapsed time counts from boot, and the alarm may wake the device; adding 15000 ms
        // launches BeginActivity 15 seconds after the press.
        mgr.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 15000, mPendingIntent);
        // Must come after mgr.set: the alarm is held by the system, so it survives this process
        // exiting with status 2.
        System.exit(2);
    }
}
