/* Stand-in for jaygoo's RangeSeekBar: only the members this app calls. */
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A slider over [min, max] with two thumbs, the left one never past the right one. The listener
 * hears every change of the values, from setValue/setRange (isFromUser false) and from dragging a
 * thumb (isFromUser true), and the start and end of each drag.
 */
public class RangeSeekBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private float min = 0;
    private float max = 100;
    private float leftValue = 0;
    private float rightValue = 100;
    private boolean draggingLeft;
    private OnRangeChangedListener listener;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The AttributeSet goes only to View. The library's own layout attributes, such as rsb_min
        // and rsb_max, are not read in this stub, unlike jaygoo's RangeSeekBar, which takes them
        // from the layout. So every bar here starts over 0 to 100.
        thumbRadius = 12 * getResources().getDisplayMetrics().density;
    }

    public interface OnRangeChangedListener {
        void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

        void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

        void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    /** Sets the bounds; the current values are pulled inside them. */
    public void setRange(float min, float max) {
        this.min = min;
        this.max = max;
        changeValues(leftValue, rightValue, false);
    }

    public void setValue(float leftValue, float rightValue) {
        changeValues(leftValue, rightValue, false);
    }

    private void changeValues(float left, float right, boolean isFromUser) {
        left = Math.max(min, Math.min(left, max));
        right = Math.max(left, Math.min(right, max));
        if (left == leftValue && right == rightValue) {
            return;
        }
        leftValue = left;
        rightValue = right;
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this, leftValue, rightValue, isFromUser);
        }
    }

    private float toX(float value) {
        float start = getPaddingLeft() + thumbRadius;
        float width = getWidth() - getPaddingRight() - thumbRadius - start;
        return max == min ? start : start + (value - min) / (max - min) * width;
    }

    private float toValue(float x) {
        float start = getPaddingLeft() + thumbRadius;
        float width = getWidth() - getPaddingRight() - thumbRadius - start;
        return width <= 0 ? min : min + (x - start) / width * (max - min);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float value = toValue(event.getX());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb is dragged; when both sit together the side of the touch decides.
                draggingLeft = Math.abs(value - leftValue) < Math.abs(value - rightValue)
                        || (leftValue == rightValue && value < leftValue);
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.onStartTrackingTouch(this, draggingLeft);
                }
                moveThumb(value);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveThumb(value);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                moveThumb(value);
                if (listener != null) {
                    listener.onStopTrackingTouch(this, draggingLeft);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void moveThumb(float value) {
        if (draggingLeft) {
            changeValues(Math.min(value, rightValue), rightValue, true);
        } else {
            changeValues(leftValue, Math.max(value, leftValue), true);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (2 * thumbRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        paint.setStrokeWidth(thumbRadius / 3);
        paint.setColor(0xFFD7D7D7);
        canvas.drawLine(toX(min), y, toX(max), y, paint);
        paint.setColor(0xFF4A90E2);
        canvas.drawLine(toX(leftValue), y, toX(rightValue), y, paint);
        canvas.drawCircle(toX(leftValue), y, thumbRadius, paint);
        canvas.drawCircle(toX(rightValue), y, thumbRadius, paint);
    }
}
