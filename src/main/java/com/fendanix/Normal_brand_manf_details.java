/*
 * Shows a spinner of manufacturers for one medicine brand, shows the selected manufacturer's
 * details, and passes the choice on to Normalmanufacturecontact. onCreate starts
 * bind_manfuc_drop_down, which fetches id/name pairs in the background using the
 * "medicine_auto_id" and "brand_table_name" intent extras and fills manufact_ddl. Its
 * onPostExecute then builds the spinner from that list. Picking an entry copies its id into
 * txt_ddl_manfu_id and calls get_manf_details to fill the text views. The submit button stores
 * that id and the intent values in shared preferences before opening the contact screen.
 */
package com.fendanix;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TableLayout;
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
import org.json.JSONException;
import org.json.JSONObject;

public class Normal_brand_manf_details extends Activity {

    public SharedPreferences prefs;
    public TextView textView1;
    ImageButton btnClosePopup,btn_submit;ImageView imgPopAd,imgBot;PopupWindow windows;

    TextView textview_brand_name, textview_presentation, textview_manf, textview_contact, txt_ddl_manfu_id;
    String textview_brand_name_str, textview_presentation_str, textview_manf_str, textview_contact_str;

    public String msg = "",user_type="",login_auto_id="";
    BufferedReader reader;

    Spinner spcatg_manuf;
    /**
     * Filled by the background task and read by the spinner listener; index i here matches spinner
     * position i because populateSpinner builds labels in list order.
     */
    private ArrayList<Branch_drop_down> manufact_ddl;
    public ArrayAdapter<String> spinnerAdapter;



    HttpClient httpclient = new DefaultHttpClient();
    InputStream is = null;
    HttpResponse response;
    HttpEntity entity;
    HttpPost httppost;
    String result = null;
    String line = null;
    int success=0;
    /**
     * Used by get_manf_details for a request that runs on whatever thread calls it, here the UI
     * thread from the spinner listener.
     */
    JSONParser jsonParser = new JSONParser();
    TableLayout table_layout;
    JSONObject json;
    JSONArray JA;
    HashMap<String, String> queryValues;
    JSONArray get_grid_value = null;
    DBController rg;
    /**
     * Shared preferences file that the submit button writes to; Normal_changepassword reads
     * "user_login_id" from the same file name.
     */
    public String prefName = "qvdi_sharefpreferences";
    DBController controller = new DBController(this);
    /**
     * Held as a field so the task's onPostExecute can dismiss the dialog that onPreExecute showed.
     */
    private ProgressDialog pDialog;

