/*
 * Shows the logged-in member's own forum questions for the category picked in a spinner, and opens
 * the solutions screen for a tapped question. Each spinner selection starts load_question, which
 * reads the member id from shared preferences and queries the server with the spinner position as
 * the category. It then packs the returned questions and ids into two delimited strings.
 * onPostExecute hands those strings to split_value. split_value unpacks them into the static lists
 * in Gridviewconfig_question, which LazyImageLoadAdapter reads to draw rows and the row click
 * handler reads to find the chosen id. Catg_have_value, final_question and final_auto_id are
 * written on the background thread and read on the UI thread only after the task completes.
 */
package com.fendanix;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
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

public class Normalforumquestionsolutionview_own extends Activity {

    private AdView mAdView;
    ListView listView;
    HttpClient httpclient = new DefaultHttpClient();
    HttpPost httppost;
    HttpResponse response;
    HttpEntity entity;
    InputStream is = null;
    String result = null;
    String line = null;
    BufferedReader reader;
    JSONArray JA;
    TextView txt_forum_questn_id;
    // Progress Dialog
    private ProgressDialog pDialog;
    Spinner sp_main_catg;

    // Hashmap for ListView
    List<HashMap<String, String>> aList;

    /**
     * Set to 1 by load_question only when the server returned at least one question, otherwise 0;
     * split_value uses it to choose between filling the list and clearing it with a "No Question"
     * toast.
     */
    public int Catg_have_value = 0;
    /**
     * URL-encoded questions, each followed by "~", for example "Q1~Q2~"; rebuilt on each
     * successful load and unpacked by split_value.
     */
    String final_question = "";
    /**
     * Question ids in the same order as final_question, each followed by a comma, for example
     * "12,15,".
     */
    String final_auto_id = "";
    public String login_auto_id = "";
    private static final String url_forum_question_own = "http://forum-host.example/qvdi/android/get_forum_question_own.php";
    public String msg;
    JSONParser jsonParser = new JSONParser();
    JSONArray get_catg_value = null;
    int success;
    /**
     * Spinner position sent as catg_id: 0 is "Select", 1 is "Drugs" through 7 for "Diagnostic".
     */
    public int sp_main_catg_select_valu = 0;
    JSONObject json;
    ArrayList<HashMap<String, String>> productsList;
    public String user_type;
    public SharedPreferences prefs;
    public String prefName = "qvdi_sharefpreferences";

