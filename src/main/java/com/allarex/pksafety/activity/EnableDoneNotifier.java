/*
 * Runs on the handler's thread after EnableAllThread ends. It shows an alert with the number of
 * packages enabled, then broadcasts refresh_database locally.
 */
package com.allarex.pksafety.activity;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.allarex.pksafety.R;
import com.allarex.pksafety.utils.DialogHelper;

class EnableDoneNotifier implements Runnable {
    final EnableAllThread enableTask;

    EnableDoneNotifier(EnableAllThread enableAllThread) {
        enableTask = enableAllThread;
    }

    @Override
    public void run() {
        // The title and message come from string resources, and packageCount is appended with no
        // separator, so 3 enabled packages gives the message text followed by 3.
        DialogHelper.showAlert(enableTask.context, enableTask.activity.getString(R.string.all_app_packages), enableTask.activity.getString(R.string.all_app_total_packages_enabled) + enableTask.activity.packageCount);
        // This is the same action CommandReceiver handles by starting a database refresh.
        Intent intent = new Intent("refresh_database");
        LocalBroadcastManager.getInstance(enableTask.context).sendBroadcast(intent);
    }

    
}
