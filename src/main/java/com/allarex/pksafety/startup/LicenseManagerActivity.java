/*
 * Registers KnoxLicenseReceiver for both Knox licence status actions, then asks Knox to activate
 * the key saved under license_key. The answer comes back only through that receiver, which either
 * ends in restartApp or sets errorCode and posts retryRunnable. The receiver stays registered from
 * onCreate to onDestroy.
 */
package com.allarex.pksafety.startup;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;

import com.allarex.pksafety.app.AppController;
import com.samsung.android.knox.license.KnoxEnterpriseLicenseManager;

/**
 * Asks Knox to activate the licence with the key from the settings; KnoxLicenseReceiver receives
 * the answer.
 */
public class LicenseManagerActivity extends Activity {
    /**
     * Set by KnoxLicenseReceiver before it posts retryRunnable.
     */
    String errorCode;
    /**
     * Created while the activity is constructed on the main thread, so anything posted to it runs
     * there and may start activities.
     */
    final Handler handler = new Handler();
    final Runnable retryRunnable = new LicenseRetryRunnable(this);
    private KnoxLicenseReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        receiver = new KnoxLicenseReceiver(this);
        IntentFilter filter = new IntentFilter("com.samsung.android.knox.intent.action.KNOX_LICENSE_STATUS");
        filter.addAction("com.samsung.android.knox.intent.action.LICENSE_STATUS");
        // Registered before activation is requested, so an answer cannot arrive while nothing is
        // listening.
        registerReceiver(receiver, filter);
        KnoxEnterpriseLicenseManager.getInstance(this)
                .activateLicense(AppController.getStringPreference(this, "license_key"));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * The flag is stored before the restart, so BeginActivity skips this screen and goes on to the
     * password or main screen.
     */
    void restartApp() {
        AppController.putBooleanPreference(this, "License_activated", true);
        startActivity(new Intent(this, BeginActivity.class));
        finish();
    }
}
