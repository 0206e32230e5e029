package com.allarex.pksafety.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.util.Collections;

// Logs in, then asks the management server to drop the package list it stores for this device.
public class DeleteCloudAppsService extends Service {

	final Context context = this;
	LoginSession loginSession;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		loginSession = new LoginSession(this, new DeleteAppsLoginRunnable(this));
		return START_NOT_STICKY;
	}

	void deleteApps() {
		CloudRequest.send(this, "/apps/delete", loginSession.getToken(), Collections.emptyMap(),
				new DeleteAppsSuccessListener(this), new DeleteAppsErrorListener(this));
	}

	void finishService() {
		stopSelf();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
