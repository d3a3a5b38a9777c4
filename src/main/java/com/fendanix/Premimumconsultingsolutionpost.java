/*
 * Lets a premium member post a consulting solution. The text box and category spinner feed an
 * AsyncTask that POSTs catg_id, solution and the logged-in member's id, then shows the server's
 * message. The spinner listener keeps the chosen position in a field. The task's background step
 * leaves success and msg in fields that onPostExecute reads on the UI thread. The options menu
 * opens the premium screens, and logout asks for confirmation first.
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

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class Premimumconsultingsolutionpost extends Activity
{
    /**
     * The spinner position is sent as catg_id, so the order of the list below is the id mapping: 0
     * is Select, 1 Drugs, 5 Species, 7 Diagnostic.
     */
    public int sp_main_catg_select_valu=0;
    Spinner sp_main_catg;
    Button btn_add_solution;
    EditText edittext_consulting_solution;
    List<String> list;
    public SharedPreferences prefs;
    private ProgressDialog pDialog;
    JSONParser jsonParser = new JSONParser();
    /**
     * Written by doInBackground and read by onPostExecute; only 1 counts as an accepted post.
     */
    int success;
    /**
     * Holds either the server's message or the fixed error text, whichever the last run produced.
     */
    public String msg;
    public String prefName = "qvdi_sharefpreferences";

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premimumconsultingsolutionpost);
        setTitle(new Actionheadingstyle().actionfontname(Premimumconsultingsolutionpost.this, "Post Consulting Solution"));

        btn_add_solution = (Button)findViewById(R.id.btn_add_solution);
        sp_main_catg = (Spinner)findViewById(R.id.sp_main_catg);
        edittext_consulting_solution = (EditText)findViewById(R.id.edittext_consulting_solution);

        // the same categories as the forum and the consulting list
        list = new ArrayList<String>();
        list.add("Select");
        list.add("Drugs");
        list.add("Biological");
        list.add("Indication/Clinical Sign");
        list.add("System");
        list.add("Species");
        list.add("Nutrition & supplements");
        list.add("Diagnostic");
        sp_main_catg.setAdapter(new ArrayAdapter<String>(Premimumconsultingsolutionpost.this, R.layout.spinner_item, list));

        btn_add_solution.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty box is refused; whitespace-only text has a length above zero and
                // is posted.
                if (edittext_consulting_solution.getText().toString().length() == 0) {
                    edittext_consulting_solution.setError("Solution is required!");
                } else {
                    new insert_consulting_solution().execute();
                }
            }
        });

        sp_main_catg.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the raw position, which stays 0 ("Select") until the member picks a
                // category.
                sp_main_catg_select_valu = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.premium_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handled items break out to the shared return true; anything unmatched goes to the
        // default Activity handling.
        switch (item.getItemId()) {
            case R.id.action_home:
                startActivity(new Intent(this, Catg_selection_page.class));
                break;
            case R.id.action_forum_question_post:
                startActivity(new Intent(this, Premimumforumquestionpost.class));
                break;
            case R.id.action_forum_solution_post:
                startActivity(new Intent(this, Premimumforumquestionsolutionview.class));
                break;
            case R.id.action_own_forum:
                startActivity(new Intent(this, Premimumforumquestionsolutionview_own.class));
                break;
            case R.id.action_consulting_view:
                startActivity(new Intent(this, Premimumconsultingview.class));
                break;
            case R.id.action_change_pass:
                startActivity(new Intent(this, Changepassword.class));
                break;
            case R.id.action_backup:
                startActivity(new Intent(this, Backupdatabase.class));
                break;
            case R.id.action_logout:
                // Logout goes through a confirmation dialog rather than starting at once.
                logout_popup();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    public void logout_popup()
    {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(Premimumconsultingsolutionpost.this);
        alertDialog.setMessage("Are you sure you want to logout?");
        alertDialog.setIcon(R.drawable.abc_ab_share_pack_holo_dark);
        alertDialog.setPositiveButton("YES",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int which)
            {
                // finishAffinity closes this activity and those beneath it in the task, so Back
                // from the login screen cannot return here; Logout is started afterwards from the
                // application context.
                finishAffinity();
                startActivity(new Intent(getApplicationContext(), Logout.class));
            }
        });
        alertDialog.setNegativeButton("NO",new DialogInterface.OnClickListener(){
            // NO only dismisses the dialog and leaves the session as it is.
            public void onClick(DialogInterface dialog,int which)
            {dialog.cancel();}
        });
        alertDialog.show();
    }

    class insert_consulting_solution extends AsyncTask<String, String, String>
    {
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            // The dialog is kept in the outer field so onPostExecute can dismiss it.
            pDialog = new ProgressDialog(Premimumconsultingsolutionpost.this,R.style.AboutDialog);
            pDialog.setMessage("Solution Posting");
            pDialog.setIndeterminate(false);
            // Cancelling the dialog only hides it; the task keeps running and still shows its
            // toast.
            pDialog.setCancelable(true);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... args)
        {
            try
            {
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                // Prefs are read here on the background thread; with no stored user_login_id the
                // member id goes out as "novalue".
                prefs = getApplicationContext().getSharedPreferences(prefName, Context.MODE_PRIVATE);
                params.add(new BasicNameValuePair("catg_id", String.valueOf(sp_main_catg_select_valu)));
                params.add(new BasicNameValuePair("solution", edittext_consulting_solution.getText().toString()));
                params.add(new BasicNameValuePair("member_auto_id", prefs.getString("user_login_id","novalue")));

                // JSONParser returns null when the request fails or the reply is not a JSON
                // object, so json.getInt then throws a NullPointerException and the catch below
                // reports the connection message.
                JSONObject json = jsonParser.makeHttpRequest("http://qvdi-host.example/qvdi/android/insert_consulting_solution.php","POST", params);
                // A reply that lacks "success" or "message" also throws, a JSONException, and ends
                // in the same catch.
                success = json.getInt("success");
                msg = json.getString("message");
            }
            catch (Exception e)
            {
                Log.d("try catch", e.toString());
                // With success at 0 the form keeps its text, so the member can try again.
                success = 0;
                msg = "Unexpected Error occcured! [Most common Error: Device might not be connected to Internet]";
            }
            return null;
        }

        protected void onPostExecute(String result)
        {
            pDialog.dismiss();
            // Only a success clears the text and category; the toast runs either way and shows
            // whichever message was stored.
            if(success==1) {
                edittext_consulting_solution.setText("");
                // indexOf("Select") is 0, the spinner's first entry.
                sp_main_catg.setSelection(list.indexOf("Select"));
            }
            Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
        }
    }
}
