/*
 * Checks that a launch with no local database makes the login screen ask for the first login
 * online.
 */
package com.fendanix;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void freshInstallAsksForTheFirstLoginOnline() {
		// This is the same database file that the member tests use, and deleting it makes the
		// launch count as a fresh install.
		new File("/data/data/com.fendanix/databases/qvdi_db.db").delete();
		Login_Page page = Robolectric.buildActivity(Login_Page.class).setup().get();
		assertEquals("Internet Connection Required For First Time Login.",
				((TextView) page.findViewById(R.id.netmessage)).getText().toString());
		assertEquals("LOGIN", page.getTitle().toString());
	}
}
