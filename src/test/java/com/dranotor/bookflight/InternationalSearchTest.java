/*
 * Runs searches through the real screens. The splash leads to MainActivity, form() fills the
 * international tab with airports picked from the list and today's dates, and the SearchTest
 * helpers submit it to the ApiServer that startClean returns. Results are read by binding holders
 * of the shown list, so sorting and filtering are checked against what the rows actually display.
 * Filters are set through the FilterFragment checkboxes and the price slider. Picking a round trip
 * is checked through what it leaves behind: the sticky PickedFlight request, the FlightController
 * legs and the UserData pricings. A final test runs a domestic search through the same filter
 * screen.
 */
package com.dranotor.bookflight;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dranotor.bookflight.activities.DepartFlight.fragments.AvailableForeignFragment;
import com.dranotor.bookflight.activities.DepartFlight.fragments.FilterFragment;
import com.dranotor.bookflight.controller.FlightController;
import com.dranotor.bookflight.essetials.Constants;
import com.dranotor.bookflight.essetials.PickedFlight;
import com.dranotor.bookflight.essetials.UserData;
import com.dranotor.bookflight.models.bookModel.BookRequest;
import com.dranotor.bookflight.models.searchModel.FlightProposal;
import com.jaygoo.widget.RangeSeekBar;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import activity.MainActivity;
import activity.splash.SplashActivity;
import apiserver.ApiServer;

