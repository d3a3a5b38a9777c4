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
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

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

/**
 * Screen that lists the signed-in member's own forum questions for the category picked in the
 * spinner. Picking a category starts load_question, which fetches rows in the background and hands
 * them to split_value on the UI thread. Tapping a row opens the solution view for that question.
 */
public class Premimumforumquestionsolutionview_own extends Activity {

   TextView txt_forum_questn_id;
    Spinner sp_main_catg;
    ListView listView;

    /**
     * Set to 1 by load_question only when at least one row was read, and 0 on any other outcome.
     * split_value reads it to choose between filling the list and showing the empty-category
     * toast.
     */
    public int Catg_have_value=0;
    /** Progress Dialog **/
    private ProgressDialog pDialog;
    public SharedPreferences prefs;
    /**
     * These two fields carry the last load's results from doInBackground to onPostExecute.
     * final_question holds URL-encoded questions, each followed by "~", and final_auto_id holds
     * ids, each followed by ",".
     */
    String final_question="";
    String final_auto_id="";
    public String login_auto_id = "";
    public  String msg;
    List<String> list;
    HttpEntity entity;
    HttpClient httpclient = new DefaultHttpClient();
    InputStream is = null;
    ArrayList<HashMap<String, String>> productsList;
    String result = null;
    List<HashMap<String, String>> aList;
    String line = null;
    BufferedReader reader;
    HttpResponse response;
    HttpPost httppost;
    JSONParser jsonParser = new JSONParser();
    JSONArray get_catg_value = null;
    int success;
    JSONArray JA;
    JSONObject json;
    /**
     * The spinner position is sent as catg_id as it stands, so position 0 ("Select") is requested
     * like any other category.
     */
    public int sp_main_catg_select_valu=0;
    /**
     * Name of the private preferences file that doInBackground reads "user_login_id" from.
     */
    public String prefName = "qvdi_sharefpreferences";
    public String user_type;
    @SuppressWarnings("deprecation")@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premimumforumquestionsolutionview_own);

        // On versions after Gingerbread, replaces the calling thread's StrictMode policy with one
        // that permits every operation.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD){
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        setTitle(new Actionheadingstyle().actionfontname(this, "Own Forum Questions"));

        // A status of 1 counts as connected. Otherwise the user is sent to Catg_selection_page,
        // but onCreate still runs to the end because this activity is not finished. Exceptions
        // from the check are only logged.
        try {
            Check_internet_connection c = new Check_internet_connection();
            if (c.status(getApplicationContext()) == 1) {
                Log.e("connection", "connection");

            } else {
                Toast.makeText(getApplicationContext(),
                        "No Internet Connection Available.",Toast.LENGTH_LONG).show();
                Log.e("no connection", "no connection");
                Intent intent_new = new Intent(
                        getApplicationContext(),
                        Catg_selection_page.class);
                startActivity(intent_new);
            }
        } catch (Exception e) {
            Log.e("E", e.toString());
        }

        aList = new ArrayList<HashMap<String, String>>();
        listView = (ListView) findViewById(R.id.listview);
        txt_forum_questn_id=(TextView) findViewById(R.id.txt_forum_questn_id);
        sp_main_catg=(Spinner) findViewById(R.id.sp_main_catg);

        // The order of these entries fixes the catg_id sent to the server. For example, choosing
        // "Drugs" at index 1 sends catg_id=1, so inserting or reordering entries changes which
        // category is requested.
        list = new ArrayList<String>();
        list.add("Select");
        list.add("Drugs");
        list.add("Biological");
        list.add("Indication/Clinical Sign");
        list.add("System");
        list.add("Species");
        list.add("Nutrition & supplements");
        list.add("Diagnostic");

        ArrayAdapter<String> adp = new ArrayAdapter<String>(this,
                R.layout.spinner_item, list);
        sp_main_catg.setAdapter(adp);

        // Spinners normally report their initial selection once laid out, so a load for position 0
        // usually runs as soon as the screen opens.
        sp_main_catg.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // Stored before the task starts because doInBackground reads this field rather
                // than taking a parameter.
                sp_main_catg_select_valu = position;
                Check_internet_connection c =
                        new Check_internet_connection();
                // With no connection nothing is loaded, and the list keeps whatever the previous
                // category showed.
                if (c.status(
                        getApplicationContext()) == 1) {
                    new load_question()
                            .execute();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // The row position indexes the static lists that split_value filled. The chosen id is
        // shown in txt_forum_questn_id and passed to Premimumforumsolutionview as
        // "forum_qus_auto_id".
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View v, final int position, final long id) {
                txt_forum_questn_id.setText(Gridviewconfig_question.getList_auto_id().get(position));
                Intent intent_2=new Intent(getApplicationContext(), Premimumforumsolutionview.class);
                intent_2.putExtra("forum_qus_auto_id", Gridviewconfig_question.getList_auto_id().get(position));
                startActivity(intent_2);
            }
        });

    }

    /**
     * Runs on the UI thread from onPostExecute and rebuilds the shared lists from the joined
     * strings. Example: questions "a b" and "c" with ids 5 and 9 arrive as "a+b~c~" and "5,9,".
     * Java's split drops the trailing empty piece, giving ["a+b","c"] and ["5","9"], and decoding
     * turns "a+b" back into "a b".
     */
    public void split_value(String question,String auto_id)
    {
        if(Catg_have_value==1){
            String tempcategory_question[] = question.split("~");
            String tempcategory_auto_id[] = auto_id.split(",");
            // Both lists are cleared first so rows from a previously chosen category do not stay
            // behind.
            Gridviewconfig_question.list_question.clear();
            Gridviewconfig_question.list_auto_id.clear();

            for(int i=0;i<tempcategory_question.length;i++) {
                Gridviewconfig_question.list_question.add(URLDecoder.decode(tempcategory_question[i]));
                Log.e("tempcategory_question[i]",tempcategory_question[i]);
                Log.e("tempcategory_auto_id[i]",tempcategory_auto_id[i]);
                Gridviewconfig_question.list_auto_id.add(tempcategory_auto_id[i]);
            }
            // A fresh adapter is set so the ListView re-reads the static lists, whose sizes now
            // match the new load.
            listView.setAdapter(new LazyImageLoadAdapter(Premimumforumquestionsolutionview_own.this));
        }
        else
        {
            // When there are no results, the lists are emptied and a new adapter is set, so the
            // ListView shows nothing, and a toast explains why.
            Gridviewconfig_question.list_question.clear();
            Gridviewconfig_question.list_auto_id.clear();
            listView.setAdapter(new LazyImageLoadAdapter(Premimumforumquestionsolutionview_own.this));
            Toast.makeText(getApplicationContext(),
                    "No Question Under This Category.",Toast.LENGTH_LONG).show();

        }
    }

    /**
     * Adapter backed entirely by the static lists in Gridviewconfig_question. The row count comes
     * from the id list, and each row reads the question and id at the same index.
     */
    private static class LazyImageLoadAdapter extends BaseAdapter {
        private LayoutInflater mLayoutInflater;

        public LazyImageLoadAdapter(Context context) {
            mLayoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return Gridviewconfig_question.getList_auto_id().size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than row data. Callers look the data up in the
            // static lists by position.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are inflated only when no recycled view is given. Recycled views reuse the
            // ViewHolder stored in their tag, which avoids repeated findViewById calls.
            if (convertView == null) {
                convertView = mLayoutInflater.inflate(R.layout.forumquestionview_list, parent, false);
                holder = new ViewHolder();
                holder.auto_id = (TextView) convertView.findViewById(R.id.forum_questn_auto_id);
                holder.question = (TextView) convertView.findViewById(R.id.question);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder)convertView.getTag();
            }

            holder.question.setText(Gridviewconfig_question.getList_question().get(position));
            holder.auto_id.setText(Gridviewconfig_question.getList_auto_id().get(position));

            return convertView;
        }
        /**
         * Reads the URL's content as a stream and builds a Drawable from it. Any exception is
         * printed and null is returned.
         */
        private Drawable LoadImageFromURL(String url){
            Drawable drawable = null;
            try {
                InputStream inputStream = (InputStream) new URL(url).getContent();
                drawable = Drawable.createFromStream((java.io.InputStream) inputStream, "src");
            } catch (Exception e) {
                System.out.println(e);
            }
            return drawable;
        }
        public class ViewHolder {
            public TextView auto_id;
            public TextView question;

        }
    }


    /**
     * Background loader for the selected category. onPreExecute shows a progress dialog,
     * doInBackground fills the shared result fields, and onPostExecute passes them to split_value.
     */
    class load_question extends AsyncTask<String, String, String> {
        /**
         * Before starting background thread Show Progress Dialog
         * 	 * */

        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is cancelable, but dismissing it does not stop the task. onPostExecute
            // still runs and dismisses it again.
            pDialog = new ProgressDialog(Premimumforumquestionsolutionview_own.this, R.style.AboutDialog);
            pDialog.setMessage("Question Loading..");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        /**
         * Loads the user's own questions of the selected category
         * */
        protected String doInBackground(String... args) {



            try {

                // If no login id has been saved, the literal "novalue" is sent as member_auto_id.
                prefs = getApplicationContext().getSharedPreferences(prefName,
                        MODE_PRIVATE);
                String member_auto_id = prefs.getString("user_login_id",
                        "novalue");


                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("catg_id",String.valueOf(sp_main_catg_select_valu)));
                params.add(new BasicNameValuePair("member_auto_id",String.valueOf(member_auto_id)));

                Log.e("params",params.toString());
                // getting JSON string from URL
                JSONObject json = jsonParser.makeHttpRequest("http://app-backend.example/qvdi/android/get_forum_question_own.php", "GET", params);
                Log.e("json parse", json.toString());
                // Checking for SUCCESS TAG
                int success = json.getInt("success");
                // The flag is reset here and set to 1 only inside the loop. An empty
                // "search_result" array therefore still counts as no questions.
                if (success == 1) {
                    Catg_have_value = 0;
                    get_catg_value = json.getJSONArray("search_result");
                    // Cleared so results from the previous category are not appended to.
                    final_question="";
                    final_auto_id="";
                    Log.e("json",json.toString());
                    // looping through all questions
                    for (int i = 0; i < get_catg_value.length(); i++) {
                        JSONObject c = get_catg_value.getJSONObject(i);
                        Catg_have_value = 1;
                        // Storing each json item in variable
                        String question = c.getString("question");
                        // URLEncoder turns a literal "~" inside a question into "%7E", so the "~"
                        // added after it is the only one split_value will split on.
                        final_question=final_question.concat(URLEncoder.encode(question));
                        final_question=final_question.concat("~");
                        Log.e("question", question);
                        String auto_id = c.getString("auto_id");
                        final_auto_id=final_auto_id.concat(auto_id);
                        final_auto_id=final_auto_id.concat(",");
                        Log.e("final_auto_id", final_auto_id);
                    }
                } else {
                    Catg_have_value = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("try catch", e.toString());
                Catg_have_value = 0;
            }
            // The result is unused. onPostExecute reads the shared fields instead.
            return null;
        }

        /**
         * After completing background task Dismiss the progress dialog
         * **/
        protected void onPostExecute(String result) {
            // Runs on the UI thread, so it is safe for split_value to touch the ListView from
            // here.
            pDialog.dismiss();
            split_value(final_question,final_auto_id);

        }
    }





