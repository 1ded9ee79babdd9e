/*
 * Applies one asset font and one fixed pixel size to both measuring and drawing, so line height
 * and wrapping match what is painted.
 */
package com.dranotor.bookflight.essetials;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Draws the spanned text with a font from assets/fonts and a text size in sp.
 */
public class TypefaceSpan extends MetricAffectingSpan {
    private final Typeface typeface;
    private final float textSizePx;

    public TypefaceSpan(Context context, String fontFile, int size) {
        // Loads the font once per span; createFromAsset throws if fonts/fontFile is not among the
        // assets.
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontFile);
        // Converts sp to px once: size 14 at scaledDensity 3.0 gives 42 px, with the user's font
        // scale fixed at that moment.
        textSizePx = size * context.getResources().getDisplayMetrics().scaledDensity;
    }

    @Override
    public void updateMeasureState(TextPaint textPaint) {
        textPaint.setTypeface(typeface);
        textPaint.setTextSize(textSizePx);
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        textPaint.setTypeface(typeface);
        textPaint.setTextSize(textSizePx);
    }
}
