package com.allarex.pksafety.activity.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Refreshes the list's rows when a package was enabled or disabled.
 */
class DisabledPackageReceiver extends BroadcastReceiver {
    final DisabledListFragment fragment;

    DisabledPackageReceiver(DisabledListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.refreshList();
    }
}
