/*
 * Tests the forum for a normal and a premium member: posting questions, browsing them by category,
 * reading solutions and posting one within a word limit. Forum bundles a member with that member's
 * six screen classes, and each test loops over FORUMS running identical steps against both.
 * Questions and solutions are read from static lists on Gridviewconfig_question and
 * Gridviewconfig_solution. The helpers clear those lists before a load and poll until they refill,
 * and until() turns a poll that runs out into an assertion failure; ConsultingTest reuses it.
 */
package com.fendanix;

import static com.fendanix.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/** The forum, as a normal and as a premium member. */
@RunWith(RobolectricTestRunner.class)
public class ForumTest {

	/** The twin forum screens of a normal and a premium member. */
	static class Forum {
		final BrowseTest.Member member;
		/**
		 * These are the screens for posting a question, listing all questions, listing one's own,
		 * listing a question's solutions, viewing one solution, and posting an answer.
		 */
		final Class<? extends Activity> post, questions, own, solutions, solution, answer;

		/**
		 * Each field takes the Premimum class when premium is true and the Normal class otherwise.
		 */
		Forum(boolean premium) {
			member = new BrowseTest.Member(premium);
			post = premium ? Premimumforumquestionpost.class : Normalforumquestionpost.class;
			questions = premium ? Premimumforumquestionsolutionview.class : Normalforumquestionsolutionview.class;
			own = premium ? Premimumforumquestionsolutionview_own.class : Normalforumquestionsolutionview_own.class;
			solutions = premium ? Premimumforumsolutionview.class : Normalforumsolutionview.class;
			solution = premium ? Premimum_solution_single_view.class : Normal_solution_single_view.class;
			answer = premium ? Premimumforumsolutionpost.class : Normalforumsolutionpost.class;
		}
	}

	/**
	 * Index 0 is the normal forum and index 1 the premium one; postASolutionWithinTheWordLimit
	 * pairs this order with its limits array.
	 */
	static final Forum[] FORUMS = { new Forum(false), new Forum(true) };

	static void until(BooleanSupplier done) throws InterruptedException {
		// Screens.until is given a limit of 200, and a false result fails the test here instead of
		// being ignored.
		assertTrue(Screens.until(200, done));
	}

	/** Picks a category in the screen's spinner and waits for its questions. */
	static List<String> questionsOf(Activity screen, int category) throws InterruptedException {
		// An empty category answers with a toast instead of rows, so the wait ends on either one.
		// Clearing the list and the toasts first stops stale rows or an old toast from ending it,
		// and a category with no questions returns an empty list.
		Gridviewconfig_question.list_question.clear();
		ShadowToast.reset();
		((Spinner) screen.findViewById(R.id.sp_main_catg)).setSelection(category);
		until(() -> !Gridviewconfig_question.getList_question().isEmpty() || ShadowToast.shownToastCount() > 0);
		return Gridviewconfig_question.getList_question();
	}

