/*
 * Collects passenger details and the buyer's mobile number and email for the flight picked
 * earlier, then turns them into the booking request that the invoice preview and discount check
 * use. onCreate reads the shared UserData and FlightController state, builds the passenger list,
 * tabs and listeners, and loads a country-code table. Passenger rows live in the Book singleton's
 * Passengers list, which the adapter shows; a row can be filled from a saved person through
 * PreviousPassengersActivity and onActivityResult. The continue button and the discount button
 * both validate the form and then call createBookRequestObject, which copies every row into the
 * request held as a sticky EventBus event.
 */
package com.dranotor.bookflight.activities.passenger;

import activity.MainActivity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.activities.InvoicePreviewActivity;
import com.dranotor.bookflight.activities.ParentActivity;
import com.dranotor.bookflight.activities.PreviousPassengersActivity;
import com.dranotor.bookflight.activities.passenger.viewholders.PassngerActivity_VH;
import com.dranotor.bookflight.adapters.AnimationUtils;
import com.dranotor.bookflight.adapters.FlightPassengerActivityAdapter;
import com.dranotor.bookflight.adapters.PassengersAdapter;
import com.dranotor.bookflight.calendar.SolarCalendar;
import com.dranotor.bookflight.controller.FlightController;
import com.dranotor.bookflight.customView.SnackController;
import com.dranotor.bookflight.dialogs.AlertDialogueBuilder;
import com.dranotor.bookflight.dialogs.DiscountDialogueBuilder;
import com.dranotor.bookflight.essetials.PickedFlight;
import com.dranotor.bookflight.essetials.SharedPrefManager;
import com.dranotor.bookflight.essetials.UserData;
import com.dranotor.bookflight.essetials.Utils;
import com.dranotor.bookflight.models.Book;
import com.dranotor.bookflight.models.Country;
import com.dranotor.bookflight.models.PassengerInFlight;
import com.dranotor.bookflight.models.bookModel.BookRequest;
import com.dranotor.bookflight.models.bookModel.Passenger;
import com.dranotor.bookflight.models.bookModel.TransporterPassengersInfo;
import com.dranotor.bookflight.models.passengers.SinglePerson;
import com.dranotor.bookflight.models.searchModel.FlightProposal;
import com.dranotor.bookflight.models.searchModel.Pricing;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the click handler for the continue button, as the header listener of the view holder,
 * and as the callback target for the discount and alert dialogs.
 */
