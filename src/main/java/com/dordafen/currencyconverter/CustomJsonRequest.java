/*
 * Fixes Volley's request body to null, so a caller gives only the method, the URL and the success
 * and error listeners.
 */
package com.dordafen.currencyconverter;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

/** A JSON object request without a body. */
public class CustomJsonRequest extends JsonObjectRequest
{
	public CustomJsonRequest(int method, String url, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener)
	{
		super(method, url, null, listener, errorListener);
	}
}
