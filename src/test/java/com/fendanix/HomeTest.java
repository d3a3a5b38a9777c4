/*
 * Tests the category home pages and what hangs off them for both member kinds. They cover category
 * navigation, the expired-download reminder, ads, password changes, the payment callbacks, and two
 * screens that are opened only here. Each test begins from freshInstall, and firstLogin logs in
 * and expects a given landing page. becomePremium marks the first member_login row premium before
 * logging in, and tests that cover both kinds call freshInstall again in between. popup() idles
 * the main looper and returns the latest popup window, which may be null when none has been shown.
 */
package com.fendanix;

import static com.fendanix.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	@Before
	public void setUp() throws Exception {
		freshInstall();
	}

	private static PopupWindow popup() {
		ShadowLooper.idleMainLooper();
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	private static void becomePremium() throws Exception {
		// The server row is changed before logging in, so the login reads the premium type and
		// lands on the premium category page.
		StandInServer.table("member_login").get(0).put("member_type", "premium");
		firstLogin("asha@example.org", "asha123", Catg_selection_page.class);
	}

	@Test
	public void browseByCategory() throws Exception {
		firstLogin("asha@example.org", "asha123", Normalcatg_selection_page.class);
		browse(Normalcatg_selection_page.class, Normal__home_page.class, Normal_medicine_listview.class,
				Normal_medicine_nutrition_type.class, Normal_medicine_system_listview.class,
				Normal_medicine_species_type.class, Normalforumquestionsolutionview.class);
		// The install is reset before the premium pass, so state from the normal member's pass
		// does not carry over.
		freshInstall();
		becomePremium();
		browse(Catg_selection_page.class, Premimum_HomePage.class, Premimum_medicine_listview.class,
				Premimum_medicine_nutrition_type.class, Premimum_medicine_system_listview.class,
				Premimum_medicine_species_type.class, Premimumforumquestionsolutionview.class);
	}

	private static void browse(Class<? extends Activity> page, Class<? extends Activity> home, Class<?> list,
			Class<?> nutrition, Class<?> systems, Class<?> species, Class<?> forum) throws Exception {
		Activity screen = open(page);
		int[] buttons = { R.id.txtview_a, R.id.txtview_b, R.id.txtview_c, R.id.txtview_d, R.id.txtview_e,
				R.id.txtview_f, R.id.txtview_g };
		String[] categories = { "drugs", "biologics", "diagnostics", "nutrition", "systems", "species", "clinical_sign" };
		// Targets follow the button order: buttons a, b, c and g open the medicine list, d opens
		// the nutrition types, e the systems and f the species. For example, button d (index 3)
		// stores "nutrition" as catg_id.
		Class<?>[] targets = { list, list, list, nutrition, systems, species, list };
		for (int i = 0; i < buttons.length; i++) {
			click(screen, buttons[i]);
			assertEquals(categories[i], prefs().getString("catg_id", null));
			// A category click may start either the home page or the target directly. When it is
			// the home page, opening that page must in turn start the target.
			Intent started = awaitStart(home, targets[i]);
			if (started.getComponent().getClassName().equals(home.getName())) {
				open(home, started);
				awaitStart(targets[i]);
			}
		}
		click(screen, R.id.txtview_h);
		awaitStart(forum);
		// Pressing back on the category page asks for confirmation before leaving.
		screen.onBackPressed();
		assertEquals("Leave application?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	@Test
	public void expiredDownloadIsRemindedOnTheHome() throws Exception {
		firstLogin("asha@example.org", "asha123", Normalcatg_selection_page.class);
		// An old date is written straight into the local database, so the next home load treats
		// the download as expired.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(DB, null, SQLiteDatabase.OPEN_READWRITE);
		db.execSQL("UPDATE checktimeout SET curdate='2000-01-01'");
		db.close();
		open(Normalcatg_selection_page.class);
		View reminder = popup().getContentView();
		assertTrue(((TextView) reminder.findViewById(R.id.textView1)).getText().toString().startsWith("Database might have expired."));
		reminder.findViewById(R.id.btn_close_popup).performClick();
		awaitStart(Backupdatabase.class);

		// The premium page shows a dialog instead of a popup, and its positive button also leads
		// to Backupdatabase.
		open(Catg_selection_page.class);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		awaitStart(Backupdatabase.class);
	}

	@Test
	public void normalMembersSeeAdsAndPremiumMembersNone() throws Exception {
		firstLogin("asha@example.org", "asha123", Normalcatg_selection_page.class);
		Activity screen = open(Normal_changepassword.class);
		// A normal member's screen shows a loaded ad image and a visible ad view.
		assertNotNull(((BitmapDrawable) ((ImageView) screen.findViewById(R.id.imgBot)).getDrawable()).getBitmap());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.adView).getVisibility());

		// The popup ad: on the home after its delay, on a new download, on a list search.
		open(Normalcatg_selection_page.class);
		// No popup exists at first; it appears only after three seconds of looper time.
		assertNull(popup());
		ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
		assertPopupAd(popup());
		// Ten seconds of looper time pass before each further check, and the ad must then show
		// again on a new download and on an indication search.
		ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.SECONDS);
		open(Backupdatabase.class);
		assertPopupAd(popup());
		awaitStart(Normalcatg_selection_page.class);
		// With clinical_sign as the category, the list screen offers the indication search used
		// below.
		prefs().edit().putString("catg_id", "clinical_sign").commit();
		Activity list = open(Normal_medicine_listview.class);
		ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.SECONDS);
		type(list, R.id.autoCompleteTextView1_indication, "fever");
		click(list, R.id.btn_submit_indication);
		assertPopupAd(popup());

		freshInstall();
		becomePremium();
		Activity premium = open(Premimum_medicine_listview.class);
		type(premium, R.id.autoCompleteTextView1_indication, "fever");
		click(premium, R.id.btn_submit_indication);
		open(Catg_selection_page.class);
		ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.SECONDS);
		// After the same search and home steps, a premium member's latest popup window is not
		// showing.
		assertFalse(popup().isShowing());
	}

	/**
	 * Checks that the popup is showing and has an image, then closes it so that the next check
	 * starts from a closed popup.
	 */
	private static void assertPopupAd(PopupWindow popup) {
		assertTrue(popup.isShowing());
		assertNotNull(((ImageView) popup.getContentView().findViewById(R.id.imgPopAd)).getDrawable());
		popup.getContentView().findViewById(R.id.btn_close_popup).performClick();
	}

	@Test
	public void changeThePassword() throws Exception {
		firstLogin("asha@example.org", "asha123", Normalcatg_selection_page.class);
		Activity screen = open(Normal_changepassword.class);
		type(screen, R.id.edittext_oldpassword, "wrong");
		type(screen, R.id.edittext_newpassword, "asha456");
		type(screen, R.id.edittext_confpassword, "asha456");
		click(screen, R.id.btn_save);
		awaitToast("The old password is incorrect.");
		// Only the old password is retyped; the new and confirmation fields keep their values from
		// the failed try.
		type(screen, R.id.edittext_oldpassword, "asha123");
		click(screen, R.id.btn_save);
		awaitToast("Password changed successfully.");

		// After a new download, offline login takes the new password.
		open(Backupdatabase.class);
		awaitStart(Normalcatg_selection_page.class);
		// Removing the stored login id makes the login page ask again, and after the new download
		// it accepts the changed password.
		prefs().edit().remove("user_login_id").commit();
		Activity login = open(Login_Page.class);
		type(login, R.id.edittext_password, "asha456");
		click(login, R.id.btn_login);
		awaitStart(Normalcatg_selection_page.class);

		freshInstall();
		becomePremium();
		screen = open(Changepassword.class);
		type(screen, R.id.edittext_oldpassword, "wrong");
		type(screen, R.id.edittext_newpassword, "asha789");
		type(screen, R.id.edittext_confpassword, "asha789");
		click(screen, R.id.btn_save);
		awaitToast("The old password is incorrect.");
		// A wrong old password starts no other screen.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		type(screen, R.id.edittext_oldpassword, "asha123");
		type(screen, R.id.edittext_newpassword, "asha789");
		type(screen, R.id.edittext_confpassword, "asha789");
		click(screen, R.id.btn_save);
		awaitToast("Password changed successfully.");
		// The premium member's change is written to the server's member_login row.
		assertEquals("asha789", StandInServer.table("member_login").get(0).get("password"));
	}

	@Test
	public void payingLeavesTheMemberNormalUntilTheServerSaysPremium() throws Exception {
		firstLogin("asha@example.org", "asha123", Normalcatg_selection_page.class);
		open(Payment_integration_option.class).findViewById(R.id.btn_click).performClick();
		// The payment button starts the web view, which carries member id "1" and loads the check
		// page.
		Intent webview = awaitStart(CCavenue_webview.class);
		CCavenue_webview page = open(CCavenue_webview.class, webview);
		assertEquals("1", page.getuser_auto_id());
		assertEquals("https://portal.example/qvdi/android/payment/check.html",
				shadowOf((android.webkit.WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
		// The fail and cancel callbacks each return to the normal category page.
		page.failtoactivity();
		awaitStart(Normalcatg_selection_page.class);
		page.canceltoactivity();
		awaitStart(Normalcatg_selection_page.class);

		// The pass callback starts Backupdatabase with a logout extra, which leads to Logout and
		// then the login page, and the server row still says "normal".
		page.passtoactivity();
		Intent backup = awaitStart(Backupdatabase.class);
		assertEquals("logout", backup.getStringExtra("logout"));
		open(Backupdatabase.class, backup);
		open(Logout.class, awaitStart(Logout.class));
		awaitStart(Login_Page.class);
		assertEquals("normal", StandInServer.table("member_login").get(0).get("member_type"));
	}

	@Test
	public void screensThatNothingOpens() throws Exception {
		android.support.v7.appcompat.Notification notification = open(android.support.v7.appcompat.Notification.class);
		RoboMenu menu = new RoboMenu(notification);
		notification.onCreateOptionsMenu(menu);
		// The settings item of the Notification screen reports itself handled.
		assertTrue(notification.onOptionsItemSelected(menu.findItem(android.support.v7.appcompat.R.id.action_settings)));

		Activity sort = open(Premimum_alpha_sort_page.class);
		// Each letter button stores that letter, lower-cased, as alpha_search and opens the
		// premium medicine list.
		click(sort, R.id.txtview_a);
		awaitStart(Premimum_medicine_listview.class);
		assertEquals("a", prefs().getString("alpha_search", null));
		click(sort, R.id.txtview_b);
		awaitStart(Premimum_medicine_listview.class);
		assertEquals("b", prefs().getString("alpha_search", null));
		click(sort, R.id.txtview_d);
		awaitStart(Premimum_medicine_listview.class);
		assertEquals("d", prefs().getString("alpha_search", null));
	}
}
