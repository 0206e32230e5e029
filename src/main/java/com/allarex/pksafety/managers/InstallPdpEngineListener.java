/*
 * Handles the Ok button of the PDP engine dialog. If the skip checkbox is ticked, it saves that
 * choice, then opens the given URL with an ACTION_VIEW intent in a fresh task.
 */
package com.allarex.pksafety.managers;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.allarex.pksafety.app.AppController;

class InstallPdpEngineListener implements DialogInterface.OnClickListener {

	final RemoteManagerActivity activity;
	final String                url;

	InstallPdpEngineListener(RemoteManagerActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (activity.skipCheckBox.isChecked())
			AppController.putBooleanPreference(activity.context, "dont_check_pdp_engine", true);

		// The activity is not finished here, so when the user comes back, onResume runs
		// checkPdpEngine again and can find a newly installed engine.
		Intent intent = new Intent(android.content.Intent.ACTION_VIEW).setData(Uri.parse(url));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		activity.startActivity(intent);
	}

}
