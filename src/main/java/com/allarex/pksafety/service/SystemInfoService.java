/*
 * Starting creates a LoginSession, which posts /login at once and runs its runnable after success
 * or failure. sendSystemInfo reads the token from that session, so it relies on the login having
 * finished; after a failed login the token is null and the request goes out with no Token header.
 */
package com.allarex.pksafety.service;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

// Logs in, then posts the device's details to the management server.
public class SystemInfoService extends Service {

	LoginSession loginSession;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		loginSession = new LoginSession(this, new SystemInfoLoginRunnable(this));
		return START_NOT_STICKY;
	}

	void sendSystemInfo() {
		Map<String, String> info = new HashMap<>();
		// The keys model, maker, android and app become the JSON field names sent to /sysinfo.
		info.put("model", Build.MODEL);
		info.put("maker", Build.MANUFACTURER);
		info.put("android", Build.VERSION.RELEASE);
		try {
			info.put("app", getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			// the app's own package is always installed
		}
		CloudRequest.send(this, "/sysinfo", loginSession.getToken(), info,
				new SystemInfoSuccessListener(this), new SystemInfoErrorListener(this));
	}

	void finishService() {
		stopSelf();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
