/*
 * Hosts a payment page in a WebView with JavaScript enabled and exposes this activity to the
 * page's script as webViewInterface. The page reads the member id through getuser_auto_id and
 * leaves by calling one of the pass, fail or cancel methods, each starting another activity.
 */
package com.fendanix;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

public class CCavenue_webview extends Activity{
	
	WebView webview;
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			
			setContentView(R.layout.activity_ccavenue_webview);
			setTitle(new Actionheadingstyle().actionfontname(this, "CCAvenue"));
			webview = (WebView) findViewById(R.id.webview);
			webview.getSettings().setJavaScriptEnabled(true);
			webview.getSettings().setLoadWithOverviewMode(true);
			webview.getSettings().setUseWideViewPort(true);
			
			
			webview.setWebViewClient(new OurViewClient());
										
			// Only methods marked @JavascriptInterface are callable from the page, and the WebView
			// runs them off the UI thread.
			webview.addJavascriptInterface(this,"webViewInterface");
			webview.loadUrl("https://portal.example/qvdi/android/payment/check.html");
			
			
		}
		
		@JavascriptInterface
		public String getuser_auto_id(){
			// The launching intent must carry extras, or getExtras() yields null here; a missing
			// member_auto_id key gives the page null.
			String user_auto_id = getIntent().getExtras().getString("member_auto_id");
			
			return user_auto_id	;
		}
		
		@JavascriptInterface
		public void  passtoactivity(){
			Log.e("webview start","pass");
			Intent intent_new = new Intent(getApplicationContext(), Backupdatabase.class);
			intent_new.putExtra("logout","logout");
			startActivity(intent_new);
		}
		
		@JavascriptInterface
		public void  failtoactivity(){
			Log.e("webview start","fail");
			Intent intent_new = new Intent(getApplicationContext(), Normalcatg_selection_page.class);
			startActivity(intent_new);
		}
		
		/**
		 * The empty body disables the back key, so the page's callbacks are the only way out.
		 */
		@Override
		public void onBackPressed(){
			
		}

		@JavascriptInterface
		public void  canceltoactivity(){
			Log.e("webview start","cancel");
			Intent intent_new = new Intent(getApplicationContext(), Normalcatg_selection_page.class);
			startActivity(intent_new);
		}
}
