/*
 * Backs a fixed list of twelve passenger-detail rows for one passenger. getItemViewType maps each
 * position to one of four row layouts and stores that type in a field. The view holder constructor
 * reads that field, so each holder keeps a text field, the national id field, or a gender or
 * age-type spinner. passengerInfo holds the text each row shows, starting as label strings, and
 * setDataSet or updateDataSet replace it and rebind every row. Edits flow into singlePerson
 * through one text watcher per holder and through spinner selections; each bind points its
 * holder's watcher at a row, and getUpdatedSinglePerson hands the result out.
 */
package com.dranotor.bookflight.activities.editprevpax;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.customView.SnackController;
import com.dranotor.bookflight.essetials.Constants;
import com.dranotor.bookflight.essetials.Utils;
import com.dranotor.bookflight.models.passengers.SinglePerson;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.util.HashMap;
import java.util.Map;

public class PassengerEditionAdapter extends RecyclerView.Adapter<PassengerEditionAdapter.PaxManipulating_VH> {

    /**
     * Layout types returned by getItemViewType. onCreateViewHolder and the holder constructor
     * switch on these same four values.
     */
    private final int NORMAL_LAYOUT = 1;
    private final int NATIONAL_ID_LAYOUT = 2;
    private final int GENDER_LAYOUT = 3;
    private final int AGE_TYPE_LAYOUT = 4;
    /**
     * Adapter positions of the rows. They must agree with the numeric cases in getItemViewType;
     * for example, GENDER_POSITION 5 is the position that gets GENDER_LAYOUT there.
     */
    private final int FIRST_PERSIAN_NAME_POSITION = 0;
    private final int LAST_PERSIAN_NAME_POSITION = 1;
    private final int FIRST_ENGLISH_NAME_POSITION = 2;
    private final int LAST_ENGLISH_NAME_POSITION = 3;
    private final int BIRTH_DATE_POSITION = 4;
    private final int GENDER_POSITION = 5;
    private final int AGE_TYPE_POSITION = 6;
    private final int NATIONAL_ID_POSITION = 7;
    private final int PASSPORT_NUMBER_POSITION = 8;
    private final int BIRTH_PLACE_POSITION = 9;
    private final int PASSPORT_PLACE_OF_ISSUE_POSITION = 10;
    private final int PASSPORT_EXPIRATION_DATE_POSITION = 11;
    /**
     * Ids given to the two spinners so the holder's single onItemSelected can tell which one
     * fired.
     */
    private final int GENDER_SPINNER_ID = 100;
    private final int AGE_TYPE_SPINNER_ID = 200;
    /**
     * One row for each position constant, 0 through 11.
     */
    private final int NUMBER_OF_ROWS = 12;
    /**
     * Watcher position of a holder between binds; setPaxInfo has no case for it.
     */
    private final int NO_ROW = -1;
    /**
     * Display text for each row, keyed by field name. A value equal to the row's label string
     * means there is nothing to show, so the bind clears the field and leaves the hint visible.
     */
    private Map<String, String> passengerInfo = new HashMap<>();
    /**
     * Written by getItemViewType and read by the PaxManipulating_VH constructor, so holder
     * creation depends on getItemViewType running first for the same type.
     */
    private int viewType = NORMAL_LAYOUT;
    /**
     * Collects edited values. It is not the object passed to setDataSet, and it only gets the
     * fields that the binds, the text watchers and the spinners write.
     */
    private SinglePerson singlePerson = new SinglePerson();
    private Context context;
    /**
     * May be null. Every click handler checks it before calling, so taps do nothing beyond focus
     * until a listener is set.
     */
    private OnPaxRowsClickListener onPaxRowsClickListener;
    private int blackColor;
    private final String TAG = "PassengerEditionAdapter";

    public interface OnPaxRowsClickListener {
        void onPaxRowClicked(int position);
    }

    public void setOnPaxRowsClickListener(OnPaxRowsClickListener onPaxRowsClickListener) {
        this.onPaxRowsClickListener = onPaxRowsClickListener;
    }

