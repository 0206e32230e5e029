/*
 * Schedules the startup services on a timer, and forwards log actions to WebLoggingService as
 * "action" and "value" extras on a service intent.
 */
package com.allarex.pksafety.service;

import android.content.Context;
import android.content.Intent;

import java.util.Timer;

public class TimerScheduler {
	
	public static void scheduleStartupTasks(Context context) {
		
		// Both tasks run on this Timer's single background thread: ProvisionService starts about
		// one second in, and SystemInfoService with AppListToCloudService about two seconds in.
		Timer schedule = new Timer();
		schedule.schedule(new ShortDelayTask(context), 1000L);
		schedule.schedule(new LongDelayTask(context), 2000L);
	}

	public static void sendAction(Context context, String action) {
		// The "value" extra is null here.
		sendActionWithValue(context, action, null);
	}
	
	public static void sendActionWithValue(Context context, String action, String value) {
		context.startService(new Intent(context, WebLoggingService.class)
				.putExtra("action", action).putExtra("value", value));
	}

}
