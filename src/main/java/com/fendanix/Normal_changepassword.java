/*
 * Lets a logged-in user change their password. onCreate relaxes the main-thread StrictMode policy
 * on newer API levels, loads the bottom banner and AdMob ad, and checks connectivity. The save
 * button checks that all three fields are filled and that the new and confirm fields match, then
 * runs change_pass. That task posts the stored login id with the old and new passwords, and leaves
 * the reply in the success and msg fields for onPostExecute. The options menu opens the other
 * member screens or asks to confirm logout.
 */
package com.fendanix;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdView;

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

public class Normal_changepassword extends Activity {

    HttpClient httpclient = new DefaultHttpClient();
    public SharedPreferences prefs;
    /**
     * Same preferences file the other screens use; change_pass reads the "user_login_id" key from
     * it.
     */
    public String prefName = "qvdi_sharefpreferences";
    public String msg = "", user_type = "", login_auto_id = "";
    InputStream is = null;
    HttpResponse response;
    HttpEntity entity;
    HttpPost httppost;
    String result = null;
    BufferedReader reader;
    String line = null;
    JSONParser jsonParser = new JSONParser();
    JSONObject json;
    JSONArray JA;
    /**
     * Written in doInBackground and read in onPostExecute; set to 0 on any exception, so only a
     * server "success" of 1 counts as a change.
     */
    int success = 0;
    Button btn_submit;
    EditText edit_oldpassword, edit_newpassword, edit_confpassword;
    JSONArray get_grid_value = null;
    ImageView imgBot;
    ArrayList<HashMap<String, String>> productsList;
    private ProgressDialog pDialog;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_normal_changepassword);
        // permitAll lifts the StrictMode checks for this thread, including those on network and
        // disk access on the main thread.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy =
                    new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }


        imgBot = (ImageView) findViewById(R.id.imgBot);
        try {
            Bottomadvertisement obj_bot = new Bottomadvertisement();
            // If the banner cannot be loaded, the error is logged and the screen goes on without
            // it.
            imgBot.setImageBitmap(obj_bot.bottom_advetisement());
        } catch (Exception e) {
            Log.e("Bottom Advertisment file not found", e.toString());
        }

        setTitle(new Actionheadingstyle().actionfontname(this, "Change Password"));

        // Check network connectivity
        try {
            Check_internet_connection c = new Check_internet_connection();
            // A status of 1 means connected. Otherwise a toast is shown and the category page is
            // opened, but this activity is not finished, so the rest of onCreate still runs.
            if (c.status(getApplicationContext()) == 1) {
                Log.e("connection", "connection");
            } else {
                Toast.makeText(getApplicationContext(), "No Internet Connection Available.", Toast.LENGTH_LONG).show();
                Log.e("no connection", "no connection");
                Intent intent_new = new Intent(getApplicationContext(), Normalcatg_selection_page.class);
                startActivity(intent_new);
            }
        } catch (Exception e) {
            Log.e("E", e.toString());
        }

        btn_submit = (Button) findViewById(R.id.btn_save);
        edit_oldpassword = (EditText) findViewById(R.id.edittext_oldpassword);
        edit_newpassword = (EditText) findViewById(R.id.edittext_newpassword);
        edit_confpassword = (EditText) findViewById(R.id.edittext_confpassword);

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each field is checked on its own, so every empty field gets its error; with old
                // and confirm empty, both are marked and one "Fill Required Fields." toast is
                // shown.
                int valdidation_flag = 1;
                if (edit_oldpassword.getText().toString().length() == 0) {
                    edit_oldpassword.setError("Password is required!");
                    valdidation_flag = 0;
                }
                if (edit_newpassword.getText().toString().length() == 0) {
                    edit_newpassword.setError("Password is required!");
                    valdidation_flag = 0;
                }
                if (edit_confpassword.getText().toString().length() == 0) {
                    edit_confpassword.setError("Password is required!");
                    valdidation_flag = 0;
                }

                if (valdidation_flag == 1) {
                    String newpass = edit_newpassword.getText().toString();
                    String confpass = edit_confpassword.getText().toString();

                    // Exact, case-sensitive comparison; the old password is not compared here, as
                    // the server checks it.
                    if (newpass.equals(confpass)) {
                        new change_pass().execute();
                    } else {
                        Toast.makeText(getApplicationContext(), "Password Mismatch", Toast.LENGTH_LONG).show();
                    }

                } else {
                    Toast.makeText(getApplicationContext(), "Fill Required Fields.", Toast.LENGTH_LONG).show();
                }
            }
        });


        // Look up the AdView as a resource and load a request.
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest();
        // Ads requested on the emulator are test ads.
        adRequest.addTestDevice(AdRequest.TEST_EMULATOR);
        mAdView.loadAd(adRequest);

        mAdView.setAdListener(new AdListener() {
            @Override
            public void onDismissScreen(Ad arg0) {
            }

            @Override
            public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {
                System.err.println("Ad failed: " + ad.toString() + errorCode.toString());
            }

            @Override
            public void onLeaveApplication(Ad arg0) {
            }

            @Override
            public void onPresentScreen(Ad arg0) {
            }

            @Override
            public void onReceiveAd(Ad ad) {
                System.out.println("Ad received: " + ad.toString());
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.advertisement_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        Intent intent_home, intent_question_post, intent_solution_post, intent_own_forum, intent_consulting_view, intent_change_pass, intent_backup, intent_premium_payment;
        // Handle item selection
        switch (item.getItemId()) {
            // Each case starts the matching screen and returns true to mark the item handled;
            // items with no case go to the superclass.
            case R.id.action_home:
                intent_home = new Intent(this, Normalcatg_selection_page.class);
                startActivity(intent_home);
                return true;
            case R.id.action_forum_question_post:
                intent_question_post = new Intent(this, Normalforumquestionpost.class);
                startActivity(intent_question_post);
                return true;
            case R.id.action_forum_solution_post:
                intent_solution_post = new Intent(this, Normalforumquestionsolutionview.class);
                startActivity(intent_solution_post);
                return true;
            case R.id.action_own_forum:
                intent_own_forum = new Intent(this, Normalforumquestionsolutionview_own.class);
                startActivity(intent_own_forum);
                return true;
            case R.id.action_consulting_view:
                intent_consulting_view = new Intent(this, Normalconsultingview.class);
                startActivity(intent_consulting_view);
                return true;
            case R.id.action_change_pass:
                // Opens a new instance of this same screen on top of the current one.
                intent_change_pass = new Intent(this, Normal_changepassword.class);
                startActivity(intent_change_pass);
                return true;
            case R.id.action_backup:
                intent_backup = new Intent(this, Backupdatabase.class);
                startActivity(intent_backup);
                return true;
            case R.id.action_premium_payment:
                intent_premium_payment = new Intent(this, Payment_integration_option.class);
                startActivity(intent_premium_payment);
                return true;

            case R.id.action_logout:
                // Logout only happens after the user confirms in the dialog.
                logout_popup();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    //logout confirmation
    public void logout_popup() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

        // Setting Dialog Message
        alertDialog.setMessage("Are you sure you want to logout?");

        // Setting icon and YES / NO buttons
        alertDialog.setIcon(R.drawable.abc_ab_share_pack_holo_dark);
        alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // finishAffinity closes this activity and those below it in the task that share
                // its affinity, before Logout starts.
                finishAffinity();
                Intent intent_new = new Intent(getApplicationContext(), Logout.class);
                startActivity(intent_new);
            }
        });

        alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Choosing NO only closes the dialog and leaves the session as it is.
                dialog.cancel();
            }
        });

        // Showing Alert Message
        alertDialog.show();
    }

    /**
     * Runs the password change request off the UI thread, then reports the outcome on the UI
     * thread.
     */
    class change_pass extends AsyncTask<String, String, String> {

        /**
         * Before starting background thread Show Progress Dialog
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Stored in the field so onPostExecute can dismiss it; it is cancelable, but the
            // request still runs.
            pDialog = new ProgressDialog(Normal_changepassword.this, R.style.AboutDialog);
            pDialog.setMessage("Password is changing...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        /**
         * Sends the old and new password to the server
         */
        protected String doInBackground(String... args) {
            try {
                String newpass = edit_newpassword.getText().toString();
                String oldpass = edit_oldpassword.getText().toString();

                prefs = getApplicationContext().getSharedPreferences(prefName, MODE_PRIVATE);
                // If the key is missing, the literal "novalue" is sent as the login id, and the
                // server reply decides the outcome.
                String member_login_auto_id = prefs.getString("user_login_id", "novalue");

                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("member_login_auto_id", member_login_auto_id));
                params.add(new BasicNameValuePair("old_password", oldpass));
                params.add(new BasicNameValuePair("password", newpass));

                // POST with the three parameters; the reply must hold an int "success" and a
                // string "message".
                JSONObject json = jsonParser.makeHttpRequest("https://backend.example/qvdi/android/change_password.php", "POST", params);

                success = json.getInt("success");
                msg = json.getString("message");

            } catch (Exception e) {
                e.printStackTrace();
                Log.d("try catch", e.toString());
                success = 0;
                // Any failure, including a missing key in the reply, becomes a generic message
                // with success 0.
                msg = "Unexpected Error occcured! [Most common Error: Device might not be connected to Internet]";
            }
            return null;
        }

        protected void onPostExecute(String result) {
            pDialog.dismiss();
            // On success a new copy of this screen replaces the current one, so the fields come
            // back empty.
            if (success == 1) {
                Intent intent_new = new Intent(getBaseContext(), Normal_changepassword.class);
                startActivity(intent_new);
                finish();
                // Shown only on success, before the server message that follows.
                Toast.makeText(getApplicationContext(), "Download Database Then only New password will reflect.", Toast.LENGTH_LONG).show();
            }
            // Shown for both outcomes: the server's message, or the generic error set in the catch
            // block.
            Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
        }
    }

}
