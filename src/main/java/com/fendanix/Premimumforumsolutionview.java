/*
 * Shows one forum question with its list of solutions, fetched from the forum server by two
 * chained background tasks. The question id comes from the starting intent's "forum_qus_auto_id"
 * extra. load_question fetches the question text and, only on success, starts
 * load_question_based_solution, which packs every solution's fields into comma-joined, URL-encoded
 * strings held in activity fields. split_value then unpacks those strings into the shared static
 * lists of Gridviewconfig_solution, and LazyImageLoadAdapter draws each row from the same lists,
 * so a list position means the same solution in the adapter, the click handler and those lists.
 * The options menu and a logout prompt lead to other screens of the app.
 */
package com.fendanix;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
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

public class Premimumforumsolutionview extends Activity {
    /**
     * Set to 1 by the solution task once at least one solution row is read, and to 0 when there
     * are none or on any error. split_value reads it to choose between filling the list and
     * showing the no-solution message.
     */
    public int Catg_have_value = 0;
    /**
     * Holds the loading dialog of whichever task started last. Each task's onPreExecute replaces
     * it, and onPostExecute and onDestroy dismiss the current one.
     */
    private ProgressDialog pDialog;
    HttpPost httppost;
    List<HashMap<String, String>> aList;
    HttpEntity entity;
    /**
     * Result flag of the question request: 1 when the server reported success and the question was
     * read, and 0 after any exception. onPostExecute of load_question reads it to decide whether
     * to go on to the solutions.
     */
    int success;
    ListView listView;

    /**
     * Comma-joined accumulators filled by the solution task, with one entry per solution and a
     * comma after each entry, including the last. Name, email, date and expert status entries are
     * URL-encoded so a comma inside a value cannot split an entry.
     */
    String final_value_name = "";
    String final_value_image = "";
    String final_value_autoid = "";
    String final_value_email = "";
    String final_value_date_times = "";
    String final_value_expert_status = "";
    String final_question = "";
    String final_auto_id = "";
    /**
     * Question text, set by load_question on success and shown in txt_forum_questn.
     */
    public String str_question="";
    public String login_auto_id="";
    TextView txt_forum_questn,txt_ans_id;
    Button btn_forum_solution;

    HttpClient httpclient = new DefaultHttpClient();
    InputStream is = null;
    HttpResponse response;
    String result = null;
    BufferedReader reader ;
    String line = null;

