/*
 * Builds one passenger form row for each entry in the shared Book singleton's passenger list. The
 * constructor rebuilds that list from the adult, child and infant counts in UserData. Each row's
 * text watchers, focus listeners, radio buttons, country pickers and calendar dialogs write what
 * the user enters straight back into the PassengerInFlight at that row's position. isInputValid
 * walks the list, sets per-field error flags and rebinds every row, and onBindViewHolder then
 * shows the flagged error views, focusing the first one bound. The reservation type from
 * SharedPrefManager and each passenger's nationality type decide which fields are shown and
 * checked, and deleting a row also decrements the matching UserData count.
 */
package com.dranotor.bookflight.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.calendar.SimpleDate;
import com.dranotor.bookflight.calendar.SolarCalendar;
import com.dranotor.bookflight.controller.Validation;
import com.dranotor.bookflight.customView.DialogUtils;
import com.dranotor.bookflight.customView.SnackController;
import com.dranotor.bookflight.dialogs.AlertDialogueBuilder;
import com.dranotor.bookflight.dialogs.CalendarDialogueBuilder;
import com.dranotor.bookflight.essetials.Constants;
import com.dranotor.bookflight.essetials.SharedPrefManager;
import com.dranotor.bookflight.essetials.UserData;
import com.dranotor.bookflight.essetials.Utils;
import com.dranotor.bookflight.fragments.CountryListFragment;
import com.dranotor.bookflight.models.Book;
import com.dranotor.bookflight.models.PassengerInFlight;
import com.dranotor.bookflight.models.searchModel.FlightProposal;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class PassengersAdapter
        extends RecyclerView.Adapter<PassengersAdapter.PassengerViewHolder>
        implements AlertDialogueBuilder.OnAlertConfirmListener {
    /**
     * Sentinel returned by isInputValid when no passenger has an error. Any other return value is
     * a position in book.Passengers.
     */
    public static final int IS_INPUT_VALID = -1;
    private final HashMap<String, String> countriesDic;
    private Context mContext;
    /**
     * Reset to false at the start of each isInputValid call and set to true by setViewRequestFocus
     * after its first requestFocus. This means only one error view takes focus per validation
     * pass, even though every rebound row with an error calls setViewRequestFocus.
     */
    private boolean focus = false;
    private Typeface lightFont;
    private Book book;
    private SharedPrefManager sharedPrefrencesManager;
    private FlightProposal flight;
    private OnItemHeaderClickListener onItemHeaderClickListener;
    /**
     * Only the last character of the inserted text is checked against the characters of
     * R.string.persian_letter. If that character is in the set, the whole insertion is dropped by
     * returning "" and a snackbar warning is shown. Returning null keeps the input as typed. For
     * example, pasting "xy" is rejected as a whole when "y" is in the set, but is kept as a whole
     * when only "x" is. Attached to the first-name and last-name inputs.
     */
    private InputFilter persianFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String enableCharsString = mContext.getResources().getString(R.string.persian_letter);
            String inputString = source.toString();
            if (inputString.length() > 0) {
                if (enableCharsString.contains(inputString.substring(inputString.length() - 1))) {
                    SnackController.getInstance().init(mContext, mContext.getResources().getString(R.string.warning_persian)).showSnackBar();
                    return "";
                }
            }
            return null;
        }
    };
    /**
     * Same rule as persianFilter, but against the characters of R.string.english_letter and with
     * the R.string.warning_english snackbar. Attached to the two Persian-name inputs.
     */
    private InputFilter englishFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String enableCharsString = mContext.getResources().getString(R.string.english_letter);
            String inputString = source.toString();
            if (inputString.length() > 0) {
                if (enableCharsString.contains(inputString.substring(inputString.length() - 1))) {
                    SnackController.getInstance().init(mContext, mContext.getResources().getString(R.string.warning_english)).showSnackBar();
                    return "";
                }
            }
            return null;
        }
    };

    /**
     * Must be given an AppCompatActivity context, because openCountryFragment casts mContext to
     * that type to reach its fragment manager.
     */
    public PassengersAdapter(Context context, FlightProposal flight) {

        this.mContext = context;
        countriesDic = new HashMap<>();
        sharedPrefrencesManager = new SharedPrefManager(mContext);
        lightFont = Utils.getLightFont(mContext);
        UserData userData = UserData.getInstance();
        book = Book.getInstance();
        // Replaces the shared Book passenger list each time an adapter is built, so any passenger
        // details held in Book before this point are dropped.
        book.Passengers = new ArrayList<>();
        // Passengers are laid out as all adults first, then children, then infants. For example, 2
        // adults, 1 child and 0 infants give ADL at positions 0 and 1 and CHD at 2. The header
        // ordinal in onBindViewHolder is position + 1, so it counts across all three groups.
        for (int i = 0; i < userData.getAdult(); i++) {
            book.Passengers.add(new PassengerInFlight(context.getString(R.string.adl)));
        }
        for (int i = 0; i < userData.getChild(); i++) {
            book.Passengers.add(new PassengerInFlight(context.getString(R.string.chd)));
        }
        for (int i = 0; i < userData.getInfant(); i++)
            book.Passengers.add(new PassengerInFlight(context.getString(R.string.inf)));
        this.flight = flight;
    }

    /**
     * Checks every passenger and records each failure as an error flag on that passenger. The loop
     * runs from the last position to the first, so index ends as the smallest failing position.
     * For example, errors at positions 3 and 1 set index to 3 and then to 1, and 1 is returned. If
     * nothing fails, -1 is returned. Flags that pass are explicitly reset to false, so errors from
     * an earlier pass disappear once they are fixed.
     */
    public int isInputValid() {
        focus = false;
        int index = IS_INPUT_VALID;
        for (int i = book.Passengers.size() - 1; i >= 0; i--) {
            PassengerInFlight passenger = book.Passengers.get(i);
            //***************************************************** Check For NationalID

            if (sharedPrefrencesManager.getReservationType() == 1 && passenger.getNationalityType() == 1) {
                // The national id is checked only for reservation type 1 with nationality type 1.
                // An invalid id is cleared to "" as well as flagged, so after the rebind the field
                // shows empty next to its error.
                if (!Utils.checkNationalCodeValidation(passenger.NationalId) || passenger.NationalId.isEmpty()) {
                    passenger.NationalId = "";
                    passenger.setNationalCodeError(true);
                    index = i;
                } else {
                    passenger.setNationalCodeError(false);
                }
            }
            //National ID Check is Finished


            // Check First Name VALIDATION &  ERROR VISIBILITY
            if (passenger.FirstName.length() < 2) {
                // Names must have at least two characters. The name watchers strip all whitespace
                // before storing, so the length tested here is of the stripped value. For example,
                // typed "a b" is stored as "ab" and passes.
                passenger.setFirstNameError(true);// FirstName Error
                index = i;
            } else {
                passenger.setFirstNameError(false);
            }
            // First Name Check is Finished

            // Check Last Name VALIDATION &  ERROR VISIBILITY
            if (passenger.LastName.length() < 2) {
                passenger.setLastNameError(true);// LastName Error
                index = i;
            } else {
                passenger.setLastNameError(false);
            }
            // Last Name Check is Finished

            //***************************************************** Check for Persian Names
            passenger.setPersianLastNameError(false);    // PersianLastName Error
            // Both Persian-name flags are cleared on every pass, so a validation pass never leaves
            // either of them set.
            passenger.setPersianFirstNameError(false);
            //***************************************************** Check for Persian Names

            // Check BirthDate VALIDATION &  ERROR VISIBILITY
            if (sharedPrefrencesManager.getReservationType() == 2 || passenger.getNationalityType() == 2) {
                // No birth-date check applies to reservation type 2 or to nationality type 2;
                // those passengers pick the date from the calendar dialog instead. Domestic
                // passengers need a non-empty DateOfBirth, which the birth-date focus listeners
                // build, and it must pass Validation.isBirthDateValid.
                passenger.setBirthDateError(false);
            } else {
                if (!passenger.DateOfBirth.isEmpty() && Validation.isBirthDateValid(passenger)) {
                    passenger.setBirthDateError(false);
                } else {
                    // All four date parts are cleared together. The next bind sees a year shorter
                    // than two characters and empties the day, month and year inputs, so the user
                    // re-enters the whole date.
                    passenger.setDayOfBirth("");
                    passenger.setMonthOfBirth("");
                    passenger.setYearOfBirth("");
                    passenger.setDateOfBirth("");
                    passenger.setBirthDateError(true);// setBirthDate Error
                    index = i;
                }
            }
            // setBirthDate Check is Finished

            //*****************************************************----Passport Number
            if (passenger.getNationalityType() == 2
                    || sharedPrefrencesManager.getReservationType() == 2) {
                // The passport number is required when either the passenger's nationality type or
                // the reservation type is 2. A null value is not flagged; only an empty string is.
                if (passenger.PassportNumber != null && passenger.PassportNumber.length() < 1) {
                    passenger.setPassportNumberError(true);// Passport Number Error
                    index = i;
                } else {
                    passenger.setPassportNumberError(false);
                }
            }
            //***************************************************** ----Passport Number
            //*****************************************************  Check Passport Expiration Date
            if (passenger.NationalityType == 2
                    || sharedPrefrencesManager.getReservationType() == 2) {
                long PassPortExpiryToMillisecond = passenger.PassportExpiryInMillis;
                // The passport is measured against the departure of the first flight group only.
                // The string is split on '-' and read as year, month and day in that order, so it
                // must have at least three numeric parts or parseInt and the array access will
                // throw.
                String DepartureDate = flight.getFlightGroups().get(0).getDepartureDate();
                String DEPARTURE[] = DepartureDate.split("-");
                Calendar calendar = Calendar.getInstance();
                // Calendar months are zero-based
                calendar.set(Integer.parseInt(DEPARTURE[0]), Integer.parseInt(DEPARTURE[1]) - 1, Integer.parseInt(DEPARTURE[2]));
                // The threshold is 6 * 30 days = 15,552,000 seconds, which the trailing 1000L
                // turns into 15,552,000,000 ms as a long. An expiry under 180 days after
                // departure, or on or before departure (a zero or negative difference), is
                // flagged. Both Calendar values keep the current time of day because only the date
                // fields are set, so the difference is close to a whole number of days.
                if (PassPortExpiryToMillisecond - calendar.getTimeInMillis() < 6 * 30 * 24 * 60 * 60 * 1000L) {  //180 DAYS
                    passenger.PassPortExpirationDateError = true;  //TextView Error  Make Visible
                    index = i;    // get the index an go to that index
                } else {
                    passenger.PassPortExpirationDateError = false;
                }
            }
            //*****************************************************  Check Passport Expiration Date
            //*****************************************************  Check Passport Place Of issue
            if (sharedPrefrencesManager.getReservationType() == 2) {
                // The place of issue and place of birth are required only for reservation type 2,
                // whatever the nationality type. Only the display names filled in by the country
                // pickers are tested, not the stored country codes.
                if (TextUtils.isEmpty(passenger.PlaceOfIssueName)) {//
                    passenger.PlaceOfIssueError = true;// passport place of issue Error TextView;
                    index = i;
                } else {
                    passenger.PlaceOfIssueError = false;
                }
            }
            //*****************************************************   Check Passport Place Of issue
            //*****************************************************  Check Place Of Birth
            if (sharedPrefrencesManager.getReservationType() == 2) {
                // Same rule as the place of issue, applied to the place-of-birth name.
                if (TextUtils.isEmpty(passenger.PlaceOfBirthName)) {//
                    passenger.PlaceOfBirthError = true;// ForeignPassenger Place Of Birth
                    index = i;
                } else {
                    passenger.PlaceOfBirthError = false;
                }
            }
            //*****************************************************  Check Place Of Birth
        }
        // Rebinds every row so that onBindViewHolder shows or hides each error view from the flags
        // just set. Because focus was reset at the start, the first error view bound takes focus.
        notifyDataSetChanged();
        return index;
    }

    /**
     * Compares every pair of passengers. The break leaves only the inner loop. An empty NationalId
     * (a foreign passenger) matches nothing. A list of zero or one passenger returns false.
     */
    public boolean hasSameNationalIds() {
        boolean has_equalities = false;
        int size = book.Passengers.size();
        for (int j = 0; j < size - 1; j++) {
            String id = book.Passengers.get(j).NationalId;
            for (int i = j + 1; i < size; i++) {
                if (!id.isEmpty() && book.Passengers.get(i).NationalId.equals(id)) {
                    has_equalities = true;
                    break;
                }
            }
        }
        return has_equalities;
    }

    /**
     * Must be called before any row's "formerly passenger" button is tapped, because that click
     * handler calls this listener directly.
     */
    public void setListener(OnItemHeaderClickListener listener) {
        this.onItemHeaderClickListener = listener;
    }

    @Override
    public PassengersAdapter.PassengerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_passergers, parent, false);
        return new PassengerViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(final PassengerViewHolder holder, final int positionM) {
        // The holder's listeners were created once in the constructor and read these two fields
        // when an event fires. They must be updated before any setText below, because setText
        // fires those watchers, which then write the same values back into the passenger at this
        // position.
        holder.passengerItem = positionM;
        holder.passengerHolder = book.Passengers.get(positionM);
        // Runs before the nationality visibility block below. Under reservation type 2 it
        // overwrites NationalityType with 2, and the block below then reads that value.
        bindNationalityItems(holder, positionM);
        bindPersianNames(holder);
        bindDeleteButton(holder);

        // The header reads "passenger", the ordinal of the 1-based position, then the age label.
        // For example, position 2 of a CHD passenger uses Utils.getPersianNameOfNumber(3) with the
        // child text. An AgeType other than the three literals leaves the header text as it is.
        switch (holder.passengerHolder.AgeType) {//مشخص کردن نوع مسافر
            case "ADL":
                holder.tvHeader.setText(" " + mContext.getString(R.string.passenger) + Utils.getPersianNameOfNumber(holder.passengerItem + 1) + mContext.getString(R.string.adult_text) + " ");
                break;
            case "CHD":
                holder.tvHeader.setText(" " + mContext.getString(R.string.passenger) + Utils.getPersianNameOfNumber(holder.passengerItem + 1) + mContext.getString(R.string.child_text) + " ");
                break;
            case "INF":
                holder.tvHeader.setText(" " + mContext.getString(R.string.passenger) + Utils.getPersianNameOfNumber(holder.passengerItem + 1) + mContext.getString(R.string.infant_text) + " ");
                break;
        }
        /// Nationality Item Binding
        if (holder.passengerHolder.getNationalityType() == 2) {
            // Sets the same visibilities as the nationality spinner listener, so a rebound row
            // matches its stored type even when no spinner event has fired for it.
            holder.foriegn_nationality_layout.setVisibility(View.VISIBLE);
            holder.birthDay_layout.setVisibility(View.GONE);
            holder.national_code.setVisibility(View.GONE);
        } else {
            holder.foriegn_nationality_layout.setVisibility(View.GONE);
            holder.birthDay_layout.setVisibility(View.VISIBLE);
            holder.national_code.setVisibility(View.VISIBLE);
        }
        // Nationality Item Binding

        // Setting RadioButtons for Adult
        String title = holder.passengerHolder.Title;
        // Title is trimmed and compared with the mr, ms and mrs strings, and both ms and mrs check
        // the female button. The radio click handlers only ever store mr or ms.
        if (title.trim().equals(mContext.getString(R.string.mr))) {
            holder.rbMale.setChecked(true);
            holder.tvGender.setText(mContext.getString(R.string.male));
        } else if (title.trim().equals(mContext.getString(R.string.ms)) || title.trim().equals(mContext.getString(R.string.mrs))) {
            holder.rbFemale.setChecked(true);
            holder.tvGender.setText(mContext.getString(R.string.female));
        }
        // Setting RadioButtons for Adult
        //
        //Check if any error in FName,LName,NationalID has occurred and make set visibilities and focus
        if (holder.passengerHolder.isPersianFirstNameError()) {
            // The order of these blocks decides which error in a row takes focus: Persian names,
            // passport number, first name, last name, national id, birth date, place of issue,
            // place of birth, then passport expiry. Because of the shared focus flag, only the
            // first error bound since the last isInputValid call is focused.
            holder.textViewPersianFirstNameError.setVisibility(View.VISIBLE);
            setViewRequestFocus(holder.textViewPersianFirstNameError);
        } else {
            holder.textViewPersianFirstNameError.setVisibility(View.GONE);
        }
        if (holder.passengerHolder.isPersianLastNameError()) {
            holder.textViewPersianLastNameError.setVisibility(View.VISIBLE);
            setViewRequestFocus(holder.textViewPersianLastNameError);
        } else {
            holder.textViewPersianLastNameError.setVisibility(View.GONE);
        }

        if (holder.passengerHolder.isPassportNumberError()) {
            holder.textViewPassportNumberError.setVisibility(View.VISIBLE);
            setViewRequestFocus(holder.textViewPassportNumberError);
        } else {
            holder.textViewPassportNumberError.setVisibility(View.GONE);
        }

        if (holder.passengerHolder.isFirstNameError()) {
            holder.textViewFirstNameError.setVisibility(View.VISIBLE);
            setViewRequestFocus(holder.textViewFirstNameError);
        } else {
            holder.textViewFirstNameError.setVisibility(View.GONE);

        }

        if (holder.passengerHolder.isLastNameError()) {
            holder.textViewLastNameError.setVisibility(View.VISIBLE);
            setViewRequestFocus(holder.textViewLastNameError);
        } else {
            holder.textViewLastNameError.setVisibility(View.GONE);

        }

        if (holder.passengerHolder.isNationalCodeError()) {
            holder.textViewNationalIdError.setVisibility(View.VISIBLE);
            setViewRequestFocus(holder.textViewNationalIdError);
        } else {
            holder.textViewNationalIdError.setVisibility(View.GONE);
        }

        // Under reservation type 2 the birth-date error is shown on the foreign birth-date view
        // instead of the domestic day/month/year error view.
        if (holder.passengerHolder.isBirthDateError() && sharedPrefrencesManager.getReservationType() == 2) {
            holder.textViewForForiegnBirthError.setVisibility(View.VISIBLE);
            setViewRequestFocus(holder.textViewForForiegnBirthError);
        } else if (holder.passengerHolder.isBirthDateError()) {
            holder.textViewDateError.setVisibility(View.VISIBLE);
            setViewRequestFocus(holder.textViewDateError);
        } else {
            holder.textViewDateError.setVisibility(View.GONE);
        }
        if (holder.passengerHolder.isPlaceOfIssueError()) {
            holder.textViewPlaceOfIssueError.setVisibility(View.VISIBLE);
            setViewRequestFocus(holder.textViewPlaceOfIssueError);
        } else {
            holder.textViewPlaceOfIssueError.setVisibility(View.GONE);
        }
        if (holder.passengerHolder.isPlaceOfBirthError()) {
            holder.textViewPlaceOfBirthError.setVisibility(View.VISIBLE);
            setViewRequestFocus(holder.textViewPlaceOfBirthError);
        } else {
            holder.textViewPlaceOfBirthError.setVisibility(View.GONE);
        }

        if (holder.passengerHolder.isPassPortExpirationDateError()) {
            holder.textViewPassportExpirationDateError.setVisibility(View.VISIBLE);
            setViewRequestFocus(holder.textViewPassportExpirationDateError);
        } else {
            holder.textViewPassportExpirationDateError.setVisibility(View.GONE);
        }

        //End Of checking errors
        //
        // Setting FName,LName,BirthDate,Foreign State , National Code

        // Set the SimpleDate and Set TextView(Foreign BirthDate) Text
        holder.etFirstName.setText(holder.passengerHolder.FirstName);
        // Each setText fires the matching watcher from the constructor. For example, the
        // first-name watcher stores the text again with whitespace removed, and it clears the
        // first-name error when the text has two or more characters.
        holder.etLastName.setText(holder.passengerHolder.LastName);
        // Copies the stored picked dates into the holder, so the calendar dialogs open on them. A
        // null value makes showPopupCalendar open the dialog without a starting date.
        holder.miladiBirthDay = holder.passengerHolder.miladiBirthDaySimpleDate;
        holder.foreignPassengerBirthDayLayout.getEditText().setText(holder.passengerHolder.MiladiBirthDate);

        holder.passportExpiration = holder.passengerHolder.passportExpirationSimpleDate;
        holder.passportExpiryLayout.getEditText().setText(holder.passengerHolder.PassportExpiryDate);

        holder.editTextPersainName.setText(holder.passengerHolder.PersianFirstName);
        holder.editTextPersianLastName.setText(holder.passengerHolder.PersianLastName);
        holder.etNationalId.setText(holder.passengerHolder.NationalId);
        holder.editPassportNumber.setText(holder.passengerHolder.PassportNumber);
        holder.passport_place_of_issue.setText(holder.passengerHolder.PlaceOfIssueName);
        holder.place_of_birth.setText(holder.passengerHolder.PlaceOfBirthName);
        // A year of two or more characters means a date has been entered. After isInputValid
        // clears the parts, the year is "" and the else branch empties the three inputs. A
        // four-digit year, which the calendar confirm handler stores, is cut to its last two
        // digits; for example "1370" is shown as "70".
        if (holder.passengerHolder.getYearOfBirth().length() >= 2) {   //YearOfBirthLength as a Condition For Clear_All and Makes EditText Empty
            if (holder.passengerHolder.getYearOfBirth().length() == 4) {
                holder.birthYear.setText(holder.passengerHolder.getYearOfBirth().substring(2));
            } else {
                holder.birthYear.setText(holder.passengerHolder.getYearOfBirth());
            }
            if (holder.passengerHolder.getMonthOfBirth() != null &&
                    !TextUtils.isEmpty(holder.passengerHolder.getMonthOfBirth()))
                holder.birthMonth.setText(String.format("%02d", Integer.parseInt(holder.passengerHolder.getMonthOfBirth())));
            if (holder.passengerHolder.getDayOfBirth() != null &&
                    !TextUtils.isEmpty(holder.passengerHolder.getDayOfBirth()))
                holder.birthDay.setText(String.format("%02d", Integer.parseInt(holder.passengerHolder.getDayOfBirth())));
            holder.foreignPassengerBirthDayLayout.getEditText().setText(holder.passengerHolder.MiladiBirthDate);
            holder.passportExpiryLayout.getEditText().setText(holder.passengerHolder.PassportExpiryDate);

            holder.etFirstName.setText(holder.passengerHolder.FirstName);
            holder.etLastName.setText(holder.passengerHolder.LastName);
            holder.editTextPersainName.setText(holder.passengerHolder.PersianFirstName);
            holder.editTextPersianLastName.setText(holder.passengerHolder.PersianLastName);
            holder.etNationalId.setText(holder.passengerHolder.NationalId);
            holder.editPassportNumber.setText(holder.passengerHolder.PassportNumber);
            holder.passport_place_of_issue.setText(holder.passengerHolder.PlaceOfIssueName);
            holder.place_of_birth.setText(holder.passengerHolder.PlaceOfBirthName);
        } else {
            holder.birthDay.setText("");
            holder.birthMonth.setText("");
            holder.birthYear.setText("");
        }
    }

    /**
     * Hides the delete button for reservation type 2. This method sets no visibility for any other
     * type.
     */
    private void bindDeleteButton(PassengerViewHolder holder) {
        if (sharedPrefrencesManager.getReservationType() == 2)
            holder.buttonDeletePassenger.setVisibility(View.GONE);
    }

    /**
     * Hides both Persian-name inputs for reservation type 2. As with the delete button, no
     * visibility is set for other types.
     */
    private void bindPersianNames(PassengerViewHolder holder) {
        if (sharedPrefrencesManager.getReservationType() == 2) {
            holder.persianFirstName.setVisibility(View.GONE);
            holder.persianLastName.setVisibility(View.GONE);
        }
    }

    private void bindNationalityItems(final PassengerViewHolder holder, final int positionM) {
        int nType = holder.passengerHolder.getNationalityType();
        // Spinner index 0 stands for nationality type 1, and index 1 stands for type 2.
        holder.nationality_type.setSelectedIndex(nType == 1 ? 0 : 1);
        // The listener is replaced on every bind and captures positionM from this bind. A
        // selection stores the new type and rebinds all rows. Since getItemViewType returns that
        // type, the row can then be given a holder built for the new type.
        holder.nationality_type.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                if (position == 1) {
                    book.Passengers.get(positionM).NationalityType = 2;
                    holder.foriegn_nationality_layout.setVisibility(View.VISIBLE);
                    holder.birthDay_layout.setVisibility(View.GONE);
                    holder.national_code.setVisibility(View.GONE);
                    notifyDataSetChanged();
                } else {
                    book.Passengers.get(positionM).NationalityType = 1;
                    holder.foriegn_nationality_layout.setVisibility(View.GONE);
                    holder.birthDay_layout.setVisibility(View.VISIBLE);
                    holder.national_code.setVisibility(View.VISIBLE);
                    notifyDataSetChanged();
                }
            }
        });
        // For reservation type 1 the spinner is shown. For any other type the row is forced into
        // the foreign layout and the passenger's NationalityType becomes 2, so from then on
        // getItemViewType reports 2 for this position and isInputValid applies the passport
        // checks.
        if (new SharedPrefManager(mContext).getReservationType() == 1) {//Show
            holder.nationality_type.setVisibility(View.VISIBLE);
        } else {
            holder.birthDay_layout.setVisibility(View.GONE);
            holder.nationality_type.setVisibility(View.GONE);
            holder.textViewNational.setVisibility(View.GONE);
            holder.foriegn_nationality_layout.setVisibility(View.VISIBLE);
            holder.national_code.setVisibility(View.GONE);
            book.Passengers.get(holder.passengerItem).NationalityType = 2;
        }
    }

    private void setViewRequestFocus(TextView view) {
        if (!focus) {
            focus = true;
            view.requestFocus();
        }
    }

    /**
     * Every row reports its own passenger's nationality type as its view type. The ViewHolder
     * constructor uses that value to decide whether to attach the domestic birth-date and
     * national-id watchers, so a domestic row gets them whatever the other rows are. RecyclerView
     * only asks for positions below getItemCount().
     */
    @Override
    public int getItemViewType(int position) {
        return book.Passengers.get(position).getNationalityType();
    }

    @Override
    public int getItemCount() {
        return book.Passengers.size();
    }

    /**
     * The single-adult alert in showAlert registers this adapter as its listener, so confirming
     * that alert ends here and changes nothing.
     */
    @Override
    public void onAlertConfirmClicked(String tag) {
    }

    /**
     * An inner class, so every holder shares the adapter's book, mContext, filters and header
     * listener. One holder serves whichever passenger was bound to it last, as recorded in
     * passengerItem and passengerHolder.
     */
    public class PassengerViewHolder
            extends RecyclerView.ViewHolder
            implements CalendarDialogueBuilder.OnDialogClickListener {
        private final TextInputLayout passportExpiryLayout;
        private final TextInputLayout foreignPassengerBirthDayLayout;
        private final Button buttonDeletePassenger;
        PassengerInFlight passengerHolder;
        int passengerItem;
        TextInputLayout persianFirstName;
        TextInputLayout persianLastName;
        TextView tvHeader;
        Button buttonViewPassenger;
        EditText etFirstName;
        EditText etLastName;
        EditText etNationalId;
        TextView tvBirthDate;
        TextView tvGender;
        RadioButton rbMale;
        RadioButton rbFemale;
        private SimpleDate miladiBirthDay, passportExpiration;
        private EditText birthYear;
        private EditText birthMonth;
        private EditText birthDay;
        private TextView textViewNationalIdError;
        private TextView textViewFirstNameError;
        private TextView textViewLastNameError;
        private TextView textViewDateError;
        private TextView textViewPersianFirstNameError;
        private TextView textViewPersianLastNameError;
        private TextView textViewForForiegnBirthError;
        private TextView textViewPassportNumberError;
        private TextView textViewPlaceOfIssueError;
        private TextView textViewPlaceOfBirthError;
        private TextView textViewPassportExpirationDateError;
        /**
         * Set to 1 before the birth-date dialog opens and to 2 before the passport-expiry dialog
         * opens. onCalendarConfirmClicked reads it to decide which passenger fields the picked
         * date fills.
         */
        private int Expiry_or_Birth_Dialog;
        private CalendarDialogueBuilder dialogueBuilder;
        LinearLayout foriegn_nationality_layout;
        RelativeLayout birthDay_layout;
        TextInputLayout national_code;
        TextView place_of_birth;
        TextView passport_place_of_issue;
        EditText editPassportNumber;
        EditText editTextPersainName, editTextPersianLastName;
        MaterialSpinner nationality_type;
        private TextView textViewNational;

        /**
         * Constructor
         *
         * @param view     : Row Item
         * @param viewType : nationality type of the first passenger
         */
        public PassengerViewHolder(View view, final int viewType) {
            super(view);
            persianFirstName = view.findViewById(R.id.text_input_pesian_first_name);
            persianLastName = view.findViewById(R.id.text_input_persian_last_name);
            textViewPassportExpirationDateError = view.findViewById(R.id.passport_expiration_error);
            textViewForForiegnBirthError = view.findViewById(R.id.birth_date_error);
            textViewPlaceOfIssueError = view.findViewById(R.id.place_of_issue_error);
            textViewPlaceOfBirthError = view.findViewById(R.id.place_of_birth_error);

            passportExpiryLayout = view.findViewById(R.id.passportExpiryLayout);
            // Each tap builds a fresh CalendarDialogueBuilder in mode 2 and registers this holder
            // as its listener before the dialog is shown. showPopupCalendar depends on
            // dialogueBuilder already being set.
            passportExpiryLayout.getEditText().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Expiry_or_Birth_Dialog = 2;
                    dialogueBuilder = new CalendarDialogueBuilder(mContext, Expiry_or_Birth_Dialog);
                    dialogueBuilder.setOnDialogClickListener(PassengerViewHolder.this);
                    showPopupCalendar(passportExpiration);
                }
            });

            foreignPassengerBirthDayLayout = view.findViewById(R.id.foreignPassengerBirthDayLayout);
            foreignPassengerBirthDayLayout.getEditText().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Expiry_or_Birth_Dialog = 1;
                    dialogueBuilder = new CalendarDialogueBuilder(mContext, Expiry_or_Birth_Dialog);
                    dialogueBuilder.setOnDialogClickListener(PassengerViewHolder.this);
                    showPopupCalendar(miladiBirthDay);
                }
            });

            textViewNational = view.findViewById(R.id.national_text);
            TextView birth = view.findViewById(R.id.birth);
            birth.setTypeface(Utils.getFont(mContext));

            TextInputLayout text_input_pesian_first_name = view.findViewById(R.id.text_input_pesian_first_name);
            text_input_pesian_first_name.setTypeface(Utils.getFont(mContext));

            TextInputLayout text_input_persian_last_name = view.findViewById(R.id.text_input_persian_last_name);
            text_input_persian_last_name.setTypeface(Utils.getFont(mContext));

            TextInputLayout text_input_first_name = view.findViewById(R.id.text_input_first_name);
            text_input_first_name.setTypeface(Utils.getFont(mContext));

            TextInputLayout text_input_last_name = view.findViewById(R.id.text_input_last_name);
            text_input_last_name.setTypeface(Utils.getFont(mContext));
            TextInputLayout text_input_national_id = view.findViewById(R.id.text_input_national_id);
            text_input_national_id.setTypeface(Utils.getFont(mContext));
            TextInputLayout input_passport = view.findViewById(R.id.input_passport);
            input_passport.setTypeface(Utils.getFont(mContext));

            national_code = view.findViewById(R.id.text_input_national_id);

            birthDay_layout = view.findViewById(R.id.birth_day_layout);
            foriegn_nationality_layout = view.findViewById(R.id.foriegn_nationality_layout);
            nationality_type = view.findViewById(R.id.spinner_nationality_type);
            place_of_birth = view.findViewById(R.id.spinner_place_of_birth);
            passport_place_of_issue = view.findViewById(R.id.spinner_place_of_issue);
            tvHeader = view.findViewById(R.id.textView);
            tvHeader.setTypeface(Utils.getFont(mContext));
            buttonViewPassenger = view.findViewById(R.id.button_formerly_passenger);
            buttonDeletePassenger = view.findViewById(R.id.button_delete_passenger);
            etFirstName = view.findViewById(R.id.fname);
            etFirstName.setTypeface(Utils.getFont(mContext));
            // setFilters replaces any filters set in the layout, so persianFilter is the only
            // filter on the two name inputs.
            etFirstName.setFilters(new InputFilter[]{persianFilter});
            etLastName = view.findViewById(R.id.lname);
            etLastName.setTypeface(Utils.getFont(mContext));
            etLastName.setFilters(new InputFilter[]{persianFilter});
            etNationalId = view.findViewById(R.id.code);

            tvBirthDate = view.findViewById(R.id.birth);

            tvGender = view.findViewById(R.id.gender);
            tvGender.setTypeface(Utils.getFont(mContext));
            rbMale = view.findViewById(R.id.button22);
            rbMale.setTypeface(Utils.getFont(mContext));
            rbFemale = view.findViewById(R.id.button21);
            rbFemale.setTypeface(Utils.getFont(mContext));

            /// Passport Number EditText
            editPassportNumber = view.findViewById(R.id.passport_number);
            /// Birth_Year EditText
            birthYear = view.findViewById(R.id.year);
            // The three domestic birth-date inputs take their filters from Validation, so the
            // watchers and focus listeners below see only what those filters accept.
            birthYear.setFilters(Validation.getYearInputFilter());
            /// Birth Month EditText
            birthMonth = view.findViewById(R.id.month);
            birthMonth.setFilters(Validation.getMonthInputFilter());
            /// Birth DayEditText
            birthDay = view.findViewById(R.id.day);
            birthDay.setFilters(Validation.getDayInputFilter());
            ///
            textViewNationalIdError = view.findViewById(R.id.text_view_national_id_error);
            textViewFirstNameError = view.findViewById(R.id.text_view_first_name_error);
            textViewLastNameError = view.findViewById(R.id.text_view_last_name_error);
            textViewDateError = view.findViewById(R.id.text_view_birth_day_error);
            textViewPersianFirstNameError = view.findViewById(R.id.text_view_persian_first_name_error);
            textViewPersianLastNameError = view.findViewById(R.id.text_view_persian_last_name_error);
            textViewPassportNumberError = view.findViewById(R.id.text_view_passport_number_error);
            ///
            editTextPersainName = view.findViewById(R.id.edit_text_persian_name);
            editTextPersainName.setTypeface(Utils.getFont(mContext));
            editTextPersainName.setFilters(new InputFilter[]{englishFilter});
            editTextPersianLastName = view.findViewById(R.id.edit_text_persian_family);
            editTextPersianLastName.setTypeface(Utils.getFont(mContext));
            editTextPersianLastName.setFilters(new InputFilter[]{englishFilter});
            ////
            buttonDeletePassenger.setTypeface(lightFont);
            buttonViewPassenger.setTypeface(lightFont);
            // The item order must match bindNationalityItems, where index 0 stands for nationality
            // type 1 and index 1 for type 2.
            nationality_type.setItems(Constants.nationalities);
            nationality_type.setTypeface(Utils.getFont(mContext));
            ////
            view.findViewById(R.id.linear_place_birth).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final CountryListFragment countryListFragment = CountryListFragment.newInstance(1);
                    countryListFragment.setClickListenerCountrySelect(new CountryListFragment.ClickListenerCountrySelect() {
                        @Override
                        public void onClickCountry(String string) {
                            Utils.hideSoftKeyBoard(place_of_birth);
                            String code = Constants.getCountryCode(string);
                            book.Passengers.get(passengerItem).PlaceOfBirth = code;
                            book.Passengers.get(passengerItem).PlaceOfBirthName = string;
                            place_of_birth.setText(book.Passengers.get(passengerItem).PlaceOfBirthName);
                        }
                    });
                    openCountryFragment(countryListFragment,passengerItem);
                }
            });
            view.findViewById(R.id.linear_place_issue).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final CountryListFragment countryListFragment = CountryListFragment.newInstance(2);
                    countryListFragment.setClickListenerCountrySelect(new CountryListFragment.ClickListenerCountrySelect() {
                        @Override
                        public void onClickCountry(String string) {
                            Utils.hideSoftKeyBoard(passport_place_of_issue);
                            String code = Constants.getCountryCode(string);
                            book.Passengers.get(passengerItem).PlaceOfIssue = code;
                            book.Passengers.get(passengerItem).PlaceOfIssueName = string;
                            passport_place_of_issue.setText(book.Passengers.get(passengerItem).PlaceOfIssueName);
                        }
                    });
                    openCountryFragment(countryListFragment,passengerItem);
                }
            });

            // Passes the passenger and position bound at the moment of the tap.
            buttonDeletePassenger.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showAlert(passengerHolder, passengerItem);
                }
            });

            // The male and female buttons write only the title string. The gender label next to
            // them is updated only by onBindViewHolder.
            rbMale.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    book.Passengers.get(passengerItem).Title = mContext.getString(R.string.mr);
                }
            });
            rbFemale.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    book.Passengers.get(passengerItem).Title = mContext.getString(R.string.ms);
                }
            });

            // Attached for every holder, whatever its view type. Each change stores the year text,
            // and when it reaches two characters focus moves to the month input.
            birthYear.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    passengerHolder.setYearOfBirth(s.toString());
                    if (s.toString().length() == 2) {
                        birthMonth.requestFocus();
                    }
                }
            });
            // The value is stored at any length, while the error view is hidden only when the text
            // reaches exactly 9 characters. isInputValid itself requires only a non-empty value.
            editPassportNumber.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (editable.length() == 9) {
                        book.Passengers.get(passengerItem).setPassportNumberError(false);
                        textViewPassportNumberError.setVisibility(View.GONE);
                    }
                    book.Passengers.get(passengerItem).PassportNumber = editPassportNumber.getText().toString();
                }
            });
            // The domestic birth-date and national-id listeners are attached only when this holder
            // was built for nationality type 1 under reservation type 1. In holders built for
            // other types, these inputs never update the passenger.
            if (viewType == 1 && sharedPrefrencesManager.getReservationType() == 1) {
                birthMonth.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        passengerHolder.setMonthOfBirth(s.toString());
                        if (s.toString().length() == 2) {
                            birthDay.requestFocus();
                        }
                    }
                });
                // When the month input loses focus, a one-character month is padded with "0". The
                // resulting setText fires the month watcher, which stores the padded value and, at
                // two characters, moves focus to the day input. An empty month becomes "0", which
                // makes the built date 9 characters long and clears DateOfBirth. The size check
                // keeps the listener from running on an empty list.
                birthMonth.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (!hasFocus && book.Passengers.size() > 0) {
                            if (birthMonth.getText().length() < 2) {
                                birthMonth.setText("0" + birthMonth.getText());
                            }
                            if (!passengerHolder.getYearOfBirth().isEmpty() && !passengerHolder.getMonthOfBirth().isEmpty() && !passengerHolder.getDayOfBirth().isEmpty()) {
                                // The year field holds two digits and "13" ("14" for a year of the
                                // 1400s that has come) is prefixed to it. With year "70", month
                                // "07" and day "15" this gives "1370/07/15",
                                // which is 10 characters, so it is converted. If any part is not
                                // exactly two digits the length check fails and DateOfBirth is
                                // cleared. For example, year "7" gives "137/07/15", which is 9
                                // characters.
                                String shortTime = Validation.getBirthYearCentury(passengerHolder.getYearOfBirth()) + passengerHolder.getYearOfBirth() + "/" + passengerHolder.getMonthOfBirth() + "/" + passengerHolder.getDayOfBirth();
                                //// DATE TEXT VIEW
                                if (shortTime.length() == 10) {
                                    String timeFromShamsi = Utils.setShortTimeFromShamsi(shortTime);
                                    passengerHolder.DateOfBirth = timeFromShamsi; /// ***************** SETTING DATEOFBIRTH
                                } else {
                                    passengerHolder.DateOfBirth = "";/// ***************** SETTING DATEOFBIRTH
                                }
                            }
                        }
                    }
                });

                // The size check confirms the bound position is still in the list, for example
                // after a delete. The padding rule is the same as for the month input, but the day
                // watcher only stores the value and does not move focus.
                birthDay.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (!hasFocus && book.Passengers.size() > passengerItem) {
                            if (birthDay.getText().length() < 2) {
                                birthDay.setText("0" + birthDay.getText());
                            }
                            if (!passengerHolder.getYearOfBirth().isEmpty() && !passengerHolder.getMonthOfBirth().isEmpty() && !passengerHolder.getDayOfBirth().isEmpty()) {
                                String shortTime = Validation.getBirthYearCentury(passengerHolder.getYearOfBirth()) + passengerHolder.getYearOfBirth() + "/" + passengerHolder.getMonthOfBirth() + "/" + passengerHolder.getDayOfBirth();
                                //// DATE TEXT VIEW
                                if (shortTime.length() == 10) {
                                    String timeFromShamsi = Utils.setShortTimeFromShamsi(shortTime);
                                    passengerHolder.DateOfBirth = timeFromShamsi; /// ***************** SETTING DATEOFBIRTH
                                } else {
                                    passengerHolder.DateOfBirth = "";/// ***************** SETTING DATEOFBIRTH
                                }
                            }
                        }
                    }
                });
                // The year input is not padded when it loses focus, so a one-digit year always
                // gives a 9-character date and DateOfBirth is cleared.
                birthYear.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (!hasFocus && book.Passengers.size() > 0) {
                            if (!passengerHolder.getYearOfBirth().isEmpty() && !passengerHolder.getMonthOfBirth().isEmpty() && !passengerHolder.getDayOfBirth().isEmpty()) {
                                String shortTime = Validation.getBirthYearCentury(passengerHolder.getYearOfBirth()) + passengerHolder.getYearOfBirth() + "/" + passengerHolder.getMonthOfBirth() + "/" + passengerHolder.getDayOfBirth();
                                //// DATE TEXT VIEW
                                if (shortTime.length() == 10) {
                                    String timeFromShamsi = Utils.setShortTimeFromShamsi(shortTime);
                                    passengerHolder.DateOfBirth = timeFromShamsi; /// ***************** SETTING DATEOFBIRTH
                                } else {
                                    passengerHolder.DateOfBirth = "";/// ***************** SETTING DATEOFBIRTH
                                }
                            }
                        }
                    }
                });
                // Stores the day as typed. Unlike the year and month inputs, it does not move
                // focus when two characters are reached.
                birthDay.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        passengerHolder.setDayOfBirth(s.toString());
                    }
                });
                // The error view is hidden as soon as the text passes
                // Utils.checkNationalCodeValidation, and the text is stored on every change.
                // isInputValid checks the stored id again.
                etNationalId.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (s.length() > 0) {
                            if (Utils.checkNationalCodeValidation(s.toString())) {
                                book.Passengers.get(passengerItem).setNationalCodeError(false);
                                textViewNationalIdError.setVisibility(View.GONE);
                            }
                        }
                        book.Passengers.get(passengerItem).NationalId = etNationalId.getText().toString();
                    }
                });
            }
            // The error view is hidden once the raw text has two or more characters. The stored
            // value has all whitespace removed, and isInputValid measures that stored value.
            etLastName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.length() > 1) {
                        book.Passengers.get(passengerItem).setLastNameError(false);
                        textViewLastNameError.setVisibility(View.GONE);
                    }
                    book.Passengers.get(passengerItem).LastName = etLastName.getText().toString().replaceAll("\\s+", "");
                }
            });
            // Same rule as the last-name watcher, applied to the first name.
            etFirstName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.length() > 1) {
                        book.Passengers.get(passengerItem).setFirstNameError(false);
                        textViewFirstNameError.setVisibility(View.GONE);
                    }
                    book.Passengers.get(passengerItem).FirstName = etFirstName.getText().toString().replaceAll("\\s+", "");
                }
            });
            // The Persian first name is stored exactly as typed. Its error view is hidden only at
            // three or more characters, one more than the Latin name inputs need.
            editTextPersainName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.length() > 2) {
                        book.Passengers.get(passengerItem).setPersianFirstNameError(false);
                        textViewPersianFirstNameError.setVisibility(View.GONE);
                    }
                    book.Passengers.get(passengerItem).PersianFirstName = editTextPersainName.getText().toString();
                }
            });
            // Same rule as the Persian first-name watcher, applied to the Persian last name.
            editTextPersianLastName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.length() > 2) {
                        book.Passengers.get(passengerItem).setPersianLastNameError(false);
                        textViewPersianLastNameError.setVisibility(View.GONE);
                    }
                    book.Passengers.get(passengerItem).PersianLastName = editTextPersianLastName.getText().toString();
                }
            });
            // Forwards the bound position to the listener given to setListener.
            buttonViewPassenger.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemHeaderClickListener.onItemHeaderClick(passengerItem);
                }
            });
        }

        @Override
        public void onCalendarConfirmClicked(View view, SimpleDate simpleDate) {
            switch (Expiry_or_Birth_Dialog) {
                case 1:
                    miladiBirthDay = simpleDate;
                    int month = miladiBirthDay.month + 1;
                    String miladi = miladiBirthDay.year + "/" + month + "/" + miladiBirthDay.dayOfMonth;
                    foreignPassengerBirthDayLayout.getEditText().setText(miladi);

                    Calendar calendar = Calendar.getInstance();
                    calendar.set(miladiBirthDay.year, miladiBirthDay.month, miladiBirthDay.dayOfMonth);

                    PassengerInFlight passenger = book.Passengers.get(passengerItem);
                    passenger.MiladiBirthDate = miladi;
                    // shamsi_date[1] is already a 1-based solar month. The year is stored with
                    // four digits, which onBindViewHolder trims to its last two.
                    int[] shamsi_date = new SolarCalendar().gregoriantosolar(calendar.getTime());
                    passenger.setYearOfBirth(String.valueOf(shamsi_date[0]));
                    passenger.setMonthOfBirth(String.valueOf(shamsi_date[1]));
                    passenger.setDayOfBirth(String.valueOf(shamsi_date[2]));
                    book.Passengers.get(passengerItem).DateOfBirth = miladiBirthDay.dayOfMonth +
                            Utils.getGregurianMonthName(miladiBirthDay.month + 1) +
                            String.valueOf(miladiBirthDay.year).substring(2);
                    break;
                case 2:
                    passportExpiration = simpleDate;
                    // Uses the same day, month-name and two-digit-year format as DateOfBirth.
                    // substring(2) keeps the last two digits of a four-digit year.
                    book.Passengers.get(passengerItem).PassportExpiryDate = passportExpiration.dayOfMonth +
                            Utils.getGregurianMonthName(passportExpiration.month + 1) +
                            String.valueOf(passportExpiration.year).substring(2);
                    // Calendar set in order to set time in Millisecond For Passport Expiration
                    Calendar expiryCalendar = Calendar.getInstance();
                    int expiryMonth = passportExpiration.month + 1;
                    expiryCalendar.set(passportExpiration.year, passportExpiration.month, passportExpiration.dayOfMonth);
                    // isInputValid compares this value with the departure date. Both come from
                    // Calendar.getInstance with only the date fields set, so both carry the
                    // current time of day.
                    book.Passengers.get(passengerItem).PassportExpiryInMillis = expiryCalendar.getTimeInMillis();
                    // ***************************************************************************
                    String PassPortExpiration = passportExpiration.year + "/" + expiryMonth + "/" + passportExpiration.dayOfMonth;
                    passportExpiryLayout.getEditText().setText(PassPortExpiration);
                    break;
            }
        }

        @Override
        public void onCalendarCancelClicked() {
            // Cancelling only logs a line and leaves the passenger unchanged.
            System.out.println("PassengerViewHolder.onCancelSupportClicked");
        }

        /**
         * dialogueBuilder must already be created, which both date click handlers do just before
         * calling this method.
         */
        private void showPopupCalendar(SimpleDate fromDate) {
            if (fromDate == null) {
                dialogueBuilder.show();
            } else {
                dialogueBuilder.show(fromDate);
            }
        }

    }

    /**
     * Adults are the only age type with a minimum: deleting the last adult shows an
     * AlertDialogueBuilder message instead of the confirm dialog, while children and infants can
     * be deleted down to zero. Confirming removes the entry at the position captured when the
     * alert was built, decrements the matching UserData count and rebinds every row, so the
     * remaining positions shift down by one.
     */
    private void showAlert(final PassengerInFlight item, final int passengerItem) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext).setMessage(R.string.delete_question);
        int[] numbers = passengerTypeCounter();
        boolean isDelete = true;
        int adult = numbers[0];
        int child = numbers[1];
        int inFant = numbers[2];
        final String AGE_TYPE = item.AgeType;
        switch (AGE_TYPE) {
            case "ADL":
                if (adult == 1) {
                    AlertDialogueBuilder alertBuilder = new AlertDialogueBuilder(mContext,
                            mContext.getResources().getString(R.string.adult_cnt_error), 3);
                    alertBuilder.setOnAlertConfirmListener(this, "");
                    alertBuilder.show();
                    isDelete = false;
                }
                break;
        }
        if (isDelete) {
            builder.setPositiveButton(R.string.delete_passenger, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    book.Passengers.remove(passengerItem);
                    switch (AGE_TYPE) {
                        case "ADL":
                            UserData.getInstance().decreaseAdult();
                            break;
                        case "CHD":
                            UserData.getInstance().decreaseChild();
                            break;
                        case "INF":
                            UserData.getInstance().decreaseInfant();
                            break;
                    }
                    notifyDataSetChanged();
                }
            });
            builder.setNegativeButton(R.string.deny, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                }
            });
            AlertDialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(true);

            dialog.show();
            // The dialog style is applied after show().
            DialogUtils.setDialogStyle(dialog, mContext);
        }

    }

    /**
     * Returns {adults, children, infants} counted from AgeType. Any other AgeType value is not
     * counted. For example, ADL, ADL, INF gives {2, 0, 1}.
     */
    public int[] passengerTypeCounter() {
        int[] number = new int[3];
        int adult = 0;
        int child = 0;
        int inFant = 0;
        for (PassengerInFlight item : book.Passengers) {
            switch (item.AgeType) {
                case "ADL":
                    adult++;
                    break;
                case "CHD":
                    child++;
                    break;
                case "INF":
                    inFant++;
                    break;
            }
        }
        number[0] = adult;
        number[1] = child;
        number[2] = inFant;
        return number;
    }


    /**
     * index is the list position of the row whose header button was tapped.
     */
    public interface OnItemHeaderClickListener {
        void onItemHeaderClick(int index);
    }

    /**
     * The country list is added on top of the R.id.passenger_main container rather than replacing
     * it, and commitNow attaches it before this method returns. mContext must be an
     * AppCompatActivity, or the cast throws a ClassCastException.
     */
    private void openCountryFragment(CountryListFragment countryListFragment,int position) {
        android.support.v4.app.FragmentManager fm = ((AppCompatActivity) mContext).getSupportFragmentManager();
        fm.beginTransaction()
                .setCustomAnimations(R.anim.in_down, R.anim.out_down)
                .add(R.id.passenger_main, countryListFragment)
                .commitNow();
    }

}
