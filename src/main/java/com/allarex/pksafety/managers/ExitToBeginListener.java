/*
 * Handles the Cancel button of the PDP engine dialog. If the skip checkbox is ticked, it saves
 * that choice. It then returns to BeginActivity with an "Exit me" extra and finishes the activity
 * that showed the dialog.
 */
package com.allarex.pksafety.managers;

import android.content.DialogInterface;
import android.content.Intent;

import com.allarex.pksafety.app.AppController;
import com.allarex.pksafety.startup.BeginActivity;

class ExitToBeginListener  implements DialogInterface.OnClickListener {
	
	/**
	 * The checkbox and context are read through this activity; onCreate and showEngineDialog set
	 * both before this listener can be clicked.
	 */
	final RemoteManagerActivity activity;

	ExitToBeginListener(RemoteManagerActivity activity) {
		this.activity = activity;
	}
   
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (activity.skipCheckBox.isChecked()) 
			AppController.putBooleanPreference(activity.context, "dont_check_pdp_engine", true);
		
		Intent intent = new Intent(activity.context, BeginActivity.class);
		// CLEAR_TOP removes any activities above an existing BeginActivity in the task, so that
		// instance is brought forward instead of a new one being stacked.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("Exit me", true);
		activity.startActivity(intent);
		activity.finish();	
	}
}
