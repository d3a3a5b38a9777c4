/*
 * Shows one forum question with its solution, fetched from a web service by the id passed in the
 * launching intent. onCreate first checks connectivity, then finds the views, starts the
 * load_solution task and requests a banner ad. The task shows a progress dialog and fetches JSON
 * off the UI thread. It stores the question, solution and question id in activity fields together
 * with the success flag, and onPostExecute copies them into the views. The solution button
 * forwards whatever question id the view shows to the solution-post screen, so it carries a
 * fetched id only after a successful load.
 */
package com.fendanix;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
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

public class Normal_solution_single_view extends Activity {
    HttpResponse response;
    HttpClient httpclient = new DefaultHttpClient();
    HttpPost httppost;
    HttpEntity entity ;
    InputStream is = null;
    BufferedReader reader;
    String result = null,line=null;
    ImageView imgBot;
    JSONObject json;
    private ProgressDialog pDialog;
    /**
     * Performs the request in doInBackground; a null result from makeHttpRequest ends up as a
     * failed load rather than a crash.
     */
    JSONParser jsonParser = new JSONParser();
    TextView txt_forum_questn,txt_forum_solution,txt_forum_questn_id;
    Button btn_forum_solution;
    /**
     * These three fields are written on the background thread and read in onPostExecute; AsyncTask
     * orders those calls, so the UI thread sees the values stored by doInBackground.
     */
    public String str_q="";
    public String str_soln="";
    public String str_solution_id="";
    public String login_auto_id="";
    public String msg;
    JSONArray JA;
    ArrayList<HashMap<String, String>> productsList;
    /**
     * 1 means the service returned a solution. Any exception forces 0, and onPostExecute reads the
     * value to choose between filling the views and showing the "No Solution." toast.
     */
    int success;
    public String user_type;
    public int sp_main_catg_select_valu=0;
    JSONArray get_catg_value = null;
    private AdView mAdView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_normal_solution_single_view);

        // Above Gingerbread, the thread policy is set to permit everything, which turns off
        // StrictMode's disk and network checks for the main thread.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        ////////------------Bottom Advt------------/////////
        imgBot=(ImageView)findViewById(R.id.imgBot);
        // If the bottom banner bitmap cannot be built, the failure is only logged, so the screen
        // still opens without it.
        try   {
            imgBot.setImageBitmap(new Bottomadvertisement().bottom_advetisement());
        }catch(Exception e){
            Log.e("Bottom Advertisment file not found", e.toString());
        }

        //to set typeface action bar
        setTitle(new Actionheadingstyle().actionfontname(Normal_solution_single_view.this, "Solution Single View"));

        try{
            Check_internet_connection c=new Check_internet_connection();
            // Without a connection a toast is shown, the category page is started and this
            // activity finishes without loading the solution.
            if(c.status(getApplicationContext())==1){

                Log.e("connection", "connection");
            }else{
                Toast.makeText(getApplicationContext(), "No Internet Connection Available.", Toast.LENGTH_LONG).show();
                Log.e("no connection", "no connection");
                Intent intent_new=new Intent(getApplicationContext(),Normalcatg_selection_page.class);
                startActivity(intent_new);
                finish();
                return;
            }
        }catch(Exception e){
            // If the connectivity check itself throws, the exception is only logged and onCreate
            // goes on loading as though connected.
            Log.e("E",e.toString());
        }

        txt_forum_questn=(TextView)findViewById(R.id.txt_forum_questn);
        txt_forum_solution=(TextView)findViewById(R.id.txt_forum_solution);
        txt_forum_questn_id=(TextView)findViewById(R.id.txt_forum_questn_id);
        btn_forum_solution=(Button)findViewById(R.id.btn_forum_solution);

        // Started only after the four views are looked up, because onPostExecute writes into them;
        // execute has to be called from the UI thread, as it is here.
        new load_solution().execute();

        btn_forum_solution.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent intent_4=new Intent(getApplicationContext(),Normalforumsolutionpost.class);
                // Reads the id view at click time; before the load completes, or after a failure,
                // it holds no fetched id.
                intent_4.putExtra("forum_question_id",txt_forum_questn_id.getText().toString());
                startActivity(intent_4);
            }
        });


        ////////////////////////////------------- advertisement from google-----------------------
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest();
        // Marks the emulator as a test device, so requests made there receive test ads.
        adRequest.addTestDevice(AdRequest.TEST_EMULATOR);
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onDismissScreen(Ad arg0) {

            }

            @Override
            public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error) {
                // A failed ad request is only printed to standard error; the banner stays empty
                // and nothing else reacts.
                System.err.println("Ad failed: " + ad.toString()
                        + error.toString());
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

    // The loading dialog closes with the screen, so a late result finds no window to dismiss.
    @Override
    protected void onDestroy() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
        super.onDestroy();
    }

    ////////////////////////////////////-------------------
    class load_solution extends AsyncTask<String, String, String> {


        public load_solution() {

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Kept in the activity field so onDestroy can dismiss it; each execution of the task
            // replaces the previous reference.
            pDialog = new ProgressDialog(Normal_solution_single_view.this, R.style.AboutDialog);
            pDialog.setMessage("Solution Loading..");
            pDialog.setIndeterminate(false);
            // Cancelable, so back can close the dialog while the request keeps running; the task
            // itself is not cancelled, and onPostExecute still fills the views.
            pDialog.setCancelable(true);
            pDialog.show();
        }

        /**
         * getting the solution for the selected forum solution id
         * */
        protected String doInBackground(String... args) {
            try{
                // Building Parameters
                List<NameValuePair> params = new ArrayList<NameValuePair>();

                // The id comes from the launching intent. A missing extra gives null, which is
                // added as the parameter value as it is.
                String forum_solution_id=getIntent().getStringExtra("forum_solution_id");
                params.add(new BasicNameValuePair("forum_solution_id",forum_solution_id));
                // getting JSON string from URL
                JSONObject json = jsonParser.makeHttpRequest("http://qvdi-api.example/qvdi/android/get_forum_solution_based_id.php", "GET", params);
                // A null json from makeHttpRequest throws here and is caught below.
                success = json.getInt("success");

                // Only success 1 reads the fields; any other value leaves str_q and the rest as
                // they were. A missing key makes getString throw, and the catch then sets success
                // to 0.
                if (success == 1) {
                    str_q=json.getString("question");
                    str_soln=json.getString("solution");
                    str_solution_id=json.getString("question_id");
                    Log.e("json", str_q);
                    Log.e("json", str_soln);
                }

            } catch (Exception e) {
                e.printStackTrace();
                Log.e("try catch",e.toString());
                success = 0;

            }
            // Returns null; onPostExecute takes the outcome from success and the string fields,
            // not from its argument.
            return null;
        }


        protected void onPostExecute(String result) {
            // The dialog is dismissed before branching, so it closes on both success and failure.
            pDialog.dismiss();

            if(success==1){
                txt_forum_questn.setText(str_q);
                txt_forum_solution.setText(str_soln);
                txt_forum_questn_id.setText(str_solution_id);
                Log.e("json", str_q);
                Log.e("json", str_soln);
            }else{
                Toast.makeText(getApplicationContext(), "No Solution.", Toast.LENGTH_LONG).show();
            }

        }
    }

    ///////////////////////////*** top action bar menu ***////////////////////////
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.advertisement_menu, menu);
        return true;
    }

    /**
     * Each item starts its target screen without finishing this one, so the back stack keeps
     * growing. Logout is the only item that asks for confirmation first.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_home:
                Intent intent_home = new Intent(this, Normalcatg_selection_page.class);
                startActivity(intent_home);
                return true;
            case R.id.action_forum_question_post:
                Intent intent_question_post = new Intent(this, Normalforumquestionpost.class);
                startActivity(intent_question_post);
                return true;
            case R.id.action_forum_solution_post:
                Intent intent_solution_post = new Intent(this, Normalforumquestionsolutionview.class);
                startActivity(intent_solution_post);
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
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(Normal_solution_single_view.this);
        // Setting Dialog Message
        alertDialog.setMessage("Are you sure you want to logout?");
        alertDialog.setIcon(R.drawable.abc_ab_share_pack_holo_dark);

        alertDialog.setPositiveButton("YES",	new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // finishAffinity ends this activity and those below it in the task that share its
                // affinity before Logout starts, so back cannot return to them.
                finishAffinity() ;
                Intent intent_new=new Intent(getApplicationContext(),Logout.class);
                startActivity(intent_new);
            }
        });

        alertDialog.setNegativeButton("NO",	new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog,int which) {
                dialog.cancel();
            }
        });

        alertDialog.show();

    }


}
