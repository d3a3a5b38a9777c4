/*
 * Lets a signed-in member post a forum question under one of seven fixed categories. onCreate
 * checks connectivity, fills the category spinner and wires the button. The spinner listener
 * stores the chosen position in sp_main_catg_select_valu. The button's click handler checks the
 * question text and that position before it runs insert_forum_question. That task POSTs the
 * category position, the question text and the stored member id, and keeps the server's success
 * flag and message in fields. On completion it shows the message and clears the form when the post
 * succeeded, while the options menu and logout dialog route to the app's other screens.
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
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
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

public class Premimumforumquestionpost extends Activity
{
    /**
     * Spinner position of the chosen category. 0 is the 'Select' placeholder and the starting
     * value, and the same number is sent to the server as catg_id.
     */
    public int sp_main_catg_select_valu=0;
    public String login_auto_id="";
    public String member_type="";
    Spinner            sp_main_catg;
    Button btn_add_question;
    EditText edittext_forum_question;
    HttpClient httpclient = new DefaultHttpClient();
    HttpEntity entity;
    HttpPost httppost;
    HttpResponse response;
    BufferedReader reader;
    List<String> list;
    public SharedPreferences prefs;
    InputStream is = null;
    String result = null;
    String line = null;

    private ProgressDialog pDialog;

    JSONParser jsonParser = new JSONParser();
    JSONObject json;

    JSONArray JA;
    JSONArray get_grid_value = null;
    ArrayList<HashMap<String, String>> productsList;
    /**
     * success and msg are written by insert_forum_question on its worker thread and read in
     * onPostExecute. success is 1 only when the server's reply said so.
     */
    int success;
    public String msg,user_type;
    /**
     * Name of the SharedPreferences file the posting task reads the logged-in member id from.
     */
    public String prefName = "qvdi_sharefpreferences";
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premimumforumquestionpost);

        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD)
        {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        setTitle(new Actionheadingstyle().actionfontname(Premimumforumquestionpost.this, "Post Forum Question"));
        try
        {
            Check_internet_connection c = new Check_internet_connection();
            int resultt = c.status(getApplicationContext());
            // Check_internet_connection.status returns 1 when connected. Any other value shows a
            // toast and opens Catg_selection_page, while an exception thrown by the check is only
            // logged.
            if (resultt == 1)
            {
                Log.e("connection","connection");
            }
            else
            {
                Toast.makeText(getApplicationContext(), "No Internet Connection Available.", Toast.LENGTH_LONG).show();
                Log.e("no connection","no connection");
                Intent intent_new = new Intent(getApplicationContext(), Catg_selection_page.class);
                startActivity(intent_new);
            }
        }
        catch (Exception e1)
        {
            Log.e("E",e1.toString());
        }


        btn_add_question   = (Button)findViewById(R.id.btn_add_question);

        sp_main_catg       = (Spinner)findViewById(R.id.sp_main_catg);

        edittext_forum_question   = (EditText)findViewById(R.id.edittext_forum_question);


        // for combo box
        list = new ArrayList<String>();

        // Order matters: each entry's index is the category id posted to the server. 'Select' at 0
        // means none is chosen, 'Drugs' is 1 and 'Diagnostic' is 7, so reordering or inserting
        // entries changes the ids sent.
        list.add("Select");
        list.add("Drugs");
        list.add("Biological");
        list.add("Indication/Clinical Sign");
        list.add("System");
        list.add("Species");
        list.add("Nutrition & supplements");
        list.add("Diagnostic");

        ArrayAdapter<String> adp = new ArrayAdapter<String>(Premimumforumquestionpost.this, R.layout.spinner_item, list);
        sp_main_catg.setAdapter(adp);



        btn_add_question.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Both checks always run, so an empty question and a missing category are reported
                // together. The task starts only when neither check cleared the flag.
                int valdidation_flag = 1;


                if (edittext_forum_question.getText().toString().length() == 0) {
                    edittext_forum_question.setError("Question is required!");
                    valdidation_flag = 0;
                }
                // Position 0 is the 'Select' placeholder, which is also the value before the user
                // picks anything.
                if (sp_main_catg_select_valu == 0) {
                    Toast.makeText(getApplicationContext(), "Please Select Option", Toast.LENGTH_SHORT).show();
                    valdidation_flag = 0;
                }


                if (valdidation_flag == 1) {
                    new insert_forum_question().execute();
                }
            }
        });



        sp_main_catg.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Only records the position. No request is made on selection, unlike the question
                // list screen.
                sp_main_catg_select_valu = position;

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });




    }

    //-------------------------------Action Bar Code Start----------------------------------------------
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.premium_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Each handled item opens its screen and returns true. Unknown ids fall through to the
        // default handling.
        switch (item.getItemId()) {
            case R.id.action_home:
                Intent intent_home = new Intent(this, Catg_selection_page.class);
                startActivity(intent_home);

                break;
            case R.id.action_forum_question_post:
                Intent intent_question_post = new Intent(this, Premimumforumquestionpost.class);
                startActivity(intent_question_post);
                break;

            case R.id.action_forum_solution_post:
                Intent intent_solution_post = new Intent(this, Premimumforumquestionsolutionview.class);
                startActivity(intent_solution_post);
                break;

            case R.id.action_own_forum:
                Intent intent_own_forum = new Intent(this, Premimumforumquestionsolutionview_own.class);
                startActivity(intent_own_forum);

                break;
            case R.id.action_consulting_view:
                Intent intent_consulting_view = new Intent(this, Premimumconsultingview.class);
                startActivity(intent_consulting_view);
                break;

            case R.id.action_change_pass:
                Intent intent_change_pass = new Intent(this, Changepassword.class);
                startActivity(intent_change_pass);
                break;
            case R.id.action_backup:
                Intent intent_backup = new Intent(this, Backupdatabase.class);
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

    /**
     * Asks for confirmation before logging out. YES closes this activity and those beneath it in
     * the task with finishAffinity, then starts Logout. NO only dismisses the dialog.
     */
    public void logout_popup()
    {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(Premimumforumquestionpost.this);
        alertDialog.setMessage("Are you sure you want to logout?");
        alertDialog.setIcon(R.drawable.abc_ab_share_pack_holo_dark);
        alertDialog.setPositiveButton("YES",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int which)
            {
                finishAffinity();
                Intent intent_new = new Intent(getApplicationContext(), Logout.class);
                startActivity(intent_new);
            }
        });
        alertDialog.setNegativeButton("NO",new DialogInterface.OnClickListener(){
            public void onClick(DialogInterface dialog,int which)
            {dialog.cancel();}
        });
        alertDialog.show();
    }

    //-------------------------------Action Bar Code End----------------------------------------------

    class insert_forum_question extends AsyncTask<String, String, String>
    {
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            pDialog = new ProgressDialog(Premimumforumquestionpost.this,R.style.AboutDialog);
            pDialog.setMessage("Question Posting");
            pDialog.setIndeterminate(false);
            // The dialog is cancelable, so the user can dismiss it while the request keeps
            // running. onPostExecute still dismisses it when the task ends.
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

                // For example, choosing 'Species' gives position 5, which is posted as catg_id
                // "5".
                String catg_id           = String.valueOf(sp_main_catg_select_valu);
                String question          = edittext_forum_question.getText().toString();

                prefs                    = getApplicationContext().getSharedPreferences(prefName, Context.MODE_PRIVATE);
                // If no id was stored under user_login_id, the default string is posted in its
                // place.
                String member_auto_id    = prefs.getString("user_login_id","novalue");

                params.add(new BasicNameValuePair("catg_id", catg_id));
                params.add(new BasicNameValuePair("question", question));
                params.add(new BasicNameValuePair("member_auto_id", member_auto_id));

                // makeHttpRequest returns the parsed JSON reply, which must carry an integer
                // 'success' and a string 'message'. A missing key or a failed request throws and
                // is handled below.
                JSONObject json = jsonParser.makeHttpRequest("https://forum-api.example/qvdi/android/insert_forum_question.php","POST", params);
                success      = json.getInt("success");
                msg          = json.getString("message");
            }
            catch (Exception e)
            {
                e.printStackTrace();
                Log.d("try catch", e.toString());
                // Any failure forces success to 0 and replaces msg with a fixed text, so
                // onPostExecute always has a message to show.
                success = 0;
                msg = "Unexpected Error occcured! [Most common Error: Device might not be connected to Internet]";
            }
            return null;
        }

        protected void onPostExecute(String result)
        {
            // dismiss the progress dialog once the request is done
            pDialog.dismiss();

            // On success the question box is cleared and the spinner goes back to 'Select', which
            // is index 0 in list.
            if(success==1) {
                edittext_forum_question.setText("");
                sp_main_catg.setSelection(list.indexOf("Select"));


            }
            Context context = getApplicationContext();
            // The server's message or the fallback text is shown whatever the outcome.
            final Toast custom_toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
            custom_toast.show();

        }
    }


}
