package com.fendanix;

import android.util.Log;

import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class ServiceHandler {
	public static final int GET = 1;
	public static final int POST = 2;

	/**
	 * GET puts the params in the query string, POST sends them as a form body. Returns the reply's
	 * body, or null when there is none or the request fails.
	 */
	public String makeServiceCall(String url, int method, List<NameValuePair> params) {
		try {
			HttpUriRequest request;
			// Any method value other than POST, including unknown ones, is sent as GET.
			if (method == POST) {
				HttpPost post = new HttpPost(url);
				post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
				request = post;
			} else {
				// Always appends "?" and the encoded params, so url must not already carry a
				// query.
				request = new HttpGet(url + "?" + URLEncodedUtils.format(params, "UTF-8"));
			}
			// Uses a new client for each call. Replies with error status codes are still returned
			// as body text.
			HttpEntity entity = new DefaultHttpClient().execute(request).getEntity();
			return entity == null ? null : EntityUtils.toString(entity, "UTF-8");
		} catch (Exception e) {
			Log.e("ServiceHandler", e.toString());
			return null;
		}
	}
}
