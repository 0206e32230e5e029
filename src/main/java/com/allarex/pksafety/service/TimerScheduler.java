package com.allarex.pksafety.service;

import android.content.Context;

import java.util.Timer;

public class TimerScheduler {
	
	public static void scheduleStartupTasks(Context context) {
		
		Timer schedule = new Timer();
		schedule.schedule(new ShortDelayTask(), 1000L);
		schedule.schedule(new LongDelayTask(), 2000L);
	}

	public static void sendAction(Context context, String action) {
	}
	
	public static void sendActionWithValue(Context context, String action, String value) {
	}

}
