/*
 * Shares the exported file from the result dialog through a send chooser, with a fixed subject and
 * message body and the file attached as the stream extra.
 */
package com.allarex.pksafety.fileexplorer;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;

class ShareFileClickListener implements View.OnClickListener {

    final ExportResultDialogActivity activity;
    final String path;

    ShareFileClickListener(ExportResultDialogActivity activity, String path){
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void onClick(View view) {

        // The path is turned into a file URI directly, and the MIME type is plain text whatever
        // the file holds.
        Uri uri = Uri.fromFile(new File(path));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, "My Disabled Packages");
        intent.putExtra(Intent.EXTRA_TEXT, "Attached my disabled list, get the app from play  \n" +
                "https://play.google.com/store/apps/details?id=com.example.appmanager\n\n" +
                "Will improve battery life and performance");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        activity.startActivity(Intent.createChooser(intent, "Email:"));
    }
}