    /**
     * Seeds every key with its label string, which the bind methods treat as no value. Until
     * setDataSet or updateDataSet runs, every text row shows empty.
     */
    public PassengerEditionAdapter(Context context) {
        this.context = context;
        blackColor = context.getResources().getColor(R.color.black);
        passengerInfo.put("PERSIAN_FIRST_NAME", context.getString(R.string.persian_first_name));
        passengerInfo.put("PERSIAN_LAST_NAME", context.getString(R.string.persian_last_name));
        passengerInfo.put("ENGLISH_FIRST_NAME", context.getString(R.string.fname_english));
        passengerInfo.put("ENGLISH_LAST_NAME", context.getString(R.string.lname_english));
        passengerInfo.put("BIRTH_DATE", context.getString(R.string.birth_date));
        passengerInfo.put("GENDER", context.getString(R.string.gender));
        passengerInfo.put("NATIONAL_ID", context.getString(R.string.national_code));
        passengerInfo.put("BIRTH_PLACE", context.getString(R.string.place_of_birth));
        passengerInfo.put("PASSPORT_PLACE_OF_ISSUE", context.getString(R.string.place_of_issue));
        passengerInfo.put("PASSPORT_NUMBER", context.getString(R.string.passport_number));
        passengerInfo.put("PASSPORT_EXPIRATION_DATE", context.getString(R.string.passport_date_of_expiry));

    }

