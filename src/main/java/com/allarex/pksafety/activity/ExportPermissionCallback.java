/*
 * When the requested permission is granted, opens FileexplorerActivity with the importexport extra
 * set to export.
 */
package com.allarex.pksafety.activity;

import android.content.Intent;

import com.allarex.pksafety.fileexplorer.FileexplorerActivity;

class ExportPermissionCallback extends com.nabinbhandari.android.permissions.PermissionHandler {
    final MainActivity activity;

    ExportPermissionCallback(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onGranted() {
        try {
            Intent intent = new Intent(activity.context, FileexplorerActivity.class);
            intent.putExtra("importexport", "export");
            // Any exception from starting the activity is caught and dropped, so nothing visible
            // happens on failure.
            activity.context.startActivity(intent);
        } catch (Exception e) {
        }
    }
}
