package com.allarex.pksafety.activity;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Passes the captured context to MainActivity.disableAll. The button index which is not
 * checked.
 */
class ConfirmClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    final Context context;

    ConfirmClickListener(MainActivity mainActivity, Context context) {
        activity = mainActivity;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        activity.disableAll(context);
    }

    
}
