/*
 * Runs the filter methods of the domestic FlightAdapter and the international ForeignFlightAdapter
 * on the same seven proposals, which are rebuilt from FLIGHTS with Gson before each test so every
 * test starts from unfiltered lists. The test class is itself the listener of both adapters, and
 * the counts and empty-view visibilities they report land in two fields that the assertions read.
 * shown() reads what a list displays by binding a holder for each position and taking its
 * departure-time text. Filters stay in force on an adapter until they are unchecked or cleared, so
 * each test's calls build on the ones before them.
 */
package com.dranotor.bookflight;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dranotor.bookflight.essetials.UserData;
import com.dranotor.bookflight.models.FilterModels.FilterAirlineRow;
import com.dranotor.bookflight.models.searchModel.FlightProposal;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import adapters.FlightAdapter;
import adapters.ForeignFlightAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The filter rules of the domestic and the international result lists. */
@RunWith(RobolectricTestRunner.class)
public class FilterRulesTest implements FlightAdapter.FlightChooseListener, ForeignFlightAdapter.FlightChooseListener {

    /**
     * The count passed by the last onFlightProposalFilterChanged call, from whichever adapter
     * filtered last; it stays -1 until one reports.
     */
    private int reported = -1;
    /**
     * The visibility passed by the last onZeroFilteredItems call: View.VISIBLE when a filter
     * leaves no row, and View.GONE once rows return.
     */
    private int emptyView = -1;
    private FlightAdapter domestic;
    private ForeignFlightAdapter foreign;

    /**
     * Airline, departure, stops, adult price, class and charter of each flight; the return leg
     * leaves 2 h later with one stop more.
     */
    private static final Object[][] FLIGHTS = {{"IR", "03:59", 0, 1000000, "Y", false}, {"IR", "04:00", 1, 2000000, "Y", true},
            {"EP", "11:59", 2, 3000000, "C", false}, {"EP", "12:00", 0, 4000000, "Y", true}, {"QB", "12:01", 1, 5000000, "F", false},
            {"QB", "18:00", 2, 6000000, "C", false}, {"IR", "18:01", 0, 7000000, "Y", true}};

    /** The class names the server sends, which the domestic list's class filter compares. */
    private static final Map<Object, String> CLASS_NAMES = new HashMap<>();

    static {
        // ClassTypeName values for the codes Y, C and F; a code missing here, such as W, makes
        // group write the text null.
        CLASS_NAMES.put("Y", "اکونومی");
        CLASS_NAMES.put("C", "بیزنس");
        CLASS_NAMES.put("F", "فرست کلاس");
    }

    /**
     * Builds one flight group in single-quoted JSON, which Gson reads leniently. The departure
     * time goes into the group, into its one FlightDetails entry and into Departure on a fixed
     * day, so every time field an adapter may read agrees.
     */
    private static String group(Object airline, String time, int stops, Object classType) {
        return "{'AirlineCode': '" + airline + "', 'AirlineName': '" + airline + "', 'NumberOfStops': '" + stops + "', 'ClassType': '" + classType + "', 'ClassTypeName': '" + CLASS_NAMES.get(classType) + "',"
                + " 'StatusName': 'free', 'DepartureTime': '" + time + "', 'Departure': '2030-01-01T" + time + ":00', 'Arrival': '2030-01-01T23:00:00',"
                + " 'DurationTotalMinutes': 90, 'FlightDetails': [{'DepartureTime': '" + time + "'}]}";
    }

