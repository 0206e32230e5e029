/*
 * Runs after login. A non-empty token leads to deleteApps; a null or empty token logs a login
 * failure through TimerScheduler and ends the service.
 */
package com.allarex.pksafety.service;

class DeleteAppsLoginRunnable implements Runnable {
	
	final DeleteCloudAppsService service;
	
	DeleteAppsLoginRunnable(DeleteCloudAppsService service) {
		this.service = service;
	}

	@Override
	public void run() {
		
        String token = service.loginSession.getToken();
        if (token != null && token.length() > 0) 
        	service.deleteApps();
        else {
        	TimerScheduler.sendActionWithValue(service.context,
        			"Login failed, may be network issue", "Not Ok");
        	service.finishService();
        }
	}		
}
