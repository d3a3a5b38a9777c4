package com.fendanix;

import static com.fendanix.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;

import java.io.File;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MemberTest {

	@Before
	public void setUp() throws Exception {
		freshInstall();
	}

	@Test
	public void registerThenLogIn() throws Exception {
		Login_Page login = open(Login_Page.class);
		click(login, R.id.btn_registration);
		Member_Registration form = open(Member_Registration.class, awaitStart(Member_Registration.class));
		click(form, R.id.btn_registration);
		assertEquals("Name is required!", ((EditText) form.findViewById(R.id.edittext_name)).getError().toString());
		assertEquals(3, StandInServer.table("member_login").size());

		type(form, R.id.edittext_name, "Meera Das");
		type(form, R.id.edittext_email, "meera@example.org");
		type(form, R.id.edittext_password, "meera1");
		type(form, R.id.edittext_cpassword, "meera1");
		type(form, R.id.edittext_phone, "9000000009");
		// Registration looks the email up in the registration table, so breaking that table makes
		// this submit fail with the app's generic error toast.
		breakTable("registration");
		click(form, R.id.btn_registration);
		awaitToast(FAILED);
		// The reset also removes the broken entry, so the retry runs against the seed.
		StandInServer.reset();
		click(form, R.id.btn_registration);
		awaitStart(Login_Page.class);
		awaitToast("Registration successful. You can login now.");

		firstLogin("meera@example.org", "meera1", Normalcatg_selection_page.class);
		// The new member comes after the three seeded rows, so the session is expected to hold id
		// 4.
		assertEquals("4", prefs().getString("user_login_id", null));
	}

	@Test
	public void recoverThePassword() throws Exception {
		Forgotpassword forgot = open(Forgotpassword.class);
		type(forgot, R.id.edittext_email_id, "ravi@example.org");
		// Password recovery reads member_login, so breaking it makes the request fail.
		breakTable("member_login");
		click(forgot, R.id.btn_forgot);
		awaitToast(FAILED);
		StandInServer.reset();

		type(forgot, R.id.edittext_email_id, "nobody@example.org");
		click(forgot, R.id.btn_forgot);
		awaitToast("This email is not registered.");
		// An unknown email must not send any mail.
		assertTrue(StandInServer.outbox().isEmpty());

		type(forgot, R.id.edittext_email_id, "ravi@example.org");
		click(forgot, R.id.btn_forgot);
		awaitToast("Your password has been sent to your email.");
		// The two earlier attempts sent nothing, so the first mail in the outbox is this recovery
		// mail.
		Map<String, String> mail = StandInServer.outbox().get(0);
		assertEquals("ravi@example.org", mail.get("to"));
		assertTrue(mail.get("body").contains("ravi123"));
	}

	@Test
	public void firstLoginSavesTheSessionAndOpensTheMembersHome() throws Exception {
		// The table is broken before the login screen opens, so the first online login fails.
		breakTable("member_login");
		Login_Page login = open(Login_Page.class);
		type(login, R.id.edittext_username, "asha@example.org");
		type(login, R.id.edittext_password, "asha123");
		click(login, R.id.btn_login);
		awaitToast(FAILED);
		// A failed login must not leave a session behind.
		assertNull(prefs().getString("user_login_id", null));
		StandInServer.reset();

		firstLogin("asha@example.org", "asha123", Normalcatg_selection_page.class);
		assertEquals("1", prefs().getString("user_login_id", null));
		assertEquals("normal", prefs().getString("member_type", null));

		// Only the server's data makes a member premium.
		freshInstall();
		StandInServer.table("member_login").get(1).put("member_type", "premium");
		firstLogin("ravi@example.org", "ravi123", Catg_selection_page.class);
		assertEquals("premium", prefs().getString("member_type", null));
	}

	@Test
	public void downloadFillsTheLocalTables() throws Exception {
		// The image file is deleted first, so the size checks below show that this download wrote
		// it.
		new File("/data/data/com.fendanix/popup_ad.png").delete();
		firstLogin("asha@example.org", "asha123", Normalcatg_selection_page.class);
		SQLiteDatabase db = SQLiteDatabase.openDatabase(DB, null, SQLiteDatabase.OPEN_READONLY);
		for (String table : new String[] { "drugs_sheet", "biologics_sheet", "diagnostics_sheet", "nutrition_sheet",
				"brand_sheet", "advt", "medicine_auto_id" }) {
			assertEquals(table, StandInServer.table(table).size(), count(db, "SELECT * FROM " + table));
		}
		// Only the logged-in member's row is stored locally.
		assertEquals(1, count(db, "SELECT * FROM member_login"));
		// The saved date must be later than today.
		assertEquals(1, count(db, "SELECT * FROM checktimeout WHERE curdate > date('now')"));
		db.close();
		assertTrue(new File("/data/data/com.fendanix/popup_ad.png").length() > 0);
		assertTrue(new File("/data/data/com.fendanix/bottom_ad.png").length() > 0);
		// The download record is awaited for up to 100 turns of 50 ms, since it may arrive after
		// the home screen has started.
		until(100, () -> !StandInServer.table("db_download_details").isEmpty());
		assertEquals("1", StandInServer.table("db_download_details").get(0).get("member_auto_id"));

		// A new download finishes even when memory is collected between its replies.
		open(Backupdatabase.class);
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		// This is a one-element array because the lambda below can only change a captured value
		// through a holder like this.
		boolean[] home = { false };
		// For up to 600 turns, each turn forces a collection, drains every started intent and
		// notes whether the members' home was one of them.
		assertTrue(until(600, () -> {
			System.gc();
			for (Intent next; (next = app.getNextStartedActivity()) != null;) {
				home[0] |= next.getComponent().getClassName().equals(Normalcatg_selection_page.class.getName());
			}
			return home[0];
		}));
	}

	@Test
	public void aFailedDownloadKeepsTheLocalTables() throws Exception {
		firstLogin("asha@example.org", "asha123", Normalcatg_selection_page.class);
		// The first biologics row loses its description before the second download.
		StandInServer.table("biologics_sheet").get(0).remove("description");
		breakTable("db_download_details");
		open(Backupdatabase.class);
		// A failed download still ends on the home screen.
		awaitStart(Normalcatg_selection_page.class);
		awaitToast(FAILED);
		// The latest toast is the generic error, so this checks that the server-error toast was
		// also shown at some point.
		assertTrue(ShadowToast.showedToast("Something went wrong at server end"));
		// The rows saved by the first download remain.
		assertEquals(2, countRows("SELECT * FROM biologics_sheet"));

		breakTable("member_login");
		open(Backupdatabase.class);
		awaitToast("Something went wrong at server end");
		assertEquals(1, countRows("SELECT * FROM member_login"));
	}

	/**
	 * Opens the database read-only for a single count and closes it again.
	 */
	private static int countRows(String query) {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(DB, null, SQLiteDatabase.OPEN_READONLY);
		int count = count(db, query);
		db.close();
		return count;
	}

	private static int count(SQLiteDatabase db, String query) {
		// getCount on the cursor of a full SELECT gives the row count.
		Cursor cursor = db.rawQuery(query, null);
		int count = cursor.getCount();
		cursor.close();
		return count;
	}

	@Test
	public void logInOfflineWithTheDownloadedData() throws Exception {
		firstLogin("asha@example.org", "asha123", Normalcatg_selection_page.class);
		// A saved session goes straight home.
		open(Login_Page.class);
		awaitStart(Normalcatg_selection_page.class);

		// Only the session id is removed, so the downloaded data and the saved email stay on the
		// device.
		prefs().edit().remove("user_login_id").commit();
		Login_Page login = open(Login_Page.class);
		assertEquals("asha@example.org", ((EditText) login.findViewById(R.id.edittext_username)).getText().toString());
		type(login, R.id.edittext_password, "wrong");
		click(login, R.id.btn_login);
		awaitToast("Incorrect Login.");
		type(login, R.id.edittext_username, "ravi@example.org");
		click(login, R.id.btn_login);
		awaitToast("Incorrect Username. Please register new user and access login details.");
		type(login, R.id.edittext_username, "asha@example.org");
		type(login, R.id.edittext_password, "asha123");
		click(login, R.id.btn_login);
		awaitStart(Normalcatg_selection_page.class);
		assertEquals("1", prefs().getString("user_login_id", null));
	}

	@Test
	public void logOutFromTheMenu() throws Exception {
		// The intent returned by firstLogin is reused, so the home screen opens as the app started
		// it.
		Normalcatg_selection_page home = open(Normalcatg_selection_page.class,
				firstLogin("asha@example.org", "asha123", Normalcatg_selection_page.class));
		home.onOptionsItemSelected(new RoboMenuItem(R.id.action_logout));
		// Logging out first asks for confirmation, and only the positive button goes on.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The Logout screen has to be run in order to clear the session and start the login
		// screen.
		open(Logout.class, awaitStart(Logout.class));
		Login_Page login = open(Login_Page.class, awaitStart(Login_Page.class));
		assertNull(prefs().getString("user_login_id", null));
		assertFalse(prefs().contains("member_type"));
		// Logging out clears the session but keeps the email that fills the username field.
		assertEquals("asha@example.org", ((EditText) login.findViewById(R.id.edittext_username)).getText().toString());
		assertNotNull(login);
	}
}
