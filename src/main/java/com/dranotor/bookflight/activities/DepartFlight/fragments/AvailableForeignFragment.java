/*
 * Shows the results of a foreign flight search and lets the user step day by day, sort, filter and
 * pick a flight. onCreateView builds a FlightRequest from the passenger counts in the UserData
 * singleton and calls search, which shows a loading layout and asks FlightListProvider for the
 * list. The provider answers through onListSuccess or one of three error callbacks, which swap the
 * loading views for the list or for a failure view. A successful list goes into a
 * ForeignFlightAdapter, and the sort dialog and the filter callbacks all forward to that adapter.
 * Picking a flight stores prices and legs in UserData and FlightController, posts a sticky
 * PickedFlight on EventBus and tells the host activity.
 */
package com.dranotor.bookflight.activities.DepartFlight.fragments;

import adapters.ForeignFlightAdapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dranotor.bookflight.R;
import com.dranotor.bookflight.activities.DepartFlight.Adapters.FilterAirlinesAdapter;
import com.dranotor.bookflight.activities.DepartFlight.ViewHolders.AvailableFragment_VH;
import com.dranotor.bookflight.calendar.Roozh;
import com.dranotor.bookflight.controller.FlightController;
import com.dranotor.bookflight.controller.FlightListProvider;
import com.dranotor.bookflight.essetials.Constants;
import com.dranotor.bookflight.essetials.PickedFlight;
import com.dranotor.bookflight.essetials.SharedPrefManager;
import com.dranotor.bookflight.essetials.UserData;
import com.dranotor.bookflight.essetials.Utils;
import com.dranotor.bookflight.models.FilterModels.FilterAirlineRow;
import com.dranotor.bookflight.models.FlightRequest;
import com.dranotor.bookflight.models.bookModel.BookRequest;
import com.dranotor.bookflight.models.bookModel.TransporterInfo;
import com.dranotor.bookflight.models.bookModel.TransporterPassengersInfo;
import com.dranotor.bookflight.models.searchModel.FlightDetail;
import com.dranotor.bookflight.models.searchModel.FlightGroup;
import com.dranotor.bookflight.models.searchModel.FlightProposal;
import com.dranotor.bookflight.models.searchModel.Searches;
import com.dranotor.bookflight.viewholders.FailedResponse_VH;
import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * Registers itself as listener on its view holder, the flight list provider, the flight adapter
 * and the failure view; the host activity must implement OnAvailableFragmentInteractionListener or
 * onAttach throws.
 */
public class AvailableForeignFragment extends Fragment implements AvailableFragment_VH.OnDepartAvailableViewHolderClickListener, FlightListProvider.FlightListListener, ForeignFlightAdapter.FlightChooseListener, FilterFragment.OnFilterFragmentInteractionListener, FilterAirlinesAdapter.OnAirlinesSelectedListener, FailedResponse_VH.OnFailedResponseClickListener {
    /**
     * Written into Constants.filter_or_available_fragment when the fragment is created or shown
     * again, so other code can tell this fragment is the current one.
     */
    public static final String TAG = AvailableForeignFragment.class.getSimpleName();
    public static final String TAG_RETURN = TAG + "RETURN";
    /**
     * Holds the shared departure calendar while onNextDayClicked moves it one day forward.
     */
    private PersianCalendar now;
    private UserData userData;
    private SimpleDateFormat df;
    private OnAvailableFragmentInteractionListener mListener;
    private FlightListProvider provider = null;
    private AvailableFragment_VH viewHolder;
    private ForeignFlightAdapter flightAdapter = null;
    final boolean[] showOnlyAvailableFlights = {true};
    /**
     * Copy of the last successful result list, read by onFilterClicked to build the airline rows;
     * it is kept when a later search comes back empty.
     */
    private List<FlightProposal> flightProposals = new ArrayList<>();
    /**
     * Sort dialog labels, reloaded from resources on each search; the order of the first three
     * items must match the switch in onSortClicked.
     */
    String[] dialogItems;
    /**
     * Built once per view creation with passenger counts and search class, then reused by every
     * search, including day changes and retries.
     */
    private FlightRequest flightRequest = null;
    private FailedResponse_VH failedResponseVh;
    /**
     * Stays 0 in this class and is passed as is to the view holder and to
     * FlightListProvider.FlightListAction.
     */
    private int typeRaftOrBargasht = 0;
    private int maxPrice;
    private int minPrice;

