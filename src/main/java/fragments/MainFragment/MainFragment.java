/*
 * Drives a flight search form: origin and destination cities, departure and return dates,
 * passenger counts, cabin class and a one-way or two-way tab. Choices are written into the
 * UserData singleton, and switching to one-way also clears the return flight in FlightController.
 * The host MainActivity owns the calendar and the airport picker. The date buttons call
 * showCalender and set returnDate, so the host can ask getReturnDate which date is being picked
 * and then call setTextForGoButton or setTextForReturnButton. City rows start AirportsActivity
 * through the activity, which feeds results back through changeSource and changeDestination.
 * MainFragment_VH forwards passenger and class clicks here, and this fragment opens the dialogs
 * and pushes confirmed values back into userData and the holder.
 */
package fragments.MainFragment;

import activity.MainActivity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dranotor.bookflight.activities.AirportsActivity;
import com.dranotor.bookflight.calendar.Roozh;
import com.dranotor.bookflight.controller.FlightController;
import com.dranotor.bookflight.dialogs.FlightClassDialogBuilder;
import com.dranotor.bookflight.dialogs.PassengerCountDialogBuilder;
import com.dranotor.bookflight.essetials.Constants;
import com.dranotor.bookflight.essetials.UserData;
import com.dranotor.bookflight.essetials.Utils;
import com.dranotor.bookflight.models.City;
import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar;

