/*
 * Robolectric tests that log in on a fresh install, then drive the list, search, filter and detail
 * screens over the downloaded tables, checking the names each list shows. Every test runs its
 * checks twice, once per entry of MEMBERS, so the normal and premium twin screens must behave
 * alike. Each pass calls login, which starts from freshInstall. Categories and filters reach the
 * screens through shared preferences, set either by the test or by an earlier screen. Screens
 * started by a tap are caught with awaitStart and then opened with that intent.
 */
package com.fendanix;

import static com.fendanix.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/** Browsing and searching the downloaded tables, as a normal and as a premium member. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {
	/**
	 * Expected drug names in list order; each starts with a different letter, which the
	 * letter-index test relies on.
	 */
	static final String[] DRUGS = { "Amoxicillin", "Ceftriaxone", "Enrofloxacin", "Gentamicin", "Ivermectin",
			"Meloxicam", "Oxytetracycline" };

	/** The twin screens of a normal and a premium member. */
	static class Member {
		final boolean premium;
		/**
		 * One screen class per role, each picked by the premium flag in the constructor.
		 */
		final Class<? extends Activity> list, nutrition, species, speciesList, systems, drugs, biological,
				diagnostics, nutritionView, contact;

		Member(boolean premium) {
			this.premium = premium;
			list = premium ? Premimum_medicine_listview.class : Normal_medicine_listview.class;
			nutrition = premium ? Premimum_medicine_nutrition_type.class : Normal_medicine_nutrition_type.class;
			species = premium ? Premimum_medicine_species_type.class : Normal_medicine_species_type.class;
			speciesList = premium ? Premimum_medicine_species_listview.class : Normal_medicine_species_listview.class;
			systems = premium ? Premimum_medicine_system_listview.class : Normal_medicine_system_listview.class;
			drugs = premium ? Premimum_medicine_single_view_drugs.class : Normal_medicine_single_view_drugs.class;
			biological = premium ? Premimum_medicine_single_view_biological.class
					: Normal_medicine_single_view_biological.class;
			diagnostics = premium ? Premimum_medicine_single_view_diagnostics.class
					: Normal_medicine_single_view_diagnostics.class;
			nutritionView = premium ? Premimum_medicine_single_view_nutrition.class
					: Normal_medicine_single_view_nutrition.class;
			contact = premium ? Premimummanufacturecontact.class : Normalmanufacturecontact.class;
		}

		/** Logs in on a fresh install and downloads the data. */
		Member login() throws Exception {
			freshInstall();
			// The first member_login row on the server is switched to premium before logging in,
			// so the login lands on Catg_selection_page rather than Normalcatg_selection_page.
			if (premium) {
				StandInServer.table("member_login").get(0).put("member_type", "premium");
			}
			firstLogin("asha@example.org", "asha123", premium ? Catg_selection_page.class : Normalcatg_selection_page.class);
			return this;
		}

		Activity list(String category) {
			// catg_id is committed before the list screen opens, so the screen shows that
			// category.
			prefs().edit().putString("catg_id", category).commit();
			return open(list);
		}
	}

	static final Member[] MEMBERS = { new Member(false), new Member(true) };

	static List<String> names(Activity list) {
		// Items are cast to Medicinelist, so this works only on screens whose listView1 adapter
		// holds Medicinelist rows.
		ListAdapter adapter = ((ListView) list.findViewById(R.id.listView1)).getAdapter();
		List<String> names = new ArrayList<>();
		for (int i = 0; i < adapter.getCount(); i++) {
			names.add(((Medicinelist) adapter.getItem(i)).getName());
		}
		return names;
	}

	static void pick(Activity screen, int field, String suggestion) {
		AutoCompleteTextView box = (AutoCompleteTextView) screen.findViewById(field);
		box.setText(suggestion);
		// Fires the box's item-click listener directly, with no parent or view and position 0, as
		// if the typed suggestion had been tapped; a box with no listener would throw a
		// NullPointerException here.
		box.getOnItemClickListener().onItemClick(null, null, 0, 0);
	}

	/**
	 * Clicks a row by position with a null view and id 0.
	 */
	static void tap(Activity screen, int list, int position) {
		((ListView) screen.findViewById(list)).performItemClick(null, position, 0);
	}

	@Test
	public void listACategoryWithItsLetterIndex() throws Exception {
		for (Member member : MEMBERS) {
			Activity list = member.login().list("drugs");
			assertEquals(Arrays.asList(DRUGS), names(list));
			ListAdapter adapter = ((ListView) list.findViewById(R.id.listView1)).getAdapter();
			assertEquals("Broad spectrum penicillin", ((Medicinelist) adapter.getItem(0)).getdescrp());
			LinearLayout index = (LinearLayout) list.findViewById(R.id.side_index);
			// One index letter per distinct first letter, A, C, E, G, I, M, O, giving seven
			// children.
			assertEquals("ACEGIMO", letters(index));
			// Child 5 is "M", and the list must jump to Meloxicam at position 5.
			index.getChildAt(5).performClick();
			assertEquals(5, ((ListView) list.findViewById(R.id.listView1)).getSelectedItemPosition());

			// Reopening with another catg_id switches the table shown.
			assertEquals(Arrays.asList("FMD vaccine", "Rabies vaccine"), names(member.list("biologics")));
			assertEquals(Arrays.asList("Brucella card test", "Parvo antigen test"), names(member.list("diagnostics")));
		}
	}

	/**
	 * Joins the labels of the index's TextView children into one string.
	 */
	private static String letters(LinearLayout index) {
		StringBuilder letters = new StringBuilder();
		for (int i = 0; i < index.getChildCount(); i++) {
			letters.append(((TextView) index.getChildAt(i)).getText());
		}
		return letters.toString();
	}

	@Test
	public void searchByName() throws Exception {
		for (Member member : MEMBERS) {
			Activity list = member.login().list("drugs");
			pick(list, R.id.autoCompleteTextView1, "Meloxicam");
			assertEquals(Arrays.asList("Meloxicam"), names(list));
			((EditText) list.findViewById(R.id.autoCompleteTextView1)).setText("");
			// Clearing the box brings back the full list.
			assertEquals(Arrays.asList(DRUGS), names(list));

			// The nutrition list depends on nutrition_type, so it is committed before the screen
			// opens.
			prefs().edit().putString("nutrition_type", "Supplement").commit();
			list = member.list("nutrition");
			pick(list, R.id.autoCompleteTextView1, "Calcium Gel");
			assertEquals(Arrays.asList("Calcium Gel"), names(list));
		}
	}

	@Test
	public void filterByManufacturer() throws Exception {
		for (Member member : MEMBERS) {
			Activity list = member.login().list("drugs");
			pick(list, R.id.autoCompleteTextView2, "Cura Labs");
			// Cura Labs makes two of the seven drugs.
			assertEquals(Arrays.asList("Amoxicillin", "Meloxicam"), names(list));

			list = member.list("biologics");
			pick(list, R.id.autoCompleteTextView2, "BioVet");
			assertEquals(Arrays.asList("FMD vaccine", "Rabies vaccine"), names(list));
			// Row 1 of the BioVet list is Rabies vaccine, and its auto id and name must travel to
			// the single view as extras.
			tap(list, R.id.listView1, 1);
			Intent single = awaitStart(member.biological);
			assertEquals("1", single.getStringExtra("medicine_auto_id"));
			assertEquals("Rabies vaccine", single.getStringExtra("medicine_name"));

			prefs().edit().putString("nutrition_type", "Food").commit();
			list = member.list("nutrition");
			pick(list, R.id.autoCompleteTextView2, "PetNutri");
			assertEquals(Arrays.asList("Puppy Start"), names(list));

			// The species list needs both the medicine type and the species in prefs.
			prefs().edit().putString("species_medicine_type", "drugs").putString("drugs_bio_species", "Cat").commit();
			list = member.list("species");
			pick(list, R.id.autoCompleteTextView2, "Cura Labs");
			assertEquals(Arrays.asList("Amoxicillin", "Meloxicam"), names(list));
		}
	}

	@Test
	public void searchByClinicalSign() throws Exception {
		for (Member member : MEMBERS) {
			Activity list = member.login().list("clinical_sign");
			// The clinical-sign list keeps linearLayout1 hidden.
			assertEquals(View.GONE, list.findViewById(R.id.linearLayout1).getVisibility());
			EditText sign = (EditText) list.findViewById(R.id.autoCompleteTextView1_indication);
			sign.setText("fever");
			click(list, R.id.btn_submit_indication);
			// Compared as sets, so the matches may come in any order.
			assertEquals(new HashSet<>(Arrays.asList("Meloxicam", "FMD vaccine")), new HashSet<>(names(list)));

			// A typed space must be refused with a toast, leaving the text "fever", while other
			// characters are still accepted at the cursor.
			sign.append(" ");
			assertEquals("Space Not Allowed", ShadowToast.getTextOfLatestToast());
			assertEquals("fever", sign.getText().toString());
			sign.getText().insert(sign.getSelectionStart(), "s");
			assertEquals("fevers", sign.getText().toString());
		}
	}

	@Test
	public void nutritionByType() throws Exception {
		for (Member member : MEMBERS) {
			member.login();
			String[] types = { "Food", "Supplement" };
			List<List<String>> products = Arrays.asList(Arrays.asList("Puppy Start", "Calf Milk Replacer"),
					Arrays.asList("Calcium Gel", "Liver Tonic"));
			for (int i = 0; i < 2; i++) {
				prefs().edit().putString("catg_id", "nutrition").commit();
				// Checking radio button i must store its type and start the list screen, which is
				// then opened with the caught intent.
				RadioGroup group = (RadioGroup) open(member.nutrition).findViewById(R.id.radioGroup1);
				group.check(group.getChildAt(i).getId());
				assertEquals(types[i], prefs().getString("nutrition_type", null));
				assertEquals(products.get(i), names(open(member.list, awaitStart(member.list))));
			}
		}
	}

	@Test
	public void medicinesForASpecies() throws Exception {
		for (Member member : MEMBERS) {
			member.login();
			String[] types = { "drugs", "biologics" };
			String[] species = { "Cat", "Horse" };
			List<List<String>> medicines = Arrays.asList(Arrays.asList("Amoxicillin", "Enrofloxacin", "Meloxicam"),
					Arrays.asList("Rabies vaccine"));
			for (int i = 0; i < 2; i++) {
				prefs().edit().putString("catg_id", "species").commit();
				RadioGroup group = (RadioGroup) open(member.species).findViewById(R.id.radioGroup1);
				group.check(group.getChildAt(i).getId());
				assertEquals(types[i], prefs().getString("species_medicine_type", null));
				Activity speciesList = open(member.speciesList, awaitStart(member.speciesList));
				ListAdapter adapter = ((ListView) speciesList.findViewById(R.id.listview)).getAdapter();
				assertEquals("Dog", adapter.getItem(0));
				// Six species for drugs and five for biologics, Dog first in both; tapping row 1
				// or row 4 picks Cat or Horse.
				assertEquals(i == 0 ? 6 : 5, adapter.getCount());
				tap(speciesList, R.id.listview, i == 0 ? 1 : 4);
				assertEquals(species[i], prefs().getString("drugs_bio_species", null));
				assertEquals(medicines.get(i), names(open(member.list, awaitStart(member.list))));
			}
		}
	}

	@Test
	public void systemsAndTheirDrugs() throws Exception {
		for (Member member : MEMBERS) {
			member.login();
			// Meloxicam's system is rewritten to a name containing a comma, and the expected list
			// below holds that name whole as one entry.
			SQLiteDatabase db = SQLiteDatabase.openDatabase(DB, null, SQLiteDatabase.OPEN_READWRITE);
			db.execSQL("UPDATE drugs_sheet SET system='Musculoskeletal, joint system' WHERE drugs_name='Meloxicam'");
			db.close();
			prefs().edit().putString("catg_id", "systems").commit();
			Activity systems = open(member.systems);
			List<String> all = Arrays.asList("Digestive system", "Musculoskeletal, joint system", "Respiratory system",
					"Urinary system");
			// Before any filter, the screen's static name list is expected in alphabetical order.
			assertEquals(all, Gridviewconfig_medicine_name.getList_name());
			pick(systems, R.id.autoCompleteTextView1, "Respiratory system");
			assertEquals(Arrays.asList("Respiratory system"), Gridviewconfig_medicine_name.getList_name());
			pick(systems, R.id.autoCompleteTextView2, "Zen Pharma");
			// After a manufacturer is picked, Respiratory system comes before Digestive system, so
			// this order is part of what is checked.
			assertEquals(Arrays.asList("Respiratory system", "Digestive system"),
					Gridviewconfig_medicine_name.getList_name());
			tap(systems, R.id.listview, 0);
			// Tapping a system stores it as drugs_system for the list opened next.
			assertEquals("Respiratory system", prefs().getString("drugs_system", null));
			assertEquals(Arrays.asList("Amoxicillin", "Ceftriaxone", "Enrofloxacin"),
					names(open(member.list, awaitStart(member.list))));
		}
	}

	@Test
	public void openAMedicine() throws Exception {
		for (Member member : MEMBERS) {
			member.login();
			String[] categories = { "drugs", "biologics", "diagnostics", "nutrition" };
			Class<?>[] views = { member.drugs, member.biological, member.diagnostics, member.nutritionView };
			String[][] expected = { { "2", "Meloxicam" }, { "2", "FMD vaccine" }, { "1", "Parvo antigen test" },
					{ "1", "Puppy Start" } };
			// One row per category; row 5 of drugs, for example, is Meloxicam with auto id 2.
			int[] rows = { 5, 0, 1, 0 };
			// Set before the loop because the nutrition list depends on nutrition_type.
			prefs().edit().putString("nutrition_type", "Food").commit();
			for (int i = 0; i < categories.length; i++) {
				tap(member.list(categories[i]), R.id.listView1, rows[i]);
				Intent single = awaitStart(views[i]);
				assertEquals(expected[i][0], single.getStringExtra("medicine_auto_id"));
				assertEquals(expected[i][1], single.getStringExtra("medicine_name"));
			}
		}
	}

	@Test
	public void chooseMedicinesToWriteToTheirMakers() throws Exception {
		for (Member member : MEMBERS) {
			Activity list = member.login().list("drugs");
			ListView rows = (ListView) list.findViewById(R.id.listView1);
			click(list, R.id.btn_manf);
			// With nothing checked the button only shows a toast.
			assertEquals("Select Medicine..", ShadowToast.getTextOfLatestToast());

			// The ListView is laid out and the looper drained so all seven rows get child views
			// with checkboxes to click.
			rows.layout(0, 0, 1000, 5000);
			ShadowLooper.idleMainLooper();
			for (int i = 0; i < DRUGS.length; i++) {
				rows.getChildAt(i).findViewById(R.id.checkBox1).performClick();
			}
			click(list, R.id.btn_manf);
			// Seven checked rows exceed the limit of six.
			assertEquals("Only Six Manufacture contacts allowed.", ShadowToast.getTextOfLatestToast());

			// Unchecking rows 6 and 2 leaves rows 0, 1, 3, 4 and 5 checked, five in all.
			rows.getChildAt(6).findViewById(R.id.checkBox1).performClick();
			rows.getChildAt(2).findViewById(R.id.checkBox1).performClick();
			click(list, R.id.btn_manf);
			awaitStart(member.contact);
			// manf_limit holds the count of checked rows.
			assertEquals(5, prefs().getInt("manf_limit", 0));
			// Checked auto ids in row order, each followed by a comma: rows 0, 1, 3, 4 and 5 give
			// 1, 7, 6, 3 and 2.
			assertEquals("1,7,6,3,2,", prefs().getString("checked_auto_id_manfc", null));
			// This path must store "listview" under the brand-icon key.
			assertTrue(prefs().getString("brand_sheet_id_manf_listview_brand_icon", "").equals("listview"));
		}
	}
}
