/*
 * Ends ProvisionService on any reply, including a null one, without reading the body.
 */
package com.allarex.pksafety.service;

import com.android.volley.Response;

class ProvisionSuccessListener implements Response.Listener<String> {
	
	final ProvisionService service;
	
	ProvisionSuccessListener(ProvisionService service) {
		this.service = service;
	}

	@Override
	public void onResponse(String response) {
		service.finishService();
	}
}
