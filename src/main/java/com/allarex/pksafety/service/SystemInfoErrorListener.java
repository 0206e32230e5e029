/*
 * When sending system info fails, writes the error to the Android log under the SystemInfoService
 * tag, then ends the service.
 */
package com.allarex.pksafety.service;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class SystemInfoErrorListener implements Response.ErrorListener {

	final SystemInfoService service;
	
	SystemInfoErrorListener(SystemInfoService service) {
		this.service = service;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		Log.e("SystemInfoService", "System info not sent", error);
		service.finishService();
	}

}
