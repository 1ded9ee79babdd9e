/*
 * Shows the flight search results for one leg of a trip and lets the user sort them, filter them,
 * move the search date a day forward or back, and pick a flight. The leg is an int argument: 1 for
 * depart, 2 for return. onCreateView builds the view holder and a FlightRequest and calls
 * search(), which asks a FlightListProvider for flights; the provider answers through
 * onListSuccess, onListHasError, onFlightServerError or onFlightsNotReceived, and each of these
 * switches the loading, list and error views, with extra layouts for some build flavors. On
 * success the proposals are split into available and full-capacity lists and handed to a
 * FlightAdapter, which does the sorting and filtering that the public filter methods forward from
 * the host's filter screen. Picking a flight stores it in the shared UserData and FlightController
 * singletons and posts a sticky PickedFlight event; the return leg builds on the event the depart
 * leg posted, so depart must be picked first.
 */
package com.dranotor.bookflight.activities.DepartFlight.fragments;

import adapters.FlightAdapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.dranotor.bookflight.BuildConfig;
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
 * The host activity must implement OnAvailableFragmentInteractionListener, or onAttach throws. The
 * fragment registers itself as the listener for the view holder, the provider, the adapter and the
 * failed-response holder, so all of their callbacks land here.
 */
public class AvailableFragment extends Fragment implements
        AvailableFragment_VH.OnDepartAvailableViewHolderClickListener,
        FlightListProvider.FlightListListener,
        FlightAdapter.FlightChooseListener,
        FilterAirlinesAdapter.OnAirlinesSelectedListener,
        FailedResponse_VH.OnFailedResponseClickListener {

    /**
     * Also written to Constants.filter_or_available_fragment in onCreate and onHiddenChanged, to
     * mark this screen as the current one.
     */
    public static final String TAG = "AvailableFragment";
    public static final String TAG_RETURN = AvailableFragment.class.getSimpleName() + "RETURN";
    /**
     * Set in onAttach and cleared in onDetach, so host callbacks are only valid while the fragment
     * is attached.
     */
    private OnAvailableFragmentInteractionListener mListener;
    //a list of flights that their capacity is full
    private ArrayList<FlightProposal> fullFlights;
    //a list of flights that search service returned for the current request
    private List<FlightProposal> availableFlights;

    private FlightListProvider provider = null; //for searching operation
    private SimpleDateFormat df; //for shamsi to miladi date conversions
    private PersianCalendar now; //to hold current day
    private int typeRaftOrBargasht;// 1 --> depart / 2 --> return

    /**
     * Stays null until the first successful search; the sort dialog and every filter-forwarding
     * method below dereference it.
     */
    private FlightAdapter flightAdapter = null;
    /**
     * Filled from the search results in onListSuccess and sent to the host in onFilterClicked as
     * the initial price bounds of the filter screen.
     */
    private long minPrice; //for filtering
    private long maxPrice; //for filtering
    /**
     * Backs the sort dialog's ArrayAdapter. Each search reloads it from resources, and the sort
     * dialog swaps its first label in place.
     */
    String dialogItems[]; //items of sort dialog

    /**
     * A final one-element array, so the anonymous click listener in onSortClicked can flip the
     * value.
     */
    final boolean showOnlyAvailableFlights[] = {true}; // state of the "show only available flights" toggle in sort dialog
    private AvailableFragment_VH viewHolder;
    private FailedResponse_VH failedResponseVh;
    private FlightRequest flightRequest = null; //reference for book process
    /**
     * Shared singleton that holds the departure and return dates read by the date buttons and the
     * chosen pricings written by onFlightPicked.
     */
    private UserData userData;

    /**
     * typeRaftOrBargasht is stored as "Data" and read back in onCreate as the leg: 1 for depart, 2 for return.
     */
    public static AvailableFragment newInstance(int typeRaftOrBargasht) {
        AvailableFragment fragment = new AvailableFragment();
        Bundle args = new Bundle();
        args.putInt("Data", typeRaftOrBargasht);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marks this screen as the current one in a shared static field.
        Constants.filter_or_available_fragment = TAG;
        if (getArguments() != null) {
            // Without arguments the leg stays 0. That matches neither case in the day buttons, and
            // onFlightPicked treats any value other than 1 as the return leg.
            typeRaftOrBargasht = getArguments().getInt("Data");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_available, container, false);
        // The view holder receives the leg type so it can adapt its own views to depart or return.
        viewHolder = new AvailableFragment_VH(view, typeRaftOrBargasht);

        String cirrentFlavor = BuildConfig.FLAVOR;

        // Only for one build flavor is the navigation button removed from the layout.
        if (cirrentFlavor.equals("saatraap")){
            viewHolder.setNavButtonGoneForSaatraap();
        }

        userData = UserData.getInstance();
        viewHolder.setOnDepartAvailableViewHolderClickListener(this);
        failedResponseVh = new FailedResponse_VH(view);
        failedResponseVh.setOnFailedResponseClickListener(this);
        Roozh roozh = new Roozh();
        // Converts the stored Persian departure date to Gregorian. The month from getPersianMonth
        // is raised by one before conversion, as is also done in onPrevDayClicked.
        roozh.PersianToGregorian(userData.getDepartureDate().getPersianYear(), userData.getDepartureDate().getPersianMonth() + 1, userData.getDepartureDate().getPersianDay());
        // A fixed English locale keeps the formatted digits in ASCII, so the result can be
        // compared with the date string built from plain integers below.
        df = new SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH);
        // Zero-pads month and day to match the "yyyy/MM/dd" pattern; for example, month 3 and day
        // 5 give ".../03/05". Without the padding the comparison with today would never match for
        // one-digit values.
        String currentDate = roozh.getYear() + "/" + String.format("%02d", roozh.getMonth()) + "/" + String.format("%02d", roozh.getDay());
        // If the departure date is today, the previous-day button starts disabled, because earlier
        // days cannot be searched.
        if (currentDate.equals(df.format(new Date()))) {
            viewHolder.setPrevDayEnabled(false);
        }

        // Created once per view and passed to every later search. onFlightPicked reads its first
        // origin-destination entry again, so it must stay the same object.
        flightRequest = new FlightRequest();
        flightRequest.setFlightSearchClassType(Constants.FILTER_SEARCH_CLASS_TYPE);
        // The first search starts as soon as the view exists; results arrive later through the
        // FlightListListener callbacks.
        search();

        return view;
    }

    /**
     * this method is for flight search operation
     */
    private void search(){
        // Reloading the labels here resets the first sort item to its resource text on every
        // search, including day changes and retries.
        dialogItems = getResources().getStringArray(R.array.availableFlightsDialogItems);

        String cirrentFlavor = BuildConfig.FLAVOR;

        // Three flavors swap the generic progress bar for their own loading layout; each success
        // or failure callback hides that layout again.
        if (cirrentFlavor.equals("azarbelit")) {//special loading banner for this flavor and hides general loading imageView
            viewHolder.setProgressBarVisibilityStatus(View.GONE);
            viewHolder.bindAzarBelitLoadingLayout(View.VISIBLE);
        }

        if (cirrentFlavor.equals("saatraap")){//special loading banner for this flavor and hides general loading imageView
            viewHolder.setProgressBarVisibilityStatus(View.GONE);
            viewHolder.bindSaatraapLoadingLayout(View.VISIBLE);
        }

        if (cirrentFlavor.equals("baahamro")) {//special loading banner for this flavor and hides general loading imageView
            viewHolder.setProgressBarVisibilityStatus(View.GONE);
            viewHolder.bindBaahamroLoadingLayout(View.VISIBLE);
        }
        // The generic progress bar is shown only when none of the three flavor-specific loading
        // layouts was used.
        if (!cirrentFlavor.equals("azarbelit") && !cirrentFlavor.equals("saatraap") && !cirrentFlavor.equals("baahamro")) {
            viewHolder.setProgressBarVisibilityStatus(View.VISIBLE);
        }
        if (cirrentFlavor.equals("captan")) {
            viewHolder.setAdMottoVisibilityStatus(View.VISIBLE);
        }
        if (cirrentFlavor.equals("faroustour")) {
            viewHolder.setFarousTextVisibilityStatus(View.VISIBLE);
        }
        // The footer stays hidden while loading and is shown again by the success or empty-result
        // path.
        viewHolder.setFooterVisibilityStatus(View.GONE);
        // The provider is created lazily and reused, so its listener is registered only once and
        // onDetach can cancel through the same instance.
        if (provider == null) {
            provider = new FlightListProvider();
            provider.setListener(this);
        }
        // The leg type goes along with the request; the outcome comes back through onListSuccess
        // or one of the three failure callbacks.
        provider.FlightListAction(getActivity(), flightRequest, typeRaftOrBargasht);
    }

    @Override
    public void onAttach(Context context) {
        Log.d("lifeCycle", "onAttach");
        super.onAttach(context);
        // Enforces the host contract at attach time instead of failing later when a callback
        // fires.
        if (context instanceof OnAvailableFragmentInteractionListener) {
            mListener = (OnAvailableFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnAvailableFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        Log.d("lifeCycle", "onDetach");
        super.onDetach();
        // Cancels any pending search through the provider before the host reference is dropped.
        if (provider != null) {
            provider.cancelGetFlights(getActivity());
        }
        mListener = null;
    }

    /**
     * opens filter dialog with retrieved airlines from this screen
     */
    @Override
    public void onFilterClicked() {
        System.out.println("AvailableFragment.onFilterClicked");
        // Builds one filter row per distinct airline, keyed by the airline name of each proposal's
        // first flight group; for duplicates the code from the first occurrence is kept. For
        // example, proposals with airlines A, B, A give the rows A and B.
        List<FilterAirlineRow> rows = new ArrayList<>(); //will hold information regarding available airlines
        boolean airlineExist;
        for (FlightProposal flightProposal : availableFlights) {
            FilterAirlineRow row = new FilterAirlineRow(); //each airline information
            airlineExist = false;
            // Proposals whose first group or airline name is null add no row.
            if (flightProposal.getFlightGroups().get(0) != null && flightProposal.getFlightGroups().get(0).getAirlineName() != null) {
                if (rows.size() == 0) {//there is no rows
                    row.setAirlineName(flightProposal.getFlightGroups().get(0).getAirlineName());
                    if (flightProposal.getFlightGroups().get(0).getAirlineCode() != null)
                        row.setAirlineCode(flightProposal.getFlightGroups().get(0).getAirlineCode());
                    rows.add(row);
                } else {
                    //check to see if the same airline name has been added before or not
                    for (FilterAirlineRow addedRow : rows) {
                        if (addedRow.getAirlineName().equals(flightProposal.getFlightGroups().get(0).getAirlineName())) {
                            airlineExist = true;
                            break;
                        }
                    }
                    if (airlineExist) continue; //pass this iteration, go fetch next airline
                    else {
                        if (flightProposal.getFlightGroups().get(0) != null && flightProposal.getFlightGroups().get(0).getAirlineName() != null) {
                            row.setAirlineName(flightProposal.getFlightGroups().get(0).getAirlineName());
                            if (flightProposal.getFlightGroups().get(0).getAirlineCode() != null)
                                row.setAirlineCode(flightProposal.getFlightGroups().get(0).getAirlineCode());
                            rows.add(row);
                        }
                    }
                }
            }
        }
        // Sends the airline rows together with the price bounds from the last successful search to
        // the host, which opens the filter screen.
        mListener.onFilterCLicked(rows, minPrice, maxPrice);
    }


    /**
     * opens sort dialog to allow user pick sort method.
     * this method creates a ListView inside a material dialog with a custom view
     */
    @Override
    public void onSortClicked() {
        // Styles each row with the app font and centered text. The row whose text equals the
        // cancel string is gray; all others use the main color.
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, dialogItems) {
            @NonNull
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView textView = (TextView) super.getView(position, convertView, parent);
                textView.setTypeface(Utils.getFont(getActivity()));
                if (textView.getText().equals(getString(R.string.cancel)))
                    textView.setTextColor(parent.getResources().getColor(R.color.gray));
                else
                    textView.setTextColor(parent.getResources().getColor(R.color.main_color));
                textView.setGravity(Gravity.CENTER);
                return textView;
            }
        };


        // The dialog uses a custom layout whose list receives the adapter below, after the dialog
        // is shown.
        final MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                .customView(R.layout.available_flights_dialog, false)
                .show();

        final ListView listView = dialog.getCustomView().findViewById(R.id.custom_list);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss(); //hide sort dialog
                // Positions follow the order of the string array: 0 toggles full flights, 1 sorts
                // on time, 2 sorts on price. Any other position, such as a cancel row, only
                // dismisses the dialog.
                switch (position) {
                    case 0://toggle between only available flights and all flights
                        // Removes full flights from the adapter's own list in place, re-sorts on
                        // cost and shows that list without the appended full flights. Then the
                        // label flips so the next open offers the opposite action.
                        if (showOnlyAvailableFlights[0]) {
                            reorderOnlyAvaialableFlights(flightAdapter.getDataSet());
                            flightAdapter.sortOnCost();
                            flightAdapter.showAvailable();
                            dialogItems[0] = getResources().getString(R.string.show_all_flights);
                        } else {
                            // Rebuilds fullFlights from the adapter's current data and hands the
                            // same list back as the data set, to which the adapter appends its own
                            // full flights again. A filter result stays as it is.
                            List<FlightProposal> list = reorderFlightProposal(flightAdapter.getDataSet());
                            flightAdapter.updateDataSet(list);
                            dialogItems[0] = getResources().getString(R.string.show_only_availables);
                        }
                        // Flipped after either branch, so the next choice of item 0 does the
                        // opposite action.
                        showOnlyAvailableFlights[0] = !showOnlyAvailableFlights[0];
                        break;
                    case 1://sort on time
                        flightAdapter.sortOnTime();
                        break;
                    case 2: //sort on price
                        flightAdapter.sortOnCost();
                        break;
                }
                // Rebinds the list after the first label may have changed in dialogItems.
                listView.setAdapter(adapter);
            }
        });

        listView.setAdapter(adapter); //assign created adapter to this list

    }


    /**
     * segmented full capacities from other flights
     */
    private List<FlightProposal> reorderFlightProposal(List<FlightProposal> flightProposals) {
        // Starts a new fullFlights list on each call. The split uses the status name of each
        // proposal's first flight group: the full-capacity string goes to fullFlights, any other
        // non-empty status stays, and a proposal with a null or empty status lands in neither
        // list.
        fullFlights = new ArrayList<>();
        List<FlightProposal> availableFlights = new ArrayList<>();
        for (FlightProposal flightProposal : flightProposals) {
            FlightGroup flightGroup = flightProposal.getFlightGroups().get(0);
            if (flightGroup.getStatusName() != null && !flightGroup.getStatusName().equals("")) {
                if (flightGroup.getStatusName().equals(getString(R.string.full_capacity))) {
                    fullFlights.add(flightProposal);
                } else {//it is available
                    availableFlights.add(flightProposal);
                }
            }
        }
        // The passed list is cleared and refilled, so callers holding it see only the available
        // proposals, and the returned list is that same object. Example: statuses [full, open,
        // empty, open] leave fullFlights as [p0] and the list as [p1, p3].
        flightProposals.clear();
        flightProposals.addAll(availableFlights);
        return flightProposals;
    }


    /**
     * removes full capacities from list
     */
    private List<FlightProposal> reorderOnlyAvaialableFlights(List<FlightProposal> flightProposals) {
        ArrayList<FlightProposal> availableFlights = new ArrayList<>();
        // Removing through the iterator deletes items during the loop without a
        // ConcurrentModificationException; the caller's list is changed in place.
        Iterator<FlightProposal> itr = flightProposals.iterator();
        while (itr.hasNext()) {
            FlightProposal flightProposal = itr.next();
            FlightGroup flightGroup = flightProposal.getFlightGroups().get(0);
            // A proposal whose first group status equals the full-capacity string is removed.
            if (flightGroup.getStatusName().equals(getResources().getString(R.string.full_capacity))) {
                itr.remove();
            }
        }
        return availableFlights;
    }


    /**
     * goes forward to next day
     */
    @Override
    public void onNextDayClicked() {
        String cirrentFlavor = BuildConfig.FLAVOR;
        if (cirrentFlavor.equals("arzanbelit"))
            viewHolder.setBannerVisibility(View.VISIBLE);
        // Recreated here with the same pattern and locale as in onCreateView; onPrevDayClicked
        // uses the field as it stands.
        df = new SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH);
        // Clears any error or list from the previous day and shows the generic progress bar before
        // the new search.
        viewHolder.setFailedResponseViewVS(View.GONE);
        viewHolder.setAvailableListVisibilityStatus(View.GONE);
        viewHolder.setFooterVisibilityStatus(View.GONE);
        viewHolder.setProgressBarVisibilityStatus(View.VISIBLE);
        switch (typeRaftOrBargasht) {
            case 1:
                // Moves the stored date forward by one Persian calendar day and writes it back to
                // UserData before the subtitle is refreshed and the search repeated. There is no
                // upper limit on going forward.
                now = UserData.getInstance().getDepartureDate();
                now.addPersianDate(PersianCalendar.DATE, 1);
                userData.setDepartureDate(now);
                viewHolder.setToolbarSubtitleText(Utils.getDepartDateLong());
                viewHolder.setNotAvailableFlightVisibilitystatus(View.GONE);
                search(); // search again
                viewHolder.setPrevDayEnabled(true);//enable prev button if you are in future
                // The host removes its filter screen, since those filters were built from the
                // previous day's results.
                mListener.onRemoveFilterFragment();

                break;

            case 2:
                now = UserData.getInstance().getReturnDate();
                now.addPersianDate(PersianCalendar.DATE, 1);
                userData.setReturnDate(now);
                viewHolder.setToolbarSubtitleText(Utils.getReturnDateLong());
                viewHolder.setNotAvailableFlightVisibilitystatus(View.GONE);
                search(); // search again
                viewHolder.setPrevDayEnabled(true);//enable prev button if you are in future
                mListener.onRemoveFilterFragment();

                break;
        }
    }

    /**
     * goes back to previous day
     */
    @Override
    public void onPrevDayClicked() {
        String cirrentFlavor = BuildConfig.FLAVOR;
        if (cirrentFlavor.equals("arzanbelit"))
            viewHolder.setBannerVisibility(View.VISIBLE);
        viewHolder.setFailedResponseViewVS(View.GONE);
        viewHolder.setAvailableListVisibilityStatus(View.GONE);
        viewHolder.setFooterVisibilityStatus(View.GONE);
        viewHolder.setProgressBarVisibilityStatus(View.VISIBLE);
        // All views are reset to the loading state before the code checks whether the date can go
        // back at all.
        viewHolder.setNotAvailableFlightVisibilitystatus(View.GONE);
        // Picks the stored date of the current leg; the same object is changed below when the date
        // moves back.
        switch (typeRaftOrBargasht) {
            case 1:
                now = UserData.getInstance().getDepartureDate();
                break;
            case 2:
                now = UserData.getInstance().getReturnDate();
                break;
        }


        // Converts the Persian date, with its month raised by one, to a Gregorian date and
        // compares its formatted form with today's. Only when they differ does the date move back
        // a day and a new search start.
        if (df.format(Utils.convertShamsiDateTimeToMildaiDateTime(now.getPersianYear() + "/" + (now.getPersianMonth() + 1) + "/" + now.getPersianDay())).equals(df.format(new Date()))) {
            viewHolder.setPrevDayEnabled(false); //if the date is today, disable prev button, because you can not refer to past days
        } else {
            // Mirrors onNextDayClicked with a step of minus one day: the date is saved to
            // UserData, the subtitle refreshed, the search repeated and the host's filter screen
            // removed.
            if (typeRaftOrBargasht == 1) {
                now.addPersianDate(PersianCalendar.DATE, -1);
                userData.setDepartureDate(now);
                viewHolder.setToolbarSubtitleText(Utils.getDepartDateLong());
                search();
                mListener.onRemoveFilterFragment();

            } else if (typeRaftOrBargasht == 2) {
                now.addPersianDate(PersianCalendar.DATE, -1);
                userData.setReturnDate(now);
                viewHolder.setToolbarSubtitleText(Utils.getReturnDateLong());
                search();
                mListener.onRemoveFilterFragment();

            }
        }
    }

    @Override
    public void onCloseClicked() {
        // Closing is left entirely to the host.
        mListener.onCloseAvailableFragment();
    }

    /**
     * opens the banner's landing page in the browser
     */
    @Override
    public void onOpenArzaneBelitBanner() {
        Log.d(TAG, "onOpenArzaneBelitBanner ");
        // Opens a fixed landing page in whichever app handles ACTION_VIEW for that address.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("http://blog.partner-agency.example/landingpage/"));
        startActivity(intent);
    }


    @Override
    public void onListSuccess(Searches searches) {
        String cirrentFlavor = BuildConfig.FLAVOR;
        // The search answers asynchronously and may arrive after the fragment is detached, when
        // resources and views can no longer be used, so everything is guarded by isAdded.
        if (isAdded()) {
            if (searches != null && searches.getFlightProposals() != null && searches.getFlightProposals().size() > 0) {
                successVisibilityHandler();
                // Must run before the adapter is built: reorderFlightProposal sets fullFlights as
                // a side effect, and the adapter receives both lists.
                availableFlights = reorderFlightProposal(searches.getFlightProposals());
                flightAdapter = new FlightAdapter(getActivity(), availableFlights, fullFlights);
                flightAdapter.setListener(this);
                viewHolder.setAvailableAdapter(flightAdapter);
                // The list is sorted on cost only after the adapter is attached to the view
                // holder.
                flightAdapter.sortOnCost(); //sort list after it's fetch from server
                // Collects the price bounds from the first pricing total of each available
                // proposal, starting afresh for each search.
                minPrice = Long.MAX_VALUE;
                maxPrice = 0;
                for (FlightProposal flightProposal : availableFlights) {
                    // Example: first pricing totals of 300, 120 and 450 give minPrice 120 and
                    // maxPrice 450. Full-capacity proposals were split off above and take no part.
                    if (minPrice >= flightProposal.getPricing().get(0).getTotal()) {
                        minPrice = flightProposal.getPricing().get(0).getTotal();
                    }
                    if (maxPrice <= flightProposal.getPricing().get(0).getTotal()) {
                        maxPrice = flightProposal.getPricing().get(0).getTotal();
                    }
                }

            } else {
                // No proposals, or a null response: a not-available message is shown and filter
                // and sort are hidden, since there is nothing to act on. minPrice and maxPrice
                // keep the previous search's values.
                viewHolder.setNotAvailableFlightVisibilitystatus(View.VISIBLE);
                viewHolder.setProgressBarVisibilityStatus(View.GONE);
                viewHolder.setFooterVisibilityStatus(View.VISIBLE);
                viewHolder.setFilterLayoutVisibilityStatus(View.GONE);
                viewHolder.setSortLayoutVisibilityStatus(View.GONE);
                if (cirrentFlavor.equals("saatraap")) {
                    viewHolder.bindSaatraapLoadingLayout(View.GONE);
                }
                if (cirrentFlavor.equals("azarbelit")) {
                    viewHolder.bindAzarBelitLoadingLayout(View.GONE);
                }
                if (cirrentFlavor.equals("baahamro")) {
                    viewHolder.bindBaahamroLoadingLayout(View.GONE);
                }
            }


            // The flavor-specific text views are hidden in both outcomes of the search.
            if (cirrentFlavor.equals("captan")) {
                viewHolder.setAdMottoVisibilityStatus(View.GONE);
            }
            if (cirrentFlavor.equals("faroustour")) {
                viewHolder.setFarousTextVisibilityStatus(View.GONE);
            }

        }
    }

    /**
     * Switches the screen from loading to the result list and hides every flavor-specific loading
     * layout or text.
     */
    private void successVisibilityHandler() {
        String cirrentFlavor = BuildConfig.FLAVOR;
        if (cirrentFlavor.equals("arzanbelit"))
            viewHolder.setBannerVisibility(View.GONE);
        viewHolder.setProgressBarVisibilityStatus(View.GONE);
        viewHolder.setFooterVisibilityStatus(View.VISIBLE);
        viewHolder.setFilterLayoutVisibilityStatus(View.VISIBLE);
        viewHolder.setSortLayoutVisibilityStatus(View.VISIBLE);
        viewHolder.setAvailableListVisibilityStatus(View.VISIBLE);
        viewHolder.setRecyclerViewAnimation(true);
        if (cirrentFlavor.equals("captan")) {
            viewHolder.setAdMottoVisibilityStatus(View.GONE);
        }
        if (cirrentFlavor.equals("faroustour")) {
            viewHolder.setFarousTextVisibilityStatus(View.GONE);
        }
        if (cirrentFlavor.equals("saatraap")) {
            viewHolder.bindSaatraapLoadingLayout(View.GONE);
        }
        if (cirrentFlavor.equals("azarbelit")) { //hides special loading of this flavor when you hit success;
            viewHolder.bindAzarBelitLoadingLayout(View.GONE);
        }
        if (cirrentFlavor.equals("baahamro")) {//hides special loading of this flavor when you hit success;
            viewHolder.bindBaahamroLoadingLayout(View.GONE);
        }
    }

    @Override
    public void onFilterButtonClicked() {

    }

    @Override
    public void onListHasError(String errorMessage) {
        if (isAdded()) {
            // Shows the service's own error message without a retry button, so the user has to
            // change the day or close the screen.
            failedResponseVh.setFailedMessageText(errorMessage);
            failedResponseVh.setRetryButton_VS(View.GONE);
            viewHolder.setFailedResponseViewVS(View.VISIBLE);
            viewHolder.setProgressBarVisibilityStatus(View.GONE);
            viewHolder.setFooterVisibilityStatus(View.GONE);
            String cirrentFlavor = BuildConfig.FLAVOR;
            if (cirrentFlavor.equals("captan")) {
                viewHolder.setAdMottoVisibilityStatus(View.GONE);
            }
            if (cirrentFlavor.equals("faroustour")) {
                viewHolder.setFarousTextVisibilityStatus(View.GONE);
            }
            if (cirrentFlavor.equals("saatraap")) {
                viewHolder.bindSaatraapLoadingLayout(View.GONE);
            }
            if (cirrentFlavor.equals("azarbelit")) {
                viewHolder.bindAzarBelitLoadingLayout(View.GONE);
            }
            if (cirrentFlavor.equals("baahamro")) {
                viewHolder.bindBaahamroLoadingLayout(View.GONE);
            }
        }
    }

    @Override
    public void onFlightServerError() {
        Log.d(TAG, "onFlightServerError ");
        if (isAdded()) {
            // Same layout as onListHasError, but with a fixed message and no retry button.
            failedResponseVh.setFailedMessageText(" \u0628\u0627 \u0639\u0631\u0636 \u067e\u0648\u0632\u0634\u060c \u0633\u0631\u0648\u0631 \u062f\u0631 \u062d\u0627\u0644 \u062d\u0627\u0636\u0631 \u0642\u0627\u062f\u0631 \u0628\u0647 \u067e\u0627\u0633\u062e\u06af\u0648\u06cc\u06cc \u0646\u06cc\u0633\u062a.");
            failedResponseVh.setRetryButton_VS(View.GONE);
            viewHolder.setFailedResponseViewVS(View.VISIBLE);
            viewHolder.setProgressBarVisibilityStatus(View.GONE);
            viewHolder.setFooterVisibilityStatus(View.GONE);
            String cirrentFlavor = BuildConfig.FLAVOR;
            if (cirrentFlavor.equals("captan")) {
                viewHolder.setAdMottoVisibilityStatus(View.GONE);
            }
            if (cirrentFlavor.equals("faroustour")) {
                viewHolder.setFarousTextVisibilityStatus(View.GONE);
            }
            if (cirrentFlavor.equals("saatraap")) {
                viewHolder.bindSaatraapLoadingLayout(View.GONE);
            }
            if (cirrentFlavor.equals("azarbelit")) {
                viewHolder.bindAzarBelitLoadingLayout(View.GONE);
            }
            if (cirrentFlavor.equals("baahamro")) {
                viewHolder.bindBaahamroLoadingLayout(View.GONE);
            }
        }
    }

    @Override
    public void onFlightsNotReceived() {
        Log.d(TAG, "onFlightsNotReceived ");
        if (isAdded()) {
            failedResponseVh.setFailedMessageText("\u0645\u0634\u06a9\u0644\u06cc \u067e\u06cc\u0634 \u0622\u0645\u062f\u0647 \u0627\u0633\u062a! \u0644\u0637\u0641\u0627 \u0645\u062c\u062f\u062f\u0627 \u062a\u0644\u0627\u0634 \u06a9\u0646\u06cc\u062f");
            // This is the only failure that shows a retry button; tapping it reaches
            // onFailedResponseClicked, which searches again.
            failedResponseVh.setRetryButton_VS(View.VISIBLE);
            viewHolder.setFailedResponseViewVS(View.VISIBLE);
            viewHolder.setProgressBarVisibilityStatus(View.GONE);
            viewHolder.setFooterVisibilityStatus(View.GONE);
            String cirrentFlavor = BuildConfig.FLAVOR;
            if (cirrentFlavor.equals("captan")) {
                viewHolder.setAdMottoVisibilityStatus(View.GONE);
            }
            if (cirrentFlavor.equals("faroustour")) {
                viewHolder.setFarousTextVisibilityStatus(View.GONE);
            }
            if (cirrentFlavor.equals("saatraap")) {
                viewHolder.bindSaatraapLoadingLayout(View.GONE);
            }
            if (cirrentFlavor.equals("azarbelit")) {
                viewHolder.bindAzarBelitLoadingLayout(View.GONE);
            }
            if (cirrentFlavor.equals("baahamro")) {
                viewHolder.bindBaahamroLoadingLayout(View.GONE);
            }
        }
    }

    @Override
    public void onZeroFilteredItems(int visibility) {
        if (isAdded()) {
            // VISIBLE means the current filters left no flights: the message is shown and the list
            // hidden. Any other value does the reverse.
            if (visibility == View.VISIBLE) {
                viewHolder.setZeroFilteredItemMessageVS(visibility);
                viewHolder.setAvailableListVisibilityStatus(View.GONE);
            } else {
                viewHolder.setZeroFilteredItemMessageVS(visibility);
                viewHolder.setAvailableListVisibilityStatus(View.VISIBLE);
            }
            // the adapter calls this after each filter change (and for each row it binds): the host
            // shows how many flights are left
            mListener.onFilterResultChanged(flightAdapter.getItemCount());
        }
    }

    /**
     * this method picks a flight as your final selection: if typeRaftOrBargasht = 1, it represents the flight that will take you from
     * your origin to your destination. And if typeRaftOrBargasht = 2, the return flight will be assigned.
     * the picked flight is posted as a sticky event for the booking process
     */
    @Override
    public void onFlightPicked(FlightProposal flightProposal) {
        Calendar now = Calendar.getInstance();
        SharedPrefManager sharedPrefManager = new SharedPrefManager(getActivity());
        // Saves the current wall-clock time in shared preferences under the departure time key
        // each time a flight is picked.
        sharedPrefManager.setDepartureTime(now.getTimeInMillis());
        BookRequest bookRequest;
        // For the depart leg the pricing and total go to UserData, the proposal becomes
        // FlightController's outbound flight, and a fresh BookRequest is started.
        if (typeRaftOrBargasht == 1) {
            userData.setWentPricings(flightProposal.getPricing());
            userData.setWentTotal(flightProposal.getTotal());
            FlightController.getOurInstance().setOutBound(flightProposal);
            bookRequest = new BookRequest();
        }

        else {
            userData.setBackPricings(flightProposal.getPricing());
            userData.setBackTotal(flightProposal.getTotal());
            FlightController.getOurInstance().setReturnFlight(flightProposal);
            userData.setBackPricings(flightProposal.getPricing());
            userData.setBackTotal(flightProposal.getTotal());
            // The return leg continues the BookRequest posted by the depart pick, so a sticky
            // PickedFlight must already exist; EventBus returns null from getStickyEvent when none
            // has been posted.
            bookRequest = EventBus.getDefault().getStickyEvent(PickedFlight.class).getRequest();
        }

        FlightGroup flightGroup = flightProposal.getFlightGroups().get(0);
        FlightDetail flightDetail = flightGroup.getFlightDetails().get(0);
        // Passenger info is built from the first pricing entry's total; the transporter info uses
        // the first group and its first flight detail.
        TransporterPassengersInfo transporterPassengersInfo = new TransporterPassengersInfo(flightProposal.getPricing().get(0).getTotal());
        TransporterInfo transporterInfo = new TransporterInfo();
        transporterInfo.setAircraftName(flightDetail.getAircraft());
        transporterInfo.setAirlineCode(flightGroup.getAirlineCode());
        // Takes the first origin-destination entry of the request this fragment created in
        // onCreateView.
        transporterInfo.setOriginDestinationInformation(flightRequest.getOriginDestinationInformations().get(0));
        transporterInfo.setFlightClass(flightGroup.getClass_());
        transporterInfo.setId(String.valueOf(flightDetail.getId()));
        transporterPassengersInfo.setTransporterInfo(transporterInfo);
        bookRequest.setTransporterPassengersInfoes(transporterPassengersInfo);
        PickedFlight pickedFlight = new PickedFlight();
        pickedFlight.setRequest(bookRequest);
        // A sticky post replaces any earlier sticky PickedFlight, so later readers see the request
        // with this leg added.
        EventBus.getDefault().postSticky(pickedFlight);

        mListener.onDepartAvailableFragmentInteraction();
    }


    @Override
    public void onOneAirlineTouched(FilterAirlineRow airline, boolean checked) {
        // Airline filtering happens inside the adapter; this method only forwards the toggled row.
        flightAdapter.filterBasedOnAirlines(airline, checked);
    }

    /**
     * This and the filter methods below are called by the host's filter screen. All of them need a
     * successful search first, because flightAdapter is null until then.
     */
    public void notifyDataSetChanged() {
        flightAdapter.notifyDataSetChanged();
    }

    /**
     * The two values bound the price filter. The host got its starting bounds from
     * onFilterCLicked.
     */
    public void filterBasedOnPrice(long firstThumbValue, long secondThumbValue) {
        flightAdapter.filterBasedOnPrice(firstThumbValue, secondThumbValue);
    }

    public void clearFilters() {
        flightAdapter.clearFilters();
    }

    public void onCharterChecked(boolean checked) {
        flightAdapter.filterBasedOnCharter(checked);
    }

    public void onSystemChecked(boolean checked) {
        flightAdapter.filterBasedOnSystem(checked);
    }

    public void onEconomyChecked(boolean checked) {
        flightAdapter.filterBasedOnEconomy(checked);
    }

    public void onBusinessChecked(boolean isChecked) {
        flightAdapter.filterBasedOnBusinessClass(isChecked);

    }

    public void onFirstClassChecked(boolean isChecked) {
        flightAdapter.filterBasedOnFirstClass(isChecked);
    }

    public void onPremiumClassChecked(boolean isChecked) {
    }

    public void onFilterMorningTimeChecked(boolean isChecked) {
        flightAdapter.filterBasedOnMorningTimeChecked(isChecked);
    }

    public void onFilterAfterNoonTimeChecked(boolean isChecked) {
        flightAdapter.filterBasedOnAfterNoonTimeChecked(isChecked);
    }

    public void onFilterNightTimeChecked(boolean isChecked) {
        flightAdapter.filterBasedOnNightTimeChecked(isChecked);
    }

    /**
     * Contract the host activity must implement; onAttach enforces it.
     */
    public interface OnAvailableFragmentInteractionListener {

        void onDepartAvailableFragmentInteraction();

        void onCloseAvailableFragment();

        /**
         * Receives the distinct airline rows and the min and max first-pricing totals of the last
         * successful search.
         */
        void onFilterCLicked(List<FilterAirlineRow> rows, long min, long max);

        /**
         * Receives the adapter's item count after each filter change.
         */
        void onFilterResultChanged(int size);

        /**
         * Called on every day change, so a filter screen built from old results does not stay
         * open.
         */
        void onRemoveFilterFragment();
    }

    @Override
    public void onFailedResponseClicked() {
        Log.d(TAG, "onFailedResponseClicked ");
        // Hides the error view and repeats the search with the same request and leg.
        viewHolder.setFailedResponseViewVS(View.GONE);
        search();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When shown again, the screen reclaims the shared marker that onCreate set, since another
        // screen may have changed it while this one was hidden.
        if (!hidden) {
            Constants.filter_or_available_fragment = TAG;
        }
    }


    /**
     * This and the remaining lifecycle overrides only log under the "lifeCycle" tag and add no
     * behavior.
     */
    @Override
    public void onStart() {
        super.onStart();

        Log.d("lifeCycle", "onStart");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("lifeCycle", "onResume");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.d("lifeCycle", "onActivityCreated");
    }


    @Override
    public void onPause() {
        super.onPause();

        Log.d("lifeCycle", "onPause");
    }

    @Override
    public void onStop() {
        super.onStop();

        Log.d("lifeCycle", "onStop");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d("lifeCycle", "onDestroyView");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Log.d("lifeCycle", "onDestroy");
    }
}
