/*
 * Bottom sheet with three steppers for adult, child and infant counts, each a swipe number picker
 * with increment and decrement buttons. A tap steps once through the click listeners, while
 * holding a button past 350 ms starts a Handler runnable that repeats the step every 350 ms on the
 * picker chosen by the last touch, until the finger lifts. One shared value-change listener
 * recomputes each picker's maximum so the total stays at most 9 and infants at most the adult
 * count. Continue passes the three values to MainActivity.setPassengers and dismisses the sheet.
 */
package com.dranotor.bookflight.fragments;

import activity.MainActivity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.customView.AwsomeTextView;
import com.dranotor.bookflight.customView.CustomSwipeNumberPicker;
import com.dranotor.bookflight.essetials.Utils;

public class PassengerNumberFragment extends BottomSheetDialogFragment {

    /**
     * These tags are set on the buttons in bindViews, and the touch listeners compare them with
     * ==, so a button's tag must be this exact String constant to match.
     */
    private static final String TAG_NUMBER_STEPPER_ACTION_INCREMENT = "inc";
    private static final String TAG_NUMBER_STEPPER_ACTION_DECREMENT = "dec";
    /**
     * Used both as the hold time before the first repeat and as the gap between repeats.
     */
    private static final int DELAY_MILLIS = 350;
    View infant_num_stepper;
    View child_num_stepper;
    View adult_num_stepper;
    /**
     * As wired in bindViews, left is the infant picker, mid the child picker and right the adult
     * picker.
     */
    private CustomSwipeNumberPicker swipeNumberPicker_left;
    private CustomSwipeNumberPicker swipeNumberPicker_mid;
    private CustomSwipeNumberPicker swipeNumberPicker_right;
    /**
     * Built in bindViews, and each one reposts itself, so it keeps running until removeCallbacks
     * takes it off the handler.
     */
    private Runnable runnableDecrement;
    private Runnable runnableIncrement;
    private AwsomeTextView child_dec, child_inc,
            infant_dec, infant_inc,
            adult_dec, adult_inc;
    private Handler handler;
    /**
     * Shared by both infant buttons, with the tag telling which one was touched. On ACTION_DOWN it
     * selects the picker and schedules the repeating step after 350 ms, and on ACTION_UP or
     * ACTION_CANCEL it removes that runnable. Returning false leaves the touch to the view as
     * well, so its click listener still steps once on a tap.
     */
    private View.OnTouchListener left_stepper = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                Runnable runnable = null;
                if (v.getTag() == TAG_NUMBER_STEPPER_ACTION_DECREMENT) {
                    whichStepper = swipeNumberPicker_left;
                    runnable = runnableDecrement;
                } else if (v.getTag() == TAG_NUMBER_STEPPER_ACTION_INCREMENT) {
                    whichStepper = swipeNumberPicker_left;
                    runnable = runnableIncrement;
                }
                // A release within 350 ms removes this post before it runs, so a short tap changes
                // the value only once, through the click listener.
                handler.postDelayed(runnable, DELAY_MILLIS);
            }
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                Runnable runnable = null;
                if (v.getTag() == TAG_NUMBER_STEPPER_ACTION_DECREMENT) {
                    whichStepper = swipeNumberPicker_left;
                    runnable = runnableDecrement;
                } else if (v.getTag() == TAG_NUMBER_STEPPER_ACTION_INCREMENT) {
                    whichStepper = swipeNumberPicker_left;
                    runnable = runnableIncrement;
                }
                // Because the runnable reposts the same object, removing it also cancels the next
                // scheduled repeat and stops the hold.
                handler.removeCallbacks(runnable);
            }

            return false;
        }
    };
    /**
     * Shared target of both repeating runnables, and the most recent ACTION_DOWN on any stepper
     * decides which picker they change.
     */
    private CustomSwipeNumberPicker whichStepper;
    /**
     * Same hold-to-repeat handling as left_stepper, aimed at the adult picker.
     */
    private View.OnTouchListener right_stepper = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                Runnable runnable = null;
                if (v.getTag() == TAG_NUMBER_STEPPER_ACTION_DECREMENT) {
                    whichStepper = swipeNumberPicker_right;
                    runnable = runnableDecrement;
                } else if (v.getTag() == TAG_NUMBER_STEPPER_ACTION_INCREMENT) {
                    whichStepper = swipeNumberPicker_right;
                    runnable = runnableIncrement;
                }
                handler.postDelayed(runnable, DELAY_MILLIS);
            }

            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                Runnable runnable = null;
                if (v.getTag() == TAG_NUMBER_STEPPER_ACTION_DECREMENT) {
                    whichStepper = swipeNumberPicker_right;
                    runnable = runnableDecrement;
                } else if (v.getTag() == TAG_NUMBER_STEPPER_ACTION_INCREMENT) {
                    whichStepper = swipeNumberPicker_right;
                    runnable = runnableIncrement;
                }
                handler.removeCallbacks(runnable);
            }

            return false;
        }
    };
    /**
     * Same hold-to-repeat handling, aimed at the child picker.
     */
    private View.OnTouchListener mid_stepper = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                Runnable runnable = null;
                if (v.getTag() == TAG_NUMBER_STEPPER_ACTION_DECREMENT) {
                    whichStepper = swipeNumberPicker_mid;
                    runnable = runnableDecrement;
                } else if (v.getTag() == TAG_NUMBER_STEPPER_ACTION_INCREMENT) {
                    whichStepper = swipeNumberPicker_mid;
                    runnable = runnableIncrement;
                }
                handler.postDelayed(runnable, DELAY_MILLIS);
            }

            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                Runnable runnable = null;
                if (v.getTag() == TAG_NUMBER_STEPPER_ACTION_DECREMENT) {
                    whichStepper = swipeNumberPicker_mid;
                    runnable = runnableDecrement;
                } else if (v.getTag() == TAG_NUMBER_STEPPER_ACTION_INCREMENT) {
                    whichStepper = swipeNumberPicker_mid;
                    runnable = runnableIncrement;
                }
                handler.removeCallbacks(runnable);
            }
            return false;
        }
    };

    public static PassengerNumberFragment getInstance() {
        return new PassengerNumberFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.bottom_fragment, container);
        adult_num_stepper = v.findViewById(R.id.adult_num_stepper);
        child_num_stepper = v.findViewById(R.id.child_num_stepper);
        infant_num_stepper = v.findViewById(R.id.infant_num_stepper);
        // bindViews needs the three stepper containers found first, and setViewsTypeFace needs the
        // buttons that bindViews assigns.
        bindViews(v);
        setViewsTypeFace();
        return v;
    }

    private void bindViews(View v) {
        // Every stepper layout reuses the same child ids, so each lookup is scoped to its own
        // container.
        swipeNumberPicker_right = adult_num_stepper.findViewById(R.id.number_picker);
        adult_inc = adult_num_stepper.findViewById(R.id.inc_btn);
        adult_dec = adult_num_stepper.findViewById(R.id.dec_btn);

        swipeNumberPicker_mid = child_num_stepper.findViewById(R.id.number_picker);
        child_inc = child_num_stepper.findViewById(R.id.inc_btn);
        child_dec = child_num_stepper.findViewById(R.id.dec_btn);

        swipeNumberPicker_left = infant_num_stepper.findViewById(R.id.number_picker);
        infant_inc = infant_num_stepper.findViewById(R.id.inc_btn);
        infant_dec = infant_num_stepper.findViewById(R.id.dec_btn);


        // Starting ranges: infants 0 to 1 because there is one adult, children 0 to 8, and adults
        // 1 to 9, so at least one adult is always chosen.
        swipeNumberPicker_left.setMinValue(0);
        swipeNumberPicker_mid.setMinValue(0);
        swipeNumberPicker_right.setMinValue(1);
        swipeNumberPicker_left.setMaxValue(1);
        swipeNumberPicker_mid.setMaxValue(8);
        swipeNumberPicker_right.setMaxValue(9);
        swipeNumberPicker_left.setValue(0, true);
        swipeNumberPicker_mid.setValue(0, true);
        swipeNumberPicker_right.setValue(1, true);


        // Each pair of buttons shares one touch listener, which tells increment from decrement by
        // the tag set below.
        infant_inc.setOnTouchListener(left_stepper);
        infant_dec.setOnTouchListener(left_stepper);

        adult_inc.setOnTouchListener(right_stepper);
        adult_dec.setOnTouchListener(right_stepper);

        child_inc.setOnTouchListener(mid_stepper);
        child_dec.setOnTouchListener(mid_stepper);


        infant_dec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                numberStepperDecrement(swipeNumberPicker_left);
            }
        });

        child_dec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                numberStepperDecrement(swipeNumberPicker_mid);
            }
        });

        adult_dec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                numberStepperDecrement(swipeNumberPicker_right);
            }
        });

        infant_inc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                numberStepperIncrement(swipeNumberPicker_left);
            }
        });

        adult_inc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                numberStepperIncrement(swipeNumberPicker_right);
            }
        });

        child_inc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                numberStepperIncrement(swipeNumberPicker_mid);
            }
        });

        infant_dec.setTag(TAG_NUMBER_STEPPER_ACTION_DECREMENT);
        infant_inc.setTag(TAG_NUMBER_STEPPER_ACTION_INCREMENT);
        adult_dec.setTag(TAG_NUMBER_STEPPER_ACTION_DECREMENT);
        adult_inc.setTag(TAG_NUMBER_STEPPER_ACTION_INCREMENT);
        child_dec.setTag(TAG_NUMBER_STEPPER_ACTION_DECREMENT);
        child_inc.setTag(TAG_NUMBER_STEPPER_ACTION_INCREMENT);

        // Created on the thread running onCreateView, so the posted runnables run on that thread
        // and may change views.
        handler = new Handler();

        final int[] time = {0};
        runnableDecrement = new Runnable() {
            @Override
            public void run() {
                // Steps the selected picker once, then reposts itself to continue the repeat while
                // the button stays held.
                numberStepperDecrement(whichStepper);
                time[0]++;
                handler.postDelayed(this, DELAY_MILLIS);
            }
        };

        runnableIncrement = new Runnable() {
            @Override
            public void run() {
                numberStepperIncrement(whichStepper);
                time[0]++;
                handler.postDelayed(this, DELAY_MILLIS);
            }
        };


        v.findViewById(R.id.button_continue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires the sheet to be shown from MainActivity, and the values are
                // passed as adult, child, infant.
                MainActivity mainActivity = (MainActivity) getActivity();
                mainActivity.setPassengers(swipeNumberPicker_right.getValue()
                        , swipeNumberPicker_mid.getValue()
                        , swipeNumberPicker_left.getValue());
                dismiss();
            }
        });

        // Attached to all three pickers and rebuilds every maximum from the current values. For
        // example, with adult 3, child 4 and infant 0, the infant max is min(3, 9-3-4) = 2, the
        // child max is 9-3-0 = 6 and the adult max is 9-0-4 = 5.
        CustomSwipeNumberPicker.OnValueChangeListener listener = new CustomSwipeNumberPicker.OnValueChangeListener() {
            @Override
            public boolean onValueChange(CustomSwipeNumberPicker picker, int oldVal, int newVal) {
                swipeNumberPicker_left.setMaxValue(Math.min(
                        swipeNumberPicker_right.getValue(),
                        9 - swipeNumberPicker_right.getValue() - swipeNumberPicker_mid.getValue()));

                swipeNumberPicker_mid.setMaxValue(9 - swipeNumberPicker_right.getValue() -
                        swipeNumberPicker_left.getValue());

                swipeNumberPicker_right.setMaxValue(9 - swipeNumberPicker_left.getValue() -
                        swipeNumberPicker_mid.getValue());

                if (swipeNumberPicker_mid.getValue() > swipeNumberPicker_mid.getMaxValue()) {
                    swipeNumberPicker_mid.setValue(swipeNumberPicker_mid.getMaxValue(), true);

                }
                // Only the child and infant values are pulled down to a lowered maximum. For
                // example, with adult 2, child 5 and infant 2, reducing adults to 1 gives an
                // infant max of min(1, 9-1-5) = 1, so the infant value drops from 2 to 1.
                if (swipeNumberPicker_left.getValue() > swipeNumberPicker_left.getMaxValue()) {
                    swipeNumberPicker_left.setValue(swipeNumberPicker_left.getMaxValue(), true);
                }
                return true;
            }
        };

        swipeNumberPicker_left.setOnValueChangeListener(listener);
        swipeNumberPicker_right.setOnValueChangeListener(listener);
        swipeNumberPicker_mid.setOnValueChangeListener(listener);
    }

    private void numberStepperIncrement(CustomSwipeNumberPicker stepper) {
        // Steps only while below the maximum, so a held button simply stops changing at the limit.
        if (stepper.getValue() < stepper.getMaxValue()) {
            stepper.setValue(stepper.getValue() + 1, true);
        }
    }

    private void numberStepperDecrement(CustomSwipeNumberPicker stepper) {
        // Steps only while above the minimum, so an adult count never goes below 1 and other
        // counts never below 0.
        if (stepper.getValue() > stepper.getMinValue()) {
            stepper.setValue(stepper.getValue() - 1, true);
        }
    }

    private void setViewsTypeFace() {
        // All six stepper buttons get the typeface from Utils.getFontAwesome, so their text
        // renders in that font.
        Typeface typeface = Utils.getFontAwesome(getActivity());
        adult_dec.setTypeface(typeface);
        adult_inc.setTypeface(typeface);
        child_dec.setTypeface(typeface);
        child_inc.setTypeface(typeface);
        infant_dec.setTypeface(typeface);
        infant_inc.setTypeface(typeface);
    }
}
