package com.fendanix;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (see README): starts the stand-in server, launches the launcher activity
 * under Robolectric and prints the screen it shows. Its name keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		server.StandInServer.start();
		Activity screen = Robolectric.buildActivity(Login_Page.class).setup().get();
		System.out.println("== " + screen.getClass().getSimpleName() + ": " + screen.getTitle());
		print(screen.getWindow().getDecorView().findViewById(android.R.id.content));
	}

	static void print(View view) {
		// A hidden view is skipped with all its children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof EditText) {
			System.out.println("[field] " + ((EditText) view).getHint() + ": " + ((EditText) view).getText());
		} else if (view instanceof Button) {
			System.out.println("[button] " + ((Button) view).getText());
		} else if (view instanceof TextView && ((TextView) view).length() > 0) {
			System.out.println(((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