import static com.dranotor.bookflight.SearchTest.click;
import static com.dranotor.bookflight.SearchTest.expand;
import static com.dranotor.bookflight.SearchTest.find;
import static com.dranotor.bookflight.SearchTest.settle;
import static com.dranotor.bookflight.SearchTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InternationalSearchTest {

    private ApiServer server;

    @Before
    public void start() throws Exception {
        // SearchTest.startClean returns the server the searches go to, and it is stopped after
        // each test.
        server = SearchTest.startClean();
    }

    @After
    public void stop() {
        server.stop();
    }

    private static Activity search(boolean roundTrip) {
        return SearchTest.search(form(roundTrip));
    }

    /** Splash (it stores the airports), international tab, Tehran to Istanbul from the list, today (both ways). */
    private static MainActivity form(boolean roundTrip) {
        // TestSupport.next returns the activity the splash started, which here is MainActivity.
        MainActivity main = (MainActivity) TestSupport.next(Robolectric.buildActivity(SplashActivity.class).setup().get());
        ((TabLayout) main.findViewById(R.id.tab_flight_type)).getTabAt(1).select();
        // Tab 1 of tab_flight_type is the international form, and both airports are picked from
        // the list by their codes.
        pick(main, R.id.origin_layout, "IKA");
        pick(main, R.id.destination_layout, "IST");
        SearchTest.pickToday(main, R.id.set_date_btn);
        // Tab 1 of tab_main switches to round trip, which then needs a return date.
        if (roundTrip) {
            ((TabLayout) main.findViewById(R.id.tab_main)).getTabAt(1).select();
            SearchTest.pickToday(main, R.id.set_return_date);
        }
        return main;
    }

    private static void pick(MainActivity main, int row, String code) {
        // The airport list opens from the row. Its countries list is expanded so that the row with
        // the given code can be found and clicked.
        SearchTest.fromList(main, row, airports -> find(expand(airports.findViewById(R.id.select_countries)),
                v -> v.getId() == R.id.airport_row && code.equals(label(v, R.id.airport_code))).performClick());
    }

    private static RecyclerView list(Activity results) {
        // isShown picks the results list that is currently on screen.
        return (RecyclerView) find(results.findViewById(R.id.depart_flight_container), v -> v.getId() == R.id.available_recycler_view && v.isShown());
    }

    /** The rows shown, as "departure/return departure". */
    private static List<String> rows(Activity results) {
        // Each row is read by binding it, which also works for positions off screen.
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list(results).getAdapter().getItemCount(); i++) {
            View row = bound(results, i);
            rows.add(label(row, R.id.txtDepartureTime) + "/" + label(row, R.id.txtDepartureTimeBack));
        }
        return rows;
    }

    private static View bound(Activity results, int position) {
        RecyclerView list = list(results);
        // A fresh holder is bound with the list as parent, so the view reflects the adapter's
        // current sort and filter.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
        list.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static void tick(Activity results, int list, String label) {
        // The checkbox is found by its text in the expanded list, and the pending work is settled
        // before the caller reads the screen.
        find(expand(results.findViewById(list)), v -> v instanceof CheckBox && label.equals(((CheckBox) v).getText().toString())).performClick();
        settle();
    }

    @Test
    public void aOneWaySearchListsOneLegPerFlight() {
        Activity results = search(false);
        // A one-way row has no return views, so findViewById returns null for
        // txtDepartureTimeBack.
        View row = bound(results, 0);
        assertEquals(Arrays.asList("14:10", "IST", "Non-stop", null), Arrays.asList(label(row, R.id.txtDepartureTime),
                label(row, R.id.txtDestinationCode), label(row, R.id.txtNumberOfStops), row.findViewById(R.id.txtDepartureTimeBack)));
        // Six flights answer the one-way search.
        assertEquals(6, list(results).getAdapter().getItemCount());
    }

    @Test
    public void aClassWithoutFlightsIsToldWithoutTheLoadingLayout() {
        MainActivity main = form(false);
        // In the class dialog, first class is chosen and confirmed before searching.
        click(main, R.id.btnFlightClass);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.rdb_first_class).performClick();
        dialog.findViewById(R.id.btnConfirm).performClick();
        Activity results = SearchTest.search(main);
        // No first-class flight exists, so the warning shows and the loading layout is gone.
        assertEquals(Arrays.asList(true, false), Arrays.asList(results.findViewById(R.id.warning).isShown(),
                results.findViewById(R.id.saatraapProgressBarLayout).isShown()));
    }

    @Test
    public void aRoundTripIsSearchedWithBothLegsSortedAndPicked() {
        Activity results = search(true);
        // shortest outbound first; a proposal holds both legs of one airline and class
        assertEquals(Arrays.asList("14:10/17:05", "07:35/19:30", "07:35/19:30", "21:30/08:00", "02:20/10:15", "04:05/13:40"), rows(results));
        // Row 4 is the 02:20 flight; the test reads the stops, duration and airport code of each
        // leg, plus the price.
        View qatar = bound(results, 4);
        assertEquals(Arrays.asList("قطر ایرویز", "1 Stops", "09h : 40m", "IST", "1 Stops", "08h : 55m", "THR", "1,310,000 تومان"), Arrays.asList(
                label(qatar, R.id.airline_name), label(qatar, R.id.txtNumberOfStops), label(qatar, R.id.txtFlightDuration),
                label(qatar, R.id.txtDestinationCode), label(qatar, R.id.txtNumberOfStopsBack), label(qatar, R.id.txtFlightDurationBack),
                label(qatar, R.id.txtDestinationCodeBack), label(qatar, R.id.txtFlightPrice)));

        // Sort entries are found by their label in the dialog's string array, so their index
        // follows the array's order.
        List<String> items = Arrays.asList(results.getResources().getStringArray(R.array.availableForeignFlightsDialogItems));
        SearchTest.sortBy(results, items.indexOf("Sort by price"));
        assertEquals(Arrays.asList("21:30/08:00", "04:05/13:40", "02:20/10:15", "14:10/17:05", "07:35/19:30", "07:35/19:30"), rows(results));
        SearchTest.sortBy(results, items.indexOf("Sort by departure time"));
        // Sorting by departure orders the rows by outbound time.
        assertEquals(Arrays.asList("02:20/10:15", "04:05/13:40", "07:35/19:30", "07:35/19:30", "14:10/17:05", "21:30/08:00"), rows(results));

        // The row is found in the expanded list by its departure time, then clicked.
        find(expand(list(results)), v -> v.getId() == R.id.flight && "02:20".equals(label(v, R.id.txtDepartureTime))).performClick();
        assertEquals("com.dranotor.bookflight.activities.FlightDetails.DetailsFlightActivity",
                shadowOf(results).getNextStartedActivity().getComponent().getClassName());
        BookRequest request = EventBus.getDefault().getStickyEvent(PickedFlight.class).getRequest();
        // Today as yyyyMMdd, where %< reuses the same Calendar for month and day.
        String date = String.format("%tY%<tm%<td", Calendar.getInstance());
        assertEquals(Integer.valueOf(2), request.getReservationType());
        // The booking id joins the outbound flight numbers, the date and class Y, then an
        // underscore and the same fields for the return flights.
        assertEquals("QR491-QR239-" + date + "-Y_QR240-QR490-" + date + "-Y", request.getTransporterPassengersInfoes().get(0).getTransporterInfo().getId());
        FlightProposal outbound = FlightController.getOurInstance().getOutBound(), back = FlightController.getOurInstance().getReturnFlight();
        // The picked proposal is split: the outbound keeps both groups, and the return holds only
        // its own group, which starts at IST.
        assertEquals(Arrays.asList(2, 1, "IST"), Arrays.asList(outbound.getFlightGroups().size(), back.getFlightGroups().size(),
                back.getFlightGroups().get(0).getOrigin()));
        // UserData also receives the return leg's pricings.
        assertEquals(13100000, UserData.getInstance().getBackPricings().get(0).getTotal());
    }

    private static String label(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Drags the right thumb of the price slider to the given price. */
    private static void dragMaxPriceTo(RangeSeekBar slider, long price) {
        // The track is taken to start 12 dp inside the left padding and to end 12 dp inside the
        // right padding.
        float start = slider.getPaddingLeft() + 12 * slider.getResources().getDisplayMetrics().density;
        float width = slider.getWidth() - slider.getPaddingRight() - start - 12 * slider.getResources().getDisplayMetrics().density;
        // The price maps linearly onto the track between 50,000 and 20,000,000. For example,
        // 12,500,000 lands at (12,500,000 − 50,000) / 19,950,000 ≈ 0.624 of the width.
        float x = start + width * (price - 50000) / (20000000 - 50000);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // Down lands at the right end of the track, then move and up land at x, all with one
            // timestamp and a y of 10.
            slider.dispatchTouchEvent(MotionEvent.obtain(now, now, action, action == MotionEvent.ACTION_DOWN ? start + width : x, 10, 0));
        }
        settle();
    }

    @Test
    public void theResultsAreFilteredByAirlineStopsAndPriceThenCleared() {
        Activity results = search(true);
        click(results, R.id.view_filter);
        // Constants.filter_or_available_fragment holds the tag of the fragment in front.
        assertEquals(FilterFragment.TAG, Constants.filter_or_available_fragment);
        // A round trip also shows the stop counts of the return leg.
        assertTrue(results.findViewById(R.id.flight_stopped_twoway_layout).isShown());
        // Airlines add up: QR and EK together give two flights, and the button shows the count
        // before the filter is applied.
        tick(results, R.id.airLineNamesRecyclerView, "QR");
        tick(results, R.id.airLineNamesRecyclerView, "EK");
        assertEquals("Show 2 flights", text(results, R.id.btnFilter));
        // Outbound one stop narrows the two flights to one. Unchecking it and ticking return two
        // stops instead leaves the 04:05 flight.
        tick(results, R.id.flight_stopped_oneway_recyclerview, "1 stop");
        assertEquals("Show 1 flights", text(results, R.id.btnFilter));
        tick(results, R.id.flight_stopped_oneway_recyclerview, "1 stop");
        tick(results, R.id.flight_stopped_twoway_recyclerview, "2 stops");
        // btnFilter applies the choice and brings back the results fragment.
        click(results, R.id.btnFilter);
        assertEquals(AvailableForeignFragment.TAG, Constants.filter_or_available_fragment);
        assertEquals(Arrays.asList("04:05/13:40"), rows(results));

        click(results, R.id.view_filter);
        // Dropping the stop filter keeps the airlines. The max price set by the drag is then read
        // back from its label with the commas removed.
        tick(results, R.id.flight_stopped_twoway_recyclerview, "2 stops");
        dragMaxPriceTo((RangeSeekBar) results.findViewById(R.id.price_slider), 12500000);
        long max = Long.parseLong(text(results, R.id.filter_max_price).replace(",", ""));
        // A drag is not exact, so the label is only checked to lie within a range, and the count
        // stays at one.
        assertTrue(max > 11900000 && max < 13100000);
        assertEquals("Show 1 flights", text(results, R.id.btnFilter));
        // Back closes the filter screen, and the list still shows the one flight.
        results.onBackPressed();
        settle();
        assertEquals(Arrays.asList("04:05/13:40"), rows(results));

        click(results, R.id.view_filter);
        // Clearing unticks the airlines, resets the max price to 20,000,000 and counts all six
        // flights again.
        click(results, R.id.filterCleartext);
        assertEquals(Arrays.asList("Show 6 flights", "20,000,000", "false"), Arrays.asList(text(results, R.id.btnFilter),
                text(results, R.id.filter_max_price), "" + ((CheckBox) find(expand(results.findViewById(R.id.airLineNamesRecyclerView)),
                        v -> v instanceof CheckBox && "QR".equals(((CheckBox) v).getText().toString()))).isChecked()));
        // Leaving by the toolbar button after ticking TK leaves only that airline's two rows.
        tick(results, R.id.airLineNamesRecyclerView, "TK");
        ((FragmentActivity) results).getSupportFragmentManager().findFragmentByTag(FilterFragment.TAG).getView()
                .findViewById(R.id.toolbar_navigation_btn).performClick();
        settle();
        assertEquals(Arrays.asList("07:35/19:30", "07:35/19:30"), rows(results));
    }

    @Test
    public void theDomesticResultsAreFilteredThroughTheSameScreen() {
        Activity results = SearchTest.search(SearchTest.formFor("THR", "MHD"));
        click(results, R.id.view_filter);
        // Domestic results use the same filter screen, without the international stop lists.
        assertTrue(!results.findViewById(R.id.flight_stopped_oneway_layout).isShown());
        // The afternoon entry shows its bounds in its label.
        tick(results, R.id.flight_time_recyclerview, "Afternoon (12:00 to 18:00)");
        assertEquals("Show 2 flights", text(results, R.id.btnFilter));
        results.onBackPressed();
        settle();
        assertEquals(Arrays.asList("14:00", "17:30"), SearchTest.rows(results));
        // the sort entries keep the filter (the first one hides the full flights, then shows them
        // again); clearing the filter lists every flight again
        SearchTest.sortBy(results, 0);
        SearchTest.sortBy(results, 0);
        SearchTest.sortBy(results, 1);
        assertEquals(Arrays.asList("14:00", "17:30"), SearchTest.rows(results));
        click(results, R.id.view_filter);
        click(results, R.id.filterCleartext);
        results.onBackPressed();
        settle();
        // After clearing, all six domestic flights return.
        assertEquals(Arrays.asList("14:00", "21:10", "06:30", "08:15", "17:30", "11:40"), SearchTest.rows(results));
    }
}
