/*
 * When the delete request fails, logs "Delete Cloud Apps" with "Not Ok" through WebLoggingService,
 * then ends DeleteCloudAppsService.
 */
package com.allarex.pksafety.service;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class DeleteAppsErrorListener implements Response.ErrorListener {

	final DeleteCloudAppsService service;
	
	DeleteAppsErrorListener(DeleteCloudAppsService service) {
		this.service = service;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		TimerScheduler.sendActionWithValue(service.context, "Delete Cloud Apps", "Not Ok");
		service.finishService();
	}
}
