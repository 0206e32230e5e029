package com.allarex.pksafety.service;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.Collections;

// Logs in with the device's provisioned identity as soon as it is made, keeps the token and then runs onDone.
class LoginSession implements Response.Listener<String>, Response.ErrorListener {

	final Runnable onDone;
	String token;

	LoginSession(Context context, Runnable onDone) {
		this.onDone = onDone;
		CloudRequest.send(context, "/login", null, Collections.singletonMap("device", deviceId(context)), this, this);
	}

	static String deviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	String getToken() {
		return token;
	}

	@Override
	public void onResponse(String response) {
		token = response;
		onDone.run();
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Log.e("LoginSession", "Login failed", error);
		onDone.run();
	}
}
