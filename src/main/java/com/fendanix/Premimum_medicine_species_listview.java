/*
 * Lists animal species for the chosen medicine type and records the one the user taps. onCreate
 * reads the category id and medicine type saved earlier in shared preferences into two text views.
 * load_medicine then builds the list from the type text, so these two steps must stay in that
 * order. A tap stores the species name under "drugs_bio_species" and opens the medicine list,
 * while Back opens the species type screen. The options menu and logout dialog mirror those of the
 * nutrition detail screen, without its brand item.
 */
package com.fendanix;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Premimum_medicine_species_listview extends Activity {

    AutoCompleteTextView manf_text,text;
    private ProgressDialog pDialog;
    DBController rg;
    public SharedPreferences prefs;
    int success;
    ListView listView;
    TextView textview_catg_id,textview_nutrition_type;
    /**
     * Species names in display order; the adapter wraps this list, so a list position indexes it
     * directly.
     */
    List <String> li;
    public String list_medicine_name_array = "";
    public String list_medicine_auto_id_array = "";
    /**
     * Same preferences file name as the nutrition detail screen, so both screens read and write
     * one store.
     */
    public String prefName = "qvdi_sharefpreferences";
    List<HashMap<String, String>> aList;
    ArrayList<HashMap<String, String>> productsList;
    HashMap<String, String> queryValues;
    DBController controller = new DBController(this);
    @SuppressWarnings("deprecation")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premimum_medicine_species_listview);
        // above android.os.Build.VERSION_CODES.GINGERBREAD
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD)
        {
            // Relaxes the thread policy to permit everything, so StrictMode does not flag disk or
            // network work on the main thread.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        setTitle(new Actionheadingstyle().actionfontname(this,"Species List"));

        aList = new ArrayList<HashMap<String, String>>();
        listView = (ListView) findViewById(R.id.listview);
        textview_catg_id = (TextView) findViewById(R.id.textview_catg_id);
        textview_nutrition_type = (TextView) findViewById(R.id.textview_nutrition_type);

        // Must run before load_medicine, which reads the type that this call puts into
        // textview_nutrition_type.
        get_catg_id();
        load_medicine();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                prefs = getApplicationContext().getSharedPreferences(prefName, Context.MODE_PRIVATE);
                SharedPreferences.Editor spe_drugs_bio_species = prefs.edit();
                // position comes from the adapter built on li, so li.get(position) is the species
                // that was tapped.
                spe_drugs_bio_species.putString("drugs_bio_species",li.get(position));
                // commit finishes the write before the medicine list screen is started.
                spe_drugs_bio_species.commit();
                Log.e("drugs_bio_species",li.get(position));
                Intent intent_new = new Intent(getApplicationContext(), Premimum_medicine_listview.class);
                startActivity(intent_new);
            }
        });
    }

    public void get_catg_id()
    {
        prefs = getApplicationContext().getSharedPreferences(prefName, Context.MODE_PRIVATE);
        // Missing keys show as "novalue", which load_medicine treats like any type other than
        // drugs.
        String temp_catg_id = prefs.getString("catg_id", "novalue");
        textview_catg_id.setText(temp_catg_id);
        Log.e("temp_catg_id", temp_catg_id);
        String temp_species_medicine_type_id = prefs.getString("species_medicine_type", "novalue");
        textview_nutrition_type.setText(temp_species_medicine_type_id);
        Log.e("temp_species_medicine_type_id", temp_species_medicine_type_id);
    }

    public void load_medicine()
    {
        // Exact, case-sensitive match on "drugs"; anything else, including "novalue", gives the
        // five-species biological list.
        if(textview_nutrition_type.getText().toString().equals("drugs"))
        {
            li = new ArrayList<String>();
            li.add("Dog");
            li.add("Cat");
            li.add("Ruminants");
            li.add("Pigs");
            li.add("Horse");
            // Poultry appears only in the drugs list, which has six species against five for the
            // biological list.
            li.add("Poultry");
            setTitle(new Actionheadingstyle().actionfontname(this,"Drugs Species List"));
        }
        else
        {
            li = new ArrayList<String>();
            li.add("Dog");
            li.add("Cat");
            li.add("Ruminants");
            li.add("Pigs");
            li.add("Horse");
            setTitle(new Actionheadingstyle().actionfontname(this,"Biological Species List"));
        }

        // The same layout serves both the rows and the dropdown views.
        ArrayAdapter<String> adp = new ArrayAdapter<String>(getBaseContext(),
                R.layout.spinner_item, li);
        adp.setDropDownViewResource(R.layout.spinner_item);
        listView.setAdapter(adp);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.premium_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean t=false;
        // Handled items start their screen and return true; other ids defer to the superclass.
        switch (item.getItemId()) {
            case R.id.action_home:
                Intent intent_home = new Intent(this, Catg_selection_page.class);
                startActivity(intent_home);
                t = true;
                break;
            case R.id.action_forum_question_post:
                Intent intent_question_post = new Intent(this, Premimumforumquestionpost.class);
                startActivity(intent_question_post);
                t = true;
                break;
            case R.id.action_forum_solution_post:
                Intent intent_solution_post = new Intent(this, Premimumforumquestionsolutionview.class);
                startActivity(intent_solution_post);
                t = true;
                break;
            case R.id.action_own_forum:
                Intent intent_own_forum = new Intent(this, Premimumforumquestionsolutionview_own.class);
                startActivity(intent_own_forum);
                t = true;
                break;
            case R.id.action_consulting_view:
                Intent intent_consulting_view = new Intent(this, Premimumconsultingview.class);
                startActivity(intent_consulting_view);
                t = true;
                break;
            case R.id.action_change_pass:
                Intent intent_change_pass = new Intent(this, Changepassword.class);
                startActivity(intent_change_pass);
                t = true;
                break;
            case R.id.action_backup:
                Intent intent_backup = new Intent(this, Backupdatabase.class);
                startActivity(intent_backup);
                t = true;
                break;
            case R.id.action_logout:
                logout_popup();
                t = true;
                break;
            default:
                t = super.onOptionsItemSelected(item);
                break;
        }

        return t;
    }

    /**
     * YES closes every activity in the task and starts Logout; NO just cancels the dialog.
     */
    public void logout_popup()
    {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setMessage("Are you sure you want to logout?");
        alertDialog.setIcon(R.drawable.abc_ab_share_pack_holo_dark);
        alertDialog.setPositiveButton("YES",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which)
            {
                finishAffinity();
                Intent intent_new = new Intent(getApplicationContext(),Logout.class);
                startActivity(intent_new);
            }
        });
        alertDialog.setNegativeButton("NO",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.cancel();
            }
        });
        alertDialog.show();
    }
    /**
     * Starts the species type screen without calling super, so this activity is not finished and
     * stays in the back stack beneath it.
     */
    @Override
    public void onBackPressed()
    {
        Intent intent_new = new Intent(getApplicationContext(),Premimum_medicine_species_type.class);
        startActivity(intent_new);
    }
}
