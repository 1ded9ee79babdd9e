/*
 * Lets the user choose a flight class by radio buttons and reports it as an index from 0 to 4, in
 * the order all classes, economy, business, first and premium. The constructor checks the button
 * for lastItem. A checked-change listener keeps item in step with the selection, and confirm
 * passes item to the listener and dismisses.
 */
package com.dranotor.bookflight.dialogs;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.essetials.Utils;

public class FlightClassDialogBuilder extends AppCompatDialog {
    private OnFlightClassCheckedListener onFlightClassCheckedListener;
    private RadioGroup classes;
    private Button confirmButton;
    /**
     * Index of the selected class, defaulting to economy until the constructor overwrites it with
     * lastItem.
     */
    private int item = 1;

    public FlightClassDialogBuilder(Context context, int lastItem) {
        super(context);
        init(context, lastItem);
    }

    private void init(Context context, int lastItem) {
        setContentView(R.layout.flight_class_dialog);
        classes = findViewById(R.id.rdg_flight_classes);
        // Set before setLastCheckedRadioButton, so the initial setChecked call also fires it and
        // stores the same index again.
        classes.setOnCheckedChangeListener(new OnClassesCheckedChangedListener());
        setLastCheckedRadioButton(lastItem);
        confirmButton = findViewById(R.id.btnConfirm);
        confirmButton.setTypeface(Utils.getFont(context));
        confirmButton.setOnClickListener(new OnConfirmClickListener());
    }

    private void setLastCheckedRadioButton(int lastItem) {
        // Stored as given: a value outside 0 to 4 checks no button, yet is still what confirm
        // reports unless the user picks a class.
        item = lastItem;
        switch (lastItem) {
            case 0:
                RadioButton allClass = findViewById(R.id.rdb_all_classes);
                allClass.setChecked(true);
                break;
            case 1:
                RadioButton economy = findViewById(R.id.rdb_economy);
                economy.setChecked(true);
                break;
            case 2:
                RadioButton business = findViewById(R.id.rdb_business);
                business.setChecked(true);
                break;
            case 3:
                RadioButton firstClass = findViewById(R.id.rdb_first_class);
                firstClass.setChecked(true);
                break;
            case 4:
                RadioButton premium = findViewById(R.id.rdb_premium);
                premium.setChecked(true);
                break;
        }
    }

    @Override
    public void setCancelable(boolean cancelable) {
        // Ignores the argument and always turns cancelling off, but only once some caller invokes
        // it, since init does not.
        super.setCancelable(false);
    }

    public void setOnFlightClassCheckedListener(OnFlightClassCheckedListener onFlightClassCheckedListener) {
        this.onFlightClassCheckedListener = onFlightClassCheckedListener;
    }

    @Override
    public void show() {
        super.show();
    }

    public interface OnFlightClassCheckedListener {
        void onFlightClassChecked(int position);
    }

    private class OnClassesCheckedChangedListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Mirrors the mapping in setLastCheckedRadioButton; for example checking rdb_business
            // sets item to 2. An unlisted id leaves item unchanged.
            switch (checkedId) {
                case R.id.rdb_all_classes:
                    item = 0;
                    break;
                case R.id.rdb_economy:
                    item = 1;
                    break;
                case R.id.rdb_business:
                    item = 2;
                    break;
                case R.id.rdb_first_class:
                    item = 3;
                    break;
                case R.id.rdb_premium:
                    item = 4;
                    break;
            }
        }
    }

    private class OnConfirmClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The listener is used without a null check, so setOnFlightClassCheckedListener must
            // be called before the user can confirm.
            onFlightClassCheckedListener.onFlightClassChecked(item);
            dismiss();
        }
    }
}
