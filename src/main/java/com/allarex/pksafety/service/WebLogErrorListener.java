/*
 * Records a failed log request with Log.e only, because sending it through sendActionWithValue
 * would start WebLoggingService again. Then ends the service.
 */
package com.allarex.pksafety.service;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class WebLogErrorListener implements Response.ErrorListener {

	final WebLoggingService service;
	
	WebLogErrorListener(WebLoggingService service) {
		this.service = service;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		Log.e("WebLoggingService", "Log line not sent", error);
		service.finishService();
	}
}
