package com.allarex.pksafety.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

// Logs in, then posts the installed packages with their enabled state to the management server.
public class AppListToCloudService extends Service {

	final Context context = this;
	LoginSession loginSession;
	// The whole list goes in one request, so no further request of it is ever pending.
	boolean uploadPending;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		loginSession = new LoginSession(this, new AppListLoginRunnable(this));
		return START_NOT_STICKY;
	}

	void uploadAppList() {
		Map<String, Boolean> apps = new HashMap<>();
		for (ApplicationInfo info : getPackageManager().getInstalledApplications(0))
			apps.put(info.packageName, info.enabled);
		CloudRequest.send(this, "/apps", loginSession.getToken(), apps,
				new AppListSuccessListener(this), new AppListErrorListener(this));
	}

	void finishService() {
		stopSelf();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
