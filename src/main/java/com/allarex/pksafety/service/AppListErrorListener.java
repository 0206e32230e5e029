/*
 * When the app list upload request fails, logs "Apps To Cloud" with "Not Ok" through
 * WebLoggingService, then ends the upload service.
 */
package com.allarex.pksafety.service;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class AppListErrorListener implements Response.ErrorListener {
		
	final AppListToCloudService service;
	
	AppListErrorListener(AppListToCloudService service) {
		this.service = service;
	}
		
    @Override
    public void onErrorResponse(VolleyError error) {
    	TimerScheduler.sendActionWithValue(service.context, "Apps To Cloud", "Not Ok");
    	service.finishService();
    }
}