public class PassengerActivity extends ParentActivity implements
        View.OnClickListener,
        PassngerActivity_VH.OnPassengerAVHListener,
        DiscountDialogueBuilder.OnDiscountDialogListener, AlertDialogueBuilder.OnAlertConfirmListener {

    private final String TAG = "PassengerActivity";

    /**
     * Public, and paired with layoutManager, which onActivityResult uses to find the on-screen row
     * of a picked passenger.
     */
    public RecyclerView passengersList;
    public LinearLayoutManager layoutManager;
    private PassengersAdapter passengersAdapter;
    /**
     * Refreshed from Book.getInstance() on each click and each request build rather than cached
     * once.
     */
    Book book;
    private RelativeLayout relativeLayoutInformation;
    private TextView textViewEmail;
    private TextView textViewPhoneNumber;
    private TextView textViewEmailError;
    private TextView textViewPhoneNumberError;
    /**
     * Phone and email are filled by onClick and buyerIsValidate and read later by
     * createBookRequestObject, so a request must be built only after one of those has run.
     */
    String phone;
    String email;
    private SharedPrefManager sharedPrefrencesManager;
    /**
     * Starts as an empty request, then createBookRequestObject replaces it with the sticky
     * PickedFlight request, so a discount ID stored later lands on that shared object.
     */
    private BookRequest bookRequest;
    /**
     * Holds the code returned by the adapter's check; only PassengersAdapter.IS_INPUT_VALID counts
     * as valid.
     */
    private int isPassengersInfoValid;
    private boolean hasSameNationalIds;
    private boolean isBuyerValidInfoValid;
    private boolean isDisCountIdMalformed;
    private String strDiscountId;
    private UserData userData;
    private FlightProposal flight;
    private FlightProposal returnFlight;
    /**
     * Maps a country code to its display name; filled at the end of onCreate from a bundled asset
     * and read when a saved passenger's places are copied in.
     */
    private HashMap<String, String> countriesDic = new HashMap<>();
    private boolean hasDiscountId = false;
    private ImageButton threeDots;
    private ImageButton toolbarNavigationButton;
    private PassngerActivity_VH passngerActivity_vh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order below matters: bindData must set flight and returnFlight before bindActivity
        // builds the adapter from flight and setViewPager chooses its tabs from returnFlight.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passenger);
        overridePendingTransition(R.anim.in_right, R.anim.out_right);
        // A fresh request stands in until createBookRequestObject swaps in the one carried by the
        // sticky event.
        bookRequest = new BookRequest();

        passngerActivity_vh = new PassngerActivity_VH(findViewById( R.id.passenger_main));
        passngerActivity_vh.setOnPassengerAVHListener(this);

        sharedPrefrencesManager = new SharedPrefManager(PassengerActivity.this);
        initialToolbar();
        bindData(savedInstanceState);
        bindActivity();
        bindDiscountCodeButton();
        setViewPager();
        createCountryDic();
    }

    private void bindDiscountCodeButton() {
        Log.d(TAG, "bindDiscountCodeButton ");
        OnDiscountCodeClickListener onDiscountCodeClickListener = new OnDiscountCodeClickListener();
        Button button = findViewById(R.id.btnDiscountCode);
        button.setOnClickListener(onDiscountCodeClickListener);
    }

    private void createCountryDic() {
        String json = null;
        try {
            // Reads the whole asset into a buffer sized by available(), decodes it as UTF-8 and
            // parses it with Gson as a list of Country objects.
            InputStream is = getAssets().open("CountriesList.js");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<Country>>() {
            }.getType();
            ArrayList<Country> countries = gson.fromJson(json, type);
            for (Country country : countries) {
                // A repeated country code keeps the name that comes last in the list.
                countriesDic.put(country.getCountry_code(), country.getCountry_name());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    private void bindData(Bundle savedInstanceState) {
        // When UserData is reported empty, the main screen is started and this activity finished,
        // but the rest of onCreate still runs after the call returns.
        userData = UserData.getInstance();
        if (userData.isNullObj()) goToMainActivity();

        // A missing departure date is taken as lost process state; the saved copy under the key as
        // written here is restored and installed as the shared instance again.
        if (userData.getDepartureDate() == null && savedInstanceState != null) {
            userData = (UserData) savedInstanceState.getSerializable(" UserData");
            UserData.reInitialInstance(userData);
        }
        flight = FlightController.getOurInstance().getOutBound();
        returnFlight = FlightController.getOurInstance().getReturnFlight();
        if (flight == null) goToMainActivity();
        // A round trip needs both legs; a one-way booking may have no return flight.
        if (returnFlight == null && userData.isRounded()) goToMainActivity();
    }

    private void goToMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        // Clearing the task and adding the finish_all extra sends the user back to a fresh main
        // screen with this screen gone.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("finish_all", true);
        startActivity(intent);
        PassengerActivity.this.finish();
    }

    private void bindActivity() {
        TextView textView = findViewById(R.id.text_view_question);
        textView.setTypeface(Utils.getFont(this));
        TextView mobileTxt = findViewById(R.id.mobile_txt);
        mobileTxt.setTypeface(Utils.getFont(this));
        TextView emailTxt = findViewById(R.id.email_txt);
        emailTxt.setTypeface(Utils.getFont(this));

        // Reservation type 2 hides the add-passenger button, so the passenger count cannot grow on
        // this screen for that type.
        if (new SharedPrefManager(PassengerActivity.this).getReservationType().intValue() == 2) {
            findViewById(R.id.add_passenger).setVisibility(View.GONE);
        } else {
            findViewById(R.id.add_passenger).setVisibility(View.VISIBLE);
            Button add_passenger = findViewById(R.id.add_passenger);
            add_passenger.setTypeface(Utils.getFont(this));
        }
        passengersAdapter = new PassengersAdapter(PassengerActivity.this, flight);

        passengersList = findViewById(R.id.list_passengers);
        // Lets the list take focus before its rows, so requesting focus on the list pulls it away
        // from the field being edited.
        passengersList.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        passengersList.setNestedScrollingEnabled(false);
        layoutManager = new LinearLayoutManager(this);
        passengersList.setLayoutManager(layoutManager);
        RecyclerView.ItemAnimator animator = passengersList.getItemAnimator();
        // Change animations are off, so notifyItemChanged redraws a row in place instead of
        // cross-fading it.
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
        passengersList.setAdapter(passengersAdapter);


        passengersAdapter.setListener(new PassengersAdapter.OnItemHeaderClickListener() {
            @Override
            public void onItemHeaderClick(int adapterPosition) {
                // Tapping a row's header opens the saved-passengers picker for that row's
                // position.
                openFormerlyPassengerAcitivity(adapterPosition);
            }
        });

        textViewEmail = findViewById(R.id.email);
        // A stored email is trimmed before it is shown; with none stored the field stays empty.
        if (Utils.getEmail(PassengerActivity.this).length() > 0) {
            textViewEmail.setText(Utils.getEmail(PassengerActivity.this).trim());
        }
        textViewEmailError = findViewById(R.id.email_error);
        textViewPhoneNumberError = findViewById(R.id.mobile_error);
        // ................Check Phone Number Length.........//
        textViewPhoneNumber = findViewById(R.id.phone);
        // The phone field holds the number without its leading two digits, which the validators
        // and the request add back as "09"; a stored 11-character number such as 09XXXXXXXXX is
        // shown as its last nine digits, and one shorter than nine characters is not shown.
        if (Utils.getPhoneNumber(this).length() == 9)
            textViewPhoneNumber.setText(Utils.getPhoneNumber(this));
        else if (Utils.getPhoneNumber(this).length() > 9) {
            textViewPhoneNumber.setText(Utils.getPhoneNumber(this).substring(2));
        }
        textViewEmail.clearFocus();
        textViewPhoneNumber.clearFocus();
        textViewEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // These watchers only hide an error once the text passes; showing the error is
                // left to buyerIsValidate.
                if (editable.length() > 0 && Utils.checkEmailValidation(editable.toString())) {
                    textViewEmailError.setVisibility(View.GONE);
                }
            }
        });
        textViewPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The "09" prefix is put back so the check sees the full mobile number.
                if (editable.length() > 0 && Utils.checkPhoneValidation("09" + editable.toString())) {
                    textViewPhoneNumberError.setVisibility(View.GONE);
                }
            }
        });
        // ..............Set having Information Checkbox.............//
        relativeLayoutInformation = findViewById(R.id.relative_customer);
        final CheckBox checkBoxInformation = findViewById(R.id.checkbox_question);
        checkBoxInformation.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                TextView fakeTextView = findViewById(R.id.edit_text_fake);
                // Focus is moved to a hidden field first, so the form field being edited loses
                // focus before the section expands or collapses.
                fakeTextView.requestFocus();
                if (isChecked) {
                    AnimationUtils.expand(relativeLayoutInformation);
                } else if (!isChecked) {
                    AnimationUtils.collapse(relativeLayoutInformation);
                }
            }
        });

        Button buttonAdvance = findViewById(R.id.btn_advance);
        buttonAdvance.setOnClickListener(this);
    }

    public void initialToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView title = toolbar.findViewById(R.id.title);
        title.setTypeface(Utils.getBoldFont(this));
        title.setText(R.string.passangers_info);
        title.setVisibility(View.VISIBLE);
        threeDots = toolbar.findViewById(R.id.three_dots);
        toolbarNavigationButton = toolbar.findViewById(R.id.toolbar_navigation_btn);
        // The back arrow just finishes this screen; the three-dots button is kept invisible rather
        // than gone, so it still takes its space in the toolbar.
        toolbarNavigationButton.setImageResource(R.drawable.ic_back);
        TextView txt = toolbar.findViewById(R.id.toolbar_txt);
        txt.setVisibility(View.GONE);
        threeDots.setVisibility(View.INVISIBLE);
        toolbarNavigationButton.setVisibility(View.VISIBLE);
        setSupportActionBar(toolbar);
        toolbarNavigationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code 1 matches the one used by openFormerlyPassengerAcitivity, and
        // PassengerItems carries back the row index sent with it.
        if (resultCode == RESULT_OK && requestCode == 1 && intent != null) {
            int passengerItem = intent.getIntExtra("PassengerItems", 0);
            String personString = intent.getExtras().getString("personPicked");
            SinglePerson passenger = new Gson().fromJson(personString, SinglePerson.class);
            // The index points into the shared Book list, so the row must still exist there when
            // the picker returns.
            PassengerInFlight passengerInFlight = Book.getInstance().Passengers.get(passengerItem);
            // findViewByPosition returns a view only while that row is laid out; a row that is not
            // (as right after this screen is recreated) takes no focus.
            View itemView = layoutManager.findViewByPosition(passengerItem);
            if (itemView != null)
                itemView.findViewById(R.id.edit_text_persian_name).requestFocus();
            // Each bindPax helper turns a missing value into an empty string, so the row's fields
            // are never left null by this copy.
            passengerInFlight.FirstName = bindPaxName(passenger.getEnglishName());
            passengerInFlight.LastName = bindPaxName(passenger.getEnglishLastName());
            passengerInFlight.PersianFirstName = bindPaxName(passenger.getPersianName());
            passengerInFlight.PersianLastName = bindPaxName(passenger.getPersianLastName());
            passengerInFlight.NationalId = bindPaxNationalId(passenger.getNationalId());
            // bindPaxBirthDate keeps only values longer than ten characters, so a bare yyyy-MM-dd
            // date leaves DateOfBirth empty here, while the block further down still fills
            // MiladiBirthDate from it.
            passengerInFlight.MiladiBirthDate = bindPaxBirthDate(passenger.getDateOfBirth());
            passengerInFlight.DateOfBirth = bindPaxBirthDate(passenger.getDateOfBirth());
            passengerInFlight.Title = bindPaxTitle(passenger.getTitleId());
            passengerInFlight.PassportNumber = bindPaxPassportNumber(passenger.getPassportNumber());

            passengerInFlight.PlaceOfBirth = bindPaxPlaces(passenger.getPlaceOfBirth());
            // The name comes from the country table; a code the table lacks gives a null name.
            passengerInFlight.PlaceOfBirthName = bindPaxPlacesName(passengerInFlight.PlaceOfBirth);
            passengerInFlight.PlaceOfIssue = bindPaxPlaces(passenger.getPlaceOfIssue());
            passengerInFlight.PlaceOfIssueName = bindPaxPlacesName(passengerInFlight.getPlaceOfIssue());


            if (Utils.isStringValid(passenger.getPassportExpirationDate())) {

                // A seven-character expiry is first expanded by the Utils helper; a value with a
                // time part then keeps only the text before "T", and dashes become slashes, so
                // yyyy-MM-ddThh:mm:ss is stored as yyyy/MM/dd.
                if (passenger.getPassportExpirationDate().length() == 7)
                    passenger.setPassportExpirationDate(Utils.setShortTimeMiladiToLongMildadi(passenger.getPassportExpirationDate()));

                if (passenger.getPassportExpirationDate().contains("T"))
                    passengerInFlight.PassportExpiryDate = passenger.getPassportExpirationDate().split("T")[0].replace("-", "/");
                else
                    passengerInFlight.PassportExpiryDate = passenger.getPassportExpirationDate().replace("-", "/");
            }
            // Year, month and day are split on dashes from the value as possibly expanded above;
            // the day keeps its first two characters so a trailing time part is dropped.
            if (isPassPortExpirationDateWellFormatted(passenger.getPassportExpirationDate())) {
                passengerInFlight.PassportExpiryYear = Integer.parseInt(passenger.getPassportExpirationDate().split("-")[0]);
                passengerInFlight.PassportExpiryMonth = Integer.parseInt(passenger.getPassportExpirationDate().split("-")[1]);
                passengerInFlight.PassportExpiryDay = Integer.parseInt(passenger.getPassportExpirationDate().split("-")[2].substring(0, 2));

                passengerInFlight.setPassportExpirySimpleDate(passengerInFlight.PassportExpiryYear, passengerInFlight.PassportExpiryMonth, passengerInFlight.PassportExpiryDay);
            }
            // Calendar months count from zero, hence the minus one; if the expiry was not parsed,
            // the calendar uses whatever year, month and day the row already held.
            Calendar calendarPassportExpiry = Calendar.getInstance();
            calendarPassportExpiry.set(passengerInFlight.PassportExpiryYear, passengerInFlight.PassportExpiryMonth - 1, passengerInFlight.PassportExpiryDay);
            passengerInFlight.PassportExpiryInMillis = calendarPassportExpiry.getTimeInMillis();
            // The phone-book ID links the row to the saved person; without one it is set to an
            // empty string.
            passengerInFlight.setPhoneBookId(Utils.isStringValid(passenger.getPhoneBookId()) ? passenger.getPhoneBookId() : insertEmptyString());
            // Year, month and day are read from fixed offsets, so the date needs at least 10
            // characters; a birth date that is missing or shorter is skipped and left to be typed.
            if (Utils.isStringValid(passenger.getDateOfBirth()) && passenger.getDateOfBirth().length() >= 10) {
                Calendar calendar = Calendar.getInstance();
                // "1990-05-17T00:00:00" gives 1990, 5 and 17.
                calendar.set(Integer.parseInt(passenger.getDateOfBirth().substring(0, 4)), Integer.parseInt(passenger.getDateOfBirth().substring(5, 7)) - 1, Integer.parseInt(passenger.getDateOfBirth().substring(8, 10)));
                passengerInFlight.BirthDayInMillis = calendar.getTimeInMillis();

                if (isDateOfBirthWellFormatted(passenger.getDateOfBirth()))/* convert input date to valid format*/
                {
                    // With a time part only the date before "T" is kept; in both branches dashes
                    // become slashes before the simple date is set.
                    passengerInFlight.MiladiBirthDate = passenger.getDateOfBirth().split("T")[0].replace("-", "/");
                } else passengerInFlight.MiladiBirthDate = passenger.getDateOfBirth().replace("-", "/");
                passengerInFlight.setBirthdaySimpleDate(passengerInFlight.MiladiBirthDate);
                // The Gregorian birth date is converted to the solar calendar, whose year, month
                // and day fill the row's birth-date parts in that order.
                int[] outKhayamDate = new SolarCalendar().gregoriantosolar(calendar.getTime());
                passengerInFlight.setYearOfBirth(String.valueOf(outKhayamDate[0]));
                passengerInFlight.setMonthOfBirth(String.valueOf(outKhayamDate[1]));
                passengerInFlight.setDayOfBirth(String.valueOf(outKhayamDate[2]));
            }
            // Passing the updated passenger as a payload lets the adapter refresh just that row.
            passengersAdapter.notifyItemChanged(passengerItem, passengerInFlight);
        }
    }

    private String bindPaxPlacesName(String placeOfIssue) {

        // Returns the display name for a country code, or an empty string when the code is
        // missing.
        return Utils.isStringValid(placeOfIssue) ? countriesDic.get(placeOfIssue) : insertEmptyString();
    }

    private String  bindPaxPlaces(String placeOfIssue) {
        return !Utils.isStringValid(placeOfIssue) ? insertEmptyString() : placeOfIssue;
    }

    private String bindPaxPassportNumber(String passportNumber) {
        return !Utils.isStringValid(passportNumber) ? insertEmptyString() : passportNumber;
    }


    private String bindPaxBirthDate(String dateOfBirth) {

        // Note the strict length test: only dates with something after the first ten characters
        // are kept.
        return Utils.isStringValid(dateOfBirth) && dateOfBirth.length() > 10 ? dateOfBirth : insertEmptyString();
    }

    private String bindPaxNationalId(String nationalId) {
        return !Utils.isStringValid(nationalId) ? insertEmptyString() : nationalId;
    }

    private String bindPaxName(String englishName) {
        return !Utils.isStringValid(englishName) ? insertEmptyString() : englishName;
    }

    private boolean isDateOfBirthWellFormatted(String dateOfBirth) {
        // A birth date counts as well formatted only when it carries a time part after "T".
        return Utils.isStringValid(dateOfBirth) && dateOfBirth.contains("T");
    }

    private boolean isPassPortExpirationDateWellFormatted(String passportExpirationDate) {
        // Only a dash is checked; the callers then assume year, month and day sit in the first
        // three dash-separated parts.
        return Utils.isStringValid(passportExpirationDate) && passportExpirationDate.contains("-");
    }

    @Override
    public void onClick(View view) {
        book = Book.getInstance();
        // Taking focus off the form before reading it, as in the discount button, stores the value
        // typed last.
        passengersList.requestFocus();
        phone = "09" + textViewPhoneNumber.getText().toString();
        email = textViewEmail.getText().toString();

        // With no passenger rows the click stops here with a notice.
        if (book.Passengers.size() == 0) {
            SnackController.getInstance().init(PassengerActivity.this, getString(R.string.least_one_passenger)).showSnackBar();
            return;
        }

        // The validity code, the duplicate-ID check and the buyer check are all stored in fields;
        // buyerIsValidate also shows the error labels and moves focus as a side effect.
        isPassengersInfoValid = passengersAdapter.isInputValid();
        hasSameNationalIds = passengersAdapter.hasSameNationalIds();
        isBuyerValidInfoValid = buyerIsValidate();

        // Only when passengers and buyer pass and no two national IDs match is the request built
        // and the invoice preview opened; a passenger or buyer failure gets no message here beyond
        // what the adapter and error labels show, while matching IDs get a toast.
        if (!hasSameNationalIds && buyerIsValidate() && isPassengersInfoValid == PassengersAdapter.IS_INPUT_VALID) {
            passengersAdapter.notifyDataSetChanged();
            createBookRequestObject();
            startActivity(new Intent(PassengerActivity.this, InvoicePreviewActivity.class));
        } else if (hasSameNationalIds) {
            Toast.makeText(PassengerActivity.this,
                    getString(R.string.same_nationa_ids), Toast.LENGTH_SHORT).show();
        }

    }

    private void createBookRequestObject() {
        Log.d(TAG, "createBookRequestObject ");
        book = Book.getInstance();
        // The request comes from the sticky PickedFlight event; EventBus returns null when no such
        // event is posted, so one must already be there.
        bookRequest = EventBus.getDefault().getStickyEvent(PickedFlight.class).getRequest();
        bookRequest.setMobile(phone);
        bookRequest.setPhone("");
        bookRequest.setEmailAddress(email);
        List<Passenger> passengers = new ArrayList<>();
        List<Passenger> passengersBack = new ArrayList<>();

        // Builds an outbound and a return passenger from each row, so both lists stay in the same
        // order and length as Book's list.
        for (int i = 0; i < book.Passengers.size(); i++) {
            Passenger passenger = new Passenger();
            Passenger passengerBack = new Passenger();
            PassengerInFlight p = book.Passengers.get(i);
            // A national ID is the document only for reservation type 1 and nationality type 1;
            // nationality type 2 uses the passport number, and any other mix sets neither document
            // field.
            if (sharedPrefrencesManager.getReservationType().intValue() == 1 &&
                    p.getNationalityType() == 1) {
                passenger.setNationalityType(1);
                passengerBack.setNationalityType(1);
                passenger.setDocumentNumber(p.NationalId);
                passengerBack.setDocumentNumber(p.NationalId);
                passenger.setIranian(true);
            } else if (p.getNationalityType() == 2) {
                passenger.setNationalityType(2);
                passengerBack.setNationalityType(2);
                passenger.setDocumentNumber(p.PassportNumber);
                passengerBack.setDocumentNumber(p.PassportNumber);
                passenger.setPassportNumber(p.PassportNumber);
                passengerBack.setPassportNumber(p.PassportNumber);
                passenger.setIranian(false);
            }
            passenger.setEnglishFirstName(p.FirstName);
            passengerBack.setEnglishFirstName(p.FirstName);
            passenger.setEnglishLastName(p.LastName);
            passengerBack.setEnglishLastName(p.LastName);
            passenger.setPersianFirstName(p.PersianFirstName);
            passengerBack.setPersianFirstName(p.PersianFirstName);
            passenger.setPersianLastName(p.PersianLastName);
            passengerBack.setPersianLastName(p.PersianLastName);
            passenger.setPhoneBookId(p.getPhoneBookId());
            passengerBack.setPhoneBookId(p.getPhoneBookId());
            passenger.setBirthDate(p.DateOfBirth);
            passengerBack.setBirthDate(p.DateOfBirth);
            passenger.setPassportExpiryDate(p.PassportExpiryDate);
            passengerBack.setPassportExpiryDate(p.PassportExpiryDate);
            // Age type 1, 2 or 3 is also an index: pricing entry ageType - 1 is taken, so an adult
            // uses entry 0 and an infant entry 2, and each pricing list needs an entry for every
            // age type in use.
            int ageType = getAgeType(p.AgeType);
            passenger.setAgeType(ageType);
            passengerBack.setAgeType(ageType);
            int titleType = getTitleType(p.Title);
            passenger.setTitle(titleType);
            passengerBack.setTitle(titleType);

            passenger.setPassportExpiryDate(p.getPassportExpiryDate());
            passengerBack.setPassportExpiryDate(p.getPassportExpiryDate());

            List<Pricing> pricings = userData.getWentPricings();

            passenger.setTotalPrice(pricings.get(ageType - 1).getTotal());

            passenger.setPlaceOfBirth(p.PlaceOfBirth);
            passenger.setPlaceOfBirthName(p.PlaceOfBirthName);
            passengerBack.setPlaceOfBirth(p.PlaceOfBirth);
            passengerBack.setPlaceOfBirthName(p.PlaceOfBirthName);

            passenger.setPlaceOfIssue(p.PlaceOfIssue);
            passenger.setPlaceOfIssueName(p.PlaceOfIssueName);
            passengerBack.setPlaceOfIssue(p.PlaceOfIssue);
            passengerBack.setPlaceOfIssueName(p.PlaceOfIssueName);

            // A return passenger gets a price only on a round trip, from the return-leg pricing.
            if (userData.isRounded()) {
                passengerBack.setTotalPrice(userData.getBackPricings().get(ageType - 1).getTotal());
            }
            passengers.add(passenger);
            passengersBack.add(passengerBack);
        }
        // Outbound passengers go into the first transporter entry; the second gets the return list
        // only on a round trip with reservation type 1, and the request must already hold that
        // many entries.
        bookRequest.getTransporterPassengersInfoes().get(0).setPassengers(passengers);
        if (userData.isRounded() && new SharedPrefManager(PassengerActivity.this).getReservationType().intValue() == 1) {
            bookRequest.getTransporterPassengersInfoes().get(1).setPassengers(passengersBack);
        }
    }

    private boolean validateDisCountId() {
        boolean isValidded = false;
        // An empty ID and one shorter than seven characters each scroll to the discount box with
        // their own toast; seven characters or more passes.
        if (strDiscountId.length() == 0) {
            passngerActivity_vh.scrollToDiscountIdBox();
            Toast.makeText(PassengerActivity.this, getString(R.string.enter_discount_id), Toast.LENGTH_SHORT).show();
        } else if (strDiscountId.length() < 7) {

            passngerActivity_vh.scrollToDiscountIdBox();
            Toast.makeText(PassengerActivity.this, getString(R.string.invalid_format_discountId), Toast.LENGTH_SHORT).show();
        } else {
            isValidded = true;
        }
        return isValidded;
    }


    /**
     * Reverses bindPaxTitle: MR gives 1, MS and MRS both give 2, and anything else gives 0; a null
     * title throws from the string switch.
     */
    private int getTitleType(String title) {
        int titleTypeInt = 0;
        switch (title) {
            case "MR":
                titleTypeInt = 1;
                break;
            case "MS":
                titleTypeInt = 2;
                break;
            case "MRS":
                titleTypeInt = 2;
                break;
            default:
                titleTypeInt = 0;
        }
        return titleTypeInt;
    }

    private boolean buyerIsValidate() {
        // Rebuilds phone and email from the fields, so the values used later are the ones just
        // checked.
        phone = "09" + textViewPhoneNumber.getText().toString();
        email = textViewEmail.getText().toString();

        if (Utils.checkEmailValidation(email) && Utils.checkPhoneValidation(phone)) {
            return true;
        } else {
            // Each failing field shows its own error; when both fail the phone field, checked
            // last, ends up focused.
            if (!Utils.checkEmailValidation(email)) {
                textViewEmailError.setVisibility(View.VISIBLE);
                textViewEmail.requestFocus();
            }
            if (!Utils.checkPhoneValidation(phone)) {
                textViewPhoneNumberError.setVisibility(View.VISIBLE);
                textViewPhoneNumber.requestFocus();
            }
        }
        return false;
    }

    private void openFormerlyPassengerAcitivity(int adapterPosition) {
        Intent personIntent = new Intent(this, PreviousPassengersActivity.class);
        personIntent.putExtra("PassengerItems", adapterPosition);
        // Request code 1 is what onActivityResult checks for.
        startActivityForResult(personIntent, 1);
        overridePendingTransition(R.anim.in_down, R.anim.out_up);
    }

    public void addPassenger(View v) {
        LayoutInflater layoutInflater = getLayoutInflater();
        final AlertDialog.Builder builder = new AlertDialog.Builder(PassengerActivity.this);
        Typeface typeface = Utils.getFont(PassengerActivity.this);
        final View viewLayout = layoutInflater.inflate(R.layout.dialog_passengers, null);
        builder.setView(viewLayout);
        TextView adult = viewLayout.findViewById(R.id.text_adult);
        // One dialog serves all three choices; each choice adds its passenger and then dismisses
        // it.
        final AlertDialog dialogBuy = builder.create();
        adult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addAdult(view);
                dialogBuy.dismiss();
            }
        });
        adult.setTypeface(typeface);

        TextView child = viewLayout.findViewById(R.id.text_child);
        child.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addChild(view);
                dialogBuy.dismiss();
            }
        });
        child.setTypeface(typeface);
        TextView infant = viewLayout.findViewById(R.id.text_infant);
        infant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addInfant(view);
                dialogBuy.dismiss();
            }
        });
        infant.setTypeface(typeface);

        dialogBuy.show();
    }

    public void addAdult(View view) {
        // The UserData count and the Book list are raised together, so the two must stay in step.
        userData.increaseAdult();
        Book.getInstance().Passengers.add(new PassengerInFlight(getString(R.string.adl)));
        passengersAdapter.notifyDataSetChanged();
    }

    public void addChild(View view) {
        userData.increaseChild();
        Book.getInstance().Passengers.add(new PassengerInFlight(getString(R.string.chd)));
        passengersAdapter.notifyDataSetChanged();
    }

    public void addInfant(View view) {
        // Infants may not outnumber adults: with two adults and two infants the new infant is
        // refused with an alert, while two adults and one infant let it through.
        final int cntAdlInfAdapter[] = passengersAdapter.passengerTypeCounter(); //[0]-> adl [1]-> chd [2]->inf
        int adlCount = cntAdlInfAdapter[0];
        int infCount = cntAdlInfAdapter[2];
        if (infCount == adlCount) {
            final AlertDialogueBuilder alertDialogueBuilder = new AlertDialogueBuilder(
                    PassengerActivity.this,
                    getString(R.string.infant_cnt_error),
                    3);
            alertDialogueBuilder.show();

        } else {
            userData.increaseInfant();
            Book.getInstance().Passengers.add(new PassengerInFlight(getString(R.string.inf)));
            passengersAdapter.notifyDataSetChanged();
        }
    }

    private void setViewPager() {
        TabLayout tabLayout = findViewById(R.id.activityTab);
        // A round trip gets two visible tabs; a one-way booking gets one hidden, empty tab so
        // index 0 still exists for the loop and select below.
        if (returnFlight != null) {
            tabLayout.addTab(tabLayout.newTab().setText("پرواز رفت"));
            tabLayout.addTab(tabLayout.newTab().setText("پرواز برگشت"));
            tabLayout.setVisibility(View.VISIBLE);
        } else {
            tabLayout.setVisibility(View.GONE);
            tabLayout.addTab(tabLayout.newTab().setText(""));
        }

        ViewPager viewPager = findViewById(R.id.activityviewPager);
        // The pager gets both legs; the adapter decides how many pages that gives.
        FlightPassengerActivityAdapter adapterViewPager = new FlightPassengerActivityAdapter(getSupportFragmentManager(),
                flight, returnFlight);
        viewPager.setAdapter(adapterViewPager);
        // The two listeners keep pager and tabs in step both ways: swiping moves the tab and
        // tapping a tab moves the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Each tab gets a custom text view in the app font, with one tab per pager page; getTabAt
        // returns null for a page with no tab.
        for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
            TextView textView = (TextView) getLayoutInflater().inflate(R.layout.text_tab_layout, null);
            textView.setTypeface(Utils.getFont(this));
            textView.setText(tabLayout.getTabAt(i).getText());
            tabLayout.getTabAt(i).setCustomView(textView);
        }

        tabLayout.getTabAt(0).select();
        // The pager is turned half a turn after setup.
        viewPager.setRotation(180);

    }

    /**
     * Maps "adl" and "chd" in any letter case to 1 and 2; every other value, including an unknown
     * one, becomes 3, the infant code.
     */
    private int getAgeType(String ageType) {
        int age = 0;
        if (ageType.equalsIgnoreCase("adl")) age = 1;
        else if (ageType.equalsIgnoreCase("chd")) age = 2;
        else age = 3;
        return age;
    }

    @Override
    public void onNoDisCountId() {
        // Called by the discount dialog when no ID is used.
        hasDiscountId = false;
    }

    @Override
    public void onYesDiscountId(String discountId) {
        // The ID is stored on whichever request the field holds at this moment, which after the
        // discount button is the sticky request.
        hasDiscountId = true;
        strDiscountId = discountId;
        bookRequest.setDiscountTicketId(discountId);
    }

    private class OnDiscountCodeClickListener implements View.OnClickListener, AlertDialogueBuilder.OnAlertConfirmListener {
        private final String TAG = "OnDiscountCodeClickList";

        /**
         * One alert builder is made per listener and reinitialised with new text for each message.
         */
        private final AlertDialogueBuilder builder;

        public OnDiscountCodeClickListener() {
            builder = new AlertDialogueBuilder(PassengerActivity.this);
        }

        @Override
        public void onClick(View view) {
            // As in the continue button: taking focus off the form stores the date typed last.
            passengersList.requestFocus();
            isPassengersInfoValid = passengersAdapter.isInputValid();
            hasSameNationalIds = passengersAdapter.hasSameNationalIds();
            isBuyerValidInfoValid = buyerIsValidate();
            // Checks run in order passengers, buyer, duplicate IDs, and only the first failure is
            // shown.
            if (isPassengersInfoValid != PassengersAdapter.IS_INPUT_VALID) {
                createDialogeBuilder(getString(R.string.complete_passenger_info));

            } else if (!isBuyerValidInfoValid) {
                createDialogeBuilder(getString(R.string.complete_buyer_info));

            } else if (hasSameNationalIds) {
                createDialogeBuilder(getString(R.string.same_nationa_ids));

            } else {
                // The request is built before the dialog opens, because the dialog is handed that
                // request object.
                createBookRequestObject();
                createDiscountDialogue();
            }
        }

        private void createDialogeBuilder(String text) {
            // Type 3 is the same alert type used for the other validation messages on this screen.
            builder.init(PassengerActivity.this, text, 3);
            builder.setOnAlertConfirmListener(this, text);
            builder.show();
        }

        @Override
        public void onAlertConfirmClicked(String callBak) {
            // Confirming a validation alert only logs; the user stays on the form.
            Log.d(TAG, "onAlertConfirmClicked ");
        }
    }


    @Override
    public void onDiscountCallBack(String message, int code) {
        Log.d(TAG, "onDiscountCallBack ");
        // Failure and server error share one alert that shows the given message; codes not listed
        // here do nothing.
        switch (code) {
            case DiscountDialogueBuilder.CORRECT_DISCOUNT:
                showCorrectDiscountLottie();
                break;
            case DiscountDialogueBuilder.INCORRECT_DISCOUNT:
                showInCorrectDiscountLottie();
                break;
            case DiscountDialogueBuilder.FAILURE:
            case DiscountDialogueBuilder.SERVER_ERROR:
                showFailureDiscountLottie(message);
                break;
        }
    }

    private void showFailureDiscountLottie(String message) {
        Log.d(TAG, "showFailureDiscountLottie ");
        final AlertDialogueBuilder alertDialogueBuilder = new
                AlertDialogueBuilder(PassengerActivity.this, message, 2);
        alertDialogueBuilder.setOnAlertConfirmListener(PassengerActivity.this, message);
        alertDialogueBuilder.show();
    }

    private void showInCorrectDiscountLottie() {
        Log.d(TAG, "showInCorrectDiscountLottie ");
        String message = getString(R.string.incorrect_discount_code);
        final AlertDialogueBuilder alertDialogueBuilder = new AlertDialogueBuilder(PassengerActivity.this, message, 3);
        alertDialogueBuilder.setOnAlertConfirmListener(PassengerActivity.this, message);
        alertDialogueBuilder.show();
    }

    private void showCorrectDiscountLottie() {
        Log.d(TAG, "showCorrectDiscountLottie ");
        String message = getString(R.string.correct_discount_code);
        final AlertDialogueBuilder alertDialogueBuilder = new AlertDialogueBuilder(PassengerActivity.this, message, 1);
        alertDialogueBuilder.setOnAlertConfirmListener(PassengerActivity.this, message);
        alertDialogueBuilder.show();
    }

    @Override
    public void onAlertConfirmClicked(String callBak) {
        // Every alert shown by this activity reports back here, and the confirm click only logs.
        Log.d(TAG, "onAlertConfirmClicked ");
    }

    private void createDiscountDialogue() {
        Log.d(TAG, "createDiscountDialogue ");
        DiscountDialogueBuilder disCountDialogBuilder = new
                DiscountDialogueBuilder(PassengerActivity.this, bookRequest);
        disCountDialogBuilder.setOnDiscountDialogListener(PassengerActivity.this);
        disCountDialogBuilder.show();
    }

    private String bindPaxTitle(int titleId) {
        String title = "";
        // Title ID 1 gives MR; every other ID, including 0, gives MS.
        if (titleId == 1) title = "MR";
        else title = "MS";
        return title;
    }

    /**
     * Turns age codes 1 and 2 into "ADL" and "CHD"; any other number gives "INF".
     */
    private String getAgeType(int ageType) {
        String ageTypeCode;
        switch (ageType) {
            case 1:
                ageTypeCode = "ADL";
                break;
            case 2:
                ageTypeCode = "CHD";
                break;
            default:
                ageTypeCode = "INF";
                break;
        }
        return ageTypeCode;
    }

    /**
     * Empty string used by the bindPax helpers in place of missing values.
     */
    private String insertEmptyString() {
        return "";
    }
}