    private static FlightProposal proposal(Object[] flight) {
        // The return leg's time is the hour plus two, modulo 24, with the minutes kept, so "03:59"
        // becomes "05:59" and "18:01" becomes "20:01".
        String back = String.format("%02d", (Integer.parseInt(((String) flight[1]).substring(0, 2)) + 2) % 24) + ((String) flight[1]).substring(2);
        // Every price field carries the adult price. The return group gets (stops + 1) % 3 stops,
        // so outbound stops of 0, 1 and 2 become 1, 2 and 0 on the way back.
        return new Gson().fromJson("{'System': 'S', 'IsCharter': " + flight[5] + ", 'Total': " + flight[3] + ", 'Pricing': [{'Total': " + flight[3]
                + ", 'TotalPriceInt': " + flight[3] + ", 'VisibleTotal': '" + flight[3] + "'}], 'FlightGroups': [" + group(flight[0], (String) flight[1], (Integer) flight[2], flight[4])
                + ", " + group(flight[0], back, ((Integer) flight[2] + 1) % 3, flight[4]) + "]}", FlightProposal.class);
    }

    @Before
    public void lists() {
        // The shared UserData singleton is marked round trip before either adapter is built; every
        // proposal also carries a return group.
        UserData.getInstance().setRounded(true);
        List<FlightProposal> proposals = new ArrayList<>();
        for (Object[] flight : FLIGHTS) {
            proposals.add(proposal(flight));
        }
        // Both adapters get the same proposals, so each assertion can expect the same flights from
        // both lists.
        domestic = new FlightAdapter(RuntimeEnvironment.getApplication(), proposals, new ArrayList<>());
        domestic.setListener(this);
        foreign = new ForeignFlightAdapter(RuntimeEnvironment.getApplication(), proposals);
        foreign.setListener(this);
    }

