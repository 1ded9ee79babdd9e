/*
 * Exercises reserve-now-pay-later against a fresh ApiServer with one registered user, whose email
 * and password are stored in SharedPrefManager before each test. The reserve helper fills the
 * app's shared singletons (UserData, FlightController, Book and the international airport list)
 * and posts a sticky PickedFlight. It then walks InvoicePreviewActivity to the reservation result
 * dialog. From that dialog the tests follow either the list or the single-reservation screen, and
 * then pay or let the hold run out. The countdown is checked through the timer text and by
 * scanning the main looper's queue for a pending tick posted from TempBookFragment code.
 */
package com.dranotor.bookflight;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.dranotor.bookflight.activities.AfterPayment;
import com.dranotor.bookflight.activities.InvoicePreviewActivity;
import com.dranotor.bookflight.activities.TempBooks.CurrentTempActivity;
import com.dranotor.bookflight.activities.TempBooks.ListOfTempsActivity;
import com.dranotor.bookflight.activities.TempBooks.fragments.TempBookFragment;
import com.dranotor.bookflight.controller.FlightController;
import com.dranotor.bookflight.dialogs.TBSDialogBuilder;
import com.dranotor.bookflight.essetials.PickedFlight;
import com.dranotor.bookflight.essetials.SharedPrefManager;
import com.dranotor.bookflight.essetials.Token;
import com.dranotor.bookflight.essetials.Utils;
import com.dranotor.bookflight.essetials.UserData;
import com.dranotor.bookflight.models.Book;
import com.dranotor.bookflight.models.City;
import com.dranotor.bookflight.models.InternationalCity.Airport;
import com.dranotor.bookflight.models.InternationalCity.InternationalAirportsResponse;
import com.dranotor.bookflight.models.PassengerInFlight;
import com.dranotor.bookflight.models.bookModel.BookRequest;
import com.dranotor.bookflight.models.searchModel.FlightProposal;
import com.google.gson.Gson;
import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.List;

import activity.MainActivity;
import apiserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reserve now, pay later: the reservation, the list of reservations, one reservation and its payment. */
@RunWith(RobolectricTestRunner.class)
public class TempBookTest {

    private static final String EMAIL = "traveller@example.com";
    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPrefManager prefs = new SharedPrefManager(app);
    /**
     * Twenty days ahead in ISO form: it is written into the flight's times and, without dashes,
     * into its id, and it reappears in the texts the list row must show.
     */
    private final String day = LocalDate.now().plusDays(20).toString();
    private ApiServer server;
    private InvoicePreviewActivity invoice;

