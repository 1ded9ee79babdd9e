/*
 * Drives DetailsFlightActivity under Robolectric against an ApiServer that is started and stopped
 * around each test. Before building the screen, open() sets up the shared state a flight pick
 * leaves behind. That state is the UserData and FlightController singletons, a sticky PickedFlight
 * on EventBus, and the reservation type and token in SharedPrefManager, and all of it must be in
 * place before setup(). Pages are found by their pager fragment tags and read through
 * visibleTexts. The tests cover the legs and prices of domestic and international trips, the
 * domestic rules activity, the international rules overlay fed by the server, recreation, and
 * buying with and without a token.
 */
package com.dranotor.bookflight;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.dranotor.bookflight.activities.FlightDetails.DetailsFlightActivity;
import com.dranotor.bookflight.activities.FlightDetails.Fragments.ParentTicketRulesFragment;
import com.dranotor.bookflight.activities.LogIn;
import com.dranotor.bookflight.activities.ticketrules.DomesticTicketRulesActivity;
import com.dranotor.bookflight.controller.FlightController;
import com.dranotor.bookflight.essetials.PickedFlight;
import com.dranotor.bookflight.essetials.SharedPrefManager;
import com.dranotor.bookflight.essetials.UserData;
import com.dranotor.bookflight.models.City;
import com.dranotor.bookflight.models.bookModel.BookRequest;
import com.dranotor.bookflight.models.searchModel.FlightProposal;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.List;

import apiserver.ApiServer;

import static com.dranotor.bookflight.TestSupport.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The details of a picked flight, its rules, and buy. */
@RunWith(RobolectricTestRunner.class)
public class FlightDetailsTest {

    /**
     * A local server started before and stopped after every test; offerFare registers the fares
     * whose rules the screens then fetch from it.
     */
    private ApiServer server;
    /** The details screen that open launched last. */
    private ActivityController<DetailsFlightActivity> details;

    @Before
    public void startServer() throws Exception {
        server = ApiServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * One flight detail in JSON, with both Id and FlightNumber set to the number.
     */
    private static String flight(String number, String aircraft, String departure, String arrival) {
        return "{\"Id\":\"" + number + "\",\"FlightNumber\":\"" + number + "\",\"Aircraft\":\"" + aircraft
                + "\",\"DepartureDateTime\":\"" + departure + "\",\"ArrivalDateTime\":\"" + arrival + "\"}";
    }

    /**
     * A flight group whose class type is always Y, with its class name. fareClass goes to Class,
     * and the flights are joined in the order given.
     */
    private static String group(String airline, String name, String fareClass, String... flights) {
        return "{\"AirlineCode\":\"" + airline + "\",\"AirlineName\":\"" + name + "\",\"Class\":\"" + fareClass
                + "\",\"ClassType\":\"Y\",\"ClassTypeName\":\"اکونومی\",\"FlightDetails\":[" + String.join(",", flights) + "]}";
    }

    /** A proposal as the search answers it, with prices for adult, child and infant. */
    private static FlightProposal proposal(String id, String refundPolicy2, String... groups) {
        // The prices are fixed: adult, child and infant totals of 1,250,000, 950,000 and 125,000,
        // with the VisibleTotal texts the details page shows. refundPolicy2 is pasted in unquoted,
        // so it must already be JSON, such as the literal null or what offerFare returns.
        return new Gson().fromJson("{\"Id\":\"" + id + "\",\"IsCharter\":false,\"Total\":1250000,\"Pricing\":["
                + "{\"Total\":1250000,\"VisibleTotal\":\"125,000\"},{\"Total\":950000,\"VisibleTotal\":\"95,000\"},"
                + "{\"Total\":125000,\"VisibleTotal\":\"12,500\"}],\"RefundPolicy2\":" + refundPolicy2
                + ",\"FlightGroups\":[" + String.join(",", groups) + "]}", FlightProposal.class);
    }

    /** Leaves the state AvailableFragment.onFlightPicked leaves, then opens the details as its host does. */
    private Activity open(int reservationType, String token, FlightProposal outBound, FlightProposal back) {
        UserData user = UserData.getInstance();
        // Reservation type 1 makes a domestic trip to MHD, and any other type an international one
        // to IST; the origin is THR in both cases.
        user.setOrigin(new City("تهران", "THR", reservationType));
        user.setDestination(new City(reservationType == 1 ? "مشهد" : "استانبول", reservationType == 1 ? "MHD" : "IST", reservationType));
        // A null return leg makes the search one way.
        user.setRounded(back != null);
        // One passenger of each kind, so the page shows all three prices.
        user.setAdult(1).setChild(1).setInfant(1);
        user.setWentPricings(outBound.getPricing());
        FlightController.getOurInstance().setOutBound(outBound);
        FlightController.getOurInstance().setReturnFlight(back);
        PickedFlight picked = new PickedFlight();
        picked.setRequest(new BookRequest());
        // Posted sticky, so the details screen can still receive the pick when it subscribes after
        // creation.
        EventBus.getDefault().postSticky(picked);
        SharedPrefManager prefs = new SharedPrefManager(RuntimeEnvironment.getApplication());
        // The reservation type and token are stored in preferences as well; the buy test shows an
        // empty token leading to login.
        prefs.setReservationType(reservationType);
        prefs.setToken(token);
        // setup() takes the activity through create, start and resume. The controller is kept so
        // that a test can recreate the screen.
        details = Robolectric.buildActivity(DetailsFlightActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DetailsFlightActivity.class)).setup();
        return details.get();
    }

