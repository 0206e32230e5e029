/*
 * Shows two kinds of dialog in the caller's context: a plain alert whose OK button only closes it,
 * and a yes/no confirmation built with the support library.
 */
package com.allarex.pksafety.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

// Helper for creating the custom dialogs
public class DialogHelper {

	public static void showAlert(Context cxt, String title, String message) {
		new AlertDialog.Builder(cxt).setTitle(title)
				.setMessage(message)
				.setPositiveButton("OK", new NoOpClickListener()).show();
	}

    public static void showConfirmDialog(Context cxt, String title, String message, DialogInterface.OnClickListener onYes, DialogInterface.OnClickListener onNo) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(cxt);
        builder.setTitle(title);
        builder.setMessage(message);
        // Not cancelable, so back or an outside tap cannot dismiss it; the user has to press yes
        // or no.
        builder.setCancelable(false);

        builder.setPositiveButton(android.R.string.yes, onYes);
        builder.setNegativeButton(android.R.string.no, onNo);

        builder.show();
    }
}
