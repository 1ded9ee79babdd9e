/*
 * Builds a modal picker for adult, child and infant passenger counts and hands the three numbers
 * back through OnPassengersDialogListener when confirm is tapped. The constructor inflates the
 * layout, binds three CustomSwipeNumberPicker steppers (adult on the right, child in the middle,
 * infant on the left) and hooks up their plus and minus buttons in two ways. A click steps the
 * picker once. A held press posts a repeating Runnable on the shared Handler, which steps the
 * picker named by whichStepper every DELAY_MILLIS until the finger lifts. One value-change
 * listener, shared by all three pickers, keeps adults plus children at 9 or fewer and infants no
 * more than adults.
 */
package com.dranotor.bookflight.dialogs;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.support.v7.app.AppCompatDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.customView.AwsomeTextView;
import com.dranotor.bookflight.customView.CustomSwipeNumberPicker;
import com.dranotor.bookflight.essetials.Utils;

public class PassengerCountDialogBuilder extends AppCompatDialog {

    private static final String TAG = PassengerCountDialogBuilder.class.getSimpleName();
    /**
     * This is both the wait before a held button starts repeating and the gap between repeats, so
     * a button held for one second gets runnable steps at 350 ms and 700 ms.
     */
    private static final int DELAY_MILLIS = 350;
    /**
     * These tags are set on every minus and plus button. The touch listeners compare v.getTag()
     * against these same String objects with ==, so a button's tag must come from these constants
     * for the long-press branches to match.
     */
    private static final String TAG_NUMBER_STEPPER_ACTION_DECREMENT = "dec";
    private static final String TAG_NUMBER_STEPPER_ACTION_INCREMENT = "inc";
    /**
     * The right picker holds the adult count, the middle one the child count and the left one the
     * infant count, and the confirm callback reads them in that order.
     */
    private CustomSwipeNumberPicker swipeNumberPicker_left, swipeNumberPicker_right, swipeNumberPicker_mid;
    /**
     * These are the three included stepper layouts. Each one has its own number_picker, inc_btn
     * and dec_btn, which are looked up inside that layout so the shared ids resolve to the right
     * stepper.
     */
    View child_num_stepper, adult_num_stepper, infant_num_stepper;
    private AwsomeTextView child_inc, child_dec, infant_inc, infant_dec, adult_inc, adult_dec;

    //longPress handlers

    private Handler handler;
    /**
     * These runnables repeat while a button is held. Both read whichStepper each time they run, so
     * they step whichever picker the last touch selected.
     */
    private Runnable runnableDecrement;
    private Runnable runnableIncrement;
    /**
     * The stepper touch listeners set this on ACTION_DOWN and on ACTION_UP/CANCEL. One field
     * serves all three pickers.
     */
    private CustomSwipeNumberPicker whichStepper;
    //--------------------------------------------------------------------------------------------//
    private OnPassengersDialogListener onPassengersDialogListener;
    /**
     * Each of these touch listeners is bound to the plus and minus buttons of one picker and
     * starts and stops that picker's long-press repeat.
     */
    private View.OnTouchListener left_stepper, right_stepper, mid_stepper;
    //--------------------------------------------------------------------------------------------//
    private Button confirmButton;

