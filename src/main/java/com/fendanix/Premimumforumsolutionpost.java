/*
 * Shows one forum question, looked up by the id in the launching Intent, and lets the member post
 * a solution to it. onCreate checks connectivity, binds the views, starts load_question to fill in
 * the question text and wires the post button. The button checks that the solution is not empty,
 * counts its words, fetches the allowed word count through count_forum_word on the UI thread, and
 * runs insert_forum_solution only if the count is within that limit. The background tasks hand
 * their results to onPostExecute through the shared fields success, str_question and msg, and each
 * task replaces pDialog with its own dialog.
 */
package com.fendanix;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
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
import android.widget.ListView;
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
import org.json.JSONException;
import org.json.JSONObject;

public class Premimumforumsolutionpost extends Activity {

    /**
     * Filled by load_question in the background and shown by its onPostExecute only when success
     * is 1.
     */
    public String str_question = "";

    public String msg;

    public String login_auto_id="";

    public String user_type;

    /**
     * Shared status flag written by count_forum_word and by both tasks; each writer sets it before
     * its own code reads it back.
     */
    int success;

    /**
     * Each task's onPreExecute overwrites this, so dismiss() acts on whichever dialog was created
     * last.
     */
    private ProgressDialog pDialog;

    TextView txt_forum_questn,txt_forum_solution_word;
    EditText txt_forum_solution;
    Button btn_forum_solution;
    ListView listView;

    public SharedPreferences prefs;

    HttpClient httpclient = new DefaultHttpClient();
    HttpPost httppost;
    HttpResponse response;
    HttpEntity entity;

    InputStream is = null;
    String result = null;
    String line = null;

    JSONArray JA;
    JSONObject json;

    List<HashMap<String, String>> aList;
    ArrayList<HashMap<String, String>> productsList;

    BufferedReader reader;
    JSONParser jsonParser = new JSONParser();
    JSONArray get_catg_value = null ;

