/*
 * Covers the signed-in user's ticket list, a ticket's detail screen and the transaction list, with
 * purchases made directly on a local ApiServer before any screen opens. Setup registers one user
 * with a balance, stores that user's email and password in SharedPrefManager and blanks the stored
 * token, expiry and in-memory access token, so each screen has to sign in again from those
 * credentials. Network loss is simulated by pointing the http.proxyPort system property at a port
 * nobody listens on, and it is undone by putting back the value saved at setup. Lists fill
 * asynchronously, so checks wait for an exact adapter count through TestSupport.waitFor.
 */
package com.dranotor.bookflight;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dranotor.bookflight.activities.LogIn;
import com.dranotor.bookflight.activities.MyTicketDetail;
import com.dranotor.bookflight.adapters.TransactionAdapter;
import com.dranotor.bookflight.essetials.SharedPrefManager;
import com.dranotor.bookflight.essetials.Token;
import com.dranotor.bookflight.essetials.Utils;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import activity.MainActivity;
import apiserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My tickets, a ticket's detail and my transactions, paged ten at a time. */
@RunWith(RobolectricTestRunner.class)
public class MyRecordsTest {

    private static final String EMAIL = "traveller@example.com";
    private final Context app = RuntimeEnvironment.getApplication();
    private ApiServer server;
    private String proxyPort;

