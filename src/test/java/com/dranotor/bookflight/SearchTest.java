/*
 * Drives the flight search from the hub form to the results and details screens, against
 * ApiServer, using the main looper shadow to let delayed work run. Several helpers are
 * package-level statics so other test classes can reuse them. startClean resets the static state a
 * search leaves behind, formFor fills origin, destination and date, search presses the button and
 * await waits for the leg on top to answer, and rows and pickRow read and tap the result list.
 * Views are located with find, a depth-first walk over the view tree, often after expand has laid
 * out every row of the lists below a view. The airport list is answered either with a made-up
 * result through choose or by running AirportsActivity itself through fromList.
 */
package com.dranotor.bookflight;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dranotor.bookflight.activities.AirportsActivity;
import com.dranotor.bookflight.activities.DepartFlight.DepartFlightActivity;
import com.dranotor.bookflight.activities.SelectCity;
import com.dranotor.bookflight.calendar.PersianCalendarView;
import com.dranotor.bookflight.controller.FlightController;
import com.dranotor.bookflight.essetials.Constants;
import com.dranotor.bookflight.essetials.PickedFlight;
import com.dranotor.bookflight.essetials.SharedPrefManager;
import com.dranotor.bookflight.essetials.UserData;
import com.dranotor.bookflight.models.bookModel.TransporterPassengersInfo;
import com.dranotor.bookflight.models.domesticcities.DomesticAirport;
import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.function.Consumer;

