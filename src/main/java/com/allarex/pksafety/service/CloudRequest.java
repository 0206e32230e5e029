/*
 * Wraps a Volley StringRequest as a POST whose body is a map turned into JSON once, in the
 * constructor. send builds a request and adds it to the app's queue, and Volley then calls
 * getBody, getBodyContentType and getHeaders and hands the response text or the error to the
 * listeners.
 */
package com.allarex.pksafety.service;

import android.content.Context;

import com.allarex.pksafety.app.AppController;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

// A JSON POST to the management server whose address the settings screen stores; the token, if any, goes in a header.
class CloudRequest extends StringRequest {

	final byte[] body;
	final String token;

	CloudRequest(Context context, String path, String token, Map<String, ?> body,
			Response.Listener<String> listener, Response.ErrorListener errorListener) {
		// No separator is added, so a stored base ending in "/" with path "/apps" yields a double
		// slash.
		super(Method.POST, AppController.getStringPreference(context, "MANAGEMENT_SERVER_URL") + path,
				listener, errorListener);
		this.token = token;
		// Encoded as UTF-8 to match the content type, e.g. a map of device to an id becomes
		// {"device":"..."}, and Boolean values become JSON true or false.
		this.body = new JSONObject(body).toString().getBytes(StandardCharsets.UTF_8);
	}

	static void send(Context context, String path, String token, Map<String, ?> body,
			Response.Listener<String> listener, Response.ErrorListener errorListener) {
		AppController.getInstance().addToRequestQueue(
				new CloudRequest(context, path, token, body, listener, errorListener));
	}

	@Override
	public String getBodyContentType() {
		return "application/json; charset=utf-8";
	}

	@Override
	public byte[] getBody() {
		return body;
	}

	@Override
	public Map<String, String> getHeaders() {
		// A null token sends no headers; login, provisioning and logging pass null.
		return token == null ? Collections.<String, String>emptyMap() : Collections.singletonMap("Token", token);
	}
}
