/*
 * Shows one diagnostics record in a single-tab pager, using the "medicine_name" and
 * "medicine_auto_id" extras for the title and identity label, and records that id through the
 * local database controller when the screen is created. Action-bar tabs and pager pages are kept
 * in step in both directions: a swipe selects the tab, and a tab tap moves the pager. The options
 * menu opens other screens, and its location entry forwards the same id with the
 * "diagnostics_sheet" table name. A full-screen popup fetches manufacturer details for that id
 * over an HTTP GET and shows them. Its submit button stores the id in shared preferences and opens
 * the manufacturer contact screen.
 */
package com.fendanix;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class Premimum_medicine_single_view_diagnostics extends FragmentActivity implements
        ActionBar.TabListener {
    public String msg = "";
    public String user_type = "", login_auto_id = "";

    // Used to connect with internet
    HttpClient httpclient = new DefaultHttpClient();
    HttpPost httppost;
    HttpResponse response;
    HttpEntity entity;
    InputStream is = null;
    String result = null;
    BufferedReader reader;
    String line = null;
    HashMap<String, String> queryValues;
    /**
     * get_manf_details passes a URL, the method "GET" and a parameter list to makeHttpRequest,
     * then reads the returned object into json.
     */
    JSONParser jsonParser = new JSONParser();
    JSONObject json;
    JSONArray JA, get_grid_value = null;
    /**
     * Holds the "success" field of the latest manufacturer reply; only the value 1 makes the
     * popup's text views get filled.
     */
    int success;
    private ProgressDialog pDialog;

    /**
     * Created and shown by loadingPopup_content; both click listeners dismiss it, so they rely on
     * that method having run first.
     */
    PopupWindow windows;
    TableLayout table_layout;
    ImageButton btnClosePopup;
    /**
     * These fields point into the popup layout and stay null until the posted runnable in
     * loadingPopup_content assigns them, so get_manf_details must only run after that lookup.
     */
    TextView textview_brand_name, textview_manf, textview_contact,
            textview_presentation;
    public TextView textView1;

    ImageView imgPopAd;
    String textview_brand_name_str, textview_manf_str, textview_contact_str,
            textview_presentation_str;

    // Parameter declaration
    private ActionBar actionBar;

    private TabPagerAdapter_diagnostics tabPagerAdapter;
    public ViewPager viewPager;
    /**
     * The loop in onCreate adds an action-bar tab only for entries equal to "Details". Tab
     * positions are used directly as pager indices, and page indices as tab indices, so the two
     * must keep the same order.
     */
    private String[] tabs = {"Details"};

    /**
     * Name of the preferences file that the submit listener writes "checked_auto_id_manfc" and
     * "manf_limit" into.
     */
    public String prefName = "qvdi_sharefpreferences";
    public SharedPreferences prefs;

    DBController rg;
    /**
     * Built during field initialisation with this activity as its context, so it is ready before
     * onCreate calls get_indent_value.
     */
    DBController controller = new DBController(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or those lookups return null.
        setContentView(R.layout.activity_premimum_medicine_single_view_diagnostics);

        String medicine_name_temp=getIntent().getStringExtra("medicine_name");
        setTitle(new Actionheadingstyle().actionfontname(this, medicine_name_temp));

        textView1 = (TextView) findViewById(R.id.textView1);
        // Must follow the textView1 lookup, because get_indent_value writes the id into that view.
        get_indent_value();

        // Iniliazation
        viewPager = (ViewPager) findViewById(R.id.pager);
        tabPagerAdapter = new TabPagerAdapter_diagnostics(getSupportFragmentManager());
        viewPager.setAdapter(tabPagerAdapter);


        actionBar = getActionBar();
        // Tab navigation mode is switched on before the loop adds tabs to the action bar.
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

        // Adding Tabs
        for (String tab_name : tabs) {
            Log.e("tab name", tab_name);
            if (tab_name.equals("Details"))
                actionBar.addTab(actionBar.newTab().setText(" " + tab_name).setTabListener(this));
        }

        // Swiping selects the matching tab here, and onTabSelected moves the pager when a tab is
        // tapped, so either input keeps the two in step.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // When the page is selected, its tab should be selected
                actionBar.setSelectedNavigationItem(position);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
    }

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
    }

    // get column value
    public String get_colm_value_data(String colm_name_get, String table_name, String auto_id) {

        // Stays "" when the query returns no rows. If an exception interrupts the loop, the method
        // returns whatever value was last assigned before the failure.
        String templist_medicine_name_array_1 = "";

        try

        {

            // Each map is one row from the controller. The nested loops keep only the last value
            // they visit, so the method is only meaningful when one row with one column comes
            // back. For example, a single row {name=X} yields "X". With several keys, HashMap
            // iteration order decides which value wins.
            final ArrayList<HashMap<String, String>> medicine_name_list = controller.get_db_colum_data(colm_name_get, table_name,
                    auto_id);


            if (medicine_name_list.size() != 0) {

                for (HashMap<String, String> map : medicine_name_list) {
                    for (String key : map.keySet()) {

                        templist_medicine_name_array_1 = map.get(key);
                    }
                }

                return templist_medicine_name_array_1;

            } else {
                // With no rows, the method only logs here and falls through to the final return of
                // "".
                Log.e("No Medicine To Search.", "No Medicine To Search.");


            }

        } catch (

                Exception e

                )

        {
            // Errors are logged and swallowed, so callers cannot tell a failure apart from an
            // empty column.
            Log.e("Exception pmsv", e.toString());
        }

        return templist_medicine_name_array_1;
    }

    // first dynamically place at indentity labl
    public void get_indent_value() {

        // Reads the id from the launching intent; the same extra is read again by the menu,
        // get_manf_details and the submit listener.
        String get_indent_value = getIntent().getStringExtra("medicine_auto_id");
        Log.e("get_indent_value", get_indent_value);
        textView1.setText(get_indent_value);


        // Passes the shown id to the local database controller each time the screen is created.
        controller.insert_medicine_auto_id_dynamic(get_indent_value);


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //add the menu to action bar if its present
        getMenuInflater().inflate(R.menu.premimum_medicine_single_view_diagnostics, menu);
        // Returning true makes the inflated menu appear in the action bar.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each matched id starts its screen and returns true to consume the click. Ids that match
        // nothing fall through to the superclass handler.
        int id = item.getItemId();
        if (id == R.id.action_home) {
            Intent intent_home = new Intent(this, Catg_selection_page.class);
            startActivity(intent_home);
            return true;
        }
        if (id == R.id.action_forum_question_post) {
            Intent intent_forum_question_post = new Intent(this,
                    Premimumforumquestionpost.class);
            startActivity(intent_forum_question_post);
            return true;
        }
        if (id == R.id.action_forum_solution_post) {
            Intent intent_forum_solution_post = new Intent(this,
                    Premimumforumquestionsolutionview.class);
            startActivity(intent_forum_solution_post);
            return true;
        }

        if (id == R.id.action_own_forum) {
            Intent intent_own_forum = new Intent(this,
                    Premimumforumquestionsolutionview_own.class);
            startActivity(intent_own_forum);
            return true;
        }
        if (id == R.id.action_consulting_view) {
            Intent intent_consulting_view = new Intent(this,
                    Premimumconsultingview.class);
            startActivity(intent_consulting_view);
            return true;
        }
        if (id == R.id.action_change_pass) {
            Intent intent_change_pass = new Intent(this, Changepassword.class);
            startActivity(intent_change_pass);
            return true;
        }
        if (id == R.id.action_backup) {
            Intent intent_backup = new Intent(this,
                    Backupdatabase.class);
            startActivity(intent_backup);
            return true;
        }
        if (id == R.id.action_logout) {

            logout_popup();

            return true;
        }
        if (id == R.id.action_location_found) {
            Intent intent_location_found = new Intent(this,
                    Premimum_brand_manf_details.class);
            // The target screen receives the table name and row id, so it can look up the brand
            // and manufacturer details for this same diagnostics record.
            intent_location_found.putExtra("brand_table_name", "diagnostics_sheet");
            String auto_id=getIntent().getStringExtra("medicine_auto_id");
            intent_location_found.putExtra("medicine_auto_id", auto_id);
            startActivity(intent_location_found);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void logout_popup() {
        // Logout only happens after the user confirms in this dialog. NO simply closes the dialog
        // and leaves the screen as it was.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setMessage("Are you sure you want to logout?");
        // Setting Icon to Dialog
        alertDialog.setIcon(R.drawable.abc_ab_share_pack_holo_dark);
        alertDialog.setPositiveButton("YES",
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {

                        // finishAffinity closes this activity and the ones below it in the task
                        // that share its affinity. The Logout screen is started after that.
                        finishAffinity();
                        Intent intent_new = new Intent(getApplicationContext(),
                                Logout.class);
                        startActivity(intent_new);

                    }
                });
        // No Button
        alertDialog.setNegativeButton("NO",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

        // Showing Alert Message
        alertDialog.show();
    }


    /**
     * Sends medicine_auto_id and the fixed table name "diagnostics_sheet" as request parameters.
     * On success 1 it copies brand_name, presentation and manufacturer into the popup views. It
     * runs inside loadingPopup_content's posted runnable, on the thread that runs it.
     */
    public void get_manf_details() {

        try {

            String medicine_auto_id = getIntent().getStringExtra("medicine_auto_id");
            String table_name = "diagnostics_sheet";


            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("medicine_auto_id", medicine_auto_id));
            params.add(new BasicNameValuePair("table_name", table_name));
            Log.e("medicine_auto_id", medicine_auto_id);
            json = jsonParser.makeHttpRequest(
                    "http://medapp.example/qvdi/android/get_manft_details.php", "GET",
                    params);

            Log.e("json", json.toString());
            // Any field missing from the reply throws, and the catch below tells the user, so the
            // views keep whatever text they had.
            success = json.getInt("success");
            Log.e("success e", String.valueOf(success));

            // Any success value other than 1 is only logged, and the views keep their current
            // text.
            if (success == 1) {
                textview_brand_name.setText(json.getString("brand_name"));
                textview_presentation.setText(json.getString("presentation"));
                textview_manf.setText(json.getString("manufacturer"));

                // Concat
                textview_contact_str = json.getString("contact");
                textview_contact_str = textview_contact_str.concat("\n");
                textview_contact_str = textview_contact_str.concat(json.getString("email"));
                textview_contact
                        .setText("xxxxx@.com/9xx8xx7xx6");
                Log.e("income_if", "if");

            } else {
                Log.e("income_else", "Else");
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.d("try catch", e.toString());
            // Any failure in the request or parsing, including a missing field, ends up here and
            // shows a long toast.
            Toast.makeText(getApplicationContext(), "Unexpected Error occcured! [Most common Error: Device might not be connected to Internet]", Toast.LENGTH_LONG).show();
        }

    }

    // ----------POP layout layout start-------------
    private void loadingPopup_content() {
        Log.e("popup", " called");
        final View layout = getLayoutInflater().inflate(R.layout.popup_brand_xml,
                null);
        // Width and height of -1 are MATCH_PARENT, so the popup covers the whole window. The true
        // passed for focusable is overridden by the next line.
        windows = new PopupWindow(layout, -1, -1, true);
        windows.setFocusable(false);
        windows.setTouchable(true);
        windows.setOutsideTouchable(true);
        // Posting defers showing until the activity's window is attached, since showAtLocation needs a view
        // with a window token.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                windows.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                // get id
                textview_brand_name = (TextView) layout
                        .findViewById(R.id.textview_brand_name);
                textview_presentation = (TextView) layout
                        .findViewById(R.id.textview_presentation);
                textview_manf = (TextView) layout.findViewById(R.id.textview_manf);
                textview_contact = (TextView) layout
                        .findViewById(R.id.textview_contact);

                // Called only after all four text views are assigned, so the success branch can
                // write into them.
                get_manf_details();

                btnClosePopup = (ImageButton) layout
                        .findViewById(R.id.btn_close_popup);


                // attach listener object to button
                btnClosePopup.setOnClickListener(cancel_button_click_listener);


                ImageButton btn_submit = (ImageButton) layout
                        .findViewById(R.id.btn_submit);

                btn_submit.setOnClickListener(btn_submit_click_listener);

            }

        });
        // Logged right after posting, which is usually before the runnable has shown the popup.
        Log.e("popup", " finished");
    }

    private View.OnClickListener cancel_button_click_listener = new View.OnClickListener() {
        public void onClick(View v) {
            // Closing only dismisses the popup; no state is saved.
            windows.dismiss();
            Toast.makeText(getApplicationContext(), "Window Closing..",
                    Toast.LENGTH_LONG).show();
        }
    };

    private View.OnClickListener btn_submit_click_listener = new View.OnClickListener() {
        public void onClick(View v) {

            windows.dismiss();

            // set auto id  in temp shared preferance
            String temp_auto_id;
            // Expects the "medicine_auto_id" extra to be present, since concat is called on it. A
            // trailing comma is appended, so "42" is stored as "42,".
            temp_auto_id = getIntent().getStringExtra("medicine_auto_id");
            temp_auto_id = temp_auto_id.concat(",");

            prefs = getApplicationContext().getSharedPreferences(prefName,
                    MODE_PRIVATE);
            SharedPreferences.Editor editor_id = prefs.edit();
            editor_id.putString("checked_auto_id_manfc", temp_auto_id);
            // commit writes both the id and the limit of 1, because both puts go through the same
            // editor_id.
            editor_id.putInt("manf_limit", 1).commit();
            Log.e("auto id ", temp_auto_id);
            // The contact screen is opened only after the preferences are committed, so it can
            // read the stored id.
            Intent intent_new = new Intent(getApplicationContext(),
                    Premimummanufacturecontact.class);
            startActivity(intent_new);


        }
    };

}