import activity.MainActivity;
import activity.splash.SplashActivity;
import apiserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private ApiServer server;

    @Before
    public void start() throws Exception {
        server = startClean();
    }

    /** Starts the API replacement and resets what a search leaves behind: search data, picked flights, class type, calendar kind, sticky events. */
    static ApiServer startClean() throws Exception {
        // Static fields outlive a single test in the same JVM. The search data, picked legs, class
        // filter, calendar kind and sticky events are therefore cleared here before each test.
        ApiServer server = ApiServer.start();
        UserData.setsUserData(null);
        FlightController.getOurInstance().setOutBound(null);
        FlightController.getOurInstance().setReturnFlight(null);
        Constants.FILTER_SEARCH_CLASS_TYPE = 0;
        // Tests start in the solar calendar, which pickToday's tag scheme relies on.
        PersianCalendarView.isShamsiCalendar = true;
        EventBus.getDefault().removeAllStickyEvents();
        return server;
    }

    @After
    public void stop() {
        server.stop();
    }

    static void settle() {
        // Runs everything due on the main looper within the next half second, including posted and
        // delayed work that the click triggered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        settle();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Taps the origin or destination row and answers for the airport list with the picked one. */
    private static void choose(MainActivity main, int row, String code, String city) {
        click(main, row);
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        DomesticAirport airport = new DomesticAirport();
        airport.setId(code);
        airport.setCityName(city);
        // Hands back the airport as the DomesticAirport extra with RESULT_OK, as if it were chosen
        // from the list, without starting AirportsActivity.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("DomesticAirport", airport));
    }

    /** Opens the calendar from a date button and taps today's cell (solar grid: tagged yyyyMMdd). */
    static void pickToday(Activity main, int button) {
        click(main, button);
        PersianCalendar today = new PersianCalendar();
        // getPersianMonth counts from zero, hence the +1. Year, month and day are packed into one
        // number in the yyyyMMdd shape that the day cells carry as tags.
        int tag = today.getPersianYear() * 10000 + (today.getPersianMonth() + 1) * 100 + today.getPersianDay();
        // The calendar is expanded first so that today's cell exists as a view even if it lies in
        // a row the screen would not otherwise lay out.
        find(expand(main.findViewById(R.id.calendar_layout)), v -> Integer.valueOf(tag).equals(v.getTag())).performClick();
        settle();
    }

    /** Lays out every row of the lists under the view, as if the screen were tall enough. */
    static View expand(View view) {
        find(view, v -> {
            if (v instanceof RecyclerView) {
                // Measuring exactly 1080 by 20000 pixels is tall enough for every row of the lists
                // used here to be bound and laid out.
                v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
                v.layout(0, 0, 1080, 20000);
            }
            // Returning false keeps find walking, so every RecyclerView under the view is laid
            // out, nested ones included.
            return false;
        });
        return view;
    }

    interface Match {
        boolean test(View view);
    }

    static View find(View view, Match match) {
        // The view itself is checked before its children, so the first match in pre-order wins.
        if (match.test(view)) {
            return view;
        }
        // The ViewGroup check is part of the loop condition, so a leaf view simply ends the loop.
        // Null means nothing below matched.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static MainActivity hub() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static MainActivity formFor(String origin, String destination) {
        MainActivity main = hub();
        // The code also serves as the city name.
        choose(main, R.id.origin_layout, origin, origin);
        choose(main, R.id.destination_layout, destination, destination);
        pickToday(main, R.id.set_date_btn);
        return main;
    }

    /** Searches and waits for the leg shown on top of the results screen to answer. */
    static Activity search(MainActivity main) {
        click(main, R.id.btnSearchFlights);
        // The results screen is the next activity the hub starts.
        return await(TestSupport.next(main));
    }

    static Activity await(Activity results) {
        // Either the footer of a loaded list or the failure layout, whichever is shown, counts as
        // an answer.
        TestSupport.waitFor("the flights", () -> find(results.findViewById(R.id.depart_flight_container), v -> v.isShown()
                && (v.getId() == R.id.depart_flight_activity_footer || v.getId() == R.id.failedLayout)) != null);
        return results;
    }

    /** Departure times of the rows of the leg on top, in list order. */
    static List<String> rows(Activity results) {
        RecyclerView list = (RecyclerView) find(results.findViewById(R.id.depart_flight_container),
                v -> v.getId() == R.id.available_recycler_view && v.isShown());
        List<String> times = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            // A new holder is created and bound for each position instead of reading attached
            // rows, so every item is read whatever has been laid out. View type 0 is used for
            // every row.
            RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
            list.getAdapter().bindViewHolder(holder, i);
            times.add(((TextView) holder.itemView.findViewById(R.id.text_flightTime)).getText().toString());
        }
        return times;
    }

    private static void pickRow(Activity results, String time) {
        RecyclerView list = (RecyclerView) find(results.findViewById(R.id.depart_flight_container),
                v -> v.getId() == R.id.available_recycler_view && v.isShown());
        // Taps the flight row whose time text matches; if no row has that time, find returns null
        // and the click cannot happen.
        find(expand(list), v -> v.getId() == R.id.flight && time.equals(((TextView) v.findViewById(R.id.text_flightTime)).getText().toString())).performClick();
        settle();
    }

    /** Opens the airport list from a row of the form, picks there and hands its answer back. */
    static void fromList(MainActivity main, int row, Consumer<AirportsActivity> pick) {
        click(main, row);
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        // Runs the real airport screen with the intent the hub started, then passes its result
        // code and result intent back to the hub.
        AirportsActivity airports = Robolectric.buildActivity(AirportsActivity.class, request.intent).setup().get();
        pick.accept(airports);
        shadowOf(main).receiveResult(request.intent, shadowOf(airports).getResultCode(), shadowOf(airports).getResultIntent());
    }

    @Test
    public void airportsAreSearchedOrPickedFromTheListAndSwapped() {
        MainActivity main = (MainActivity) TestSupport.next(Robolectric.buildActivity(SplashActivity.class).setup().get());
        fromList(main, R.id.origin_layout, airports -> {
            ((EditText) airports.findViewById(R.id.city_select_search)).setText("mash");
            // Three seconds is longer than the list waits after typing before it filters.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            TestSupport.waitFor("the filtered list", () -> ((RecyclerView) airports.findViewById(R.id.select_countries)).getAdapter().getItemCount() == 1);
            ((RecyclerView) expand(airports.findViewById(R.id.select_countries))).getChildAt(0).performClick();
        });
        // "mash" matches only one airport, which fills the origin with its code and city name.
        assertEquals("MHD", text(main, R.id.origin_code));
        assertEquals("مشهد", text(main, R.id.information_choose_origin));
        // Kish is the first city under the "all cities" header, after the top cities
        fromList(main, R.id.destination_layout, airports -> find(expand(airports.findViewById(R.id.select_countries)),
                v -> v.getId() == R.id.airport_row && "KIH".equals(((TextView) v.findViewById(R.id.airport_code)).getText().toString())).performClick());
        // The swap button exchanges origin and destination both in the shared search data and on
        // the form.
        click(main, R.id.sw);
        assertEquals("KIH", UserData.getInstance().getOrigin().getCode());
        assertEquals(Arrays.asList("کیش", "KIH", "مشهد", "MHD"), Arrays.asList(text(main, R.id.information_choose_origin),
                text(main, R.id.origin_code), text(main, R.id.information_choose_destination), text(main, R.id.distination_code)));
    }

    @Test
    public void aQueryClearedBeforeItRunsLeavesTheWholeList() {
        MainActivity main = (MainActivity) TestSupport.next(Robolectric.buildActivity(SplashActivity.class).setup().get());
        click(main, R.id.origin_layout);
        AirportsActivity airports = Robolectric.buildActivity(AirportsActivity.class,
                shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
        RecyclerView list = airports.findViewById(R.id.select_countries);
        // The full list size before typing, compared after clearing.
        int all = list.getAdapter().getItemCount();
        typeThenClear(airports);
        // The search icon shows its search label again once the query is empty.
        assertEquals("Search", text(airports, R.id.search_icon));
        assertEquals(all, list.getAdapter().getItemCount());

        // The city list of SelectCity must behave the same way.
        SelectCity cities = Robolectric.buildActivity(SelectCity.class).setup().get();
        ListView cityList = cities.findViewById(R.id.cities_list);
        all = cityList.getCount();
        typeThenClear(cities);
        assertEquals("Search", text(cities, R.id.search_icon));
        assertEquals(all, cityList.getCount());
    }

    /** Types a code, then clears the field within the two seconds the list waits for typing to stop. */
    private static void typeThenClear(Activity screen) {
        EditText search = screen.findViewById(R.id.city_select_search);
        // The text is cleared one second into the two-second wait, then three more seconds let any
        // pending filter run.
        search.setText("MHD");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        search.setText("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        settle();
    }

    @Test
    public void datesArePickedInBothCalendars() {
        MainActivity main = hub();
        pickToday(main, R.id.set_date_btn);
        Calendar today = Calendar.getInstance();
        PersianCalendar departure = UserData.getInstance().getDepartureDate();
        // Compared by day of year, since the departure is kept as a PersianCalendar, which is
        // still a Calendar.
        assertEquals(today.get(Calendar.DAY_OF_YEAR), departure.get(Calendar.DAY_OF_YEAR));
        assertTrue(text(main, R.id.set_date_btn).contains(" " + today.get(Calendar.DAY_OF_MONTH) + " "));
        // Picking a day closes the calendar.
        assertEquals(View.GONE, main.findViewById(R.id.calendar_layout).getVisibility());

        ((TabLayout) main.findViewById(R.id.tab_main)).getTabAt(1).select();
        // Tab 1 enables the return date, and btnCalendarType then switches the calendar to the
        // Gregorian grid.
        click(main, R.id.set_return_date);
        click(main, R.id.btnCalendarType);
        String day = String.valueOf(today.get(Calendar.DAY_OF_MONTH));
        View month = expand(main.findViewById(R.id.calendar_layout));
        // The Gregorian grid must show the current month's English name and year.
        assertNotNull(find(month, v -> v instanceof TextView && v.getId() == R.id.monthName
                && ((TextView) v).getText().toString().startsWith(new java.text.SimpleDateFormat("MMMM yyyy", java.util.Locale.ENGLISH).format(today.getTime()))));
        // The Gregorian cell is found by its day number instead of by the yyyyMMdd tag.
        find(month, v -> v.getTag() != null && v.findViewById(R.id.mainDate) != null
                && day.equals(((TextView) v.findViewById(R.id.mainDate)).getText().toString())).performClick();
        settle();
        assertEquals(today.get(Calendar.DAY_OF_YEAR), UserData.getInstance().getReturnDate().get(Calendar.DAY_OF_YEAR));
        assertTrue(text(main, R.id.set_return_date).contains(" " + day + " "));
    }

    @Test
    public void aTappedDayLeavesTheOtherDaysOfASixWeekMonthInTheirCells() {
        MainActivity main = hub();
        click(main, R.id.set_date_btn);
        PersianCalendarView pager = main.findViewById(R.id.calendar_view);
        RecyclerView weeks = null;
        // Some month of the next twelve spreads over six weeks
        for (int page = 0; weeks == null && page < 12; page++) {
            // Pages are set without animation and settled so that each month's week list exists
            // before it is searched.
            pager.setCurrentItem(page, false);
            settle();
            // A week list with six items belongs to a month that spans six weeks.
            weeks = (RecyclerView) find(expand(pager), v -> v.getId() == R.id.weeks && ((RecyclerView) v).getAdapter().getItemCount() == 6);
        }
        List<String> days = shownDays(weeks);
        // Taps the first visible tagged cell; the assertion below requires every other cell to
        // keep its number afterwards.
        find(weeks, v -> v.getTag() != null && v.getVisibility() == View.VISIBLE).performClick();
        settle();
        assertEquals(days, shownDays(expand(weeks)));
    }

    /** The numbers of the day cells that the month grid shows, week by week. */
    private static List<String> shownDays(View weeks) {
        List<Integer> cells = Arrays.asList(R.id.day1, R.id.day2, R.id.day3, R.id.day4, R.id.day5, R.id.day6, R.id.day7);
        List<String> days = new ArrayList<>();
        find(weeks, v -> {
            // Only visible cells are counted, so blanks before the first day and after the last
            // are left out.
            if (cells.contains(v.getId()) && v.getVisibility() == View.VISIBLE) {
                days.add(((TextView) v.findViewById(R.id.mainDate)).getText().toString());
            }
            return false;
        });
        return days;
    }

    @Test
    public void passengerCountsFollowTheirRules() {
        MainActivity main = hub();
        click(main, R.id.passengersLayout);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View adults = dialog.findViewById(R.id.right_num_stepper), children = dialog.findViewById(R.id.mid_num_stepper),
                infants = dialog.findViewById(R.id.left_num_stepper);
        for (int i = 0; i < 10; i++) {
            // Ten taps on adults stop at nine, and the single tap on children then leaves it at
            // zero, as the assertion below expects.
            adults.findViewById(R.id.inc_btn).performClick();
        }
        children.findViewById(R.id.inc_btn).performClick();
        assertEquals(Arrays.asList("9", "0"), Arrays.asList(((TextView) adults.findViewById(R.id.number_picker)).getText().toString(),
                ((TextView) children.findViewById(R.id.number_picker)).getText().toString()));
        for (int i = 0; i < 6; i++) {
            // Six taps take the adults down to three.
            adults.findViewById(R.id.dec_btn).performClick();
        }
        for (int i = 0; i < 8; i++) {
            // Eight interleaved taps each on children and infants stop where the dialog's limits
            // allow. After one more adult tap the expected result is two adults, six children and
            // two infants.
            children.findViewById(R.id.inc_btn).performClick();
            infants.findViewById(R.id.inc_btn).performClick();
        }
        adults.findViewById(R.id.dec_btn).performClick();
        dialog.findViewById(R.id.btnConfirm).performClick();

        UserData data = UserData.getInstance();
        assertEquals(Arrays.asList(2, 6, 2), Arrays.asList(data.getAdult(), data.getChild(), data.getInfant()));
        // The hub shows each count followed directly by its label, with no space.
        assertEquals(Arrays.asList("2Adult", "6Child", "2Infant"), Arrays.asList(text(main, R.id.adult_count),
                text(main, R.id.child_count), text(main, R.id.infant_count)));

        Activity results = search(formFor("THR", "MHD"));
        // With these counts all six flights of the route are listed, in order of departure time.
        assertEquals(Arrays.asList("06:30", "08:15", "11:40", "14:00", "17:30", "21:10"), rows(results));
    }

    @Test
    public void theChosenClassIsSearched() {
        MainActivity main = formFor("THR", "MHD");
        click(main, R.id.btnFlightClass);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.rdb_business).performClick();
        dialog.findViewById(R.id.btnConfirm).performClick();
        // Business is class type 2 in the static filter that the search reads.
        assertEquals(2, Constants.FILTER_SEARCH_CLASS_TYPE);
        assertEquals("Business", text(main, R.id.btnFlightClass));

        Activity results = search(main);
        // Only one flight of the route offers business class.
        assertEquals(Arrays.asList("17:30"), rows(results));
    }

    @Test
    public void theSearchIsValidatedThenListsFlightsFullOnesLast() {
        MainActivity main = hub();
        click(main, R.id.btnSearchFlights);
        // Validation checks origin, then destination, then departure date, and a toast names the
        // first one missing.
        assertEquals("Please choose the origin.", ShadowToast.getTextOfLatestToast());
        choose(main, R.id.origin_layout, "THR", "تهران");
        click(main, R.id.btnSearchFlights);
        assertEquals("Please choose the destination.", ShadowToast.getTextOfLatestToast());
        choose(main, R.id.destination_layout, "MHD", "مشهد");
        click(main, R.id.btnSearchFlights);
        assertEquals("Please choose the departure date.", ShadowToast.getTextOfLatestToast());
        pickToday(main, R.id.set_date_btn);
        ((TabLayout) main.findViewById(R.id.tab_main)).getTabAt(1).select();
        click(main, R.id.btnSearchFlights);
        // A round trip without a return date is refused; switching back to tab 0 below drops that
        // requirement again.
        assertEquals("Please choose the return date.", ShadowToast.getTextOfLatestToast());
        ((TabLayout) main.findViewById(R.id.tab_main)).getTabAt(0).select();

        long before = System.currentTimeMillis();
        Activity results = search(main);
        assertTrue(results instanceof DepartFlightActivity);
        // 11:40 is the flight dropped when only available flights are shown, so the full flight
        // comes last and the others keep their order.
        assertEquals(Arrays.asList("14:00", "21:10", "06:30", "08:15", "17:30", "11:40"), rows(results));
        // The screen records when the list arrived, which can be no earlier than the moment the
        // search began.
        assertTrue(new SharedPrefManager(results).getAvailableTimeStamp() >= before);
    }

    @Test
    public void onlyAvailableFlightsAreShownOrAllSortedByTime() {
        Activity results = search(formFor("THR", "MHD"));
        List<String> items = Arrays.asList(results.getResources().getStringArray(R.array.availableFlightsDialogItems));
        // Positions are looked up by item text, so the test does not depend on the order of the
        // dialog items.
        sortBy(results, items.indexOf("Show only available flights"));
        assertEquals(Arrays.asList("14:00", "21:10", "06:30", "08:15", "17:30"), rows(results));
        sortBy(results, items.indexOf("Sort by departure time"));
        // Sorting by time brings the full flight back, still last.
        assertEquals(Arrays.asList("06:30", "08:15", "14:00", "17:30", "21:10", "11:40"), rows(results));
    }

    static void sortBy(Activity results, int position) {
        click(results, R.id.view_sort);
        ListView items = ShadowDialog.getLatestDialog().findViewById(R.id.custom_list);
        // The item view comes from the dialog's own adapter, so the click carries a real view,
        // position and id.
        items.performItemClick(items.getAdapter().getView(position, null, items), position, position);
        settle();
    }

    @Test
    public void aRoundTripPicksBothLegsThenOpensTheDetails() {
        MainActivity main = formFor("THR", "MHD");
        ((TabLayout) main.findViewById(R.id.tab_main)).getTabAt(1).select();
        pickToday(main, R.id.set_return_date);
        Activity results = search(main);
        // Picking the outbound row makes the same screen load the return leg, which await waits
        // for.
        pickRow(results, "06:30");
        assertEquals(Arrays.asList("19:45", "09:00", "12:30", "20:30"), rows(await(results)));
        pickRow(results, "19:45");

        Intent details = shadowOf(results).getNextStartedActivity();
        assertEquals("com.dranotor.bookflight.activities.FlightDetails.DetailsFlightActivity", details.getComponent().getClassName());
        // The details screen receives the booking through a sticky PickedFlight event.
        List<TransporterPassengersInfo> legs = EventBus.getDefault().getStickyEvent(PickedFlight.class).getRequest().getTransporterPassengersInfoes();
        assertEquals(2, legs.size());
        // Today as yyyyMMdd, the shape of the day part of the flight ids.
        String date = String.format("%tY%<tm%<td", Calendar.getInstance());
        assertEquals("IR451-" + date, legs.get(0).getTransporterInfo().getId());
        assertEquals("EP832-" + date, legs.get(1).getTransporterInfo().getId());
        // The return flight kept by FlightController also carries the class letter.
        assertEquals("EP832-" + date + "-Y", FlightController.getOurInstance().getReturnFlight().getId());
        assertEquals(450000, UserData.getInstance().getWentPricings().get(0).getTotal());
        // The total of the first pricing of each leg: 450,000 out and 423,000 back.
        assertEquals(423000, UserData.getInstance().getBackPricings().get(0).getTotal());
    }

    @Test
    public void aNewSearchStartedWhileOneRunsShowsItsFlightsAndNoError() {
        Activity results = search(formFor("THR", "MHD"));
        // The second tap follows the first without settling, so the next search starts while the
        // earlier one may still be running.
        results.findViewById(R.id.next_day).performClick();
        results.findViewById(R.id.next_day).performClick();
        TestSupport.waitFor("the flights of the last day", () -> results.findViewById(R.id.depart_flight_activity_footer).isShown());
        settle();
        assertEquals(View.GONE, results.findViewById(R.id.failedLayout).getVisibility());
        // Six flights of the last day are shown, with no failure layout.
        assertEquals(6, rows(results).size());
    }

    @Test
    public void theServerAnswersUnknownRoutesAndTheFlightsOfTheAskedDay() {
        Activity results = search(formFor("THR", "ZAH"));
        // A route the server does not know comes back as a failure carrying its message.
        assertEquals("No flights are scheduled from THR to ZAH.", text(results, R.id.txtFailedMessage));

        results = search(formFor("THR", "KIH"));
        Calendar day = Calendar.getInstance();
        for (int next = 0; next < 3; next++) {
            int weekday = day.get(Calendar.DAY_OF_WEEK);
            // THR to KIH flies only on Mondays, Wednesdays and Fridays, with one flight at 08:40;
            // on other days the warning shows instead.
            boolean flies = weekday == Calendar.MONDAY || weekday == Calendar.WEDNESDAY || weekday == Calendar.FRIDAY;
            assertEquals(day.get(Calendar.DAY_OF_YEAR), UserData.getInstance().getDepartureDate().get(Calendar.DAY_OF_YEAR));
            assertEquals(flies ? View.GONE : View.VISIBLE, results.findViewById(R.id.warning).getVisibility());
            assertEquals(View.GONE, results.findViewById(R.id.saatraapProgressBarLayout).getVisibility());
            if (flies) {
                assertEquals(Arrays.asList("08:40"), rows(results));
            }
            // Two days forward, then one back, with the expected date tracked alongside in day.
            click(results, next < 2 ? R.id.next_day : R.id.back_day);
            await(results);
            day.add(Calendar.DATE, next < 2 ? 1 : -1);
        }
        // After the three moves the search sits one day after today.
        assertEquals(day.get(Calendar.DAY_OF_YEAR), UserData.getInstance().getDepartureDate().get(Calendar.DAY_OF_YEAR));
    }
}
