/*
 * Empty listener for buttons whose only effect is closing their dialog.
 */
package com.allarex.pksafety.utils;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Ignore these
    }
}