import ir.blitmarket.R;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link MainFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MainFragment extends Fragment implements MainFragment_VH.OnMFViewHolderClickListener, PassengerCountDialogBuilder.OnPassengersDialogListener, FlightClassDialogBuilder.OnFlightClassCheckedListener {
    /**
     * Key under which newInstance stores the flight type that onCreate reads back into
     * typeOfFlight.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Index of the tab added as selected in bindViews; it is passed to setTabTypeFaces so that tab
     * is styled before any selection event fires.
     */
    private final int FIRST_TAB = 0;
    private ImageButton reverse;
    /**
     * Compared with City.getType() when restoring saved cities, and with 1 in cityClick. The value
     * 1 picks airport list 1 with request codes 100 and 200, and any other value picks list 2 with
     * 102 and 202. It stays 0 when the fragment has no arguments.
     */
    private int typeOfFlight;
    private com.dranotor.bookflight.essetials.UserData userData;
    private View view;
    /**
     * True when the calendar is being used for the return date; set by both date buttons and by
     * tab selection, and read by the host through getReturnDate.
     */
    private boolean returnDate = false;
    private TextView setDateBtn;
    TextView destinationCode;
    private TextView setReturnDateBtn;
    private TextView destinationChoose;
    private TextView originChoose;
    private TextView orginCode;
    private MainFragment_VH viewHolder;

    private PassengerCountDialogBuilder passengerCountDialogBuilder;
    private FlightClassDialogBuilder flightClassDialogBuilder;

    /**
     * Both flags start false and change only in onTabSelected. Tab 0 is added as selected before
     * the listener is attached, so no event fires for it, and isTwoWayTabSelected returns false
     * until the user switches tabs.
     */
    boolean isOneWaySelected = false;
    boolean isTwoWaySelected = false;

    public MainFragment() {
        // Required empty public constructor
    }


    public static MainFragment newInstance(int flightType) {
        MainFragment fragment = new MainFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, flightType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            typeOfFlight = getArguments().getInt(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_main, container, false);
        // The singleton is fetched before bindViews because bindViews reads and may reset its
        // origin and destination.
        userData = UserData.getInstance();
        bindViews();
        return view;
    }

    private void bindViews() {

        // The holder wraps the whole fragment root, so it finds the passenger and class views in
        // fragment_main and reports their clicks to this fragment.
        viewHolder = new MainFragment_VH(view);
        viewHolder.setOnMFViewHolderClickListener(this);
        ((TextView) view.findViewById(R.id.text_origin)).setTypeface(Utils.getFont(getActivity()));
        ((TextView) view.findViewById(R.id.text_origin)).setTypeface(Utils.getFont(getActivity()));

        destinationChoose = view.findViewById(R.id.information_choose_destination);
        destinationChoose.setTypeface(Utils.getFont(getActivity()));

        originChoose = view.findViewById(R.id.information_choose_origin);
        originChoose.setTypeface(Utils.getFont(getActivity()));
        destinationCode = view.findViewById(R.id.distination_code);
        orginCode = view.findViewById(R.id.origin_code);

        ((TextView) view.findViewById(R.id.information_choose_destination)).setText("اصفهان");
        ((TextView) view.findViewById(R.id.distination_code)).setText("IFN");
        // One listener serves both rows; cityClick tells them apart by view id.
        view.findViewById(R.id.destination_layout).setOnClickListener(cityClick);
        view.findViewById(R.id.origin_layout).setOnClickListener(cityClick);

        setReturnDateBtn = view.findViewById(R.id.set_return_date);
        setReturnDateBtn.setTypeface(Utils.getFontIranSans(getActivity()));
        setReturnDateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) getActivity()).showCalender();
                // Records which date the calendar was opened for, so the host knows whether the
                // picked date is the departure or the return date.
                returnDate = true;
            }
        });

        // Saved cities are shown only when both exist and the origin's type equals this fragment's
        // flight type. For example, typeOfFlight 1 with a saved origin of type 2 falls into the
        // else branch. In every other case both cities are cleared in userData and all four labels
        // are emptied, which also wipes the destination name and code set just above.
        if (userData.getDestination() != null && userData.getOrigin() != null) {
            if (typeOfFlight == userData.getOrigin().getType()) {
                setCity();
            } else {
                userData.setOrigin(null);
                userData.setDestination(null);
                destinationChoose.setText("");
                destinationCode.setText("");
                originChoose.setText("");
                orginCode.setText("");
            }
        } else {
            userData.setOrigin(null);
            userData.setDestination(null);
            destinationChoose.setText("");
            destinationCode.setText("");
            originChoose.setText("");
            orginCode.setText("");
        }


        reverse = view.findViewById(R.id.sw);
        reverse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Swapping needs both cities; the origin is parked in temp while the destination
                // moves over, then the labels are refreshed through setCity.
                if (userData.getOrigin() != null && userData.getDestination() != null) {
                    City temp = userData.getOrigin();
                    userData.setOrigin(userData.getDestination());
                    userData.setDestination(temp);
                    setCity();
                }


            }
        });

        setDateBtn = view.findViewById(R.id.set_date_btn);
        setDateBtn.setTypeface(Utils.getFontIranSans(getActivity()));

        setDateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) getActivity()).showCalender();
                returnDate = false;
            }
        });


        TabLayout tabLayout = view.findViewById(R.id.tab_main);
        // Tab 0 is added already selected, and the selection listener is attached only later, so
        // no onTabSelected call runs for this initial state.
        tabLayout.addTab(tabLayout.newTab().setText(getActivity().getResources().getString(R.string.one_way_text)), 0, true);
        tabLayout.addTab(tabLayout.newTab().setText(getActivity().getResources().getString(R.string.two_way_text)), 1);


        // The bound of 2 matches the two tabs added above. Each tab gets a custom TextView copying
        // its text, and setTabTypeFaces later casts that view back to TextView.
        for (int i = 0; i < 2; i++) {

            TextView tv = (TextView) getLayoutInflater().inflate(R.layout.text_tab_layout, null);
            tv.setTypeface(Utils.getFont(getActivity()));
            tv.setText(tabLayout.getTabAt(i).getText());
            tv.setTextSize(14);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(getResources().getColor(R.color.white));
            tabLayout.getTabAt(i).setCustomView(tv);

        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Restyles the tabs first, then applies the one-way or two-way state for the
                // chosen position.
                setTabTypeFaces(tab.getPosition());
                switch (tab.getPosition()) {

                    // One-way clears the return date in userData, the return flight in
                    // FlightController and the return button text, marks the trip as not rounded
                    // and hides the return row.
                    case 0:
                        userData.setReturnDate(null);
                        FlightController.getOurInstance().setReturnFlight(null);
                        setReturnDateBtn.setText("");
                        returnDate = false;
                        userData.setRounded(false);
                        view.findViewById(R.id.return_layout).setVisibility(View.GONE);
                        isOneWaySelected = true;
                        isTwoWaySelected = false;
                        break;

                    case 1:
                        // Switching to two-way makes the next calendar pick count as the return
                        // date until a date button resets the flag.
                        returnDate = true;

                        // Seeds a return date so that setTextForReturnButton and
                        // getSmallChristianDate find a non-null userData.getReturnDate().
                        userData.setReturnDate(new PersianCalendar());
                        userData.setRounded(true);
                        view.findViewById(R.id.return_layout).setVisibility(View.VISIBLE);
                        isOneWaySelected = false;
                        isTwoWaySelected = true;
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        setTabTypeFaces(FIRST_TAB);
    }

    /**
     * Gives the tab at position the bold font and tabIndicatorColor, and every other tab the
     * regular font and white. It relies on each tab having a TextView custom view, which bindViews
     * installs on both tabs.
     */
    private void setTabTypeFaces(int position) {
        TabLayout tabLayout = view.findViewById(R.id.tab_main);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            if (i == position) {

                ((TextView) tabLayout.getTabAt(i).getCustomView()).setTypeface(Utils.getBoldFont(getActivity()));
                ((TextView) tabLayout.getTabAt(i).getCustomView()).setTextColor(getResources().getColor(R.color.tabIndicatorColor));
            } else {
                ((TextView) tabLayout.getTabAt(i).getCustomView()).setTypeface(Utils.getFont(getActivity()));
                ((TextView) tabLayout.getTabAt(i).getCustomView()).setTextColor(getResources().getColor(R.color.white));
            }
        }
    }

    /**
     * Both cities must be non-null; each caller checks this before calling.
     */
    private void setCity() {
        originChoose.setText(userData.getOrigin().getName());
        destinationChoose.setText(userData.getDestination().getName());
        orginCode.setText(userData.getOrigin().getCode());
        destinationCode.setText(userData.getDestination().getCode());
    }

    /**
     * Chooses a request code from the row and the flight type: destination gets 200 or 202, origin
     * gets 100 or 102. For example, typeOfFlight 1 on the origin row sends code 100 with list type
     * 1. The picker is started from the activity, so its result arrives in the activity's
     * onActivityResult, not in this fragment's.
     */
    private View.OnClickListener cityClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int requestCode = 0;
            switch (view.getId()) {
                case R.id.destination_layout:
                    requestCode = (typeOfFlight == 1) ? 200 : 202;
                    break;
                case R.id.origin_layout:
                    requestCode = (typeOfFlight == 1) ? 100 : 102;
                    break;
            }
            if (typeOfFlight == 1) {
                getActivity().startActivityForResult(AirportsActivity.createIntent(getActivity(), 1), requestCode);
            } else {
                getActivity().startActivityForResult(AirportsActivity.createIntent(getActivity(), 2), requestCode);

            }

        }
    };

    /**
     * Returns the flag saying whether the calendar is picking the return date, not a date value.
     */
    public boolean getReturnDate() {
        return returnDate;
    }

    public boolean isTwoWayTabSelected() {
        return isTwoWaySelected;
    }

    /**
     * When currentDate is true, the year, month and day arguments are ignored and the stored
     * departure date's Persian short string is shown. Otherwise the Persian date is converted and
     * shown as a short Gregorian text. Both branches read userData.getDepartureDate(), so it must
     * be set.
     */
    public void setTextForGoButton(int year, int month, int day, boolean currentDate) {

        if (currentDate) {
            setDateBtn.setText(userData.getDepartureDate().getPersianShortDateString());
        } else {
            setDateBtn.setText(getSmallChristianDate(year, month, day, 1));
        }
    }

    /**
     * Mirrors setTextForGoButton for the return button; both branches read
     * userData.getReturnDate(), which selecting tab 1 seeds.
     */
    public void setTextForReturnButton(int year, int month, int day, boolean isCurrentDate) {
        if (isCurrentDate) {
            setReturnDateBtn.setText(userData.getReturnDate().getPersianShortDateString());
        } else {
            setReturnDateBtn.setText(getSmallChristianDate(year, month, day, 2));
        }
    }

    /**
     * Converts a Persian year, month and day to Gregorian with Roozh and joins them as day, month
     * name and year, separated by spaces.
     */
    private String getCristianDate(int year, int month, int day) {
        Roozh roozh = new Roozh();
        roozh.PersianToGregorian(year, month, day);
        return roozh.getDay() + " " + Utils.getGregurianMonthName(roozh.getMonth()) + " " + roozh.getYear();
    }


    /**
     * Updates only the labels; userData's origin is left as it is.
     */
    public void changeSource(String chooseSource, String chooseSourceCode) {
        originChoose.setText(chooseSource);
        orginCode.setText(chooseSourceCode);
    }

    /**
     * Updates only the labels; userData's destination is left as it is.
     */
    public void changeDestination(String chooseDestination, String chooseDestinationCode) {
        destinationChoose.setText(chooseDestination);
        destinationCode.setText(chooseDestinationCode);
    }

    public TextView getDestinationChoose() {
        return destinationChoose;
    }

    public TextView getOriginChoose() {
        return originChoose;
    }

    public TextView getDestinationCode() {
        return destinationCode;
    }

    public TextView getOrginCode() {
        return orginCode;
    }

    /**
     * The weekday name comes from userData's stored departure (type 1) or return (type 2) date,
     * not from the arguments. The day number and month name come from the converted Gregorian
     * date. Any other type returns null.
     */
    private String getSmallChristianDate(int year, int month, int day, int type) {
        Roozh roozh = new Roozh();
        roozh.PersianToGregorian(year, month, day);
        String outPut = null;
        switch (type) {
            case 1:
                outPut = userData.getDepartureDate().getPersianWeekDayName() + " " + roozh.getDay() + " " + Utils.getGregurianMonthNameV2(roozh.getMonth());
                break;
            case 2:
                outPut = userData.getReturnDate().getPersianWeekDayName() + " " + roozh.getDay() + " " + Utils.getGregurianMonthNameV2(roozh.getMonth());
                break;

        }
        return outPut;

    }

    @Override
    public void onPassengerCountClicked() {
        // The dialog is built once, with the counts userData holds at the first click, and is
        // reused on every later click.
        if (passengerCountDialogBuilder == null) {
            passengerCountDialogBuilder = new PassengerCountDialogBuilder(getActivity(), userData.getAdult(), userData.getChild(), userData.getInfant());
            passengerCountDialogBuilder.setOnPassengersDialogListener(this);
        }
        passengerCountDialogBuilder.show();
    }

    @Override
    public void onFlightClassClicked() {
        if (flightClassDialogBuilder == null) {
            // Built once with the class currently stored in Constants.FILTER_SEARCH_CLASS_TYPE;
            // the holder's setFlightClassType keeps that static field up to date.
            flightClassDialogBuilder = new FlightClassDialogBuilder(getActivity(), Constants.FILTER_SEARCH_CLASS_TYPE);
            flightClassDialogBuilder.setOnFlightClassCheckedListener(this);
        }
        flightClassDialogBuilder.show();
    }

    @Override
    public void onPassengersCountConfirmClicked(int adult, int child, int infant) {
        // Confirmed counts are stored in userData first, then mirrored on the holder's labels.
        userData.setAdult(adult);
        userData.setChild(child);
        userData.setInfant(infant);
        viewHolder.setPassengerCount(adult, child, infant);
    }

    @Override
    public void onFlightClassChecked(int classType) {
        viewHolder.setFlightClassType(classType);
    }

    /**
     * 0 hides the class row and 1 shows it; any other value leaves its visibility unchanged.
     */
    public void setClassTypeVisibility(int classTypeVisibility) {
        switch (classTypeVisibility) {

            case 0:
                view.findViewById(R.id.relative_flight_class).setVisibility(View.GONE);
                break;
            case 1:
                view.findViewById(R.id.relative_flight_class).setVisibility(View.VISIBLE);
                break;
        }
    }
}
