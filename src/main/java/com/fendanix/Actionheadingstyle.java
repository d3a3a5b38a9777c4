/*
 * Builds an action bar title by upper-casing the text and spanning the whole string with a
 * TypefaceSpan for the font named font.otf.
 */
package com.fendanix;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;

public class Actionheadingstyle {
	
	public SpannableString actionfontname(Context context,String actiontitle)
	{
	 SpannableString s = new SpannableString(actiontitle.toUpperCase());
	    s.setSpan(new TypefaceSpan(context, "font.otf"), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	    return s;
	    }

}