    /**
     * The counts become the initial picker values in bindPicker. A listener must be set with
     * setOnPassengersDialogListener before confirm is tapped, because the confirm click calls it
     * directly.
     */
    public PassengerCountDialogBuilder(Context context, int adult, int child, int infant) {
        super(context);
        init(context, adult, child, infant);
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Dialog init method
     *
     * @param context the dialog's context
     * @param adult   adult passenger count
     * @param child   child passenger count
     * @param infant  infant passenger count
     */
    private void init(Context context, int adult, int child, int infant) {
        // The content view must be set first, since every findViewById below and in bindPicker
        // searches it.
        setContentView(R.layout.passenger_count_dialog);
        confirmButton = findViewById(R.id.btnConfirm);

        confirmButton.setOnClickListener(new OnConfirmClickListener());

        // These listeners are created before bindPicker, which attaches them to the buttons;
        // creating them later would attach null touch listeners.
        left_stepper = new OnLeftStepper();
        right_stepper = new OnRightStepper();
        mid_stepper = new OnMidStepper();

        bindPicker(adult, child, infant);
        // This runs after bindPicker because it styles the button fields that bindPicker assigns.
        setViewsTypeFace(context);


    }

    public void setOnPassengersDialogListener(OnPassengersDialogListener onPassengersDialogListener) {
        this.onPassengersDialogListener = onPassengersDialogListener;
    }

    private void bindPicker(int adult, int child, int infant) {

        adult_num_stepper = findViewById(R.id.right_num_stepper);
        child_num_stepper = findViewById(R.id.mid_num_stepper);
        infant_num_stepper = findViewById(R.id.left_num_stepper);

        swipeNumberPicker_right = adult_num_stepper.findViewById(R.id.number_picker);
        adult_inc = adult_num_stepper.findViewById(R.id.inc_btn);
        adult_dec = adult_num_stepper.findViewById(R.id.dec_btn);

        swipeNumberPicker_mid = child_num_stepper.findViewById(R.id.number_picker);
        child_inc = child_num_stepper.findViewById(R.id.inc_btn);
        child_dec = child_num_stepper.findViewById(R.id.dec_btn);

        swipeNumberPicker_left = infant_num_stepper.findViewById(R.id.number_picker);
        infant_inc = infant_num_stepper.findViewById(R.id.inc_btn);
        infant_dec = infant_num_stepper.findViewById(R.id.dec_btn);

        // Adults can't go below 1, while children and infants may be 0; numberStepperDecrement
        // stops at these minimums.
        swipeNumberPicker_left.setMinValue(0);
        swipeNumberPicker_mid.setMinValue(0);
        swipeNumberPicker_right.setMinValue(1);

        swipeNumberPicker_left.setMaxValue(swipeNumberPicker_right.getMaxValue());
        // These are the starting limits for children (8) and adults (9). Once any value changes,
        // the listener replaces them with limits computed from the other pickers.
        swipeNumberPicker_mid.setMaxValue(8);
        swipeNumberPicker_right.setMaxValue(9);


        // The value-change listener is attached only at the end of this method, so these initial
        // values are not checked against each other until the first change.
        swipeNumberPicker_left.setValue(infant, true);
        swipeNumberPicker_mid.setValue(child, true);
        swipeNumberPicker_right.setValue(adult, true);

        //binding listeners

        infant_inc.setOnTouchListener(left_stepper);
        infant_dec.setOnTouchListener(left_stepper);

        adult_inc.setOnTouchListener(right_stepper);
        adult_dec.setOnTouchListener(right_stepper);

        child_inc.setOnTouchListener(mid_stepper);
        child_dec.setOnTouchListener(mid_stepper);

        //click listeners to decrement and increment for respective number picker
        //decrement listeners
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


        //increment listeners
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

        //set tags for decrement and increment

        infant_dec.setTag(TAG_NUMBER_STEPPER_ACTION_DECREMENT);
        infant_inc.setTag(TAG_NUMBER_STEPPER_ACTION_INCREMENT);
        adult_dec.setTag(TAG_NUMBER_STEPPER_ACTION_DECREMENT);
        adult_inc.setTag(TAG_NUMBER_STEPPER_ACTION_INCREMENT);
        child_dec.setTag(TAG_NUMBER_STEPPER_ACTION_DECREMENT);
        child_inc.setTag(TAG_NUMBER_STEPPER_ACTION_INCREMENT);

        //long press handlers

        handler = new Handler();

        final int[] time = {0};

        // Each run steps once and reposts itself after DELAY_MILLIS, so the repeat goes on until a
        // touch listener's ACTION_UP or ACTION_CANCEL branch removes it. Steps past a limit do
        // nothing, because the step helpers check the minimum and maximum.
        runnableDecrement = new Runnable() {
            @Override
            public void run() {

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

        //number picker value change listener to check if total number of passengers is not more than 9
        CustomSwipeNumberPicker.OnValueChangeListener listener = new CustomSwipeNumberPicker.OnValueChangeListener() {
            @Override
            public boolean onValueChange(CustomSwipeNumberPicker picker, int oldVal, int newVal) {
                // On any picker's change, the limits are recomputed from current values: infants
                // up to the adult count, children up to 9 minus adults, adults up to 9 minus
                // children. Example: with adults 4, children 5 and infants 4, lowering adults to 3
                // gives an infant maximum of 3, a child maximum of 6 and an adult maximum of 4.
                swipeNumberPicker_left.setMaxValue(swipeNumberPicker_right.getValue());
                swipeNumberPicker_mid.setMaxValue(9 - swipeNumberPicker_right.getValue());
                swipeNumberPicker_right.setMaxValue(9 - swipeNumberPicker_mid.getValue());

                // Only the child and infant values are clamped, because these are the limits that
                // depend on the adult count. In the example above, infants drop from 4 to 3.
                if (swipeNumberPicker_mid.getValue() > swipeNumberPicker_mid.getMaxValue()) {
                    swipeNumberPicker_mid.setValue(swipeNumberPicker_mid.getMaxValue(), true);
                }
                if (swipeNumberPicker_left.getValue() > swipeNumberPicker_left.getMaxValue()) {
                    swipeNumberPicker_left.setValue(swipeNumberPicker_left.getMaxValue(), true);
                }
                return true;
            }
        };
        // One listener instance serves all three pickers, so a change to any of them recomputes
        // every limit.
        swipeNumberPicker_left.setOnValueChangeListener(listener);
        swipeNumberPicker_right.setOnValueChangeListener(listener);
        swipeNumberPicker_mid.setOnValueChangeListener(listener);

    }

    /**
     * On ACTION_DOWN it points whichStepper at the infant picker and schedules the matching
     * runnable after DELAY_MILLIS. On ACTION_UP or ACTION_CANCEL it removes that runnable, whether
     * or not the runnable had started. Returning false leaves the event to the view, so its click
     * listener still fires.
     */
    private class OnLeftStepper implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            Runnable longPressRunnable = null;
            int action = event.getAction();

            if (action == MotionEvent.ACTION_DOWN) {
                Runnable btnRunnable = null;
                if (v.getTag() == TAG_NUMBER_STEPPER_ACTION_DECREMENT) {
                    whichStepper = swipeNumberPicker_left;
                    btnRunnable = runnableDecrement;
                } else if (v.getTag() == TAG_NUMBER_STEPPER_ACTION_INCREMENT) {
                    whichStepper = swipeNumberPicker_left;
                    btnRunnable = runnableIncrement;
                }
                // A press released before DELAY_MILLIS removes this before it runs, so only the
                // click step applies.
                handler.postDelayed(btnRunnable, DELAY_MILLIS);
            }

            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                if (v.getTag() == TAG_NUMBER_STEPPER_ACTION_DECREMENT) {
                    whichStepper = swipeNumberPicker_left;
                    longPressRunnable = runnableDecrement;
                } else if (v.getTag() == TAG_NUMBER_STEPPER_ACTION_INCREMENT) {
                    whichStepper = swipeNumberPicker_left;
                    longPressRunnable = runnableIncrement;
                }
                // This drops both the pending first run and any later repost, since the runnable
                // reposts the same instance.
                handler.removeCallbacks(longPressRunnable);
            }
            return false;
        }
    }

