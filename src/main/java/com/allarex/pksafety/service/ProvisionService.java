/*
 * Posts the device id from LoginSession.deviceId to /provision without a token, since no login
 * happens first.
 */
package com.allarex.pksafety.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.Collections;

// Registers this device with the management server.
public class ProvisionService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		CloudRequest.send(this, "/provision", null, Collections.singletonMap("device", LoginSession.deviceId(this)),
				new ProvisionSuccessListener(this), new ProvisionErrorListener(this));
		// If the process is killed before the reply, the service is not restarted until it is
		// started again.
		return START_NOT_STICKY;
	}

	void finishService() {
		stopSelf();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
