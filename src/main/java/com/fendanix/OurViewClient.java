package com.fendanix;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Keeps the page's navigation inside the WebView. */
public class OurViewClient extends WebViewClient {
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning true after loading tells the WebView the URL was handled here.
		view.loadUrl(url);
		return true;
	}
}
