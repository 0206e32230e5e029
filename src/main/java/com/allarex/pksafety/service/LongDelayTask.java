/*
 * Timer task that starts SystemInfoService and then AppListToCloudService; TimerScheduler runs it
 * two seconds after startup.
 */
package com.allarex.pksafety.service;

import android.content.Context;
import android.content.Intent;

import java.util.TimerTask;

final class LongDelayTask extends TimerTask {

	final Context context;

	LongDelayTask(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		context.startService(new Intent(context, SystemInfoService.class));
		context.startService(new Intent(context, AppListToCloudService.class));
	}
}
