/*
 * Both helpers drive the view's layout height through one ValueAnimator built by heightAnimator.
 * It writes each animated value into the layout params and requests a layout. At the end, the
 * height goes back to WRAP_CONTENT so the view can resize with its content again. expand measures
 * its target height before it starts, while collapse starts from the last measured height.
 */
package com.dranotor.bookflight.adapters;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows or hides a view by animating its height, at 1 ms per dp.
 */
public class AnimationUtils {

    /**
     * Makes the view visible and grows it from 0 to its wrap_content height.
     */
    public static void expand(final View view) {
        // The parent must already be laid out. Its width fixes the child's width so that wrapped
        // text measures to the right height, and an UNSPECIFIED height lets the view report its
        // full size.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(((View) view.getParent()).getWidth(), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);
        int targetHeight = view.getMeasuredHeight();

        // The height is set to 0 before the view becomes VISIBLE, so the first frame does not
        // flash the view at full size.
        view.getLayoutParams().height = 0;
        view.setVisibility(View.VISIBLE);
        ValueAnimator animator = heightAnimator(view, 0, targetHeight);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                view.requestLayout();
            }
        });
        animator.start();
    }

    /**
     * Shrinks the view to 0 height, then makes it GONE with its wrap_content height back.
     */
    public static void collapse(final View view) {
        // getMeasuredHeight comes from the last measure; a view never measured starts at 0, and
        // the animation then lasts 0 ms.
        ValueAnimator animator = heightAnimator(view, view.getMeasuredHeight(), 0);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
                view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                view.requestLayout();
            }
        });
        animator.start();
    }

    private static ValueAnimator heightAnimator(final View view, int fromHeight, int toHeight) {
        ValueAnimator animator = ValueAnimator.ofInt(fromHeight, toHeight);
        // Pixel distance divided by density gives one millisecond per dp: 300 px at density 2
        // takes 150 ms.
        animator.setDuration((long) (Math.abs(toHeight - fromHeight) / view.getResources().getDisplayMetrics().density));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animated value is an Integer because the animator was made with ofInt.
                view.getLayoutParams().height = (int) animation.getAnimatedValue();
                view.requestLayout();
            }
        });
        return animator;
    }
}