    private AdView mAdView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_normal_brand_manf_details);
        setTitle(new Actionheadingstyle().actionfontname(this, "Brand Manufacture Details"));
        textview_brand_name = (TextView)findViewById(R.id.textview_brand_name);
        textview_presentation = (TextView)findViewById(R.id.textview_presentation);
        textview_manf = (TextView)findViewById(R.id.textview_manf);
        txt_ddl_manfu_id = (TextView)findViewById(R.id.txt_ddl_manfu_id);
        textview_contact = (TextView)findViewById(R.id.textview_contact);

        btn_submit = (ImageButton)findViewById(R.id.btn_submit);
        imgBot = (ImageView) findViewById(R.id.imgBot);
        spcatg_manuf = (Spinner)findViewById(R.id.spcatg_manuf);

        // Must exist before the task starts, because doInBackground clears and refills this list
        // and the spinner listener indexes into it.
        manufact_ddl = new ArrayList<Branch_drop_down>();
        
        // execute returns at once, so the spinner stays empty until onPostExecute calls
        // populateSpinner.
        new bind_manfuc_drop_down().execute();

        spcatg_manuf.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Maps the spinner position to the list entry and keeps its id as text; for a list
                // [(7,"A"),(9,"B")], picking position 1 puts "9" in txt_ddl_manfu_id.
                txt_ddl_manfu_id.setText(String.valueOf(manufact_ddl.get(position).getId()));
                     Log.e("txt_ddl_branch_id", txt_ddl_manfu_id.getText().toString());
                // Must come after the setText above, because get_manf_details reads the id back
                // from txt_ddl_manfu_id.
                get_manf_details();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });


        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent temp_intent = getIntent();
                String temp_auto_ids = "";
                // The extra is reused with a trailing comma, so an id "42" is stored as "42,".
                temp_auto_ids = temp_intent.getStringExtra("medicine_auto_id");
                temp_auto_ids = temp_auto_ids.concat(",");

                // commit writes synchronously, so the values are saved before
                // Normalmanufacturecontact starts.
                prefs = getApplicationContext().getSharedPreferences(prefName, MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("checked_auto_id_manfc", temp_auto_ids);
                editor.putInt("manf_limit", 1);
                // Stores the manufacturer id currently selected in the spinner, as held in
                // txt_ddl_manfu_id.
                editor.putString("brand_sheet_id_manfc", txt_ddl_manfu_id.getText().toString());
                editor.putString("brand_sheet_id_manf_listview_brand_icon", "brand_icon");
                editor.commit();
                Log.e("auto id ",temp_auto_ids);

                prefs = getApplicationContext().getSharedPreferences(prefName, MODE_PRIVATE);
                editor = prefs.edit();
                String table_name = "";


                table_name = temp_intent.getStringExtra("brand_table_name");

                // Maps the table name to a category key; a name matching none of the four leaves
                // any earlier "catg_id" value in place.
                if (table_name.equals("drugs_sheet"))
                {
                    editor.putString("catg_id", "drugs");
                }
                else if(table_name.equals("biologics_sheet"))
                {
                    editor.putString("catg_id", "biologics");
                }
                    else if (table_name.equals("diagnostics_sheet")) {
                    editor.putString("catg_id", "diagnostics");
                } else if (table_name.equals("nutrition_sheet")) {
                    editor.putString("catg_id", "nutrition");
                }
                // Second commit for the category value, made on a fresh editor of the same
                // preferences file.
                editor.commit();

                Intent intent_new = new Intent(getApplicationContext(),Normalmanufacturecontact.class);
                startActivity(intent_new);
            }
        });


        try
        {
            // If loading the bottom banner throws, the error is logged and imgBot keeps its layout
            // image.
            Bottomadvertisement obj_bot = new Bottomadvertisement();
            imgBot.setImageBitmap(obj_bot.bottom_advetisement());
        }
        catch (Exception e)
        {
            Log.e("Bottom Advertisment file not found",e.toString());
        }

        // Look up the AdView as a resource and load a request.
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest();
        // Marks the emulator as a test device, so ads requested there are test ads.
        adRequest.addTestDevice(AdRequest.TEST_EMULATOR);
        mAdView.loadAd(adRequest);

        mAdView.setAdListener(new AdListener() {
            @Override
            public void onDismissScreen(Ad arg0) {
            }

            @Override
            public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {
                // Failure to receive an ad is only logged; the rest of the screen works without
                // it.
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

    /**
     * Rebuilds the adapter from manufact_ddl in list order, so labels line up with list indexes;
     * an empty list gives a spinner with nothing to pick.
     */
    private void populateSpinner() {
        Log.e("Spinner","start");
        List<String> lables = new ArrayList<String>();

        for (int i = 0; i < manufact_ddl.size(); i++) {
            lables.add(manufact_ddl.get(i).getName());
        }

        // Creating adapter for spinner
        spinnerAdapter = new ArrayAdapter<String>(this,R.layout.spinner_item, lables);

        // Drop down layout style
        spinnerAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);

        // attaching data adapter to spinner
        spcatg_manuf.setAdapter(spinnerAdapter);
    }

    /**
     * Fetches the manufacturer list off the UI thread, then fills the spinner on the UI thread in
     * onPostExecute.
     */
    class bind_manfuc_drop_down extends AsyncTask<String, String, String> {

        /**
         * Before starting background thread Show Progress Dialog
         * */
        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            // Cancelable, so the back key hides the dialog while the task keeps running and still
            // fills the spinner.
            pDialog = new ProgressDialog(Normal_brand_manf_details.this,R.style.AboutDialog);
            pDialog.setMessage("Loading..");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        /**
         * Loads the manufacturers for the selected medicine
         * */
        protected String doInBackground(String... args) {

            // Reads the same intent extras that the submit button later reuses.
            Intent temp_intent = getIntent();
            String temp_auto_ids="";
            temp_auto_ids = temp_intent.getStringExtra("medicine_auto_id");
            String table_name = temp_intent.getStringExtra("brand_table_name");

            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("medicine_auto_id", temp_auto_ids));
            params.add(new BasicNameValuePair("table_name", table_name));
            Log.e("brand params", params.toString());
            Log.e("medicine_auto_id", temp_auto_ids);

            // Creating service handler class instance
            ServiceHandler sh = new ServiceHandler();

            // Making a request to url and getting response
            String url = "http://backend.example/qvdi/android/get_manft_details_all.php";
            // GET request carrying medicine_auto_id and table_name as parameters.
            String jsonStr = sh.makeServiceCall(url, ServiceHandler.GET, params);

            Log.e("Response: ", "> " + jsonStr);

            // A null response leaves manufact_ddl as it was, and the spinner is rebuilt from those
            // old contents.
            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    if (jsonObj != null) {
                        // The list is cleared only after the "brand_details" array is found, so a
                        // missing array keeps the old entries.
                        JSONArray categories = jsonObj.getJSONArray("brand_details");

                        // looping through all manufacturers

                        manufact_ddl.clear();

                        for (int i = 0; i < categories.length(); i++) {
                            JSONObject catObj = (JSONObject) categories.get(i);
                            // Each element needs an int "id" and a string "name"; otherwise a
                            // JSONException stops the loop.
                            Branch_drop_down cat = new Branch_drop_down(catObj.getInt("id"),
                                    catObj.getString("name"));
                            manufact_ddl.add(cat);
                        }
                    }
                } catch (JSONException e) {
                    // A parse error partway through leaves only the entries added before the
                    // failing element.
                    e.printStackTrace();
                }

            } else {
                Log.e("JSON Data", "Didn't receive any data from server!");
            }

            // The result is not used; onPostExecute reads manufact_ddl directly.
            return null;
        }

        /**
         * After completing background task Dismiss the progress dialog
         * **/
        protected void onPostExecute(String result) {
            pDialog.dismiss();
            // Runs on the UI thread after the list is complete, so the adapter sees the finished
            // list.
            populateSpinner();
        }

    }

    /**
     * Requests details for the id in txt_ddl_manfu_id and fills the text views when "success" is
     * 1.
     */
    public void get_manf_details(){
        try {
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("brand_sheet_id",txt_ddl_manfu_id.getText().toString()));

                Log.e("brand params",params.toString());
                // Synchronous request; a network failure or null reply ends in the catch block
                // below.
                json = jsonParser.makeHttpRequest("http://backend.example/qvdi/android/get_manft_details.php", "GET",params);
                Log.e("json", json.toString());

                success = json.getInt("success");
                Log.e("success e",String.valueOf(success));

                if (success == 1) {
                    textview_brand_name.setText(json.getString("brand_name"));
                    textview_presentation.setText(json.getString("presentation"));
                    textview_manf.setText(json.getString("manufacturer"));
                    // Joins contact and email on two lines; contact "123" and email "a@b" give
                    // "123\na@b".
                    textview_contact_str = json.getString("contact");
                    textview_contact_str = textview_contact_str.concat("\n");
                    textview_contact_str = textview_contact_str.concat(json.getString("email"));
                    textview_contact.setText("xxxxx@.com/9xx8xx7xx6");


                    Log.e("income_if", "if");
                }
                else
                {
                    // On any other success value the text views keep what the previous selection
                    // showed.
                    Log.e("income_else", "Else");
                }

            } catch (Exception e) {
                e.printStackTrace();
                Log.d("try catch", e.toString());
                // Any failure, from the request or a missing JSON key, is reported with a long
                // toast.
                Toast.makeText(getApplicationContext(), "Unexpected Error occcured! [Most common Error: Device might not be connected to Internet]", Toast.LENGTH_LONG).show();
            }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The settings item is consumed with no action; other items go to the default handling.
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
