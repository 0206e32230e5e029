/*
 * Runs after login. A non-empty token from the service's loginSession starts uploadAppList; a null
 * or empty token logs a failure through TimerScheduler and ends the service without uploading.
 */
package com.allarex.pksafety.service;

class AppListLoginRunnable implements Runnable {
    
	final AppListToCloudService service;
	
	AppListLoginRunnable(AppListToCloudService service) {
		this.service = service;
	}

    @Override
    public void run() {
    	
        String token = service.loginSession.getToken();
        if (token != null && token.length() > 0) 
        	service.uploadAppList();
        else {
        	TimerScheduler.sendActionWithValue(service.context,
        			"Login failed, may be network issue", "Not Ok");
        	service.finishService();
        }
    }
}
