/*
 * Ends WebLoggingService on any reply, without reading the response body.
 */
package com.allarex.pksafety.service;

import com.android.volley.Response;

class WebLogSuccessListener implements Response.Listener<String> {

	final WebLoggingService service;
	
	WebLogSuccessListener(WebLoggingService service) {
		this.service = service;
	}
	
	@Override
	public void onResponse(String response) {
		
		service.finishService();
	}

}