    public AvailableForeignFragment() {
    }

    /**
     * Sets an empty arguments bundle so getArguments returns a bundle rather than null.
     */
    public static AvailableForeignFragment newInstance() {
        AvailableForeignFragment fragment = new AvailableForeignFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marks this fragment as the current one in shared static state before any view exists.
        Constants.filter_or_available_fragment = TAG;
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_available, container, false);
        // The view holder owns all views of the layout; every visibility change below goes through
        // it.
        viewHolder = new AvailableFragment_VH(rootView, typeRaftOrBargasht);
        // Both operands are the same literal, so the comparison is always true and the navigation
        // button is always hidden.
        if ("brand_a".equals("brand_a")) {
            viewHolder.setNavButtonGoneForSaatraap();
        }
        failedResponseVh = new FailedResponse_VH(rootView);
        failedResponseVh.setOnFailedResponseClickListener(this);
        userData = UserData.getInstance();
        viewHolder.setOnDepartAvailableViewHolderClickListener(this);
        Roozh roozh = new Roozh();
        // Converts the Persian departure date to Gregorian; the month gets one added because
        // PersianCalendar counts months from zero, as onPrevDayClicked does too.
        roozh.PersianToGregorian(userData.getDepartureDate().getPersianYear(), userData.getDepartureDate().getPersianMonth() + 1, userData.getDepartureDate().getPersianDay());
        this.df = new SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH);
        // Builds the date in the same yyyy/MM/dd shape as df, padding with %02d so month 3 becomes
        // "03"; without the padding the string would never equal df's output for single digit
        // months or days.
        String currentDate = roozh.getYear() + "/" + String.format("%02d", roozh.getMonth()) + "/" + String.format("%02d", roozh.getDay());
        // When the departure day is today the previous day button is disabled, so the user cannot
        // search for a past day.
        if (currentDate.equals(df.format(new Date()))) viewHolder.setPrevDayEnabled(false);
        flightRequest = new FlightRequest();
        flightRequest.setInfantCount(userData.getInfant());
        flightRequest.setChildCount(userData.getChild());
        flightRequest.setAdultCount(userData.getAdult());
        flightRequest.setFlightSearchClassType(Constants.FILTER_SEARCH_CLASS_TYPE);
        // The listener is set before search so the provider's callbacks reach this fragment.
        provider = new FlightListProvider();
        provider.setListener(this);
        search();
        return rootView;
    }

    /**
     * Shows a loading state and starts a request. Because the first comparison compares equal
     * literals, the brand loading layout is shown and the plain progress bar branch does not run.
     * The footer is hidden until a callback decides what to show.
     */
    private void search() {
        dialogItems = getResources().getStringArray(R.array.availableForeignFlightsDialogItems);
        if ("brand_a".equals("brand_a")) {
            viewHolder.setProgressBarVisibilityStatus(View.GONE);
            viewHolder.bindSaatraapLoadingLayout(View.VISIBLE);
        } else if ("brand_a".equals("brand_b")) {
            viewHolder.setProgressBarVisibilityStatus(View.GONE);
            viewHolder.bindAzarBelitLoadingLayout(View.VISIBLE);
        } else if ("brand_a".equals("brand_c")) {
            viewHolder.setProgressBarVisibilityStatus(View.GONE);
            viewHolder.bindBaahamroLoadingLayout(View.VISIBLE);
        } else {
            viewHolder.setProgressBarVisibilityStatus(View.VISIBLE);
        }
        viewHolder.setFooterVisibilityStatus(View.GONE);
        // The provider reports back through onListSuccess, onListHasError, onFlightServerError or
        // onFlightsNotReceived.
        provider.FlightListAction(getActivity(), flightRequest, typeRaftOrBargasht);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnAvailableFragmentInteractionListener) {
            mListener = (OnAvailableFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnAvailableFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        // Cancels a pending request when the fragment leaves its activity, so no result callback
        // touches the views afterwards.
        super.onDetach();
        mListener = null;
        if (provider != null) {
            provider.cancelGetFlights(getActivity());
        }
    }

    /**
     * Collects one row per distinct airline code from the first flight group of each proposal,
     * keeping first seen order; for proposals with codes A, B, A the rows are A then B. Proposals
     * whose first group or its code is null are skipped. The rows and the price bounds go to the
     * host, which opens the filter screen.
     */
    @Override
    public void onFilterClicked() {
        System.out.println("AvailableForeignFragment.onFilterClicked");
        boolean airlineExist;
        List<FilterAirlineRow> airlineRows = new ArrayList<>();
        for (FlightProposal flightProposal : flightProposals) {
            FilterAirlineRow airlineRow = new FilterAirlineRow();
            if (flightProposal.getFlightGroups().get(0) != null && flightProposal.getFlightGroups().get(0).getAirlineCode() != null) {
                // The first row is added without a duplicate check because the list is still
                // empty.
                if (airlineRows.size() == 0) {
                    airlineRow.setAirlineCode(flightProposal.getFlightGroups().get(0).getAirlineCode());
                    airlineRows.add(airlineRow);
                } else {
                    airlineExist = false;
                    // Linear search for the code among rows already collected, so the loop costs
                    // proposals times distinct airlines.
                    for (FilterAirlineRow row : airlineRows) {
                        if (row.getAirlineCode().equals(flightProposal.getFlightGroups().get(0).getAirlineCode())) {
                            airlineExist = true;
                            break;
                        }
                    }
                    // A code already present adds no row; the new FilterAirlineRow is dropped.
                    if (airlineExist) continue;
                    if (flightProposal.getFlightGroups().get(0) != null) {
                        if (flightProposal.getFlightGroups().get(0).getAirlineCode() != null)
                            airlineRow.setAirlineCode(flightProposal.getFlightGroups().get(0).getAirlineCode());
                        airlineRows.add(airlineRow);
                    }
                }
            }

        }
        mListener.onFilterCLicked(airlineRows, minPrice, maxPrice);
    }

    @Override
    public void onSortClicked() {
        // Styles each dialog row with the app font, centred; the row whose text equals the cancel
        // string is grey and the others use the main colour.
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, dialogItems) {

            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setTypeface(Utils.getFont(getActivity()));
                if (view.getText().equals(getString(R.string.cancel))) {
                    view.setTextColor(parent.getResources().getColor(R.color.gray));
                } else {
                    view.setTextColor(parent.getResources().getColor(R.color.main_color));
                }
                view.setGravity(Gravity.CENTER);
                return view;
            }
        };
        // The dialog is shown first, then its custom ListView is looked up and given the adapter.
        final MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                .customView(R.layout.available_flights_dialog, false)
                .show();
        final ListView listView = dialog.getCustomView().findViewById(R.id.custom_list);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                // Positions 0, 1 and 2 sort by shortest flight time, by time and by cost; any
                // other position, such as the cancel row, only closes the dialog.
                switch (position) {
                    case 0:
                        flightAdapter.sortOnShortestFlightTime();
                        break;
                    case 1:
                        flightAdapter.sortOnTime();
                        break;
                    case 2:
                        flightAdapter.sortOnCost();
                        break;
                }
                listView.setAdapter(adapter);
            }
        });
        // flightAdapter is assigned only in onListSuccess, so the sort choices expect a loaded
        // list.
        listView.setAdapter(adapter);
    }

    /**
     * Removes, in place from the passed list, each proposal whose first flight group has the full
     * capacity status name; the comparison uses the localized string resource.
     */
    private List<FlightProposal> reorderOnlyAvaialableFlights(List<FlightProposal> list) {
        List<FlightProposal> listAvailable = new ArrayList<>();
        for (Iterator<FlightProposal> it = list.iterator(); it.hasNext(); ) {
            FlightProposal flightProposal = it.next();
            if (flightProposal.getFlightGroups().get(0).getStatusName().equals(getResources()
                    .getString(R.string.full_capacity))) {
                // Removal goes through the iterator because removing from the list inside the loop
                // would throw ConcurrentModificationException.
                it.remove();
            }
        }
        return listAvailable;
    }

    @Override
    public void onNextDayClicked() {
        if ("brand_a".equals("brand_d")) viewHolder.setBannerVisibility(View.VISIBLE);
        // Recreates the same date format that onCreateView set, which onPrevDayClicked later uses.
        df = new SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH);
        viewHolder.setAvailableListVisibilityStatus(View.GONE);
        viewHolder.setFooterVisibilityStatus(View.GONE);
        viewHolder.setProgressBarVisibilityStatus(View.VISIBLE);
        // getDepartureDate returns the calendar held by UserData, which is moved one day forward
        // in place and then stored back.
        now = UserData.getInstance().getDepartureDate();
        now.addPersianDate(PersianCalendar.DATE, 1);
        userData.setDepartureDate(now);
        // The subtitle is read from UserData, so it must come after the new date is stored.
        viewHolder.setToolbarSubtitleText(Utils.getDepartDateLong());
        viewHolder.setNotAvailableFlightVisibilitystatus(View.GONE);
        search();
        // After moving forward the previous day is in the future or today, so going back is
        // allowed again.
        viewHolder.setPrevDayEnabled(true);
        // The filter fragment is removed because its rows and bounds describe the old day's list.
        mListener.onRemoveFilterFragment();
    }

    @Override
    public void onPrevDayClicked() {
        if ("brand_a".equals("brand_d")) viewHolder.setBannerVisibility(View.VISIBLE);
        viewHolder.setAvailableListVisibilityStatus(View.GONE);
        viewHolder.setFooterVisibilityStatus(View.GONE);
        viewHolder.setProgressBarVisibilityStatus(View.VISIBLE);
        viewHolder.setNotAvailableFlightVisibilitystatus(View.GONE);
        // Moves the shared departure calendar one day back in place, the same way onNextDayClicked
        // moves it forward.
        PersianCalendar calender = UserData.getInstance().getDepartureDate();
        calender.addPersianDate(PersianCalendar.DATE, -1);
        userData.setDepartureDate(calender);
        viewHolder.setToolbarSubtitleText(Utils.getDepartDateLong());
        search();
        // Rebuilds the Persian date with a one based month, converts it to a Gregorian Date and
        // compares its df string with today's; on a match the previous day button is disabled
        // again.
        Date date = Utils.convertShamsiDateTimeToMildaiDateTime(calender.getPersianYear() + "/" + (calender.getPersianMonth() + 1) + "/" + calender.getPersianDay());
        if (df.format(date).equals(df.format(new Date()))) viewHolder.setPrevDayEnabled(false);
        mListener.onRemoveFilterFragment();
    }

    @Override
    public void onCloseClicked() {
        mListener.onCloseAvailableFragment();
    }

    @Override
    public void onFilterButtonClicked() {
        Log.d(TAG, "onFilterButtonClicked ");
    }

    @Override
    public void onOpenArzaneBelitBanner() {
        Log.d(TAG, "onOpenArzaneBelitBanner ");
        // Opens the banner page in whatever app handles ACTION_VIEW for that address, usually a
        // browser.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("http://blog.brand-d.example/landingpage/"));
        startActivity(intent);
    }

    @Override
    public void onListSuccess(Searches response) {
        System.out.println("AvailableForeignFragment.onListSuccess");
        // A null or empty response shows the no-flights message, hides sort and filter and the
        // brand loading layout. It returns before flightProposals is touched, so the previous list
        // stays.
        if (response == null || response.getFlightProposals() == null || response.getFlightProposals().size() <= 0) {
            viewHolder.setNotAvailableFlightVisibilitystatus(View.VISIBLE);
            viewHolder.setProgressBarVisibilityStatus(View.GONE);
            viewHolder.setFooterVisibilityStatus(View.VISIBLE);
            viewHolder.setSortLayoutVisibilityStatus(View.GONE);
            viewHolder.setFilterLayoutVisibilityStatus(View.GONE);
            if ("brand_a".equals("brand_a")) viewHolder.bindSaatraapLoadingLayout(View.GONE);
            if ("brand_a".equals("brand_b")) viewHolder.bindAzarBelitLoadingLayout(View.GONE);
            if ("brand_a".equals("brand_c")) viewHolder.bindBaahamroLoadingLayout(View.GONE);
            return;
        }
        // Swaps the loading views for the list, footer, sort and filter bar before the new adapter
        // is attached.
        successVisibilityHandler();
        // Clear then addAll keeps the same list object that onFilterClicked reads.
        flightProposals.clear();
        flightProposals.addAll(response.getFlightProposals());
        // A new adapter is built for each result, so filters and sort order from the previous day
        // are not carried over.
        flightAdapter = new ForeignFlightAdapter(getActivity(), response.getFlightProposals());
        flightAdapter.setListener(this);
        viewHolder.setRecyclerViewAnimation(true);
        viewHolder.setAvailableAdapter(flightAdapter);
        // The default order after each load is shortest flight time, matching the first sort
        // dialog item.
        flightAdapter.sortOnShortestFlightTime();
    }

    /**
     * Shows the result views and hides the progress bar and the brand loading layout; only the
     * brand_a branch runs, since each check compares that literal with a fixed name.
     */
    private void successVisibilityHandler() {
        if ("brand_a".equals("brand_d")) viewHolder.setBannerVisibility(View.GONE);
        viewHolder.setProgressBarVisibilityStatus(View.GONE);
        viewHolder.setFooterVisibilityStatus(View.VISIBLE);
        viewHolder.setFilterLayoutVisibilityStatus(View.VISIBLE);
        viewHolder.setSortLayoutVisibilityStatus(View.VISIBLE);
        viewHolder.setAvailableListVisibilityStatus(View.VISIBLE);
        viewHolder.setRecyclerViewAnimation(true);
        if ("brand_a".equals("brand_e")) viewHolder.setAdMottoVisibilityStatus(View.GONE);
        if ("brand_a".equals("brand_f")) viewHolder.setFarousTextVisibilityStatus(View.GONE);
        if ("brand_a".equals("brand_a")) {
            viewHolder.bindSaatraapLoadingLayout(View.GONE);
        }
        if ("brand_a".equals("brand_b")) {
            viewHolder.bindAzarBelitLoadingLayout(View.GONE);
        }
        if ("brand_a".equals("brand_c")) {
            viewHolder.bindBaahamroLoadingLayout(View.GONE);
        }
    }

    @Override
    public void onListHasError(String description) {
        // Returns early when the fragment is no longer attached, so a late callback leaves the
        // views alone.
        if (!isAdded()) return;
        failedResponseVh.setFailedMessageText(description);
        // A described error hides the retry button; only onFlightsNotReceived offers a retry.
        failedResponseVh.setRetryButton_VS(View.GONE);
        viewHolder.setFailedResponseViewVS(View.VISIBLE);
        viewHolder.setProgressBarVisibilityStatus(View.GONE);
        viewHolder.setFooterVisibilityStatus(View.GONE);
        if ("brand_a".equals("brand_e")) viewHolder.setAdMottoVisibilityStatus(View.GONE);
        if ("brand_a".equals("brand_f")) viewHolder.setFarousTextVisibilityStatus(View.GONE);
        if ("brand_a".equals("brand_a")) viewHolder.bindSaatraapLoadingLayout(View.GONE);
        if ("brand_a".equals("brand_b")) viewHolder.bindAzarBelitLoadingLayout(View.GONE);
        if ("brand_a".equals("brand_c")) viewHolder.bindBaahamroLoadingLayout(View.GONE);

    }

    @Override
    public void onFlightServerError() {
        Log.d(TAG, "onFlightServerError ");
        if (!isAdded()) return;
        // Sets a fixed message with the retry button hidden, so a server error leaves the user
        // only the day buttons or closing.
        failedResponseVh.setFailedMessageText(" \u0628\u0627 \u0639\u0631\u0636 \u067e\u0648\u0632\u0634\u060c \u0633\u0631\u0648\u0631 \u062f\u0631 \u062d\u0627\u0644 \u062d\u0627\u0636\u0631 \u0642\u0627\u062f\u0631 \u0628\u0647 \u067e\u0627\u0633\u062e\u06af\u0648\u06cc\u06cc \u0646\u06cc\u0633\u062a.");
        failedResponseVh.setRetryButton_VS(View.GONE);
        viewHolder.setFailedResponseViewVS(View.VISIBLE);
        viewHolder.setProgressBarVisibilityStatus(View.GONE);
        viewHolder.setFooterVisibilityStatus(View.GONE);
        if ("brand_a".equals("brand_e")) viewHolder.setAdMottoVisibilityStatus(View.GONE);
        if ("brand_a".equals("brand_f")) viewHolder.setFarousTextVisibilityStatus(View.GONE);
        if ("brand_a".equals("brand_a")) {
            viewHolder.bindSaatraapLoadingLayout(View.GONE);
        }
        if ("brand_a".equals("brand_b")) {
            viewHolder.bindAzarBelitLoadingLayout(View.GONE);
        }
        if ("brand_a".equals("brand_c")) {
            viewHolder.bindBaahamroLoadingLayout(View.GONE);
        }
    }

    @Override
    public void onFlightsNotReceived() {
        Log.d(TAG, "onFlightsNotReceived ");
        if (!isAdded()) return;
        failedResponseVh.setFailedMessageText("\u0645\u0634\u06a9\u0644\u06cc \u067e\u06cc\u0634 \u0622\u0645\u062f\u0647 \u0627\u0633\u062a! \u0644\u0637\u0641\u0627 \u0645\u062c\u062f\u062f\u0627 \u062a\u0644\u0627\u0634 \u06a9\u0646\u06cc\u062f");
        // The retry button is shown here; tapping it reaches onFailedResponseClicked, which runs
        // the same search again.
        failedResponseVh.setRetryButton_VS(View.VISIBLE);
        viewHolder.setFailedResponseViewVS(View.VISIBLE);
        viewHolder.setProgressBarVisibilityStatus(View.GONE);
        viewHolder.setFooterVisibilityStatus(View.GONE);
        if ("brand_a".equals("brand_e")) viewHolder.setAdMottoVisibilityStatus(View.GONE);
        if ("brand_a".equals("brand_f")) viewHolder.setFarousTextVisibilityStatus(View.GONE);
        if ("brand_a".equals("brand_a")) {
            viewHolder.bindSaatraapLoadingLayout(View.GONE);
        }
        if ("brand_a".equals("brand_b")) {
            viewHolder.bindAzarBelitLoadingLayout(View.GONE);
        }
        if ("brand_a".equals("brand_c")) {
            viewHolder.bindBaahamroLoadingLayout(View.GONE);
        }
    }

    @Override
    public void onFlightProposalFilterChanged(int flightsCount) {
        System.out.println("AvailableForeignFragment.onFlightProposalFilterChanged");
        // Passes the count of proposals left after filtering up to the host.
        mListener.onFilterResultChanged(flightsCount);
    }

    @Override
    public void onFlightPicked(FlightProposal proposal) {
        System.out.println("AvailableForeignFragment.onFlightPicked");
        Calendar calendar = Calendar.getInstance();
        SharedPrefManager prefManager = new SharedPrefManager(getActivity());
        prefManager.setDepartureTime(calendar.getTimeInMillis());
        userData.setWentPricings(proposal.getPricing());
        userData.setWentTotal(proposal.getTotal());
        FlightController.getOurInstance().setOutBound(proposal);
        FlightGroup flightGroup = proposal.getFlightGroups().get(0);
        FlightDetail flightDetail = flightGroup.getFlightDetails().get(0);
        BookRequest bookRequest = new BookRequest();
        TransporterPassengersInfo passengersInfo = new TransporterPassengersInfo(proposal.getPricing().get(0).getTotal());
        TransporterInfo transporterInfo = new TransporterInfo();
        transporterInfo.setAircraftName(flightDetail.getAircraft());
        transporterInfo.setAirlineCode(flightGroup.getAirlineCode());
        // The route is the first origin-destination entry of the request this fragment built.
        transporterInfo.setOriginDestinationInformation(flightRequest.getOriginDestinationInformations().get(0));
        transporterInfo.setFlightClass(flightGroup.getClass_());
        transporterInfo.setId(proposal.getId());
        passengersInfo.setTransporterInfo(transporterInfo);
        bookRequest.setTransporterPassengersInfoes(passengersInfo);
        // A proposal with two flight groups is a round trip: a clone keeping only the second group
        // is set as the return flight, and the same pricing and total are stored as the return
        // prices.
        if (proposal.getFlightGroups().size() == 2) {
            try {
                FlightProposal clone = proposal.clone();
                List<FlightGroup> flightGroups = new ArrayList<>();
                flightGroups.add(proposal.getFlightGroups().get(1));
                clone.setFlightGroups(flightGroups);
                FlightController.getOurInstance().setReturnFlight(clone);
            } catch (CloneNotSupportedException e) {
            }
            FlightDetail detail = proposal.getFlightGroups().get(1).getFlightDetails().get(0);
            userData.setBackPricings(proposal.getPricing());
            userData.setBackTotal(proposal.getTotal());
        }
        bookRequest.setReservationType(2);
        PickedFlight pickedFlight = new PickedFlight();
        pickedFlight.setRequest(bookRequest);
        // Posted sticky so a subscriber that registers after this call still receives the picked
        // flight.
        EventBus.getDefault().postSticky(pickedFlight);
        // The host is told only after the event is posted, so the next screen can read it.
        mListener.onDepartAvailableFragmentInteraction();
    }

    @Override
    public void onPriceChanged(long minPrice, long maxPrice) {
    }

    /**
     * When the filters leave no items, the list is hidden. The message view is given the visibility in
     * both cases.
     */
    @Override
    public void onZeroFilteredItems(int visibility) {
        Log.d(TAG, "onZeroFilteredItems: ");
        if (visibility == View.VISIBLE) {
            // The message view gets the same visibility in both branches; only the list visibility
            // is chosen here.
            viewHolder.setZeroFilteredItemMessageVS(visibility);
            viewHolder.setAvailableListVisibilityStatus(View.GONE);
        } else {
            viewHolder.setZeroFilteredItemMessageVS(visibility);
            viewHolder.setAvailableListVisibilityStatus(View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onFilterActionClicked() {
    }

    /**
     * Like every filter method below, this forwards to flightAdapter, which exists only after
     * onListSuccess has run once.
     */
    @Override
    public void onOneAirlineTouched(FilterAirlineRow airline, boolean touched) {
        flightAdapter.filterBasedOnAirlines(airline, touched);
    }

    public void notifyDataSetChanged() {
        flightAdapter.notifyDataSetChanged();
    }

    /**
     * Narrows the list to proposals within the given price range; the adapter does the filtering.
     */
    public void filterBasedOnCost(long min, long max) {
        flightAdapter.filterBasedOnPrice(min, max);
    }

    @Override
    public void clearFilters() {
        // Drops every filter the adapter holds and shows its full list again.
        flightAdapter.clearFilters();
    }

    @Override
    public void onCharterChecked(boolean checked) {
        flightAdapter.filterBasedOnCharter(checked);
    }

    @Override
    public void onSystemChecked(boolean checked) {
        flightAdapter.filterBasedOnSystem(checked);
    }

    @Override
    public void onEconomyChecked(boolean checked) {
        flightAdapter.filterBasedOnEconomy(checked);
    }

    @Override
    public void onBusinessChecked(boolean checked) {
        flightAdapter.filterBasedOnBusinessClass(checked);
    }

    @Override
    public void onFirstClassChecked(boolean checked) {
        flightAdapter.filterBasedOnFirstClass(checked);
    }

    /**
     * The isReturn flag lets the adapter apply the time of day filter to the return leg rather
     * than the outbound one.
     */
    @Override
    public void onFilterMorningTimeChecked(boolean isChecked, boolean isReturn) {
        flightAdapter.filterBasedOnMorningTimeChecked(isChecked, isReturn);
    }

    @Override
    public void onFilterAfterNoonTimeChecked(boolean isChecked, boolean isReturn) {
        flightAdapter.filterBasedOnAfterNoonTimeChecked(isChecked, isReturn);
    }

    @Override
    public void onFilterNightTimeChecked(boolean isChecked, boolean isReturn) {
        flightAdapter.filterBasedOnNightTimeChecked(isChecked, isReturn);
    }

    @Override
    public void onPremiumClassChecked(boolean checked) {
        flightAdapter.filterBasedOnPremiumClassChecked(checked);
    }

    /**
     * Stop count filters are public methods, not overrides, so the host calls them on this
     * fragment directly.
     */
    public void onNoneStoppedChecked(boolean isChecked, boolean isReturn) {
        flightAdapter.onNoneStoppedChecked(isChecked, isReturn);
    }

    public void onOneStoppedChecked(boolean isChecked, boolean isReturn) {
        System.out.println("AvailableForeignFragment.onOneStoppedChecked");
        flightAdapter.onOneStoppedChecked(isChecked, isReturn);
    }

    public void onTwoStoppedChecked(boolean isChecked, boolean isReturn) {
        flightAdapter.onTwoStoppedChecked(isChecked, isReturn);
    }

    @Override
    public void onFailedResponseClicked() {
        Log.d(TAG, "onFailedResponseClicked ");
        // Hides the failure view before searching again so the loading layout shows in its place.
        viewHolder.setFailedResponseViewVS(View.GONE);
        search();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only showing the fragment again marks it as current; hiding it leaves the shared value
        // untouched.
        if (!hidden) {
            Constants.filter_or_available_fragment = TAG;
        }
    }

    /**
     * Callbacks the host activity must implement: flight picked, filter result count, opening the
     * filter screen with airline rows and price bounds, closing, and removing the filter fragment
     * after a day change.
     */
    public interface OnAvailableFragmentInteractionListener {
        void onDepartAvailableFragmentInteraction();

        void onFilterResultChanged(int flightCount);

        void onFilterCLicked(List<FilterAirlineRow> airlines, long minPrice, long maxPrice);

        void onCloseAvailableFragment();

        void onRemoveFilterFragment();

        void onDestroyActivity();
    }
}
