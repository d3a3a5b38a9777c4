/*
 * A bare View with only a Context constructor, so it can be built in code but not inflated from
 * XML.
 */
package com.fendanix;

import android.content.Context;
import android.view.View;

public class GifView extends View {
	public GifView(Context context) {
		super(context);
	}
}
