/*
 * Text view that takes its typeface from Utils.getFontAwesome when it is created.
 */
package com.dranotor.bookflight.customView;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.dranotor.bookflight.essetials.Utils;

/**
 * A TextView drawn with the font-awesome font (assets fonts/font_awesome.ttf), for icon glyphs.
 */
public class AwsomeTextView extends AppCompatTextView {

    public AwsomeTextView(Context context) {
        // Delegates to the two-argument constructor, so the typeface is applied however the view
        // is created.
        this(context, null);
    }

    public AwsomeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs after super has applied the XML attributes, so any typeface set in the layout is
        // replaced by this one.
        setTypeface(Utils.getFontAwesome(context));
    }
}
