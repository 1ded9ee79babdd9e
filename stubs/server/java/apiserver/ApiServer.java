package apiserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's API server (http://api.flight-booking.example/), which can't be had here:
 * a small working replacement, started in-process on 127.0.0.1 at a free port. The app reaches it
 * unchanged through the JVM's proxy settings (http.proxyHost / http.proxyPort), so it sees the
 * app's absolute URLs and routes on the last segment of the path (the endpoint name of
 * ApiInterface). Its data set is in stubs/server/data; its state lives in memory while it runs.
 */
public class ApiServer {

    /** Answer of one endpoint: an HTTP status and a JSON body, or a PNG image instead. */
    public static final class Reply {
        final int status;
        final String body;
        final byte[] image;

        Reply(int status, String body) {
            this(status, body, null);
        }

        Reply(int status, String body, byte[] image) {
            this.status = status;
            this.body = body;
            this.image = image;
        }
    }

    /** One request: its JSON body (empty when it has none or sends a form), raw text and exchange. */
    static final class Request {
        final JsonObject body;
        final String text;
        final HttpExchange exchange;

        Request(JsonObject body, String text, HttpExchange exchange) {
            this.body = body;
            this.text = text;
            this.exchange = exchange;
        }

        String string(String key) {
            JsonElement value = body.get(key);
            return value == null || value.isJsonNull() ? null : value.getAsString();
        }
    }

    interface Endpoint {
        Reply handle(Request request) throws IOException;
    }

    private final HttpServer http;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    final Gson gson = new GsonBuilder().serializeNulls().create();
    final ReferenceData referenceData;
    final Accounts accounts;
    final FareRules fareRules;
    final Passengers passengers;
    final Discounts discounts;
    final Flights flights;
    final Bookings bookings;
    final UserRecords userRecords;
    final TempBookings tempBookings;
    /** Whether a new account must confirm its email before it can log in. */
    boolean emailConfirmRequired;