    /**
     * This works the same as OnLeftStepper, but for the adult picker.
     */
    private class OnRightStepper implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            Runnable longPressRunnable = null;

            int action = event.getAction();

            if (action == MotionEvent.ACTION_DOWN) {
                Runnable btnRunnable = null;
                if (v.getTag() == TAG_NUMBER_STEPPER_ACTION_DECREMENT) {
                    whichStepper = swipeNumberPicker_right;
                    btnRunnable = runnableDecrement;
                } else if (v.getTag() == TAG_NUMBER_STEPPER_ACTION_INCREMENT) {
                    whichStepper = swipeNumberPicker_right;
                    btnRunnable = runnableIncrement;
                }
                handler.postDelayed(btnRunnable, DELAY_MILLIS);
            }

            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                if (v.getTag() == TAG_NUMBER_STEPPER_ACTION_DECREMENT) {
                    whichStepper = swipeNumberPicker_right;
                    longPressRunnable = runnableDecrement;
                } else if (v.getTag() == TAG_NUMBER_STEPPER_ACTION_INCREMENT) {
                    whichStepper = swipeNumberPicker_right;
                    longPressRunnable = runnableIncrement;
                }
                handler.removeCallbacks(longPressRunnable);
            }
            return false;
        }
    }

    /**
     * This works the same as OnLeftStepper, but for the child picker.
     */
    private class OnMidStepper implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            Runnable longPressRunnable = null;

            int action = event.getAction();

            if (action == MotionEvent.ACTION_DOWN) {
                Runnable btnRunnable = null;
                if (v.getTag() == TAG_NUMBER_STEPPER_ACTION_DECREMENT) {
                    whichStepper = swipeNumberPicker_mid;
                    btnRunnable = runnableDecrement;
                } else if (v.getTag() == TAG_NUMBER_STEPPER_ACTION_INCREMENT) {
                    whichStepper = swipeNumberPicker_mid;
                    btnRunnable = runnableIncrement;
                }
                handler.postDelayed(btnRunnable, DELAY_MILLIS);
            }

            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                if (v.getTag() == TAG_NUMBER_STEPPER_ACTION_DECREMENT) {
                    whichStepper = swipeNumberPicker_mid;
                    longPressRunnable = runnableDecrement;
                } else if (v.getTag() == TAG_NUMBER_STEPPER_ACTION_INCREMENT) {
                    whichStepper = swipeNumberPicker_mid;
                    longPressRunnable = runnableIncrement;
                }
                handler.removeCallbacks(longPressRunnable);
            }
            return false;
        }
    }

    /**
     * It passes the counts as adult, child, infant (right, middle, left pickers) and then
     * dismisses the dialog.
     */
    private class OnConfirmClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            onPassengersDialogListener.onPassengersCountConfirmClicked(swipeNumberPicker_right.getValue()
                    , swipeNumberPicker_mid.getValue(), swipeNumberPicker_left.getValue());
            dismiss();
        }
    }

    public interface OnPassengersDialogListener {
        void onPassengersCountConfirmClicked(int adult, int child, int infant);
    }

    /**
     * It steps up only while the value is below the picker's current maximum. Example: once a
     * change has set the limits, adults 4 with children 5 give an adult maximum of 9 - 5 = 4, so
     * this call does nothing.
     */
    private void numberStepperIncrement(CustomSwipeNumberPicker picker) {
        if (picker.getValue() < picker.getMaxValue())
            picker.setValue(picker.getValue() + 1, true);
    }

    /**
     * It steps down only while the value is above the minimum, so adults stop at 1 and children
     * and infants at 0.
     */
    private void numberStepperDecrement(CustomSwipeNumberPicker picker) {
        if (picker.getValue() > picker.getMinValue()) {
            picker.setValue(picker.getValue() - 1, true);
        }
    }

    /**
     * The typeface from Utils.getFontAwesome is applied to all six plus and minus buttons.
     */
    private void setViewsTypeFace(Context c) {
        Typeface fontAwesome = Utils.getFontAwesome(c);
        adult_dec.setTypeface(fontAwesome);
        adult_inc.setTypeface(fontAwesome);
        child_dec.setTypeface(fontAwesome);
        child_inc.setTypeface(fontAwesome);
        infant_dec.setTypeface(fontAwesome);
        infant_inc.setTypeface(fontAwesome);
    }

    /**
     * Whatever flag is passed, any call makes the dialog non-cancellable; if it is never called,
     * the dialog keeps its default cancel behavior.
     */
    @Override
    public void setCancelable(boolean flag) {
        //always false
        super.setCancelable(false);
    }
}
