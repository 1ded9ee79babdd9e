/*
 * Runs the refund flow end to end against ApiServer. Tickets are bought through raw HTTP calls to
 * the same API the app uses, then the refund screens are driven with clicks. The outcome is
 * checked both on screen and in the server's transaction list. The helpers follow the order of the
 * screen: passengersOfFirstTicket opens a ticket's passenger step, toPaymentStep chooses the first
 * passenger and confirms, and finish picks the payout and waits for the result. step looks views
 * up only inside the refund container, so it finds what the current step shows.
 */
package com.dranotor.bookflight;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.dranotor.bookflight.activities.Refund.RefundActivity;
import com.dranotor.bookflight.essetials.SharedPrefManager;
import com.dranotor.bookflight.essetials.Token;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Scanner;

import activity.MainActivity;
import apiserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Refund of a ticket: the host's ticket list, the passengers, the way it is paid back, the result. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class RefundTest {

    private static final String EMAIL = "refunder@example.com";
    private final Context app = RuntimeEnvironment.getApplication();
    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = ApiServer.start();
        // The stored expiry and token are blanked and the in-memory access token dropped. The app
        // then has to log in with the stored email and password rather than reuse a token from an
        // earlier test.
        SharedPrefManager prefs = new SharedPrefManager(app);
        prefs.setEmail(EMAIL);
        prefs.setPassword("secret1");
        prefs.setExpire("");
        prefs.setToken("");
        Token.getOurInstance().setAccessToken(null);
        // A balance of 2,000,000 covers the largest credit purchase made here, two seats at
        // 450,000.
        server.addUser(EMAIL, "09121112244", "secret1", 2000000);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static String post(String endpoint, String body, String token) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://api.flight-booking.example/api/flight/" + endpoint).openConnection();
        connection.setDoOutput(true);
        // Without a token the call is the password grant, sent form-encoded; every other call is
        // JSON with a bearer token.
        connection.setRequestProperty("Content-Type", token == null ? "application/x-www-form-urlencoded" : "application/json");
        if (token != null) {
            connection.setRequestProperty("Authorization", "bearer " + token);
        }
        // Bodies are written with single quotes to keep the Java literals readable and turned into
        // double quotes just before sending. No value may therefore contain an apostrophe.
        connection.getOutputStream().write(body.replace('\'', '"').getBytes(StandardCharsets.UTF_8));
        // The \A delimiter makes the scanner return the whole response body as one token.
        return new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    }

    /** The user buys adult seats of IR451 THR-MHD (450,000 Rial each), by credit (2) or at the bank (1), and the tickets are issued. */
    private void buy(int daysAhead, int paymentType, String... names) throws IOException {
        // Each purchase logs in afresh through gettoken and uses the access_token from its reply.
        String token = new JsonParser().parse(post("gettoken", "grant_type=password&username=" + EMAIL + "&password=secret1", null))
                .getAsJsonObject().get("access_token").getAsString();
        StringBuilder passengers = new StringBuilder();
        // Every name becomes an adult (AgeType 1) with the same last name and document number and
        // a price of 450,000, joined with commas.
        for (String name : names) {
            passengers.append(passengers.length() > 0 ? "," : "").append("{'AgeType':1,'FirstName':'").append(name)
                    .append("','LastName':'Karimi','DocumentNumber':'0012345679','TotalPrice':450000}");
        }
        // The flight id is IR451 plus the departure day as yyyyMMdd, daysAhead days from today,
        // which sets how far before departure the refund happens.
        String day = LocalDate.now().plusDays(daysAhead).format(DateTimeFormatter.BASIC_ISO_DATE);
        JsonObject booked = new JsonParser().parse(post("book", "{'PaymentType':" + paymentType + ",'TransporterPassengersInfoes':[{'TransporterInfo':"
                + "{'AirlineCode':'IR','Id':'IR451-" + day + "','FlightClass':'Y'},'Passengers':[" + passengers + "]}]}", token))
                .getAsJsonObject().getAsJsonObject("ResultObject");
        if (paymentType == 1) {
            // A bank booking is marked paid on the server before its tickets are issued.
            server.payAtBank(booked.get("BankTransactionId").getAsString());
        }
        // Issuing takes the booking's RequestId as its ReservationId.
        post("CompleteIssueTicket", "{'ReservationId':'" + booked.get("RequestId").getAsString() + "'}", token);
    }

    private static View step(Activity screen, int id) {
        // Searches only inside refund_container, so an id is never picked up from a step that is
        // no longer shown.
        return screen.findViewById(R.id.refund_container).findViewById(id);
    }

    /** On the refund screen: the refund button of the first ticket, its passengers step shown with this many passengers; returns its list. */
    private static RecyclerView passengersOfFirstTicket(Activity screen, int count) {
        RecyclerView tickets = screen.findViewById(R.id.refund_tickets_recycler);
        // Tickets load asynchronously; only the first row's button is used.
        TestSupport.waitFor("the tickets", () -> tickets.getChildCount() > 0);
        tickets.getChildAt(0).findViewById(R.id.btnRefundPassengers_Next_Step).performClick();
        // Requires both laid-out rows and the expected adapter count, so the step counts as ready
        // only once every passenger of the ticket is listed.
        TestSupport.waitFor("the passengers", () -> step(screen, R.id.refund_passengers_recycler) != null
                && ((RecyclerView) step(screen, R.id.refund_passengers_recycler)).getChildCount() > 0
                && ((RecyclerView) step(screen, R.id.refund_passengers_recycler)).getAdapter().getItemCount() == count);
        return (RecyclerView) step(screen, R.id.refund_passengers_recycler);
    }

    /** Chooses the first of the passengers listed, confirms, and waits for the payment step. */
    private static void toPaymentStep(Activity screen, RecyclerView passengers) {
        ((CompoundButton) passengers.getChildAt(0).findViewById(R.id.chkboxRefundPassenger)).setChecked(true);
        // The next button of the passengers step opens a confirmation dialog, and its positive
        // button moves on.
        step(screen, R.id.btnRefundPassengers_Next_Step).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.refund_positive_button).performClick();
        // The payment options count as shown only once they are visible, not merely present.
        TestSupport.waitFor("the payment step", () -> step(screen, R.id.refund_payment_options_layout) != null
                && step(screen, R.id.refund_payment_options_layout).getVisibility() == View.VISIBLE);
    }

    /** Picks where the refund goes, by the fare's rules, and waits for the result. */
    private static void finish(Activity screen, int way) {
        step(screen, way).performClick();
        // Every test chooses refund_with_fine, and the next button must be enabled once both
        // choices are made.
        step(screen, R.id.refund_with_fine).performClick();
        assertTrue(step(screen, R.id.btnRefundPayment_Next_Step).isEnabled());
        step(screen, R.id.btnRefundPayment_Next_Step).performClick();
        // The wait ends when the be-patient text hides, whichever outcome follows; the callers
        // then check which outcome it was.
        TestSupport.waitFor("the result", () -> step(screen, R.id.refund_be_patient_text) != null
                && step(screen, R.id.refund_be_patient_text).getVisibility() == View.GONE);
    }

    @Test
    public void refundOfOneOfTwoPassengersFromTheHubPaysTheFareLessItsPenaltyToTheBalance() throws Exception {
        // Thirty days ahead, paid by credit: the balance drops from 2,000,000 to 1,100,000 for the
        // two seats.
        buy(30, 2, "Ali", "Sara");
        Activity hub = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(hub).clickMenuItem(R.id.menu_refund);
        // TestSupport.next returns the screen the hub's refund menu item started.
        Activity screen = TestSupport.next(hub);
        assertTrue(screen instanceof RefundActivity);
        RecyclerView passengers = passengersOfFirstTicket(screen, 2);
        // a month before departure the penalty is 30%
        assertEquals("135000", ((TextView) passengers.getChildAt(0).findViewById(R.id.txtTicketFine)).getText().toString());
        // 450,000 less the 135,000 penalty is 315,000. The final price is shown with separators,
        // the fine without.
        assertEquals("315,000", ((TextView) passengers.getChildAt(0).findViewById(R.id.txtTicketFinalPrice)).getText().toString());

        toPaymentStep(screen, passengers);
        // paid by credit: no bank option
        assertEquals(View.GONE, step(screen, R.id.refund_through_bank).getVisibility());
        finish(screen, R.id.refund_to_credit);
        assertEquals(View.VISIBLE, step(screen, R.id.refund_successful_text).getVisibility());
        String transactions = server.transactions(EMAIL);
        // The credit of 315,000 lands on the 1,100,000 left after the purchase, giving 1,415,000.
        assertTrue(transactions, transactions.contains("\"typeName\":\"Refund\",\"debit\":0,\"credit\":315000,\"balance\":1415000"));
        step(screen, R.id.btnRefundBackToMainMenu).performClick();
        assertTrue(TestSupport.next(screen) instanceof MainActivity);

        // Ali is marked refunded and can't be chosen again; Sara still can
        passengers = passengersOfFirstTicket(Robolectric.buildActivity(RefundActivity.class).setup().get(), 2);
        assertEquals(View.VISIBLE, passengers.getChildAt(0).findViewById(R.id.isRefundedText).getVisibility());
        assertEquals(View.GONE, passengers.getChildAt(0).findViewById(R.id.chkboxRefundPassenger).getVisibility());
        assertEquals(View.VISIBLE, passengers.getChildAt(1).findViewById(R.id.chkboxRefundPassenger).getVisibility());
    }

    @Test
    public void theResultOutlivesARecreationWithoutASecondRefund() throws Exception {
        buy(30, 2, "Ali", "Sara");
        // The ActivityController is kept so that the same screen can be recreated after the
        // result.
        ActivityController<RefundActivity> controller = Robolectric.buildActivity(RefundActivity.class).setup();
        toPaymentStep(controller.get(), passengersOfFirstTicket(controller.get(), 2));
        finish(controller.get(), R.id.refund_to_credit);
        // the result screen made again (e.g. turned) still shows the refund done, and sends nothing
        controller.recreate();
        Activity screen = controller.get();
        // The recreated screen must restore the successful result on its own and must not send the
        // refund again.
        TestSupport.waitFor("the result", () -> step(screen, R.id.refund_successful_text).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, step(screen, R.id.refund_unsuccessful_text).getVisibility());
        assertEquals(View.VISIBLE, step(screen, R.id.btnRefundBackToMainMenu).getVisibility());
        String transactions = server.transactions(EMAIL);
        // indexOf equal to lastIndexOf means Refund appears at most once; the balance check below
        // rules out zero.
        assertEquals(transactions, transactions.indexOf("Refund"), transactions.lastIndexOf("Refund"));
        assertTrue(transactions, transactions.contains("\"balance\":1415000"));
    }

    @Test
    public void aCheckedPassengerStaysTheOnlyOneShownCheckedWhileTheListScrolls() throws Exception {
        // Eight adults paid at the bank give enough rows for scrolling to recycle views, and the
        // balance is not touched.
        buy(30, 1, "Ali", "Sara", "Reza", "Nima", "Mina", "Omid", "Leila", "Taha");
        Activity screen = Robolectric.buildActivity(RefundActivity.class).setup().get();
        RecyclerView passengers = passengersOfFirstTicket(screen, 8);
        ((CompoundButton) passengers.getChildAt(0).findViewById(R.id.chkboxRefundPassenger)).setChecked(true);
        // down to the end and back up
        for (int step = 0; step < 16; step++) {
            // Eight steps of 150 pixels down, then eight back up, with every attached row checked
            // after each step.
            passengers.scrollBy(0, step < 8 ? 150 : -150);
            for (int i = 0; i < passengers.getChildCount(); i++) {
                View row = passengers.getChildAt(i);
                // Row views are reused as the list scrolls. Only the row at adapter position 0 may
                // show a tick, so a recycled view must not keep its previous passenger's state.
                assertEquals(passengers.getChildAdapterPosition(row) == 0,
                        ((CompoundButton) row.findViewById(R.id.chkboxRefundPassenger)).isChecked());
            }
        }
    }

    @Test
    public void bankPaidTicketCanBeRefundedToTheBank() throws Exception {
        // Two days ahead, paid at the bank, one passenger.
        buy(2, 1, "Reza");
        Activity screen = Robolectric.buildActivity(RefundActivity.class).setup().get();
        toPaymentStep(screen, passengersOfFirstTicket(screen, 1));
        // Unlike the credit case, a bank-paid ticket offers the bank route.
        assertEquals(View.VISIBLE, step(screen, R.id.refund_through_bank).getVisibility());
        finish(screen, R.id.refund_through_bank);
        assertEquals(View.VISIBLE, step(screen, R.id.refund_successful_text).getVisibility());
        // two days before departure the penalty is 40%; the money goes to the bank, not the balance
        String transactions = server.transactions(EMAIL);
        // 40% of 450,000 is 180,000, leaving 270,000. It is recorded as both debit and credit, so
        // the balance stays at 2,000,000.
        assertTrue(transactions, transactions.contains("\"typeName\":\"Refund\",\"debit\":270000,\"credit\":270000,\"balance\":2000000"));
    }
}
