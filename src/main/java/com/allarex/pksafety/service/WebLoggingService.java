package com.allarex.pksafety.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

// Posts one log line, the action and value extras it was started with, to the management server.
public class WebLoggingService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Map<String, String> line = new HashMap<>();
		line.put("device", LoginSession.deviceId(this));
		line.put("action", intent.getStringExtra("action"));
		line.put("value", intent.getStringExtra("value"));
		CloudRequest.send(this, "/log", null, line, new WebLogSuccessListener(this), new WebLogErrorListener(this));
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
