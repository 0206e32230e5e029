/*
 * Closes the export/import result dialog and its host screen, and after any operation other than
 * export sends a local refresh_database broadcast.
 */
package com.allarex.pksafety.fileexplorer;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

class DialogOkClickListener implements View.OnClickListener {

    final ExportResultDialogActivity activity;
    final AlertDialog dialog;
    final String type;

    DialogOkClickListener(ExportResultDialogActivity activity, AlertDialog alertDialog, String type){
        this.activity = activity;
        this.dialog = alertDialog;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        activity.finish();

        // contentEquals needs an exact match, so only the string "export" skips the broadcast;
        // "import" or any other type sends it.
        if (!type.contentEquals("export")) {
            Intent intent = new Intent("refresh_database");
            LocalBroadcastManager.getInstance(activity.context).sendBroadcast(intent);
        }
    }
}
