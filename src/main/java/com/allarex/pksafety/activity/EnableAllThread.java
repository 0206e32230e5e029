/*
 * Worker thread that enables every stored package HardwareKeySettings reports as not enabled and
 * counts those changes in MainActivity.packageCount. It then dismisses the progress dialog and
 * posts EnableDoneNotifier to the activity's handler.
 */
package com.allarex.pksafety.activity;

import android.app.ProgressDialog;
import android.content.Context;

import core.packages.app.manager.HardwareKeySettings;
import core.packages.app.model.AppPackage;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.Iterator;

class EnableAllThread extends Thread {
    final MainActivity activity;
    final Context context;
    final ProgressDialog progressDialog;

    EnableAllThread(MainActivity mainActivity, Context context, ProgressDialog progressDialog) {
        activity = mainActivity;
        this.context = context;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run() {
        // As in DisableAllThread, Realm is initialised and an instance owned by this thread is
        // opened, since Realm instances cannot cross threads.
        Realm.init(context);
        Realm realm = Realm.getDefaultInstance();
        // There is no filter, so every AppPackage row is checked, whatever its category.
        RealmResults<AppPackage> results = realm.where(AppPackage.class).findAll();
        results.load();
        // Reset first because the disable run also writes this field; with 10 rows of which 3 are
        // disabled, the count ends at 3.
        activity.packageCount = 0;
        Iterator<AppPackage> it = results.iterator();
        while (it.hasNext()) {
            AppPackage appPackage = it.next();
            // Only count packages that actually had to be enabled
            if (!HardwareKeySettings.getInstance().isPackageEnabled(appPackage.getPackageName(), context)) {
                HardwareKeySettings.getInstance().enablePackage(appPackage.getPackageName(), context);
                activity.packageCount++;
            }
        }
        realm.close();
        progressDialog.dismiss();
        // The notifier runs on the handler's thread and reads packageCount after this loop has
        // finished writing it.
        activity.handler.post(new EnableDoneNotifier(this));
    }

    
}
