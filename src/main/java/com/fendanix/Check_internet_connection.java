/*
 * Reports whether the device has a connected network, as an int flag rather than a boolean.
 */
package com.fendanix;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Check_internet_connection {

	/** 1 when the ConnectivityManager reports a connected network, else 0. */
	public int status(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo gives null when no network is active, and the null check turns that
		// into 0 rather than throwing.
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected() ? 1 : 0;
	}
}
