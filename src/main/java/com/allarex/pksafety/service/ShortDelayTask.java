/*
 * Timer task that starts ProvisionService; TimerScheduler runs it one second after startup, before
 * LongDelayTask.
 */
package com.allarex.pksafety.service;

import android.content.Context;
import android.content.Intent;

import java.util.TimerTask;

final class ShortDelayTask extends TimerTask {

	final Context context;

	ShortDelayTask(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		context.startService(new Intent(context, ProvisionService.class));
	}
}