    public int sp_main_catg_select_valu = 0;
    /**
     * Name of the preferences file that member_type and user_login_id are read from.
     */
    public String prefName = "qvdi_sharefpreferences";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_premimumforumsolutionpost);

        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD)
        {
            // Allowing all operations lets count_forum_word make its HTTP call on the main thread
            // from the button handler; newer platforms otherwise throw on network access from the
            // UI thread.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        setTitle(new Actionheadingstyle().actionfontname(this, "Forum Solution Post"));

        try {
            //1= it will show "connection detected", 0-->it shows "No network detected"
            Check_internet_connection cd = new Check_internet_connection();
            // A status of 1 means connected; any other value takes the offline branch.
            if (cd.status(getApplicationContext())==1)
            {
                Log.e("connection", "connection");
            }
            else
            {
                Toast.makeText(getApplicationContext(), "No Internet Connection Available." ,Toast.LENGTH_LONG).show();
                Log.e("no connection","no connection");
                // The category page is started, but this activity is not finished, so the rest of
                // onCreate still runs and the question load is still attempted.
                Intent intent_new= new Intent(getApplicationContext(),Catg_selection_page.class);
                startActivity(intent_new);
            }
        } catch (Exception e) {
            Log.e("E",e.toString());
        }

        txt_forum_questn=(TextView) findViewById(R.id.txt_forum_questn);
        txt_forum_solution=(EditText) findViewById(R.id.txt_forum_solution);
        txt_forum_solution_word=(TextView) findViewById(R.id.txt_forum_solution_word);
        btn_forum_solution=(Button) findViewById(R.id.btn_forum_solution);

        // Starts the asynchronous question fetch; the text view stays empty until its
        // onPostExecute runs.
        new load_question().execute();

        btn_forum_solution.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int valdidation_flag = 1;

                // Only an empty field fails here; text made only of spaces passes this check.
                if(txt_forum_solution.getText().toString().length() == 0)
                {
                    txt_forum_solution.setError("Solution is required!");
                    valdidation_flag = 0;
                }
                if(valdidation_flag == 1)
                {
                    // count word
                    String[] words = txt_forum_solution.getText().toString().split("\\s+");
                    Log.e("words count", String.valueOf(words.length));

                    //get wordcount and check
                    txt_forum_solution_word.setText("0");
                    // Blocks the click handler until the server replies, because the request runs
                    // on the UI thread.
                    count_forum_word();
                    String db_forum_count  = txt_forum_solution_word.getText().toString(); db_forum_count = db_forum_count.trim();

                    // With a limit of 100, a 120-word solution shows the toast and is not sent,
                    // while exactly 100 words goes on to insert_forum_solution.
                    if(words.length > Integer.parseInt(db_forum_count) )
                    {
                        Toast.makeText(getApplicationContext(),"Solution should be below "+db_forum_count+" words",Toast.LENGTH_LONG).show();
                    }
                    else
                    {
                        new insert_forum_solution().execute();
                    }
                }
                else
                {
                    Toast.makeText(getApplicationContext(),"Validataion Required." ,Toast.LENGTH_LONG).show();
                }




            }
        });
    }

    // count
    public void count_forum_word()
    {
        // The member type decides which limit the server returns; "novalue" is sent when no type
        // has been stored.
        prefs = getApplicationContext().getSharedPreferences(prefName, Context.MODE_PRIVATE);
        String member_type_temp = prefs.getString("member_type", "novalue");
        Log.e("member_type_temp", member_type_temp);

        // Building Parameters
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("member_type_temp",member_type_temp));

        // getting JSON string from URL
        JSONObject json = jsonParser.makeHttpRequest("http://forum-server.example/qvdi/android/count_forum_solution_word.php", "GET", params);

        // Check your log cat for JSON response
        Log.e("Response: ", "> " + json);

        try {
            // Checking for SUCCESS TAG
            if (json != null)
            {
                // A null response, a missing key or a success other than 1 leaves the word view as
                // the caller set it.
                success = json.getInt("success");
                // getString throws if "word" is absent; the catch below logs it and the view is
                // not updated.
                String word  = json.getString("word");

                if (success == 1)
                {
                    txt_forum_solution_word.setText(word);
                }
            }
            else
            {
                Log.e("JSON Data", "Didn't receive any data from server!");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.d("try catch", e.toString());
        }
    }
    // count word end


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.premium_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Each handled item starts its screen and falls through to return true; unknown ids go to
        // the framework default.
        switch(item.getItemId())
        {
            case R.id.action_home:
                Intent intent_home= new Intent(this,Catg_selection_page.class);
                startActivity(intent_home);
                break;

            case R.id.action_forum_question_post:
                Intent intent_question_post= new Intent(this,Premimumforumquestionpost.class);
                startActivity(intent_question_post);
                break;

            case R.id.action_forum_solution_post:
                Intent intent_solution_post= new Intent(this,Premimumforumquestionsolutionview.class);
                startActivity(intent_solution_post);
                break;

            case R.id.action_own_forum:
                Intent intent_own_forum= new Intent(this,Premimumforumquestionsolutionview_own.class);
                startActivity(intent_own_forum);
                break;

            case R.id.action_consulting_view:
                Intent intent_consulting= new Intent(this,Premimumconsultingview.class);
                startActivity(intent_consulting);
                break;

            case R.id.action_change_pass:
                Intent intent_change_pass= new Intent(this,Changepassword.class);
                startActivity(intent_change_pass);
                break;

            case R.id.action_backup:
                Intent intent_backup= new Intent(this,Backupdatabase.class);
                startActivity(intent_backup);
                break;

            case R.id.action_logout:
                logout_popup();
                break;

            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    public void logout_popup()
    {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

        alertDialog.setMessage("Are you sure you want to logout?");
        alertDialog.setIcon(R.drawable.abc_ab_share_pack_holo_dark);
        alertDialog.setPositiveButton("YES",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Closes this activity and the ones below it in the same task before the logout
                // screen is opened.
                finishAffinity();
                Intent intent_new= new Intent(getApplicationContext(),Logout.class);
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




    //load_question class
    class load_question extends AsyncTask<String, String, String>
    {
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            // Built here on the UI thread because onPreExecute runs before doInBackground starts.
            pDialog = new ProgressDialog(Premimumforumsolutionpost.this,R.style.AboutDialog);
            pDialog.setMessage("Question Loading..");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }
        @Override
        protected String doInBackground(String... args)
        {
            try
            {
                // Building Parameters
                List<NameValuePair> params = new ArrayList<NameValuePair>();

                // The question id comes from the Intent extra; it is null when the launcher did
                // not supply one.
                String forum_question_id = getIntent().getStringExtra("forum_question_id");

                params.add(new BasicNameValuePair("forum_question_id",forum_question_id));

                JSONObject json = jsonParser.makeHttpRequest("http://forum-server.example/qvdi/android/get_forum_question_based_id.php", "GET", params);

                // A null response or a missing key throws, and the catch sets success to 0, so
                // onPostExecute shows the "No Question" toast.
                success = json.getInt("success");

                if (success == 1)
                {
                    str_question  = json.getString("question");
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                Log.e("try catch",e.toString());
                success = 0;
            }
            // The return value is unused; results reach onPostExecute through the fields success
            // and str_question.
            return null;
        }

        protected void onPostExecute(String result)
        {
            // Dismissed before checking the outcome, so the dialog closes on both success and
            // failure.
            pDialog.dismiss();
            if (success == 1)
            {
                txt_forum_questn.setText(str_question);

            }
            else
            {
                Toast.makeText(getApplicationContext(),"No Question To Display." ,Toast.LENGTH_LONG).show();
            }
        }

    } // class load_question end






    // class insert_forum_solution
    class insert_forum_solution extends AsyncTask<String, String, String>
    {
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            pDialog = new ProgressDialog(Premimumforumsolutionpost.this,R.style.AboutDialog);
            pDialog.setMessage("Solution Post Loading..");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }
        @Override
        protected String doInBackground(String... args)
        {
            try
            {
                // Building Parameters
                List<NameValuePair> params = new ArrayList<NameValuePair>();

                // The same Intent extra as load_question, so the solution is filed under the
                // question shown on screen.
                String forum_question_id = getIntent().getStringExtra("forum_question_id");

                prefs = getApplicationContext().getSharedPreferences(prefName, Context.MODE_PRIVATE);
                // "novalue" is sent as the member id when no login id has been stored.
                String member_auto_id = prefs.getString("user_login_id", "novalue");

                params.add(new BasicNameValuePair("question_id",forum_question_id));
                // The solution is sent exactly as typed; the word check in the click handler has
                // already passed by the time this runs.
                params.add(new BasicNameValuePair("solution", txt_forum_solution.getText().toString()));
                params.add(new BasicNameValuePair("member_login_auto_id", member_auto_id));

                JSONObject json = jsonParser.makeHttpRequest("http://forum-server.example/qvdi/android/insert_forum_solution.php", "GET", params);

                // Both keys are read from the reply; if either is missing, the catch replaces msg
                // with the generic error text.
                success = json.getInt("success");
                msg = json.getString("message");
            }
            catch (Exception e)
            {
                e.printStackTrace();
                Log.e("try catch",e.toString());
                success = 0;
                // Setting msg here means onPostExecute always has text to show, even when no reply
                // was parsed.
                msg = "Unexpected Error occcured! [Most common Error: Device might not be connected to Internet]";
            }
            return null;
        }

        protected void onPostExecute(String result)
        {
            pDialog.dismiss();
            if (success == 1)
            {
                // Clearing the field keeps the posted text from being sent again if the user comes
                // back to this screen.
                txt_forum_solution.setText("");
                //open next page
                Intent intent_new= new Intent(getApplicationContext(),Premimumforumquestionsolutionview.class);
                // The solution list opens on top of this activity, which stays in the back stack.
                startActivity(intent_new);
            }
            // Shown in both outcomes, with the server's message on success or failure, or the
            // fallback text after an exception.
            Toast.makeText(getApplicationContext(),msg ,Toast.LENGTH_LONG).show();
        }

    } // class insert_forum_solution end



} // main end
