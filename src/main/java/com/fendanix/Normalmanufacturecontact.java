/*
 * Reuses the premium contact screen for normal members by intercepting two calls. setContentView
 * swaps in the normal layout, and startActivity reroutes the category home to the normal one.
 * After the parent's onCreate it fills the bottom banner and loads an ad. Its options menu opens
 * the normal-member screens and leaves every other item to the parent.
 */
package com.fendanix;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

/**
 * The normal member's contact screen: the premium one with the bottom ad and the ad view, the
 * advertisement menu, and the normal member's home where the premium one opens
 * Catg_selection_page.
 */
public class Normalmanufacturecontact extends Premimummanufacturecontact {
	ImageView imgBot;
	private AdView mAdView;

	@Override
	public void setContentView(int layoutResID) {
		// Only the premium layout id is replaced and any other id passes through unchanged, so if
		// the parent's onCreate asks for activity_premimummanufacturecontact it gets
		// activity_normalmanufacturecontact instead.
		super.setContentView(layoutResID == R.layout.activity_premimummanufacturecontact
				? R.layout.activity_normalmanufacturecontact : layoutResID);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// These lookups run after super.onCreate, so imgBot and adView must exist in the layout
		// set there.
		imgBot = (ImageView) findViewById(R.id.imgBot);
		imgBot.setImageBitmap(new Bottomadvertisement().bottom_advetisement());
		mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest();
		// TEST_EMULATOR marks requests made from an emulator as test requests.
		adRequest.addTestDevice(AdRequest.TEST_EMULATOR);
		mAdView.loadAd(adRequest);
	}

	@Override
	public void startActivity(Intent intent) {
		// Implicit intents have no component and pass through untouched. Explicit ones aimed at
		// Catg_selection_page are retargeted from any caller on this object, the parent's own code
		// included.
		if (intent.getComponent() != null
				&& intent.getComponent().getClassName().equals(Catg_selection_page.class.getName())) {
			intent.setClass(this, Normalcatg_selection_page.class);
		}
		super.startActivity(intent);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.advertisement_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Each handled item returns true so the parent never handles it as well.
		switch (item.getItemId()) {
		case R.id.action_forum_question_post:
			startActivity(new Intent(this, Normalforumquestionpost.class));
			return true;
		case R.id.action_forum_solution_post:
			startActivity(new Intent(this, Normalforumquestionsolutionview.class));
			return true;
		case R.id.action_own_forum:
			startActivity(new Intent(this, Normalforumquestionsolutionview_own.class));
			return true;
		case R.id.action_consulting_view:
			startActivity(new Intent(this, Normalconsultingview.class));
			return true;
		case R.id.action_change_pass:
			startActivity(new Intent(this, Normal_changepassword.class));
			return true;
		case R.id.action_premium_payment:
			startActivity(new Intent(this, Payment_integration_option.class));
			return true;
		default:
			// Home, download and logout as the premium screen does them.
			return super.onOptionsItemSelected(item);
		}
	}
}