    private Activity openDomesticRoundTrip(String token) {
        // Both legs get a fare on the server, and what offerFare returns becomes each proposal's
        // RefundPolicy2.
        return open(1, token,
                proposal("D-1", server.offerFare("D-1", "IR", "Y"),
                        group("IR", "ایران ایر", "Y", flight("452", "A300", "2030-05-01T08:30:00", "2030-05-01T09:45:00"))),
                proposal("D-2", server.offerFare("D-2", "QB", "Y"),
                        group("QB", "قشم ایر", "Y", flight("1203", "F100", "2030-05-04T18:10:00", "2030-05-04T19:20:00"))));
    }

    private Activity openInternational(String id) {
        // The outbound proposal holds both groups, two flights out and one back, and has no refund
        // policy.
        FlightProposal proposal = proposal(id, "null",
                group("TK", "ترکیش ایرلاینز", "Y", flight("TK879", "A321", "2030-05-01T05:10:00", "2030-05-01T08:05:00"),
                        flight("TK1971", "A330", "2030-05-01T10:00:00", "2030-05-01T11:55:00")),
                group("TK", "ترکیش ایرلاینز", "Y", flight("TK1980", "A330", "2030-05-10T13:00:00", "2030-05-10T17:40:00")));
        FlightProposal back = proposal(id, "null");
        // The return proposal shares the id and holds only the second group.
        back.setFlightGroups(proposal.getFlightGroups().subList(1, 2));
        return open(2, "", proposal, back);
    }

    /** The view of page position of a FragmentPagerAdapter on the pager of that id. */
    private static View page(Activity screen, int pagerId, int position) {
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so a
        // page's fragment can be found without going through the adapter.
        FragmentManager fragments = ((FragmentActivity) screen).getSupportFragmentManager();
        return fragments.findFragmentByTag("android:switcher:" + pagerId + ":" + position).getView();
    }

    /** The view of a page of the rules pager, whose pages the rules overlay holds. */
    private static View rulesPage(Activity screen, int position) {
        // The rules pager lives inside ParentTicketRulesFragment, so its pages sit in that
        // fragment's child manager.
        FragmentManager fragments = ((FragmentActivity) screen).getSupportFragmentManager()
                .findFragmentByTag(ParentTicketRulesFragment.TAG).getChildFragmentManager();
        return fragments.findFragmentByTag("android:switcher:" + R.id.ticket_rules_viewpager + ":" + position).getView();
    }

