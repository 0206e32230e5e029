/*
 * Runs after login. A non-empty token leads to sendSystemInfo; otherwise the service is ended at
 * once. Unlike the other login runnables, it sends nothing to WebLoggingService on failure.
 */
package com.allarex.pksafety.service;

class SystemInfoLoginRunnable implements Runnable {

	final SystemInfoService service;
	
	SystemInfoLoginRunnable(SystemInfoService service) {
		this.service = service;
	}
	
	@Override
	public void run() {
        String token = service.loginSession.getToken();
        if (token != null && token.length() > 0) 
        	service.sendSystemInfo();
        else 
        	service.finishService();
	}
}