    @NonNull
    @Override
    public PaxManipulating_VH onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // i is the type getItemViewType returned. The holder constructor reads the viewType field
        // instead, which holds the same value because getItemViewType stored it just before.
        int viewType = i;
        View view = null;
        switch (viewType) {
            case NORMAL_LAYOUT: {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.normal_pax_info_row, viewGroup, false);
                break;
            }
            case NATIONAL_ID_LAYOUT: {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.national_id_row, viewGroup, false);
                break;
            }
            case GENDER_LAYOUT: {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.gender_row, viewGroup, false);
                break;
            }
            case AGE_TYPE_LAYOUT: {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.age_type_row, viewGroup, false);
                break;
            }
        }
        return new PaxManipulating_VH(view);
    }

    /**
     * Dispatches by adapter position, not by view type. Each bind method assumes its holder has
     * the matching layout, which holds because getItemViewType gives that position that layout.
     */
    @Override
    public void onBindViewHolder(@NonNull PaxManipulating_VH paxManipulating_vh, int i) {
        // A recycled holder first lets go of the row it showed before: its watcher writes nowhere
        // and its field has no letter filter until this row's bind sets them.
        paxManipulating_vh.textWatcher.holderPosition = NO_ROW;
        // Only normal-layout holders get letter filters, and only they have paxNormalLayout.
        // Clearing the filters before any setText also keeps the loaded text from passing through
        // the previous row's filter, since TextView applies filters on setText.
        if (paxManipulating_vh.paxNormalLayout != null)
            paxManipulating_vh.getPaxInfoEditText().setFilters(new InputFilter[0]);
        switch (i) {
            case FIRST_PERSIAN_NAME_POSITION: {
                bindFirstPersianName(paxManipulating_vh);
                break;
            }
            case LAST_PERSIAN_NAME_POSITION: {
                bindLastPersianName(paxManipulating_vh);
                break;
            }
            case FIRST_ENGLISH_NAME_POSITION: {
                bindFirstEnglishName(paxManipulating_vh);
                break;
            }
            case LAST_ENGLISH_NAME_POSITION: {
                bindLastEnglishName(paxManipulating_vh);
                break;
            }
            case BIRTH_DATE_POSITION: {
                bindBirthDate(paxManipulating_vh);
                break;
            }
            case GENDER_POSITION: {
                bindGender(paxManipulating_vh);
                break;
            }
            case AGE_TYPE_POSITION: {
                bindPassengerAgeType(paxManipulating_vh);
                break;
            }
            case NATIONAL_ID_POSITION: {
                bindNationalId(paxManipulating_vh);
                break;
            }
            case PASSPORT_NUMBER_POSITION: {
                bindPassportNumber(paxManipulating_vh);
                break;
            }
            case BIRTH_PLACE_POSITION: {
                bindPlaceOfBirth(paxManipulating_vh);
                break;
            }
            case PASSPORT_PLACE_OF_ISSUE_POSITION: {
                bindPassportPlaceOfIssue(paxManipulating_vh);
                break;
            }
            case PASSPORT_EXPIRATION_DATE_POSITION: {
                bindPassportExpirationDate(paxManipulating_vh);
                break;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: position 7 reaches case 7 and returns 2, the national id layout; position 9
        // returns 1, the normal layout.
        int type = NORMAL_LAYOUT;
        switch (position) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 8:
            case 9:
            case 10:
            case 11: {
                type = NORMAL_LAYOUT;
                break;
            }
            case 5: {
                type = GENDER_LAYOUT;
                break;
            }
            case 6: {
                type = AGE_TYPE_LAYOUT;
                break;
            }
            case 7: {
                type = NATIONAL_ID_LAYOUT;
                break;
            }
        }
        // the view holder constructor reads this field to pick which views to hold
        viewType = type;
        return viewType;
    }

    @Override
    public int getItemCount() {
        return NUMBER_OF_ROWS;
    }

    /**
     * Shows the stored national id or an empty field, copies a stored value into singlePerson, and
     * then points the watcher at this row so later typing updates it.
     */
    private void bindNationalId(PaxManipulating_VH paxManipulating_vh) {
        Log.d(TAG, "bindNationalId ");
        // No bind makes a national-id holder non-focusable, so this keeps the field editable.
        paxManipulating_vh.getPaxNationalIdEditText().setFocusable(true);
        paxManipulating_vh.paxNationalIdLayout.setHint(context.getString(R.string.national_code));
        // A value still equal to the label string means no id was loaded.
        if (!passengerInfo.get("NATIONAL_ID").equals(context.getString(R.string.national_code))) {
            paxManipulating_vh.getPaxNationalIdEditText().setText(passengerInfo.get("NATIONAL_ID"));
            // The holder's watcher is pointed at this row only after this setText and does not
            // see it, so the loaded value is copied into singlePerson directly.
            singlePerson.setNationalId(paxManipulating_vh.getPaxNationalIdEditText().getText().toString());
        } else
            paxManipulating_vh.getPaxNationalIdEditText().setText("");
        // Set only after both setText branches. Clearing the field on bind therefore does not
        // overwrite singlePerson's national id with an empty string.
        paxManipulating_vh.textWatcher.holderPosition = NATIONAL_ID_POSITION;
        // Reports the tap with this row's position. Typing in the field does not go through this
        // listener.
        paxManipulating_vh.paxNationalIdLayout.getEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPaxRowsClickListener != null)
                    onPaxRowsClickListener.onPaxRowClicked(NATIONAL_ID_POSITION);
            }
        });
    }

    /**
     * The shown value changes only from outside. The click listener reports the position, and a
     * caller can pass new text through updateDataSet with the PASSPORT_EXPIRATION_DATE key, which
     * triggers a rebind.
     */
    private void bindPassportExpirationDate(PaxManipulating_VH paxManipulating_vh) {
        Log.d(TAG, "bindPassportExpirationDate ");
        // Not focusable, so the field takes no typing and a tap goes to the click listener. The
        // shown text comes only from passengerInfo. The holder's watcher is left on no row, so
        // singlePerson never gets this field from the adapter.
        paxManipulating_vh.getPaxInfoEditText().setFocusable(false);
        paxManipulating_vh.paxNormalLayout.setHint(context.getString(R.string.passport_date_of_expiry));
        if (!passengerInfo.get("PASSPORT_EXPIRATION_DATE").equals(context.getString(R.string.passport_date_of_expiry)))
            paxManipulating_vh.getPaxInfoEditText().setText(passengerInfo.get("PASSPORT_EXPIRATION_DATE"));
        else
            paxManipulating_vh.getPaxInfoEditText().setText("");
        paxManipulating_vh.getPaxInfoEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPaxRowsClickListener != null)
                    onPaxRowsClickListener.onPaxRowClicked(PASSPORT_EXPIRATION_DATE_POSITION);
            }
        });
    }

    /**
     * The flow is the same as bindNationalId, but on the normal layout's field: show the stored
     * number or clear the field, copy a stored number into singlePerson, then let the watcher
     * follow typing.
     */
    private void bindPassportNumber(PaxManipulating_VH paxManipulating_vh) {
        Log.d(TAG, "bindPassportNumber ");
        // Focusability is set on every bind because a normal-layout holder may have been made
        // non-focusable while it was bound to a date or place row; setFocusable(false) also took
        // focusability in touch mode, which setFocusableInTouchMode(true) gives back with it.
        paxManipulating_vh.getPaxInfoEditText().setFocusableInTouchMode(true);
        paxManipulating_vh.paxNormalLayout.setHint(context.getString(R.string.passport_number));
        if (!passengerInfo.get("PASSPORT_NUMBER").equals(context.getString(R.string.passport_number))) {
            paxManipulating_vh.getPaxInfoEditText().setText(passengerInfo.get("PASSPORT_NUMBER"));
            // Copied directly, since the watcher takes this row after setText, as in bindNationalId.
            singlePerson.setPassportNumber(paxManipulating_vh.getPaxInfoEditText().getText().toString());
        } else
            paxManipulating_vh.getPaxInfoEditText().setText("");
        // Pointed at this row only after the text is set, so clearing the field on bind leaves
        // singlePerson's passport number as it was.
        paxManipulating_vh.textWatcher.holderPosition = PASSPORT_NUMBER_POSITION;
        paxManipulating_vh.paxNormalLayout.getEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPaxRowsClickListener != null)
                    onPaxRowsClickListener.onPaxRowClicked(PASSPORT_NUMBER_POSITION);
            }
        });
    }

    /**
     * Like the expiration date row, this row shows BIRTH_PLACE-style text that only updateDataSet
     * or setDataSet can change, here under the PASSPORT_PLACE_OF_ISSUE key.
     */
    private void bindPassportPlaceOfIssue(PaxManipulating_VH paxManipulating_vh) {
        Log.d(TAG, "bindPassportPlaceOfIssue ");
        // Not focusable and with the watcher on no row, so the text comes only from passengerInfo
        // and never reaches singlePerson here.
        paxManipulating_vh.getPaxInfoEditText().setFocusable(false);
        paxManipulating_vh.paxNormalLayout.setHint(context.getString(R.string.place_of_issue));
        if (!passengerInfo.get("PASSPORT_PLACE_OF_ISSUE").equals(context.getString(R.string.place_of_issue)))
            paxManipulating_vh.getPaxInfoEditText().setText(passengerInfo.get("PASSPORT_PLACE_OF_ISSUE"));
        else
            paxManipulating_vh.getPaxInfoEditText().setText("");
        paxManipulating_vh.getPaxInfoEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPaxRowsClickListener != null)
                    onPaxRowsClickListener.onPaxRowClicked(PASSPORT_PLACE_OF_ISSUE_POSITION);
            }
        });
    }

    /**
     * The shown value comes from the BIRTH_PLACE key. A tap reports BIRTH_PLACE_POSITION, and
     * updateDataSet with that key changes the shown text.
     */
    private void bindPlaceOfBirth(PaxManipulating_VH paxManipulating_vh) {
        Log.d(TAG, "bindPlaceOfBirth ");
        // Not focusable and with the watcher on no row, like the place of issue row.
        paxManipulating_vh.getPaxInfoEditText().setFocusable(false);
        paxManipulating_vh.paxNormalLayout.setHint(context.getString(R.string.place_of_birth));
        if (!passengerInfo.get("BIRTH_PLACE").equals(context.getString(R.string.place_of_birth)))
            paxManipulating_vh.getPaxInfoEditText().setText(passengerInfo.get("BIRTH_PLACE"));
        else
            paxManipulating_vh.getPaxInfoEditText().setText("");
        paxManipulating_vh.getPaxInfoEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPaxRowsClickListener != null)
                    onPaxRowsClickListener.onPaxRowClicked(BIRTH_PLACE_POSITION);
            }
        });
    }

    //TODO: still this is not completed
    private void bindGender(PaxManipulating_VH paxManipulating_vh) {
        Log.d(TAG, "bindGender ");
    }

    //TODO: still this is not completed
    private void bindPassengerAgeType(PaxManipulating_VH paxManipulating_vh) {

    }

    private void setPassengerGender(int index) {

    }

    /**
     * The shown value comes from the BIRTH_DATE key, which setDataSet fills from its birthDate
     * argument rather than from the passenger object.
     */
    private void bindBirthDate(PaxManipulating_VH paxManipulating_vh) {
        Log.d(TAG, "bindBirthDate ");
        // Not focusable and with the watcher on no row, so the birth date is shown from
        // passengerInfo only.
        paxManipulating_vh.getPaxInfoEditText().setFocusable(false);
        paxManipulating_vh.paxNormalLayout.setHint(context.getString(R.string.birth_date));
        if (!passengerInfo.get("BIRTH_DATE").equals(context.getString(R.string.birth_date)))
            paxManipulating_vh.getPaxInfoEditText().setText(passengerInfo.get("BIRTH_DATE"));
        else
            paxManipulating_vh.getPaxInfoEditText().setText("");
        // paxNormalLayout.getEditText() is the same field that getPaxInfoEditText returns, so the
        // listener goes on the field made non-focusable above.
        paxManipulating_vh.paxNormalLayout.getEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPaxRowsClickListener != null)
                    onPaxRowsClickListener.onPaxRowClicked(BIRTH_DATE_POSITION);
            }
        });
    }

    /**
     * The text is set before the filter is attached, so the loaded name is not filtered and raises
     * no warning. The filter then applies only to typing and pasting.
     */
    private void bindLastEnglishName(PaxManipulating_VH paxManipulating_vh) {
        Log.d(TAG, "bindLastEnglishName ");
        paxManipulating_vh.getPaxInfoEditText().setFocusableInTouchMode(true);
        paxManipulating_vh.paxNormalLayout.setHint(context.getString(R.string.lname_english));
        if (!passengerInfo.get("ENGLISH_LAST_NAME").equals(context.getString(R.string.lname_english))) {
            paxManipulating_vh.getPaxInfoEditText().setText(passengerInfo.get("ENGLISH_LAST_NAME"));
            // Copied directly, since the watcher takes this row after setText.
            singlePerson.setEnglishLastName(paxManipulating_vh.getPaxInfoEditText().getText().toString());
        } else
            paxManipulating_vh.getPaxInfoEditText().setText("");
        // This row gets persianFilter, which rejects input whose last character appears in the
        // persian_letter resource string.
        paxManipulating_vh.getPaxInfoEditText().setFilters(new InputFilter[]{persianFilter});
        paxManipulating_vh.paxNormalLayout.getEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPaxRowsClickListener != null)
                    onPaxRowsClickListener.onPaxRowClicked(LAST_ENGLISH_NAME_POSITION);
            }
        });
        // Set last, after the text, the filter and the listener. Any setText above ran while the
        // watcher pointed at no row.
        paxManipulating_vh.textWatcher.holderPosition = LAST_ENGLISH_NAME_POSITION;
    }

    /**
     * Same order as bindLastEnglishName: focusable, text, direct copy, filter, then watcher, with
     * the watcher and the listener set in swapped order.
     */
    private void bindFirstEnglishName(PaxManipulating_VH paxManipulating_vh) {
        Log.d(TAG, "bindFirstEnglishName ");
        paxManipulating_vh.getPaxInfoEditText().setFocusableInTouchMode(true);
        paxManipulating_vh.paxNormalLayout.setHint(context.getString(R.string.fname_english));
        if (!passengerInfo.get("ENGLISH_FIRST_NAME").equals(context.getString(R.string.fname_english))) {
            paxManipulating_vh.getPaxInfoEditText().setText(passengerInfo.get("ENGLISH_FIRST_NAME"));
            // Copied directly, since the watcher takes this row after setText.
            singlePerson.setEnglishName(paxManipulating_vh.getPaxInfoEditText().getText().toString());
        } else
            paxManipulating_vh.getPaxInfoEditText().setText("");
        // persianFilter again, as on the English last name row.
        paxManipulating_vh.getPaxInfoEditText().setFilters(new InputFilter[]{persianFilter});
        paxManipulating_vh.textWatcher.holderPosition = FIRST_ENGLISH_NAME_POSITION;
        paxManipulating_vh.paxNormalLayout.getEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPaxRowsClickListener != null)
                    onPaxRowsClickListener.onPaxRowClicked(FIRST_ENGLISH_NAME_POSITION);
            }
        });
    }

    /**
     * Mirrors bindFirstPersianName for the last name, with the same filter and the same order of
     * steps.
     */
    private void bindLastPersianName(PaxManipulating_VH paxManipulating_vh) {
        Log.d(TAG, "bindLastPersianName ");
        paxManipulating_vh.getPaxInfoEditText().setFocusableInTouchMode(true);
        paxManipulating_vh.paxNormalLayout.setHint(context.getString(R.string.persian_last_name));
        if (!passengerInfo.get("PERSIAN_LAST_NAME").equals(context.getString(R.string.persian_last_name))) {
            paxManipulating_vh.getPaxInfoEditText().setText(passengerInfo.get("PERSIAN_LAST_NAME"));
            // Copied directly, since the watcher takes this row after setText.
            singlePerson.setPersianLastName(paxManipulating_vh.getPaxInfoEditText().getText().toString());
        } else
            paxManipulating_vh.getPaxInfoEditText().setText("");
        // This row gets englishFilter, which rejects input whose last character appears in the
        // english_letter resource string.
        paxManipulating_vh.getPaxInfoEditText().setFilters(new InputFilter[]{englishFilter});
        paxManipulating_vh.textWatcher.holderPosition = LAST_PERSIAN_NAME_POSITION;
        paxManipulating_vh.paxNormalLayout.getEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPaxRowsClickListener != null)
                    onPaxRowsClickListener.onPaxRowClicked(LAST_PERSIAN_NAME_POSITION);
            }
        });
    }

    /**
     * Shows the stored name or clears the field, copies a stored name into singlePerson, attaches
     * englishFilter after the text so the loaded name is not filtered, and only then points the
     * watcher here.
     */
    private void bindFirstPersianName(PaxManipulating_VH paxManipulating_vh) {
        Log.d(TAG, "bindFirstPersianName ");
        paxManipulating_vh.getPaxInfoEditText().setFocusableInTouchMode(true);
        paxManipulating_vh.paxNormalLayout.setHint(context.getString(R.string.persian_first_name));
        if (!passengerInfo.get("PERSIAN_FIRST_NAME").equals(context.getString(R.string.persian_first_name))) {
            paxManipulating_vh.getPaxInfoEditText().setText(passengerInfo.get("PERSIAN_FIRST_NAME"));
            // Copied directly, since the watcher takes this row after setText.
            singlePerson.setPersianName(paxManipulating_vh.getPaxInfoEditText().getText().toString());
        } else
            paxManipulating_vh.getPaxInfoEditText().setText("");
        // Set after setText for the same reason as on the English rows: the loaded name does not
        // run through the filter.
        paxManipulating_vh.getPaxInfoEditText().setFilters(new InputFilter[]{englishFilter});
        paxManipulating_vh.textWatcher.holderPosition = FIRST_PERSIAN_NAME_POSITION;
        paxManipulating_vh.paxNormalLayout.getEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPaxRowsClickListener != null)
                    onPaxRowsClickListener.onPaxRowClicked(FIRST_PERSIAN_NAME_POSITION);
            }
        });
    }

    /**
     * Holds only the views its layout has and leaves the rest null. The bind method for a position
     * must touch only the views of that position's layout.
     */
    public class PaxManipulating_VH extends RecyclerView.ViewHolder implements MaterialSpinner.OnItemSelectedListener {

        private TextInputLayout paxNormalLayout;
        private TextInputLayout paxNationalIdLayout;
        private MaterialSpinner genderSpinner, ageTypeSpinner;
        /**
         * The one watcher on this holder's field, attached once; each bind points it at its row.
         */
        private final OnPaxTextChangedListener textWatcher = new OnPaxTextChangedListener(NO_ROW);

        public PaxManipulating_VH(@NonNull View itemView) {
            super(itemView);
            // viewType is the adapter's field, last set by getItemViewType, which runs before
            // onCreateViewHolder for the same position.
            switch (viewType) {
                case NORMAL_LAYOUT: {
                    holdNormalView();
                    break;
                }
                case NATIONAL_ID_LAYOUT: {
                    holdNationalIdView();
                    break;
                }
                case GENDER_LAYOUT: {
                    holdGenderView();
                    break;
                }
                case AGE_TYPE_LAYOUT: {
                    holdPassengerAgeTypeView();
                    break;
                }
            }
        }

        private void holdNationalIdView() {
            paxNationalIdLayout = itemView.findViewById(R.id.national_id_row);
            paxNationalIdLayout.setTypeface(Utils.getFont(context));
            paxNationalIdLayout.getEditText().setTypeface(Utils.getFont(context));
            // The watcher is attached once here. Binds only change textWatcher.holderPosition, so
            // recycling a holder never stacks extra watchers on its field.
            paxNationalIdLayout.getEditText().addTextChangedListener(textWatcher);
        }

        private void holdPassengerAgeTypeView() {
            ageTypeSpinner = itemView.findViewById(R.id.passenger_age_type_row);
            ageTypeSpinner.setTextColor(blackColor);
            ageTypeSpinner.setTypeface(Utils.getFont(context));
            // Replaces the id from the layout with AGE_TYPE_SPINNER_ID, the value onItemSelected
            // switches on.
            ageTypeSpinner.setId(AGE_TYPE_SPINNER_ID);
            ageTypeSpinner.setItems(Constants.AGE_TYPES);
            // The holder receives selections itself and routes them by spinner id.
            ageTypeSpinner.setOnItemSelectedListener(this);
        }

        private void holdGenderView() {
            genderSpinner = itemView.findViewById(R.id.gender_row);
            genderSpinner.setTextColor(blackColor);
            genderSpinner.setTypeface(Utils.getFont(context));
            genderSpinner.setItems(Constants.genders);
            // Replaces the id from the layout with GENDER_SPINNER_ID so onItemSelected can route
            // gender choices.
            genderSpinner.setId(GENDER_SPINNER_ID);
            genderSpinner.setOnItemSelectedListener(this);
        }

        private void holdNormalView() {
            paxNormalLayout = itemView.findViewById(R.id.normalPaxInfo);
            paxNormalLayout.setTypeface(Utils.getFont(context));
            paxNormalLayout.getEditText().setTypeface(Utils.getFont(context));
            // Same single-watcher setup as the national id field; every normal row shares this
            // pattern.
            paxNormalLayout.getEditText().addTextChangedListener(textWatcher);
        }

        /**
         * Valid only on normal-layout holders, because paxNormalLayout is null on the others.
         */
        public EditText getPaxInfoEditText() {
            return paxNormalLayout.getEditText();
        }

        /**
         * Valid only on national-id holders. The cast assumes the layout's edit text is a
         * TextInputEditText.
         */
        public TextInputEditText getPaxNationalIdEditText() {
            return (TextInputEditText) paxNationalIdLayout.getEditText();
        }

        /**
         * Both spinners share this handler. For example, picking index 0 on the gender spinner
         * arrives with id 100 and sets titleId to 1 through setGenderPassenger.
         */
        @Override
        public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
            switch (view.getId()) {
                case GENDER_SPINNER_ID: {
                    setGenderPassenger(position);
                    break;
                }
                case AGE_TYPE_SPINNER_ID: {
                    setAgeType(position);
                    break;
                }
            }
        }
    }

    /**
     * Turns each change to a holder's field into a setter call on singlePerson, chosen by which
     * row the holder is currently bound to.
     */
    private class OnPaxTextChangedListener implements TextWatcher {

        /**
         * Overwritten by the constructor; each holder creates its watcher with NO_ROW.
         */
        int holderPosition = 0;

        public OnPaxTextChangedListener(int holderPosition) {
            this.holderPosition = holderPosition;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs for typing and for setText alike, which is why binds point holderPosition at a
            // row only after their own setText.
            setPaxInfo(holderPosition, s.toString());
        }

        /**
         * Positions with no case, such as NO_ROW and the date and place rows, write nothing.
         */
        private void setPaxInfo(int holderPosition, String text) {
            switch (holderPosition) {
                case FIRST_PERSIAN_NAME_POSITION: {
                    singlePerson.setPersianName(text);
                    break;
                }
                case LAST_PERSIAN_NAME_POSITION: {
                    singlePerson.setPersianLastName(text);
                    break;
                }
                case FIRST_ENGLISH_NAME_POSITION: {
                    singlePerson.setEnglishName(text);
                    break;
                }
                case LAST_ENGLISH_NAME_POSITION: {
                    singlePerson.setEnglishLastName(text);
                    break;
                }

                case NATIONAL_ID_POSITION: {
                    singlePerson.setNationalId(text);
                    break;
                }
                case PASSPORT_NUMBER_POSITION: {
                    singlePerson.setPassportNumber(text);
                    break;
                }
            }
        }
    }

    /**
     * Checks the text being inserted against the characters of the persian_letter resource string,
     * which is read on every call. If it matches, it shows a warning snackbar and returns an empty
     * string to drop the insertion.
     */
    private InputFilter persianFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String persianLetters = context.getResources().getString(R.string.persian_letter);
            String charAfterFilter = source.toString();
            // An empty source, as when characters are deleted, is let through.
            if (charAfterFilter.length() > 0) {
                // Only the last character of the whole source is tested. Typing one letter tests
                // that letter. Pasting tests only the paste's final character, and a match drops
                // the whole paste.
                if (persianLetters.contains(charAfterFilter.substring(charAfterFilter.length() - 1))) {
                    SnackController.getInstance().init(context, context.getResources().getString(R.string.warning_persian)).showSnackBar();
                    return "";
                }
            }
            // Returning null keeps the source unchanged, as InputFilter defines.
            return null;
        }
    };

    /**
     * Works like persianFilter but against the english_letter resource string and with its own
     * warning text.
     */
    private InputFilter englishFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String englishLetters = context.getResources().getString(R.string.english_letter);
            String charAfterFilter = source.toString();
            if (charAfterFilter.length() > 0) {
                // As in persianFilter, only the final character of the source decides whether the
                // whole insertion is dropped.
                if (englishLetters.contains(charAfterFilter.substring(charAfterFilter.length() - 1))) {
                    SnackController.getInstance().init(context, context.getResources().getString(R.string.warning_english)).showSnackBar();
                    return "";
                }
            }
            return null;
        }
    };

    /**
     * Maps the gender spinner index to titleId: 0 becomes 1 and 1 becomes 2. Any other index
     * leaves titleId as it was.
     */
    private void setGenderPassenger(int index) {
        switch (index) {
            case 0: {
                singlePerson.setTitleId(1);
                break;
            }
            case 1: {
                singlePerson.setTitleId(2);
                break;
            }
        }
    }

    /**
     * Maps the age-type spinner index to passengerTypeId: 0, 1 and 2 become 1, 2 and 3. Other
     * indexes change nothing.
     */
    private void setAgeType(int index) {
        switch (index) {
            case 0: {
                singlePerson.setPassengerTypeId(1);
                break;
            }
            case 1: {
                singlePerson.setPassengerTypeId(2);
                break;
            }
            case 2: {
                singlePerson.setPassengerTypeId(3);
                break;
            }
        }
    }

    /**
     * Loads display text from pax, plus the two date strings the caller passes already formatted,
     * then rebinds every row. During that rebind, the name, national id and passport number rows
     * copy their values into singlePerson, not into pax.
     */
    public void setDataSet(SinglePerson pax, String birthDate, String passportExpirationDate) {
        passengerInfo.put("PERSIAN_FIRST_NAME", pax.getPersianName());
        passengerInfo.put("PERSIAN_LAST_NAME", pax.getPersianLastName());
        passengerInfo.put("ENGLISH_FIRST_NAME", pax.getEnglishName());
        passengerInfo.put("ENGLISH_LAST_NAME", pax.getEnglishLastName());
        passengerInfo.put("BIRTH_DATE", birthDate);
        passengerInfo.put("NATIONAL_ID", pax.getNationalId());
        passengerInfo.put("BIRTH_PLACE", pax.getPlaceOfBirth());
        passengerInfo.put("PASSPORT_PLACE_OF_ISSUE", pax.getPlaceOfIssue());
        passengerInfo.put("PASSPORT_NUMBER", pax.getPassportNumber());
        passengerInfo.put("PASSPORT_EXPIRATION_DATE", passportExpirationDate);
        notifyDataSetChanged();
    }

    /**
     * key must be one of the map keys the binds read, such as BIRTH_DATE for the birth date row.
     * The new text appears after the full rebind, and for a name, national id or passport number
     * key, the rebind also copies it into singlePerson.
     */
    public void updateDataSet(String key, String info, int position) {
        passengerInfo.put(key, info);
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own object rather than a copy, so later edits and selections keep
     * changing what the caller holds.
     */
    public SinglePerson getUpdatedSinglePerson() {
        return singlePerson;
    }
}