    List<String> list;
    ImageView imgBot;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_normalforumquestionsolutionview_own);

        // From Honeycomb on, the default thread policy throws on network access from the main
        // thread; permitAll lifts that for this thread.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        setTitle(new Actionheadingstyle().actionfontname(this, "Own Forum Questions"));

        try {
            Check_internet_connection c = new Check_internet_connection();

            // A status of 1 means connected; only then is the bottom advertisement image loaded. A
            // failure to load it is only logged.
            if (c.status(getApplicationContext()) == 1) {
                Log.e("connection", "connection");
                imgBot = (ImageView) findViewById(R.id.imgBot);

                try {

                    Bottomadvertisement bt=new Bottomadvertisement();

                    imgBot.setImageBitmap(bt.bottom_advetisement());
                } catch (Exception e2) {
                    Log.e("Bottom Advertisment file not found", e2.toString());
                }

            } else {

                Toast.makeText(getApplicationContext(), "No Internet Connection Available.", Toast.LENGTH_LONG).show();
                Log.e("no connection", "no connection");
                // Opens the category selection page without finishing this activity, so the rest
                // of onCreate still runs and builds the list and spinner.
                Intent intent_new = new Intent(getApplicationContext(), Normalcatg_selection_page.class);
                startActivity(intent_new);

            }

        } catch (Exception e1) {
            Log.e("E", e1.toString());
        }

        aList = new ArrayList<HashMap<String, String>>();
        listView = (ListView) findViewById(R.id.listview);

        txt_forum_questn_id = (TextView) findViewById(R.id.txt_forum_questn_id);
        sp_main_catg = (Spinner) findViewById(R.id.sp_main_catg);
        // Entry order fixes the catg_id sent to the server, because the position, not the text, is
        // what load_question sends.
        list = new ArrayList<String>();
        list.add("Select");
        list.add("Drugs");
        list.add("Biological");
        list.add("Indication/Clinical Sign");
        list.add("System");
        list.add("Species");
        list.add("Nutrition & supplements");
        list.add("Diagnostic");

        ArrayAdapter<String> adp = new ArrayAdapter<String>(this, R.layout.spinner_item, list);
        sp_main_catg.setAdapter(adp);

        sp_main_catg.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {

                // Stored before the task starts so that doInBackground reads the new category.
                // Position 0 ("Select") is also sent.
                sp_main_catg_select_valu = position;
                Check_internet_connection c = new Check_internet_connection();

                // No load is attempted while offline, so the list keeps whatever the last
                // successful selection put there.
                if (c.status(getApplicationContext()) == 1) {

                    new load_question().execute();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
        // on selecting a question, open its solutions
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // getting values from selected ListItem
                txt_forum_questn_id.setText(Gridviewconfig_question.getList_auto_id().get(position));

                Intent intent_2 = new Intent(getApplicationContext(), Normalforumsolutionview.class);
                String auto_id = Gridviewconfig_question.getList_auto_id().get(position);
                intent_2.putExtra("forum_qus_auto_id", auto_id);
                startActivity(intent_2);
            }
        });

        // advertisement
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest();
        // Marks the emulator as a test device so it receives test ads.
        adRequest.addTestDevice(AdRequest.TEST_EMULATOR);
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {

            @Override
            public void onReceiveAd(Ad ad) {
                System.out.println("Ad received: " + ad.toString());
            }

            @Override
            public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error) {
                System.err.println("Ad failed: " + ad.toString() + error.toString());
            }

            @Override
            public void onPresentScreen(Ad ad) {

            }

            @Override
            public void onDismissScreen(Ad ad) {

            }

            @Override
            public void onLeaveApplication(Ad ad) {

            }

        });
    }

    /**
     * Runs on the UI thread from onPostExecute. String.split drops trailing empty strings, so
     * "Q1~Q2~" gives two entries and "12,15," gives two ids. The loop indexes both arrays with the
     * same i, which relies on both strings holding one entry per question; load_question builds
     * them together in one loop. Both static lists are cleared before refilling so earlier results
     * do not remain, and a fresh adapter is set so the ListView redraws from the new lists.
     */
    public void split_value(String question, String auto_id) {
        if (Catg_have_value == 1) {
            String[] tempcategory_question = question.split("~");
            String[] tempcategory_auto_id = auto_id.split(",");
            Gridviewconfig_question.list_question.clear();
            Gridviewconfig_question.list_auto_id.clear();

            for (int i = 0; i < tempcategory_question.length; i++) {

                // Decoding restores the text that load_question encoded. Encoding turns any "~"
                // inside a question into %7E, so the separator cannot appear within an entry.
                Gridviewconfig_question.getList_question().add(URLDecoder.decode(tempcategory_question[i]));
                Log.e("tempcategory_question[i]", tempcategory_question[i]);
                Log.e("tempcategory_auto_id[i]", tempcategory_auto_id[i]);
                Gridviewconfig_question.getList_auto_id().add(tempcategory_auto_id[i]);
            }
            listView.setAdapter(new LazyImageLoadAdapter(Normalforumquestionsolutionview_own.this));
        } else {
            // Reached when the server had no rows, reported failure, or the request threw; the
            // list is emptied so no questions from a previous category stay on screen.
            Gridviewconfig_question.list_question.clear();
            Gridviewconfig_question.list_auto_id.clear();
            listView.setAdapter(new LazyImageLoadAdapter(Normalforumquestionsolutionview_own.this));
            Toast.makeText(getApplicationContext(), "No Question Under This Category.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.advertisement_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // Each menu item starts its own screen on top of this one and returns true so the event is
        // not passed on. Only logout asks for confirmation first.
        if (id == R.id.action_home) {
            Intent intent_home = new Intent(this, Normalcatg_selection_page.class);
            startActivity(intent_home);
            return true;
        }

        if (id == R.id.action_forum_question_post) {
            Intent intent_question_post = new Intent(this, Normalforumquestionpost.class);
            startActivity(intent_question_post);
            return true;
        }

        if (id == R.id.action_forum_solution_post) {
            Intent intent_solution_post = new Intent(this, Normalforumquestionsolutionview.class);
            startActivity(intent_solution_post);
            return true;
        }

        if (id == R.id.action_own_forum) {
            Intent intent_own_forum = new Intent(this, Normalforumquestionsolutionview_own.class);
            startActivity(intent_own_forum);
            return true;
        }

        if (id == R.id.action_consulting_view) {
            Intent intent_consulting_view = new Intent(this, Normalconsultingview.class);
            startActivity(intent_consulting_view);
            return true;
        }

        if (id == R.id.action_change_pass) {
            Intent intent_change_pass = new Intent(this, Normal_changepassword.class);
            startActivity(intent_change_pass);
            return true;
        }

        if (id == R.id.action_backup) {
            Intent intent_backup = new Intent(this, Backupdatabase.class);
            startActivity(intent_backup);
            return true;
        }

        if (id == R.id.action_premium_payment) {
            Intent intent_premium_payment = new Intent(this, Payment_integration_option.class);
            startActivity(intent_premium_payment);
            return true;
        }

        if (id == R.id.action_logout) {
            logout_popup();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void logout_popup() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(Normalforumquestionsolutionview_own.this);

        // Setting Dialog Message
        alertDialog.setMessage("Are you sure you want to logout?");
        // Setting Icon to Dialog
        alertDialog.setIcon(R.drawable.abc_ab_share_pack_holo_dark);
        // Setting Positive "Yes" Button
        alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // finishAffinity closes this activity and the activities below it in the task that
                // share its affinity, before the Logout screen starts.
                finishAffinity();
                Intent intent_new = new Intent(getApplicationContext(), Logout.class);
                startActivity(intent_new);
            }
        });

        // Setting Negative "NO" Button
        alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        // Showing Alert Message
        alertDialog.show();
    }

    /**
     * Fetches the member's questions for the current spinner position. The progress dialog is
     * shown in onPreExecute and dismissed in onPostExecute, and the network work happens in
     * doInBackground in between.
     */
    class load_question extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(Normalforumquestionsolutionview_own.this, R.style.AboutDialog);
            pDialog.setMessage("Question Loading..");
            pDialog.setIndeterminate(false);
            // Cancelling the dialog only hides it; the task keeps running and still calls
            // split_value when done.
            pDialog.setCancelable(true);
            pDialog.show();
        }

        @Override

        protected String doInBackground(String... args) {

            try {

                prefs = getApplicationContext().getSharedPreferences(prefName, MODE_PRIVATE);

                // "novalue" is sent as the member id when no login id has been stored.
                String member_auto_id = (prefs.getString("user_login_id", "novalue")); // logged-in member id from shared preferences

                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("catg_id", String.valueOf(sp_main_catg_select_valu)));
                params.add(new BasicNameValuePair("member_auto_id", String.valueOf(member_auto_id)));

                JSONObject json = jsonParser.makeHttpRequest(url_forum_question_own, "GET", params);
                // A success value other than 1 leaves Catg_have_value at 0, so split_value clears
                // the list without reading the strings.
                int success = json.getInt("success");

                if (success == 1) {
                    // Reset before the loop so that a successful reply with an empty search_result
                    // still counts as no questions.
                    Catg_have_value = 0;

                    get_catg_value = json.getJSONArray("search_result");
                    final_question = "";
                    final_auto_id = "";
                    Log.e("json", json.toString());
                    // looping through all questions
                    for (int i = 0; i < get_catg_value.length(); i++) {
                        JSONObject c = get_catg_value.getJSONObject(i);
                        // Storing each json item in variable
                        Catg_have_value = 1;
                        String question = c.getString("question");
                        // Each question is URL-encoded before "~" is appended, so split_value can
                        // split safely and decode the text back.
                        final_question = final_question.concat(URLEncoder.encode(question));
                        final_question = final_question.concat("~");
                        Log.e("question", question);
                        String auto_id = c.getString("auto_id");
                        final_auto_id = final_auto_id.concat(auto_id);
                        final_auto_id = final_auto_id.concat(",");

                        Log.e("final_auto_id", final_auto_id);

                    }
                } else {
                    Catg_have_value = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("try catch", e.toString());
                // Any exception, including a missing key or a null reply, is treated as no
                // questions for this category.
                Catg_have_value = 0;
            }
            // The result is not used; onPostExecute reads the shared fields instead.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Dismissed before split_value, so the dialog is gone before the list is rebuilt or
            // the no-question toast appears.
            pDialog.dismiss();
            split_value(final_question, final_auto_id);
        }
    }


    /**
     * Being static, the adapter keeps only an inflater and reads all row data from the
     * Gridviewconfig_question static lists. Its row count therefore always matches whatever
     * split_value last loaded.
     */
    private static class LazyImageLoadAdapter extends BaseAdapter {
        private LayoutInflater mLayoutInflater;

        public LazyImageLoadAdapter(Context context) {

            mLayoutInflater = LayoutInflater.from(context);

        }

        @Override
        public int getCount() {

            // The id list sets the row count; getView also reads the question list at the same
            // position, so both lists must hold the same number of entries.
            return Gridviewconfig_question.getList_auto_id().size();

        }

        @Override
        public Object getItem(int position) {
            // The position is returned as the item, so click handlers look the data up in
            // Gridviewconfig_question rather than through the adapter.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        // one row is inflated from forumquestionview_list.xml
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A recycled row already carries its ViewHolder in its tag, so findViewById runs only
            // when a row is first inflated.
            if (convertView == null) {
                convertView = mLayoutInflater.inflate(R.layout.forumquestionview_list, parent, false);
                holder = new ViewHolder();
                holder.auto_id = (TextView) convertView.findViewById(R.id.forum_questn_auto_id);
                holder.question = (TextView) convertView.findViewById(R.id.question);
                //here setTag is used and passes the viewholder
                convertView.setTag(holder);

            }

            else
            //if there is any already converted row, it will reuse it
            {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.question.setText(Gridviewconfig_question.getList_question().get(position));
            // The id is placed in a row view as well as the question, and the click handler reads
            // the same id from the static list.
            holder.auto_id.setText(Gridviewconfig_question.getList_auto_id().get(position));

            return convertView;
        }

        private Drawable LoadImageFromURL(String uri) {//uri is the image path
            Drawable d = null;
            try {
                InputStream is = (InputStream) new URL(uri).getContent();
                d = Drawable.createFromStream(is, "src");

            } catch (Exception e) {
                System.out.println(e);
            }
            return d;
        }

        /**
         * Holds the two text views of one row so a recycled row can be refilled without looking
         * them up again.
         */
        public class ViewHolder {

            // views of one list row
            public TextView question;
            public TextView auto_id;

        }
    }
}
