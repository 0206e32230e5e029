/*
 * When the provision request fails, writes the error to the Android log under the ProvisionService
 * tag, then ends the service.
 */
package com.allarex.pksafety.service;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ProvisionErrorListener implements Response.ErrorListener {

	final ProvisionService service;
	
	ProvisionErrorListener(ProvisionService service) {
		this.service = service;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		Log.e("ProvisionService", "Provision failed", error);
		service.finishService();
	}
}
