package com.allarex.pksafety.service;

import java.util.TimerTask;

final class LongDelayTask extends TimerTask {

	@Override
	public void run() {
	}
}
