package com.allarex.pksafety.service;

import java.util.TimerTask;

final class ShortDelayTask extends TimerTask {

	@Override
	public void run() {
	}
}
