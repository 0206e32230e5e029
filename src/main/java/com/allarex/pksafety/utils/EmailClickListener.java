/*
 * Dialog button listener that passes its activity and the stored error title to
 * ErrorDialogActivity.sendErrorEmail, whichever button it is attached to.
 */
package com.allarex.pksafety.utils;

import android.content.DialogInterface;

class EmailClickListener implements DialogInterface.OnClickListener {
    final ErrorDialogActivity activity;
    final String errorMessage;

    EmailClickListener(ErrorDialogActivity activity, String errorMessage) {
        this.activity = activity;
        this.errorMessage = errorMessage;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ErrorDialogActivity.sendErrorEmail(activity, errorMessage);
    }
}
