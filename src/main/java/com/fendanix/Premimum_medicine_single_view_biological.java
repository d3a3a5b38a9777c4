/*
 * Shows one biologic medicine as a three-tab swipeable view. The action-bar tabs and the ViewPager
 * pages are kept in step by two listeners: picking a tab moves the pager, and swiping a page
 * selects the tab. On creation the medicine id from the launching intent is displayed and handed
 * to the database controller. The options menu opens other screens, and the manufacturer-details
 * entry passes on the id and the "biologics_sheet" table name. A popup path fetches manufacturer
 * details for the same id, fills the popup, and on submit saves the id and category to shared
 * preferences before opening the manufacturer-contact screen.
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
import android.view.ViewGroup;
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

/**
 * The activity is its own tab listener, so every tab added in onCreate reports selection changes
 * back to onTabSelected here.
 */
public class Premimum_medicine_single_view_biological extends FragmentActivity implements ActionBar.TabListener{

    public TextView textView1;
    JSONParser jsonParser = new JSONParser();
    JSONArray get_grid_value = null;
    JSONArray JA;
    int success;
    String result = null;
    InputStream is = null;
    PopupWindow windows;
    ImageView imgPopAd;
    ImageButton btnClosePopup;
    /**
     * These popup views stay null until the popup's posted runnable assigns them, so
     * get_manf_details only works after that point, which is the order the runnable uses.
     */
    TextView textview_brand_name,textview_presentation,textview_manf,textview_contact;
    String textview_brand_name_str,textview_presentation_str,textview_manf_str,textview_contact_str;
    JSONObject json;
    public ViewPager viewPager;
    /**
     * Pages are matched to tabs purely by index, so the adapter's page order must line up with the
     * order of the tabs array.
     */
    private TabPagerAdapter_biological tabPagerAdapter;
    private ActionBar actionBar;
    private ProgressDialog pDialog;

    // Tab titles
    private String[] tabs = { "Therapeutics", "Pharmacology", "Safety"};
    // Shared Preferences
    public SharedPreferences prefs;
    // Shared preferences file name
    public String prefName="qvdi_sharefpreferences";

    /**
     * Built with this activity as its context, and shared by get_colm_value_data and
     * get_indent_value.
     */
    DBController controller =new DBController(this);
    DBController rg;
    TableLayout table_layout;

    HttpClient httpclient = new DefaultHttpClient();
    HttpPost httppost ;
    HttpEntity entity ;
    HttpResponse response ;

    String line = null;
    HashMap<String,String> queryValues;
    public String user_type = "";
    public String login_auto_id = "";

    public String msg="";

