/*
 * Shows a searchable, checkable list of medicines for the category saved in shared preferences
 * under "catg_id", and sends the user on to a detail screen or a manufacturer-contact screen.
 * get_catg_id must run first, because it assigns prefs and copies the category, subtype and
 * species into hidden TextViews. Every later step reads those TextViews: the title, the layout
 * choice, the DBController queries and the back navigation. Each query result is turned into
 * Medicinelist rows for MyCustomAdapter, plus a first-letter map that feeds the side index. In
 * "clinical_sign" mode only a free-text indication box is shown, and the list loads only after a
 * keyword is submitted. Other categories get name and manufacturer boxes with suggestions, and an
 * unfiltered list at start.
 */
package com.fendanix;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is its own View.OnClickListener so that onClick(View) can handle taps on the letter
 * views that displayIndex adds to the side index.
 */
public class Premimum_medicine_listview extends Activity implements View.OnClickListener {
    /**
     * Stays null until get_catg_id or a list-click handler assigns it. assing_image_title reads it
     * without assigning it, so it must run after get_catg_id.
     */
    public SharedPreferences prefs;
    /**
     * Every shared-preferences read and write in this activity uses this file name in
     * MODE_PRIVATE.
     */
    public String prefName = "qvdi_sharefpreferences";
    /**
     * These views act as the activity's state store. get_catg_id writes the category, subtype and
     * species into them, and the query builders, assing_image_title and onBackPressed read them
     * back instead of reading prefs.
     */
    TextView textview_catg_id,textview_nutrition_type,textview_species_listview_select_value;
    AutoCompleteTextView text,manf_text;
    ImageButton btn_manf,btn_submit_indication;
    EditText autoCompleteTextView1_indication;
    ImageView imgPopAd;
    ImageButton btnClosePopup;
    PopupWindow windows;
    /**
     * get_medicine_name and get_manfct_name both use list_medicine_name_array as a scratch buffer
     * for suggestion text, so its contents reflect whichever of them ran last.
     */
    public String list_medicine_name_array = "";
    public String list_medicine_auto_id_array_checkbox = "";
    public String list_medicine_auto_id_array = "";
    public String list_medicine_description_array = "";
    public ListView listView ;
    LinearLayout linearLayout1_indication,linearLayout1;
    /**
     * Holds the indication text as it was just before the latest edit, so afterTextChanged can put
     * it back.
     */
    public String last_word;
    List<HashMap<String, String>> aList;
    ImageView imgBot;
    private ProgressDialog pDialog;
    int success;
    DBController rg;
    HashMap<String, String> queryValues;
    /**
     * Stays null until displayListView or displayListView_manuf first runs. checkButtonClick reads
     * its item list, and any exception there is shown as "No Records.".
     */
    MyCustomAdapter dataAdapter = null;
    /**
     * Built in the field initializer with this activity as its Context, so it exists before
     * onCreate runs.
     */
    DBController controller = new DBController(this);

