/*
 * The font file is loaded once, when the span is built, and both paint hooks apply it, so each
 * span instance holds its own Typeface.
 */
package com.fendanix;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/** Draws and measures text with a Typeface loaded from assets/fonts/. */
public class TypefaceSpan extends MetricAffectingSpan {
	private final Typeface typeface;

	public TypefaceSpan(Context context, String typefaceName) {
		typeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), "fonts/" + typefaceName);
	}

	@Override
	public void updateMeasureState(TextPaint p) {
		p.setTypeface(typeface);
		// The flag is OR-ed in so the paint's existing flags stay set.
		p.setFlags(p.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
	}

	@Override
	public void updateDrawState(TextPaint tp) {
		// Drawing reuses the measuring setup, so text is drawn with the same typeface and flags it
		// was measured with.
		updateMeasureState(tp);
	}
}