    public String msg;
    public String user_type;
    ArrayList<HashMap<String, String>> productsList;
    JSONParser jsonParser = new JSONParser();
    JSONArray JA;
    JSONArray	get_catg_value	= null;
    JSONObject json;
    public int sp_main_catg_select_valu = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premimumforumsolutionview);


        // The thread policy permits everything, so URL fetches on the main thread, such as the row
        // images loaded in the adapter's getView, are not blocked.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                    .permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        setTitle(new Actionheadingstyle().actionfontname(this, "Forum Discussion"));

        // To check Internet Connection
        try {
            Check_internet_connection c = new Check_internet_connection();
            // A status of 1 counts as connected. Any other value sends the user back to
            // Catg_selection_page and returns before the views are looked up or any loading
            // starts. An exception from the check is only logged, and setup goes on as if
            // connected.
            if (c.status(getApplicationContext())==1) {
                Log.e("connection", "connection");
            } else {
                Toast.makeText(getApplicationContext(), "No Internet Connection Available." , Toast.LENGTH_LONG).show();
                Log.e("no connection", "no connection");
                Intent intent_new = new Intent(getApplicationContext(), Catg_selection_page.class);
                startActivity(intent_new);
                finish();
                return;
            }

        } catch (Exception e) {
            Log.e("E", e.toString());
        }
        // To check Internet Connection end


        txt_forum_questn = (TextView)findViewById(R.id.txt_forum_questn);
        txt_ans_id  = (TextView) findViewById(R.id.txt_ans_id);
        listView = (ListView) findViewById(R.id.listview);
        btn_forum_solution = (Button)findViewById(R.id.btn_forum_solution);


           // Starts the chain: the question loads first, and the solutions load only after it
           // succeeds.
           new load_question().execute();



        btn_forum_solution.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The question id is read again from the starting intent at click time and passed
                // on under a different extra name, forum_question_id.
                String forum_question_id = getIntent().getStringExtra("forum_qus_auto_id");
                Intent intent_4 = new Intent(getApplicationContext(),Premimumforumsolutionpost.class);
                intent_4.putExtra("forum_question_id", forum_question_id);
                startActivity(intent_4);

            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The clicked position indexes the same static id list that the adapter counts its
                // rows from, so the row's solution id is what goes to the single-solution screen.
                Log.e("Gridviewconfig_solution.getList_solution_auto_id().get(position)", Gridviewconfig_solution.getList_solution_auto_id().get(position));

                Intent intent_3 = new Intent(getApplicationContext(), Premimum_solution_single_view.class);
                intent_3.putExtra("forum_solution_id", Gridviewconfig_solution.getList_solution_auto_id().get(position));


                startActivity(intent_3);


            }
        });



    }


    /**
     * Unpacks the comma-joined strings from the solution task into the static lists of
     * Gridviewconfig_solution and attaches a fresh adapter. When Catg_have_value is 0 it clears
     * those lists and shows a toast instead. Clearing first keeps rows from an earlier load from
     * mixing with the new ones.
     */
    public void split_value(String id, String name, String image, String email, String date_times, String final_value_expert_status) {



        if (Catg_have_value == 1)
        {
            String category_name = name.concat(image);
            // The row count comes from the id array. It is split without a limit, so the trailing
            // comma yields no empty last element. The other fields use limit -1 and so carry one
            // extra empty element at the end, which the loop never reaches. For two solutions, id
            // "5,7," gives 2 elements and name "Ann,Bob," gives 3, and the loop runs for i = 0 and
            // 1.
            String[]	tempcategory_name = name.split(",", -1);
            String[]	tempcategory_image = image.split(",");
            String[]	tempcategory_id = id.split(",");
            String[]	tempcategory_email = email.split(",", -1);
            String[]	tempcategory_date_times = date_times.split(",", -1);
            String[]	tempcategory_final_value_expert_status = final_value_expert_status.split(",", -1);

            Gridviewconfig_solution.list_date_times.clear();
            Gridviewconfig_solution.list_email.clear();
            Gridviewconfig_solution.list_member_image.clear();
            Gridviewconfig_solution.list_solution_auto_id.clear();
            Gridviewconfig_solution.list_member_name.clear();

            for (int i = 0; i < tempcategory_id.length; i++) {

                // Each encoded entry is decoded back, restoring any commas, or spaces stored as
                // "+", that the encoding hid.
                Gridviewconfig_solution.list_member_name.add(URLDecoder.decode(tempcategory_name[i]));
                // Only the exact status "no" gets the plain member icon. Any other value,
                // including an empty one, gets the expert icon.
                if(tempcategory_final_value_expert_status[i].equals("no"))
                {
                    Gridviewconfig_solution.list_member_image.add("http://qvdi-forum.example/qvdi/android/image/cmt_usr.png");

                }
                else {
                    Gridviewconfig_solution.list_member_image.add("http://qvdi-forum.example/qvdi/android/image/cmt_usr_expert.png");

                }

                Gridviewconfig_solution.list_solution_auto_id.add(tempcategory_id[i]);
                Gridviewconfig_solution.list_email.add(URLDecoder.decode(tempcategory_email[i]));
                Gridviewconfig_solution.list_date_times.add(URLDecoder.decode(tempcategory_date_times[i]));



            }

            // The adapter is set only after all five lists are filled, so getCount and getView see
            // the complete rows.
            listView.setAdapter(new LazyImageLoadAdapter(this));


        } else {

            // Reached when the request failed, returned a non-success flag or returned an empty
            // result array. The lists are still cleared so the shared lists hold no rows from an
            // earlier question.
            Toast.makeText(getApplicationContext(), "No Solution for this Question." , Toast.LENGTH_LONG).show();

             Gridviewconfig_solution.list_date_times.clear();
            Gridviewconfig_solution.list_email.clear();
            Gridviewconfig_solution.list_member_image.clear();
            Gridviewconfig_solution.list_solution_auto_id.clear();
            Gridviewconfig_solution.list_member_name.clear();



        }

    }

    // The loading dialog closes with the screen, so a late result finds no window to dismiss.
    @Override
    protected void onDestroy() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Fetches the question text for the intent's question id with a GET request. On success it
     * shows the text and starts the solution task.
     */
    class load_question extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Cancelable, so pressing back closes the dialog without cancelling the task, which
            // still runs on to onPostExecute.
            pDialog = new ProgressDialog(Premimumforumsolutionview.this, R.style.AboutDialog);
            pDialog.setMessage("Question Loading..");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        protected String doInBackground(String... args) {

            try {
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                final String forum_question_id = getIntent().getStringExtra("forum_qus_auto_id");
                params.add(new BasicNameValuePair("forum_question_id",forum_question_id));
                JSONObject json = jsonParser
                        .makeHttpRequest(
                                "http://qvdi-forum.example/qvdi/android/get_forum_question_based_id.php", "GET",
                                params);
                // A missing or non-numeric success key, or a null response, throws into the catch
                // below, which sets success to 0 as if the server had refused.
                success = json.getInt("success");
                if (success == 1) {
                    str_question = json.getString("question");
                }
            }
            catch (Exception e) {
                e.printStackTrace();
                Log.e("try catch",e.toString());
                success = 0;
            }

            return null;
        }

        protected void onPostExecute(String result) {
            pDialog.dismiss();
            // A screen that is going away starts no further loading.
            if (isFinishing() || isChangingConfigurations()) {
                return;
            }



            // Only a successful question load moves on to the solutions. Otherwise the list stays
            // empty and a toast is shown.
            if (success == 1) {
                txt_forum_questn.setText(str_question);
                new load_question_based_solution().execute();

            } else {
                Toast.makeText(getApplicationContext(), "No Question", Toast.LENGTH_LONG).show();
            }


        }
    }


    /**
     * Fetches all solutions for the question and flattens them into the final_value_* fields in
     * the background, leaving the view work to split_value on the main thread.
     */
    class load_question_based_solution extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(Premimumforumsolutionview.this, R.style.AboutDialog);
            pDialog.setMessage("Question Loading..");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        protected String doInBackground(String... args) {

            try {
                List<NameValuePair> params = new ArrayList<NameValuePair>();

                final String forum_question_id = getIntent().getStringExtra("forum_qus_auto_id");
               params.add(new BasicNameValuePair("forum_question_id",forum_question_id));
                Log.e("parse", params.toString());
                JSONObject json = jsonParser.makeHttpRequest(
                        "http://qvdi-forum.example/qvdi/android/get_forum_solution_based_question_id.php",
                        "GET", params);


                // This local success shadows the field, so the solution result does not change the
                // flag that load_question used.
                int success = json.getInt("success");
                if (success == 1) {

                    // Reset before the loop so an empty search_result array leaves it at 0. Each
                    // row read sets it to 1.
                    Catg_have_value = 0;


                    get_catg_value = json.getJSONArray("search_result");

                    // The accumulators are emptied before appending so a second run carries no
                    // entries from the first.
                    final_value_name = "";
                     final_value_image = "";
                    final_value_autoid = "";
                     final_value_email = "";
                    final_value_date_times = "";
                     final_value_expert_status = "";
                    for (int i = 0; i < get_catg_value.length(); i++) {
                        JSONObject c = get_catg_value.getJSONObject(i);

                        Catg_have_value = 1;

                        String name = c.getString("name");
                        // URL encoding turns any comma in the value into %2C, so the comma added
                        // next is the only separator. For example, the name "Lee, J" is stored as
                        // "Lee%2C+J,".
                        final_value_name = final_value_name.concat(URLEncoder.encode(name));
                        final_value_name = final_value_name.concat(",");
                        String auto_id = c.getString("forum_solution_auto_id");
                        // Ids are appended without encoding, and split_value splits them directly.
                        final_value_autoid = final_value_autoid.concat(auto_id);
                        final_value_autoid = final_value_autoid.concat(",");
                        String email = c.getString("email");
                        final_value_email = final_value_email.concat(URLEncoder.encode(email));
                        final_value_email = final_value_email.concat(",");
                        String date_times = c.getString("date_times");
                        final_value_date_times = final_value_date_times.concat(URLEncoder.encode(date_times));
                        final_value_date_times = final_value_date_times.concat(",");
                        String expert_status = c.getString("expert_status");
                        final_value_expert_status = final_value_expert_status.concat(URLEncoder.encode(expert_status));
                        final_value_expert_status = final_value_expert_status.concat(",");


                    }

                } else {
                    Catg_have_value = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("try catch", e.toString());
                // Any exception, including a missing key in one row, resets the flag to 0, so
                // split_value shows the no-solution message. It then ignores whatever rows the
                // accumulators gathered before the failure.
                Catg_have_value = 0;
            }
            return null;
        }

        protected void onPostExecute(String result) {
            // Runs on the main thread, so split_value can set the list adapter. The dialog
            // dismissed here is the one this task's onPreExecute created.
            pDialog.dismiss();

            split_value(final_value_autoid, final_value_name, final_value_image, final_value_email, final_value_date_times, final_value_expert_status);


        }
            }






    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.premium_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Each menu item opens its screen on top of this one and reports the event as handled.
        // Logout asks for confirmation first, and unknown items fall through to the default
        // handling.
        switch(id) {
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



    //logout_popup Alert
    public void logout_popup() {
        // Confirming finishes this activity and those below it with the same affinity before
        // starting the Logout screen, so the forum screens are not left behind it. Declining only
        // closes the dialog.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setMessage("Are you sure you want to logout?");
        alertDialog.setIcon(R.drawable.abc_ab_share_pack_holo_dark);
        alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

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




    /**
     * Holds no data of its own. Every count and row value is read from the static lists in
     * Gridviewconfig_solution at the time of the call, and split_value fills those lists before
     * setting the adapter.
     */
    private static class LazyImageLoadAdapter extends BaseAdapter {
        private LayoutInflater mLayoutInflater;

        public LazyImageLoadAdapter(Context context) {
            mLayoutInflater = LayoutInflater.from(context);
        }

        public int getCount() {
            return Gridviewconfig_solution.getList_solution_auto_id().size();
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            // Rows are inflated once and their child views are cached in a ViewHolder tag.
            // Recycled rows reuse the cached views and only have their contents replaced.
            if (convertView == null) {
                convertView = mLayoutInflater.inflate(R.layout.forumsolutionview_list, parent, false);

                holder = new ViewHolder();

                holder.auto_id = (TextView) convertView.findViewById(R.id.comment_auto_id);
                holder.image = (ImageView) convertView.findViewById(R.id.flag);
                holder.email = (TextView) convertView.findViewById(R.id.email);
                holder.date_times = (TextView) convertView.findViewById(R.id.date_times);
                holder.name = (TextView) convertView.findViewById(R.id.name);

                convertView.setTag(holder);


            } else {
                holder = (ViewHolder) convertView.getTag();



            }

            // The icon is fetched from its URL on the calling thread each time a row is bound,
            // with no caching. A failed fetch yields null, which leaves the image empty.
            holder.image.setImageDrawable(LoadImageFromURL(Gridviewconfig_solution.getList_image().get(position)));
            holder.name.setText(Gridviewconfig_solution.getList_member_name().get(position));
            holder.auto_id.setText(Gridviewconfig_solution.getList_solution_auto_id().get(position));
            holder.email.setText(Gridviewconfig_solution.getList_email().get(position));
            holder.date_times.setText(Gridviewconfig_solution.getList_date_time().get(position));


            return convertView;
        }

        /**
         * Opens the URL and decodes the content stream into a Drawable. It returns null when the
         * fetch or decoding throws, and createFromStream may also return null for data it cannot
         * decode.
         */
        private Drawable LoadImageFromURL( String url) {

            Drawable drawable = null;
            try {
                InputStream in = (InputStream) new URL(url).getContent();

                drawable = Drawable.createFromStream(in, "src");


            } catch (Exception e) {
                System.out.println(e);
                drawable = null;
            }
            return drawable;

        }


        /**
         * Caches the five child views of one row layout so getView looks them up only when the row
         * is first inflated.
         */
        public class ViewHolder {
            public TextView auto_id;
            public TextView date_times;
            public TextView email;
            public ImageView image;
            public TextView name;

        }
    }

    }
