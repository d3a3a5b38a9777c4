/*
 * Reads the "ipaddress" preference from the shared preferences file and returns it trimmed, or
 * "novalue" when none is saved.
 */
package com.fendanix;

import android.content.Context;
import android.content.SharedPreferences;

public class Get_ipaddress
{
	public String prefName = "qvdi_sharefpreferences";
	public SharedPreferences prefs;
	
	public String get_ip(Context c)
	{
    	prefs = c.getSharedPreferences(prefName, Context.MODE_PRIVATE);			
		String ipaddress = prefs.getString("ipaddress", "novalue");		
		ipaddress = ipaddress.trim();
		
		return ipaddress;
	}
	
}