	static Activity with(Class<? extends Activity> screen, String extra, String value) {
		return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(extra, value));
	}

	@Test
	public void postAQuestion() throws Exception {
		for (Forum forum : FORUMS) {
			forum.member.login();
			Activity post = open(forum.post);
			click(post, R.id.btn_add_question);
			// Submitting an empty question sets this error on the field and posts nothing.
			assertEquals("Question is required!", ((EditText) post.findViewById(R.id.edittext_forum_question)).getError().toString());
			((Spinner) post.findViewById(R.id.sp_main_catg)).setSelection(5);
			ShadowLooper.idleMainLooper();
			type(post, R.id.edittext_forum_question, "Which dewormer suits goats of ~30 kg?");
			click(post, R.id.btn_add_question);
			awaitToast("Question posted successfully.");
			// The new question is the only one under category 5, both in the full list and in the
			// member's own list.
			assertEquals(Arrays.asList("Which dewormer suits goats of ~30 kg?"), questionsOf(open(forum.questions), 5));
			assertEquals(Arrays.asList("Which dewormer suits goats of ~30 kg?"), questionsOf(open(forum.own), 5));

			// A failed post keeps the question for another try.
			breakTable("forum_question");
			((Spinner) post.findViewById(R.id.sp_main_catg)).setSelection(5);
			// Idling lets the spinner's selection callback run before the text is typed.
			ShadowLooper.idleMainLooper();
			type(post, R.id.edittext_forum_question, "Is ivermectin safe for collies?");
			click(post, R.id.btn_add_question);
			awaitToast(FAILED);
			// After the failed post the typed question stays in the field.
			assertEquals("Is ivermectin safe for collies?",
					((EditText) post.findViewById(R.id.edittext_forum_question)).getText().toString());
		}
	}

	@Test
	public void browseQuestionsByCategory() throws Exception {
		for (Forum forum : FORUMS) {
			forum.member.login();
			Activity questions = open(forum.questions);
			assertEquals(Arrays.asList("What is the dose of amoxicillin for a calf?",
					"Can meloxicam be given to a pregnant cow?"), questionsOf(questions, 1));
			assertEquals(2, ((ListView) questions.findViewById(R.id.listview)).getAdapter().getCount());
			// Category 7 has no questions, so the list is empty, the toast explains why, and the
			// adapter is cleared to zero rows.
			assertEquals(Collections.emptyList(), questionsOf(questions, 7));
			assertEquals("No Question Under This Category.", ShadowToast.getTextOfLatestToast());
			assertEquals(0, ((ListView) questions.findViewById(R.id.listview)).getAdapter().getCount());
		}
	}

	@Test
	public void myOwnQuestions() throws Exception {
		for (Forum forum : FORUMS) {
			forum.member.login();
			Activity own = open(forum.own);
			// Of category 1's two questions, only the first belongs to this member.
			assertEquals(Arrays.asList("What is the dose of amoxicillin for a calf?"), questionsOf(own, 1));
			assertEquals(Collections.emptyList(), questionsOf(own, 7));
			assertEquals(0, ((ListView) own.findViewById(R.id.listview)).getAdapter().getCount());
		}
	}

	@Test
	public void aQuestionsSolutions() throws Exception {
		for (Forum forum : FORUMS) {
			forum.member.login();
			// The server rows are edited before anything loads: registration row 2 gets a new name
			// and member_login row 1 loses its email. The expected lists below then show the first
			// solution's author name and the second author's blank email.
			StandInServer.table("registration").get(2).put("name", "Dr. Leela Nair, MVSc");
			StandInServer.table("member_login").get(1).put("email_id", "");
			Activity questions = open(forum.questions);
			questionsOf(questions, 1);
			((ListView) questions.findViewById(R.id.listview)).performItemClick(null, 0, 0);
			Intent intent = awaitStart(forum.solutions);
			assertEquals("1", intent.getStringExtra("forum_qus_auto_id"));
			// Clearing the static list before opening makes the size wait below depend on this
			// screen's load alone.
			Gridviewconfig_solution.list_member_name.clear();
			Activity solutions = open(forum.solutions, intent);
			until(() -> Gridviewconfig_solution.getList_member_name().size() == 2);
			assertEquals("What is the dose of amoxicillin for a calf?",
					((TextView) solutions.findViewById(R.id.txt_forum_questn)).getText().toString());
			assertEquals(Arrays.asList("Dr. Leela Nair, MVSc", "Ravi Kumar"), Gridviewconfig_solution.getList_member_name());
			assertEquals(Arrays.asList("leela@example.org", ""), Gridviewconfig_solution.getList_email());
			assertEquals("2026-11-01 12:00:00", Gridviewconfig_solution.getList_date_time().get(0));
			// The two rows get different icon paths, the first ending in the expert image and the
			// second in the plain one.
			assertTrue(Gridviewconfig_solution.getList_image().get(0).endsWith("/image/cmt_usr_expert.png"));
			assertTrue(Gridviewconfig_solution.getList_image().get(1).endsWith("/image/cmt_usr.png"));
			ListView rows = (ListView) solutions.findViewById(R.id.listview);
			// A ListView has no child rows until it is laid out, so it is given a size before row
			// 0's flag image is checked.
			rows.layout(0, 0, 1000, 2000);
			assertNotNull(((ImageView) rows.getChildAt(0).findViewById(R.id.flag)).getDrawable());
		}
	}

	@Test
	public void readOneSolution() throws Exception {
		for (Forum forum : FORUMS) {
			forum.member.login();
			// Offline, the solution screens send the member home and close.
			ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
			ShadowConnectivityManager network = shadowOf(connectivity);
			NetworkInfo online = connectivity.getActiveNetworkInfo();
			// With no active network both solution screens finish while opening; the saved network
			// info is put back afterwards so the rest of the test is online.
			network.setActiveNetworkInfo(null);
			assertTrue(with(forum.solutions, "forum_qus_auto_id", "1").isFinishing());
			assertTrue(with(forum.solution, "forum_solution_id", "2").isFinishing());
			network.setActiveNetworkInfo(online);
			Gridviewconfig_solution.list_member_name.clear();
			Activity solutions = with(forum.solutions, "forum_qus_auto_id", "1");
			until(() -> Gridviewconfig_solution.getList_member_name().size() == 2);
			((ListView) solutions.findViewById(R.id.listview)).performItemClick(null, 1, 0);
			Intent intent = awaitStart(forum.solution);
			assertEquals("2", intent.getStringExtra("forum_solution_id"));
			Activity solution = open(forum.solution, intent);
			// The solution text arrives in the background, so the test polls until the view is
			// non-empty.
			until(() -> ((TextView) solution.findViewById(R.id.txt_forum_solution)).length() > 0);
			assertEquals("Check the withdrawal period before selling milk.",
					((TextView) solution.findViewById(R.id.txt_forum_solution)).getText().toString());
			assertEquals("What is the dose of amoxicillin for a calf?",
					((TextView) solution.findViewById(R.id.txt_forum_questn)).getText().toString());
			click(solution, R.id.btn_forum_solution);
			// The answer button passes on the question id, "1", rather than the solution id.
			assertEquals("1", awaitStart(forum.answer).getStringExtra("forum_question_id"));
		}
	}

	@Test
	public void postASolutionWithinTheWordLimit() throws Exception {
		// The word limit is 50 for the normal forum and 200 for the premium one, in FORUMS order.
		int[] limits = { 50, 200 };
		for (int f = 0; f < FORUMS.length; f++) {
			Forum forum = FORUMS[f];
			forum.member.login();
			Activity solutions = with(forum.solutions, "forum_qus_auto_id", "3");
			click(solutions, R.id.btn_forum_solution);
			Activity answer = open(forum.answer, awaitStart(forum.answer));
			// The table is broken before the first post, so that post fails and the typed text
			// must stay in the field.
			breakTable("forum_solution");
			type(answer, R.id.txt_forum_solution, "At three months.");
			click(answer, R.id.btn_forum_solution);
			awaitToast(FAILED);
			assertEquals("At three months.", ((EditText) answer.findViewById(R.id.txt_forum_solution)).getText().toString());
			// Resetting the server lets the later posts succeed.
			StandInServer.reset();
			// One word over the limit: for the normal forum that is 51 copies of "word" joined by
			// spaces, which must be rejected with a toast naming 50.
			type(answer, R.id.txt_forum_solution, String.join(" ", Collections.nCopies(limits[f] + 1, "word")));
			click(answer, R.id.btn_forum_solution);
			assertEquals("Solution should be below " + limits[f] + " words", ShadowToast.getTextOfLatestToast());
			type(answer, R.id.txt_forum_solution, "At three months, then yearly.");
			click(answer, R.id.btn_forum_solution);
			awaitStart(forum.questions);
			// The stored solution is row index 2, tied to question 3 and member id 1.
			Map<String, String> stored = StandInServer.table("forum_solution").get(2);
			assertEquals("3", stored.get("question_id"));
			assertEquals("At three months, then yearly.", stored.get("solution"));
			assertEquals("1", stored.get("member_login_id"));
		}
	}
}
