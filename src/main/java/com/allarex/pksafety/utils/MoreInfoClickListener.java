/*
 * Opens the fixes web page through a VIEW intent when More Info is pressed. An exception from
 * starting it, such as no app handling the intent, is caught and ignored.
 */
package com.allarex.pksafety.utils;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class MoreInfoClickListener implements DialogInterface.OnClickListener {
    final ErrorDialogActivity activity;

    MoreInfoClickListener(ErrorDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://www.support.example/fixes/"));
            activity.startActivity(browserIntent);
        } catch (Exception e) {
            // no browser ?
        }
    }
}
