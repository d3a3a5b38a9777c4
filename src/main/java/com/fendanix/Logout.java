package com.fendanix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Ends the session: the session prefs go, the downloaded database stays (offline login and the
 * re-login after a payment use it), and the login page opens.
 */
public class Logout extends Activity {
	public String prefName = "qvdi_sharefpreferences";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only these three keys are removed and the rest of the file stays. commit writes
		// synchronously, so the login page sees the cleared keys.
		getApplicationContext().getSharedPreferences(prefName, MODE_PRIVATE).edit().remove("user_login_id")
				.remove("member_type").remove("member_expert_type").commit();
		startActivity(new Intent(getApplicationContext(), Login_Page.class));
		finish();
	}
}
