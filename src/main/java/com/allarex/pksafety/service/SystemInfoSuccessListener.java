/*
 * Ends SystemInfoService when the request returns a non-null body; a null body leaves it running.
 */
package com.allarex.pksafety.service;

import com.android.volley.Response;

class SystemInfoSuccessListener implements Response.Listener<String> {

	final SystemInfoService service;
	
	SystemInfoSuccessListener(SystemInfoService service) {
		this.service = service;
	}
	
	@Override
	public void onResponse(String response) {
		
		if (response != null) 
			service.finishService();
	}

}