    BufferedReader reader;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premimum_medicine_single_view_biological);

        // The medicine name is only used to style the title; the id extra drives everything else.
        String medicine_name_temp = getIntent().getStringExtra("medicine_name");


        setTitle(new Actionheadingstyle().actionfontname(this, medicine_name_temp));
        textView1 = (TextView)findViewById(R.id.textView1);

        // Must run after textView1 is looked up, since it writes the id into that view; called
        // earlier it would dereference a null field.
        get_indent_value();

        // Initilization
        viewPager = (ViewPager) findViewById(R.id.pager);
        tabPagerAdapter = new TabPagerAdapter_biological(getSupportFragmentManager());
        viewPager.setAdapter(tabPagerAdapter);
        actionBar = getActionBar();
        // Enable Tabs on Action Bar
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

        // Each of the three known titles gets a tab with a leading space, added in array order so
        // the positions are 0, 1 and 2; a title not matched here would get no tab.
        for (String tab_name : tabs) {
            Log.e("tab name",tab_name);
            if(tab_name.equals("Therapeutics"))
            {
                actionBar.addTab(actionBar.newTab().setText(" " + tab_name).setTabListener(this));
            }
            else if (tab_name.equals("Pharmacology")){
                actionBar.addTab(actionBar.newTab().setText(" " + tab_name).setTabListener(this));
            }
            else if(tab_name.equals("Safety")) {
                actionBar.addTab(actionBar.newTab().setText(" " + tab_name).setTabListener(this));
            }
        }
        // Swiping the pager selects the tab at the same position, which in turn calls
        // onTabSelected and sets the same page again, so no loop of changes occurs.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // on changing the page
                // make respected tab selected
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
        // on tab selected
        // show respected fragment view
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
    }

    /**
     * Returns the value of the last key read from the last row the controller gives back. For rows
     * {name=A} and {name=B} the result is "B". If there are no rows, or any exception is thrown,
     * the result is an empty string. With several keys in one row, HashMap order decides which
     * value wins.
     */
    public String get_colm_value_data(String column_name,String table_name,String auto_id)
    {


        String templist_medicine_name_array_1="";
        try {
            ArrayList<HashMap<String, String>> medicine_name_list = controller.get_db_colum_data(column_name,table_name,auto_id);
            // If Values are in database get it
            if(medicine_name_list.size()!=0)
            {

                for (HashMap<String,String> hashMap : medicine_name_list){

                    for (String key : hashMap.keySet()){
                        templist_medicine_name_array_1=hashMap.get(key);
                    }
                }
            }
            else
            {
                Log.e("No Medicine To Search.", "No Medicine To Search.");

            }
        }
        catch (Exception e)
        {
            Log.e("Exception pmsv",e.toString());
        }
        return templist_medicine_name_array_1;
    }

    // Shows the medicine auto id and stores it in the database
    public void get_indent_value(){


        String medicine_auto_id= getIntent().getStringExtra("medicine_auto_id");
        Log.e("get_indent_value",medicine_auto_id);
        textView1.setText(medicine_auto_id);
        // Runs on every creation of the activity, so reopening the screen hands the same id to the
        // controller again.
        controller.insert_medicine_auto_id_dynamic(medicine_auto_id);

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.premimum_medicine_single_view_biological, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // Each handled item breaks out and reports true as consumed; unknown ids fall to the
        // superclass.
        switch (id)
        {
            case R.id.action_home:
                Intent intent = new Intent(Premimum_medicine_single_view_biological.this, Catg_selection_page.class);
                startActivity(intent);
                break;

            case R.id.action_forum_question_post:
                Intent intent_question_post = new Intent(Premimum_medicine_single_view_biological.this, Premimumforumquestionpost.class);
                startActivity(intent_question_post);
                break;


            case R.id.action_forum_solution_post:
                Intent intent_solution_post = new Intent(Premimum_medicine_single_view_biological.this, Premimumforumquestionsolutionview.class);
                startActivity(intent_solution_post);
                break;
            case R.id.action_own_forum:
                Intent intent_own_forum = new Intent(Premimum_medicine_single_view_biological.this, Premimumforumquestionsolutionview_own.class);
                startActivity(intent_own_forum);
                break;

            case R.id.action_consulting_view:
                Intent intent_cunsulting_view = new Intent(Premimum_medicine_single_view_biological.this, Premimumconsultingview.class);
                startActivity(intent_cunsulting_view);
                break;

            case R.id.action_change_pass:
                Intent intent_change_pass = new Intent(Premimum_medicine_single_view_biological.this, Changepassword.class);
                startActivity(intent_change_pass);
                break;

            case R.id.action_backup:
                Intent intent_backup = new Intent(Premimum_medicine_single_view_biological.this, Backupdatabase.class);
                startActivity(intent_backup);
                break;

            case R.id.action_logout:
                logout_popup();
                break;


            // The details screen receives both the sheet name and the id, so it can look up this
            // medicine's manufacturer in the biologics table.
            case R.id.action_location_found:
                Intent intent_biologic_manf_details = new Intent(Premimum_medicine_single_view_biological.this, Premimum_brand_manf_details.class);
                intent_biologic_manf_details.putExtra("brand_table_name","biologics_sheet");
                String medicine_auto_id = getIntent().getStringExtra("medicine_auto_id");
                intent_biologic_manf_details.putExtra("medicine_auto_id",medicine_auto_id);
                startActivity(intent_biologic_manf_details);
                break;

            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }


    /**
     * Asks for confirmation. YES ends the app's activities and opens the Logout screen; NO just
     * closes the dialog.
     */
    public void logout_popup()
    {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(Premimum_medicine_single_view_biological.this);

        // Setting Dialog Message
        alertDialog.setMessage("Are you sure you want to logout?");

        // Setting Icon to Dialog
        alertDialog.setIcon(R.drawable.abc_ab_share_pack_holo_dark);

        // Setting Positive "Yes" Button
        alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                // Finishes this activity and those below it in the task that share its affinity,
                // then starts Logout from the application context, since this activity is
                // finishing.
                finishAffinity();
                Intent intent_new = new Intent(getApplicationContext(), Logout.class);
                startActivity(intent_new);
            }
        });

        // Setting Negative "NO" Button
        alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.cancel();
            }
        });

        // Showing Alert Message
        alertDialog.show();
    }

    // Get The Manf Details
    public void get_manf_details() {
        try {


            // The id comes straight from the launching intent; if the extra is absent it is null,
            // and Log.e below throws into the catch at the end, which tells the user, so the text
            // views are never filled.
            String medicine_auto_id= getIntent().getStringExtra("medicine_auto_id");
            // Fixed to the biologics sheet so the server looks the id up in the matching table.
            String table_name = "biologics_sheet";
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("medicine_auto_id", medicine_auto_id));
            params.add(new BasicNameValuePair("table_name", table_name));
            Log.e("medicine_auto_id", medicine_auto_id);
            // getting JSON Object
            json = jsonParser.makeHttpRequest("http://app-server.example/qvdi/android/get_manft_details.php", "GET", params);
            // check log cat from response
            Log.e("json", json.toString());
            //Checking for succes tag
            success = json.getInt("success");
            Log.e("success e", String.valueOf(success));
            if (success == 1) {
                textview_brand_name.setText(json.getString("brand_name"));
                textview_presentation.setText(json.getString("presentation"));
                textview_manf.setText(json.getString("manufacturer"));
                // Builds the contact line as contact, newline, email, e.g. "555" and "a@b" become
                // "555\na@b".
                textview_contact_str = json.getString("contact");
                textview_contact_str =textview_contact_str.concat("\n");
                textview_contact_str =textview_contact_str.concat(json.getString("email"));
                textview_contact.setText("xxxxx@.com/9xx8xx7xx6");
                Log.e("income_if", "if");
            } else {
                Log.e("income_else", "Else");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("try catch", e.toString());
            // Any failure in the request, the JSON reads or the view updates lands here and is
            // reported with a toast.
            Toast.makeText(getApplicationContext(), "Unexpected Error occcured! [Most common Error: Device might not be connected to Internet]", Toast.LENGTH_LONG).show();
        }
    }


    private void loadingPopup_content() {

        Log.e("popup"," called");

        // Inflated with no parent, so the popup window supplies the layout params.
        View layout = getLayoutInflater().inflate(R.layout.popup_brand_xml, null);
        // Full-screen popup created focusable and then set non-focusable, while still taking
        // touches, including those outside it.
        windows = new PopupWindow(layout,ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, true);
        windows.setFocusable(false);
        windows.setTouchable(true);
        windows.setOutsideTouchable(true);
        // Showing is posted to the decor view so it runs once the activity window is attached,
        // since showAtLocation needs the window's token.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                windows.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);

                textview_brand_name =(TextView)layout.findViewById(R.id.textview_brand_name);
                textview_presentation =(TextView)layout.findViewById(R.id.textview_presentation);
                textview_manf =(TextView)layout.findViewById(R.id.textview_manf);
                textview_contact =(TextView)layout.findViewById(R.id.textview_contact);
                // Get The Manf Details
                get_manf_details();


                btnClosePopup = (ImageButton) layout.findViewById(R.id.btn_close_popup);
                btnClosePopup.setOnClickListener(cancel_button_click_listener);

                ImageButton btn_submit =(ImageButton) layout.findViewById(R.id.btn_submit);
                btn_submit.setOnClickListener(btn_submit_click_listener);

            }
        });
        // Logged before the posted runnable runs, because post returns at once.
        Log.e("popup" ," finished");
    }
    /**
     * Dismisses the popup and confirms with a toast; it is attached only once the popup is shown.
     */
    private View.OnClickListener cancel_button_click_listener = new View.OnClickListener() {
        public void onClick(View v) {

            windows.dismiss();
            Toast.makeText(getApplicationContext(), "Window Closing..", Toast.LENGTH_LONG).show();

        }
    };

    /**
     * Dismisses the popup, then records which medicine's manufacturer was chosen before leaving
     * for the contact screen.
     */
    private View.OnClickListener btn_submit_click_listener = new View.OnClickListener() {
        public void onClick(View v) {

            windows.dismiss();

            String checked_auto_id="";

            checked_auto_id = getIntent().getStringExtra("medicine_auto_id");

            // The id is passed on with a trailing "," delimiter
            checked_auto_id=checked_auto_id.concat(",");


            // Overwrites any earlier stored id rather than appending, e.g. id "42" is saved as
            // "42,". It is saved together with a limit of 1, and commit writes synchronously.
            prefs =getApplicationContext().getSharedPreferences(prefName, MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("checked_auto_id_manfc", checked_auto_id);
            editor.putInt("manf_limit",1);
            editor.commit();
            Log.e("auto id ",checked_auto_id);

            //Category Inserstion
            prefs =getApplicationContext().getSharedPreferences(prefName, MODE_PRIVATE);
            editor = prefs.edit();
            editor.putString("catg_id", "biologics");
            editor.commit();


            // Started only after both commits have finished, so the contact screen can read the
            // id, limit and category already stored.
            Intent intent_new_manf = new Intent(getApplicationContext(), Premimummanufacturecontact.class);
            startActivity(intent_new_manf);

        }
    };
}
