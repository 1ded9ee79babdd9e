/*
 * Robolectric tests that drive the flight purchase screens against a local ApiServer, from the
 * priced invoice through credit, bank and wallet-charge payments to the issued ticket, plus the
 * failure, changed-fare and timeout paths. Each test first calls invoice(), which seeds a server
 * user, fills the app's singletons (UserData, FlightController, Book) and a sticky PickedFlight,
 * then launches InvoicePreviewActivity and waits until it is priced. buy() then accepts the rules
 * and picks a payment way, and the helpers text(), dialog() and started() read what the app shows
 * or starts. startServer resets the saved login state before every test, and stopServer stops the
 * server after it.
 */
package com.dranotor.bookflight;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.dranotor.bookflight.activities.AfterPayment;
import com.dranotor.bookflight.activities.AvailableTimeOutActivity;
import com.dranotor.bookflight.activities.InvoicePreviewActivity;
import com.dranotor.bookflight.activities.PaymentFailed;
import com.dranotor.bookflight.controller.BalanceController;
import com.dranotor.bookflight.controller.BookController;
import com.dranotor.bookflight.controller.BookProvider;
import com.dranotor.bookflight.controller.FlightController;
import com.dranotor.bookflight.controller.HasUserCredit.HasUserCreditProvider;
import com.dranotor.bookflight.dialogs.CallSupportDialogueBuilder;
import com.dranotor.bookflight.dialogs.LowCreditDialogueBuilder;
import com.dranotor.bookflight.dialogs.PriceChangedDialogueBuilder;
import com.dranotor.bookflight.essetials.PickedFlight;
import com.dranotor.bookflight.essetials.SharedPrefManager;
import com.dranotor.bookflight.essetials.Token;
import com.dranotor.bookflight.essetials.UserData;
import com.dranotor.bookflight.models.Book;
import com.dranotor.bookflight.models.BookResponse.Result;
import com.dranotor.bookflight.models.City;
import com.dranotor.bookflight.models.PassengerInFlight;
import com.dranotor.bookflight.models.bookModel.BookRequest;
import com.dranotor.bookflight.models.searchModel.FlightProposal;
import com.dranotor.bookflight.rest.RetrofitRequests;
import com.google.gson.Gson;
import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import activity.MainActivity;
import apiserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The invoice, buying by credit or through the bank, the wallet and the ticket issue. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    private static final String EMAIL = "payer@example.com";
    /**
     * Robolectric's application context; the prefs below and every launched Intent use it.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPrefManager prefs = new SharedPrefManager(app);
    /**
     * Moved 30 days ahead in startServer, so the picked flight always departs in the future.
     */
    private final Calendar departure = Calendar.getInstance();
    private ApiServer server;
    /**
     * The departure day as yyyy-MM-dd; the flight ids and date-times built below all embed it.
     */
    private String day;

    @Before
    public void startServer() throws Exception {
        server = ApiServer.start();
        prefs.setEmail(EMAIL);
        prefs.setPassword("secret1");
        // Clearing the expiry, token, charge flag and the Token singleton keeps credentials or a
        // pending charge left by an earlier test from carrying over.
        prefs.setExpire("");
        prefs.setToken("");
        prefs.setIsCharge(false);
        Token.getOurInstance().setAccessToken(null);
        departure.add(Calendar.DATE, 30);
        // Locale.US keeps the digits ASCII whatever the default locale is.
        day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(departure.getTime());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private String proposalId() {
        // Matches the Id that proposal() builds for IR451: the day with its dashes removed,
        // between the flight number and the class letter.
        return "IR451-" + day.replace("-", "") + "-Y";
    }

    /**
     * Single-quoted JSON, which Gson's lenient string parsing accepts. AgeType 1 is used for the
     * adult and 2 for the child, each paired with the matching entry of the pricing list.
     */
    private static String passenger(int ageType, String name, long total) {
        return "{'AgeType':" + ageType + ",'FirstName':'" + name + "','LastName':'Karimi','DocumentNumber':'0012345679','TotalPrice':" + total + "}";
    }

    /** Flight IR451 THR-MHD picked just now and its passengers filled in, then the invoice opened. */
    private InvoicePreviewActivity invoice(long balance, String discountCode, boolean child) {
        // One-way by default.
        return invoice(balance, discountCode, child, false);
    }

    /** A picked flight as the search answers it, with its prices for adult, child and infant. */
    private FlightProposal proposal(String number, String airline, String name, String system, String departs, String arrives, long fare) {
        // Pricing is ordered adult, child, infant. Adult total is fare + 30000, child is fare*3/4
        // + 30000, and infant is fare/10 with nothing added. For 420000 that gives 450000, 345000
        // and 42000; for 455000 the adult total is 485000. The division is integer division on
        // long.
        return new Gson().fromJson("{'Id':'" + number + "-" + day.replace("-", "") + "-Y','System':'" + system + "','RefundMethodType':1,'Pricing':["
                + "{'Fare':" + fare + ",'Total':" + (fare + 30000) + "},{'Fare':" + fare * 3 / 4 + ",'Total':" + (fare * 3 / 4 + 30000) + "},{'Fare':"
                + fare / 10 + ",'Total':" + fare / 10 + "}],'FlightGroups':[{'AirlineCode':'" + airline + "',"
                + "'AirlineName':'" + name + "','Class':'Y','ClassType':'Y','ClassTypeName':'Economy','Departure':'" + day + "T" + departs + ":00','FlightDetails':[{'Id':'"
                + number + "-" + day.replace("-", "") + "','FlightNumber':'" + number + "','Aircraft':'A300','DepartureDateTime':'" + day + "T" + departs
                + ":00','ArrivalDateTime':'" + day + "T" + arrives + ":00'}]}]}", FlightProposal.class);
    }

    /** The BookRequest leg of a flight, its passengers at the prices of the search. */
    private static String leg(FlightProposal flight, String airline, String from, String to, boolean child) {
        // Dropping the last two characters strips the "-Y" class suffix, leaving the FlightDetails
        // id (number-yyyyMMdd).
        return "{'TransporterInfo':{'AirlineCode':'" + airline + "','Id':'" + flight.getId().substring(0, flight.getId().length() - 2) + "','FlightClass':'Y',"
                + "'OriginDestinationInformation':{'Origin':{'LocationCode':'" + from + "'},'Destination':{'LocationCode':'" + to + "'}}},'Passengers':["
                + passenger(1, "Ali", flight.getPricing().get(0).getTotal()) + (child ? "," + passenger(2, "Nima", flight.getPricing().get(1).getTotal()) : "") + "]}";
    }

    /** As above; a round trip comes back the same day on W51062 MHD-THR, a flight of another system. */
    private InvoicePreviewActivity invoice(long balance, String discountCode, boolean child, boolean roundTrip) {
        // The balance is in Rial. Low-credit math later adds 100,000 to a 500,000 Rial charge.
        server.addUser(EMAIL, "09121112233", "secret1", balance);
        prefs.setReservationType(1);
        // Starts the ten-minute availability window now; the timeout test backdates the same
        // preference.
        prefs.setAvailableTimeStamp();
        UserData user = UserData.getInstance().setAdult(1).setChild(child ? 1 : 0).setInfant(0);
        user.setRounded(roundTrip);
        user.setOrigin(new City("Tehran", "THR", 1));
        user.setDestination(new City("Mashhad", "MHD", 1));
        PersianCalendar date = new PersianCalendar();
        date.setTimeInMillis(departure.getTimeInMillis());
        user.setDepartureDate(date);
        // A round trip returns on the departure day.
        user.setReturnDate(roundTrip ? date : null);
        FlightProposal flight = proposal("IR451", "IR", "Iran Air", "S", "06:30", "08:00", 420000);
        FlightProposal back = roundTrip ? proposal("W51062", "W5", "Mahan Air", "M", "12:30", "14:00", 455000) : null;
        user.setWentPricings(flight.getPricing());
        FlightController.getOurInstance().setOutBound(flight);
        // Set to null on one-way runs so a return flight left by an earlier test is cleared from
        // the shared controller.
        FlightController.getOurInstance().setReturnFlight(back);
        // Book is a singleton kept across tests in the same JVM, so its passenger list must be
        // emptied first.
        Book.getInstance().Passengers.clear();
        for (String ageAndName : child ? new String[]{"ADL Ali", "CHD Nima"} : new String[]{"ADL Ali"}) {
            // The first three characters are the age code (ADL or CHD), and the name starts after
            // the space.
            PassengerInFlight row = new PassengerInFlight(ageAndName.substring(0, 3));
            row.FirstName = ageAndName.substring(4);
            row.LastName = "Karimi";
            Book.getInstance().Passengers.add(row);
        }
        PickedFlight picked = new PickedFlight();
        // Each leg carries the passengers at the search prices, so the server can spot a moved
        // fare.
        picked.setRequest(new Gson().fromJson("{'Mobile':'09121112233','EmailAddress':'" + EMAIL + "','DiscountTicketId':'" + discountCode
                + "','TransporterPassengersInfoes':[" + leg(flight, "IR", "THR", "MHD", child)
                + (roundTrip ? "," + leg(back, "W5", "MHD", "THR", child) : "") + "]}", BookRequest.class));
        // Sticky, so the invoice screen receives it when it registers, even though it is posted
        // before launch.
        EventBus.getDefault().postSticky(picked);
        InvoicePreviewActivity screen = (InvoicePreviewActivity) TestSupport.launch(new Intent(app, InvoicePreviewActivity.class));
        // The payable-total view marks the end of pricing; tests read the totals right after this
        // returns.
        TestSupport.waitFor("the priced invoice", () -> screen.findViewById(R.id.txtTotalPayablePrice) != null);
        return screen;
    }

    private static String text(Object parent, int id) {
        // Only an Activity or a Dialog is accepted; anything else fails the cast.
        TextView view = parent instanceof Activity ? ((Activity) parent).findViewById(id) : ((Dialog) parent).findViewById(id);
        return view.getText().toString();
    }

    private static <T extends Dialog> T dialog(Class<T> type) {
        // Waits for the type and for isShowing, because a dismissed dialog of the same type can
        // still be the latest one.
        TestSupport.waitFor("a " + type.getSimpleName(), () -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return type.cast(ShadowDialog.getLatestDialog());
    }

    private static Intent started(Activity from) {
        // A one-element array lets the lambda hand back the intent. getNextStartedActivity removes
        // each intent it returns, so repeated calls walk through the started screens.
        Intent[] started = new Intent[1];
        TestSupport.waitFor("a screen started by " + from.getClass().getSimpleName(), () -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Accepts the rules, taps buy and picks how to pay. */
    private static void buy(Activity screen, int way) {
        ((CompoundButton) screen.findViewById(R.id.checkbox_agreements)).setChecked(true);
        screen.findViewById(R.id.last_Ok).performClick();
        // Runs the queued main-looper work so the payment-way dialog is showing before one of its
        // views is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(way).performClick();
    }

    @Test
    public void creditPurchaseFromInvoiceToIssuedTicket() {
        // Adult 450,000 + child 345,000 Rial = 795,000; the code takes 10%, leaving 715,500 Rial.
        InvoicePreviewActivity screen = invoice(2000000, "WELCOME10", true);
        // the server priced both passengers and took 10% off: 795,000 - 79,500 Rial, shown in Toman
        assertEquals("79,500Toman", text(screen, R.id.total_price));
        assertEquals("7,950Toman", text(screen, R.id.totalDiscount));
        assertEquals("71,550Toman", text(screen, R.id.txtTotalPayablePrice));
        // Dropping the server tokens and the local expiry means the purchase below succeeds only
        // if the flow obtains a fresh token first.
        server.expireTokens();
        prefs.setExpire("");

        buy(screen, R.id.text_view_credit_buy);
        Activity after = TestSupport.next(screen);
        assertTrue(after instanceof AfterPayment);
        // the most recent first: the ticket page over the main screen
        assertEquals("https://flightbooking.example//flight/showticketapp/" + prefs.getRequestID(), started(after).getDataString());
        assertEquals(MainActivity.class.getName(), started(after).getComponent().getClassName());
        // The issued total is in Rial (715,500), while the screen shows Toman.
        String tickets = server.tickets(EMAIL);
        assertTrue(tickets, tickets.contains("\"TotalPrice\":715500") && tickets.contains("Ali") && tickets.contains("Nima"));

        // Balance refresh needs the controller's context set first; 2,000,000 − 715,500 =
        // 1,284,500 Rial are left.
        BalanceController.setContext(screen);
        RetrofitRequests.getInstance(screen).BalanceProcedure();
        TestSupport.waitFor("the balance", () -> prefs.getUserAccountBalance() == 2000000 - 715500);
    }

    @Test
    public void bankPurchaseOpensTheBankPageAndIssuesOncePaid() {
        InvoicePreviewActivity screen = invoice(0, "", false);
        buy(screen, R.id.text_view_cash_buy);
        Intent bank = started(screen);
        // The bank page's last path segment is the transaction id that payAtBank later confirms.
        String transaction = bank.getData().getLastPathSegment();
        assertEquals("https://booking.example//Financial/GotoBank/" + transaction, bank.getDataString());

        // Returning from the bank unpaid: the app reports that nothing can be issued.
        TestSupport.launch(new Intent(app, AfterPayment.class));
        assertEquals("No paid booking was found to issue.", text(dialog(CallSupportDialogueBuilder.class), R.id.txtMessage));
        // The pending request is gone from the sticky event, yet the ticket is issued after
        // payment, so issuing depends on the server's record of the transaction.
        assertNull(EventBus.getDefault().getStickyEvent(PickedFlight.class).getRequest());

        server.payAtBank(transaction);
        Activity after = TestSupport.launch(new Intent(app, AfterPayment.class));
        assertEquals(MainActivity.class.getName(), started(after).getComponent().getClassName());
        // Only the main screen is started; no ticket page follows it here.
        assertNull(shadowOf(after).getNextStartedActivity());
        assertTrue(server.tickets(EMAIL).contains("Ali"));

        // the same traveller again on this flight: the booking must start over
        buy(screen, R.id.text_view_cash_buy);
        // Buying the same traveller again on this flight is refused with this alert.
        Dialog restart = dialog(com.dranotor.bookflight.dialogs.AlertDialogueBuilder.class);
        assertEquals("نام مسافر در پرواز درخواست شده تکراری ست", text(restart, R.id.txtMessage));
        restart.findViewById(R.id.btnConfirm).performClick();
        assertEquals(MainActivity.class.getName(), started(screen).getComponent().getClassName());
    }

    @Test
    public void roundTripBooksEachLegOnItsOwnSystem() {
        InvoicePreviewActivity screen = invoice(2000000, "", false, true);
        buy(screen, R.id.text_view_credit_buy);
        assertTrue(TestSupport.next(screen) instanceof AfterPayment);
        // W5 is the airline code of the return leg only, so seeing it means the second leg was
        // issued too.
        TestSupport.waitFor("the tickets of both legs", () -> server.tickets(EMAIL).contains("W5"));
    }

    @Test
    public void bookingsThatFailReachTheInvoice() throws Exception {
        // the server is out of reach when buy is tapped: the user may go back
        InvoicePreviewActivity screen = invoice(2000000, "", false);
        // The proxy port is saved before stop so it can be set again afterwards, pointing requests
        // at the now-closed server.
        String port = System.getProperty("http.proxyPort");
        server.stop();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
        buy(screen, R.id.text_view_credit_buy);
        TestSupport.waitFor("the booking failed", () -> screen.getString(R.string.try_again).equals(ShadowToast.getTextOfLatestToast()));
        screen.onBackPressed();
        // Back is allowed once the failure has ended the waiting.
        assertTrue(screen.isFinishing());

        // an error with neither code nor text still ends the waiting
        String[] called = new String[1];
        // A dynamic proxy records which listener method was called, without a real listener
        // implementation.
        new BookProvider().setListener((BookProvider.BookListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{BookProvider.BookListener.class}, (proxy, method, args) -> called[0] = method.getName()));
        BookController.analyzeBook(new Gson().fromJson("{'HasError':true,'ErrorCode':'','MessageText':'','ResultObject':{'ErrorMessage':''}}", Result.class));
        assertEquals("onBookFailed", called[0]);
        // Restarted so stopServer in @After has a running server to stop.
        server = ApiServer.start();
    }

    /** Buys by credit, is offered the charge, charges 50,000 Toman; returns the bank transaction id. */
    private String chargeOnLowCredit(InvoicePreviewActivity screen) {
        buy(screen, R.id.text_view_credit_buy);
        // Credit short of the fare offers this dialog, and its charge button opens the amount
        // dialog.
        dialog(LowCreditDialogueBuilder.class).findViewById(R.id.btnChargeCredit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog charge = ShadowDialog.getLatestDialog();
        ((TextView) charge.findViewById(R.id.priceCharge)).setText("50000");
        charge.findViewById(R.id.okCharge).performClick();
        Intent bank = started(screen);
        assertTrue(bank.getDataString().startsWith("https://booking.example//Financial/GotoBank/"));
        // The charge flag stays set while the bank page is open; PaymentFailed and AfterPayment
        // both clear it.
        assertTrue(prefs.IsCharge());
        return bank.getData().getLastPathSegment();
    }

    @Test
    public void lowCreditOffersTheChargeAndTheChargeBuysTheTicket() {
        InvoicePreviewActivity screen = invoice(100000, "", false);
        chargeOnLowCredit(screen);
        TestSupport.launch(new Intent(app, PaymentFailed.class));
        assertFalse(prefs.IsCharge());

        // A second charge, this time paid at the bank before returning.
        server.payAtBank(chargeOnLowCredit(screen));
        Activity back = TestSupport.launch(new Intent(app, AfterPayment.class));
        assertEquals(MainActivity.class.getName(), started(back).getComponent().getClassName());
        assertFalse(prefs.IsCharge());

        // 100,000 + 500,000 Rial now cover the 450,000 of the ticket
        String[] answer = new String[1];
        HasUserCreditProvider credit = new HasUserCreditProvider();
        credit.setOnHasUserCreditListener((HasUserCreditProvider.OnHasUserCreditListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{HasUserCreditProvider.OnHasUserCreditListener.class}, (proxy, method, args) -> answer[0] = method.getName()));
        // 600,001 is one Rial over the 600,000 balance, and the following check with exactly
        // 600,000 succeeds, so the credit check treats an equal balance as enough.
        credit.hasUserCreditAction(screen, 600001);
        TestSupport.waitFor("the credit answer", () -> "onHasNotGotUserCredit".equals(answer[0]));
        credit.hasUserCreditAction(screen, 600000);
        TestSupport.waitFor("the credit answer", () -> "onHasUserCredit".equals(answer[0]));
        buy(screen, R.id.text_view_credit_buy);
        assertTrue(TestSupport.next(screen) instanceof AfterPayment);
        TestSupport.waitFor("the ticket", () -> server.tickets(EMAIL).contains("Ali"));
    }

    @Test
    public void changedFareIsAskedAndBoughtAtTheNewPrice() {
        InvoicePreviewActivity screen = invoice(2000000, "", true);
        // Moving the fare by 40,000 moves the adult total to 490,000 and the child total by 30,000
        // (3/4) to 375,000 Rial.
        server.moveFare(proposalId(), 40000);
        buy(screen, R.id.text_view_credit_buy);
        PriceChangedDialogueBuilder asked = dialog(PriceChangedDialogueBuilder.class);
        // adult 450,000 -> 490,000 and child 345,000 -> 375,000 Rial, in Toman
        assertEquals("79500", text(asked, R.id.oldPrice));
        // 865,000 Rial shown in Toman; with no discount this is also the issued total checked
        // below.
        assertEquals("86500", text(asked, R.id.newPrice));
        asked.findViewById(R.id.btnConfirm).performClick();
        assertTrue(TestSupport.next(screen) instanceof AfterPayment);
        TestSupport.waitFor("the ticket", () -> server.tickets(EMAIL).contains("\"TotalPrice\":865000"));
    }

    @Test
    public void searchOlderThanTenMinutesEndsAtTheTimeout() {
        InvoicePreviewActivity screen = invoice(0, "", false);
        // A tap without the agreement checked only shows this toast and starts nothing.
        screen.findViewById(R.id.last_Ok).performClick();
        assertEquals("با شرایط پرداخت موافقت کنید", ShadowToast.getTextOfLatestToast());
        ((CompoundButton) screen.findViewById(R.id.checkbox_agreements)).setChecked(true);
        // 601,000 ms is one second past the ten-minute window. commit writes synchronously, so the
        // next tap reads the backdated value.
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit()
                .putLong("AVAILABLE_TIME_STAMP", System.currentTimeMillis() - 601000).commit();
        screen.findViewById(R.id.last_Ok).performClick();
        // The invoice starts the timeout screen instead of the payment dialog; launching its
        // intent makes the screen's button clickable.
        Activity timeout = TestSupport.launch(started(screen));
        assertTrue(timeout instanceof AvailableTimeOutActivity);
        timeout.findViewById(R.id.btnConfirm).performClick();
        assertEquals(MainActivity.class.getName(), started(timeout).getComponent().getClassName());
    }
}
