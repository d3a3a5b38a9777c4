package com.fendanix;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/** Test helper: drives the app's screens as a user does, against the stand-in server. */
final class Screens {
	static final String DB = "/data/data/com.fendanix/databases/qvdi_db.db";
	/**
	 * Must equal the app's toast text character for character.
	 */
	static final String FAILED = "Unexpected Error occcured! [Most common Error: Device might not be connected to Internet]";

	private Screens() {
	}

	/** A fresh install: no database, no session, the stand-in back to its seed. */
	static void freshInstall() throws Exception {
		StandInServer.start();
		StandInServer.reset();
		new File(DB).delete();
		// The journal goes too, so nothing of the old database carries into the new one.
		new File(DB + "-journal").delete();
		prefs().edit().clear().commit();
	}

	/** Makes the stand-in answer a server error to every request that reads the given table. */
	static void breakTable(String table) {
		StandInServer.table(table).add(0, null);
	}

	static android.content.SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("qvdi_sharefpreferences", Context.MODE_PRIVATE);
	}

	static <T extends Activity> T open(Class<T> screen) {
		return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
	}

	static <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Runs the main looper until the app starts one of the given screens; returns its intent. */
	static Intent awaitStart(Class<?>... screens) throws InterruptedException {
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		// Up to 1200 turns of 50 ms, about 60 s. Screens started meanwhile that don't match are
		// consumed and lost to later calls.
		for (int i = 0; i < 1200; i++) {
			ShadowLooper.idleMainLooper();
			for (Intent next; (next = app.getNextStartedActivity()) != null;) {
				for (Class<?> screen : screens) {
					// An intent without a component names no screen and is skipped.
					if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
						return next;
					}
				}
			}
			Thread.sleep(50);
		}
		// fail() throws, so this return is never reached.
		fail(screens[0].getSimpleName() + " was not started");
		return null;
	}

	/** Runs the main looper until done holds, for at most the given number of 50 ms turns. */
	static boolean until(int turns, BooleanSupplier done) throws InterruptedException {
		// done is checked before each turn, so a condition already true costs no wait.
		for (int i = 0; i < turns && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		return done.getAsBoolean();
	}

	/** Runs the main looper until the latest toast says the given text. */
	static void awaitToast(String text) throws InterruptedException {
		// 400 turns, about 20 s; the assert then reports the last toast seen.
		until(400, () -> text.equals(ShadowToast.getTextOfLatestToast()));
		org.junit.Assert.assertEquals(text, ShadowToast.getTextOfLatestToast());
	}

	static void type(Activity screen, int field, String text) {
		((EditText) screen.findViewById(field)).setText(text);
	}

	static void click(Activity screen, int view) {
		View v = screen.findViewById(view);
		v.performClick();
	}

	/** First login online on a fresh install, then the download: returns the home's intent. */
	static Intent firstLogin(String email, String password, Class<?> home) throws Exception {
		Login_Page login = open(Login_Page.class);
		type(login, R.id.edittext_username, email);
		type(login, R.id.edittext_password, password);
		click(login, R.id.btn_login);
		// The login starts Backupdatabase, but it has to be built here with that intent for the
		// download to run.
		open(Backupdatabase.class, awaitStart(Backupdatabase.class));
		return awaitStart(home);
	}
}
