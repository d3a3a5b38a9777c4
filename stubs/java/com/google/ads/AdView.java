// Stand-in for the old AdMob SDK (com.google.ads), which no reachable registry serves.
// It serves no ads: it shows a plain grey placeholder, and every request ends with NO_FILL.
package com.google.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View implements Ad {
	private AdListener listener;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.LTGRAY);
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/**
	 * Fails at once with NO_FILL on the caller's thread; the real AdView fetches an ad over the
	 * network and reports later.
	 */
	public void loadAd(AdRequest request) {
		if (listener != null) {
			listener.onFailedToReceiveAd(this, AdRequest.ErrorCode.NO_FILL);
		}
	}
}
