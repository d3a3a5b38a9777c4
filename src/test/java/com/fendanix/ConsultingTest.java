/*
 * Robolectric tests for the consulting screens. They cover a premium member's expert list filtered
 * by category, opening one solution's video, posting a solution, and sending a normal member to
 * payment. setUp logs in a premium member for every test, and most tests reach the list through
 * consulting(), which opens it from the category page's menu. Rows are read back from static lists
 * on Gridviewconfig_consultingsolution that outlive any one screen, so expertsOf clears the name
 * list before each category pick and polls until the background load refills it.
 */
package com.fendanix;

import static com.fendanix.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.VideoView;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ConsultingTest {

	/**
	 * This runs before every test, so a test that needs a normal member must log in again itself,
	 * as normalMembersAreSentToPayment does.
	 */
	@Before
	public void setUp() throws Exception {
		new BrowseTest.Member(true).login();
	}

	/** Picks a category in the consulting list and waits for its rows. */
	static List<String> expertsOf(Activity list, int category) throws InterruptedException {
		// The static list still holds rows from earlier loads, and clearing it makes the wait
		// below end only once this category's reply has filled it. For a category with no rows the
		// list stays empty, so ForumTest.until fails its assertion.
		Gridviewconfig_consultingsolution.list_member_name.clear();
		((Spinner) list.findViewById(R.id.sp_main_catg)).setSelection(category);
		ForumTest.until(() -> !Gridviewconfig_consultingsolution.getList_member_name().isEmpty());
		return Gridviewconfig_consultingsolution.getList_member_name();
	}

	/**
	 * Chooses the consulting item in the premium category page's menu, then opens the screen whose
	 * start intent that produced, and returns the live list screen.
	 */
	private static Activity consulting() throws InterruptedException {
		open(Catg_selection_page.class).onOptionsItemSelected(new RoboMenuItem(R.id.action_consulting_view));
		return open(Premimumconsultingview.class, awaitStart(Premimumconsultingview.class));
	}

	@Test
	public void premiumConsultingList() throws Exception {
		// The first server row is edited before the screen loads, so the list must show the
		// changed name; blanking image_type checks that the list still loads when that field is
		// empty.
		StandInServer.table("consulting_solution").get(0).put("name", "Dr. Leela Nair, MVSc");
		StandInServer.table("consulting_solution").get(0).put("image_type", "");
		Activity list = consulting();
		// Category 1 is expected to hold exactly the edited first row, and the email and auto id
		// lists line up with the names index by index.
		assertEquals(Arrays.asList("Dr. Leela Nair, MVSc"), expertsOf(list, 1));
		assertEquals(Arrays.asList("leela@example.org"), Gridviewconfig_consultingsolution.getList_email());
		assertEquals(Arrays.asList("1"), Gridviewconfig_consultingsolution.getList_solution_auto_id());
		ListView rows = (ListView) list.findViewById(R.id.listview);
		assertEquals(1, rows.getAdapter().getCount());

		// A category without solutions empties the list.
		ShadowToast.reset();
		((Spinner) list.findViewById(R.id.sp_main_catg)).setSelection(7);
		// The toast buffer was reset just before the selection, so only this category's reply can
		// satisfy the wait.
		awaitToast("No Solution for this Question.");
		// Idling a second of main-looper time lets the emptied adapter reach the ListView before
		// its children are counted.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(0, rows.getChildCount());
	}

	@Test
	public void watchOneEvenAfterTheForumLoadedItsSolutions() throws Exception {
		Activity list = consulting();
		expertsOf(list, 2);
		// The forum's solution list loads its own rows meanwhile.
		Gridviewconfig_solution.list_member_name.clear();
		// Opening the forum's solution view for question 1 refills the separate
		// Gridviewconfig_solution lists with two rows. The click below must still resolve against
		// the consulting list, where row 0 of category 2 is solution id 2.
		open(Premimumforumsolutionview.class, new Intent(RuntimeEnvironment.getApplication(), Premimumforumsolutionview.class)
				.putExtra("forum_qus_auto_id", "1"));
		ForumTest.until(() -> Gridviewconfig_solution.getList_member_name().size() == 2);

		((ListView) list.findViewById(R.id.listview)).performItemClick(null, 0, 0);
		// The returned intent carries the solution id that the single view loads, so opening it
		// twice below loads the same solution both times.
		Intent intent = awaitStart(Premimumconsultingsolution_singleview.class);
		assertEquals("2", intent.getStringExtra("consulting_solution_id"));
		VideoView video = (VideoView) open(Premimumconsultingsolution_singleview.class, intent).findViewById(R.id.myvideoview);
		assertEquals("http://app-backend.example/qvdi/android/consulting/dog_vaccines.mp4",
				shadowOf(video).getVideoURIString());

		// A failed reply leaves the screen without a video.
		breakTable("consulting_solution");
		// breakTable makes the server's consulting_solution replies fail, and the reopened
		// screen's VideoView then reports an empty URI string.
		video = (VideoView) open(Premimumconsultingsolution_singleview.class, intent).findViewById(R.id.myvideoview);
		assertEquals("", shadowOf(video).getVideoURIString());
	}

	@Test
	public void postAConsultingSolution() throws Exception {
		click(consulting(), R.id.btn_consulting_sol_post);
		Activity post = open(Premimumconsultingsolutionpost.class, awaitStart(Premimumconsultingsolutionpost.class));
		// Submitting with an empty field must set an error on it rather than post anything.
		click(post, R.id.btn_add_solution);
		assertEquals("Solution is required!", ((EditText) post.findViewById(R.id.edittext_consulting_solution)).getError().toString());
		((Spinner) post.findViewById(R.id.sp_main_catg)).setSelection(3);
		// Idling the looper lets the spinner's selection callback run, so category 3 is chosen
		// before the text is typed and posted.
		ShadowLooper.idleMainLooper();
		type(post, R.id.edittext_consulting_solution, "Tick fever: signs and first aid");
		click(post, R.id.btn_add_solution);
		awaitToast("Consulting solution posted successfully.");
		// A fresh list filtered to category 3 holds only the logged-in member's name and email,
		// which shows that the post was stored under that category.
		assertEquals(Arrays.asList("Asha Menon"), expertsOf(consulting(), 3));
		assertEquals(Arrays.asList("asha@example.org"), Gridviewconfig_consultingsolution.getList_email());
	}

	@Test
	public void normalMembersAreSentToPayment() throws Exception {
		// Logs in a normal member in place of setUp's premium one; the normal consulting screen
		// then shows a popup instead of a list.
		new BrowseTest.Member(false).login();
		open(Normalconsultingview.class);
		// Idling the main looper lets queued work run before the latest popup window is read.
		ShadowLooper.idleMainLooper();
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		assertEquals("Need To Change Premimum User", ((TextView) popup.findViewById(R.id.textView1)).getText().toString());
		popup.findViewById(R.id.btn_close_popup).performClick();
		// Closing the popup must start the payment option screen.
		awaitStart(Payment_integration_option.class);
	}
}
