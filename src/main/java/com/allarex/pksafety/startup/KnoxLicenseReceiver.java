/*
 * Handles license status broadcasts for the LicenseManagerActivity it was built with. A status
 * code of 0 makes that activity restart the app. Any other code writes an error text into the
 * activity's errorCode field and queues its retryRunnable. Two actions follow the same flow, each
 * with its own extra keys and message strings. Any other action does nothing, and a null intent or
 * action leads only to showMessage, whose body is empty.
 */
package com.allarex.pksafety.startup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.allarex.pksafety.R;

/**
 * The BroadcastReceiver that receives the Knox license activation status for LicenseManagerActivity.
 * 
 */
class KnoxLicenseReceiver extends BroadcastReceiver {
    /**
     * Shared with the activity: onReceive writes its errorCode and posts to its handler, so both
     * must be usable before a broadcast arrives.
     */
    final LicenseManagerActivity activity;

    /**
     * Returned when the code extra is missing, so such an intent gets statusCode -1, falls to the
     * default branch and counts as a failure.
     */
    private int defaultErrorCode = -1;

    KnoxLicenseReceiver(LicenseManagerActivity activity) {
        this.activity = activity;
    }

    /**
     * Restarts the app when the license was activated, otherwise stores the error and schedules a retry.
     */
    @Override
    public void onReceive(Context context, Intent intent) {

        int statusCode;
        if (intent == null)
        {
            showMessage(context, R.string.no_intent);
            return;
        }

        String action = intent.getAction();

        if (action == null)
        {
            showMessage(context, R.string.no_intent_action);
            return;
        }

        if (action.equals("com.samsung.android.knox.intent.action.KNOX_LICENSE_STATUS")) {
            statusCode = intent.getIntExtra("com.samsung.android.knox.intent.extra.KNOX_LICENSE_ERROR_CODE", defaultErrorCode);
            // The listed codes have no body of their own and fall through to default, so every
            // nonzero code, listed or not, takes the same error path.
            switch (statusCode) {
                case 0:
                    showMessage(context, R.string.klm_activated_successfully);
                    activity.restartApp();
                    break;
                case 101:
                case 102:
                case 201:
                case 301:
                case 401:
                case 601:
                case 501:
                case 502:
                case 203:
                case 204:
                case 205:
                default:
                    String act_code = intent.getStringExtra("com.samsung.android.knox.intent.extra.KNOX_LICENSE_STATUS");
                    String msg = context.getResources().getString(R.string.err_klm_code_unknown,
                            Integer.toString(statusCode), act_code);
                    activity.errorCode = act_code + msg;
                    // The retry runs on the activity's handler 100 ms later, not inside the
                    // receiver.
                    activity.handler.postDelayed(activity.retryRunnable, 100);

                    break;
            }
        }
        else if (action.equals("com.samsung.android.knox.intent.action.LICENSE_STATUS")) {
            statusCode = intent.getIntExtra("com.samsung.android.knox.intent.extra.LICENSE_ERROR_CODE", defaultErrorCode);
            switch (statusCode) {
                case 0:
                    showMessage(context, R.string.elm_activated_succesfully);
                    activity.restartApp();
                    break;
                case 101:
                case 102:
                case 201:
                case 301:
                case 401:
                case 601:
                case 501:
                case 502:
                case 203:
                case 204:
                case 205:
                case 206:
                case 207:
                default:
                    String act_code = intent.getStringExtra("com.samsung.android.knox.intent.extra.LICENSE_STATUS");
                    String msg = context.getResources().getString(R.string.err_elm_code_unknown,
                            Integer.toString(statusCode), act_code);
                    activity.errorCode = act_code + msg;
                    activity.handler.postDelayed(activity.retryRunnable, 100);
                    break;    
            }
        }

    }

    // Messages are currently not shown.
    private void showMessage(Context context, int stringid) {
    }

}
