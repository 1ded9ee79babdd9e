/*
 * Lets a user add a new saved passenger or edit an existing one, then sends the record to the
 * server. If the starting intent carries a JSON extra, the activity parses it into the
 * SinglePerson it edits and runs in update mode. Otherwise it edits a fresh SinglePerson in add
 * mode. The name, national id and passport number fields write into that object as the user types,
 * while picked dates and country codes are held in fields and copied in only on submit. The
 * network helper's callbacks then either set the activity result and finish, or restore the button
 * and show a message.
 */
package com.dranotor.bookflight.activities.editprevpax;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.activities.PreviousPassengersActivity;
import com.dranotor.bookflight.calendar.SimpleDate;
import com.dranotor.bookflight.customView.CustomToolbar;
import com.dranotor.bookflight.customView.CustomToolbarContract;
import com.dranotor.bookflight.customView.SnackController;
import com.dranotor.bookflight.dialogs.AlertDialogueBuilder;
import com.dranotor.bookflight.dialogs.CalendarDialogueBuilder;
import com.dranotor.bookflight.essetials.Constants;
import com.dranotor.bookflight.essetials.Utils;
import com.dranotor.bookflight.fragments.CountryListFragment;
import com.dranotor.bookflight.models.UpdatePreviousPaxResponse;
import com.dranotor.bookflight.models.passengers.SinglePerson;
import com.google.gson.Gson;
import com.jaredrummler.materialspinner.MaterialSpinner;

/**
 * The activity is itself the listener for the submit button, toolbar, alert dialog, calendar
 * dialog, network helper and both spinners, so each callback below reads and writes the same
 * shared fields.
 */
public class EditPrevPaxActivity extends AppCompatActivity implements View.OnClickListener, CustomToolbarContract.NormalContract, AlertDialogueBuilder.OnAlertConfirmListener, CalendarDialogueBuilder.OnDialogClickListener, EditPreviousPaxNetworkUtils.OnEditPreviousPaxNetworkCallback, MaterialSpinner.OnItemSelectedListener {
    /**
     * Mode values held in updateButtonActionType; manageUpdateAction switches on them to choose
     * the add or the update request.
     */
    private final int ADD_PREVIOUS_PAX = 1;
    private final int UPDATE_PREVIOUS_PAX = 2;
    /**
     * Ids assigned to the two spinners in place of their layout ids, so onItemSelected can tell
     * which spinner fired by switching on spinner.getId().
     */
    private final int GENDER_SPINNER_ID = 100;
    private final int AGE_TYPE_SPINNER_ID = 200;
    private final int PLACE_OF_BIRTH_COUNTRY_FRAGMENT_TYPE = 1;
    private final int PLACE_OF_ISSUE_COUNTRY_FRAGMENT_TYPE = 2;
    /**
     * Values of calendarType; onCalendarConfirmClicked uses them to decide which field gets the
     * picked date.
     */
    private final int BIRTH_DATE_CALENDAR_TYPE = 1;
    private final int PASSPORT_EXPIRATION_DATE_CALENDAR_TYPE = 2;
    private final String TAG = "EditPrevPaxActivity";
    /**
     * Raw JSON extra from the intent; null means add mode, and it also decides whether the
     * add-mode alert is shown.
     */
    private String toBeEditedPax;
    /**
     * The single record being edited. Text watchers, spinner callbacks and createSinglePerson all
     * write into it, and it is what the network helper sends.
     */
    private SinglePerson toBeEditedPersonObject = new SinglePerson();
    private PreviousPaxUtils previousPaxUtils;
    private EditPreviousPaxNetworkUtils editPreviousPaxNetworkUtils;
    private MaterialSpinner genderType;
    private MaterialSpinner ageType;
    private TextInputLayout persianFirstName;
    private TextInputLayout persianLastName;
    private TextInputLayout englishFirstName;
    private TextInputLayout englishLastName;
    private TextInputLayout persianBirthDate;
    private TextInputLayout nationalId;
    private TextInputLayout passportNumber;
    private TextInputLayout passportPlaceOfIssue;
    private TextInputLayout birthPlaceOfIssue;
    private TextInputLayout passportExpirationDateLayout;
    /**
     * Picked values waiting for submit. They stay null until the user chooses a date or country,
     * and createSinglePerson overwrites the person's value only when they are non-null.
     */
    private String passportExpirationDate;
    private String birthDate;
    private String placeOfIssueCode;
    private String placeOfBirthCode;
    private CircularProgressButton updateButton;
    private int updateButtonActionType;
    /**
     * Stays 0 until a date field is tapped; with 0, a calendar confirmation matches neither case
     * and changes nothing.
     */
    private int calendarType = 0;
    private CalendarDialogueBuilder calendarDialogueBuilder;

