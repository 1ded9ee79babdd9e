/*
 * Overrides both the measure and the draw state, so the given Typeface is used when the text is
 * laid out as well as when it is painted; the family name passed to super does not affect either
 * override.
 */
package com.dranotor.bookflight.essetials;

import android.graphics.Typeface;
import android.text.TextPaint;

/**
 * A TypefaceSpan that draws with a given Typeface instead of a font family name.
 */
public class CustomTypefaceSpan extends android.text.style.TypefaceSpan {
    private final Typeface newType;

    public CustomTypefaceSpan(String family, Typeface type) {
        super(family);
        newType = type;
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        textPaint.setTypeface(newType);
    }

    @Override
    public void updateMeasureState(TextPaint textPaint) {
        textPaint.setTypeface(newType);
    }
}
