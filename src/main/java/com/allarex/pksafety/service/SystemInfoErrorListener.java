package com.allarex.pksafety.service;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class SystemInfoErrorListener implements Response.ErrorListener {

	final SystemInfoService service;
	
	SystemInfoErrorListener(SystemInfoService service) {
		this.service = service;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		
		service.finishService();
	}

}