    /**
     * Keys for OnPassengerInFoFieldsWatcher only, telling setPaxInfo which setter to call; the
     * numbers 7, 9, 10 and 11 used by OnPassengerFieldClickListener are a separate set.
     */
    private final int FIRST_PERSIAN_NAME_POSITION = 0;
    private final int LAST_PERSIAN_NAME_POSITION = 1;
    private final int FIRST_ENGLISH_NAME_POSITION = 2;
    private final int LAST_ENGLISH_NAME_POSITION = 3;
    private final int NATIONAL_ID_POSITION = 7;
    private final int PASSPORT_NUMBER_POSITION = 8;


    /**
     * Attached to the two English name fields. It checks only the last character of the inserted
     * text: if that character occurs in the persian_letter string resource, it shows a snackbar
     * and returns "" so the insertion is dropped. For example, pasting "ab" tests only "b".
     * Returning null keeps the input unchanged.
     */
    private InputFilter persianFilter = new InputFilter() {
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String alphabet = getResources().getString(R.string.persian_letter);
            String strCheckInput = source.toString();
            int chackNum = strCheckInput.length();
            if (chackNum > 0) {
                if (alphabet.contains(strCheckInput.substring(chackNum - 1))) {
                    SnackController.getInstance().init(EditPrevPaxActivity.this, getResources().getString(R.string.warning_persian)).showSnackBar();
                    return "";
                }
            }
            return null;
        }
    };

    /**
     * Same check as persianFilter but against the english_letter resource, and it is attached to
     * the two Persian name fields.
     */
    private InputFilter englishFilter = new InputFilter() {
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String alphabet = getResources().getString(R.string.english_letter);
            String strCheckInput = source.toString();
            int chackNum = strCheckInput.length();
            if (chackNum > 0) {
                if (alphabet.contains(strCheckInput.substring(chackNum - 1))) {
                    SnackController.getInstance().init(EditPrevPaxActivity.this, getResources().getString(R.string.warning_english)).showSnackBar();
                    return "";
                }
            }
            return null;
        }
    };

    /**
     * Passing a null string makes getStringExtra return null later, which puts the activity in add
     * mode.
     */
    public static Intent createIntent(Context context, String stringSinglePerson) {
        Intent intent = new Intent(context, EditPrevPaxActivity.class);
        intent.putExtra("TO_BE_EDITED_PAX", stringSinglePerson);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters. The mode and person must be known before PreviousPaxUtils is built,
        // the helper must exist before the alert uses it, and views must be bound before they are
        // filled. Watchers are added only after the fields are pre-filled, so pre-filling does not
        // fire them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_prev_pax);
        getDataFromIntent();
        createPreviousPaxUtils();
        showAlertDialog();
        initViews();
        initViewsBasedOnIntent();
        setUpClickListeners();
        setUpTextWatchers();
        bindUpdateButton();
        bindToolbar();
    }

    private void showAlertDialog() {
        // Only in add mode; the message text comes from PreviousPaxUtils wrapped around the
        // unnecessary_field_completion string.
        if (toBeEditedPax == null) {
            AlertDialogueBuilder alertDialogueBuilder = new AlertDialogueBuilder(this, previousPaxUtils.getNotImperativeDialogMessage(getString(R.string.unnecessary_field_completion)), 0);
            alertDialogueBuilder.setOnAlertConfirmListener(this, "");
            alertDialogueBuilder.show();
        }
    }

    private void bindToolbar() {
        CustomToolbar customToolbar = findViewById(R.id.toolbarEditPrePax);
        // In update mode the title is built from the Persian name as parsed from the intent, since
        // no edits have happened yet; in add mode the toolbar keeps its own title.
        if (updateButtonActionType == UPDATE_PREVIOUS_PAX) {
            customToolbar.setCustomToolbarTitle(getResources().getString(R.string.edit) + " اطلاعات " + toBeEditedPersonObject.getPersianName());
        }
        customToolbar.setNormalContract(this);
    }

    private void bindUpdateButton() {
        updateButton = findViewById(R.id.btnEditAdd);
        updateButton.setTypeface(Utils.getFont(this));
        updateButton.setOnClickListener(this);
    }

    private void getDataFromIntent() {
        // Gson throws if the extra is present but is not valid JSON for SinglePerson, which would
        // stop onCreate.
        toBeEditedPax = getIntent().getStringExtra("TO_BE_EDITED_PAX");
        if (toBeEditedPax != null) {
            updateButtonActionType = UPDATE_PREVIOUS_PAX;
            Gson gson = new Gson();
            toBeEditedPersonObject = gson.fromJson(toBeEditedPax, SinglePerson.class);
        } else {
            updateButtonActionType = ADD_PREVIOUS_PAX;
        }
    }

    private void createPreviousPaxUtils() {
        // Built once with the person known at this point; the calendar methods still pass the
        // current person explicitly.
        if (previousPaxUtils == null) {
            previousPaxUtils = new PreviousPaxUtils(toBeEditedPersonObject);
        }
    }

    private void openCountryListFragment(int countryFragmentType) {
        // countryFragmentType is captured by the anonymous listener, so the chosen country is
        // routed to the field that opened the list.
        CountryListFragment fragment = CountryListFragment.newInstance(countryFragmentType);
        fragment.setClickListenerCountrySelect(new CountryListFragment.ClickListenerCountrySelect() {
            @Override
            public void onClickCountry(String country) {
                // updateButton is already bound by the time any country can be picked, since the
                // list opens only on a field tap after onCreate.
                Utils.hideSoftKeyBoard(updateButton);
                setCountryCode(countryFragmentType, country);
            }
        });
        // The list is added over the activity's root layout, and commitNow attaches it before this
        // method returns.
        getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.in_down, R.anim.out_down)
                .add(R.id.activity_edit_prev_pax, fragment)
                .commitNow();
    }

    private void setCountryCode(int countryFragmentType, String country) {
        switch (countryFragmentType) {
            case PLACE_OF_BIRTH_COUNTRY_FRAGMENT_TYPE:
                // The looked-up code is kept for submit, while the field shows the readable
                // country name.
                placeOfBirthCode = Constants.getCountryCode(country);
                birthPlaceOfIssue.getEditText().setText(country);
                break;
            case PLACE_OF_ISSUE_COUNTRY_FRAGMENT_TYPE:
                placeOfIssueCode = Constants.getCountryCode(country);
                passportPlaceOfIssue.getEditText().setText(country);
                break;
        }
    }

    private void showPassportExpirationDateCalendar() {
        if (calendarDialogueBuilder == null) {
            calendarDialogueBuilder = new CalendarDialogueBuilder(this, PASSPORT_EXPIRATION_DATE_CALENDAR_TYPE);
            calendarDialogueBuilder.setOnDialogClickListener(this);
        }
        // The dialog opens on a date derived from the person's current passport expiry value.
        SimpleDate simpleDate = previousPaxUtils.getPassportExpirationDateSimpleDate(toBeEditedPersonObject);
        calendarDialogueBuilder.show(simpleDate);
    }

    private void showBirthDateCalendar() {
        if (calendarDialogueBuilder == null) {
            calendarDialogueBuilder = new CalendarDialogueBuilder(this, BIRTH_DATE_CALENDAR_TYPE);
            calendarDialogueBuilder.setOnDialogClickListener(this);
        }
        SimpleDate simpleDate = previousPaxUtils.getBirthDateSimpleDate(toBeEditedPersonObject);
        calendarDialogueBuilder.show(simpleDate);
    }

    @Override
    public void onClick(View v) {
        // The animation starts before the request and is ended in onSuccess, or reverted in
        // onFailure or onServerError.
        updateButton.startAnimation();
        // The network helper is created once, on the first submit, and reused for later taps.
        if (editPreviousPaxNetworkUtils == null) {
            editPreviousPaxNetworkUtils = new EditPreviousPaxNetworkUtils(this);
            editPreviousPaxNetworkUtils.setOnEditPreviousPaxNetworkCallback(this);
        }
        manageUpdateAction();
    }

    private void manageUpdateAction() {
        // Dates, countries and spinner values must be copied into the person before either request
        // reads it.
        createSinglePerson();
        switch (updateButtonActionType) {
            case ADD_PREVIOUS_PAX:
                editPreviousPaxNetworkUtils.addPreviousPax(toBeEditedPersonObject);
                break;
            case UPDATE_PREVIOUS_PAX:
                editPreviousPaxNetworkUtils.updatePreviousPax(toBeEditedPersonObject);
                break;
        }
    }

    private void createSinglePerson() {
        // A spinner left on its first item was never reported by onItemSelected.
        if (toBeEditedPersonObject.getTitleId() == 0) setGenderPassenger(genderType.getSelectedIndex());
        // Same fallback for the age spinner. For example, with index 0 still shown and the id 0,
        // setAgeType(0) stores passenger type 1.
        if (toBeEditedPersonObject.getPassengerTypeId() == 0) setAgeType(ageType.getSelectedIndex());
        // Countries are overwritten only if one was picked in this session; otherwise the value
        // parsed from the intent is kept.
        if (placeOfBirthCode != null) {
            toBeEditedPersonObject.setPlaceOfBirth(placeOfBirthCode);
        }
        if (placeOfIssueCode != null) {
            toBeEditedPersonObject.setPlaceOfIssue(placeOfIssueCode);
        }
        if (toBeEditedPersonObject != null) {
            toBeEditedPersonObject.setPhoneBookId(toBeEditedPersonObject.getPhoneBookId());
        }
        // A picked date wins. With no pick, the person's existing value is written back, so the
        // stored date is left unchanged.
        if (birthDate != null) {
            toBeEditedPersonObject.setDateOfBirth(birthDate);
        } else {
            if (toBeEditedPersonObject != null) {
                toBeEditedPersonObject.setDateOfBirth(toBeEditedPersonObject.getDateOfBirth());
            } else {
                toBeEditedPersonObject.setDateOfBirth("");
            }
        }
        if (passportExpirationDate != null) {
            toBeEditedPersonObject.setPassportExpirationDate(passportExpirationDate);
        } else {
            if (toBeEditedPersonObject != null) {
                toBeEditedPersonObject.setPassportExpirationDate(toBeEditedPersonObject.getPassportExpirationDate());
            } else {
                toBeEditedPersonObject.setPassportExpirationDate("");
            }
        }
    }

    @Override
    public void onBackClicked() {
        Log.d(TAG, "onBackClicked ");
        onBackPressed();
    }

    @Override
    public void onAlertConfirmClicked(String tag) {

    }

    @Override
    public void onCalendarCancelClicked() {

    }

    @Override
    public void onCalendarConfirmClicked(View view, SimpleDate jalaliDate) {
        // calendarType was set by the field's click listener just before the dialog opened.
        switch (calendarType) {
            case BIRTH_DATE_CALENDAR_TYPE:
                // The date is stored as SimpleDate.toString(), both for display and for the value
                // sent on submit.
                birthDate = jalaliDate.toString();
                persianBirthDate.getEditText().setText(birthDate);
                break;
            case PASSPORT_EXPIRATION_DATE_CALENDAR_TYPE:
                passportExpirationDate = jalaliDate.toString();
                passportExpirationDateLayout.getEditText().setText(passportExpirationDate);
                break;
        }
    }

    @Override
    public void onSuccess(UpdatePreviousPaxResponse response) {
        Log.d(TAG, "onSuccess ");
        updateButton.doneLoadingAnimation(getResources().getColor(R.color.colorPrimary), BitmapFactory.decodeResource(getResources(), R.drawable.ic_done_white_48dp));
        // The server's result object is wrapped in an intent by
        // PreviousPassengersActivity.createIntent and returned as RESULT_OK to the activity that
        // started this one for a result.
        setResult(RESULT_OK, PreviousPassengersActivity.createIntent(EditPrevPaxActivity.this, response.getResultObject()));
        finish();
    }

    @Override
    public void onFailure(String message) {
        Log.d(TAG, "onFailure ");
        // Reverting the animation makes the button usable again, so the user can retry after a
        // failure.
        updateButton.revertAnimation();
        Toast.makeText(EditPrevPaxActivity.this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerError() {
        Log.d(TAG, "onServerError ");
        updateButton.revertAnimation();
        // A fixed message is shown when the server does not answer, instead of a message from the
        // response.
        Toast.makeText(EditPrevPaxActivity.this, " با عرض پوزش، سرور در حال حاضر قادر به پاسخگویی نیست.", Toast.LENGTH_SHORT).show();
    }

    /**
     * Each bind step stores its view in a field that later steps dereference, so this must run
     * before initViewsBasedOnIntent and the listener setup.
     */
    private void initViews() {
        bindPersianFirstName();
        bindPersianLastName();
        bindEnglishFirstName();
        bindEnglishLastName();
        bindPersianBirthDate();
        bindNationalId();
        bindPassportNumber();
        bindPassportPlaceOfIssue();
        bindPlaceOfBirth();
        bindPassportExpirationDate();
        bindAgeTypeSpinner();
        bindGenderTypeSpinner();
    }

    private void bindPassportExpirationDate() {
        passportExpirationDateLayout = findViewById(R.id.passportExpirationDate);
        setTypeFce(passportExpirationDateLayout);
    }

    private void bindPlaceOfBirth() {
        birthPlaceOfIssue = findViewById(R.id.birthPlaceOfIssue);
        setTypeFce(birthPlaceOfIssue);
    }

    private void bindPassportPlaceOfIssue() {
        passportPlaceOfIssue = findViewById(R.id.passportPlaceOfIssue);
        setTypeFce(passportPlaceOfIssue);
    }

    private void bindPassportNumber() {
        passportNumber = findViewById(R.id.passportNumber);
        setTypeFce(passportNumber);
    }

    private void bindNationalId() {
        nationalId = findViewById(R.id.nationalId);
        setTypeFce(nationalId);
    }

    private void bindPersianBirthDate() {
        persianBirthDate = findViewById(R.id.persianBirthDate);
        setTypeFce(persianBirthDate);
    }

    private void bindEnglishLastName() {
        englishLastName = findViewById(R.id.englishLastName);
        // English fields get the filter that rejects characters from the persian_letter resource.
        englishLastName.getEditText().setFilters(new InputFilter[]{persianFilter});
        setTypeFce(englishLastName);
    }

    private void bindEnglishFirstName() {
        englishFirstName = findViewById(R.id.englishFirstName);
        englishFirstName.getEditText().setFilters(new InputFilter[]{persianFilter});
        setTypeFce(englishFirstName);
    }

    private void bindPersianLastName() {
        persianLastName = findViewById(R.id.persianLastName);
        // Persian fields get the filter that rejects characters from the english_letter resource.
        persianLastName.getEditText().setFilters(new InputFilter[]{englishFilter});
        setTypeFce(persianLastName);
    }

    private void bindPersianFirstName() {
        persianFirstName = findViewById(R.id.persianFirstName);
        persianFirstName.getEditText().setFilters(new InputFilter[]{englishFilter});
        setTypeFce(persianFirstName);
    }

    private void bindGenderTypeSpinner() {
        genderType = findViewById(R.id.genderSpinner);
        genderType.setTypeface(Utils.getFont(this));
        genderType.setTextColor(getResources().getColor(R.color.black));
        genderType.setItems(Constants.genders);
        // The setId call replaces the layout id, so later code can no longer find this view by
        // R.id.genderSpinner.
        genderType.setId(GENDER_SPINNER_ID);
        genderType.setOnItemSelectedListener(this);
    }

    private void bindAgeTypeSpinner() {
        ageType = findViewById(R.id.ageTypeSpinner);
        ageType.setTypeface(Utils.getFont(this));
        ageType.setTextColor(getResources().getColor(R.color.black));
        ageType.setItems(Constants.AGE_TYPES);
        ageType.setId(AGE_TYPE_SPINNER_ID);
        ageType.setOnItemSelectedListener(this);
    }

    /**
     * Applies the app font to both the floating label and the text inside the field.
     */
    private void setTypeFce(TextInputLayout textInputLayout) {
        textInputLayout.setTypeface(Utils.getFont(this));
        textInputLayout.getEditText().setTypeface(Utils.getFont(this));
    }

    private void initViewsBasedOnIntent() {
        // Pre-fills every field from the person; in add mode this is whatever the fresh
        // SinglePerson holds.
        persianFirstName.getEditText().setText(toBeEditedPersonObject.getPersianName());
        persianLastName.getEditText().setText(toBeEditedPersonObject.getPersianLastName());
        englishFirstName.getEditText().setText(toBeEditedPersonObject.getEnglishName());
        englishLastName.getEditText().setText(toBeEditedPersonObject.getEnglishLastName());
        persianBirthDate.getEditText().setText(toBeEditedPersonObject.getDateOfBirth());
        nationalId.getEditText().setText(toBeEditedPersonObject.getNationalId());
        passportNumber.getEditText().setText(toBeEditedPersonObject.getPassportNumber());
        // The place fields show the stored place values as they are, while a picked country shows
        // its name.
        passportPlaceOfIssue.getEditText().setText(toBeEditedPersonObject.getPlaceOfIssue());
        birthPlaceOfIssue.getEditText().setText(toBeEditedPersonObject.getPlaceOfBirth());
        passportExpirationDateLayout.getEditText().setText(toBeEditedPersonObject.getPassportExpirationDate());
        initAgeType();
        initGenderType();
    }

    private void initGenderType() {
        if (toBeEditedPersonObject != null) {
            // Maps title id to spinner index: 1 becomes 0 and 2 becomes 1. Any other id leaves the
            // spinner on its default item.
            switch (toBeEditedPersonObject.getTitleId()) {
                case 1:
                    genderType.setSelectedIndex(0);
                    break;
                case 2:
                    genderType.setSelectedIndex(1);
                    break;
            }
        }
    }

    private void initAgeType() {
        if (toBeEditedPersonObject != null) {
            // Maps passenger type id 1, 2 or 3 to spinner index 0, 1 or 2; other ids leave the
            // default item.
            switch (toBeEditedPersonObject.getPassengerTypeId()) {
                case 1:
                    ageType.setSelectedIndex(0);
                    break;
                case 2:
                    ageType.setSelectedIndex(1);
                    break;
                case 3:
                    ageType.setSelectedIndex(2);
                    break;
            }
        }
    }

    private void setUpClickListeners() {
        // Date and country fields open pickers on tap instead of being typed into; the numbers
        // here must match the cases in OnPassengerFieldClickListener.onClick.
        persianBirthDate.getEditText().setOnClickListener(new OnPassengerFieldClickListener(7));
        birthPlaceOfIssue.getEditText().setOnClickListener(new OnPassengerFieldClickListener(9));
        passportPlaceOfIssue.getEditText().setOnClickListener(new OnPassengerFieldClickListener(10));
        passportExpirationDateLayout.getEditText().setOnClickListener(new OnPassengerFieldClickListener(11));
    }

    private void setUpTextWatchers() {
        // Each watcher copies its field's full text into the person after every change, so these
        // values need no copying at submit.
        persianFirstName.getEditText().addTextChangedListener(new OnPassengerInFoFieldsWatcher(FIRST_PERSIAN_NAME_POSITION));
        persianLastName.getEditText().addTextChangedListener(new OnPassengerInFoFieldsWatcher(LAST_PERSIAN_NAME_POSITION));
        englishFirstName.getEditText().addTextChangedListener(new OnPassengerInFoFieldsWatcher(FIRST_ENGLISH_NAME_POSITION));
        englishLastName.getEditText().addTextChangedListener(new OnPassengerInFoFieldsWatcher(LAST_ENGLISH_NAME_POSITION));
        nationalId.getEditText().addTextChangedListener(new OnPassengerInFoFieldsWatcher(NATIONAL_ID_POSITION));
        passportNumber.getEditText().addTextChangedListener(new OnPassengerInFoFieldsWatcher(PASSPORT_NUMBER_POSITION));
    }

    @Override
    public void onItemSelected(MaterialSpinner spinner, int position, long id, Object item) {
        // Dispatches on the ids assigned in the bind methods, not on layout ids.
        switch (spinner.getId()) {
            case GENDER_SPINNER_ID:
                setGenderPassenger(position);
                break;
            case AGE_TYPE_SPINNER_ID:
                setAgeType(position);
                break;
        }
    }

    private void setAgeType(int position) {
        // Index plus one gives the passenger type id, for example index 2 stores 3; indexes
        // outside 0 to 2 store nothing.
        switch (position) {
            case 0:
                toBeEditedPersonObject.setPassengerTypeId(1);
                break;
            case 1:
                toBeEditedPersonObject.setPassengerTypeId(2);
                break;
            case 2:
                toBeEditedPersonObject.setPassengerTypeId(3);
                break;
        }
    }

    private void setGenderPassenger(int position) {
        // Index plus one gives the title id, for example index 1 stores 2; other indexes store
        // nothing.
        switch (position) {
            case 0:
                toBeEditedPersonObject.setTitleId(1);
                break;
            case 1:
                toBeEditedPersonObject.setTitleId(2);
                break;
        }
    }

    private class OnPassengerInFoFieldsWatcher implements TextWatcher {
        /**
         * One of the position constants, fixed when the watcher is created in setUpTextWatchers.
         */
        int holderPosition = 0;

        public OnPassengerInFoFieldsWatcher(int holderPosition) {
            this.holderPosition = holderPosition;
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The whole current text is written each time, so the person always matches the field,
            // including an empty string after clearing it.
            setPaxInfo(holderPosition, s.toString());
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }


        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        private void setPaxInfo(int position, String s) {
            switch (position) {
                case FIRST_PERSIAN_NAME_POSITION:
                    toBeEditedPersonObject.setPersianName(s);
                    break;
                case LAST_PERSIAN_NAME_POSITION:
                    toBeEditedPersonObject.setPersianLastName(s);
                    break;
                case FIRST_ENGLISH_NAME_POSITION:
                    toBeEditedPersonObject.setEnglishName(s);
                    break;
                case LAST_ENGLISH_NAME_POSITION:
                    toBeEditedPersonObject.setEnglishLastName(s);
                    break;
                case NATIONAL_ID_POSITION:
                    toBeEditedPersonObject.setNationalId(s);
                    break;
                case PASSPORT_NUMBER_POSITION:
                    toBeEditedPersonObject.setPassportNumber(s);
                    break;
            }
        }
    }


    private class OnPassengerFieldClickListener implements View.OnClickListener {
        private final int fieldPosition;

        public OnPassengerFieldClickListener(int fieldPosition) {
            this.fieldPosition = fieldPosition;
        }

        @Override
        public void onClick(View v) {
            // Date fields first record which calendar is open, so the shared confirm callback
            // fills the right field. Country fields open the list with the matching fragment type.
            switch (fieldPosition) {
                case 7:
                    calendarType = BIRTH_DATE_CALENDAR_TYPE;
                    showBirthDateCalendar();
                    break;
                case 9:
                    openCountryListFragment(PLACE_OF_BIRTH_COUNTRY_FRAGMENT_TYPE);
                    break;
                case 10:
                    openCountryListFragment(PLACE_OF_ISSUE_COUNTRY_FRAGMENT_TYPE);
                    break;
                case 11:
                    calendarType = PASSPORT_EXPIRATION_DATE_CALENDAR_TYPE;
                    showPassportExpirationDateCalendar();
                    break;
            }
        }
    }
}
