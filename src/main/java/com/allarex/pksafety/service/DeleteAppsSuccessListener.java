/*
 * Ends DeleteCloudAppsService when the delete request returns a body.
 */
package com.allarex.pksafety.service;

import com.android.volley.Response;

class DeleteAppsSuccessListener implements Response.Listener<String> {
	
	final DeleteCloudAppsService service;
	
	DeleteAppsSuccessListener(DeleteCloudAppsService service) {
		this.service = service;
	}
	
	@Override
	public void onResponse(String response) {
		// A null response leaves the service running.
		if (response != null) {
			service.finishService();
		}
	}
}