    ArrayList<HashMap<String, String>> productsList;
    /**
     * Maps a first letter to the list position of the first row whose name starts with it.
     * getIndexList rebuilds it on each non-empty load, and displayIndex and onClick read it.
     */
    Map<String,Integer> mapIndex;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premimum_medicine_listview);
        // This is a default title only; assing_image_title below replaces it for every category it
        // recognises.
        this.setTitle(new Actionheadingstyle().actionfontname(this,"Medicine List"));
       aList = new ArrayList<HashMap<String, String>>();
        text = (AutoCompleteTextView) findViewById(R.id.autoCompleteTextView1);
        manf_text = (AutoCompleteTextView) findViewById(R.id.autoCompleteTextView2);
        linearLayout1_indication = (LinearLayout) findViewById(R.id.linearLayout1_indication);
        linearLayout1 = (LinearLayout) findViewById(R.id.linearLayout1);
        textview_catg_id = (TextView) findViewById(R.id.textview_catg_id);
        textview_nutrition_type = (TextView) findViewById(R.id.textview_nutrition_type);
        textview_species_listview_select_value = (TextView) findViewById(R.id.textview_species_listview_select_value);
        btn_submit_indication = (ImageButton) findViewById(R.id.btn_submit_indication);
        autoCompleteTextView1_indication = (EditText)findViewById(R.id.autoCompleteTextView1_indication);
        // Must come before assing_image_title and the category checks, since it assigns prefs and
        // fills textview_catg_id, which both of those read.
        get_catg_id();
        assing_image_title();
        // The category read back from the hidden view picks the hint text and which input layout
        // is shown.
        String catg = textview_catg_id.getText().toString();
        if (catg.equals("systems"))
        {
            text.setHint("Systems");
        }
        if (catg.equals("nutrition"))
        {
            text.setHint("Nutrition and Supplement");

        }

        // Clinical-sign mode hides the manufacturer box and the normal input row and loads no list
        // yet. dataAdapter therefore stays null until the first keyword is submitted.
        if (catg.equals("clinical_sign"))
        {
            manf_text.setVisibility(View.GONE);
            text.setHint("Indication");
            autoCompleteTextView1_indication.setHint("Indication");
            autoCompleteTextView1_indication.requestFocus();
            linearLayout1.setVisibility(View.GONE);
            linearLayout1_indication.setVisibility(View.VISIBLE);

        }
        else {
            linearLayout1_indication.setVisibility(View.GONE);
            linearLayout1.setVisibility(View.VISIBLE);
            text.requestFocus();
            // get_medicine_name hands its comma string to gen_autocomplete before get_manfct_name
            // reuses the same buffer, so the two suggestion lists do not mix.
            get_medicine_name();
            get_manfct_name();
            // With the name box still empty, displayListView sends the keyword "no", which
            // produces the initial list for the category.
            displayListView();

        }
       // Registers the manufacturer button listener. In clinical-sign mode dataAdapter is still
       // null at this point, so pressing the button before a search lands in its "No Records."
       // catch.
       checkButtonClick();


        // Submitting an indication validates the box, reloads the list through displayListView,
        // which reads the indication box in this mode, and re-registers the button listener.
        btn_submit_indication.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String txt = autoCompleteTextView1_indication.getText().toString();
                Log.e("txt", txt);
                try
                {
                    // An empty box or a single space is refused with a toast. Any other text
                    // starts the search.
                    if(txt.equals(" ") || txt.equals(null) || txt.equals("")) {
                        Toast.makeText(getApplicationContext(),"Keyword Required",Toast.LENGTH_LONG).show();
                        autoCompleteTextView1_indication.setFocusable(true);
                    }
                    else {
                        displayListView();
                        checkButtonClick();
                    }
                }
                catch (Exception e)
                {
                    Toast.makeText(getApplicationContext(),"Keyword Required",Toast.LENGTH_LONG).show();
                }

            }
        });


        // Lets the keyboard submit the same search as btn_submit_indication. Returning false
        // leaves the action unconsumed, so the system's default handling still runs.
        autoCompleteTextView1_indication.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // Because && binds tighter than ||, this is true for any non-null Enter key event,
                // or for IME_ACTION_DONE whatever the event is.
                if (event != null&& (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)||(actionId==EditorInfo.IME_ACTION_DONE)) {

                    String txt = autoCompleteTextView1_indication.getText().toString();
                    Log.e("txt", txt);
                    try
                    {
                        if(txt.equals(" ") || txt.equals(null) || txt.equals("")) {
                            Toast.makeText(getApplicationContext(),"Keyword Required",Toast.LENGTH_LONG).show();
                            autoCompleteTextView1_indication.setFocusable(true);
                        }
                        else {

                            displayListView();
                            checkButtonClick();
                        }
                    }
                    catch (Exception e)
                    {
                        Toast.makeText(getApplicationContext(),"Keyword Required",Toast.LENGTH_LONG).show();
                    }
                }
                return false;
            }
        });

        // After a suggestion is picked, the box holds the chosen name, and displayListView uses it
        // as the search keyword.
        text.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                String value = text.getText().toString();

                displayListView();
                checkButtonClick();


            }

        });

        autoCompleteTextView1_indication.addTextChangedListener(new TextWatcher() {


            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
                Log.e("Before",autoCompleteTextView1_indication.getText().toString());
                // The snapshot is taken before every change, so it always holds the last accepted
                // text, which is what gets restored.
                last_word = autoCompleteTextView1_indication.getText().toString();

            }

            @Override
            public void afterTextChanged(Editable s) {
                // a trailing space is rejected and the previous text restored
                String txt = autoCompleteTextView1_indication.getText().toString();
                Log.e("txt", txt);
                try
                {
                    // An empty box or a lone space is left alone here; only a longer text is
                    // checked for a trailing space.
                    if(txt.equals(" ") || txt.equals(null) || txt.equals("")) {

                    }
                    else {
                        try {
                            String last = autoCompleteTextView1_indication.getText().toString();
                            // The text is known to be non-empty here, so taking the last character
                            // is safe. For example, "fever " yields " ".
                            last = last.substring(last.length() - 1);
                            Log.e("last",last);
                            if(last.equals(" ") || last.equals(null))
                            {
                                Toast.makeText(getApplicationContext(), "Space Not Allowed", Toast.LENGTH_LONG).show();
                                // setText fires this watcher again. The restored text, e.g.
                                // "fever", does not end in a space, so the second pass changes
                                // nothing. setSelection moves the cursor back to the end.
                                autoCompleteTextView1_indication.setText(last_word);
                                autoCompleteTextView1_indication.setSelection(autoCompleteTextView1_indication.length());
                            }
                        } catch (Exception e) {
                            // If the check itself throws, the same restore is done, so the box
                            // never keeps a text that failed the check.
                            Toast.makeText(getApplicationContext(), "Space Not Allowed", Toast.LENGTH_LONG).show();
                            autoCompleteTextView1_indication.setText(last_word);
                            autoCompleteTextView1_indication.setSelection(autoCompleteTextView1_indication.length());
                        }
                    }
                }
                catch (Exception e)
                {
                    Toast.makeText(getApplicationContext(),"Keyword Required",Toast.LENGTH_LONG).show();
                }

            }
        });

        // Typing in the name box does not filter the list. The list changes only when a suggestion
        // is picked or when the box is cleared.
        text.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                String catg = textview_catg_id.getText().toString();
                // Clinical-sign mode does not use this box for searching, so clearing it triggers
                // no reload.
                if ((catg.equals("clinical_sign"))) {

                }
                else
                {
                    try {
                        // Clearing the name box resets the screen. Prefs are re-read into the
                        // hidden views, the title and both suggestion lists are rebuilt, and the
                        // unfiltered list is shown again using the "no" keyword.
                        if (text.getText().toString().equals("") || text.getText().toString().equals(null)) {
                            get_catg_id();
                            assing_image_title();
                            get_medicine_name();
                            get_manfct_name();
                            displayListView();
                            checkButtonClick();
                        }
                    } catch (Exception e) {
                    }

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        // Picking a manufacturer suggestion reloads the list filtered by that manufacturer through
        // displayListView_manuf.
        manf_text.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                String value = manf_text.getText().toString();
                displayListView_manuf();
                checkButtonClick();


            }

        });

        manf_text.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                try {
                    // This is the same full reset as for the name box, but without the
                    // clinical-sign guard; that mode hides this box anyway.
                    if (manf_text.getText().toString().equals("") || manf_text.getText().toString().equals(null))
                    {
                        get_catg_id();
                        assing_image_title();
                        get_medicine_name();
                        get_manfct_name();
                        displayListView();
                        checkButtonClick();
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });




        // Focus is dropped from both boxes at the very end of setup, after the requestFocus calls
        // above.
        text.clearFocus();
        manf_text.clearFocus();

    }




    /**
     * Sets the action-bar title from the hidden category. A value it does not recognise, such as
     * "novalue", keeps the default title from onCreate. It needs prefs to be assigned for the
     * species branch.
     */
    public void assing_image_title()
    {
        //textview_catg_id  check for previous type selection
        String catg = textview_catg_id.getText().toString();
        if(catg.equals("drugs"))
        {
            this.setTitle(new Actionheadingstyle().actionfontname(this,"Drugs Medicine List"));
        }
        else if (catg.equals("biologics"))
        {
            this.setTitle(new Actionheadingstyle().actionfontname(this,"Biological Medicine List"));
        }
        else if(catg.equals("diagnostics"))
        {
            this.setTitle(new Actionheadingstyle().actionfontname(this,"Diagnostics Medicine List"));
        }
        else if (catg.equals("nutrition"))
        {
            this.setTitle(new Actionheadingstyle().actionfontname(this,"Nutrition List"));
        }
        else if (catg.equals("systems"))
        {
            this.setTitle(new Actionheadingstyle().actionfontname(this,"Systems Medicine List"));
        }
        else if (catg.equals("species"))
        {
            // For species, a medicine type of exactly "drugs" gives the drug title, and any other
            // value, including "novalue", gives the biological one. The species name is appended,
            // e.g. "Drug Species medicine List For " + "Canine".
            String temp = prefs.getString("species_medicine_type", "novalue");
            if(temp.equals("drugs"))
            {String temp_textview_species_listview_select_value = prefs.getString("drugs_bio_species", "novalue");
                String value = "Drug Species medicine List For ";
                value = value.concat(temp_textview_species_listview_select_value);
                this.setTitle(new Actionheadingstyle().actionfontname(this,value));
            }
            else{
                String temp_textview_species_listview_select_value = prefs.getString("drugs_bio_species", "novalue");
                String value = "Bilogical Species medicine List For ";
                value = value.concat(temp_textview_species_listview_select_value);
                this.setTitle(new Actionheadingstyle().actionfontname(this,value));

            }
        }
        else if (catg.equals("clinical_sign"))
        {
            this.setTitle(new Actionheadingstyle().actionfontname(this,"Type Clinical Sign"));
        }

    }



    /**
     * Works like displayListView, except that rows are filtered by the manufacturer box. An empty
     * result shows a toast but still installs an empty adapter, which clears the list; the side
     * index keeps what the previous load built.
     */
    private void displayListView_manuf () {
        ArrayList<Medicinelist> medicinelist_name = new ArrayList<Medicinelist>();

        String catg_id = textview_catg_id.getText().toString();
        //textview_nutrition_type
        String nutrition_type = textview_nutrition_type.getText().toString();

        // For species, the subtype sent to the query becomes "<medicine type>,<species>", e.g.
        // "drugs" + "," + "Canine" gives "drugs,Canine".
        if(catg_id.equals("species"))
        {
            String temp_textview_species_listview_select_value = textview_species_listview_select_value.getText().toString();
            nutrition_type = nutrition_type.concat(",");
            nutrition_type = nutrition_type.concat(temp_textview_species_listview_select_value);
        }
        Log.e("catg_id", catg_id);
        Log.e("nutrition_type", nutrition_type);
        // The category, manufacturer text and subtype are all trimmed before they are passed to
        // the query.
        ArrayList<HashMap<String, String>> medicine_name_list = controller.get_medicine_list_based_manufct(catg_id.trim(),manf_text.getText().toString().trim(),nutrition_type.trim());

        if(medicine_name_list.size()!=0){
            list_medicine_name_array = "";
            list_medicine_auto_id_array = "";
            list_medicine_description_array = "";
            String medicine_overall_name = "";

            for (HashMap<String, String> hashMap : medicine_name_list) {

                Log.e("list_medicine_name_array-ksk", list_medicine_name_array);
                Log.e("list_medicine_auto_id_array-ksk", list_medicine_auto_id_array);
                // Each result row map becomes one Medicinelist built from its "description",
                // "name" and "auto_id" values.
                Medicinelist mdl_name = new Medicinelist (hashMap.get("description"),hashMap.get("name"),hashMap.get("auto_id"), false);

                medicinelist_name.add(mdl_name);

                String medicine_overall_name_temp = "";
                medicine_overall_name_temp = hashMap.get("name");
                // Names are joined with a trailing comma. For rows "Amox" and "Bute" this gives
                // "Amox,Bute,", and split then drops the final empty piece, leaving ["Amox",
                // "Bute"].
                medicine_overall_name = medicine_overall_name.concat(medicine_overall_name_temp);
                medicine_overall_name = medicine_overall_name.concat(",");
            }

            // Positions in this array match list rows only while no name contains a comma, because
            // a comma inside a name would split it into two entries.
            String tempcategory_name [] = medicine_overall_name.split(",");
            // function for index list
            getIndexList(tempcategory_name);
            displayIndex();
            // function for index list

            Log.e("list_medicine_name_array", list_medicine_name_array);
            Log.e("list_medicine_auto_id_array",list_medicine_auto_id_array);

        }
        else
        {
            Toast.makeText(getApplicationContext(),"No Manufacture To Search.", Toast.LENGTH_LONG).show();
            Log.e("No Medicine To Search.", "No Medicine To Search.");
        }

        // The adapter copies the row references into its own list. The ListView is looked up again
        // on each load and gets the new adapter and click listener, replacing the old ones.
        dataAdapter = new MyCustomAdapter(this, R.layout.medicinelistview_list,medicinelist_name);
        listView = (ListView) findViewById(R.id.listView1);
        // Assign adapter to ListView
        listView.setAdapter(dataAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {
                // The tapped row comes from the adapter by position, so it is the same
                // Medicinelist the row displays.
                Medicinelist mdl =(Medicinelist) parent.getItemAtPosition(position);
                String temp = mdl.getauto_id();
                String temp_name = mdl.getName();

                String auto_id_after_split="",table_name_afert_split="";

                // Shows the raw auto id of the tapped row; for clinical signs this is the unsplit
                // "<id>_<table>" form.
                Toast.makeText(getApplicationContext(),temp, Toast.LENGTH_LONG).show();

                prefs = getApplicationContext().getSharedPreferences(prefName, MODE_PRIVATE);

                //get catg value
                String catg_temp_clinical = prefs.getString("catg_id", "novalue");
                Log.e("catg_temp_clinical", catg_temp_clinical);
                if(catg_temp_clinical.equals("clinical_sign"))
                {
                    // clinical sign ids are "<auto_id>_<table name>"
                    String[] split_catg_temp_clinical = temp.split("_");
                    // Index 0 is the record id and index 1 is the table, e.g. "42_drugs" gives
                    // "42" and "drugs". The id must contain an underscore, or reading index 1
                    // throws.
                    auto_id_after_split = split_catg_temp_clinical[0];
                    table_name_afert_split = split_catg_temp_clinical[1];
                }
                prefs = getApplicationContext().getSharedPreferences(prefName, MODE_PRIVATE);
                android.content.SharedPreferences.Editor editor = prefs.edit();
                // The full unsplit id is saved under "medicine_auto_id", while the clinical-sign
                // intent below carries only the split part.
                editor.putString("medicine_auto_id", temp);
                editor.commit();
                Log.e("auto id temp", temp);
                prefs = getApplicationContext().getSharedPreferences(prefName, MODE_PRIVATE);
                // This is the same prefs key that get_catg_id copied into textview_catg_id, so
                // both give the same category.
                String catg_temp = prefs.getString("catg_id", "novalue");
                Log.e("catg_temp sss",catg_temp);
                // Drugs and systems open the drugs view, and biologics, diagnostics and nutrition
                // each open their own view. Every branch passes the row's id and name as extras.
                // Species and clinical_sign are routed below, and any other value opens nothing.
                if (catg_temp.equals("drugs")) {
                    Intent intent_2 = new Intent(getApplicationContext(), Premimum_medicine_single_view_drugs.class);
                    intent_2.putExtra("medicine_auto_id",mdl.getauto_id());
                    intent_2.putExtra("medicine_name",mdl.getName());
                    startActivity(intent_2);
                } else if (catg_temp.equals("biologics")) {
                    Intent intent_2 = new Intent(getApplicationContext(), Premimum_medicine_single_view_biological.class);
                    intent_2.putExtra("medicine_auto_id",mdl.getauto_id());
                    intent_2.putExtra("medicine_name",mdl.getName());
                    startActivity(intent_2);
                } else if (catg_temp.equals("diagnostics")) {
                    Intent intent_2 = new Intent(getApplicationContext(), Premimum_medicine_single_view_diagnostics.class);
                    intent_2.putExtra("medicine_auto_id",mdl.getauto_id());
                    intent_2.putExtra("medicine_name",mdl.getName());
                    startActivity(intent_2);
                }else if (catg_temp.equals("nutrition")) {
                    Intent intent_2 = new Intent(getApplicationContext(), Premimum_medicine_single_view_nutrition.class);
                    intent_2.putExtra("medicine_auto_id",mdl.getauto_id());
                    intent_2.putExtra("medicine_name",mdl.getName());
                    startActivity(intent_2);

                }else if (catg_temp.equals("systems")) {
                    Intent intent_2 = new Intent(getApplicationContext(), Premimum_medicine_single_view_drugs.class);
                    intent_2.putExtra("medicine_auto_id",mdl.getauto_id());
                    intent_2.putExtra("medicine_name",mdl.getName());
                    startActivity(intent_2);
                }

                // A species medicine type of exactly "drugs" opens the drugs view; every other
                // value opens the biological view.
                if (catg_temp.equals("species")) {
                    String temp_spcs = prefs.getString("species_medicine_type", "novalue");
                    Log.e("species_medicine_type",temp_spcs.toString());
                    if(temp_spcs.equals("drugs"))
                    {
                        Intent intent_2 = new Intent(getApplicationContext(), Premimum_medicine_single_view_drugs.class);
                        intent_2.putExtra("medicine_auto_id",mdl.getauto_id());
                        intent_2.putExtra("medicine_name",mdl.getName());
                        startActivity(intent_2);
                    }
                    else{
                        Intent intent_2 = new Intent(getApplicationContext(), Premimum_medicine_single_view_biological.class);
                        intent_2.putExtra("medicine_auto_id",mdl.getauto_id());
                        intent_2.putExtra("medicine_name",mdl.getName());
                        startActivity(intent_2);
                    }
                }

                // Clinical-sign rows are routed by the table part of the id: "drugs" opens the
                // drugs view and any other table opens the biological view, each with the split
                // id.
                if(catg_temp.equals("clinical_sign"))
                {
                    Log.e("table_name_afert_split", table_name_afert_split);
                    if(table_name_afert_split.equals("drugs"))
                    {
                        Intent intent_2 = new Intent(getApplicationContext(), Premimum_medicine_single_view_drugs.class);
                        intent_2.putExtra("medicine_auto_id",auto_id_after_split);
                        intent_2.putExtra("medicine_name",mdl.getName());
                        startActivity(intent_2);
                    }
                    else{
                        Intent intent_2 = new Intent(getApplicationContext(), Premimum_medicine_single_view_biological.class);
                        intent_2.putExtra("medicine_auto_id",auto_id_after_split);
                        intent_2.putExtra("medicine_name",mdl.getName());
                        startActivity(intent_2);
                    }
                }

            }
        });

    }

    /**
     * Rebuilds the list and side index from a keyword search. The keyword comes from the
     * indication box in clinical-sign mode and from the name box otherwise.
     */
    private void displayListView () {
        ArrayList<Medicinelist> medicinelist_name = new ArrayList<Medicinelist>();
        String keyword_medicine_name;
        String catg_temp_clinical = textview_catg_id.getText().toString();

        if(catg_temp_clinical.equals("clinical_sign"))
        {
            keyword_medicine_name = autoCompleteTextView1_indication.getText().toString();
        }
        else
        {
            keyword_medicine_name = text.getText().toString();
        }

        if(keyword_medicine_name.length()==0)
        {
            // An empty keyword is sent to the query as "no"; for example, a cleared name box
            // produces the unfiltered list this way.
            keyword_medicine_name = "no";
        }

        String catg_id = textview_catg_id.getText().toString();
        //textview_nutrition_type
        String nutrition_type = textview_nutrition_type.getText().toString();
        // Species appends the species name to the subtype, in the same "<type>,<species>" form
        // that the other query builders use.
        if(catg_id.equals("species"))
        {
            String temp_textview_species_listview_select_value = textview_species_listview_select_value.getText().toString();
            nutrition_type = nutrition_type.concat(",");
            nutrition_type = nutrition_type.concat(temp_textview_species_listview_select_value);
        }
        Log.e("catg_id", catg_id);
        Log.e("nutrition_type", nutrition_type);

        // The trimmed category, keyword and subtype go to DBController.get_medicine_list, and its
        // row maps are turned into the list below.
        ArrayList<HashMap<String, String>> medicine_name_list = controller.get_medicine_list(catg_id.trim(),keyword_medicine_name.trim(),nutrition_type.trim());

        if(medicine_name_list.size()!=0){
            list_medicine_name_array = "";
            list_medicine_auto_id_array = "";
            list_medicine_description_array = "";
            String medicine_overall_name = "";

            for (HashMap<String, String> hashMap : medicine_name_list) {

                Log.e("list_medicine_name_array-ksk", list_medicine_name_array);
                Log.e("list_medicine_auto_id_array-ksk", list_medicine_auto_id_array);
                Medicinelist mdl_name = new Medicinelist (hashMap.get("description"),hashMap.get("name"),hashMap.get("auto_id"), false);

                medicinelist_name.add(mdl_name);

                String medicine_overall_name_temp = "";
                medicine_overall_name_temp = hashMap.get("name");
                medicine_overall_name = medicine_overall_name.concat(medicine_overall_name_temp);
                medicine_overall_name = medicine_overall_name.concat(",");
            }

            // As in displayListView_manuf, the joined names are split back into an array that is
            // parallel to the list rows, and that array feeds the side index.
            String tempcategory_name [] = medicine_overall_name.split(",");
            // function for index list
            getIndexList(tempcategory_name);
            displayIndex();
            // function for index list

            Log.e("list_medicine_name_array", list_medicine_name_array);
            Log.e("list_medicine_auto_id_array",list_medicine_auto_id_array);

        }
        else
        {
            // With no rows, the toast is shown and an empty adapter is still set, so the previous
            // results disappear.
            Toast.makeText(getApplicationContext(),"No Medicine To Search.", Toast.LENGTH_LONG).show();
            Log.e("No Medicine To Search. displayListView", "No Medicine To Search.");
        }

         dataAdapter = new MyCustomAdapter(this, R.layout.medicinelistview_list,medicinelist_name);
         listView = (ListView) findViewById(R.id.listView1);
        // Assign adapter to ListView
        listView.setAdapter(dataAdapter);

        // Uses the same routing as the listener in displayListView_manuf, minus the toast of the
        // raw id.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {
                Medicinelist mdl =(Medicinelist) parent.getItemAtPosition(position);
                String temp = mdl.getauto_id();
                String temp_name = mdl.getName();

                String auto_id_after_split="",table_name_afert_split="";

                prefs = getApplicationContext().getSharedPreferences(prefName, MODE_PRIVATE);

                //get catg value
                String catg_temp_clinical = prefs.getString("catg_id", "novalue");
                if(catg_temp_clinical.equals("clinical_sign"))
                {
                    // clinical sign ids are "<auto_id>_<table name>"
                    String[] split_catg_temp_clinical = temp.split("_");
                    auto_id_after_split = split_catg_temp_clinical[0];
                    table_name_afert_split = split_catg_temp_clinical[1];
                }
                prefs = getApplicationContext().getSharedPreferences(prefName, MODE_PRIVATE);
                android.content.SharedPreferences.Editor editor = prefs.edit();
                // The unsplit id is committed synchronously before any detail screen is started.
                editor.putString("medicine_auto_id", temp);
                editor.commit();
                Log.e("auto id temp", temp);
                prefs = getApplicationContext().getSharedPreferences(prefName, MODE_PRIVATE);
                String catg_temp = prefs.getString("catg_id", "novalue");
                // Each recognised category starts at most one detail activity, and the species and
                // clinical_sign branches below cover the two categories that this chain skips.
                if (catg_temp.equals("drugs")) {
                    Intent intent_2 = new Intent(getApplicationContext(), Premimum_medicine_single_view_drugs.class);
                    intent_2.putExtra("medicine_auto_id",mdl.getauto_id());
                    intent_2.putExtra("medicine_name",mdl.getName());
                    startActivity(intent_2);
                } else if (catg_temp.equals("biologics")) {
                    Intent intent_2 = new Intent(getApplicationContext(), Premimum_medicine_single_view_biological.class);
                    intent_2.putExtra("medicine_auto_id",mdl.getauto_id());
                    intent_2.putExtra("medicine_name",mdl.getName());
                    startActivity(intent_2);
                } else if (catg_temp.equals("diagnostics")) {
                    Intent intent_2 = new Intent(getApplicationContext(), Premimum_medicine_single_view_diagnostics.class);
                    intent_2.putExtra("medicine_auto_id",mdl.getauto_id());
                    intent_2.putExtra("medicine_name",mdl.getName());
                    startActivity(intent_2);
                }else if (catg_temp.equals("nutrition")) {
                    Intent intent_2 = new Intent(getApplicationContext(), Premimum_medicine_single_view_nutrition.class);
                    intent_2.putExtra("medicine_auto_id",mdl.getauto_id());
                    intent_2.putExtra("medicine_name",mdl.getName());
                    startActivity(intent_2);

                }else if (catg_temp.equals("systems")) {
                    Intent intent_2 = new Intent(getApplicationContext(), Premimum_medicine_single_view_drugs.class);
                    intent_2.putExtra("medicine_auto_id",mdl.getauto_id());
                    intent_2.putExtra("medicine_name",mdl.getName());
                    startActivity(intent_2);
                }

                if (catg_temp.equals("species")) {
                    String temp_spcs = prefs.getString("species_medicine_type", "novalue");
                    Log.e("species_medicine_type",temp_spcs.toString());
                    if(temp_spcs.equals("drugs"))
                    {
                        Intent intent_2 = new Intent(getApplicationContext(), Premimum_medicine_single_view_drugs.class);
                        intent_2.putExtra("medicine_auto_id",mdl.getauto_id());
                        intent_2.putExtra("medicine_name",mdl.getName());
                        startActivity(intent_2);
                    }
                    else{
                        Intent intent_2 = new Intent(getApplicationContext(), Premimum_medicine_single_view_biological.class);
                        intent_2.putExtra("medicine_auto_id",mdl.getauto_id());
                        intent_2.putExtra("medicine_name",mdl.getName());
                        startActivity(intent_2);
                    }
                }

                if(catg_temp.equals("clinical_sign"))
                {
                    Log.e("table_name_afert_split", table_name_afert_split);
                    if(table_name_afert_split.equals("drugs"))
                    {
                        Intent intent_2 = new Intent(getApplicationContext(), Premimum_medicine_single_view_drugs.class);
                        intent_2.putExtra("medicine_auto_id",auto_id_after_split);
                        intent_2.putExtra("medicine_name",mdl.getName());
                        startActivity(intent_2);
                    }
                    else{
                        Intent intent_2 = new Intent(getApplicationContext(), Premimum_medicine_single_view_biological.class);
                        intent_2.putExtra("medicine_auto_id",auto_id_after_split);
                        intent_2.putExtra("medicine_name",mdl.getName());
                        startActivity(intent_2);
                    }
                }

            }
        });

    }

    /**
     * Registers a fresh listener on the manufacturer button each time it is called, replacing the
     * old one. The listener reads whatever dataAdapter is current when it is pressed.
     */
    private void checkButtonClick() {


        btn_manf = (ImageButton) findViewById(R.id.btn_manf);
        btn_manf.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
try
{
    StringBuffer responseText = new StringBuffer();
    responseText.append("The following were selected...\n");
    int limit_value = 0;
    // These are the adapter's own Medicinelist objects, whose selected flags the row checkboxes
    // set, so ticks survive scrolling and view recycling.
    ArrayList<Medicinelist> medicinelist_name = dataAdapter.medicinelist_name;
    boolean temp= false;
    String checked_auto_id= "";
    // Collects the ticked rows. For example, ticking ids 10 and 12 gives checked_auto_id "10,12,"
    // and limit_value 2.
    for(int i=0;i<medicinelist_name.size();i++){
        Medicinelist medicine = medicinelist_name.get(i);
        if(medicine.isSelected()){
            temp = true;
            responseText.append("\n"+ medicine.getName());
            limit_value = limit_value+1;
            String checked_auto_id_temp = medicine.getauto_id();
            checked_auto_id = checked_auto_id.concat(checked_auto_id_temp);

            checked_auto_id = checked_auto_id.concat(",");
            Log.e("checked_auto_id",checked_auto_id);

        }
    }
    Toast.makeText(getApplicationContext(), responseText, Toast.LENGTH_LONG).show();

    Log.e("limit value",String.valueOf(limit_value));
    // Seven or more ticks are refused. One to six ticks proceed, and zero falls through to the
    // "Select Medicine.." toast.
    if (limit_value >= 7)
    {
        Toast.makeText(getApplicationContext(), "Only Six Manufacture contacts allowed.", Toast.LENGTH_LONG).show();
    }
    else
    {
        if(temp) {
            prefs = getApplicationContext().getSharedPreferences(prefName, MODE_PRIVATE);
            android.content.SharedPreferences.Editor editor = prefs.edit();
            // The id string, the tick count and the source marker "listview" are committed before
            // the manufacturer contact screen starts.
            editor.putString("checked_auto_id_manfc", checked_auto_id);
            editor.putInt("manf_limit", limit_value);
            editor.putString("brand_sheet_id_manf_listview_brand_icon", "listview");
            editor.commit();
            Log.e("checked_auto_id_manfc value", checked_auto_id);
            Intent intent_new = new Intent(getApplicationContext(), Premimummanufacturecontact.class);
            startActivity(intent_new);

        }

	else{
            Toast.makeText(getApplicationContext(), "Select Medicine..", Toast.LENGTH_LONG).show();
        }

    }

}
catch (Exception e)
{
    Toast.makeText(getApplicationContext(), "No Records.", Toast.LENGTH_LONG).show();
}
            }
        });


    }

    /**
     * Copies "catg_id" and the fields that depend on the category from prefs into the hidden
     * views, assigning prefs on the way. Keys that are missing come through as "novalue".
     */
    public void get_catg_id() {
        prefs = getApplicationContext().getSharedPreferences(prefName, MODE_PRIVATE);
        String temp_catg_id = prefs.getString("catg_id", "novalue");
        textview_catg_id.setText(temp_catg_id);
        Log.e("temp_catg_id", temp_catg_id);
        if(temp_catg_id.equals("nutrition"))
        {
            prefs = getApplicationContext().getSharedPreferences(prefName, MODE_PRIVATE);
            String temp_nutrition_type = prefs.getString("nutrition_type", "novalue");
            textview_nutrition_type.setText(temp_nutrition_type);
            Log.e("temp_nutrition_type", temp_nutrition_type);
        }

        // Systems reuses textview_nutrition_type for its "drugs_system" value, so the query
        // builders send it in the same subtype slot.
        if(temp_catg_id.equals("systems"))
        {
            prefs = getApplicationContext().getSharedPreferences(prefName, MODE_PRIVATE);
            String temp_drugs_system=prefs.getString("drugs_system","novalue");
            textview_nutrition_type.setText(temp_drugs_system);
            Log.e("temp_drugs_system", temp_drugs_system);
        }

        // Species fills two views: the medicine type goes into the subtype view and the species
        // name into its own view, and the query builders later join them.
        if(temp_catg_id.equals("species"))
        {
            prefs = getApplicationContext().getSharedPreferences(prefName, MODE_PRIVATE);

            String temp_species_medicine_type = prefs.getString("species_medicine_type", "novalue");
            textview_nutrition_type.setText(temp_species_medicine_type);
            Log.e("temp_species_medicine_type", temp_species_medicine_type);

            prefs = getApplicationContext().getSharedPreferences(prefName, MODE_PRIVATE);
            String temp_textview_species_listview_select_value = prefs.getString("drugs_bio_species", "novalue");
            textview_species_listview_select_value.setText(temp_textview_species_listview_select_value);
            Log.e("temp_textview_species_listview_select_value", temp_textview_species_listview_select_value);
        }

    }

    public void get_value_from_list() {

    }

    /**
     * Loads the name-box suggestions for the category and subtype. Every value in each row map is
     * appended, whatever its key, in the map's key order.
     */
    public void get_medicine_name() {
        String catg_id = textview_catg_id.getText().toString();
        //textview_nutrition_type
        String nutrition_type = textview_nutrition_type.getText().toString();

        if(catg_id.equals("species"))
        {
            String temp_textview_species_listview_select_value = textview_species_listview_select_value.getText().toString();
            nutrition_type = nutrition_type.concat(",");
            nutrition_type = nutrition_type.concat(temp_textview_species_listview_select_value);
        }
        Log.e("catg_id", catg_id);
        Log.e("nutrition_type", nutrition_type);

        ArrayList<HashMap<String, String>> medicine_name_list = controller.get_medicine_name_for_search(catg_id.trim(),nutrition_type.trim());


        // When there are no rows, only a toast is shown and the box keeps whatever adapter it had.
        if(medicine_name_list.size()!=0){
            Log.e("get value","true");
            list_medicine_name_array = "";
            for (HashMap<String, String> hashMap : medicine_name_list) {

                for (String key : hashMap.keySet())
                {
                    Log.e("hashMap.get(key)", hashMap.get(key));
                    String templist_medicine_name_array_1 = hashMap.get(key);
                    list_medicine_name_array = list_medicine_name_array.concat(templist_medicine_name_array_1);
                    list_medicine_name_array = list_medicine_name_array.concat(",");

                }


        }
            Log.e("list_medicine_name_array", list_medicine_name_array);
            // The comma string is handed over immediately, before get_manfct_name reuses the same
            // field.
            gen_autocomplete(list_medicine_name_array);
        }
        else
        {
            Toast.makeText(getApplicationContext(),"No Medicine To Search.", Toast.LENGTH_LONG).show();
            Log.e("No Medicine To Search. get_medicine_name", "No Medicine To Search.");
        }

    }


    /**
     * Loads the manufacturer suggestions the same way as get_medicine_name, overwriting the shared
     * list_medicine_name_array buffer.
     */
    public void get_manfct_name() {
        String catg_id = textview_catg_id.getText().toString();
        //textview_nutrition_type
        String nutrition_type = textview_nutrition_type.getText().toString();
        if(catg_id.equals("species"))
        {
            String temp_textview_species_listview_select_value = textview_species_listview_select_value.getText().toString();
            nutrition_type = nutrition_type.concat(",");
            nutrition_type = nutrition_type.concat(temp_textview_species_listview_select_value);
        }
        Log.e("catg_id", catg_id);
        Log.e("nutrition_type", nutrition_type);

        ArrayList<HashMap<String, String>> manfct_name_list = controller.get_manfct_name_for_search(catg_id.trim(),nutrition_type.trim());


        if(manfct_name_list.size()!=0){

            list_medicine_name_array = "";
            for (HashMap<String, String> hashMap : manfct_name_list) {

                for (String key : hashMap.keySet()) {
                    Log.e("hashMap.get(key)", hashMap.get(key));
                    String templist_medicine_name_array_1 = hashMap.get(key);
                    list_medicine_name_array = list_medicine_name_array.concat(templist_medicine_name_array_1);
                    list_medicine_name_array = list_medicine_name_array.concat(",");

                }


            }
            Log.e("list_medicine_name_array", list_medicine_name_array);
            gen_autocomplete_manft(list_medicine_name_array);
        }
        else
        {
            Toast.makeText(getApplicationContext(),"No Manufacturer To Search.", Toast.LENGTH_LONG).show();
            Log.e("No Medicine To Search. get_manfct_name", "No Medicine To Search.");
        }

    }

    /**
     * Splits the comma string into suggestion entries; the trailing comma adds no empty entry. A
     * threshold of 1 makes suggestions appear after one typed character.
     */
    public void gen_autocomplete(String value) {
        Log.e("value",value);
        String[] autol = value.split(",");
        Log.e("value",value);
        ArrayAdapter adapter=new ArrayAdapter(this,android.R.layout.simple_list_item_1,autol);
        text.setAdapter(adapter);
        text.setThreshold(1);
    }

    /**
     * Builds the same kind of suggestion adapter as gen_autocomplete, but for the manufacturer
     * box, again appearing after one character.
     */
    public void gen_autocomplete_manft(String value) {

        String[] autol = value.split(",");
        ArrayAdapter adapter=new ArrayAdapter(this,android.R.layout.simple_list_item_1,autol);
        manf_text.setAdapter(adapter);
        manf_text.setThreshold(1);
    }


    /**
     * Runs the manufacturer query and builds three comma strings for names, auto ids and
     * descriptions, without touching the list view.
     */
    public void load_medicine_with_manfct ()
    {
        String catg_id = textview_catg_id.getText().toString();
        //textview_nutrition_type
        String nutrition_type = textview_nutrition_type.getText().toString();
        if(catg_id.equals("species"))
        {
            String temp_textview_species_listview_select_value = textview_species_listview_select_value.getText().toString();
            nutrition_type = nutrition_type.concat(",");

            nutrition_type = nutrition_type.concat(temp_textview_species_listview_select_value);

        }
        Log.e("catg_id", catg_id);
        Log.e("nutrition_type", nutrition_type);

        ArrayList<HashMap<String, String>> medicine_name_list = controller.get_medicine_list_based_manufct(catg_id.trim(),manf_text.getText().toString().trim(),nutrition_type.trim());


        if(medicine_name_list.size()!=0){
            list_medicine_name_array = "";
            list_medicine_auto_id_array = "";
            list_medicine_description_array = "";

            for (HashMap<String, String> hashMap : medicine_name_list) {

                String templist_medicine_name_array_1 = hashMap.get("name");
                // The three strings grow in step. For rows ("Amox","7") and ("Bute","9") the names
                // become "Amox,Bute," and the ids become "7,9,", so entry i of each refers to the
                // same row as long as no value contains a comma.
                list_medicine_name_array = list_medicine_name_array.concat(templist_medicine_name_array_1);
                list_medicine_name_array = list_medicine_name_array.concat(",");
                String templist_medicine_auto_array_1 = hashMap.get("auto_id");
                list_medicine_auto_id_array = list_medicine_auto_id_array.concat(templist_medicine_auto_array_1);
                list_medicine_auto_id_array = list_medicine_auto_id_array.concat(",");
                String templist_medicine_description_array_1 = hashMap.get("description");
                list_medicine_description_array = list_medicine_description_array.concat(templist_medicine_description_array_1);
                list_medicine_description_array = list_medicine_description_array.concat(",");

                Log.e("list_medicine_name_array-ksk", list_medicine_name_array);
                Log.e("list_medicine_auto_id_array-ksk", list_medicine_auto_id_array);



            }
            Log.e("list_medicine_name_array", list_medicine_name_array);
            Log.e("list_medicine_auto_id_array",list_medicine_auto_id_array);

        }
        else
        {
            Toast.makeText(getApplicationContext(),"No Medicine To Search.", Toast.LENGTH_LONG).show();
            Log.e("No Medicine To Search. load_medicine_with_manfct", "No Medicine To Search. ");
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
        // Each known menu id starts its screen and reports the item as handled. Anything else goes
        // to the default handling.
        int id = item.getItemId();
        if (id == R.id.action_home) {
            Intent intent = new Intent(this, Catg_selection_page.class);
            startActivity(intent);
            return true;
        }
        if (id == R.id.action_forum_question_post) {
            Intent intent_question_post = new Intent(this, Premimumforumquestionpost.class);
            startActivity(intent_question_post);

            return true;
        }
        if (id == R.id.action_forum_solution_post) {
            Intent intent_solution_post = new Intent(this, Premimumforumquestionsolutionview.class);
            startActivity(intent_solution_post);

            return true;
        }
        if (id == R.id.action_own_forum) {
            Intent intent_own_forum = new Intent(this, Premimumforumquestionsolutionview_own.class);
            startActivity(intent_own_forum);

            return true;
        }

        if (id == R.id.action_consulting_view) {
            Intent intent_consulting_view = new Intent(this, Premimumconsultingview.class);
            startActivity(intent_consulting_view);

            return true;
        }

        if (id == R.id.action_change_pass) {
            Intent intent_change_password = new Intent(this, Changepassword.class);
            startActivity(intent_change_password);

            return true;
        }
        if (id == R.id.action_backup) {
            Intent intent_backup_database = new Intent(this, Backupdatabase.class);
            startActivity(intent_backup_database);

            return true;
        }
        // Logout does not start at once; it asks for confirmation first.
        if (id == R.id.action_logout) {
            logout_popup();

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void logout_popup()
    {

        // Builds a confirmation dialog. YES closes the app's activities and opens the logout
        // screen, and NO only dismisses the dialog.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        // Setting Dialog Message
        alertDialog.setMessage("Are you sure you want to logout?");
        // Setting Icon to Dialog
        alertDialog.setIcon(R.drawable.abc_ab_share_pack_holo_dark);
        // Setting YES Button
        alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // finishAffinity finishes this activity and those below it in the task with the
                // same affinity, and then the Logout screen is started.
                finishAffinity();
                Intent intent_new = new Intent(getApplicationContext(), Logout.class);
                startActivity(intent_new);
            }
        });


        // Setting NO Button
        alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        // Showing Alert Message
        alertDialog.show();

    }

    /**
     * Shows a full-screen popup whose image is loaded from a file in the app's data directory when
     * that file exists.
     */
    private void loadingPopup(){
        final View layout = getLayoutInflater()
                .inflate(R.layout.screen_popup, null);

        windows = new PopupWindow(layout,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        // The popup does not take focus but does receive touches, and a touch outside it is
        // allowed to dismiss it.
        windows.setFocusable(false);
        windows.setTouchable(true);
        windows.setOutsideTouchable(true);

        // Posting to the decor view delays showAtLocation until the message queue runs, when the
        // activity window can host a popup.
        getWindow().getDecorView().post(new Runnable() {
            public void run() {
                windows.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0 , 0);
                imgPopAd = (ImageView) layout.findViewById(R.id.imgPopAd);
                File imgFile = new File("/data/data/com.fendanix/popup_ad.png");
                Log.e("f path", imgFile.getAbsolutePath());
                if (imgFile.exists()) {
                    Log.e("inside image", "file exists");
                    Bitmap myBitmap = null;

                        // BitmapFactory.decodeFile returns null for a file it cannot decode, in
                        // which case the image view is given no bitmap.
                        myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());

                    Log.e("absolute path", imgFile.getAbsolutePath());
                    imgPopAd.setImageBitmap(myBitmap);

                } else {
                    Log.e("invalid path", "no image found");
                }
                // The close button is wired to cancel_button_click_listener, which dismisses this
                // popup.
                btnClosePopup = (ImageButton) layout.findViewById(R.id.btn_close_popup);
                btnClosePopup.setOnClickListener(cancel_button_click_listener);
            }});

    }

    /**
     * Dismisses the popup stored in windows, which loadingPopup assigns before this listener is
     * attached.
     */
    private View.OnClickListener cancel_button_click_listener = new View.OnClickListener() {
        public void onClick(View v) {
            windows.dismiss();
        }
    };


    /**
     * super is not called, so this activity is not finished. Back starts the nutrition-type
     * screen, the species list or the category page, depending on the hidden category.
     */
    @Override
    public void onBackPressed() {


        String catg_id = textview_catg_id.getText().toString();
        String nutrition_type = textview_nutrition_type.getText().toString();



        if (catg_id.equals("nutrition"))
        {
            Intent intent_new = new Intent(getApplicationContext(), Premimum_medicine_nutrition_type.class);
            startActivity(intent_new);
        }
        else if (catg_id.equals("species"))
        {
            Intent intent_new = new Intent(getApplicationContext(), Premimum_medicine_species_listview.class);
            startActivity(intent_new);
        }
        else {
            Intent intent_new = new Intent(getApplicationContext(), Catg_selection_page.class);
            startActivity(intent_new);
        }

    }

    /**
     * Row adapter that shows each Medicinelist's name, description and id with a checkbox bound to
     * the item's selected flag.
     */
    private class MyCustomAdapter extends ArrayAdapter<Medicinelist> {

        private ArrayList<Medicinelist> medicinelist_name = new ArrayList<Medicinelist>();
        public MyCustomAdapter(Context context, int textViewResourceId,
                               ArrayList<Medicinelist> medicinelist_name) {
            super(context, textViewResourceId, medicinelist_name);
            // Copies the row references into its own list, so the Medicinelist objects, with their
            // selected flags, are the ones checkButtonClick later reads through this field.
            this.medicinelist_name.addAll(medicinelist_name);
        }

        /**
         * Caches the row's child views so a recycled row skips findViewById.
         */
        private class ViewHolder {
            TextView name;
            TextView descrp;
            TextView auto_id;
            CheckBox chk_box;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Log.v("ConvertView", String.valueOf(position));

            ViewHolder holder = null;

            // A row is inflated only when there is no recycled view. The checkbox listener is
            // attached once per inflated view, not on every bind.
            if (convertView == null) {
                LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = vi.inflate(R.layout.medicinelistview_list, null);

                holder = new ViewHolder();
                holder.name = (TextView) convertView.findViewById(R.id.medicine_Name);
                holder.descrp = (TextView) convertView.findViewById(R.id.medicine_description);
                holder.auto_id = (TextView) convertView.findViewById(R.id.auto_id);
                holder.chk_box = (CheckBox) convertView.findViewById(R.id.checkBox1);
                convertView.setTag(holder);

                holder.chk_box.setOnClickListener( new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CheckBox cb = (CheckBox) v ;
                        // The item comes from the tag that is set on every bind below, so after
                        // recycling a click updates the row currently shown, not the one the view
                        // was first made for.
                        Medicinelist medicinelist_name = (Medicinelist) cb.getTag();
                        medicinelist_name.setSelected(cb.isChecked());
                    }
                });
            }
            else {
                holder = (ViewHolder) convertView.getTag();
            }

            Medicinelist medicinelist_name = this.medicinelist_name.get(position);
            holder.name.setText(medicinelist_name.getName());
            holder.descrp.setText(medicinelist_name.getdescrp());
            holder.auto_id.setText(medicinelist_name.getauto_id());

            // The checkbox is reset from the item on each bind, so a recycled view does not carry
            // over a tick from another row.
            holder.chk_box.setChecked(medicinelist_name.isSelected());
            holder.chk_box.setTag(medicinelist_name);

            return convertView;

        }

    }


    @Override
    public void onClick(View view)
    {
        // Taps come only from the letter views that displayIndex adds; the letter is looked up in
        // mapIndex, and the list scrolls to the first row with that letter.
        TextView selectedIndex = (TextView) view;
        listView.setSelection(mapIndex.get(selectedIndex.getText()));
    }

    /**
     * Replaces the side-index letters with one view per mapIndex key, in insertion order, that is,
     * in the order letters first appear in the list.
     */
    private void displayIndex()
    {
        LinearLayout indexLayout = (LinearLayout) findViewById(R.id.side_index);
        indexLayout.removeAllViews();

        TextView textView;
        List<String> indexList = new ArrayList<String>(mapIndex.keySet());
        for (String index : indexList)
        {
            textView = (TextView) getLayoutInflater().inflate(
                    R.layout.side_index_item, null);
            textView.setText(index);
            textView.setOnClickListener(this);
            indexLayout.addView(textView);
        }
    }


    /**
     * Records the first position for each leading character. For ["Amox", "Ampi", "Bute"] the
     * result is {"A": 0, "B": 2}. Keys are case-sensitive, so "a" and "A" are kept separately.
     */
    private void getIndexList(String[] names)
    {
        mapIndex = new LinkedHashMap<String, Integer>();
        for (int x = 0; x < names.length; x++) {
            String fruit = names[x];
            Log.e("fruits", fruit.toString());
            try {
            // An empty or all-blank name makes substring throw, and that entry is skipped. x still
            // advances, so later positions still match the rows.
            String index = fruit.trim().substring(0, 1);

            // Only the first position for a letter is kept, so a tap on that letter jumps to the
            // top of its group.
            if (mapIndex.get(index) == null)
                mapIndex.put(index, x);
            }
            catch (Exception e)
            {

                }
        }
    }

}
