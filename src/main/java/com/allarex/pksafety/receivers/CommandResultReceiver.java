/*
 * Receives command results as "Command" and "Result" string extras and records them in preferences
 * through AppController. The package disable and enable results set License_activated; the factory
 * reset, voice and status bar results store "TRUE" or "FALSE" strings. Only a result of exactly
 * "OK" counts as success.
 */
package com.allarex.pksafety.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.allarex.pksafety.app.AppController;

public class CommandResultReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		
		String command = intent.getStringExtra("Command");
		String result = intent.getStringExtra("Result");
		
		switch (command) {
		case "PACKAGE_DISABLE":
			// The toast path runs only when the result is not "OK" and disable_tost is false.
			// Every other case, including a failed result with disable_tost true, takes the else
			// branch and sets License_activated to true.
			if (!result.contentEquals("OK") && !AppController.getBooleanPreference(context, "disable_tost")) {
				AppController.putBooleanPreference(context, "License_activated", false);
				Toast.makeText(context, "Package not disabled restart PDP Engine", Toast.LENGTH_SHORT).show();
			}
			else {
				AppController.getBooleanPreference(context, "disable_tost");
				AppController.putBooleanPreference(context, "License_activated", true);
			}
			break;
		case "PACKAGE_ENABLE":
			// Unlike the disable case, a failure here clears License_activated without a toast,
			// whatever disable_tost holds.
			if (!result.contentEquals("OK")) {
				AppController.putBooleanPreference(context, "License_activated", false);
			}
			else {
				AppController.getBooleanPreference(context, "disable_tost");
				AppController.putBooleanPreference(context, "License_activated", true);
			}
			break;
		case "FACTORY_RESET_ENABLE":
			// A result other than "OK" leaves FACTORY_RESET_STATUS unchanged, keeping the last
			// confirmed state; the voice and status bar cases below behave the same way.
			if (result.contentEquals("OK")) {
				AppController.putStringPreference(context, "FACTORY_RESET_STATUS", "TRUE");
			}
			break;
		case "FACTORY_RESET_DISABLE":
			if (result.contentEquals("OK")) {
				AppController.putStringPreference(context, "FACTORY_RESET_STATUS", "FALSE");
			}
			break;
		case "SVOICE_ENABLE":
			if (result.contentEquals("OK")) {
				AppController.putStringPreference(context, "SVOICE_STATUS", "TRUE");
			}
			break;
		case "SVOICE_DISABLE":
			if (result.contentEquals("OK")) {
				AppController.putStringPreference(context, "SVOICE_STATUS", "FALSE");
			}
			break;
		case "STATUS_BAR_HIDE":
			if (result.contentEquals("OK")) {
				AppController.putStringPreference(context, "STATUS_BAR_HIDE", "TRUE");
			}
			break;
		case "STATUS_BAR_SHOW":
			if (result.contentEquals("OK")) {
				AppController.putStringPreference(context, "STATUS_BAR_HIDE", "FALSE");
			}
			break;
		// Unknown commands change nothing.
		default:
			break;
		}
	}
}
