/*
 * Handles a successful app list upload reply, logging success through WebLoggingService when the
 * body is not null.
 */
package com.allarex.pksafety.service;

import com.android.volley.Response;

class AppListSuccessListener implements Response.Listener<String> {
		
	final AppListToCloudService service;
	
	AppListSuccessListener(AppListToCloudService service) {
		this.service = service;
	}
		
    @Override
    public void onResponse(String response) {
    	if (response != null) 
    		TimerScheduler.sendActionWithValue(service.context, "Package list updated", "Success");
    	// The service is ended only when uploadPending is false; otherwise it is left running.
    	if (!service.uploadPending) 
    		service.finishService();
    }
}
