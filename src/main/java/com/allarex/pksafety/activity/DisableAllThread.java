/*
 * Worker thread that disables every stored package whose appCategory is 100 and records the count
 * on MainActivity. It then dismisses the progress dialog and posts DisableDoneNotifier to the
 * activity's handler to show the result.
 */
package com.allarex.pksafety.activity;

import android.app.ProgressDialog;
import android.content.Context;

import core.packages.app.manager.HardwareKeySettings;
import core.packages.app.model.AppPackage;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.Iterator;

class DisableAllThread extends Thread {
    final MainActivity activity;
    final Context context;
    final ProgressDialog progressDialog;

    DisableAllThread(MainActivity mainActivity, Context context, ProgressDialog progressDialog) {
        activity = mainActivity;
        this.context = context;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run() {
        // Realm instances belong to the thread that opens them, so this thread initialises Realm
        // and opens its own instance.
        Realm.init(context);
        Realm realm = Realm.getDefaultInstance();
        RealmQuery<AppPackage> query = realm.where(AppPackage.class);
        query.equalTo("appCategory", 100);
        RealmResults<AppPackage> results = query.findAll();
        // load() blocks until the query has finished, so size() and the iterator see the full
        // result.
        results.load();
        // Counts every matching row, including packages that were already disabled;
        // EnableAllThread counts only the packages it changes.
        activity.packageCount = results.size();
        Iterator<AppPackage> it = results.iterator();
        while (it.hasNext()) {
            HardwareKeySettings.getInstance().disablePackage(it.next().getPackageName(), context);
        }
        // The count has already been copied into packageCount as a plain int, so closing here
        // loses nothing the notifier reads.
        realm.close();
        progressDialog.dismiss();
        activity.handler.post(new DisableDoneNotifier(this));
    }

    
}
