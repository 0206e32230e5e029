package com.allarex.pksafety.activity.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Refreshes the list's rows when a package was enabled or disabled.
 */
class AllPackageReceiver extends BroadcastReceiver {
    final AllPackageListFragment fragment;

    AllPackageReceiver(AllPackageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.refreshList();
    }
}
