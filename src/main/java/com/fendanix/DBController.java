package com.fendanix;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * SQLiteOpenHelper subclass that owns the schema and every query. None of the tables declares a
 * primary key or a unique constraint, so inserting the same id twice leaves two rows and every
 * lookup by id may return several. Id columns have INTEGER affinity, so SQLite stores digit-only
 * text passed in from the maps as integers, while dates are kept as plain text.
 */
public class DBController extends SQLiteOpenHelper {
    /**
     * The helper compares this number with the version stored in the file; raising it makes
     * onUpgrade run on the next open, and that drops every table and discards all stored rows.
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * Passes an absolute file path as the database name instead of a bare file name.
     * get_db_colum_data and get_medicine_name open the same path string directly, so if the
     * location changes, all three places must change together. The file is not opened here;
     * onCreate or onUpgrade run later, on the first getWritableDatabase call.
     */
    public DBController(Context applicationcontext) {
        super(applicationcontext, "/data/data/com.fendanix/databases/qvdi_db.db", null, DATABASE_VERSION);
        Log.d("db", "Created");
    }


    @Override
    public void onCreate(SQLiteDatabase database) {
		// The helper calls this only when the file has no schema yet. It creates the ten tables
		// one after another inside the helper's own transaction, and it also runs again at the end
		// of every onUpgrade.
		Log.e("table", "Creation");
		
        String query;

	    // Plain table with no key. Rows are only appended by insert_registration, and none of the
	    // queries shown here read it.
	    query = "CREATE TABLE registration ( registration_id INTEGER, name TEXT, email TEXT, password TEXT, phone TEXT, status TEXT, expert_id TEXT, expert_status TEXT)";
	    database.execSQL(query);

	      // check_login reads this table by column position: index 0 is member_login_id, 3 is
	      // member_type and 8 is expert_status. Inserting a column before expert_status would
	      // shift those indices and silently change what check_login returns.
	      query = "CREATE TABLE member_login ( member_login_id INTEGER, email_id TEXT, password TEXT, member_type TEXT, status TEXT, registration_id TEXT, phone TEXT, expert_id TEXT, expert_status TEXT)";
	     database.execSQL(query);
	     
	        // The search methods read biologics rows by position after SELECT *: index 1 is
	        // biologics_name, 4 is indication_clinical_signs and 20 is description. The species
	        // columns dog through poultry are also picked by name at run time, so renaming them
	        // changes which species strings work.
	        query = "CREATE TABLE biologics_sheet ( biologics_sheet_id INTEGER, biologics_name TEXT, system TEXT, pharmacological_effect TEXT, indication_clinical_signs TEXT, dog TEXT, cat TEXT, ruminants TEXT, pigs TEXT, horse TEXT, poultry TEXT, treatment_protocol TEXT, contraindication TEXT, adverse_effects TEXT, reproductive TEXT, drug_interactions TEXT, withdrawl_period TEXT, combinations TEXT, cur_date DATETIME, status TEXT, description TEXT)";
	     database.execSQL(query);
	        
		 // drugs_name is the join key for every brand query. It is matched against
		 // drugs_sheet.drugs_name, biologics_sheet.biologics_name and nutrition_sheet.brand_name,
		 // so a brand row only shows up in manufacturer searches when that text matches exactly.
		 query = "CREATE TABLE brand_sheet ( brand_sheet_id INTEGER, drugs_name TEXT, brand_name TEXT, presentation TEXT, manufacturer TEXT, contact TEXT, address TEXT, email TEXT, location TEXT, status TEXT,cur_date DATETIME)";
 	     database.execSQL(query);  
 	     
		 // Read by position: index 1 is dianostic_kit, 5 is manufacturer and 8 is description. The
		 // manufacturer searches use this table's own manufacturer column instead of joining
		 // brand_sheet.
		 query = "CREATE TABLE diagnostics_sheet ( diagnostics_id INTEGER, dianostic_kit TEXT, condition TEXT, procedure TEXT, results_interpretation TEXT, manufacturer TEXT, cur_date DATETIME, status TEXT, description TEXT)";
  	     database.execSQL(query);  
 	
		 // Read by position: index 1 is drugs_name, 2 is system, 5 is indication and 24 is
		 // description. In the brand joins, SELECT * lists the drugs_sheet columns first, so these
		 // indices still point at drug columns even though brand_sheet columns follow them.
		 query = "CREATE TABLE drugs_sheet ( drugs_sheet_id INTEGER, drugs_name TEXT, system TEXT, moa TEXT, pharmacological_effect TEXT, indication TEXT, dog TEXT, cat TEXT, ruminants TEXT, pigs TEXT, horse TEXT, poultry TEXT, duration_of_treatment TEXT, pharmacokinetics TEXT, contraindication TEXT, adverse_effects TEXT, reproductive TEXT, drug_interactions TEXT, alternative_med TEXT, withdrawal_period TEXT, mrl TEXT, combination TEXT, status TEXT, cur_date DATETIME, description TEXT)";
   	     database.execSQL(query);  
  	     
		 // Read by position: index 1 is brand_name and 21 is description. The type column carries
		 // the nutrition_type filter that every nutrition branch binds as a parameter.
		 query = "CREATE TABLE nutrition_sheet ( nutrition_id INTEGER, brand_name TEXT, manufacturer TEXT, majorconstituents TEXT, presentation TEXT, pharmacological_effect TEXT, indication_clinical_signs TEXT, dog TEXT, cat TEXT, ruminants TEXT, pigs TEXT, horse TEXT, poultry TEXT, contraindication TEXT, adverse_effects TEXT, reproductive TEXT, drug_interations TEXT, alternative_med TEXT, type TEXT, cur_date DATETIME, status TEXT, description TEXT)";
 	     database.execSQL(query);  
 	     
 		 // Holds the currently selected record id in auto_id. Only rows with status 'yes' are
 		 // updated by insert_medicine_auto_id_dynamic and read by get_db_colum_data, so at least
 		 // one such row has to be inserted first.
 		 query = "CREATE TABLE medicine_auto_id ( medicine_auto_id_id INTEGER, auto_id TEXT, status TEXT)";
 	     database.execSQL(query);
 	     
 		 // curdate holds expiry dates written by set_checklimittimeout as yyyy-MM-dd text.
 		 // check_login_timeout compares that text with today's date formatted the same way.
 		 query = "CREATE TABLE checktimeout ( checktimeout_id INTEGER, curdate DATE)";
 	     database.execSQL(query);
 	     
 		 // check_popup_advt filters on ad_type, status and to_date. to_date is compared as text,
 		 // so it needs the same yyyy-MM-dd leading format as the query builds.
 		 query = "CREATE TABLE advt ( ad_id INTEGER, image_path TEXT, ad_type TEXT, from_date DATETIME, to_date DATETIME, status TEXT, cur_date DATETIME)";
 	     database.execSQL(query);
 	     
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int version_old, int current_version) {
    	// The old and new version numbers are ignored: every upgrade drops all ten tables and
    	// rebuilds them empty, and no data is carried across.
    	Log.e("table", "drop");
        String query;

        // IF EXISTS keeps each drop from throwing when a table is already missing, so the upgrade
        // also succeeds on a partly built file.
        query = "DROP TABLE IF EXISTS registration";
        database.execSQL(query);
        
        query = "DROP TABLE IF EXISTS member_login";
        database.execSQL(query);
        
        query = "DROP TABLE IF EXISTS nutrition_sheet";
        database.execSQL(query);
        
        query = "DROP TABLE IF EXISTS drugs_sheet";
        database.execSQL(query);
        
        query = "DROP TABLE IF EXISTS diagnostics_sheet";
        database.execSQL(query);
        
        query = "DROP TABLE IF EXISTS brand_sheet";
        database.execSQL(query);
        
        query = "DROP TABLE IF EXISTS biologics_sheet";
        database.execSQL(query);
        
        query = "DROP TABLE IF EXISTS medicine_auto_id";
        database.execSQL(query);
        
        query = "DROP TABLE IF EXISTS advt";
        database.execSQL(query);
        
        query = "DROP TABLE IF EXISTS checktimeout";
        database.execSQL(query);
        
        // Reusing onCreate makes an upgraded file end up with exactly the same schema as a fresh
        // install.
        onCreate(database);
    }
    
    
   /**
    * Wipes the whole store: it drops all ten tables and recreates them with the onCreate column
    * lists, leaving every table empty. The handle from getWritableDatabase is not closed here, so
    * the helper's connection stays open for the next caller.
    */
   public void delete_table(){
        Log.e("table", "delete table");


	    SQLiteDatabase database = this.getWritableDatabase();
        String query;
	    // The drops run in a different order from onUpgrade, but no table references another, so
	    // the order has no effect.
	    query = "DROP TABLE IF EXISTS member_login";
        database.execSQL(query);
        
	    query = "DROP TABLE IF EXISTS registration";
        database.execSQL(query);
        
	    query = "DROP TABLE IF EXISTS biologics_sheet";
        database.execSQL(query);
        
	    query = "DROP TABLE IF EXISTS brand_sheet";
        database.execSQL(query);
        
	    query = "DROP TABLE IF EXISTS diagnostics_sheet";
        database.execSQL(query);
        
	    query = "DROP TABLE IF EXISTS drugs_sheet";
        database.execSQL(query);
        
	    query = "DROP TABLE IF EXISTS nutrition_sheet";
        database.execSQL(query);
        
	    query = "DROP TABLE IF EXISTS medicine_auto_id";
        database.execSQL(query);
        
	    query = "DROP TABLE IF EXISTS advt";
        database.execSQL(query);
        
	    query = "DROP TABLE IF EXISTS checktimeout";
        database.execSQL(query);
        
        
        
        
	    // The recreate statements must match onCreate column for column, because the
	    // position-based reads in the search methods assume that layout.
	    query = "CREATE TABLE registration ( registration_id INTEGER, name TEXT, email TEXT, password TEXT, phone TEXT, status TEXT, expert_id TEXT, expert_status TEXT)";
	    database.execSQL(query);

	      query = "CREATE TABLE member_login ( member_login_id INTEGER, email_id TEXT, password TEXT, member_type TEXT, status TEXT, registration_id TEXT, phone TEXT, expert_id TEXT, expert_status TEXT)";
	     database.execSQL(query);
	     
	        query = "CREATE TABLE biologics_sheet ( biologics_sheet_id INTEGER, biologics_name TEXT, system TEXT, pharmacological_effect TEXT, indication_clinical_signs TEXT, dog TEXT, cat TEXT, ruminants TEXT, pigs TEXT, horse TEXT, poultry TEXT, treatment_protocol TEXT, contraindication TEXT, adverse_effects TEXT, reproductive TEXT, drug_interactions TEXT, withdrawl_period TEXT, combinations TEXT, cur_date DATETIME, status TEXT, description TEXT)";
	     database.execSQL(query);
	        
		 query = "CREATE TABLE brand_sheet ( brand_sheet_id INTEGER, drugs_name TEXT, brand_name TEXT, presentation TEXT, manufacturer TEXT, contact TEXT, address TEXT, email TEXT, location TEXT, status TEXT,cur_date DATETIME)";
 	     database.execSQL(query);  
 	     
		 query = "CREATE TABLE diagnostics_sheet ( diagnostics_id INTEGER, dianostic_kit TEXT, condition TEXT, procedure TEXT, results_interpretation TEXT, manufacturer TEXT, cur_date DATETIME, status TEXT, description TEXT)";
  	     database.execSQL(query);  
 	
		 query = "CREATE TABLE drugs_sheet ( drugs_sheet_id INTEGER, drugs_name TEXT, system TEXT, moa TEXT, pharmacological_effect TEXT, indication TEXT, dog TEXT, cat TEXT, ruminants TEXT, pigs TEXT, horse TEXT, poultry TEXT, duration_of_treatment TEXT, pharmacokinetics TEXT, contraindication TEXT, adverse_effects TEXT, reproductive TEXT, drug_interactions TEXT, alternative_med TEXT, withdrawal_period TEXT, mrl TEXT, combination TEXT, status TEXT, cur_date DATETIME, description TEXT)";
   	     database.execSQL(query);  
  	     
		 query = "CREATE TABLE nutrition_sheet ( nutrition_id INTEGER, brand_name TEXT, manufacturer TEXT, majorconstituents TEXT, presentation TEXT, pharmacological_effect TEXT, indication_clinical_signs TEXT, dog TEXT, cat TEXT, ruminants TEXT, pigs TEXT, horse TEXT, poultry TEXT, contraindication TEXT, adverse_effects TEXT, reproductive TEXT, drug_interations TEXT, alternative_med TEXT, type TEXT, cur_date DATETIME, status TEXT, description TEXT)";
 	     database.execSQL(query);  
 	     
 		 query = "CREATE TABLE medicine_auto_id ( medicine_auto_id_id INTEGER, auto_id TEXT, status TEXT)";
 	     database.execSQL(query);
 		 
 		 query = "CREATE TABLE advt ( ad_id INTEGER, image_path TEXT, ad_type TEXT, from_date DATETIME, to_date DATETIME, status TEXT, cur_date DATETIME)";
 	     database.execSQL(query);
 	     
 	     query = "CREATE TABLE checktimeout ( checktimeout_id INTEGER, curdate DATE)";
 	     database.execSQL(query);
     }
    
