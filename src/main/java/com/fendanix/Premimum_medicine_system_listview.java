/*
 * Shows the medicines of the category stored in shared preferences as a list with a tappable side
 * index of first letters, and narrows it by name or by manufacturer through two autocomplete
 * fields. On start, and whenever either field is emptied, it reloads the category id, both
 * suggestion lists and the full list from DBController. Query results are packed into comma-joined
 * strings, then unpacked into Gridviewconfig_medicine_name's static lists, which the row adapter
 * and the row click handler both read by position. Tapping a row saves its name and opens the
 * medicine list.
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
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.InputStream;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Premimum_medicine_system_listview extends Activity implements
		View.OnClickListener {

	ListView listView;
	private ProgressDialog pDialog;
	ArrayList<HashMap<String, String>> productsList;
	List<HashMap<String, String>> aList;
	DBController controller = new DBController(this);
	DBController rg;
	HashMap<String, String> queryValues;
	AutoCompleteTextView text, manf_text;
	/**
	 * Maps each first letter to the row it jumps to; it is null until getIndexList first runs.
	 */
	Map<String, Integer> mapIndex;
	public String prefName = "qvdi_sharefpreferences";
	public SharedPreferences prefs;
	/**
	 * Comma-joined buffer shared by the builders below; each one resets it to empty before
	 * appending, so it only holds the output of the last builder that ran.
	 */
	public String list_medicine_name_array = "";
	public String list_medicine_auto_id_array = "";

	int success;
	/**
	 * textview_catg_id holds the category id read from preferences, and the query methods read it
	 * back from this view.
	 */
	TextView textview_catg_id, textview_nutrition_type;
	private EditText textview_nutrition;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_premimum_medicine_system_listview);
		// On releases after Gingerbread StrictMode is relaxed to permit everything on the main
		// thread; the database queries in this class run directly on the UI thread.
		if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		setTitle(new Actionheadingstyle().actionfontname(
				Premimum_medicine_system_listview.this, "System List"));
		aList = new ArrayList<HashMap<String, String>>();

		listView = (ListView) findViewById(R.id.listview);
		text = (AutoCompleteTextView) findViewById(R.id.autoCompleteTextView1);
		manf_text = (AutoCompleteTextView) findViewById(R.id.autoCompleteTextView2);

		textview_catg_id = (TextView) findViewById(R.id.textview_catg_id);
		textview_nutrition_type = (TextView) findViewById(R.id.textview_nutrition_type);
		// The order matters: get_catg_id fills textview_catg_id, which the three calls after it
		// read as the category id.
		get_catg_id();
		get_medicine_name();
		get_manfct_name();
		load_medicine();

		text.setHint("Systems");
		text.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> l, View v, int position,
					long id) {
				String str_name = text.getText().toString();

				// load_medicine reads the keyword back from the field, which now holds the chosen
				// suggestion, so the list is filtered to that name.
				load_medicine();
			}
		});

		manf_text.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> l, View v, int position,
					long id) {
				String str_name = manf_text.getText().toString();

				// This path filters by the chosen manufacturer; the name field's text is not used
				// here.
				load_medicine_with_manfct();
			}
		});
		manf_text.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				try {
					// Only an empty field triggers a reload; partial text is handled by the
					// dropdown, which suggests from the first typed character.
					if (manf_text.getText().toString().equals("")
							|| manf_text.getText().toString().equals(null)) {

						get_catg_id();
						get_medicine_name();
						get_manfct_name();
						load_medicine();

					}
				} catch (Exception e) {

				}

			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {
			}

		});
		// When the search text is cleared, reload all lists
		text.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				try {
					if (text.getText().toString().equals("")
							|| text.getText().toString().equals(null)) {

						get_catg_id();
						get_medicine_name();
						get_manfct_name();
						load_medicine();

					}
				} catch (Exception e) {

				}

			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {
			}

		});
		// Store the selected system and open the medicine list
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				// The row position indexes the same static name list the adapter shows, so the
				// saved value is the name displayed in the tapped row.
				String temp = Gridviewconfig_medicine_name.getList_name()
						.get(position).toString();
				prefs = getApplicationContext().getSharedPreferences(prefName,
						Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = prefs.edit();

				editor.putString("drugs_system", temp);
				editor.commit();
				Log.e("drugs_system", temp);
				Intent intent_new = new Intent(getApplicationContext(),
						Premimum_medicine_listview.class);
				startActivity(intent_new);
			}
		});

	}

	public void get_catg_id() {

		prefs = getApplicationContext().getSharedPreferences(prefName,
				Context.MODE_PRIVATE);
		String temp_catg_id;
		// When no category has been stored, the string "novalue" is used and then passed on as the
		// category id.
		temp_catg_id = prefs.getString("catg_id", "novalue");

		textview_catg_id.setText(temp_catg_id);
		Log.e("temp_catg_id", temp_catg_id);

	}

	public void get_medicine_name() {
		String category_id = textview_catg_id.getText().toString();
		// Fixed type filter used by every query here except the manufacturer-filtered one.
		String nutrition_type = "nosystem";

		ArrayList<HashMap<String, String>> medicine_name_list = controller
				.get_medicine_name_for_search(category_id, nutrition_type);

		// An empty result leaves the earlier suggestions on the field and only shows a toast.
		if (medicine_name_list.size() != 0) {
			list_medicine_name_array = "";
			String templist_medicine_name_array;

			// Every value of every row is appended, whatever its key, each followed by a comma:
			// rows {name=Ab} and {name=Cd} give "Ab,Cd,", and split in gen_autocomplete drops the
			// trailing empty piece.
			for (HashMap<String, String> hashMap : medicine_name_list) {
				for (String key : hashMap.keySet()) {
					Log.e("hashMap.get(key)", hashMap.get(key));
					templist_medicine_name_array = hashMap.get(key);
					list_medicine_name_array = list_medicine_name_array
							.concat(templist_medicine_name_array);
					list_medicine_name_array = list_medicine_name_array
							.concat(",");

				}

			}
			Log.e("list_medicine_name_array", list_medicine_name_array);
			gen_autocomplete(list_medicine_name_array);

		} else {
			Toast.makeText(getApplicationContext(),
					"No Medicine To Search.", Toast.LENGTH_LONG).show();
			Log.e("No Medicine To Search.", "No Medicine To Search.");
		}

	}

	/**
	 * Builds the manufacturer suggestions the same way as get_medicine_name, reusing
	 * list_medicine_name_array as its buffer.
	 */
	public void get_manfct_name() {
		String category_id = textview_catg_id.getText().toString();
		String nutrition_type = "nosystem";

		ArrayList<HashMap<String, String>> manfct_name_list = controller
				.get_manfct_name_for_search(category_id, nutrition_type);

		if (manfct_name_list.size() != 0) {
			list_medicine_name_array = "";
			String templist_medicine_name_array;

			for (HashMap<String, String> hashMap : manfct_name_list) {
				for (String key : hashMap.keySet()) {
					Log.e("hashMap.get(key)", hashMap.get(key));
					templist_medicine_name_array = hashMap.get(key);
					list_medicine_name_array = list_medicine_name_array
							.concat(templist_medicine_name_array);
					list_medicine_name_array = list_medicine_name_array
							.concat(",");

				}

			}
			Log.e("list_medicine_name_array", list_medicine_name_array);
			gen_autocomplete_manft(list_medicine_name_array);

		} else {
			Toast.makeText(getApplicationContext(),
					"No Medicine To Search.", Toast.LENGTH_LONG).show();
			Log.e("No Medicine To Search.", "No Medicine To Search.");
		}

	}

	public void gen_autocomplete(String value) {

		String[] autol = value.split(",");
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, autol);

		text.setAdapter(adapter);
		// A threshold of 1 makes suggestions appear after the first typed character.
		text.setThreshold(1);

	}

	public void gen_autocomplete_manft(String value) {

		String autol[] = value.split(",");
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, autol);

		manf_text.setAdapter(adapter);
		manf_text.setThreshold(1);

	}

	public void load_medicine_with_manfct() {
		String category_id = textview_catg_id.getText().toString();
		// Unlike the other queries, the type filter here is the text of textview_nutrition_type
		// rather than the fixed "nosystem", and the manufacturer text is trimmed first.
		String nutrition_type = textview_nutrition_type.getText().toString();

		ArrayList<HashMap<String, String>> medicine_name_list = controller
				.get_medicine_list_based_manufct(category_id, manf_text
                        .getText().toString().trim(), nutrition_type);

		if (medicine_name_list.size() != 0) {
			list_medicine_name_array = "";
			list_medicine_auto_id_array = "";
			String templist_medicine_name_array;
			String templist_medicine_auto_array;

			for (HashMap<String, String> hashMap : medicine_name_list) {
				// Names are URL-encoded before joining, so a comma inside a name becomes %2C and
				// is not mistaken for a separator; ids are joined as they are.
				templist_medicine_name_array = hashMap.get("name");
				list_medicine_name_array = list_medicine_name_array
						.concat(URLEncoder.encode(templist_medicine_name_array));
				list_medicine_name_array = list_medicine_name_array.concat(",");
				templist_medicine_auto_array = hashMap.get("auto_id");
				list_medicine_auto_id_array = list_medicine_auto_id_array
						.concat(templist_medicine_auto_array);
				list_medicine_auto_id_array = list_medicine_auto_id_array
						.concat(",");

				Log.e("list_medicine_name_array-abc", list_medicine_name_array);
				Log.e("list_medicine_auto_id_array-abc",
						list_medicine_auto_id_array);

			}
			Log.e("list_medicine_name_array", list_medicine_name_array);
			Log.e("list_medicine_auto_id_array", list_medicine_auto_id_array);
			gen_autocomplete_medicine(list_medicine_name_array,
					list_medicine_auto_id_array);

		} else {
			Toast.makeText(getApplicationContext(),
					"No Medicine To Search.", Toast.LENGTH_LONG).show();
			Log.e("No Medicine To Search.", "No Medicine To Search.");
		}

	}

	public void load_medicine() {
		String keyword_medicine_name = text.getText().toString();
		if (keyword_medicine_name.length() == 0) {
			// An empty keyword is sent as the placeholder "no" rather than as an empty string.
			keyword_medicine_name = "no";
		}
		String category_id = textview_catg_id.getText().toString();
		String nutrition_type = "nosystem";

		ArrayList<HashMap<String, String>> medicine_name_list = controller
				.get_medicine_list(category_id, keyword_medicine_name,
						nutrition_type);

		if (medicine_name_list.size() != 0) {
			list_medicine_name_array = "";
			list_medicine_auto_id_array = "";
			String templist_medicine_name_array;
			String templist_medicine_auto_array;

			for (HashMap<String, String> hashMap : medicine_name_list) {
				// Same packing as load_medicine_with_manfct: rows (name "A,b", id 7) and (name
				// "C", id 9) give "A%2Cb,C," and "7,9,".
				templist_medicine_name_array = hashMap.get("name");
				list_medicine_name_array = list_medicine_name_array
						.concat(URLEncoder.encode(templist_medicine_name_array));
				list_medicine_name_array = list_medicine_name_array.concat(",");
				templist_medicine_auto_array = hashMap.get("auto_id");
				list_medicine_auto_id_array = list_medicine_auto_id_array
						.concat(templist_medicine_auto_array);
				list_medicine_auto_id_array = list_medicine_auto_id_array
						.concat(",");

				Log.e("list_medicine_name_array-abc", list_medicine_name_array);
				Log.e("list_medicine_auto_id_array-abc",
						list_medicine_auto_id_array);

			}
			Log.e("list_medicine_name_array", list_medicine_name_array);
			Log.e("list_medicine_auto_id_array", list_medicine_auto_id_array);
			gen_autocomplete_medicine(list_medicine_name_array,
					list_medicine_auto_id_array);

		} else {
			Toast.makeText(getApplicationContext(),
					"No Medicine To Search.", Toast.LENGTH_LONG).show();
			Log.e("No Medicine To Search.", "No Medicine To Search.");
		}

	}

	/**
	 * Unpacks the two comma-joined strings into the shared static lists, installs a fresh adapter
	 * over them and rebuilds the side index.
	 */
	public void gen_autocomplete_medicine(String name, String auto_id) {

		// Both strings are split on commas; each name is URL-encoded, so it holds no comma, and
		// empty names are kept, so names stay paired with their ids.
		String[] tempcategory_name = name.split(",", -1);
		// Without the -1 limit the trailing empty id is dropped, so "7,9," gives two ids while the
		// names split with -1 give three entries, the last one empty.
		String[] tempcategory_auto_id = auto_id.split(",");

		// The static lists are cleared first because they are shared with the adapter and the row
		// click handler; refilling them without clearing would append to the previous results.
		Gridviewconfig_medicine_name.list_name.clear();
		Gridviewconfig_medicine_name.list_auto_id.clear();

		Log.e("tempcategory_auto_id alex",
				String.valueOf(tempcategory_auto_id.length));

		// The loop runs to the id count and reads names at the same index.
		for (int i = 0; i < tempcategory_auto_id.length; i++) {
			// Decoding turns "A%2Cb" back into "A,b"; the trailing empty name past the id count is
			// never decoded or added.
			tempcategory_name[i] = URLDecoder.decode(tempcategory_name[i]);
			Gridviewconfig_medicine_name.list_name
					.add(tempcategory_name[i]);
			Log.e("tempcategory_name[i]", tempcategory_name[i]);
			Log.e("tempcategory_auto_id[i]", tempcategory_auto_id[i]);
			Gridviewconfig_medicine_name.list_auto_id
					.add(tempcategory_auto_id[i]);
		}
		// A new adapter is set each time; it reads the static lists on every getView, so list_name
		// must hold at least as many entries as list_auto_id.
		listView.setAdapter(new LazyImageLoadAdapter(this));
		// The full name array is passed, trailing empty entry included; getIndexList skips that
		// entry because substring fails on an empty string.
		getIndexList(tempcategory_name);
		displayIndex();
	}

	/**
	 * Row adapter with no data of its own: count, names and ids all come from
	 * Gridviewconfig_medicine_name's static lists, and the row count is the id count.
	 */
	private static class LazyImageLoadAdapter extends BaseAdapter {
		private LayoutInflater mLayoutInflater;

		public LazyImageLoadAdapter(Context context) {
			mLayoutInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return Gridviewconfig_medicine_name.getList_auto_id().size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the row's data.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A ViewHolder keeps references to children views to avoid
			// unneccessary calls
			// to findViewById() on each row.
			ViewHolder holder;

			// When convertView is not null, we can reuse it directly, there is
			// no need
			// to re-inflate it. We only inflate a new View when the convertView
			// supplied
			// by ListView is null.
			if (convertView == null) {
				convertView = mLayoutInflater.inflate(
						R.layout.medicinelistview_list, parent, false);

				// Creates a ViewHolder and store references to the two children
				// views
				// we want to bind data to.
				holder = new ViewHolder();
				holder.auto_id = (TextView) convertView
						.findViewById(R.id.auto_id);
				holder.question = (TextView) convertView
						.findViewById(R.id.medicine_Name);

				convertView.setTag(holder);
			} else {
				// Get the ViewHolder back to get fast access to the TextViews.
				holder = (ViewHolder) convertView.getTag();
			}
			holder.question.setText(Gridviewconfig_medicine_name
					.getList_name().get(position));
			holder.auto_id.setText(Gridviewconfig_medicine_name.getList_auto_id()
					.get(position));

			return convertView;
		}

		// Class holding reference to each row of the list
		public class ViewHolder {
			public TextView question, auto_id;
		}

		private Drawable LoadImageFromURL(String url) {
			Drawable drawable = null;
			try {
				InputStream inputStream;
				URL mURL = new URL(url);
				inputStream = (InputStream) mURL.getContent();
				drawable = Drawable.createFromStream(inputStream, "src");
			} catch (Exception e) {
				System.out.println(e);
			}
			return drawable;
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
		// True marks the item as handled; only ids not listed fall through to the superclass, and
		// its result is returned.
		boolean returnval = true;
		switch (item.getItemId()) {
		case R.id.action_home:
			Intent forumIntent_home = new Intent(this,
					Catg_selection_page.class);
			startActivity(forumIntent_home);
			break;
		case R.id.action_forum_question_post:
			Intent forumIntent = new Intent(this, Premimumforumquestionpost.class);
			startActivity(forumIntent);
			break;

		case R.id.action_forum_solution_post:
			Intent forumsolutionIntent = new Intent(this,
					Premimumforumquestionsolutionview.class);
			startActivity(forumsolutionIntent);
			break;
		case R.id.action_own_forum:
			Intent ownforumIntent = new Intent(this,
					Premimumforumquestionsolutionview_own.class);
			startActivity(ownforumIntent);
			break;
		case R.id.action_consulting_view:
			Intent consultingviewIntent = new Intent(this,
					Premimumconsultingview.class);
			startActivity(consultingviewIntent);
			break;
		case R.id.action_change_pass:
			Intent passwordtIntent = new Intent(this, Changepassword.class);
			startActivity(passwordtIntent);
			break;
		case R.id.action_backup:
			Intent backupIntent = new Intent(this, Backupdatabase.class);
			startActivity(backupIntent);
			break;
		case R.id.action_logout:
			logout_popup();

			break;
		default:
			returnval = super.onOptionsItemSelected(item);
		}
		return returnval;
	}

	public void logout_popup() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(
				Premimum_medicine_system_listview.this);
		// Setting Dialog Message
		alertDialog.setMessage("Are you sure you want to logout?");
		// Setting Icon to Dialog
		alertDialog.setIcon(R.drawable.abc_ab_share_pack_holo_dark);
		// Setting Positive "Yes" Button
		alertDialog.setPositiveButton("YES",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// finishAffinity closes this activity and those below it with the same
						// affinity, so they are gone from the back stack when the logout screen
						// opens.
						finishAffinity();
						Intent intent_new = new Intent(getApplicationContext(),
								Logout.class);
						startActivity(intent_new);
					}
				});
		// Setting Negative "NO" Button
		alertDialog.setNegativeButton("NO",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
		// Showing Alert Message
		alertDialog.show();
	}

	/**
	 * Must run after getIndexList, since mapIndex is null until then; it adds one TextView per
	 * letter in first-appearance order, each routed to this activity's onClick.
	 */
	private void displayIndex() {
		LinearLayout indexLayout = (LinearLayout) findViewById(R.id.side_index);
		// Old letters are removed first so a reload does not stack a second index under the first.
		indexLayout.removeAllViews();

		TextView textView;
		List<String> indexList = new ArrayList<String>(mapIndex.keySet());
		for (String index : indexList) {
			textView = (TextView) getLayoutInflater().inflate(
					R.layout.side_index_item, null);
			textView.setText(index);
			textView.setOnClickListener(this);
			indexLayout.addView(textView);
		}
	}

	public void onClick(View view) {
		TextView selectedIndex = (TextView) view;
		// Jumps the list to the row that getIndexList stored for the tapped letter, which is the
		// first row starting with it.
		listView.setSelection(mapIndex.get(selectedIndex.getText()));
	}

	/**
	 * Maps each distinct first character, after trimming, to the position of its first occurrence,
	 * in insertion order: ["Apple", "Avocado", "banana"] gives {A=0, b=2}, and upper and lower
	 * case count as different letters. A name that is empty after trimming throws in substring and
	 * is skipped by the catch.
	 */
	private void getIndexList(String[] fruits) {
		mapIndex = new LinkedHashMap<String, Integer>();
		for (int i = 0; i < fruits.length; i++) {
			String fruit = fruits[i];
			Log.e("fruits", fruit.toString());
			String index = null;

			try {

				index = fruit.trim().substring(0, 1);

				// Only the first position for each letter is kept, so later names with the same
				// letter do not move the jump target.
				if (mapIndex.get(index) == null)
					mapIndex.put(index, i);
			} catch (Exception e1) {

			}

		}
	}
}