    @Before
    public void startServer() throws Exception {
        server = ApiServer.start();
        server.addUser(EMAIL, "09121112233", "secret1", 2000000);
        prefs.setEmail(EMAIL);
        prefs.setPassword("secret1");
        // Clearing the stored expiry and token, and the Token singleton's access token, means no
        // test inherits a session from an earlier one.
        prefs.setExpire("");
        prefs.setToken("");
        Token.getOurInstance().setAccessToken(null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * An international pick (reservation type 2) of flight IR451 THR-MHD, which the server can book,
     * for one adult; the invoice opened, the rules accepted and "reserve now, pay later" tapped.
     */
    private TBSDialogBuilder reserve(String name) {
        prefs.setReservationType(2);
        prefs.setAvailableTimeStamp();
        // One international airport is installed so the origin code THR maps to the Persian city
        // name the list row is expected to show.
        InternationalAirportsResponse.getInstance(app).setResultObject(Arrays.asList(
                new Gson().fromJson("{'Code':'THR','AirportCityPersianName':'تهران، ایران'}", Airport.class)));
        UserData user = UserData.getInstance().setAdult(1).setChild(0).setInfant(0);
        user.setRounded(false);
        user.setOrigin(new City("Tehran", "THR", 2));
        user.setDestination(new City("Mashhad", "MHD", 2));
        PersianCalendar date = new PersianCalendar();
        // The same day as `day`: twenty days of 86400000 ms each.
        date.setTimeInMillis(System.currentTimeMillis() + 20 * 86400000L);
        user.setDepartureDate(date);
        // The id is IR451- followed by the date digits; the proposal id adds -Y for the class, and
        // the booking request below reuses the same id.
        String flightId = "IR451-" + day.replace("-", "");
        // The first pricing row's Total of 450000 matches the passenger's TotalPrice in the
        // request. It is shown divided by ten, as 45,000, on the list and on the reservation
        // screen.
        FlightProposal flight = new Gson().fromJson("{'Id':'" + flightId + "-Y','System':'S','RefundMethodType':1,'Pricing':[{'Fare':420000,'Total':450000},"
                + "{'Fare':315000,'Total':345000},{'Fare':42000,'Total':42000}],'FlightGroups':[{'AirlineCode':'IR','AirlineName':'Iran Air',"
                + "'Class':'Y','ClassType':'Y','ClassTypeName':'Economy','Departure':'" + day + "T06:30:00','FlightDetails':[{'Id':'" + flightId
                + "','FlightNumber':'IR451','Aircraft':'A300','DepartureDateTime':'" + day + "T06:30:00','ArrivalDateTime':'" + day + "T08:00:00'}]}]}", FlightProposal.class);
        user.setWentPricings(flight.getPricing());
        FlightController.getOurInstance().setOutBound(flight);
        // A null return flight keeps the pick one-way, matching setRounded(false) above.
        FlightController.getOurInstance().setReturnFlight(null);
        // Book is a singleton that outlives each test, so its passenger list is cleared before the
        // single adult row is added.
        Book.getInstance().Passengers.clear();
        PassengerInFlight row = new PassengerInFlight("ADL");
        row.FirstName = name;
        row.LastName = "Karimi";
        Book.getInstance().Passengers.add(row);
        PickedFlight picked = new PickedFlight();
        // The passenger name here matches the Book row, and the tests later look for this name in
        // server.tickets(EMAIL).
        picked.setRequest(new Gson().fromJson("{'Mobile':'09121112233','EmailAddress':'" + EMAIL + "','ReservationType':2,"
                + "'TransporterPassengersInfoes':[{'TransporterInfo':{'AirlineCode':'IR','Id':'" + flightId + "','FlightClass':'Y'},'Passengers':[{'AgeType':1,"
                + "'FirstName':'" + name + "','LastName':'Karimi','PassportNumber':'K1234567','TotalPrice':450000}]}]}", BookRequest.class));
        // Posted sticky so InvoicePreviewActivity, which subscribes only after it starts, still
        // receives the pick.
        EventBus.getDefault().postSticky(picked);
        invoice = (InvoicePreviewActivity) TestSupport.launch(new Intent(app, InvoicePreviewActivity.class));
        // The invoice fills in asynchronously, so the agreement box and confirm button are used
        // only once the payable-total view exists.
        TestSupport.waitFor("the priced invoice", () -> invoice.findViewById(R.id.txtTotalPayablePrice) != null);
        ((CompoundButton) invoice.findViewById(R.id.checkbox_agreements)).setChecked(true);
        invoice.findViewById(R.id.last_Ok).performClick();
        // Idling the main looper lets the dialog opened by the confirm tap show before its
        // reserve-later option is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.text_view_temp_book).performClick();
        // The reservation goes through the server, so the helper waits until the newest dialog is
        // the TBSDialogBuilder that carries the result.
        TestSupport.waitFor("the reservation", () -> ShadowDialog.getLatestDialog() instanceof TBSDialogBuilder);
        return (TBSDialogBuilder) ShadowDialog.getLatestDialog();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The timer's hh:mm:ss in seconds. */
    private static long timer(Activity screen) {
        String[] parts = text(screen, R.id.txtTimer).split(":");
        // For example, 01:02:03 gives 3600 + 120 + 3 = 3723 seconds.
        return Long.parseLong(parts[0]) * 3600 + Long.parseLong(parts[1]) * 60 + Long.parseLong(parts[2]);
    }

    /** Whether a tick of a reservation's countdown waits on the main looper. */
    private static boolean countdownPending() {
        // Walks the queue's private linked list of messages, starting from its head field
        // mMessages and following each message's next field.
        for (Object message = ReflectionHelpers.getField(Looper.getMainLooper().getQueue(), "mMessages"); message != null; message = ReflectionHelpers.getField(message, "next")) {
            Runnable tick = ((Message) message).getCallback();
            // Prefix matching also catches nested and anonymous classes declared inside
            // TempBookFragment, such as TempBookFragment$1.
            if (tick != null && tick.getClass().getName().startsWith(TempBookFragment.class.getName())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void reserveThenPayFromTheListOfReservations() {
        // held until about the next 12:30, an hour a 12-hour clock would read as 00:30
        LocalDateTime expiry = LocalDate.now().atTime(12, 30);
        // If 12:30 today is less than a minute away or already past, tomorrow's 12:30 is used. At
        // 13:00 that leaves 23.5 hours, so the server holds reservations for 84600 seconds.
        expiry = expiry.isAfter(LocalDateTime.now().plusMinutes(1)) ? expiry : expiry.plusDays(1);
        server.holdReservationsFor(Duration.between(LocalDateTime.now(), expiry).getSeconds());
        TBSDialogBuilder done = reserve("Ali");
        String reference = ((TextView) done.findViewById(R.id.txtReserveNumber)).getText().toString();
        // The reference in the result dialog must be PNR followed by digits, and the same string
        // must appear in the list row.
        assertTrue(reference, reference.matches("PNR\\d+"));
        done.findViewById(R.id.btnListOfBooks).performClick();

        // The list opens as a new activity started from the invoice.
        Activity list = TestSupport.next(invoice);
        assertTrue(list instanceof ListOfTempsActivity);
        RecyclerView rows = list.findViewById(R.id.temp_books_recycler_view);
        TestSupport.waitFor("the reservations", () -> rows.getChildCount() == 1);
        List<String> row = TestSupport.visibleTexts(rows.getChildAt(0));
        // The row must show the price as 45,000, taken from the 450000 Total, and the departure as
        // the ISO day with 06:30.
        assertTrue(row.toString(), row.containsAll(Arrays.asList("ایران ایر", "تهران، ایران", reference, "1 نفر", day + " ساعت  06:30", "45,000 تومان ")));

        // Tapping the row opens the reservation inside the same ListOfTempsActivity, so the detail
        // views are looked up on `list`.
        rows.getChildAt(0).performClick();
        TestSupport.waitFor("the reservation", () -> list.findViewById(R.id.buttons_row) != null && list.findViewById(R.id.buttons_row).isShown());
        assertEquals("Reservation", ((Toolbar) list.findViewById(R.id.temp_books_toolbar)).getTitle().toString());
        assertEquals("45,000 Toman", text(list, R.id.txtTotalCount));
        // Advancing the main looper by one second lets the countdown tick at least once before its
        // text is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The timer must be within a minute of the time left until the expiry chosen above, for
        // example 84598 against 84600 seconds.
        assertTrue(text(list, R.id.txtTimer), Math.abs(timer(list) - Duration.between(LocalDateTime.now(), expiry).getSeconds()) < 60);
        List<String> passengers = TestSupport.visibleTexts(list.findViewById(R.id.temp_book_passengers_recycler_view));
        assertTrue(passengers.toString(), passengers.containsAll(Arrays.asList("Ali Karimi", "بزرگسال", "K1234567", "45,000 Toman")));
        List<String> flights = TestSupport.visibleTexts(list.findViewById(R.id.itineraries_recycler_view));
        assertTrue(flights.toString(), flights.containsAll(Arrays.asList("ایران ایر", "THR", Utils.setTimeFromMiladi2(day) + "  ساعت  06:30")));

        // Paying must open AfterPayment and then, once the server has issued it, add a ticket
        // naming Ali.
        list.findViewById(R.id.btnBuyCredit).performClick();
        assertTrue(TestSupport.next(list) instanceof AfterPayment);
        TestSupport.waitFor("the ticket", () -> server.tickets(EMAIL).contains("Ali"));

        // the hub's "my reservations": nothing is held any more
        Activity hub = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(hub).clickMenuItem(R.id.menu_my_reserves);
        Activity again = TestSupport.next(hub);
        TestSupport.waitFor("the empty list", () -> again.findViewById(R.id.txtNoTempBook).isShown());
    }

    @Test
    public void anExpiredTokenIsRenewedForTheListAndThePaymentAndBackEndsTheCountdown() {
        TBSDialogBuilder done = reserve("Sara");
        // Both the server's tokens and the stored expiry are reset, so the list is requested with
        // an expired token; it must still load one row without the activity finishing.
        server.expireTokens();
        prefs.setExpire("");
        done.findViewById(R.id.btnListOfBooks).performClick();
        Activity list = TestSupport.next(invoice);
        RecyclerView rows = list.findViewById(R.id.temp_books_recycler_view);
        TestSupport.waitFor("the reservations", () -> rows.getChildCount() == 1);
        assertFalse(list.isFinishing());

        rows.getChildAt(0).performClick();
        TestSupport.waitFor("the reservation", () -> list.findViewById(R.id.buttons_row) != null && list.findViewById(R.id.buttons_row).isShown());
        // Opening the reservation queues a countdown tick, and going back must remove it so that
        // no tick outlives the detail view.
        assertTrue(countdownPending());
        list.onBackPressed();
        assertFalse(countdownPending());

        rows.getChildAt(0).performClick();
        TestSupport.waitFor("the reservation", () -> list.findViewById(R.id.buttons_row) != null && list.findViewById(R.id.buttons_row).isShown());
        // Tokens are expired again just before paying, so the payment must also get through after
        // the token is renewed.
        server.expireTokens();
        prefs.setExpire("");
        list.findViewById(R.id.btnBuyCredit).performClick();
        assertTrue(TestSupport.next(list) instanceof AfterPayment);
        TestSupport.waitFor("the ticket", () -> server.tickets(EMAIL).contains("Sara"));
    }

    @Test
    public void countdownStopsAtZeroAndTheExpiredReservationIsRefused() {
        // The server holds this reservation for only two seconds.
        server.holdReservationsFor(2);
        TBSDialogBuilder done = reserve("Reza");
        // Taken after the reservation has returned, so it is no earlier than the end of the
        // server's hold; waiting past it below guarantees the hold has lapsed.
        long expires = System.currentTimeMillis() + 2000;
        done.findViewById(R.id.btnBookInfo).performClick();
        Activity current = TestSupport.next(invoice);
        assertTrue(current instanceof CurrentTempActivity);
        TestSupport.waitFor("the reservation", () -> current.findViewById(R.id.time_layout).isShown());
        // Four seconds of looper time cover the two-second hold, so the timer must stop at
        // 00:00:00 and leave no further tick queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("00:00:00", text(current, R.id.txtTimer));
        assertFalse(countdownPending());

        TestSupport.waitFor("the expiry", () -> System.currentTimeMillis() > expires);
        // Paying now must be refused with a toast and must issue no ticket; a newly opened list
        // must then be empty.
        current.findViewById(R.id.btnBuyCredit).performClick();
        TestSupport.waitFor("the refusal", () -> "This reservation has expired.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(server.tickets(EMAIL).contains("Reza"));
        Activity list = TestSupport.launch(new Intent(app, ListOfTempsActivity.class));
        TestSupport.waitFor("the empty list", () -> list.findViewById(R.id.txtNoTempBook).isShown());
    }
}
