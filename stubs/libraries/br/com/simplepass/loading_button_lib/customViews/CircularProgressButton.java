/* Stand-in for the loading-button library's CircularProgressButton: only the members this app calls. */
package br.com.simplepass.loading_button_lib.customViews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A button that shows a loading state. The stand-in draws no morphing animation: while loading
 * it is disabled and shows "…"; when done it shows the given colour and image; revert brings back
 * the text, background and enabled state it had before.
 */
public class CircularProgressButton extends Button {
    private CharSequence idleText;
    private Drawable idleBackground;
    private boolean animated;

    public CircularProgressButton(Context context) {
        super(context);
    }

    public CircularProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAnimation() {
        if (!animated) {
            idleText = getText();
            idleBackground = getBackground();
            animated = true;
        }
        setEnabled(false);
        setText("…");
    }

    public void doneLoadingAnimation(int fillColor, Bitmap bitmap) {
        startAnimation();
        setText("");
        setBackgroundColor(fillColor);
        setCompoundDrawablesWithIntrinsicBounds(null, new BitmapDrawable(getResources(), bitmap), null, null);
    }

    public void revertAnimation() {
        if (animated) {
            setText(idleText);
            setBackground(idleBackground);
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            animated = false;
        }
        setEnabled(true);
    }

    /** Progress of the determinate spinner, which the stand-in does not draw. */
    public void setProgress(int progress) {
    }
}