    @Test
    public void domesticDetailsShowEachLegWithItsPrices() {
        Activity screen = openDomesticRoundTrip("");

        TabLayout tabs = screen.findViewById(R.id.tabs);
        // A round trip gets two tabs, and the second is titled for the return.
        assertEquals(2, tabs.getTabCount());
        assertEquals("Return flight", tabs.getTabAt(1).getText().toString());
        List<String> depart = visibleTexts(page(screen, R.id.pager, 0));
        // Page 0 shows the airline, the route from origin to destination, the flight number, the
        // times taken from the ISO date-times, the aircraft, the class and the three visible
        // prices.
        assertTrue(depart.toString(), depart.containsAll(Arrays.asList("ایران ایر", "تهران به مشهد", "452", "08:30", "09:45",
                "A300", "Economy", "125,000", "95,000", "12,500")));
        List<String> back = visibleTexts(page(screen, R.id.pager, 1));
        // The return page shows the route reversed.
        assertTrue(back.toString(), back.containsAll(Arrays.asList("قشم ایر", "مشهد به تهران", "1203", "18:10", "19:20")));
    }

    @Test
    public void internationalDetailsShowOnePagePerFlightGroup() {
        Activity screen = openInternational("I-1");

        // There is one tab per flight group, not per flight, so the outbound group's two flights
        // share page 0.
        assertEquals(2, ((TabLayout) screen.findViewById(R.id.tabs)).getTabCount());
        List<String> depart = visibleTexts(page(screen, R.id.pager, 0));
        // Each flight appears as airline name plus flight number, with its date and time in
        // yyyy-MM-dd HH:mm form.
        assertTrue(depart.toString(), depart.containsAll(Arrays.asList("ترکیش ایرلاینز TK879", "A321",
                "2030-05-01 05:10", "2030-05-01 08:05", "ترکیش ایرلاینز TK1971", "Scheduled", "Economy", "125,000", "95,000", "12,500")));
        assertFalse(depart.contains("ترکیش ایرلاینز TK1980"));
        List<String> back = visibleTexts(page(screen, R.id.pager, 1));
        assertTrue(back.toString(), back.contains("ترکیش ایرلاینز TK1980"));
        assertFalse(back.contains("ترکیش ایرلاینز TK879"));
    }

    @Test
    public void domesticRulesListThePenaltiesOfEachFare() {
        Activity details = openDomesticRoundTrip("");
        // Domestic rules open a separate activity, and TestSupport.next returns the one that was
        // started.
        details.findViewById(R.id.btnRules).performClick();
        Activity rules = TestSupport.next(details);

        assertTrue(rules instanceof DomesticTicketRulesActivity);
        TabLayout tabs = rules.findViewById(R.id.tblDomesticTicketRules);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        List<android.support.v4.app.Fragment> pages = ((FragmentActivity) rules).getSupportFragmentManager().getFragments();
        // The penalties arrive asynchronously, so the test waits until the last expected
        // percentage is shown.
        TestSupport.waitFor("the penalties of the depart fare", () -> visibleTexts(pages.get(0).getView()).contains("80 %"));
        List<String> depart = visibleTexts(pages.get(0).getView());
        // Fragment 0 holds the penalty rows of the outbound fare.
        assertTrue(depart.toString(), depart.containsAll(Arrays.asList("30 %", "40 %", "50 %", "60 %", "80 %",
                "تا ساعت ۱۲ ظهر سه روز قبل از پرواز")));
        assertFalse(depart.contains("Non-refundable"));
        // the return fare keeps 100 %: one notice instead of rows
        List<String> back = visibleTexts(pages.get(1).getView());
        assertTrue(back.toString(), back.contains("Non-refundable"));
        assertFalse(back.contains("100 %"));
    }

