/*
 * Tests a medicine's detail tabs, its brand list and the enquiry mail to its manufacturer, for
 * each member in BrowseTest.MEMBERS. Each loop pass logs one member in and uses that member's own
 * screen classes, so the same assertions cover the normal and premium variants. single() builds a
 * detail screen from an id and a name, and section() switches to a tab and reads the text under
 * one header. The brand and contact tests index parallel arrays of normal and premium classes by
 * the member's position, so they rely on MEMBERS listing the normal member first.
 */
package com.fendanix;

import static com.fendanix.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/** A medicine's details, its brands and writing to its manufacturer. */
@RunWith(RobolectricTestRunner.class)
public class DetailTest {
	/**
	 * The brand and mail tests pair these indices with their normal/premium class arrays, so the
	 * array's order matters.
	 */
	private final BrowseTest.Member[] members = BrowseTest.MEMBERS;

	@Before
	public void setUp() throws Exception {
		// Every test starts from a fresh install and logs its members in itself.
		freshInstall();
	}

	/**
	 * Detail screens read the medicine id and name from these extras. The cast to FragmentActivity
	 * is needed because section() reads the support fragment manager.
	 */
	static FragmentActivity single(Class<? extends Activity> screen, String id, String name) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
		intent.putExtra("medicine_auto_id", id).putExtra("medicine_name", name);
		return (FragmentActivity) open(screen, intent);
	}

	/** Opens a tab and taps a section header; returns the section's text. */
	static String section(FragmentActivity screen, int tab, int header, int text) {
		// Selecting the tab through the action bar and idling the looper lets the pager create
		// that tab's page before it is looked up.
		screen.getActionBar().setSelectedNavigationItem(tab);
		ShadowLooper.idleMainLooper();
		// FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so tab 2
		// is found under the tag ending ":2"; the tab index doubles as the page position.
		Fragment page = screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + tab);
		// The header is clicked before its text view is read, and the returned string is what that
		// view shows after the click.
		page.getView().findViewById(header).performClick();
		return ((TextView) page.getView().findViewById(text)).getText().toString();
	}

	@Test
	public void readAMedicineInTabs() throws Exception {
		for (BrowseTest.Member member : members) {
			member.login();
			FragmentActivity drugs = single(member.drugs, "1", "Amoxicillin");
			// The title is the name extra upper-cased: "Amoxicillin" becomes "AMOXICILLIN".
			assertEquals("AMOXICILLIN", drugs.getTitle().toString());
			// Tab counts depend on the medicine type: 4 for drugs, 3 for biologics and nutrition,
			// and 1 for diagnostics.
			assertEquals(4, drugs.getActionBar().getTabCount());
			assertEquals("Amoxicillin", section(drugs, 0, R.id.layouttext1, R.id.textView1));
			assertEquals("Avoid with tetracyclines", section(drugs, 2, R.id.layouttext4, R.id.textView4));
			assertEquals("Garlic extract", section(drugs, 3, R.id.layouttext1, R.id.textView1));

			FragmentActivity biological = single(member.biological, "1", "Rabies vaccine");
			assertEquals(3, biological.getActionBar().getTabCount());
			assertEquals("None known", section(biological, 2, R.id.layouttext4, R.id.textView4));
			assertEquals("Nil", section(biological, 2, R.id.layouttext5, R.id.textView5));

			FragmentActivity nutrition = single(member.nutritionView, "3", "Calcium Gel");
			assertEquals(3, nutrition.getActionBar().getTabCount());
			assertEquals("Calcium 12%, vitamin D3", section(nutrition, 0, R.id.layouttext4, R.id.textView4));
			assertEquals("Milk fever, weakness", section(nutrition, 0, R.id.layouttext5, R.id.textView5));

			FragmentActivity diagnostics = single(member.diagnostics, "2", "Brucella card test");
			assertEquals(1, diagnostics.getActionBar().getTabCount());
			// The single diagnostics tab label starts with a space, so the comparison includes it.
			assertEquals(" Details", diagnostics.getActionBar().getTabAt(0).getText().toString());
			assertEquals("Brucellosis", section(diagnostics, 0, R.id.layouttext2, R.id.textView2));
			assertEquals("Agglutination positive", section(diagnostics, 0, R.id.layouttext4, R.id.textView4));
		}
	}

	@Test
	public void brandsOfAMedicine() throws Exception {
		// Index 0 is the normal brand screen and index 1 the premium one, matching the member
		// order.
		Class<?>[] brandScreens = { Normal_brand_manf_details.class, Premimum_brand_manf_details.class };
		for (int m = 0; m < members.length; m++) {
			members[m].login();
			// The location menu item on a drug's detail screen must start the member's brand
			// screen, with "drugs_sheet" as the brand table.
			single(members[m].drugs, "1", "Amoxicillin").onOptionsItemSelected(new RoboMenuItem(R.id.action_location_found));
			Intent intent = awaitStart(brandScreens[m]);
			assertEquals("drugs_sheet", intent.getStringExtra("brand_table_name"));
			Activity brands = open(brandScreens[m].asSubclass(Activity.class), intent);
			Spinner spinner = (Spinner) brands.findViewById(R.id.spcatg_manuf);
			// The boolean that Screens.until returns is ignored here, so a load that never
			// finishes shows up as a failed count assertion on the next line.
			until(200, () -> spinner.getCount() > 0);
			assertEquals(2, spinner.getCount());
			assertEquals("Amoxivet", spinner.getItemAtPosition(0));
			// Selecting the second brand and idling runs the spinner listener that fills the
			// brand, presentation, maker and id fields.
			spinner.setSelection(1);
			ShadowLooper.idleMainLooper();
			assertEquals("Moxilin", ((TextView) brands.findViewById(R.id.textview_brand_name)).getText().toString());
			assertEquals("15% injection", ((TextView) brands.findViewById(R.id.textview_presentation)).getText().toString());
			assertEquals("Cura Labs", ((TextView) brands.findViewById(R.id.textview_manf)).getText().toString());
			assertEquals("2", ((TextView) brands.findViewById(R.id.txt_ddl_manfu_id)).getText().toString());
		}
	}

	@Test
	public void writeToTheManufacturer() throws Exception {
		Class<?>[] brandScreens = { Normal_brand_manf_details.class, Premimum_brand_manf_details.class };
		// These are the category pages a confirmed enquiry returns to, normal first and then
		// premium.
		Class<?>[] homes = { Normalcatg_selection_page.class, Catg_selection_page.class };
		for (int m = 0; m < members.length; m++) {
			members[m].login();
			// From a brand's details: the enquiry goes to that brand's maker.
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), brandScreens[m]);
			intent.putExtra("medicine_auto_id", "1").putExtra("brand_table_name", "drugs_sheet");
			// The brand screen is opened directly with the extras that the menu path would supply.
			Activity brands = open(brandScreens[m].asSubclass(Activity.class), intent);
			Spinner spinner = (Spinner) brands.findViewById(R.id.spcatg_manuf);
			until(200, () -> spinner.getCount() > 0);
			spinner.setSelection(1);
			ShadowLooper.idleMainLooper();
			click(brands, R.id.btn_submit);
			Activity contact = open(members[m].contact, awaitStart(members[m].contact));
			// On a device without a mobile radio, over wifi.
			NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
					ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
			// The mobile network info is nulled and wifi is made the active network, so the
			// contact screen sends over wifi alone.
			ShadowConnectivityManager network = shadowOf(contact.getSystemService(ConnectivityManager.class));
			network.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
			network.setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
			network.setActiveNetworkInfo(wifi);
			assertEquals("Amoxicillin", ((TextView) contact.findViewById(R.id.textView_medicnie_name_1)).getText().toString());
			click(contact, R.id.btn_save);
			// Saving with no quantity entered gives only this toast, with no confirmation dialog.
			assertEquals("Validation Required", ShadowToast.getTextOfLatestToast());
			type(contact, R.id.edittext_number_medicine_1, "12");
			click(contact, R.id.btn_save);
			// Confirming the dialog sends the mail, then returns to the member's home page and
			// shows a success toast.
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			awaitStart(homes[m]);
			awaitToast("Successfully");
			// The first mail goes to the maker of brand 2 selected above, and its body holds the
			// member's email and a "name: quantity" line.
			Map<String, String> mail = StandInServer.outbox().get(0);
			assertEquals("orders@curalabs.example", mail.get("to"));
			assertTrue(mail.get("body").contains("asha@example.org"));
			assertTrue(mail.get("body").contains("Amoxicillin: 12"));

			// From the list's ticked medicines: each goes to its own makers.
			prefs().edit().putString("catg_id", "drugs").putString("checked_auto_id_manfc", "2,3,").putInt("manf_limit", 2)
					.putString("brand_sheet_id_manf_listview_brand_icon", "listview").commit();
			// The preferences mimic two ticked medicines from the list view, ids 2 and 3 kept as a
			// comma-terminated string, and the contact screen opened without extras reads them.
			contact = open(members[m].contact);
			assertEquals("Ivermectin", ((TextView) contact.findViewById(R.id.textView_medicnie_name_2)).getText().toString());
			type(contact, R.id.edittext_number_medicine_1, "3");
			type(contact, R.id.edittext_number_medicine_2, "4");
			click(contact, R.id.btn_save);
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			awaitStart(homes[m]);
			// The outbox grows from 1 to 3 because each ticked medicine's line goes to its own
			// maker: Meloxicam (3) to one maker and Ivermectin (4) to another.
			assertEquals(3, StandInServer.outbox().size());
			assertEquals("orders@curalabs.example", StandInServer.outbox().get(1).get("to"));
			assertTrue(StandInServer.outbox().get(1).get("body").contains("Meloxicam: 3"));
			assertEquals("sales@zenpharma.example", StandInServer.outbox().get(2).get("to"));
			assertTrue(StandInServer.outbox().get(2).get("body").contains("Ivermectin: 4"));

			// A failed reply is told, and no mail goes out.
			contact = open(members[m].contact);
			type(contact, R.id.edittext_number_medicine_1, "3");
			type(contact, R.id.edittext_number_medicine_2, "4");
			// Breaking member_login makes the send fail after confirmation, so a failure toast
			// shows and the outbox stays at 3.
			breakTable("member_login");
			click(contact, R.id.btn_save);
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			awaitToast("Mail not send");
			assertEquals(3, StandInServer.outbox().size());
		}
	}
}
