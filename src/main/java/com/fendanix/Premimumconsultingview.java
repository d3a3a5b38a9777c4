/*
 * Shows the consulting solutions for a category the user picks from a spinner, fetched from a
 * server as JSON. Picking a spinner entry stores its position and, when the connectivity check
 * returns 1, starts load_consulting_solution. Its background step flattens every result row into
 * five comma-joined, encoded strings held in activity fields, and its post step hands them to
 * split_value. split_value refills the static lists in Gridviewconfig_consultingsolution and
 * attaches a new LazyImageLoadAdapter, which reads those lists by index. Tapping a row opens a
 * single-solution screen with the id at that index, while the options menu and a logout dialog
 * lead to other screens.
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
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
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

public class Premimumconsultingview extends Activity {

    ImageButton btn_consulting_sol_post;
    Button btn_forum_solution;
    public String user_type;
    List<String> list;
    ListView listView;
    Spinner sp_main_catg;
    /**
     * Flag that split_value reads to choose between filling the list and showing the "no solution"
     * toast. The background loop sets it to 1 only once it reads at least one result row; a
     * non-success reply or any exception resets it to 0.
     */
    public int Catg_have_value = 0;
    /**
     * The final_value_* fields gather one entry per result row, each followed by a comma, so two
     * names give "a,b,". doInBackground writes them and onPostExecute reads them.
     */
    String final_value_name = "";
    String final_value_image = "";
    String final_value_autoid = "";
    String final_value_email = "";
    String final_value_date_times = "";
    String final_question = "";
    String final_auto_id = "";

    public String msg, login_auto_id = "";

    HttpClient httpclient = new DefaultHttpClient();
    InputStream is = null;
    HttpResponse response;
    HttpPost httppost;
    String result = null;
    String line = null;

    // Progress Dialog
    private ProgressDialog pDialog;

    // Creating JSON Parser object
    JSONParser jsonParser = new JSONParser();

    ArrayList<HashMap<String, String>> productsList;
    JSONArray get_catg_value = null;

    /**
     * Spinner position, sent unchanged as catg_id, so position 0 ("Select") sends catg_id 0.
     */
    public int sp_main_catg_select_valu = 0;
    JSONArray JA;
    JSONObject json;
    List<HashMap<String, String>> aList;
    int success;

    HttpEntity entity;

    BufferedReader reader;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premimumconsultingview);

        // Permits network access on the main thread, which LazyImageLoadAdapter needs because it
        // downloads row images inside getView.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                    .permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        setTitle(new Actionheadingstyle().actionfontname(this,
                "Consulting View"));

        //check  internet connection
        try {
            Check_internet_connection c1 = new Check_internet_connection();
            // The code treats 1 as connected. Otherwise it shows a toast and starts
            // Catg_selection_page, but this activity is not finished, so the setup below still
            // runs; exceptions are only logged.
            int status1 = c1.status(getApplicationContext());
            if (status1 == 1) {
                Log.e("connection", "connection");
            } else {
                Toast.makeText(getApplicationContext(),
                        "No Internet Connection Available.",
                        Toast.LENGTH_LONG).show();
                Log.e("no connection", "no connection");
                Intent intent_new = new Intent(getApplicationContext(), Catg_selection_page.class);
                startActivity(intent_new);
            }
        } catch (Exception ex) {
            Log.e("E", ex.toString());
        }

        aList = new ArrayList<HashMap<String, String>>();

        listView = (ListView) findViewById(R.id.listview);
        sp_main_catg = (Spinner) findViewById(R.id.sp_main_catg);
        btn_consulting_sol_post = (ImageButton) findViewById(R.id.btn_consulting_sol_post);

        // Entry order matters because the selected index becomes catg_id: "Drugs" is at position 1
        // and sends "1", and "Diagnostic" sends "7".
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

        sp_main_catg.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {

                // Saved before the task starts, because doInBackground reads this field rather
                // than taking an argument.
                sp_main_catg_select_valu = position;

                Check_internet_connection c1 = new Check_internet_connection();
                int status = c1.status(getApplicationContext());
                if (status == 1) {
                    Log.e("connection", "connection");


                    // An AsyncTask instance can execute only once, so each selection creates a new
                    // one. Without a connection nothing loads and the list keeps its previous
                    // rows.
                    new load_consulting_solution().execute();

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });



        btn_consulting_sol_post.setOnClickListener(new Button.OnClickListener() {
            public void onClick(final View v) {

                Intent intent_new = new Intent(getApplicationContext(), Premimumconsultingsolutionpost.class);
                startActivity(intent_new);

            }
        });





        listView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    public void onItemClick(final AdapterView<?> parent, final View v,
                                            final int position, final long id) {
                        Intent intent_5 = new Intent(getApplicationContext(), Premimumconsultingsolution_singleview.class);
                        // The same position indexes the static id list; that is valid because the
                        // adapter's count is that list's size.
                        intent_5.putExtra("consulting_solution_id", Gridviewconfig_consultingsolution.getList_solution_auto_id().get(position));
                        startActivity(intent_5);
                    }
                });


    }


    // split the comma separated values into the solution lists
    public void split_value(String id, String name, String image, String email, String date_times) {
        // The five strings are parallel comma-joined lists built in doInBackground, each ending in
        // a trailing comma. Each value but the id is URL-encoded, so it holds no comma, and those
        // splits keep empty values, so the arrays keep their index alignment.
        if (Catg_have_value == 1) {
            name.concat(image);
            String[] tempcategory_name = name.split(",", -1);
            String[] tempcategory_image = image.split(",", -1);
            // Unlike the other four, this split drops trailing empties. For ids "7,9," it gives
            // ["7","9"], while names "a,b," with limit -1 give ["a","b",""]. Looping over the ids
            // therefore skips the extra empty entry the other arrays carry.
            String[] tempcategory_id = id.split(",");
            String[] tempcategory_email = email.split(",", -1);
            String[] tempcategory_date_times = date_times.split(",", -1);

            // The lists are cleared first so that a new category replaces the old rows rather than
            // being appended after them.
            Gridviewconfig_consultingsolution.list_date_times.clear();
            Gridviewconfig_consultingsolution.list_email.clear();
            Gridviewconfig_consultingsolution.list_member_image.clear();
            Gridviewconfig_consultingsolution.list_solution_auto_id.clear();
            Gridviewconfig_consultingsolution.list_member_name.clear();

            // The loop length comes from the id array; every other array has an entry for each id.
            // Index i in each Gridviewconfig_consultingsolution list refers to the same solution.
            for (int i = 0; i < tempcategory_id.length; i++) {

                Gridviewconfig_consultingsolution.list_member_name.add(URLDecoder.decode(tempcategory_name[i]));
                // The stored image_type value is decoded and appended to a fixed server path to
                // form each row's image URL.
                Gridviewconfig_consultingsolution.list_member_image.add("http://qvdi-host.example/qvdi/android/image/" + URLDecoder.decode(tempcategory_image[i]));
                Gridviewconfig_consultingsolution.list_solution_auto_id.add(tempcategory_id[i]);
                Gridviewconfig_consultingsolution.list_email.add(URLDecoder.decode(tempcategory_email[i]));
                Gridviewconfig_consultingsolution.list_date_times.add(URLDecoder.decode(tempcategory_date_times[i]));

            }
            // A new adapter is set after refilling, so the ListView takes the new count from the
            // static lists.
            listView.setAdapter(new LazyImageLoadAdapter(Premimumconsultingview.this));

        } else {

            // Also the path for an empty result or a failed request. The lists are emptied and an
            // adapter with a count of 0 is attached, so no stale rows remain visible.
            Toast.makeText(getApplicationContext(), "No Solution for this Question.", Toast.LENGTH_LONG).show();
            Gridviewconfig_consultingsolution.list_date_times.clear();
            Gridviewconfig_consultingsolution.list_email.clear();
            Gridviewconfig_consultingsolution.list_member_image.clear();
            Gridviewconfig_consultingsolution.list_solution_auto_id.clear();
            Gridviewconfig_consultingsolution.list_member_name.clear();
            listView.setAdapter(new LazyImageLoadAdapter(Premimumconsultingview.this));
            listView.clearFocus();
        }
    }

    //background thread for loading the consulting solutions json
    class load_consulting_solution extends AsyncTask<String, String, String> {

        /**
         * Before starting background thread Show Progress Dialog
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is cancelable, but no cancel handling is attached. Dismissing it leaves
            // the task running, and onPostExecute still fills the list.
            pDialog = new ProgressDialog(Premimumconsultingview.this,
                    R.style.AboutDialog);
            pDialog.setMessage("Consulting Loading..");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        /**
         * getting the consulting solutions of the selected category from url
         */
        protected String doInBackground(String... args) {
            try {
                // Building Parameters
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                // The spinner position is sent as a string under catg_id, for example "3" for
                // "System".
                params.add(new BasicNameValuePair("catg_id", String.valueOf(sp_main_catg_select_valu)));

                // getting JSON string from URL
                JSONObject json = jsonParser
                        .makeHttpRequest(
                                "http://qvdi-host.example/qvdi/android/get_consulting_solution_based_catg_id.php",
                                "GET", params);

                // Checking for SUCCESS TAG
                int success = json.getInt("success");
                // Any exception from the request or from reading the reply goes to the catch
                // below. That catch sets the flag to 0, so onPostExecute shows the no-solution
                // toast.
                if (success == 1) {
                    // Reset before the loop so that an empty search_result array leaves the flag
                    // at 0.
                    Catg_have_value = 0;

                    get_catg_value = json.getJSONArray("search_result");
                    // looping through all solutions
                    final_value_name = "";
                    final_value_image = "";
                    final_value_autoid = "";
                    final_value_email = "";
                    final_value_date_times = "";

                    for (int i = 0; i < get_catg_value.length(); i++) {
                        JSONObject c = get_catg_value.getJSONObject(i);

                        // Set inside the loop, so it becomes 1 only when at least one row exists.
                        Catg_have_value = 1;
                        // Storing each json item in variable
                        String name = c.getString("name");
                        // URLEncoder.encode turns a comma inside a name into %2C, so the only raw
                        // commas left in the string are the separators.
                        final_value_name = final_value_name.concat(URLEncoder.encode(name));
                        final_value_name = final_value_name.concat(",");

                        // Storing each json item in variable
                        String auto_id = c.getString("forum_solution_auto_id");
                        // Ids are appended exactly as received, without encoding.
                        final_value_autoid = final_value_autoid.concat(auto_id);
                        final_value_autoid = final_value_autoid.concat(",");

                        // Storing each json item in variable
                        String email = c.getString("email");
                        final_value_email = final_value_email.concat(URLEncoder.encode(email));
                        final_value_email = final_value_email.concat(",");

                        // Storing each json item in variable
                        String date_times = c.getString("date_times");
                        final_value_date_times = final_value_date_times.concat(URLEncoder.encode(date_times));
                        final_value_date_times = final_value_date_times.concat(",");

                        // Storing each json item in variable
                        String image_type = c.getString("image_type");

                        final_value_image = final_value_image.concat(URLEncoder.encode(image_type));
                        final_value_image = final_value_image.concat(",");

                    }
                } else {

                    Catg_have_value = 0;
                }

            } catch (Exception e) {
                e.printStackTrace();
                Log.d("try catch", e.toString());
                Catg_have_value = 0;
            }

            return null;
        }


        /**
         * After completing background task Dismiss the progress dialog
         */
        protected void onPostExecute(String result) {
            // dismiss the dialog after getting the solutions
            pDialog.dismiss();

            // onPostExecute runs on the UI thread, so split_value can change views. The id string
            // goes first to match the parameter order (id, name, image, email, date_times).
            split_value(final_value_autoid, final_value_name, final_value_image, final_value_email, final_value_date_times);

        }

    }


    //list adapter that loads each image from its url
    private static class LazyImageLoadAdapter extends BaseAdapter {
        private LayoutInflater mLayoutInflater;

        public LazyImageLoadAdapter(Context c) {
            mLayoutInflater = LayoutInflater.from(c);
        }

        public int getCount() {
            // The row count comes from the id list. getView indexes the other four lists with the
            // same position, so they must be at least this long.
            return Gridviewconfig_consultingsolution.getList_solution_auto_id().size();
        }

        public Object getItem(int position) {
            // Returns the position itself rather than a data object; no code in this class reads
            // it.
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public class ViewHolder {
            public TextView auto_id, email, name, date_times;
            public ImageView image;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // View-holder reuse: a new row layout is inflated and its children looked up only
            // once. A recycled view takes its holder back from the tag.
            if (convertView == null) {
                convertView = mLayoutInflater.inflate(
                        R.layout.consultingsolutionview_list, parent, false);
                holder = new ViewHolder();
                holder.auto_id = (TextView) convertView
                        .findViewById(R.id.comment_auto_id);
                holder.image = (ImageView) convertView.findViewById(R.id.flag);
                holder.email = (TextView) convertView
                        .findViewById(R.id.email);
                holder.date_times = (TextView) convertView
                        .findViewById(R.id.date_times);
                holder.name = (TextView) convertView.findViewById(R.id.name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The image is downloaded again every time a row is bound, on the thread that calls
            // getView, with no caching.
            holder.image.setImageDrawable(LoadImageFromURL(Gridviewconfig_consultingsolution.getList_image().get(position)));
            holder.name.setText(Gridviewconfig_consultingsolution.getList_member_name().get(
                    position));

            holder.auto_id.setText(Gridviewconfig_consultingsolution.getList_solution_auto_id().get(
                    position));

            holder.email.setText(Gridviewconfig_consultingsolution.getList_email().get(
                    position));

            holder.date_times.setText(Gridviewconfig_consultingsolution.getList_date_time().get(
                    position));

            return convertView;
        }

        private Drawable LoadImageFromURL(String url) {
            try {
                // URL.getContent opens the connection and returns the response stream, and
                // Drawable.createFromStream decodes it.
                InputStream is = (InputStream) new URL(url).getContent();
                Drawable d = Drawable.createFromStream(is, "src");
                return d;
            } catch (Exception e) {
                // Any failure prints the error and returns null, which leaves the row's ImageView
                // with no image.
                System.out.println(e);
                return null;
            }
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
        // Each handled item starts its screen without finishing this one. action_consulting_view
        // starts another instance of this same activity.
        switch (item.getItemId()) {

            case R.id.action_home:
                Intent intent_home = new Intent(this, Catg_selection_page.class);
                startActivity(intent_home);
                break;

            case R.id.action_forum_question_post:
                Intent intent_forum_question_post = new Intent(this, Premimumforumquestionpost.class);
                startActivity(intent_forum_question_post);
                break;

            case R.id.action_forum_solution_post:
                Intent intent_forum_solution_post = new Intent(this, Premimumforumquestionsolutionview.class);
                startActivity(intent_forum_solution_post);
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
                // Ids not handled here go to the framework. Handled ones fall through the break to
                // return true.
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    public void logout_popup() {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                this);

        // Setting Dialog Message
        alertDialog.setMessage("Are you sure you want to logout?");

        // On pressing YES button
        alertDialog.setPositiveButton("YES",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        // finishAffinity finishes this activity and the ones below it in the task
                        // with the same affinity, so Back from Logout cannot return to them.
                        // Logout is then started from the application context.
                        finishAffinity();
                        Intent intent_new = new Intent(getApplicationContext(), Logout.class);
                        startActivity(intent_new);

                    }
                });
        alertDialog.setNegativeButton("NO",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // NO only closes the dialog and leaves the screen as it was.
                        dialog.cancel();
                    }
                });

        // Showing Alert Message
        alertDialog.setIcon(R.drawable.abc_ab_share_pack_holo_dark);
        alertDialog.show();
    }

}