    @Test
    public void internationalRulesComeFromGetFareRulesInTwoTabs() {
        // The fare is registered before the screen opens, since the international rules come from
        // the server; RefundPolicy2 is null here.
        server.offerFare("I-2", "TK", "Y");
        Activity screen = openInternational("I-2");
        screen.findViewById(R.id.btnRules).performClick();

        // International rules open as an overlay on the details screen, and the buy button is
        // hidden while the overlay shows.
        TestSupport.waitFor("the rule tabs", () -> screen.findViewById(R.id.ticket_rules_tabs).isShown());
        assertEquals(View.GONE, screen.findViewById(R.id.btnBuy).getVisibility());
        TestSupport.waitFor("the baggage rules", () -> visibleTexts(rulesPage(screen, 0)).contains("Checked Baggage"));
        // Page 0 of the rules pager holds only baggage, and page 1 holds the other ticket rules.
        List<String> baggage = visibleTexts(rulesPage(screen, 0));
        assertTrue(baggage.toString(), baggage.containsAll(Arrays.asList("Checked Baggage", "ADT/CHD: 30 KG. INF: 10 KG.", "Carry-on Baggage")));
        assertFalse(baggage.contains("Penalties"));
        TestSupport.waitFor("the ticket rules", () -> visibleTexts(rulesPage(screen, 1)).contains("Penalties"));
        List<String> ticket = visibleTexts(rulesPage(screen, 1));
        assertTrue(ticket.toString(), ticket.containsAll(Arrays.asList("Voluntary Changes", "Minimum Stay")));
        assertFalse(ticket.contains("Checked Baggage"));

        // Back closes the overlay and brings the buy button back, while the details screen stays
        // open.
        screen.onBackPressed();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btnBuy).getVisibility());
        assertFalse(screen.findViewById(R.id.ticket_rules_tabs).isShown());
    }

    @Test
    public void rulesOfAProposalTheServerDoesNotKnowShowNoRules() {
        // No fare was offered for this id, so the server has no rules to give.
        Activity screen = openInternational("I-unknown");
        screen.findViewById(R.id.btnRules).performClick();

        TestSupport.waitFor("the no-rules message", () -> screen.findViewById(R.id.txtNoRules).isShown());
        assertEquals(View.GONE, screen.findViewById(R.id.ticket_rules_tabs).getVisibility());
    }

    @Test
    public void oneWayDetailsKeepTheirFlightWhenTheScreenIsRecreated() {
        // A one-way domestic trip, with a null return leg.
        open(1, "", proposal("D-3", server.offerFare("D-3", "IR", "Y"),
                group("IR", "ایران ایر", "Y", flight("452", "A300", "2030-05-01T08:30:00", "2030-05-01T09:45:00"))), null);

        // Recreating the activity must not start another screen, and the flight must still be read
        // from FlightController.
        Activity screen = details.recreate().get();
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("D-3", FlightController.getOurInstance().getOutBound().getId());
        assertTrue(visibleTexts(page(screen, R.id.pager, 0)).containsAll(Arrays.asList("ایران ایر", "452", "08:30")));
    }

    @Test
    public void buyWithoutATokenLogsInFirstThenOpensPassengers() {
        Activity screen = openDomesticRoundTrip("");
        // With an empty token, buy first starts login for a result, with request code 500.
        screen.findViewById(R.id.btnBuy).performClick();

        ShadowActivity.IntentForResult login = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(LogIn.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(500, login.requestCode);
        // Feeding RESULT_OK back to the screen makes it continue to the passengers screen.
        shadowOf(screen).receiveResult(login.intent, Activity.RESULT_OK, null);
        assertEquals("com.dranotor.bookflight.activities.passenger.PassengerActivity",
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // With a token stored, buy goes straight to the passengers screen.
        Activity loggedIn = openDomesticRoundTrip("a-token");
        loggedIn.findViewById(R.id.btnBuy).performClick();
        assertEquals("com.dranotor.bookflight.activities.passenger.PassengerActivity",
                shadowOf(loggedIn).getNextStartedActivity().getComponent().getClassName());
    }
}
