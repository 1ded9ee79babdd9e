/*
 * A text view that picks its typeface from the android:textStyle value it reads from the raw XML
 * attributes. A value of 0 gives the regular font, 1 the bold font, 2 Utils.getFontLight and 3
 * Utils.getFontAwesome. Any other value leaves the inherited typeface in place.
 */
package com.dranotor.bookflight.customView;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.dranotor.bookflight.essetials.Utils;

public class LightTextView extends AppCompatTextView {

    public LightTextView(Context context) {
        // The shorter constructors chain down to the three-argument one, so every creation path
        // applies the font.
        this(context, null);
    }

    public LightTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LightTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont(context, whatStyle(attrs));
    }

    public void applyFont(Context context, int textStyle) {
        switch (textStyle) {
            case 0:
                setTypeface(Utils.getFont(context));
                break;
            case 1:
                setTypeface(Utils.getBoldFont(context));
                break;
            case 2:
                setTypeface(Utils.getFontLight(context));
                break;
            case 3:
                setTypeface(Utils.getFontAwesome(context));
                break;
            default:
                break;
        }
    }

    public int whatStyle(AttributeSet attrs) {
        int response = 0;
        try {
            if (attrs != null) {
                // Reads the attribute from the android namespace and uses 0 when it is absent. A
                // null attribute set, or an exception while reading, also gives 0, which means the
                // regular font.
                response = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "textStyle", 0);
            }
        } catch (Exception e) {
            response = 0;
        }
        return response;
    }


}
