/*
 * Dispatches three broadcast actions to MainActivity: a certificate match screen, showing list
 * code 100, or a database refresh. Each action is matched by its exact string, and an unmatched
 * action does nothing.
 */
package com.allarex.pksafety.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.allarex.pksafety.R;

class CommandReceiver extends BroadcastReceiver {
    final MainActivity activity;

    CommandReceiver(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Fragment fragment;
        if (intent.getAction().contentEquals("show_certificate_match")) {
            // The package_certificate extra is handed to getMatchFragment together with the fixed
            // command string.
            fragment = activity.getMatchFragment("command_list_match_all_certificate", intent.getStringExtra("package_certificate"));
            // A null fragment from getMatchFragment leaves the current screen unchanged.
            if (fragment != null) {
                FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                // replace removes whatever fragment is in container_body before adding the match
                // fragment, and the transaction is not added to the back stack.
                transaction.replace(R.id.container_body, fragment);
                transaction.commit();
                if (activity.getSupportActionBar() != null) {
                    activity.getSupportActionBar().setTitle(activity.getString(R.string.title_all_match_certificate));
                }
            }
        } else if (intent.getAction().contentEquals("update_database_complete")) {
            // Shows list code 100, the same code BottomNavListener uses for the all-packages tab.
            activity.showList(100);
        } else if (intent.getAction().contentEquals("refresh_database")) {
            // A new ProgressDialog is stored on the activity before RefreshDatabaseTask starts;
            // DisableDoneNotifier and EnableDoneNotifier send this same action when they finish.
            activity.progressDialog = new ProgressDialog(activity);
            // activity.new is needed because RefreshDatabaseTask is an inner class of
            // MainActivity; execute() starts it.
            activity.new RefreshDatabaseTask(activity.context).execute();
        }
    }
}