    private ApiServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::dispatch);
        referenceData = new ReferenceData(this);
        accounts = new Accounts(this);
        new Queue(this);
        new VoiceAndLogos(this);
        fareRules = new FareRules(this);
        passengers = new Passengers(this);
        discounts = new Discounts(this);
        flights = new Flights(this);
        bookings = new Bookings(this);
        userRecords = new UserRecords(this);
        new Refunds(this);
        tempBookings = new TempBookings(this);
    }

    /** Starts the server and points the JVM's HTTP proxy at it. */
    public static ApiServer start() throws IOException {
        ApiServer server = new ApiServer();
        server.http.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.http.getAddress().getPort()));
        return server;
    }

    public void stop() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        http.stop(0);
    }

    /** Publishes a new app version; a forced one is also the oldest version still supported. */
    public void publishVersion(int version, boolean forced, String message) {
        referenceData.latestVersion = version;
        if (forced) {
            referenceData.minimumVersion = version;
        }
        referenceData.versionMessage = message;
    }

    void register(String name, Endpoint endpoint) {
        endpoints.put(name, endpoint);
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        Endpoint endpoint = endpoints.get(name);
        Reply reply;
        try {
            if (endpoint == null) {
                reply = new Reply(404, "{\"Message\":\"No endpoint " + name + "\"}");
            } else {
                tempBookings.releaseExpired();
                String text = readAll(exchange.getRequestBody());
                JsonElement json = text.trim().startsWith("{") ? new JsonParser().parse(text) : null;
                reply = endpoint.handle(new Request(json != null ? json.getAsJsonObject() : new JsonObject(), text, exchange));
            }
        } catch (RuntimeException e) {
            reply = new Reply(500, "{\"Message\":\"" + e + "\"}");
        }
        byte[] bytes = reply.image != null ? reply.image : reply.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply.image != null ? "image/png" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply.status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Reads a data file of stubs/server/data. */
    JsonElement data(String file) {
        InputStream in = ApiServer.class.getResourceAsStream("/stubdata/" + file);
        return new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8));
    }

    Reply ok(Object body) {
        return new Reply(200, gson.toJson(body));
    }

    /** The envelope most answers share: HasError, MessageText, ErrorCode and ResultObject. */
    Reply result(Object resultObject) {
        return ok(envelope(resultObject));
    }

    JsonObject envelope(Object resultObject) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("HasError", false);
        envelope.addProperty("MessageText", "");
        envelope.addProperty("ErrorCode", "");
        envelope.add("ResultObject", gson.toJsonTree(resultObject));
        return envelope;
    }

    Reply error(String errorCode, String message) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("HasError", true);
        envelope.addProperty("MessageText", message);
        envelope.addProperty("ErrorCode", errorCode);
        envelope.add("ResultObject", null);
        return new Reply(200, gson.toJson(envelope));
    }

    public void requireEmailConfirmation(boolean required) {
        emailConfirmRequired = required;
    }

    /** Ends every token now, as if a day had passed. */
    public void expireTokens() {
        accounts.expireTokens();
    }

    /** Adds a registered user; the tests' way to have an account without the register screen. */
    public void addUser(String email, String phone, String password, long balance) {
        accounts.add(email, phone, password).balance = balance;
    }

    /**
     * A fare as a search would answer it: GetFareRules now knows the proposal id, and the answer
     * is the proposal's "RefundPolicy2" JSON. The tests' way to have one without the search.
     */
    public String offerFare(String proposalId, String airlineCode, String fareClass) {
        fareRules.offer(proposalId, airlineCode, fareClass);
        return gson.toJson(fareRules.refundPolicy2(airlineCode, fareClass));
    }

    /** Saves a passenger (SinglePerson JSON) in the phone book of the user with this email; returns its PhoneBookId. */
    public String savePassenger(String email, String personJson) {
        return passengers.add(email, new JsonParser().parse(personJson).getAsJsonObject()).get("PhoneBookId").getAsString();
    }

    /** The saved passengers of the user with this email, as JSON. */
    public String savedPassengers(String email) {
        return gson.toJson(passengers.of(email));
    }

    /** Moves the fare of a proposal ("<flightNumber>-<yyyyMMdd>-<class>") by an amount, as an airline does after a search. */
    public void moveFare(String proposalId, long amount) {
        flights.moveFare(proposalId, amount);
    }

    /** The bank reports the payment with this transaction id done, as its gateway page would. */
    public void payAtBank(String bankTransactionId) {
        bookings.bankPaid(bankTransactionId);
    }

    /** From now on a reservation holds its seats this many seconds (two hours unless set). */
    public void holdReservationsFor(long seconds) {
        tempBookings.holdSeconds = seconds;
    }

    /** The issued tickets of the user with this email, as JSON. */
    public String tickets(String email) {
        JsonArray tickets = new JsonArray();
        for (Bookings.Booking booking : bookings.bookings) {
            if (booking.user.email.equalsIgnoreCase(email)) {
                tickets.addAll(booking.issued);
            }
        }
        return gson.toJson(tickets);
    }

    /** Buys a seat of a flight (proposal id) for one adult by credit and issues the ticket, as the app's purchase would. */
    public void buyTicket(String email, String password, String proposalId, String firstName) throws IOException {
        userRecords.buyTicket(http.getAddress().getPort(), email, password, proposalId, firstName);
    }

    /** The transactions of the user with this email (typeName, debit, credit, balance after it, document), as JSON. */
    public String transactions(String email) {
        JsonArray transactions = new JsonArray();
        for (Bookings.Transaction transaction : bookings.transactions) {
            if (transaction.user.email.equalsIgnoreCase(email)) {
                JsonObject row = gson.toJsonTree(transaction).getAsJsonObject();
                row.remove("user");
                transactions.add(row);
            }
        }
        return gson.toJson(transactions);
    }
}
