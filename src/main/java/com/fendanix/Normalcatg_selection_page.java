/*
 * Category home screen with nine image buttons. The seven category buttons store a category key
 * under catg_id in private shared preferences and then start a browsing screen; forum and premium
 * only start their screens. On start, the rows from DBController's login-timeout query pick what
 * appears: with no rows, a full-screen popup recommends downloading the database; otherwise, after
 * three seconds, an advertisement popup opens if DBController reports one, showing an image from
 * app storage. Both popups go through the shared windows field. Back asks for confirmation before
 * leaving, and the table row's top padding follows the screen orientation.
 */
package com.fendanix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TableRow;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class Normalcatg_selection_page extends Activity implements View.OnClickListener {
    HashMap<String, String> queryValues;
    Configuration newConfig;
    /**
     * Built with this activity as its context when the field is initialized; every database query
     * on this screen goes through it.
     */
    DBController controller = new DBController(this);
    /**
     * Holds whichever popup was created most recently; both close listeners dismiss this
     * reference.
     */
    PopupWindow windows;
    public SharedPreferences prefs;
    /**
     * Name of the private preferences file that receives catg_id; a screen must open the same name
     * to read the key.
     */
    public String prefName = "qvdi_sharefpreferences";
    ImageView imgPopAd;
    ImageButton btnClosePopup,btn_drugs,btn_biologics,btn_diagnostics,btn_nutrition,btn_systems,btn_species,btn_clinical_sign,btn_forum,btn_premium;
    TextView textView1, textview_status;
    TableRow tabrow;
    DBController rg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_normalcatg_selection_page);
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        Log.e("welcome to normal home", " welcome");

        tabrow = (TableRow) findViewById(R.id.tabrow);
        Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
        // getOrientation returns the display rotation, not portrait or landscape. Any rotation
        // other than 0, for example 2 (180 degrees), gets the 60-pixel top padding.
        int orientation = display.getOrientation();
        Log.e("switch ", String.valueOf(orientation));
        if (orientation == Surface.ROTATION_0) {
            tabrow.setPadding(0, 0, 0, 0);
        } else {
            tabrow.setPadding(0, 60, 0, 0);
        }

        //to set typeface action bar
        setTitle(new Actionheadingstyle().actionfontname(Normalcatg_selection_page.this, "QVDI"));

        btn_drugs = (ImageButton) findViewById(R.id.txtview_a);
        btn_biologics = (ImageButton) findViewById(R.id.txtview_b);
        btn_diagnostics = (ImageButton) findViewById(R.id.txtview_c);
        btn_nutrition = (ImageButton) findViewById(R.id.txtview_d);
        btn_systems = (ImageButton) findViewById(R.id.txtview_e);
        btn_species = (ImageButton) findViewById(R.id.txtview_f);
        btn_clinical_sign = (ImageButton) findViewById(R.id.txtview_g);
        btn_forum = (ImageButton) findViewById(R.id.txtview_h);
        btn_premium = (ImageButton) findViewById(R.id.txtview_i);
        textview_status = (TextView) findViewById(R.id.textview_status);

        btn_drugs.setOnClickListener(this);
        btn_biologics.setOnClickListener(this);
        btn_diagnostics.setOnClickListener(this);
        btn_nutrition.setOnClickListener(this);
        btn_systems.setOnClickListener(this);
        btn_species.setOnClickListener(this);
        btn_clinical_sign.setOnClickListener(this);
        btn_forum.setOnClickListener(this);
        btn_premium.setOnClickListener(this);

        // An empty list shows the database popup immediately, and a non-empty one schedules the
        // advertisement check, so exactly one of the two paths is taken here.
        ArrayList<HashMap<String, String>> userList=controller.check_login_timeout();

        /////////////////////-----check timeout popup show---------------------------------
        if(userList.size()!=0){
            Log.e("inside ","user list");
        }else{
            Log.e("inside ","user list else part");
            //-------show popup that redirects to the database download
            loadingPopup_content();
        }

        if((userList.size()!=0)){
            // Show the advertisement popup after a delay
            Handler delayHandler = new Handler();
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    check_popup_advt_available();

                }
            };

            //delay in milliseconds (3 seconds)
            delayHandler.postDelayed(r, 3000);
        }
    }


    private void loadingPopup_content() {
        Log.e("popup"," called");
        LayoutInflater layoutInflater = getLayoutInflater();
        final View layout = layoutInflater.inflate(R.layout.popup_content, null);
        // Created full-screen and focusable, but setFocusable(false) then overrides the
        // constructor's true, so key presses such as back reach the activity instead of the popup.
        windows = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        windows.setFocusable(false);
        windows.setTouchable(true);
        windows.setOutsideTouchable(true);

        // Posting to the window's queue delays the popup until the activity window has a token,
        // since showing it earlier would fail.
        getWindow().getDecorView().post(new Runnable() {
            public void run() {
                windows.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                // The text and close button are looked up on the inflated popup layout, not on the
                // activity, and only after the popup has been shown.
                textView1 = (TextView) layout.findViewById(R.id.textView1);
                textView1.setText("Database might have expired. We recommend to Click Download Database in Menu to get latest updates.");
                Log.e("popup"," set text");
                btnClosePopup = (ImageButton) layout.findViewById(R.id.btn_close_popup);
                btnClosePopup.setOnClickListener(cancel_button_click_listener_for_db);
            }
        });
        Log.e("popup"," finished");


    }

    ///////////////----popup for db alert-----
    private View.OnClickListener cancel_button_click_listener_for_db = new View.OnClickListener() {
        public void onClick(View v) {
            // This close button does more than dismiss: it also opens the Backupdatabase screen,
            // so closing the warning leads straight to the download.
            windows.dismiss();

            Intent intent_new = new Intent(getApplicationContext(), Backupdatabase.class);
            startActivity(intent_new);
        }
    };

    public void check_popup_advt_available() {
        // A non-empty result from check_popup_advt is the only condition for showing the popup;
        // whether the image file exists is checked later, inside loadingPopup.
        ArrayList<HashMap<String, String>> userList = controller.check_popup_advt();
        //------check popup image is exists or not
        if (userList.size() != 0) {
            loadingPopup();
        } else {
            Log.e("popup", "No available");
        }
    }

    //////////////////////////////////////////---------------------
    private void loadingPopup() {

        LayoutInflater layoutInflater = getLayoutInflater();
        final View layout = layoutInflater.inflate(R.layout.screen_popup, null);
        windows = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        windows.setFocusable(false);
        windows.setTouchable(true);
        windows.setOutsideTouchable(true);
        getWindow().getDecorView().post(new Runnable() {
            public void run() {
                windows.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                imgPopAd = (ImageView) layout.findViewById(R.id.imgPopAd);

                // The image is read from a fixed path in the app's private data directory. If the
                // file is missing, the popup still opens, only without the decoded bitmap.
                String f_path = "/data/data/com.fendanix/popup_ad.png";
                File imgFile = new File(f_path);
                Log.e("f path", imgFile.getAbsolutePath());
                if (imgFile.exists()) {
                    Log.e("inside image", "file exists");
                    // Decoding happens on the UI thread inside the posted runnable. A file that
                    // exists but cannot be decoded yields null, which setImageBitmap accepts and
                    // which leaves the view empty.
                    Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                    Log.e("absolute path", imgFile.getAbsolutePath());

                    imgPopAd.setImageBitmap(myBitmap);
                } else {
                    Log.e("invalid path", "no image found");
                }

                btnClosePopup = (ImageButton) layout.findViewById(R.id.btn_close_popup);
                btnClosePopup.setOnClickListener(cancel_button_click_listener);
            }
        });

    }

    ///////////////----popup for advt cancel symbol-----
    private View.OnClickListener cancel_button_click_listener = new View.OnClickListener() {
        public void onClick(View v) {
            // Only dismisses, unlike the database popup's listener, which also opens the backup
            // screen.
            windows.dismiss();
        }
    };

    ///////////////////////////onclick function--of ---catg types///////////
    @Override
    public void onClick(View view) {
        // The clicked view is compared by reference with the fields set in onCreate; a view that
        // matches none of them does nothing.
        if (view == btn_drugs) {

            // commit writes synchronously before the next screen is started, so the new catg_id is
            // already stored when that screen opens.
            prefs = getApplicationContext().getSharedPreferences(prefName, MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("catg_id", "drugs");        //id=catg id
            editor.commit();

            Intent intent_new = new Intent(getApplicationContext(), Normal__home_page.class);

            startActivity(intent_new);
        } else if (view == btn_biologics) {

            prefs = getApplicationContext().getSharedPreferences(prefName, MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("catg_id", "biologics");        //id=catg id
            editor.commit();

            Intent intent_new = new Intent(getApplicationContext(), Normal__home_page.class);

            startActivity(intent_new);
        } else if (view == btn_diagnostics) {

            prefs = getApplicationContext().getSharedPreferences(prefName, MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("catg_id", "diagnostics");        //id=catg id
            editor.commit();

            Intent intent_new = new Intent(getApplicationContext(), Normal__home_page.class);

            startActivity(intent_new);
        } else if (view == btn_nutrition) {

            prefs = getApplicationContext().getSharedPreferences(prefName, MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("catg_id", "nutrition");        //id=catg id
            editor.commit();

            Intent intent_new = new Intent(getApplicationContext(), Normal__home_page.class);

            startActivity(intent_new);
        } else if (view == btn_systems) {

            prefs = getApplicationContext().getSharedPreferences(prefName, MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("catg_id", "systems");        //id=catg id
            editor.commit();

            // Systems is the one category routed to the system list view instead of
            // Normal__home_page, although it stores its key in the same way.
            Intent intent_new = new Intent(getApplicationContext(), Normal_medicine_system_listview.class);

            startActivity(intent_new);
        } else if (view == btn_species) {

            prefs = getApplicationContext().getSharedPreferences(prefName, MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("catg_id", "species");        //id=catg id
            editor.commit();

            Intent intent_new = new Intent(getApplicationContext(), Normal__home_page.class);

            startActivity(intent_new);
        } else if (view == btn_clinical_sign) {

            prefs = getApplicationContext().getSharedPreferences(prefName, MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("catg_id", "clinical_sign");        //id=catg id
            editor.commit();

            Intent intent_new = new Intent(getApplicationContext(), Normal__home_page.class);

            startActivity(intent_new);
        } else if(view==btn_forum){
            // Forum and premium do not touch catg_id, so it keeps the last category that was
            // stored.
            Intent intent_new=new Intent(getApplicationContext(),Normalforumquestionsolutionview.class);
            startActivity(intent_new);
        } else if(view==btn_premium){

            Intent intent_new=new Intent(getApplicationContext(),Payment_integration_option.class);
            startActivity(intent_new);
        }

    }

    //////////////////////////------------------onBackPressed----------------
    @Override
    public void onBackPressed() {
        // Back never finishes the activity directly; the confirmation dialog decides.
        backButtonHandler();
        return;
    }

    public void backButtonHandler() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(Normalcatg_selection_page.this);
        // Setting Dialog Title
        alertDialog.setTitle("Leave application?");
        // Setting Dialog Message
        alertDialog.setMessage("Are you sure you want to leave the application?");
        // Setting Icon to Dialog
        alertDialog.setIcon(R.drawable.abc_ab_share_pack_holo_dark);

        alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // finishAffinity closes this activity together with those below it in the task
                // that share its affinity.
                finishAffinity();
            }
        });

        alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        // Showing Alert Message
        alertDialog.show();
    }


    ///////////////////////////*** top action bar menu ***////////////////////////
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.advertisement_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_home:
                // Starts a new instance of this same screen on top of the current one, so its
                // onCreate checks and popups run again.
                Intent intent_home = new Intent(this, Normalcatg_selection_page.class);
                startActivity(intent_home);
                return true;
            case R.id.action_forum_question_post:
                Intent intent_forum_question_post = new Intent(this, Normalforumquestionpost.class);
                startActivity(intent_forum_question_post);
                return true;
            case R.id.action_forum_solution_post:
                Intent intent_forum_solution_post = new Intent(this, Normalforumquestionsolutionview.class);
                startActivity(intent_forum_solution_post);
                return true;
            case R.id.action_own_forum:
                Intent intent_own_forum = new Intent(this, Normalforumquestionsolutionview_own.class);
                startActivity(intent_own_forum);
                return true;
            case R.id.action_consulting_view:
                Intent intent_consulting_view = new Intent(this, Normalconsultingview.class);
                startActivity(intent_consulting_view);
                return true;
            case R.id.action_change_pass:
                Intent intent_change_pass = new Intent(this, Normal_changepassword.class);
                startActivity(intent_change_pass);
                return true;
            case R.id.action_backup:
                Intent intent_backup = new Intent(this, Backupdatabase.class);
                startActivity(intent_backup);
                return true;
            case R.id.action_premium_payment:
                Intent intent_premium_payment = new Intent(this, Payment_integration_option.class);
                startActivity(intent_premium_payment);
                return true;
            case R.id.action_logout:
                logout_popup();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    //---------------------------LOGOUT Popup---------
    public void logout_popup() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(Normalcatg_selection_page.this);
        // Setting Dialog Message
        alertDialog.setMessage("Are you sure you want to logout?");
        alertDialog.setIcon(R.drawable.abc_ab_share_pack_holo_dark);

        alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Clears this activity and the affinity-sharing activities below it before
                // starting Logout, so back cannot return to them.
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


    ////////////////-------------onConfigurationChanged-----------------
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Called only when the manifest lets this activity handle orientation changes itself;
        // otherwise the activity is recreated and onCreate sets the padding. This reads the
        // configuration's orientation rather than the display rotation: landscape gets 60 pixels
        // of top padding, portrait gets 0, and any other value leaves the padding unchanged.
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            tabrow.setPadding(0, 60, 0, 0);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            tabrow.setPadding(0, 0, 0, 0);
        }
    }
}
