/*
 * Text view that acts as a number picker. A GestureDetector turns flings into steps of one, and
 * setValue keeps the field and the shown text in step while letting a listener veto a change.
 * Swipes step only while the value is inside minValue and maxValue. The listener returns true to
 * accept a change and false to roll it back.
 */
package com.dranotor.bookflight.customView;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Shows an int value between a min and a max (0 and 9 until set). A swipe up or right raises it
 * by one and a swipe down or left lowers it, within the limits; the callers' step buttons use
 * setValue. setValue and setMaxValue do not clamp: callers check the limits themselves.
 */
public class CustomSwipeNumberPicker extends AppCompatTextView {
    private int minValue = 0;
    private int maxValue = 9;
    private int value = 0;
    private OnValueChangeListener onValueChangeListener;
    private GestureDetector gestureDetector;

    public CustomSwipeNumberPicker(Context context) {
        this(context, null);
    }

    public CustomSwipeNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Shows the starting 0, so the view is never blank before any setter runs.
        setText(String.valueOf(value));
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true from onDown claims the touch sequence. Without it the detector
                // would not follow the gesture through to onFling.
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                float dx = e2.getX() - e1.getX();
                // Screen y grows downward, so the subtraction is reversed to make an upward swipe
                // positive.
                float dy = e1.getY() - e2.getY();
                // The larger movement decides the direction. For example, dx 40 and dy -10 is
                // horizontal and to the right, so up; dx -5 and dy 30 is vertical and upward, so
                // up. With equal magnitudes the vertical test is used.
                boolean up = Math.abs(dx) > Math.abs(dy) ? dx > 0 : dy > 0;
                // At a limit the swipe does nothing. For example, value 9 with max 9 ignores a
                // swipe up, and value 0 with min 0 ignores a swipe down.
                if (up && value < maxValue) {
                    setValue(value + 1, true);
                } else if (!up && value > minValue) {
                    setValue(value - 1, true);
                }
                // Every fling reports itself handled, even one stopped at a limit.
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The view's own touch handling runs only for events the detector does not consume.
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    public int getMinValue() {
        return minValue;
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    public int getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public int getValue() {
        return value;
    }

    /**
     * Shows the new value, then, if notify is true and the value changed, tells the listener,
     * which reads the new value from getValue(). A listener returning false undoes the change.
     */
    public void setValue(int value, boolean notify) {
        int oldValue = this.value;
        // The field and the text change before the listener is asked, which is why it can read the
        // new value. Setting the value it already holds, or passing notify false, never calls the
        // listener.
        this.value = value;
        setText(String.valueOf(value));
        if (notify && oldValue != value && onValueChangeListener != null
                && !onValueChangeListener.onValueChange(this, oldValue, value)) {
            // Veto example: the value is 3, setValue(4, true) is called and the listener returns
            // false, so both the field and the text go back to 3.
            this.value = oldValue;
            setText(String.valueOf(oldValue));
        }
    }

    public void setOnValueChangeListener(OnValueChangeListener onValueChangeListener) {
        this.onValueChangeListener = onValueChangeListener;
    }

    public interface OnValueChangeListener {
        /**
         * Returns true to keep the new value.
         */
        boolean onValueChange(CustomSwipeNumberPicker picker, int oldVal, int newVal);
    }
}
