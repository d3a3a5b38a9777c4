/*
 * A single button opens CCavenue_webview when the device is online, passing the logged-in member
 * id as the "member_auto_id" extra. The id is read from shared preferences on each click, not at
 * startup. Offline clicks only show a toast. The options menu and logout confirmation work the
 * same as on the other screens.
 */
package com.fendanix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

public class Payment_integration_option extends Activity {
    Button btn_click;
    //Sharedpreference
    public SharedPreferences prefs;
    /**
     * Name of the private preferences file that holds the login id under the key "user_login_id".
     */
    public String prefName="qvdi_sharefpreferences";
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_integration_option);
        setTitle(new Actionheadingstyle().actionfontname(Payment_integration_option.this, "Payment Gateway"));
        btn_click=(Button)findViewById(R.id.btn_click);
        btn_click.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	try{
        		    Check_internet_connection c=new Check_internet_connection();
        		    // Only status 1 is treated as online; any other value shows the toast below.
        		    if(c.status(getApplicationContext())==1){
        		    	Log.e("connection","connection");
        		    	prefs = getApplicationContext().getSharedPreferences(prefName,Context.MODE_PRIVATE);
        				// If no login id was saved, the literal "novalue" is passed on as the
        				// member id.
        				String member_auto_id = prefs.getString("user_login_id", "novalue");
        				Log.e("webview",member_auto_id);
        				Intent intent_new = new Intent(getApplicationContext(),CCavenue_webview.class);
        				intent_new.putExtra("member_auto_id",member_auto_id);
        				startActivity(intent_new);
        		    	}//internet connection check
        		    	 else
        		    	 {
        		    		 Toast.makeText(getApplicationContext(), "No Internet Connection Available.", Toast.LENGTH_LONG).show();
        		    		 Log.e("no connection","no connection");
        		    	 }// else internet connection check
        		    }
        			catch(Exception e){
        			 Log.e("E",e.toString());
        		 }
            }
        });
	}//on create view close
	
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.advertisement_menu, menu);
		return true;
	}

	@Override

	public boolean onOptionsItemSelected(MenuItem item) {

	    boolean result = true;

	    // Each known item starts its screen and the event counts as handled; unknown items fall
	    // through to the framework.
	    switch (item.getItemId()) {

	    case R.id.action_home:

	        Intent intent_home = new Intent(this,Normalcatg_selection_page.class);

	         startActivity(intent_home);

	        break;
	        
	    case R.id.action_forum_question_post:

		        Intent intent_question_post = new Intent(this,Normalforumquestionpost.class);

		         startActivity(intent_question_post);

		        break;
		        
	    case R.id.action_forum_solution_post:

		        Intent intent_solution_post = new Intent(this,Normalforumquestionsolutionview.class);

		         startActivity(intent_solution_post);

		        break;

	    case R.id.action_own_forum:

	        Intent intent_own_forum = new Intent(this,Normalforumquestionsolutionview_own.class);
	        
	        startActivity(intent_own_forum);
	        break;
	        
	    case R.id.action_consulting_view:

		        Intent intent_consulting_view = new Intent(this,Normalconsultingview.class);
		        
		        startActivity(intent_consulting_view);
		        break;
		     
	    case R.id.action_change_pass:

	        Intent intent_change_pass = new Intent(this,Normal_changepassword.class);
	        
	        startActivity(intent_change_pass);

	        break;
	        
	    case R.id.action_backup:

	        Intent intent_backup = new Intent(this,Backupdatabase.class);
	        
	        startActivity(intent_backup);

	        break;
	        
	    case R.id.action_premium_payment:

	        // Selecting this item here starts a further instance of this same screen on top of the
	        // current one.
	        Intent intent_premium_payment = new Intent(this,Payment_integration_option.class);
	        
	        startActivity(intent_premium_payment);

	        break;
	        
	    //menu action logout 

	    case R.id.action_logout:
	    	logout_popup();

	        break;        

	    default:

	        result = super.onOptionsItemSelected(item);

	    }

	    return result;
	}//menu option select close
	
	
	/**
	 * The positive button closes every activity with this affinity and then opens Logout; the
	 * negative button only dismisses the dialog.
	 */
	public void logout_popup(){
    	AlertDialog.Builder alertDialog = new AlertDialog.Builder(Payment_integration_option.this);
		alertDialog.setMessage("Are you sure you want to logout?");
		alertDialog.setIcon(R.drawable.abc_ab_share_pack_holo_dark);
		alertDialog.setPositiveButton("YES",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog,int which) {
				finishAffinity();
				Intent intent_new = new Intent(getApplicationContext(),Logout.class);
				startActivity(intent_new);
			}
		});
		alertDialog.setNegativeButton("NO",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog,int which) {
				dialog.cancel();
			}
		});
		
		// Showing Alert Message
		alertDialog.show();
    }
}
