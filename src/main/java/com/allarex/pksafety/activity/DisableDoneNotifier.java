/*
 * Runs on the handler's thread after DisableAllThread ends. It shows the disabled-count alert,
 * then broadcasts refresh_database locally, the action that CommandReceiver handles.
 */
package com.allarex.pksafety.activity;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.allarex.pksafety.R;
import com.allarex.pksafety.utils.DialogHelper;

class DisableDoneNotifier implements Runnable {
    final DisableAllThread disableTask;

    DisableDoneNotifier(DisableAllThread disableAllThread) {
        disableTask = disableAllThread;
    }

    @Override
    public void run() {
        // The count is appended straight to the string with no separator, so with 7 packages the
        // message is that string followed by 7.
        DialogHelper.showAlert(disableTask.context, "Bloatware", disableTask.activity.getString(R.string.all_app_total_apckages_disabled) + disableTask.activity.packageCount);
        Intent intent = new Intent("refresh_database");
        LocalBroadcastManager.getInstance(disableTask.context).sendBroadcast(intent);
    }
}
