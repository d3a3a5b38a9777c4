package com.fendanix;

import android.util.Log;

import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class JSONParser {

	/**
	 * "GET" puts the params in the query string, "POST" sends them as a form body. Returns the
	 * reply parsed as a JSON object, or null when there is no reply or it is not one.
	 */
	public JSONObject makeHttpRequest(String url, String method, List<NameValuePair> params) {
		// Any method other than exactly "POST" (case-sensitive) is sent as GET.
		String body = new ServiceHandler().makeServiceCall(url,
				method.equals("POST") ? ServiceHandler.POST : ServiceHandler.GET, params);
		try {
			// A reply that is not a JSON object, such as an array or plain text, throws here and
			// yields null.
			return body == null ? null : new JSONObject(body);
		} catch (Exception e) {
			Log.e("JSON Parser", e.toString());
			return null;
		}
	}
}
