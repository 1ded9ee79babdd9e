/*
 * Shows a DatePicker dialog that can be limited to dates up to today or from today, and reports
 * the chosen date through OnDialogClickListener. init builds the layout, applies the bound chosen
 * by the constructor's type, styles the title and buttons, and wires confirm and cancel.
 * show(SimpleDate) can preset the picker before it opens. Confirm copies the picker's year, month
 * and day into a new SimpleDate. Both buttons call the listener only when one is set, and both
 * dismiss.
 */
package com.dranotor.bookflight.dialogs;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.calendar.SimpleDate;
import com.dranotor.bookflight.essetials.Utils;

import java.util.Calendar;

public class CalendarDialogueBuilder extends AppCompatDialog {

    /**
     * The buttons are package-visible, while the other fields are private.
     */
    Button confirm;
    Button cancel;
    private DatePicker datePicker;
    private OnDialogClickListener onDialogClickListener;

    public CalendarDialogueBuilder(Context context, int minOrMaxDateType) {
        super(context);
        init(context, minOrMaxDateType);
    }

    public void setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }

    private void init(Context context, int minOrMaxDateType) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.calendar_dialog);
        datePicker = findViewById(R.id.date_picker);
        // Must run after datePicker is found, because setMinOrMaxDate dereferences it.
        setMinOrMaxDate(minOrMaxDateType);
        TextView txtTitle = findViewById(R.id.dialog_title);
        txtTitle.setTypeface(Utils.getFont(context));
        confirm = findViewById(R.id.confirm);
        confirm.setTypeface(Utils.getFont(context));
        confirm.setOnClickListener(new OnConfirmClickListener());
        cancel = findViewById(R.id.cancel);
        cancel.setTypeface(Utils.getFont(context));
        cancel.setOnClickListener(new OnCancelClickListener());
    }

    // 1 caps the picker at today, 2 starts it at today
    private void setMinOrMaxDate(int type) {
        // Any type other than 1 or 2 leaves the picker without a bound.
        switch (type) {
            case 1:
                Calendar calendar1 = Calendar.getInstance();
                // Today's date with the hour, minute, second and millisecond fields set to 0
                // becomes the latest selectable date.
                calendar1.set(Calendar.HOUR, 0);
                calendar1.set(Calendar.MINUTE, 0);
                calendar1.set(Calendar.SECOND, 0);
                calendar1.set(Calendar.MILLISECOND, 0);
                datePicker.setMaxDate(calendar1.getTimeInMillis());
                break;
            case 2:
                Calendar calendar2 = Calendar.getInstance();
                // The same zeroed instant for today becomes the earliest selectable date.
                calendar2.set(Calendar.HOUR, 0);
                calendar2.set(Calendar.MINUTE, 0);
                calendar2.set(Calendar.SECOND, 0);
                calendar2.set(Calendar.MILLISECOND, 0);
                datePicker.setMinDate(calendar2.getTimeInMillis());
                break;
        }
    }

    /**
     * A null date leaves the picker where it was. Otherwise the month goes straight into
     * updateDate, which counts months from 0, and confirm reads it back with getMonth on the same
     * scale, so a date round-trips unchanged.
     */
    public void show(SimpleDate simpleDate) {
        if (simpleDate != null)
            datePicker.updateDate(simpleDate.year, simpleDate.month, simpleDate.dayOfMonth);
        show();
    }

    /**
     * Afterwards both buttons still dismiss the dialog but report nothing.
     */
    public void setListenerNull() {
        onDialogClickListener = null;
    }

    public interface OnDialogClickListener {
        void onCalendarConfirmClicked(View view, SimpleDate date);
        void onCalendarCancelClicked();
    }

    private class OnCancelClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // The listener is optional, and the dialog closes either way.
            if (onDialogClickListener != null)
                onDialogClickListener.onCalendarCancelClicked();
            dismiss();
        }
    }

    private class OnConfirmClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // A new SimpleDate is created on every confirm, so earlier results held by the
            // listener are not changed.
            SimpleDate simpleDate = new SimpleDate();
            simpleDate.year = datePicker.getYear();
            simpleDate.month = datePicker.getMonth();
            simpleDate.dayOfMonth = datePicker.getDayOfMonth();
            if (onDialogClickListener != null)
                onDialogClickListener.onCalendarConfirmClicked(null, simpleDate);
            dismiss();
        }
    }
}
