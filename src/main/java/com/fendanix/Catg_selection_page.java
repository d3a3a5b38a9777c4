/*
 * Shows the premium category menu: nine image buttons share one click handler, and six of them
 * store a category key under "catg_id" in the preferences file named by prefName before starting
 * the next screen. onCreate first pads the button row by screen rotation, then asks the controller
 * for login-timeout rows and prompts for a database download when it gets none. Logout, from the
 * button or the menu, and the back key both ask for confirmation before calling finishAffinity().
 * The options menu offers the same navigation targets as the buttons, plus forum, consulting,
 * password and backup screens.
 */
package com.fendanix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Surface;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class Catg_selection_page extends Activity implements OnClickListener {

	/**
	 * onClick tells these apart by reference equality with the clicked view, so each must hold the
	 * view found in onCreate.
	 */
	ImageButton btn_drugs, btn_biologics, btn_diagnostics, btn_nutrition, btn_systems, btn_species, btn_clinical_sign, btn_forum, btn_logout;
	TextView textview_status;
	/**
	 * Reassigned on every category click; all assignments open the same private file.
	 */
	public SharedPreferences prefs;
	public String prefName = "qvdi_sharefpreferences";
	/**
	 * Built during construction with this activity, before onCreate runs, and queried once in
	 * onCreate.
	 */
	DBController controller = new DBController(this);
	ImageView imgPopAd, imgBot;
	Configuration newConfig;
	PopupWindow windows;
	TextView textView1;
	ImageButton btnClosePopup;
	/**
	 * Its top padding depends on the display rotation read in onCreate.
	 */
	TableRow tabrow;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_catg_selection_page);
		
		// The permissive thread policy lifts StrictMode's disk and network checks on this thread
		// for API levels above Gingerbread.
		if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		tabrow = (TableRow) findViewById(R.id.tabrow);
		Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
		// getOrientation() returns a Surface rotation constant, not a portrait or landscape flag.
		int orientation = display.getOrientation();
		Log.e("switch ", String.valueOf(orientation));
		// Only the natural rotation keeps zero padding; for example a 90-degree turn gives
		// ROTATION_90 (1), so the row gets 60 pixels of top padding.
		if (orientation == Surface.ROTATION_0) {
			tabrow.setPadding(0, 0, 0, 0);
		} else {
			tabrow.setPadding(0, 60, 0, 0);
		}

		// The title goes through Actionheadingstyle, so it shows upper-cased in the custom font.
		setTitle(new Actionheadingstyle().actionfontname(this, "QVDI Premium"));


		btn_drugs = (ImageButton) findViewById(R.id.txtview_a);
		btn_biologics = (ImageButton) findViewById(R.id.txtview_b);
		btn_diagnostics = (ImageButton) findViewById(R.id.txtview_c);
		btn_nutrition = (ImageButton) findViewById(R.id.txtview_d);
		btn_systems = (ImageButton) findViewById(R.id.txtview_e);
		btn_species = (ImageButton) findViewById(R.id.txtview_f);
		btn_clinical_sign = (ImageButton) findViewById(R.id.txtview_g);
		btn_forum = (ImageButton) findViewById(R.id.txtview_h);
		btn_logout = (ImageButton) findViewById(R.id.txtview_i);

		// The activity is the single listener for all nine buttons, so each new button needs a
		// branch in onClick.
		btn_drugs.setOnClickListener(this);
		btn_biologics.setOnClickListener(this);
		btn_diagnostics.setOnClickListener(this);
		btn_nutrition.setOnClickListener(this);
		btn_systems.setOnClickListener(this);
		btn_species.setOnClickListener(this);
		btn_clinical_sign.setOnClickListener(this);
		btn_forum.setOnClickListener(this);
		btn_logout.setOnClickListener(this);

		textview_status = (TextView) findViewById(R.id.textview_status);

		// An empty list is the only case that triggers the download prompt; any returned row skips
		// it.
		ArrayList<HashMap<String, String>> userList = controller.check_login_timeout();

		if (userList.size() == 0) {

			test();

		}

	}

	/**
	 * Prompts for a database download; YES starts Backupdatabase without finishing this activity,
	 * so back returns here, and NO only closes the dialog.
	 */
	public void test() {
		final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setMessage("Database might have expired. We recommend to Click Download Database in Menu to get latest updates.");
		alertDialog.setIcon(R.drawable.abc_ab_share_pack_holo_dark);
		alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Intent intent_new = new Intent(getApplicationContext(), Backupdatabase.class);
				startActivity(intent_new);
			}
		});

		alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		alertDialog.show();
	}

	/**
	 * Builds a full-screen popup and shows it at the activity's window from a runnable posted to
	 * it, since showAtLocation needs an attached view.
	 */
	private void loadingPopup_content() {
		Log.e("popup", " called");
		LayoutInflater inflater = getLayoutInflater();
		final View layout = inflater.inflate(R.layout.popup_content, null);
		windows = new PopupWindow(layout, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, true);

		windows.setFocusable(false);
		windows.setTouchable(true);
		windows.setOutsideTouchable(true);

		getWindow().getDecorView().post(new Runnable() {
			public void run() {

				windows.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);

				textView1 = (TextView) layout.findViewById(R.id.textView1);

				textView1.setText("Database Expire Please Download Database");
				Log.e("popup", " set text");

				btnClosePopup = (ImageButton) layout.findViewById(R.id.btn_close_popup);

				btnClosePopup.setOnClickListener(cancel_button_click_listener);

			}
		});

		Log.e("popup", " finished");

	}

	private OnClickListener cancel_button_click_listener = new OnClickListener() {

		@Override
		public void onClick(View v) {

			windows.dismiss();

			Log.e("popup", " click listener");

			Intent intent_new = new Intent(getApplicationContext(), Backupdatabase.class);
			startActivity(intent_new);
		}
	};

	/**
	 * The category buttons write "catg_id" with commit(), which stores it synchronously before the
	 * next screen reads it.
	 */
	@Override
	public void onClick(View v) {

		if (v == btn_drugs) {

			// The application context is used, so the same preferences file is read regardless of
			// which activity later opens it.
			prefs = getApplicationContext().getSharedPreferences(prefName, MODE_PRIVATE);

			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("catg_id", "drugs");
			editor.commit();

			Intent intent_new = new Intent(getApplicationContext(), Premimum_HomePage.class);
			startActivity(intent_new);

		}

		else if (v == btn_biologics) {
			prefs = getApplicationContext().getSharedPreferences(prefName, MODE_PRIVATE);

			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("catg_id", "biologics");
			editor.commit();

			Intent intent_new = new Intent(getApplicationContext(), Premimum_HomePage.class);
			startActivity(intent_new);

		}

		else if (v == btn_diagnostics) {
			prefs = getApplicationContext().getSharedPreferences(prefName, MODE_PRIVATE);

			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("catg_id", "diagnostics");
			editor.commit();

			Intent intent_new = new Intent(getApplicationContext(), Premimum_HomePage.class);
			startActivity(intent_new);

		}

		else if (v == btn_nutrition) {

			prefs = getApplicationContext().getSharedPreferences(prefName, MODE_PRIVATE);

			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("catg_id", "nutrition");
			editor.commit();

			Intent intent_new = new Intent(getApplicationContext(), Premimum_HomePage.class);
			startActivity(intent_new);

		}

		else if (v == btn_systems) {

			// Systems is the one category that opens the medicine system list instead of
			// Premimum_HomePage.
			prefs = getApplicationContext().getSharedPreferences(prefName, MODE_PRIVATE);

			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("catg_id", "systems");
			editor.commit();

			Intent intent_new = new Intent(getApplicationContext(), Premimum_medicine_system_listview.class);
			startActivity(intent_new);

		}

		else if (v == btn_species) {

			prefs = getApplicationContext().getSharedPreferences(prefName, MODE_PRIVATE);

			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("catg_id", "species");
			editor.commit();

			Intent intent_new = new Intent(getApplicationContext(), Premimum_HomePage.class);
			startActivity(intent_new);

		}

		else if (v == btn_clinical_sign) {

			prefs = getApplicationContext().getSharedPreferences(prefName, MODE_PRIVATE);

			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("catg_id", "clinical_sign");
			editor.commit();

			Intent intent_new = new Intent(getApplicationContext(), Premimum_HomePage.class);
			startActivity(intent_new);

		}

		else if (v == btn_forum) {

			// Forum writes no "catg_id", so any key stored by an earlier category click stays in
			// place.
			Intent intent_new = new Intent(getApplicationContext(), Premimumforumquestionsolutionview.class);
			startActivity(intent_new);

		}

		else if (v == btn_logout) {
			// Logout is not immediate; it waits for the user to confirm in the dialog.
			logout_popup();

		}
	}

	/**
	 * The back key never leaves directly; it always goes through the confirmation dialog.
	 */
	@Override
	public void onBackPressed() {

		backButtonHandler();

	}

	/**
	 * Confirms logout; YES clears this activity and those below it with the same task affinity,
	 * then starts Logout so back cannot return to the premium screens.
	 */
	public void logout_popup() {
		final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

		alertDialog.setMessage("Are you sure you want to logout?");

		alertDialog.setIcon(R.drawable.abc_ab_share_pack_holo_dark);
		alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				// finishAffinity() only marks the activities as finishing, so the startActivity
				// call below still runs from this activity.
				finishAffinity();
				Intent intent_new = new Intent(getApplicationContext(), Logout.class);
				startActivity(intent_new);
			}
		});

		alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		alertDialog.show();
	}

	/**
	 * Confirms leaving; YES calls finishAffinity() and starts nothing, so the app's activities in
	 * this task close.
	 */
	public void backButtonHandler() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setTitle("Leave application?");
		alertDialog.setMessage("Are you sure you want to leave the application?");

		alertDialog.setIcon(R.drawable.abc_ab_share_pack_holo_dark);
		alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				finishAffinity();
			}
		});

		alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		alertDialog.show();

	}

	/**
	 * Returning true makes the inflated premium menu visible.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.premium_menu, menu);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent intent;
		// Each handled id starts one activity and breaks out to return true, except logout, which
		// only opens the confirmation dialog.
		switch (item.getItemId()) {

		case R.id.action_home:

			// Starts a fresh copy of this menu screen even when the user is already on it; its
			// onCreate checks run again.
			intent = new Intent(this, Catg_selection_page.class);

			startActivity(intent);

			break;
			
		case R.id.action_forum_question_post:
			intent = new Intent(this, Premimumforumquestionpost.class);

			startActivity(intent);
			break;

		case R.id.action_forum_solution_post:
			intent = new Intent(this, Premimumforumquestionsolutionview.class);

			startActivity(intent);
			break;
			
		case R.id.action_own_forum:
			intent = new Intent(this, Premimumforumquestionsolutionview_own.class);

			startActivity(intent);
			break;

		case R.id.action_consulting_view:
			intent = new Intent(this, Premimumconsultingview.class);

			startActivity(intent);
			break;

		case R.id.action_change_pass:
			intent = new Intent(this, Changepassword.class);

			startActivity(intent);
			break;
			
		case R.id.action_backup:
			intent = new Intent(this, Backupdatabase.class);

			startActivity(intent);
			break;
			
		// Logout asks for confirmation, using the same popup as the logout button.
		case R.id.action_logout:
			logout_popup();
			break;
			
		// Ids not listed here go to the superclass, whose result is returned unchanged.
		default:
			return super.onOptionsItemSelected(item);

		}

		// Reached only by handled ids, marking the selection as consumed.
		return true;
	}

}