    /**
     * Seeds the selection row that insert_medicine_auto_id_dynamic later updates. Callers need to
     * supply status 'yes' for that row to take part in the update and in the read in
     * get_db_colum_data.
     */
    public void insert_medicine_auto_id(HashMap<String, String> queryValues) {
        SQLiteDatabase database = this.getWritableDatabase();
        // A key missing from queryValues makes get return null, and ContentValues then stores SQL
        // NULL in that column instead of failing.
        ContentValues values = new ContentValues();
        values.put("medicine_auto_id_id", queryValues.get("medicine_auto_id_id"));
        values.put("auto_id", queryValues.get("auto_id"));
        values.put("status", queryValues.get("status"));
        // SQLiteDatabase.insert reports an error by returning -1 instead of throwing, and that
        // result is discarded here, so a failed insert passes silently.
        database.insert("medicine_auto_id", null, values);
        // Closing the handle after each write means the next getWritableDatabase call on this
        // helper opens the file again.
        database.close();
    }
    
    /**
     * Copies the biologics map into one row, key for key. Because the id column has INTEGER
     * affinity, an id such as "10" is stored as the number 10 and sorts above 9 in
     * check_db_update_not, not below it as text would.
     */
    public void insert_biologics_sheet(HashMap<String, String> queryValues) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("biologics_sheet_id", queryValues.get("biologics_sheet_id"));
        values.put("biologics_name", queryValues.get("biologics_name"));
        values.put("system", queryValues.get("system"));
        values.put("pharmacological_effect", queryValues.get("pharmacological_effect"));
        values.put("indication_clinical_signs", queryValues.get("indication_clinical_signs"));
        values.put("dog", queryValues.get("dog"));
        values.put("cat", queryValues.get("cat"));
        values.put("ruminants", queryValues.get("ruminants"));
        values.put("pigs", queryValues.get("pigs"));
        values.put("horse", queryValues.get("horse"));
        values.put("poultry", queryValues.get("poultry"));
        values.put("treatment_protocol", queryValues.get("treatment_protocol"));
        values.put("contraindication", queryValues.get("contraindication"));
        values.put("adverse_effects", queryValues.get("adverse_effects"));
        values.put("reproductive", queryValues.get("reproductive"));
        values.put("drug_interactions", queryValues.get("drug_interactions"));
        values.put("withdrawl_period", queryValues.get("withdrawl_period"));
        values.put("combinations", queryValues.get("combinations"));
        // cur_date is the value check_db_update_not returns for the active row with the highest
        // id.
        values.put("cur_date", queryValues.get("cur_date"));
        values.put("status", queryValues.get("status"));
        values.put("description", queryValues.get("description"));
        database.insert("biologics_sheet", null, values);
        database.close();
    }

    /**
     * The drugs_name value has to equal a drug name, a biologics name or a nutrition brand_name
     * exactly for this brand row to take part in any of the join queries.
     */
    public void insert_brand_sheet(HashMap<String, String> queryValues) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("brand_sheet_id", queryValues.get("brand_sheet_id"));
        values.put("drugs_name", queryValues.get("drugs_name"));
        values.put("brand_name", queryValues.get("brand_name"));
        values.put("presentation", queryValues.get("presentation"));
        values.put("manufacturer", queryValues.get("manufacturer"));
        values.put("contact", queryValues.get("contact"));
        values.put("address", queryValues.get("address"));
        values.put("email", queryValues.get("email"));
        values.put("location", queryValues.get("location"));
        values.put("status", queryValues.get("status"));
        values.put("cur_date", queryValues.get("cur_date"));
        database.insert("brand_sheet", null, values);
        database.close();
    }

    /**
     * Map keys are read with exactly the column spellings, including dianostic_kit, so a caller
     * using any other spelling leaves that column NULL.
     */
    public void insert_diagnostics_sheet(HashMap<String, String> queryValues) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("diagnostics_id", queryValues.get("diagnostics_id"));
        values.put("dianostic_kit", queryValues.get("dianostic_kit"));
        values.put("condition", queryValues.get("condition"));
        values.put("procedure", queryValues.get("procedure"));
        values.put("results_interpretation", queryValues.get("results_interpretation"));
        values.put("manufacturer", queryValues.get("manufacturer"));
        values.put("cur_date", queryValues.get("cur_date"));
        values.put("status", queryValues.get("status"));
        values.put("description", queryValues.get("description"));
        database.insert("diagnostics_sheet", null, values);
        database.close();
    }

    /**
     * Copies all twenty-five drug columns. status must be 'yes' for the row to appear in any
     * search, and system, indication and the species columns drive the category filters.
     */
    public void insert_drugs_sheet(HashMap<String, String> queryValues) {
    	Log.e("insert_drugs_sheet","insert_drugs_sheet");
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("drugs_sheet_id", queryValues.get("drugs_sheet_id"));
        values.put("drugs_name", queryValues.get("drugs_name"));
        values.put("system", queryValues.get("system"));
        values.put("moa", queryValues.get("moa"));
        values.put("pharmacological_effect", queryValues.get("pharmacological_effect"));
        values.put("indication", queryValues.get("indication"));
        values.put("dog", queryValues.get("dog"));
        values.put("cat", queryValues.get("cat"));
        values.put("ruminants", queryValues.get("ruminants"));
        values.put("pigs", queryValues.get("pigs"));
        values.put("horse", queryValues.get("horse"));
        values.put("poultry", queryValues.get("poultry"));
        values.put("duration_of_treatment", queryValues.get("duration_of_treatment"));
        values.put("pharmacokinetics", queryValues.get("pharmacokinetics"));
        values.put("contraindication", queryValues.get("contraindication"));
        values.put("adverse_effects", queryValues.get("adverse_effects"));
        values.put("reproductive", queryValues.get("reproductive"));
        values.put("drug_interactions", queryValues.get("drug_interactions"));
        values.put("alternative_med", queryValues.get("alternative_med"));
        values.put("withdrawal_period", queryValues.get("withdrawal_period"));
        values.put("mrl", queryValues.get("mrl"));
        values.put("combination", queryValues.get("combination"));
        values.put("cur_date", queryValues.get("cur_date"));
        values.put("status", queryValues.get("status"));
        values.put("description", queryValues.get("description"));
        database.insert("drugs_sheet", null, values);
        database.close();
    }

    /**
     * Note the key drug_interations, which differs from the drugs and biologics tables. type must
     * equal the nutrition_type string later passed to the searches, or the row is never returned.
     */
    public void insert_nutrition_sheet(HashMap<String, String> queryValues) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("nutrition_id", queryValues.get("nutrition_id"));
        values.put("brand_name", queryValues.get("brand_name"));
        values.put("manufacturer", queryValues.get("manufacturer"));
        values.put("majorconstituents", queryValues.get("majorconstituents"));
        values.put("presentation", queryValues.get("presentation"));
        values.put("pharmacological_effect", queryValues.get("pharmacological_effect"));
        values.put("indication_clinical_signs", queryValues.get("indication_clinical_signs"));
        values.put("dog", queryValues.get("dog"));
        values.put("cat", queryValues.get("cat"));
        values.put("ruminants", queryValues.get("ruminants"));
        values.put("pigs", queryValues.get("pigs"));
        values.put("horse", queryValues.get("horse"));
        values.put("poultry", queryValues.get("poultry"));
        values.put("contraindication", queryValues.get("contraindication"));
        values.put("adverse_effects", queryValues.get("adverse_effects"));
        values.put("reproductive", queryValues.get("reproductive"));
        values.put("drug_interations", queryValues.get("drug_interations"));
        values.put("alternative_med", queryValues.get("alternative_med"));
        values.put("type", queryValues.get("type"));
        values.put("cur_date", queryValues.get("cur_date"));
        values.put("status", queryValues.get("status"));
        values.put("description", queryValues.get("description"));
        database.insert("nutrition_sheet", null, values);
        database.close();
    }

    /**
     * Copies the registration map into a new row. Nothing stops a second registration with the
     * same email or id.
     */
    public void insert_registration(HashMap<String, String> queryValues) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("registration_id", queryValues.get("registration_id"));
        values.put("name", queryValues.get("name"));
        values.put("email", queryValues.get("email"));
        values.put("password", queryValues.get("password"));
        values.put("phone", queryValues.get("phone"));
        values.put("status", queryValues.get("status"));
        values.put("expert_status", queryValues.get("expert_status"));
        values.put("expert_id", queryValues.get("expert_id"));
        database.insert("registration", null, values);
        database.close();
    }

    /**
     * A login row is only seen by check_login, check_login_usename_available and get_email_id when
     * its status is exactly 'yes'. check_login matches the phone column as an alternative to
     * email_id.
     */
    public void insert_member_login(HashMap<String, String> queryValues) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("member_login_id", queryValues.get("member_login_id"));
        values.put("email_id", queryValues.get("email_id"));
        values.put("password", queryValues.get("password"));
        values.put("member_type", queryValues.get("member_type"));
        values.put("status", queryValues.get("status"));
        values.put("registration_id", queryValues.get("registration_id"));
        values.put("phone", queryValues.get("phone"));
        values.put("expert_status", queryValues.get("expert_status"));
        values.put("expert_id", queryValues.get("expert_id"));
        database.insert("member_login", null, values);
        database.close();
    }
    
    // Stores a login expiry date ten days from today.
    public void set_checklimittimeout() {
	    // Each call inserts a new row instead of replacing the old one, so expiry dates pile up,
	    // and check_login_timeout treats the login as valid while any one of them is still today
	    // or later.
	    SQLiteDatabase database = this.getWritableDatabase();
	    ContentValues values = new ContentValues();
	    try{
		    // This string value is replaced further down when the same key is put again as an int,
		    // because ContentValues keeps one value per key.
		    values.put("checktimeout_id", "1");
		    // The zero-padded yyyy-MM-dd pattern makes plain text comparison order the same way as
		    // calendar order. For example, month 09 sorts before 10 only because of the padding.
		    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");   
			Calendar c = Calendar.getInstance(); 
			c.setTime(new Date()); 
			// Calendar.add rolls over month and year ends: day 25 of a 30-day month plus 10 gives
			// day 5 of the next month.
			c.add(Calendar.DATE, 10);  
			Log.e("checktimeout_id date",dateFormat.format(c.getTime()));
		    values.put("checktimeout_id", 1);
		    values.put("curdate", dateFormat.format(c.getTime()));
		    database.insert("checktimeout", null, values);
		    // The close sits inside the try block, so if an earlier step throws, the handle is
		    // left open. The exception is only logged and the caller is not told that no row was
		    // written.
		    database.close();
		    Log.e("check out values",values.toString());
	    } catch (Exception e) {
			Log.e("checklimt error",e.toString());
	    }
	}
	
	
    /**
     * Builds a list of search suggestions for one category. Each row becomes a single-entry map
     * whose key is the text of the id column and whose value is the display column, usually the
     * name. A catg_id that matches no branch returns an empty list, and a null catg_id throws
     * NullPointerException at the first equals.
     */
    public ArrayList<HashMap<String, String>> get_medicine_name_for_search(String catg_id, String nutrition_type) {
        ArrayList<HashMap<String, String>> usersList = new ArrayList<HashMap<String, String>>();
        String selectQuery="";   
        if(catg_id.equals("drugs"))
        {
	        selectQuery = "SELECT  * FROM drugs_sheet WHERE status='yes' ORDER BY drugs_name ";
	        Log.e("Query", selectQuery);
	        SQLiteDatabase database = this.getWritableDatabase();
	        Cursor cursor = database.rawQuery(selectQuery, null);
	        if (cursor.moveToFirst()) {
	            do {
	                HashMap<String, String> map = new HashMap<String, String>();
	                // The id becomes the map key and the name the value. Callers have to iterate
	                // the entry, because there is no fixed key to look up.
	                map.put(cursor.getString(0), cursor.getString(1));
	                Log.e("cursor.getString(0)",cursor.getString(0));
	                Log.e("cursor.getString(1)",cursor.getString(1));
	                usersList.add(map);
	            } while (cursor.moveToNext());
	        }
	        database.close();
        } else if(catg_id.equals("biologics"))
        {
	        selectQuery = "SELECT  * FROM biologics_sheet WHERE status='yes' ORDER BY biologics_name ";
	        Log.e("Query", selectQuery);
	        SQLiteDatabase database = this.getWritableDatabase();
	        Cursor cursor = database.rawQuery(selectQuery, null);
	        if (cursor.moveToFirst()) {
	            do {
	                HashMap<String, String> map = new HashMap<String, String>();
	                map.put(cursor.getString(0), cursor.getString(1));
	                usersList.add(map);
	            } while (cursor.moveToNext());
	        }
	        database.close();
        } else if(catg_id.equals("diagnostics"))
        {
	        selectQuery = "SELECT  * FROM diagnostics_sheet WHERE status='yes' ORDER BY dianostic_kit ";
	        Log.e("Query", selectQuery);
	        SQLiteDatabase database = this.getWritableDatabase();
	        Cursor cursor = database.rawQuery(selectQuery, null);
	        if (cursor.moveToFirst()) {
	            do {
	                HashMap<String, String> map = new HashMap<String, String>();
	                map.put(cursor.getString(0), cursor.getString(1));
	                usersList.add(map);
	            } while (cursor.moveToNext());
	        }
	        database.close();
        }else if(catg_id.equals("nutrition"))
        {
	        // The nutrition_type value is bound as a parameter, so only rows whose type equals it
	        // exactly are listed, sorted by pharmacological_effect rather than by name.
	        selectQuery = "SELECT  * FROM nutrition_sheet WHERE status='yes' AND type=? ORDER BY pharmacological_effect ";
	        Log.e("Query", selectQuery);
	        SQLiteDatabase database = this.getWritableDatabase();
	        Cursor cursor = database.rawQuery(selectQuery, new String[] { nutrition_type });
	        if (cursor.moveToFirst()) {
	            do {
	                HashMap<String, String> map = new HashMap<String, String>();
	                map.put(cursor.getString(0), cursor.getString(1));
	                usersList.add(map);
	            } while (cursor.moveToNext());
	        }
	        database.close();
        }else if(catg_id.equals("systems"))
        {
        	// Both "nosystem" and "Medicine List" switch to the branch that lists the distinct
        	// systems; any other value is taken as a system name to filter on.
        	if(!nutrition_type.equals("nosystem") && !nutrition_type.equals("Medicine List"))
			{
				selectQuery = "SELECT *  FROM drugs_sheet WHERE status='yes' AND system=? ORDER BY drugs_name";
		        Log.e("Query", selectQuery);
		        SQLiteDatabase database = this.getWritableDatabase();
		        Cursor cursor = database.rawQuery(selectQuery, new String[] { nutrition_type });
		        if (cursor.moveToFirst()) {
		            do {
		                HashMap<String, String> map = new HashMap<String, String>();
		                map.put(cursor.getString(0), cursor.getString(1));
		                usersList.add(map);
		            } while (cursor.moveToNext());
		        }
		        database.close();
			} else {
				// GROUP BY system keeps one row per distinct non-null system. SQLite fills the
				// other selected columns from one row of each group, and ORDER BY drugs_name then
				// sorts the groups by that row's name.
				selectQuery = "SELECT *  FROM drugs_sheet WHERE status='yes' AND system is not null GROUP BY system ORDER BY drugs_name";
		        Log.e("Query", selectQuery);
		        SQLiteDatabase database = this.getWritableDatabase();
		        Cursor cursor = database.rawQuery(selectQuery, null);
		        if (cursor.moveToFirst()) {
		            do {
		                HashMap<String, String> map = new HashMap<String, String>();
		                // Here the value is column 2, the system name, so each suggestion is a
		                // system keyed by the id of one drug in it.
		                map.put(cursor.getString(0), cursor.getString(2));
		                usersList.add(map);
		            } while (cursor.moveToNext());
		        }
		        database.close();
			}
        }else if(catg_id.equals("species"))
        {
	      	 // nutrition_type carries "table,species", for example "drugs,Dog", which selects
	      	 // drugs_sheet and the column dog. A value without a comma throws
	      	 // ArrayIndexOutOfBoundsException at index 1, and any first part other than "drugs"
	      	 // falls through to biologics_sheet.
	      	 String[] split_nutrition = nutrition_type.split(",");
	       	 String colmn_name = split_nutrition[1];
	       	 colmn_name = colmn_name.toLowerCase();
	       	 
	       	 
	       	 if(split_nutrition[0].equals("drugs"))
	       	 {
	       		 // The species column name is spliced into the SQL text rather than bound, so it
	       		 // must be an existing column of the chosen table or rawQuery fails. length > 1
	       		 // drops rows whose species text is empty or a single character.
	       		 selectQuery = "SELECT  * FROM drugs_sheet WHERE status='yes' AND  "+colmn_name+" IS NOT NULL   AND length( "+colmn_name+") > 1   ORDER BY drugs_name ";
	 	        Log.e("Query", selectQuery);
	 	        SQLiteDatabase database = this.getWritableDatabase();
	 	        Cursor cursor = database.rawQuery(selectQuery, null);
	 	        if (cursor.moveToFirst()) {
	 	            do {
	 	                HashMap<String, String> map = new HashMap<String, String>();
	 	                map.put(cursor.getString(0), cursor.getString(1));
	 	                usersList.add(map);
	 	            } while (cursor.moveToNext());
	 	        }
	 	        database.close();
	       	 } else
	       	 {
	       		 selectQuery = "SELECT  * FROM biologics_sheet WHERE status='yes' AND  "+colmn_name+" IS NOT NULL   AND length( "+colmn_name+") > 1   ORDER BY biologics_name ";
		        Log.e("Query", selectQuery);
		        SQLiteDatabase database = this.getWritableDatabase();
		        Cursor cursor = database.rawQuery(selectQuery, null);
		        if (cursor.moveToFirst()) {
		            do {
		                HashMap<String, String> map = new HashMap<String, String>();
		                map.put(cursor.getString(0), cursor.getString(1));
		                usersList.add(map);
		            } while (cursor.moveToNext());
		        }
		        database.close();
	       	 }
        } else if(catg_id.equals("clinical_sign"))
        {
	        // Lists each distinct clinical-sign text once, taking column 4
	        // (indication_clinical_signs) as the value and the id of one biologics row with that
	        // sign as the key.
	        selectQuery = "SELECT  * FROM biologics_sheet WHERE status='yes' And indication_clinical_signs IS NOT NULL GROUP BY indication_clinical_signs ORDER BY biologics_name";
	        Log.e("Query", selectQuery);
	        SQLiteDatabase database = this.getWritableDatabase();
	        Cursor cursor = database.rawQuery(selectQuery, null);
	        if (cursor.moveToFirst()) {
	            do {
	                HashMap<String, String> map = new HashMap<String, String>();
	                map.put(cursor.getString(0), cursor.getString(4));
	                usersList.add(map);
	            } while (cursor.moveToNext());
	        }
	        
	        // The drug indications are added after the biologics signs on the same open
	        // connection, so the list has two sorted runs rather than one merged order, and the
	        // same text can appear once from each table.
	        selectQuery = "SELECT  * FROM drugs_sheet WHERE status='yes' And indication IS NOT NULL GROUP BY indication ORDER BY indication";
	        Log.e("Query", selectQuery);
	        cursor = database.rawQuery(selectQuery, null);
	        if (cursor.moveToFirst()) {
	            do {
	                HashMap<String, String> map = new HashMap<String, String>();
	                map.put(cursor.getString(0), cursor.getString(5));
	                usersList.add(map);
	            } while (cursor.moveToNext());
	        }
	        
	        // Both cursors were read through the one connection, which is closed only after the
	        // second query has finished.
	        database.close();
        }
        return usersList;
    }
    
    
    /**
     * Builds manufacturer suggestions as single-entry maps from brand_sheet_id to manufacturer.
     * GROUP BY manufacturer yields one entry per manufacturer, with the brand_sheet_id taken from
     * one of that manufacturer's rows. An unknown catg_id returns an empty list.
     */
    public ArrayList<HashMap<String, String>> get_manfct_name_for_search(String catg_id, String nutrition_type) {
        ArrayList<HashMap<String, String>> usersList = new ArrayList<HashMap<String, String>>();
        String selectQuery="";   
        if(catg_id.equals("drugs"))
        {

	        // The inner join keeps only brands whose drugs_name matches a drug name, and only the
	        // brand row's status is checked, so a brand tied to an inactive drug still counts.
	        selectQuery = "select brand_sheet_id,manufacturer from brand_sheet inner join drugs_sheet on drugs_sheet.drugs_name=brand_sheet.drugs_name where brand_sheet.status='yes' GROUP By manufacturer ORDER BY  manufacturer";
	        Log.e("Query", selectQuery);
	        SQLiteDatabase database = this.getWritableDatabase();
	        Cursor cursor = database.rawQuery(selectQuery, null);
	        if (cursor.moveToFirst()) {
	            do {
	                HashMap<String, String> map = new HashMap<String, String>();
	                map.put(cursor.getString(0), cursor.getString(1));
	                usersList.add(map);
	            } while (cursor.moveToNext());
	        }
	        database.close();
        } else if(catg_id.equals("biologics"))
        {
	        selectQuery = "select brand_sheet_id,manufacturer from brand_sheet inner join biologics_sheet on biologics_sheet.biologics_name=brand_sheet.drugs_name where brand_sheet.status='yes' GROUP By brand_sheet.manufacturer ORDER BY  manufacturer ";
	        Log.e("Query", selectQuery);
	        SQLiteDatabase database = this.getWritableDatabase();
	        Cursor cursor = database.rawQuery(selectQuery, null);
	        if (cursor.moveToFirst()) {
	            do {
	                HashMap<String, String> map = new HashMap<String, String>();
	                map.put(cursor.getString(0), cursor.getString(1));
	                usersList.add(map);
	            } while (cursor.moveToNext());
	        }
	        database.close();
        } else if(catg_id.equals("diagnostics"))
        {
	        // Diagnostics carry their own manufacturer column (index 5) and are not grouped, so a
	        // manufacturer with three active kits appears three times.
	        selectQuery = "SELECT  * FROM diagnostics_sheet WHERE status='yes' ORDER BY manufacturer ";
	        Log.e("Query", selectQuery);
	        SQLiteDatabase database = this.getWritableDatabase();
	        Cursor cursor = database.rawQuery(selectQuery, null);
	        if (cursor.moveToFirst()) {
	            do {
	                HashMap<String, String> map = new HashMap<String, String>();
	                map.put(cursor.getString(0), cursor.getString(5));
	                usersList.add(map);
	            } while (cursor.moveToNext());
	        }
	        database.close();
        } else if(catg_id.equals("nutrition"))
        {
	        // manufacturer is qualified with brand_sheet because nutrition_sheet has a
	        // manufacturer column too. The type filter applies to the joined nutrition row.
	        selectQuery = "select brand_sheet_id,brand_sheet.manufacturer from brand_sheet inner join nutrition_sheet on nutrition_sheet.brand_name=brand_sheet.drugs_name where brand_sheet.status='yes' AND type=? GROUP By brand_sheet.manufacturer ORDER BY  brand_sheet.manufacturer";
	        Log.e("Query", selectQuery);
	        SQLiteDatabase database = this.getWritableDatabase();
	        Cursor cursor = database.rawQuery(selectQuery, new String[] { nutrition_type });
	        if (cursor.moveToFirst()) {
	            do {
	                HashMap<String, String> map = new HashMap<String, String>();
	                map.put(cursor.getString(0), cursor.getString(1));
	                usersList.add(map);
	            } while (cursor.moveToNext());
	        }
	        database.close();
        }else if(catg_id.equals("systems"))
        {
			// Same system rule as get_medicine_name_for_search: "nosystem" and "Medicine List"
			// mean no system filter.
			if(!nutrition_type.equals("nosystem") && !nutrition_type.equals("Medicine List"))
			{
				selectQuery = "select brand_sheet_id,manufacturer from brand_sheet inner join drugs_sheet on drugs_sheet.drugs_name=brand_sheet.drugs_name where brand_sheet.status='yes' AND system=? GROUP By brand_sheet.manufacturer ORDER BY  manufacturer";
		        Log.e("Query", selectQuery);
		        SQLiteDatabase database = this.getWritableDatabase();
		        Cursor cursor = database.rawQuery(selectQuery, new String[] { nutrition_type });
		        if (cursor.moveToFirst()) {
		            do {
		                HashMap<String, String> map = new HashMap<String, String>();
		                map.put(cursor.getString(0), cursor.getString(1));
		                usersList.add(map);
		            } while (cursor.moveToNext());
		        }
		        database.close();
			} else {
				selectQuery = "select brand_sheet_id,manufacturer from brand_sheet inner join drugs_sheet on drugs_sheet.drugs_name=brand_sheet.drugs_name where brand_sheet.status='yes' GROUP By brand_sheet.manufacturer ORDER BY  manufacturer";
		        Log.e("Query", selectQuery);
		        SQLiteDatabase database = this.getWritableDatabase();
		        Cursor cursor = database.rawQuery(selectQuery, null);
		        if (cursor.moveToFirst()) {
		            do {
		                HashMap<String, String> map = new HashMap<String, String>();
		                map.put(cursor.getString(0), cursor.getString(1));
		                usersList.add(map);
		            } while (cursor.moveToNext());
		        }
		        database.close();
			}
        }else if(catg_id.equals("species"))
        {
	      	 // Same "table,species" parsing as above, with the same failure when the comma is
	      	 // missing.
	      	 String[] split_nutrition = nutrition_type.split(",");
	       	 String colmn_name = split_nutrition[1];
	       	 colmn_name = colmn_name.toLowerCase();
	       	 
	       	 
	       	 if(split_nutrition[0].equals("drugs"))
	       	 {
	       		// The spliced species column belongs to drugs_sheet, since brand_sheet has no
	       		// species columns, so manufacturers are kept only when a linked drug has text of
	       		// length two or more for that species.
	       		selectQuery = "select brand_sheet_id,manufacturer from brand_sheet inner join drugs_sheet on drugs_sheet.drugs_name=brand_sheet.drugs_name where brand_sheet.status='yes' AND  "+colmn_name+" IS NOT NULL   AND length( "+colmn_name+") > 1 GROUP By manufacturer ORDER BY  manufacturer";
		        Log.e("Query", selectQuery);
		        SQLiteDatabase database = this.getWritableDatabase();
		        Cursor cursor = database.rawQuery(selectQuery, null);
		        if (cursor.moveToFirst()) {
		            do {
		                HashMap<String, String> map = new HashMap<String, String>();
		                map.put(cursor.getString(0), cursor.getString(1));
		                usersList.add(map);
		            } while (cursor.moveToNext());
		        }
		        database.close();
	       	 } else
	       	 {
	       		selectQuery = "select brand_sheet_id,manufacturer from brand_sheet inner join biologics_sheet on biologics_sheet.biologics_name=brand_sheet.drugs_name where brand_sheet.status='yes'  AND  "+colmn_name+" IS NOT NULL   AND length( "+colmn_name+") > 1 GROUP By brand_sheet.manufacturer ORDER BY  manufacturer ";
		        Log.e("Query", selectQuery);
		        SQLiteDatabase database = this.getWritableDatabase();
		        Cursor cursor = database.rawQuery(selectQuery, null);
		        if (cursor.moveToFirst()) {
		            do {
		                HashMap<String, String> map = new HashMap<String, String>();
		                map.put(cursor.getString(0), cursor.getString(1));
		                usersList.add(map);
		            } while (cursor.moveToNext());
		        }
		        database.close();
	       	 }
        } else if(catg_id.equals("clinical_sign"))
        {
	        // No clinical-sign filter is applied here: it lists every active brand manufacturer
	        // linked to any biologics row, followed by those linked to any drug row, so one
	        // manufacturer can appear in both runs.
	        selectQuery = "select brand_sheet_id,manufacturer from brand_sheet inner join biologics_sheet on biologics_sheet.biologics_name=brand_sheet.drugs_name where brand_sheet.status='yes' GROUP By brand_sheet.manufacturer ORDER BY  manufacturer ";
	        Log.e("Query", selectQuery);
	        SQLiteDatabase database = this.getWritableDatabase();
	        Cursor cursor = database.rawQuery(selectQuery, null);
	        if (cursor.moveToFirst()) {
	            do {
	                HashMap<String, String> map = new HashMap<String, String>();
	                map.put(cursor.getString(0), cursor.getString(1));
	                usersList.add(map);
	            } while (cursor.moveToNext());
	        }
	        
	        selectQuery = "select brand_sheet_id,manufacturer from brand_sheet inner join drugs_sheet on drugs_sheet.drugs_name=brand_sheet.drugs_name where brand_sheet.status='yes' GROUP By manufacturer ORDER BY  manufacturer";
	        Log.e("Query", selectQuery);
	        cursor = database.rawQuery(selectQuery, null);
	        if (cursor.moveToFirst()) {
	            do {
	                HashMap<String, String> map = new HashMap<String, String>();
	                map.put(cursor.getString(0), cursor.getString(1));
	                usersList.add(map);
	            } while (cursor.moveToNext());
	        }
	        
	        database.close();
        }
        return usersList;
    }
    
    
    
    /**
     * Returns rows for the result list, each map holding auto_id, name and description.
     * keyword_medicine_name set to "no" lists everything in the category; any other value narrows
     * the results by an exact name, a system, or a clinical-sign substring. A catg_id with no
     * branch gives an empty list.
     */
    public ArrayList<HashMap<String, String>> get_medicine_list(String catg_id,String keyword_medicine_name, String nutrition_type) {
    	
        ArrayList<HashMap<String, String>> usersList = new ArrayList<HashMap<String, String>>();
        String selectQuery="";   
        // The literal "no" stands for "no keyword", so a record actually named "no" can never be
        // searched for by name.
        if(keyword_medicine_name.equals("no"))
        {
	        if(catg_id.equals("drugs"))
	        {
		        selectQuery = "SELECT  * FROM drugs_sheet WHERE status='yes' order by drugs_name ";
		        Log.e("Query", selectQuery);
		        SQLiteDatabase database = this.getWritableDatabase();
		        Cursor cursor = database.rawQuery(selectQuery, null);
		        if (cursor.moveToFirst()) {
		            do {
		                HashMap<String, String> map = new HashMap<String, String>();
		                map.put("auto_id", cursor.getString(0));
		                map.put("name", cursor.getString(1));
		                // Index 24 is the drug description; the biologics, diagnostics and
		                // nutrition branches use 20, 8 and 21 for the same field.
		                map.put("description", cursor.getString(24));
		                usersList.add(map);
		            } while (cursor.moveToNext());
		        }
		        database.close();
	        } else if(catg_id.equals("biologics"))
	        {
		        selectQuery = "SELECT  * FROM biologics_sheet WHERE status='yes' ORDER BY biologics_name ";
		        Log.e("Query", selectQuery);
		        SQLiteDatabase database = this.getWritableDatabase();
		        Cursor cursor = database.rawQuery(selectQuery, null);
		        if (cursor.moveToFirst()) {
		            do {
		                HashMap<String, String> map = new HashMap<String, String>();
		                map.put("auto_id", cursor.getString(0));
		                map.put("name", cursor.getString(1));
		                map.put("description", cursor.getString(20));
		                usersList.add(map);
		            } while (cursor.moveToNext());
		        }
		        database.close();
	        } else if(catg_id.equals("diagnostics"))
	        {
		        selectQuery = "SELECT  * FROM diagnostics_sheet WHERE status='yes' ORDER BY dianostic_kit ";
		        Log.e("Query", selectQuery);
		        SQLiteDatabase database = this.getWritableDatabase();
		        Cursor cursor = database.rawQuery(selectQuery, null);
		        if (cursor.moveToFirst()) {
		            do {
		                HashMap<String, String> map = new HashMap<String, String>();
		                map.put("auto_id", cursor.getString(0));
		                map.put("name", cursor.getString(1));
		                map.put("description", cursor.getString(8));
		                usersList.add(map);
		            } while (cursor.moveToNext());
		        }
		        database.close();
	        }else if(catg_id.equals("nutrition"))
	        {
		        selectQuery = "SELECT  * FROM nutrition_sheet WHERE status='yes' AND type=? ORDER BY pharmacological_effect ";
		        Log.e("Query", selectQuery);
		        SQLiteDatabase database = this.getWritableDatabase();
		        Cursor cursor = database.rawQuery(selectQuery, new String[] { nutrition_type });
		        if (cursor.moveToFirst()) {
		            do {
		                HashMap<String, String> map = new HashMap<String, String>();
		                map.put("auto_id", cursor.getString(0));
		                map.put("name", cursor.getString(1));
		                map.put("description", cursor.getString(21));
		                usersList.add(map);
		            } while (cursor.moveToNext());
		        }
		        database.close();
	        }else if(catg_id.equals("species"))
	        {
		      	 // Same "table,species" parsing as in the suggestion methods; nutrition_type must
		      	 // contain a comma.
		      	 String[] split_nutrition = nutrition_type.split(",");
		       	 String colmn_name = split_nutrition[1];
		       	 colmn_name = colmn_name.toLowerCase();
		       	 
		       	 
		       	 if(split_nutrition[0].equals("drugs"))
		       	 {
			       	 selectQuery = "SELECT  * FROM drugs_sheet WHERE status='yes' AND  "+colmn_name+" IS NOT NULL  AND length( "+colmn_name+") > 1  ORDER BY drugs_name ";
			        Log.e("Query", selectQuery);
			        SQLiteDatabase database = this.getWritableDatabase();
			        Cursor cursor = database.rawQuery(selectQuery, null);
			        if (cursor.moveToFirst()) {
			            do {
			                HashMap<String, String> map = new HashMap<String, String>();
			                map.put("auto_id", cursor.getString(0));
			                map.put("name", cursor.getString(1));
			                map.put("description", cursor.getString(24));
			                usersList.add(map);
			            } while (cursor.moveToNext());
			        }
			        database.close();
		       	 } else
		       	 {
		       		 selectQuery = "SELECT  * FROM biologics_sheet WHERE status='yes' AND  "+colmn_name+" IS NOT NULL   AND length( "+colmn_name+") > 1   ORDER BY biologics_name ";
				        Log.e("Query", selectQuery);
				        SQLiteDatabase database = this.getWritableDatabase();
				        Cursor cursor = database.rawQuery(selectQuery, null);
				        if (cursor.moveToFirst()) {
				            do {
				                HashMap<String, String> map = new HashMap<String, String>();
				                map.put("auto_id", cursor.getString(0));
				                map.put("name", cursor.getString(1));
				                map.put("description", cursor.getString(20));
				                usersList.add(map);
				            } while (cursor.moveToNext());
				        }
				        database.close();
		       	 }
	        }else if(catg_id.equals("systems"))
	        {
				
				// With "nosystem" each distinct system becomes one entry whose name is the system
				// (column 2), and whose auto_id and description come from one drug in that system.
				if(nutrition_type.equals("nosystem"))
				{
			        selectQuery = "SELECT  * FROM drugs_sheet WHERE status='yes' AND system is not null GROUP BY system ORDER BY system";
			        Log.e("Query", selectQuery);
			        SQLiteDatabase database = this.getWritableDatabase();
			        Cursor cursor = database.rawQuery(selectQuery, null);
			        if (cursor.moveToFirst()) {
			            do {
			                HashMap<String, String> map = new HashMap<String, String>();
			                map.put("auto_id", cursor.getString(0));
			                map.put("name", cursor.getString(2));
			                map.put("description", cursor.getString(24));
			                usersList.add(map);
			            } while (cursor.moveToNext());
			        }
			        database.close();
				} else
				{
			        // Any other value, including "Medicine List", is matched literally against the
			        // system column, unlike the suggestion methods, which treat "Medicine List"
			        // like "nosystem".
			        selectQuery = "SELECT  * FROM drugs_sheet WHERE status='yes' AND system=? ORDER BY drugs_name";
			        Log.e("Query", selectQuery);
			        SQLiteDatabase database = this.getWritableDatabase();
			        Cursor cursor = database.rawQuery(selectQuery, new String[] { nutrition_type });
			        if (cursor.moveToFirst()) {
			            do {
			                HashMap<String, String> map = new HashMap<String, String>();
			                map.put("auto_id", cursor.getString(0));
			                map.put("name", cursor.getString(1));
			                map.put("description", cursor.getString(24));
			                usersList.add(map);
			            } while (cursor.moveToNext());
			        }
			        database.close();
				}
	        }  else if(catg_id.equals("clinical_sign"))
	        {
				usersList.clear();
		        selectQuery = "SELECT  * FROM biologics_sheet WHERE status='yes' ORDER BY biologics_name";
		        Log.e("Query", selectQuery);
		        SQLiteDatabase database = this.getWritableDatabase();
		        Cursor cursor = database.rawQuery(selectQuery, null);
		        if (cursor.moveToFirst()) {
		            do {
		                HashMap<String, String> map = new HashMap<String, String>();
		                // A suffix naming the source table is added to the id, for example
		                // biologics id 7 becomes "7_biologics_sheet", because both tables number
		                // their own rows and the same id can occur in each. A row whose id column
		                // is NULL would make getString return null and concat throw.
		                String temp_auto_id = cursor.getString(0).concat("_").concat("biologics_sheet");
		                map.put("auto_id", temp_auto_id);
		                map.put("name", cursor.getString(1));
		                map.put("description", cursor.getString(20));
		                usersList.add(map);
		            } while (cursor.moveToNext());
		        }
		        
		        // Drug rows are appended after all biologics rows, so each source keeps its own
		        // name order instead of being merged.
		        selectQuery = "SELECT  * FROM drugs_sheet WHERE status='yes' ORDER BY drugs_name";
		        Log.e("Query", selectQuery);
		        cursor = database.rawQuery(selectQuery, null);
		        if (cursor.moveToFirst()) {
		            do {
		                HashMap<String, String> map = new HashMap<String, String>();
		                String temp_auto_id = cursor.getString(0).concat("_").concat("drugs_sheet");
		                map.put("auto_id", temp_auto_id);
		                map.put("name", cursor.getString(1));
		                map.put("description", cursor.getString(24));
		                usersList.add(map);
		            } while (cursor.moveToNext());
		        }
		        Log.e("usersList", usersList.toString());
		        
		        database.close();
	        } 
        }
        else
        {
	        // In the keyword branch the trimmed keyword is bound and compared for exact equality,
	        // so case and inner spacing must match the stored name.
	        if(catg_id.equals("drugs"))
	        {
		        selectQuery = "SELECT  * FROM drugs_sheet WHERE status='yes' AND drugs_name=? ORDER BY drugs_name ";
		        Log.e("Query", selectQuery);
		        SQLiteDatabase database = this.getWritableDatabase();
		        Cursor cursor = database.rawQuery(selectQuery, new String[] { keyword_medicine_name.trim() });
		        if (cursor.moveToFirst()) {
		            do {
		                HashMap<String, String> map = new HashMap<String, String>();
		                map.put("auto_id", cursor.getString(0));
		                map.put("name", cursor.getString(1));
		                map.put("description", cursor.getString(24));
		                usersList.add(map);
		            } while (cursor.moveToNext());
		        }
		        database.close();
	        } else if(catg_id.equals("biologics"))
	        {
		        selectQuery = "SELECT  * FROM biologics_sheet WHERE status='yes' AND biologics_name=? ORDER BY biologics_name ";
		        Log.e("Query", selectQuery);
		        SQLiteDatabase database = this.getWritableDatabase();
		        Cursor cursor = database.rawQuery(selectQuery, new String[] { keyword_medicine_name.trim() });
		        if (cursor.moveToFirst()) {
		            do {
		                HashMap<String, String> map = new HashMap<String, String>();
		                map.put("auto_id", cursor.getString(0));
		                map.put("name", cursor.getString(1));
		                map.put("description", cursor.getString(20));
		                usersList.add(map);
		            } while (cursor.moveToNext());
		        }
		        database.close();
	        } else if(catg_id.equals("diagnostics"))
	        {
		        selectQuery = "SELECT  * FROM diagnostics_sheet WHERE status='yes' AND dianostic_kit=? ORDER BY dianostic_kit ";
		        Log.e("Query", selectQuery);
		        SQLiteDatabase database = this.getWritableDatabase();
		        Cursor cursor = database.rawQuery(selectQuery, new String[] { keyword_medicine_name.trim() });
		        if (cursor.moveToFirst()) {
		            do {
		                HashMap<String, String> map = new HashMap<String, String>();
		                map.put("auto_id", cursor.getString(0));
		                map.put("name", cursor.getString(1));
		                map.put("description", cursor.getString(8));
		                usersList.add(map);
		            } while (cursor.moveToNext());
		        }
		        database.close();
	        }else if(catg_id.equals("nutrition"))
	        {
		        // Placeholders are bound in the order of the array: the keyword fills brand_name
		        // and nutrition_type fills type.
		        selectQuery = "SELECT  * FROM nutrition_sheet WHERE status='yes' AND brand_name=? AND type=?  ORDER BY brand_name ";
		        Log.e("Query", selectQuery);
		        SQLiteDatabase database = this.getWritableDatabase();
		        Cursor cursor = database.rawQuery(selectQuery, new String[] { keyword_medicine_name.trim(), nutrition_type });
		        if (cursor.moveToFirst()) {
		            do {
		                HashMap<String, String> map = new HashMap<String, String>();
		                map.put("auto_id", cursor.getString(0));
		                map.put("name", cursor.getString(1));
		                map.put("description", cursor.getString(21));
		                usersList.add(map);
		            } while (cursor.moveToNext());
		        }
		        database.close();
	        }else if(catg_id.equals("species"))
	        {
		      	 String[] split_nutrition = nutrition_type.split(",");
		       	 String colmn_name = split_nutrition[1];
		       	 colmn_name = colmn_name.toLowerCase();
		       	 
		       	 
		       	 if(split_nutrition[0].equals("drugs"))
		       	 {
			       	 // Combines the species filter with an exact drug name, so a named drug with
			       	 // no text for that species returns nothing.
			       	 selectQuery = "SELECT  * FROM drugs_sheet WHERE status='yes' AND  "+colmn_name+" IS NOT NULL   AND length( "+colmn_name+") > 1  AND drugs_name=? ORDER BY drugs_name ";
			        Log.e("Query", selectQuery);
			        SQLiteDatabase database = this.getWritableDatabase();
			        Cursor cursor = database.rawQuery(selectQuery, new String[] { keyword_medicine_name.trim() });
			        if (cursor.moveToFirst()) {
			            do {
			                HashMap<String, String> map = new HashMap<String, String>();
			                map.put("auto_id", cursor.getString(0));
			                map.put("name", cursor.getString(1));
			                map.put("description", cursor.getString(24));
			                usersList.add(map);
			            } while (cursor.moveToNext());
			        }
			        database.close();
		       	 } else
		       	 {
		       		 selectQuery = "SELECT  * FROM biologics_sheet WHERE status='yes' AND  "+colmn_name+" IS NOT NULL   AND length( "+colmn_name+") > 1 AND biologics_name=? ORDER BY biologics_name ";
				        Log.e("Query", selectQuery);
				        SQLiteDatabase database = this.getWritableDatabase();
				        Cursor cursor = database.rawQuery(selectQuery, new String[] { keyword_medicine_name.trim() });
				        if (cursor.moveToFirst()) {
				            do {
				                HashMap<String, String> map = new HashMap<String, String>();
				                map.put("auto_id", cursor.getString(0));
				                map.put("name", cursor.getString(1));
				                map.put("description", cursor.getString(20));
				                usersList.add(map);
				            } while (cursor.moveToNext());
				        }
				        database.close();
		       	 }
	        }else if(catg_id.equals("systems"))
	        {
				// Here the keyword is taken as a system name, and GROUP BY system collapses the
				// matches to at most one entry, named by the system itself.
				if(nutrition_type.equals("nosystem"))
				{
			        selectQuery = "SELECT  * FROM drugs_sheet WHERE status='yes'  AND system=? GROUP By system ORDER BY drugs_name";
			        Log.e("Query", selectQuery);
			        SQLiteDatabase database = this.getWritableDatabase();
			        Cursor cursor = database.rawQuery(selectQuery, new String[] { keyword_medicine_name.trim() });
			        if (cursor.moveToFirst()) {
			            do {
			                HashMap<String, String> map = new HashMap<String, String>();
			                map.put("auto_id", cursor.getString(0));
			                map.put("name", cursor.getString(2));
			                map.put("description", cursor.getString(24));
			                usersList.add(map);
			            } while (cursor.moveToNext());
			        }
			        database.close();
				} else
				{
			        // Otherwise the keyword is matched as a drug name, and the system held in
			        // nutrition_type is not used to filter.
			        selectQuery = "SELECT  * FROM drugs_sheet WHERE status='yes'  AND drugs_name=? ORDER BY drugs_name";
			        Log.e("Query", selectQuery);
			        SQLiteDatabase database = this.getWritableDatabase();
			        Cursor cursor = database.rawQuery(selectQuery, new String[] { keyword_medicine_name.trim() });
			        if (cursor.moveToFirst()) {
			            do {
			                HashMap<String, String> map = new HashMap<String, String>();
			                map.put("auto_id", cursor.getString(0));
			                map.put("name", cursor.getString(1));
			                map.put("description", cursor.getString(24));
			                usersList.add(map);
			            } while (cursor.moveToNext());
			        }
			        database.close();
				}
	        }else if(catg_id.equals("clinical_sign"))
	        {
		        // The keyword is wrapped in % on both sides, so "fever" matches "high fever,
		        // cough". SQLite LIKE ignores ASCII case by default, and any % or _ typed in the
		        // keyword also acts as a wildcard.
		        selectQuery = "SELECT  * FROM biologics_sheet WHERE status='yes' AND indication_clinical_signs LIKE ? ORDER BY biologics_name";
		        Log.e("Query", selectQuery);
		        SQLiteDatabase database = this.getWritableDatabase();
		        Cursor cursor = database.rawQuery(selectQuery, new String[] { "%" + keyword_medicine_name.trim() + "%" });
		        if (cursor.moveToFirst()) {
		            do {
		                HashMap<String, String> map = new HashMap<String, String>();
		                String temp_auto_id = cursor.getString(0).concat("_").concat("biologics_sheet");
		                map.put("auto_id", temp_auto_id);
		                map.put("name", cursor.getString(1));
		                map.put("description", cursor.getString(20));
		                usersList.add(map);
		            } while (cursor.moveToNext());
		        }
		        
		        // Drug indications are searched with the same pattern and appended after the
		        // biologics matches, using the same table-suffixed ids.
		        selectQuery = "SELECT  * FROM drugs_sheet WHERE status='yes' AND indication LIKE ? ORDER BY drugs_name ";
		        Log.e("Query", selectQuery);
		        cursor = database.rawQuery(selectQuery, new String[] { "%" + keyword_medicine_name.trim() + "%" });
		        if (cursor.moveToFirst()) {
		            do {
		                HashMap<String, String> map = new HashMap<String, String>();
		                String temp_auto_id = cursor.getString(0).concat("_").concat("drugs_sheet");
		                map.put("auto_id", temp_auto_id);
		                map.put("name", cursor.getString(1));
		                map.put("description", cursor.getString(24));
		                usersList.add(map);
		            } while (cursor.moveToNext());
		        }
		        database.close();
	        }
        }
         return usersList;
    }
    
    /**
     * Lists records linked through brand_sheet to one manufacturer, with maps shaped as in
     * get_medicine_list. The inner join produces one result per matching brand row, so a drug with
     * two brands from the same manufacturer appears twice.
     */
    public ArrayList<HashMap<String, String>> get_medicine_list_based_manufct(String catg_id,String keyword_manfct_name, String nutrition_type) {
        ArrayList<HashMap<String, String>> usersList = new ArrayList<HashMap<String, String>>();
        String selectQuery="";  
        if(catg_id.equals("drugs"))
        {
	        // SELECT * over the join lists the drugs_sheet columns first, so indices 0, 1 and 24
	        // still refer to the drug's id, name and description.
	        selectQuery = "SELECT  * FROM drugs_sheet INNER JOIN brand_sheet on brand_sheet.drugs_name=drugs_sheet.drugs_name WHERE drugs_sheet.status='yes' AND brand_sheet.manufacturer=? ORDER BY drugs_name ";
	        Log.e("Query", selectQuery);
	        SQLiteDatabase database = this.getWritableDatabase();
	        Cursor cursor = database.rawQuery(selectQuery, new String[] { keyword_manfct_name.trim() });
	        if (cursor.moveToFirst()) {
	            do {
	                HashMap<String, String> map = new HashMap<String, String>();
	                map.put("auto_id", cursor.getString(0));
	                map.put("name", cursor.getString(1));
	                map.put("description", cursor.getString(24));
	                usersList.add(map);
	            } while (cursor.moveToNext());
	        }
	        database.close();
        } else if(catg_id.equals("biologics"))
        {
	        selectQuery = "SELECT  * FROM biologics_sheet INNER JOIN brand_sheet on brand_sheet.drugs_name=biologics_sheet.biologics_name WHERE biologics_sheet.status='yes' AND brand_sheet.manufacturer=? ORDER BY biologics_name ";
	        Log.e("Query", selectQuery);
	        SQLiteDatabase database = this.getWritableDatabase();
	        Cursor cursor = database.rawQuery(selectQuery, new String[] { keyword_manfct_name.trim() });
	        if (cursor.moveToFirst()) {
	            do {
	                HashMap<String, String> map = new HashMap<String, String>();
	                map.put("auto_id", cursor.getString(0));
	                map.put("name", cursor.getString(1));
	                map.put("description", cursor.getString(20));
	                usersList.add(map);
	            } while (cursor.moveToNext());
	        }
	        database.close();
        } else if(catg_id.equals("diagnostics"))
        {
	        // Diagnostics need no join; the kit's own manufacturer column is compared with the
	        // trimmed name.
	        selectQuery = "SELECT  * FROM diagnostics_sheet WHERE status='yes' AND manufacturer=? ORDER BY dianostic_kit ";
	        Log.e("Query", selectQuery);
	        SQLiteDatabase database = this.getWritableDatabase();
	        Cursor cursor = database.rawQuery(selectQuery, new String[] { keyword_manfct_name.trim() });
	        if (cursor.moveToFirst()) {
	            do {
	                HashMap<String, String> map = new HashMap<String, String>();
	                map.put("auto_id", cursor.getString(0));
	                map.put("name", cursor.getString(1));
	                map.put("description", cursor.getString(8));
	                usersList.add(map);
	            } while (cursor.moveToNext());
	        }
	        database.close();
        }else if(catg_id.equals("nutrition"))
        {
	        // The bind array order, type then manufacturer, matches the order of the two
	        // placeholders in the SQL.
	        selectQuery = "SELECT  * FROM nutrition_sheet INNER JOIN brand_sheet on brand_sheet.drugs_name=nutrition_sheet.brand_name WHERE nutrition_sheet.status='yes' AND type=? AND brand_sheet.manufacturer=? ORDER BY brand_name ";
	        Log.e("Query", selectQuery);
	        SQLiteDatabase database = this.getWritableDatabase();
	        Cursor cursor = database.rawQuery(selectQuery, new String[] { nutrition_type, keyword_manfct_name.trim() });
	        if (cursor.moveToFirst()) {
	            do {
	                HashMap<String, String> map = new HashMap<String, String>();
	                map.put("auto_id", cursor.getString(0));
	                map.put("name", cursor.getString(1));
	                map.put("description", cursor.getString(21));
	                usersList.add(map);
	            } while (cursor.moveToNext());
	        }
	        database.close();
        }else if(catg_id.equals("species"))
        {
	      	 String[] split_nutrition = nutrition_type.split(",");
	       	 String colmn_name = split_nutrition[1];
	       	 colmn_name = colmn_name.toLowerCase();
	       	 
	       	 
	       	 if(split_nutrition[0].equals("drugs"))
	       	 {
	       		// Unlike the name and suggestion searches, this species filter only tests IS NOT
	       		// NULL, so a one-character or empty species value still qualifies.
	       		selectQuery = "SELECT  * FROM drugs_sheet INNER JOIN brand_sheet on brand_sheet.drugs_name=drugs_sheet.drugs_name WHERE drugs_sheet.status='yes' AND brand_sheet.manufacturer=? AND "+colmn_name+" is not null ORDER BY drugs_name ";
		        Log.e("Query", selectQuery);
		        SQLiteDatabase database = this.getWritableDatabase();
		        Cursor cursor = database.rawQuery(selectQuery, new String[] { keyword_manfct_name.trim() });
		        if (cursor.moveToFirst()) {
		            do {
		                HashMap<String, String> map = new HashMap<String, String>();
		                map.put("auto_id", cursor.getString(0));
		                map.put("name", cursor.getString(1));
		                map.put("description", cursor.getString(24));
		                usersList.add(map);
		            } while (cursor.moveToNext());
		        }
		        database.close();
	       	 } else
	       	 {
	       		selectQuery = "SELECT  * FROM biologics_sheet INNER JOIN brand_sheet on brand_sheet.drugs_name=biologics_sheet.biologics_name WHERE biologics_sheet.status='yes' AND brand_sheet.manufacturer=? AND "+colmn_name+" is not null ORDER BY biologics_name ";
		        Log.e("Query", selectQuery);
		        SQLiteDatabase database = this.getWritableDatabase();
		        Cursor cursor = database.rawQuery(selectQuery, new String[] { keyword_manfct_name.trim() });
		        if (cursor.moveToFirst()) {
		            do {
		                HashMap<String, String> map = new HashMap<String, String>();
		                map.put("auto_id", cursor.getString(0));
		                map.put("name", cursor.getString(1));
		                map.put("description", cursor.getString(20));
		                usersList.add(map);
		            } while (cursor.moveToNext());
		        }
		        database.close();
	       	 }
        }else if(catg_id.equals("systems"))
        {
			// For "nosystem" every drug of the manufacturer is listed, but name is taken from
			// column 2, so each entry shows its system rather than the drug name.
			if(nutrition_type.equals("nosystem"))
			{
		        selectQuery = "SELECT  * FROM drugs_sheet INNER JOIN brand_sheet on brand_sheet.drugs_name=drugs_sheet.drugs_name WHERE drugs_sheet.status='yes' AND brand_sheet.manufacturer=? ORDER BY drugs_name ";
		        Log.e("Query", selectQuery);
		        SQLiteDatabase database = this.getWritableDatabase();
		        Cursor cursor = database.rawQuery(selectQuery, new String[] { keyword_manfct_name.trim() });
		        if (cursor.moveToFirst()) {
		            do {
		                HashMap<String, String> map = new HashMap<String, String>();
		                map.put("auto_id", cursor.getString(0));
		                map.put("name", cursor.getString(2));
		                map.put("description", cursor.getString(24));
		                usersList.add(map);
		            } while (cursor.moveToNext());
		        }
		        database.close();
			} else
			{
		        // With a system given, rows are grouped by system, so the manufacturer's drugs
		        // collapse to one entry per system. The system string itself is not used as a
		        // filter.
		        selectQuery = "SELECT  * FROM drugs_sheet INNER JOIN brand_sheet on brand_sheet.drugs_name=drugs_sheet.drugs_name WHERE drugs_sheet.status='yes' AND brand_sheet.manufacturer=? GROUP by system ORDER BY drugs_name ";
		        Log.e("Query", selectQuery);
		        SQLiteDatabase database = this.getWritableDatabase();
		        Cursor cursor = database.rawQuery(selectQuery, new String[] { keyword_manfct_name.trim() });
		        if (cursor.moveToFirst()) {
		            do {
		                HashMap<String, String> map = new HashMap<String, String>();
		                map.put("auto_id", cursor.getString(0));
		                map.put("name", cursor.getString(2));
		                map.put("description", cursor.getString(24));
		                usersList.add(map);
		            } while (cursor.moveToNext());
		        }
		        database.close();
			}
        }else if(catg_id.equals("clinical_sign"))
        {
	        // No clinical-sign filter applies here; biologics and drug rows of the manufacturer
	        // are listed, with the same table-suffixed ids as get_medicine_list.
	        selectQuery = "SELECT  * FROM biologics_sheet INNER JOIN brand_sheet on brand_sheet.drugs_name=biologics_sheet.biologics_name WHERE biologics_sheet.status='yes' AND brand_sheet.manufacturer=? ORDER BY biologics_name ";
	        Log.e("Query", selectQuery);
	        SQLiteDatabase database = this.getWritableDatabase();
	        Cursor cursor = database.rawQuery(selectQuery, new String[] { keyword_manfct_name.trim() });
	        if (cursor.moveToFirst()) {
	            do {
	                HashMap<String, String> map = new HashMap<String, String>();
	                String temp_auto_id = cursor.getString(0).concat("_").concat("biologics_sheet");
	                map.put("auto_id", temp_auto_id);
	                map.put("name", cursor.getString(1));
	                map.put("description", cursor.getString(20));
	                usersList.add(map);
	            } while (cursor.moveToNext());
	        }
	        
	        selectQuery = "SELECT  * FROM drugs_sheet INNER JOIN brand_sheet on brand_sheet.drugs_name=drugs_sheet.drugs_name WHERE drugs_sheet.status='yes' AND brand_sheet.manufacturer=? ORDER BY drugs_name ";
	        Log.e("Query", selectQuery);
	        cursor = database.rawQuery(selectQuery, new String[] { keyword_manfct_name.trim() });
	        if (cursor.moveToFirst()) {
	            do {
	                HashMap<String, String> map = new HashMap<String, String>();
	                String temp_auto_id = cursor.getString(0).concat("_").concat("drugs_sheet");
	                map.put("auto_id", temp_auto_id);
	                map.put("name", cursor.getString(1));
	                map.put("description", cursor.getString(24));
	                usersList.add(map);
	            } while (cursor.moveToNext());
	        }
	        database.close();
        }
        return usersList;
    }
    
    /**
     * Returns one entry per stored expiry date that is today or later, so an empty list means no
     * stamp was ever stored or all stored stamps have passed.
     */
    public ArrayList<HashMap<String, String>> check_login_timeout() {
        ArrayList<HashMap<String, String>> usersList = new ArrayList<HashMap<String, String>>();
        
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");   
		Calendar c = Calendar.getInstance(); 
        
        // Today's date is formatted with the same zero-padded pattern as set_checklimittimeout and
        // compared as text, and >= keeps the expiry day itself as still valid.
        String selectQuery = "SELECT  * FROM checktimeout WHERE curdate >= '"+dateFormat.format(c.getTime())+"' ";
        Log.e("Query", selectQuery);
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("checktimeout_id", cursor.getString(0));
                usersList.add(map);
            } while (cursor.moveToNext());
        }
        database.close();
        return usersList;
    }
    
    /**
     * Returns the ids of active popup adverts whose to_date is today or later. from_date is not
     * consulted, so an advert is returned before its start date as well.
     */
    public ArrayList<HashMap<String, String>> check_popup_advt() {
        ArrayList<HashMap<String, String>> usersList = new ArrayList<HashMap<String, String>>();
        
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");   
		Calendar c = Calendar.getInstance(); 
		
        
        // The comparison is on text: a to_date stored with a time after today's date, such as
        // today's date followed by " 10:00", is longer with the same prefix, so it sorts after the
        // bare date and still qualifies.
        String selectQuery = "SELECT  * FROM advt WHERE ad_type='popup' and to_date >='"+dateFormat.format(c.getTime())+"' and status='yes' ";
        Log.e("Query", selectQuery);
        Log.e("Query", selectQuery);
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("ad_id", cursor.getString(0));
                usersList.add(map);
            } while (cursor.moveToNext());
        }
        database.close();
        return usersList;
    }

    /**
     * Returns the email_id of every active login, one map each. Duplicate rows give duplicate
     * entries.
     */
    public ArrayList<HashMap<String, String>> get_email_id() {
        ArrayList<HashMap<String, String>> usersList = new ArrayList<HashMap<String, String>>();
        
        String selectQuery = "SELECT  email_id FROM member_login WHERE status='yes' ";
        Log.e("Query get_email_id", selectQuery);
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("email_id", cursor.getString(0));
                Log.e("Query get_email_id",cursor.getString(0));
                usersList.add(map);
            } while (cursor.moveToNext());
        }
        database.close();
        return usersList;
    }
    
    /**
     * Matches one identifier against both the email_id and phone columns, together with the
     * password as stored text. On a match it returns member_login_id, member_type and, under the
     * key member_expert_type, the expert_status column (index 8). An empty list means no active
     * row matched.
     */
    public ArrayList<HashMap<String, String>> check_login( String email_id, String password) {
        ArrayList<HashMap<String, String>> usersList = new ArrayList<HashMap<String, String>>();
        
        String selectQuery = "SELECT  * FROM member_login WHERE ( email_id=? OR phone=? )  AND password=? AND status='yes' ";
        // The same trimmed identifier is bound twice to fill the two placeholders. The password is
        // trimmed as well, so leading or trailing spaces typed by the user are ignored.
        String[] selectArgs = new String[] { email_id.trim(), email_id.trim(), password.trim() };
        Log.e("Query", selectQuery);
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, selectArgs);
        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("member_login_id", cursor.getString(0));
                map.put("member_type", cursor.getString(3));
                map.put("member_expert_type", cursor.getString(8));
                usersList.add(map);
            } while (cursor.moveToNext());
        }
        database.close();
        return usersList;
    }
    
    
    /**
     * Returns one {"available": "yes"} entry for each active login whose email or phone equals the
     * trimmed value, so a non-empty list means the identifier is already in use.
     */
    public ArrayList<HashMap<String, String>> check_login_usename_available( String email_id) {
        ArrayList<HashMap<String, String>> usersList = new ArrayList<HashMap<String, String>>();
        
        
        String selectQuery = "SELECT  * FROM member_login WHERE ( email_id=? OR phone=? )   AND status='yes' ";
        String[] selectArgs = new String[] { email_id.trim(), email_id.trim() };
        Log.e("Query", selectQuery);
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, selectArgs);
        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("available", "yes");
                usersList.add(map);
            } while (cursor.moveToNext());
        }
        database.close();
        return usersList;
    }
    
    /**
     * Points the selection at a new record by overwriting auto_id in every status 'yes' row of
     * medicine_auto_id. If no such row exists, the UPDATE changes nothing and raises no error, so
     * insert_medicine_auto_id has to have run first.
     */
    public void insert_medicine_auto_id_dynamic(String auto_id) {
    	
    
        SQLiteDatabase database = this.getWritableDatabase();
    	
        String query = "UPDATE medicine_auto_id SET auto_id=? WHERE status='yes' ";
	    database.execSQL(query, new Object[] { auto_id });
	    
        database.close();
        Log.e("list medicine auto id store success", "1");
    }
    
    // Reads the currently selected medicine id, then fetches one column of that record.
    public ArrayList<HashMap<String, String>> get_db_colum_data(String column_name, String table_name, String auto_id_check) {
        // The two lookups each open their own connection by file path, separate from the helper's,
        // and each is wrapped in its own try block, so a failure in the first still lets the
        // second run.
        ArrayList<HashMap<String, String>> usersList = new ArrayList<HashMap<String, String>>();
        
        
    	// Starts empty; if the first query finds no row or throws, this starting value is what
    	// gets bound in the second query.
    	String auto_id="";
		try {

            String selectQuery = "SELECT * FROM medicine_auto_id WHERE status='yes' ";
            Log.e("Query", selectQuery);
            // Opens the same path string the constructor passes to the helper, but as a new
            // connection that is closed at the end of this block.
            SQLiteDatabase db = SQLiteDatabase.openDatabase("/data/data/com.fendanix/databases/qvdi_db.db", null, SQLiteDatabase.OPEN_READWRITE);  
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    // The loop overwrites auto_id on every row, so when several status 'yes' rows
                    // exist, the last one the cursor returns wins. Column 1 is auto_id.
                    auto_id = cursor.getString(1);
                } while (cursor.moveToNext());
            }
            db.close();
            
		
		} catch (Exception e) {
			Log.e("get value from insert medicine auto id", e.toString());
		}  


		try {
	        // The column, table and id-column names are spliced into the SQL text and only the id
	        // is bound. For example, ("moa", "drugs_sheet", "drugs_sheet_id") builds SELECT moa
	        // FROM drugs_sheet WHERE drugs_sheet_id=?. Any name that is not a real identifier
	        // makes rawQuery throw, and this method then returns an empty list.
	        String selectQuery = "SELECT "+column_name+" FROM "+table_name+"  WHERE "+auto_id_check+"=? ";
	        Log.e("Query", selectQuery);
	        SQLiteDatabase db = SQLiteDatabase.openDatabase("/data/data/com.fendanix/databases/qvdi_db.db", null, SQLiteDatabase.OPEN_READWRITE);  
	        Cursor cursor = db.rawQuery(selectQuery, new String[] { auto_id });
	        if (cursor.moveToFirst()) {
	            do {
	            	HashMap<String, String> map = new HashMap<String, String>();
	                
	                // Each matching row adds one entry, and since ids are not unique, several
	                // entries can come back for one id.
	                map.put("colm_data", cursor.getString(0));
	                Log.e("colm_data dose", cursor.getString(0));
	                
	                usersList.add(map);
	            } while (cursor.moveToNext());
	        }
	        db.close();
	        Log.e("function called end ", "function called end ");
		} catch (Exception e) {
			// Any exception is logged and swallowed, so the caller receives an empty or partly
			// filled list rather than an error.
			Log.e("e", e.toString());
		}

        
        
        return usersList;
    }
    

    /**
     * Copies the advert map into a row. check_popup_advt compares to_date as text with a
     * yyyy-MM-dd string, so dates stored in another layout would compare wrongly.
     */
    public void insert_advt(HashMap<String, String> queryValues) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
         Log.e("image path", queryValues.toString());
        values.put("ad_id", queryValues.get("ad_id"));
        values.put("image_path", queryValues.get("image_path"));
        values.put("ad_type", queryValues.get("ad_type"));
        values.put("from_date", queryValues.get("from_date"));
        values.put("to_date", queryValues.get("to_date"));
        values.put("status", queryValues.get("status"));
        values.put("cur_date", queryValues.get("cur_date"));
        database.insert("advt", null, values);
        database.close();
    }
    
    /**
     * Looks up the display name of one record by its id. Each of the four sheet tables has its own
     * name column and its own id column, chosen here from table_name. Any other table_name leaves
     * selectQuery empty, and no name is returned.
     */
    public ArrayList<HashMap<String, String>> get_medicine_name(String table_auto_id, String table_name) {
        ArrayList<HashMap<String, String>> usersList = new ArrayList<HashMap<String, String>>();

		try {
	        String selectQuery = "";
	        if(table_name.equals("drugs_sheet"))
	        {
	        	selectQuery = "SELECT drugs_name FROM drugs_sheet WHERE drugs_sheet_id=?";
	        } 
	        else if(table_name.equals("biologics_sheet"))
	        {
	        	selectQuery = "SELECT biologics_name FROM biologics_sheet WHERE biologics_sheet_id=?";
	        } 
	        else if(table_name.equals("diagnostics_sheet"))
	        {
	        	selectQuery = "SELECT dianostic_kit FROM diagnostics_sheet WHERE diagnostics_id=?";
	        } 
	        else if(table_name.equals("nutrition_sheet"))
	        {
	        	selectQuery = "SELECT brand_name FROM nutrition_sheet WHERE nutrition_id=?";
	        }

            Log.e("Query", selectQuery);
            SQLiteDatabase db = SQLiteDatabase.openDatabase("/data/data/com.fendanix/databases/qvdi_db.db", null, SQLiteDatabase.OPEN_READWRITE);  
            // The id is bound as text; SQLite's INTEGER affinity on the id column converts
            // digit-only text before comparing, so "7" matches the stored 7.
            Cursor cursor = db.rawQuery(selectQuery, new String[] { table_auto_id });
            if (cursor.moveToFirst()) {
                do {
                	HashMap<String, String> map = new HashMap<String, String>();
                    
                    map.put("medicine_name", cursor.getString(0));
                    
                    usersList.add(map);
                } while (cursor.moveToNext());
            }
            db.close();
			
		} catch (Exception e) {
			// Errors are logged and an empty list is returned, so a caller cannot tell a failed
			// query from a missing record.
			Log.e("get value from insert medicine auto id", e.toString());
		}
		
		return usersList;
    }
    
    /**
     * Returns the cur_date of the active row with the highest id, which tells how recent the
     * stored copy of that table is. LIMIT 1 gives at most one entry, and the list is empty when
     * there are no active rows or the query fails. Ordering is by id, not by date.
     */
    public ArrayList<HashMap<String, String>> check_db_update_not(String table_name) {
        ArrayList<HashMap<String, String>> usersList_check_db_update_not = new ArrayList<HashMap<String, String>>();

		try {
	        // The default id column is formed by appending "_id" to the table name, so
	        // "drugs_sheet" gives drugs_sheet_id, and brand_sheet and biologics_sheet work the
	        // same way.
	        String selectQuery = "SELECT cur_date FROM "+table_name+" WHERE status='yes' order by "+table_name+"_id desc limit 1";
            Log.e("Query", selectQuery);
	        // These three tables name their id columns differently, so each one replaces the
	        // default query. The checks are separate ifs, but at most one can match a given name.
	        if(table_name.equals("diagnostics_sheet"))
	        {
	        	 selectQuery = "SELECT cur_date FROM "+table_name+" WHERE status='yes' order by diagnostics_id desc limit 1";
	             Log.e("Query", selectQuery);
	        } 
	        if(table_name.equals("nutrition_sheet"))
	        {
	        	 selectQuery = "SELECT cur_date FROM "+table_name+" WHERE status='yes' order by nutrition_id desc limit 1";
	             Log.e("Query", selectQuery);
	        } 
	        if(table_name.equals("advt"))
	        {
	        	 selectQuery = "SELECT cur_date FROM "+table_name+" WHERE status='yes' order by ad_id desc limit 1";
	             Log.e("Query", selectQuery);
	        }
            
             // Unlike the path-opened lookups, this goes through the helper's connection and
             // closes it afterwards.
             SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);
            Log.e("check_db_update_not  selectQuery ", selectQuery);
            if (cursor.moveToFirst()) {
                do {
                    Log.e("check_db_update_not  selectQuery inside", "s");
                    Log.e("check_db_update_not cursor.getString(0)", cursor.getString(0));
                	HashMap<String, String> map = new HashMap<String, String>();
                    map.put("cur_date", cursor.getString(0));
                    usersList_check_db_update_not.add(map);
                } while (cursor.moveToNext());
            }else { Log.e("check_db_update_not  selectQuery inside", "no"); }
            db.close();
	        Log.e("function called end ", "function called end ");
		} catch (Exception e) {
			Log.e("e", e.toString());
		}

        
        return usersList_check_db_update_not;
    }
    
    /**
     * Empties biologics_sheet by dropping it and recreating it with the onCreate columns. The
     * handle is left open, and the column list must stay in step with onCreate and delete_table.
     */
    public void delete_table_bio(){
        SQLiteDatabase database = this.getWritableDatabase();
        String query;
	    query = "DROP TABLE IF EXISTS biologics_sheet";
        database.execSQL(query);
        
        
	        query = "CREATE TABLE biologics_sheet ( biologics_sheet_id INTEGER, biologics_name TEXT, system TEXT, pharmacological_effect TEXT, indication_clinical_signs TEXT, dog TEXT, cat TEXT, ruminants TEXT, pigs TEXT, horse TEXT, poultry TEXT, treatment_protocol TEXT, contraindication TEXT, adverse_effects TEXT, reproductive TEXT, drug_interactions TEXT, withdrawl_period TEXT, combinations TEXT, cur_date DATETIME, status TEXT, description TEXT)";
	    database.execSQL(query);
     }
    
    /**
     * Same drop-and-recreate for drugs_sheet; the column order must stay as in onCreate, because
     * the searches read index 24 as description.
     */
    public void delete_table_drugs(){
        SQLiteDatabase database = this.getWritableDatabase();
        String query;
	    query = "DROP TABLE IF EXISTS drugs_sheet";
        database.execSQL(query);
        
	     query = "CREATE TABLE drugs_sheet ( drugs_sheet_id INTEGER, drugs_name TEXT, system TEXT, moa TEXT, pharmacological_effect TEXT, indication TEXT, dog TEXT, cat TEXT, ruminants TEXT, pigs TEXT, horse TEXT, poultry TEXT, duration_of_treatment TEXT, pharmacokinetics TEXT, contraindication TEXT, adverse_effects TEXT, reproductive TEXT, drug_interactions TEXT, alternative_med TEXT, withdrawal_period TEXT, mrl TEXT, combination TEXT, status TEXT, cur_date DATETIME, description TEXT)";
   	     database.execSQL(query);

     }
    
    /**
     * Same drop-and-recreate for diagnostics_sheet; the manufacturer searches rely on index 5 and
     * the list searches on index 8.
     */
    public void delete_table_diag(){
        SQLiteDatabase database = this.getWritableDatabase();
        String query;
	    query = "DROP TABLE IF EXISTS diagnostics_sheet";
        database.execSQL(query);
        
	     query = "CREATE TABLE diagnostics_sheet ( diagnostics_id INTEGER, dianostic_kit TEXT, condition TEXT, procedure TEXT, results_interpretation TEXT, manufacturer TEXT, cur_date DATETIME, status TEXT, description TEXT)";
   	     database.execSQL(query);

     }
    
    /**
     * Same drop-and-recreate for brand_sheet; every manufacturer query joins on its drugs_name
     * column.
     */
    public void delete_table_brand(){
        SQLiteDatabase database = this.getWritableDatabase();
        String query;
	    query = "DROP TABLE IF EXISTS brand_sheet";
        database.execSQL(query);
        
	     query = "CREATE TABLE brand_sheet ( brand_sheet_id INTEGER, drugs_name TEXT, brand_name TEXT, presentation TEXT, manufacturer TEXT, contact TEXT, address TEXT, email TEXT, location TEXT, status TEXT,cur_date DATETIME)";
   	     database.execSQL(query);

     }
    
    /**
     * Same drop-and-recreate for nutrition_sheet, keeping description at index 21 and the type
     * column used as a filter.
     */
    public void delete_table_nutri(){
        SQLiteDatabase database = this.getWritableDatabase();
        String query;
	    query = "DROP TABLE IF EXISTS nutrition_sheet";
        database.execSQL(query);
        
	     query = "CREATE TABLE nutrition_sheet ( nutrition_id INTEGER, brand_name TEXT, manufacturer TEXT, majorconstituents TEXT, presentation TEXT, pharmacological_effect TEXT, indication_clinical_signs TEXT, dog TEXT, cat TEXT, ruminants TEXT, pigs TEXT, horse TEXT, poultry TEXT, contraindication TEXT, adverse_effects TEXT, reproductive TEXT, drug_interations TEXT, alternative_med TEXT, type TEXT, cur_date DATETIME, status TEXT, description TEXT)";
   	     database.execSQL(query);

     }
    
    /**
     * Same drop-and-recreate for advt, after which check_popup_advt returns nothing until adverts
     * are inserted again.
     */
    public void delete_table_advt(){
        SQLiteDatabase database = this.getWritableDatabase();
        String query;
	    query = "DROP TABLE IF EXISTS advt";
        database.execSQL(query);
        
	     query = "CREATE TABLE advt ( ad_id INTEGER, image_path TEXT, ad_type TEXT, from_date DATETIME, to_date DATETIME, status TEXT, cur_date DATETIME)";
   	     database.execSQL(query);

     }
    
    /**
     * Same drop-and-recreate for member_login, after which check_login, get_email_id and
     * check_login_usename_available all return empty lists until logins are inserted again.
     */
    public void delete_table_member(){
        SQLiteDatabase database = this.getWritableDatabase();
        String query;
	    query = "DROP TABLE IF EXISTS member_login";
        database.execSQL(query);
        
	      query = "CREATE TABLE member_login ( member_login_id INTEGER, email_id TEXT, password TEXT, member_type TEXT, status TEXT, registration_id TEXT, phone TEXT, expert_id TEXT, expert_status TEXT)";
  	     database.execSQL(query);

     }
    

}