    @Before
    public void startServer() throws Exception {
        server = ApiServer.start();
        // Read after the server has started, so it holds the proxy port in effect for this test;
        // network(true) restores exactly this value.
        proxyPort = System.getProperty("http.proxyPort");
        // The last argument is the starting balance that the transaction test's balance figure is
        // derived from.
        server.addUser(EMAIL, "09121112233", "secret1", 20000000);
        SharedPrefManager prefs = new SharedPrefManager(app);
        prefs.setEmail(EMAIL);
        prefs.setPassword("secret1");
        prefs.setExpire("");
        prefs.setToken("");
        // The singleton is cleared as well, because clearing only the preferences would leave a
        // token from an earlier test in memory.
        Token.getOurInstance().setAccessToken(null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Flight IR451 Tehran-Mashhad, one adult each, on the days 10 .. 10 + count - 1 from now. */
    private void buyTickets(int count) throws Exception {
        for (int i = 0; i < count; i++) {
            // Each ticket id joins the flight, the departure day formatted as yyyyMMdd, and a
            // class letter, so count 25 buys departures from 10 to 34 days ahead, one per day.
            server.buyTicket(EMAIL, "secret1", "IR451-" + day(i).format(DateTimeFormatter.BASIC_ISO_DATE) + "-Y", "Ali");
        }
    }

    private static LocalDate day(int i) {
        // Departures start ten days ahead so every ticket lies in the future, and a higher i means
        // both a later purchase and a later departure.
        return LocalDate.now().plusDays(10 + i);
    }

    private Activity fromHubMenu(int item) {
        Activity hub = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(hub).clickMenuItem(item);
        return TestSupport.next(hub);
    }

    /** The network goes away (the proxy is a closed port) or comes back. */
    private void network(boolean up) throws Exception {
        String port = proxyPort;
        if (!up) {
            // Binding port 0 makes the system pick a free port; closing the socket at once leaves
            // that port with nothing listening, so proxied requests are refused.
            try (ServerSocket closed = new ServerSocket(0)) {
                port = String.valueOf(closed.getLocalPort());
            }
        }
        System.setProperty("http.proxyPort", port);
    }

    private static RecyclerView rows(Activity screen, int id, int count) {
        RecyclerView list = screen.findViewById(id);
        // Waits until the adapter holds exactly count items, loading or error rows included, so
        // count must match the final state or the wait never succeeds.
        TestSupport.waitFor(count + " rows", () -> list.getAdapter().getItemCount() == count);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void twentyFiveTicketsComeInThreePagesWithTheErrorRowAndItsRetry() throws Exception {
        buyTickets(25);
        Activity tickets = fromHubMenu(R.id.menu_my_tickets);
        // the first page and, near its end, the second with the loading row after it
        RecyclerView list = rows(tickets, R.id.recycler_my_tickets, 21);
        // Position 0 is the last ticket bought, day(24), as the departure-date assertion below
        // confirms.
        View newest = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("تهران", text(newest, R.id.text_src));
        assertEquals("مشهد", text(newest, R.id.text_des));
        assertEquals("06:30", text(newest, R.id.text_src_time));
        assertEquals("450,000 ریال", text(newest, R.id.price));
        assertEquals(Utils.setTimeFromMiladi2(day(24).toString()), text(newest, R.id.txtDepartureTime));

        network(false);
        // scrolled to the end until the error row replaces the loading row there
        TestSupport.waitFor("the error row", () -> {
            // The scroll is repeated inside the wait because the retry button can only be found
            // once the row at the end has been laid out.
            list.scrollToPosition(20);
            return list.findViewById(R.id.btnRetry) != null && list.findViewById(R.id.btnRetry).isShown();
        });
        assertEquals("مشکلی پیش آمده است! لطفا مجددا تلاش کنید", text(list, R.id.txtError));
        // The network is restored before retry is clicked, so the repeated request succeeds, and a
        // final count of exactly 25 shows no loading row is left after the last page.
        network(true);
        list.findViewById(R.id.btnRetry).performClick();
        rows(tickets, R.id.recycler_my_tickets, 25);
        list.scrollToPosition(24);
        // Position 24 has a view holder only after the scroll has been laid out; that row is the
        // first ticket bought, day(0).
        TestSupport.waitFor("the oldest ticket", () -> list.findViewHolderForAdapterPosition(24) != null);
        assertEquals(Utils.setTimeFromMiladi2(day(0).toString()),
                text(list.findViewHolderForAdapterPosition(24).itemView, R.id.txtDepartureTime));
    }

    @Test
    public void aTicketRowOpensItsDetail() throws Exception {
        buyTickets(2);
        Activity tickets = fromHubMenu(R.id.menu_my_tickets);
        RecyclerView list = rows(tickets, R.id.recycler_my_tickets, 2);
        // Position 1 is the earlier of the two tickets bought.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Activity detail = TestSupport.next(tickets);
        assertTrue(detail instanceof MyTicketDetail);
        assertEquals("تهران", text(detail.findViewById(R.id.header), R.id.text_src));
        assertEquals("هما", text(detail.findViewById(R.id.header), R.id.text_airLine));
        RecyclerView passengers = rows(detail, R.id.passengers, 1);
        assertEquals("Ali  Karimi", text(passengers.findViewHolderForAdapterPosition(0).itemView, R.id.namePassenger));
        detail.findViewById(R.id.showTicket).performClick();
        // The request id comes from the JSON the list put into the detail intent, so the expected
        // show-ticket link matches the ticket that was actually opened.
        String requestId = new JsonParser().parse(detail.getIntent().getStringExtra("TicketDetail"))
                .getAsJsonObject().get("RequestId").getAsString();
        assertEquals("http://ticket-market.example//flight/showticketapp/" + requestId,
                shadowOf(detail).getNextStartedActivity().getDataString());
    }

    @Test
    public void twelveTransactionsComeInTwoPages() throws Exception {
        buyTickets(12);
        Activity transactions = fromHubMenu(R.id.menu_my_transactions);
        // Twelve rows span two pages of ten, and waiting for exactly 12 shows no loading row stays
        // after the second page.
        RecyclerView list = rows(transactions, R.id.recycle_transaction, 12);
        View newest = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Purchase: 45,000ت", text(newest, R.id.text_price_with_discount));
        // 20,000,000 Rial less twelve tickets of 450,000, in Toman
        assertEquals("Balance: 1,460,000Toman", text(newest, R.id.text_available));
    }

    @Test
    public void aFailedFirstPageIsAskedForAgainAndTenRowsMakeOnePage() throws Exception {
        buyTickets(10);
        // The network is down before the screen opens, so the very first page fails and the
        // failure layout shows instead of rows.
        network(false);
        Activity transactions = fromHubMenu(R.id.menu_my_transactions);
        TestSupport.waitFor("the failure", () -> transactions.findViewById(R.id.failedLayout).isShown());
        network(true);
        transactions.findViewById(R.id.btnFailedRetry).performClick();
        RecyclerView list = rows(transactions, R.id.recycle_transaction, 10);
        // no second page is asked for, so no loading row is added
        assertTrue(list.getAdapter() instanceof TransactionAdapter);
    }

    @Test
    public void withoutTokenBothListsOpenLogIn() {
        // An empty stored email is enough for both list screens to start LogIn instead of loading.
        new SharedPrefManager(app).setEmail("");
        Activity tickets = fromHubMenu(R.id.menu_my_tickets);
        assertTrue(TestSupport.next(tickets) instanceof LogIn);
        Activity transactions = fromHubMenu(R.id.menu_my_transactions);
        assertTrue(TestSupport.next(transactions) instanceof LogIn);
    }
}