//__Menu functions__________________________________________________________________________
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the same premium menu used by the other premium screens. Returning true makes
        // it visible.
        getMenuInflater().inflate(R.menu.premium_menu, menu);
        return true;

    }
    // Menu item selection Starts execution when item selected
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Each known item starts its screen and returns true. Unknown ids fall to the superclass.
        // The own-forum item starts a new instance of this same activity on top of the current
        // one.
        switch (item.getItemId()) {
            case R.id.action_home:
                Intent intent_home = new Intent(
                        Premimumforumquestionsolutionview_own.this, Catg_selection_page.class);
                startActivity(intent_home);
                break;
            case R.id.action_forum_question_post:

                Intent intent_question_post = new Intent(
                        Premimumforumquestionsolutionview_own.this, Premimumforumquestionpost.class);
                startActivity(intent_question_post);
                break;

            case R.id.action_forum_solution_post:

                Intent intent_solution_post = new Intent(
                        Premimumforumquestionsolutionview_own.this, Premimumforumquestionsolutionview.class);
                startActivity(intent_solution_post);
                break;
            case R.id.action_own_forum:

                Intent intent_own_forum = new Intent(
                        Premimumforumquestionsolutionview_own.this, Premimumforumquestionsolutionview_own.class);
                startActivity(intent_own_forum);
                break;
            case R.id.action_consulting_view:

                Intent intent_consulting_view = new Intent(
                        Premimumforumquestionsolutionview_own.this, Premimumconsultingview.class);
                startActivity(intent_consulting_view);
                break;
            case R.id.action_change_pass:

                Intent intent_change_pass = new Intent(
                        Premimumforumquestionsolutionview_own.this,
                        Changepassword.class);
                startActivity(intent_change_pass);
                break;
            case R.id.action_backup:
                Intent intent_backup = new Intent(
                        Premimumforumquestionsolutionview_own.this, Backupdatabase.class);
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
     * Confirms before logging out. YES calls finishAffinity to close this activity and those below
     * it in the task with the same affinity, then starts Logout. NO only cancels the dialog.
     */
    public void logout_popup() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(Premimumforumquestionsolutionview_own.this);
        alertDialog.setMessage("Are you sure you want to logout?");
        alertDialog.setIcon(R.drawable.abc_ab_share_pack_holo_dark);
        alertDialog.setPositiveButton("YES",
                new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog,
                                        final int which) {
                        finishAffinity();

                        Intent intent_new = new Intent(
                                getApplicationContext(),
                                Logout.class);
                        startActivity(intent_new);
                    }
                });

        alertDialog.setNegativeButton("NO",
                new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog,
                                        final int which) {
                        dialog.cancel();

                    }
                });

        // Showing Alert Dialog
        alertDialog.show();
    }

}