    /** The departure times of the rows each list shows, domestic then international. */
    private static List<List<String>> shown(RecyclerView.Adapter<?>... adapters) {
        List<List<String>> lists = new ArrayList<>();
        for (RecyclerView.Adapter adapter : adapters) {
            List<String> times = new ArrayList<>();
            for (int i = 0; i < adapter.getItemCount(); i++) {
                // Each position is bound into a fresh holder on a throwaway parent, so the text is
                // what binding writes for the filtered list at that index. The two adapters put
                // the departure time in differently named views.
                RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), adapter.getItemViewType(i));
                adapter.bindViewHolder(holder, i);
                TextView time = holder.itemView.findViewById(adapter instanceof FlightAdapter ? R.id.text_flightTime : R.id.txtDepartureTime);
                times.add(time.getText().toString());
            }
            lists.add(times);
        }
        return lists;
    }

    private List<List<String>> both(List<String> times) {
        return Arrays.asList(times, times);
    }

    @Test
    public void timeBandsIncludeTheirBoundsOnBothLists() {
        // A band is checked with true and dropped with false. Both bounds belong to the band, so
        // 04:00 and 12:00 count as morning and 03:59 does not.
        domestic.filterBasedOnMorningTimeChecked(true);
        foreign.filterBasedOnMorningTimeChecked(true, false);
        assertEquals(both(Arrays.asList("04:00", "11:59", "12:00")), shown(domestic, foreign));
        // Checked bands add up, so each band is unchecked before the next one is tested alone.
        domestic.filterBasedOnMorningTimeChecked(false);
        foreign.filterBasedOnMorningTimeChecked(false, false);
        domestic.filterBasedOnAfterNoonTimeChecked(true);
        foreign.filterBasedOnAfterNoonTimeChecked(true, false);
        assertEquals(both(Arrays.asList("12:00", "12:01", "18:00")), shown(domestic, foreign));
        domestic.filterBasedOnAfterNoonTimeChecked(false);
        foreign.filterBasedOnAfterNoonTimeChecked(false, false);
        domestic.filterBasedOnNightTimeChecked(true);
        foreign.filterBasedOnNightTimeChecked(true, false);
        // Night runs from 18:00 onward through 04:00, so the boundary times 04:00 and 18:00 each
        // fall into two bands.
        assertEquals(both(Arrays.asList("03:59", "04:00", "18:00", "18:01")), shown(domestic, foreign));
        // the return leg's own departure (2 h later) decides the return band
        foreign.filterBasedOnNightTimeChecked(false, false);
        // With true, the band is matched against the return leg. The first two flights return at
        // 05:59 and 06:00, so only those two pass the 04:00 to 12:00 band.
        foreign.filterBasedOnMorningTimeChecked(true, true);
        assertEquals(Arrays.asList("03:59", "04:00"), shown(foreign).get(0));
        // reported holds the count from the international list, because it filtered last.
        assertEquals(2, reported);
    }

    @Test
    public void airlineSetsAndPriceRangesNarrowTogetherThenClear() {
        FilterAirlineRow ir = new FilterAirlineRow(), qb = new FilterAirlineRow();
        ir.setAirlineName("IR");
        ir.setAirlineCode("IR");
        qb.setAirlineName("QB");
        qb.setAirlineCode("QB");
        for (FilterAirlineRow row : new FilterAirlineRow[]{ir, qb}) {
            domestic.filterBasedOnAirlines(row, true);
            foreign.filterBasedOnAirlines(row, true);
        }
        // Airlines add up in the order they were checked: both lists show the IR flights first and
        // then QB, rather than following the source order.
        assertEquals(both(Arrays.asList("03:59", "04:00", "18:01", "12:01", "18:00")), shown(domestic, foreign));
        // Price limits are inclusive and combine with the airlines: of the IR and QB flights,
        // those at 2,000,000, 5,000,000 and 6,000,000 remain.
        domestic.filterBasedOnPrice(2000000, 6000000);
        foreign.filterBasedOnPrice(2000000, 6000000);
        assertEquals(both(Arrays.asList("04:00", "12:01", "18:00")), shown(domestic, foreign));
        // Unchecking one airline keeps the price range in force, which leaves the two QB flights
        // inside it.
        domestic.filterBasedOnAirlines(ir, false);
        foreign.filterBasedOnAirlines(ir, false);
        assertEquals(both(Arrays.asList("12:01", "18:00")), shown(domestic, foreign));
        assertEquals(2, reported);

        // clearing forgets every choice: a new one starts from all flights
        domestic.clearFilters();
        foreign.clearFilters();
        assertEquals(7, reported);
        domestic.filterBasedOnMorningTimeChecked(true);
        foreign.filterBasedOnMorningTimeChecked(true, false);
        assertEquals(both(Arrays.asList("04:00", "11:59", "12:00")), shown(domestic, foreign));
    }

    @Test
    public void classesAndCharterOrSystemNarrowTheListsThenClear() {
        // Economy keeps class Y (flights 0, 1, 3 and 6); charter then keeps the charters among
        // them, 1, 3 and 6.
        domestic.filterBasedOnEconomy(true);
        foreign.filterBasedOnEconomy(true);
        assertEquals(both(Arrays.asList("03:59", "04:00", "12:00", "18:01")), shown(domestic, foreign));
        domestic.filterBasedOnCharter(true);
        foreign.filterBasedOnCharter(true);
        assertEquals(both(Arrays.asList("04:00", "12:00", "18:01")), shown(domestic, foreign));
        assertEquals(3, reported);

        domestic.clearFilters();
        foreign.clearFilters();
        // System keeps the four non-charter flights. Within them, first class leaves only the F
        // flight and business leaves the two C flights.
        domestic.filterBasedOnSystem(true);
        foreign.filterBasedOnSystem(true);
        assertEquals(both(Arrays.asList("03:59", "11:59", "12:01", "18:00")), shown(domestic, foreign));
        domestic.filterBasedOnFirstClass(true);
        foreign.filterBasedOnFirstClass(true);
        assertEquals(both(Collections.singletonList("12:01")), shown(domestic, foreign));
        domestic.filterBasedOnFirstClass(false);
        foreign.filterBasedOnFirstClass(false);
        domestic.filterBasedOnBusinessClass(true);
        foreign.filterBasedOnBusinessClass(true);
        assertEquals(both(Arrays.asList("11:59", "18:00")), shown(domestic, foreign));
    }

    @Test
    public void stopsAreCountedPerLeg() {
        // The second argument picks the leg; false filters on the outbound stops, and flights 0, 3
        // and 6 have none.
        foreign.onNoneStoppedChecked(true, false);
        assertEquals(Arrays.asList("03:59", "12:00", "18:01"), shown(foreign).get(0));
        // A second stop count is appended after the rows already shown instead of being merged
        // into the source order.
        foreign.onTwoStoppedChecked(true, false);
        assertEquals(Arrays.asList("03:59", "12:00", "18:01", "11:59", "18:00"), shown(foreign).get(0));
        foreign.onNoneStoppedChecked(false, false);
        foreign.onTwoStoppedChecked(false, false);
        // A return leg has one stop when its outbound has none, since (0 + 1) % 3 = 1, so the same
        // three flights remain.
        foreign.onOneStoppedChecked(true, true);
        assertEquals(Arrays.asList("03:59", "12:00", "18:01"), shown(foreign).get(0));
        // Adding outbound two stops to return one stop leaves nothing, because the two-stop
        // flights have 0 return stops: a flight must pass the filters of both legs.
        foreign.onTwoStoppedChecked(true, false);
        assertEquals(0, reported);
    }

    @Test
    public void twoClassesBandsOrStopCountsAddUpWithinTheOtherFilters() {
        // Two classes add up, but the lists order them differently. The domestic list appends each
        // class in the order checked (F before Y), while the international one keeps the source
        // order.
        domestic.filterBasedOnFirstClass(true);
        domestic.filterBasedOnEconomy(true);
        foreign.filterBasedOnFirstClass(true);
        foreign.filterBasedOnEconomy(true);
        assertEquals(Arrays.asList(Arrays.asList("12:01", "03:59", "04:00", "12:00", "18:01"), Arrays.asList("03:59", "04:00", "12:00", "12:01", "18:01")),
                shown(domestic, foreign));
        // Dropping first class removes only its flight, and the business flights are then appended
        // after the economy ones.
        domestic.filterBasedOnFirstClass(false);
        domestic.filterBasedOnBusinessClass(true);
        assertEquals(Arrays.asList("03:59", "04:00", "12:00", "18:01", "11:59", "18:00"), shown(domestic).get(0));

        domestic.clearFilters();
        foreign.clearFilters();
        // Morning and afternoon add up; 12:00 lies in both bands yet appears only once.
        domestic.filterBasedOnMorningTimeChecked(true);
        domestic.filterBasedOnAfterNoonTimeChecked(true);
        foreign.filterBasedOnMorningTimeChecked(true, false);
        foreign.filterBasedOnAfterNoonTimeChecked(true, false);
        assertEquals(both(Arrays.asList("04:00", "11:59", "12:00", "12:01", "18:00")), shown(domestic, foreign));
        FilterAirlineRow ir = new FilterAirlineRow();
        ir.setAirlineName("IR");
        ir.setAirlineCode("IR");
        // The airline narrows the result within the bands: of the IR flights at 03:59, 04:00 and
        // 18:01, only 04:00 falls in morning or afternoon.
        domestic.filterBasedOnAirlines(ir, true);
        foreign.filterBasedOnAirlines(ir, true);
        assertEquals(both(Collections.singletonList("04:00")), shown(domestic, foreign));
        foreign.filterBasedOnMorningTimeChecked(false, false);
        foreign.filterBasedOnAfterNoonTimeChecked(false, false);
        // Outbound stop counts of 0 and 2, together with IR, keep 03:59 and 18:01; the 04:00
        // flight has one stop.
        foreign.onNoneStoppedChecked(true, false);
        foreign.onTwoStoppedChecked(true, false);
        assertEquals(Arrays.asList("03:59", "18:01"), shown(foreign).get(0));
    }

    @Test
    public void aFilterLeavingNoFlightRedrawsTheListAndClearingItShowsTheListAgain() {
        // Both adapters share this observer, so the count sums the onChanged() calls from both
        // lists. The other notify methods of RecyclerView.Adapter do not reach onChanged().
        int[] redraws = new int[1];
        RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                redraws[0]++;
            }
        };
        domestic.registerAdapterDataObserver(observer);
        foreign.registerAdapterDataObserver(observer);
        // no first-class flight is a charter
        domestic.filterBasedOnFirstClass(true);
        domestic.filterBasedOnCharter(true);
        // First class leaves only the non-charter 12:01 flight, so adding charter empties the list
        // and the listener is told to show its empty view.
        assertEquals(Arrays.asList(0, View.VISIBLE), Arrays.asList(domestic.getItemCount(), emptyView));
        domestic.clearFilters();
        assertEquals(View.GONE, emptyView);
        foreign.filterBasedOnFirstClass(true);
        foreign.filterBasedOnCharter(true);
        assertEquals(Arrays.asList(0, View.VISIBLE), Arrays.asList(foreign.getItemCount(), emptyView));
        foreign.clearFilters();
        // Four onChanged() calls come from the six filter and clear calls made on the two lists.
        assertEquals(Arrays.asList(4, View.GONE), Arrays.asList(redraws[0], emptyView));
    }

    @Test
    public void rowsLabelCharterAndPremiumFlightsAndARecycledRowStartsAfresh() {
        RecyclerView.Adapter[] adapters = {domestic, foreign};
        int[] labels = {R.id.text_system_charter, R.id.txtSystemCharter};
        for (int i = 0; i < 2; i++) {
            // Position 1 is the charter 04:00 flight, and each adapter writes its label into its
            // own view.
            RecyclerView.ViewHolder holder = adapters[i].createViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), adapters[i].getItemViewType(1));
            adapters[i].bindViewHolder(holder, 1);
            assertEquals("Charter", ((TextView) holder.itemView.findViewById(labels[i])).getText().toString());
        }

        // W is premium economy
        ForeignFlightAdapter premium = new ForeignFlightAdapter(RuntimeEnvironment.getApplication(),
                Collections.singletonList(proposal(new Object[]{"IR", "09:00", 0, 1000000, "W", false})));
        premium.setListener(this);
        ForeignFlightAdapter.HolderView premiumRow = premium.createViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), premium.getItemViewType(0));
        premium.bindViewHolder(premiumRow, 0);
        assertEquals("Premium", ((TextView) premiumRow.itemView.findViewById(R.id.txtClassType)).getText().toString());
        // The economy filter does not count W as economy, so the premium flight is dropped.
        premium.filterBasedOnEconomy(true);
        assertEquals(0, premium.getItemCount());

        // a full flight's row bound again to a flight that has neither a status nor a class name
        FlightProposal full = proposal(FLIGHTS[0]), bare = proposal(FLIGHTS[2]);
        // FLIGHTS[0] is marked full, and FLIGHTS[2] loses both its status and its class name.
        full.getFlightGroups().get(0).setStatusName("Full");
        bare.getFlightGroups().get(0).setStatusName(null);
        bare.getFlightGroups().get(0).setClassTypeName(null);
        FlightAdapter plain = new FlightAdapter(RuntimeEnvironment.getApplication(), Arrays.asList(full, bare), new ArrayList<>());
        plain.setListener(this);
        FlightAdapter.HolderView row = plain.createViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        // A full flight's row is disabled. Rebinding the same holder to the other flight enables
        // it again, and with no class name the row shows Economy.
        plain.bindViewHolder(row, 0);
        assertFalse(row.itemView.findViewById(R.id.flight).isEnabled());
        plain.bindViewHolder(row, 1);
        assertTrue(row.itemView.findViewById(R.id.flight).isEnabled());
        assertEquals("Economy", ((TextView) row.itemView.findViewById(R.id.text_class_type)).getText().toString());
    }

    @Override
    public void onFlightProposalFilterChanged(int count) {
        // Only the last count is kept; the tests read it right after the calls they check.
        reported = count;
    }

    @Override
    public void onFlightPicked(FlightProposal proposal) {
    }

    @Override
    public void onZeroFilteredItems(int visibility) {
        emptyView = visibility;
    }
}
