package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * What a user has bought: usertickets pages the user's issued tickets (one row per issued leg of
 * the user's bookings, as a ticket Entity), usertransactions the changes of the user's balance;
 * both newest first, ten a page, with the total count.
 */
class UserRecords {

    private static final int PAGE_SIZE = 10;

    private final ApiServer server;

    UserRecords(ApiServer server) {
        this.server = server;
        server.register("usertickets", request -> {
            Accounts.User user = server.accounts.userOf(request);
            if (user == null) {
                return server.accounts.unauthorized();
            }
            List<JsonObject> rows = new ArrayList<>();
            // Walks the bookings from the end, so later entries come first. Only this user's
            // bookings add rows, one per issued leg.
            for (int b = server.bookings.bookings.size() - 1; b >= 0; b--) {
                Bookings.Booking booking = server.bookings.bookings.get(b);
                for (int leg = 0; booking.user == user && leg < booking.issued.size(); leg++) {
                    rows.add(ticket(booking, leg));
                }
            }
            return page(request, rows);
        });
        server.register("usertransactions", request -> {
            Accounts.User user = server.accounts.userOf(request);
            if (user == null) {
                return server.accounts.unauthorized();
            }
            List<JsonObject> rows = new ArrayList<>();
            for (int t = server.bookings.transactions.size() - 1; t >= 0; t--) {
                Bookings.Transaction transaction = server.bookings.transactions.get(t);
                if (transaction.user == user) {
                    JsonObject row = new JsonObject();
                    row.addProperty("UserTransactionTypeName", transaction.typeName);
                    // the amount of the transaction, taken or added; Credit is the balance after it
                    row.addProperty("Debit", transaction.debit != 0 ? transaction.debit : transaction.credit);
                    row.addProperty("Credit", transaction.balance);
                    row.addProperty("Document", transaction.document);
                    row.addProperty("CreatedDate", transaction.createdDate);
                    rows.add(row);
                }
            }
            return page(request, rows);
        });
    }

    /** The page of rows that PageNumber (from 1; the first page when it is missing) asks for. */
    private ApiServer.Reply page(ApiServer.Request request, List<JsonObject> rows) {
        JsonElement number = request.body.get("PageNumber");
        int page = number == null || number.isJsonNull() ? 1 : number.getAsInt();
        // A page number of zero or less is refused. A page past the end gives an empty Entities
        // while TotalCount still counts every row: 23 rows on page 3 give rows 20 to 22.
        if (page < 1) {
            return server.error("400", "The page number must be 1 or more.");
        }
        JsonArray entities = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < rows.size() && i < page * PAGE_SIZE; i++) {
            entities.add(rows.get(i));
        }
        JsonObject result = new JsonObject();
        result.add("Entities", entities);
        result.addProperty("TotalCount", rows.size());
        return server.result(result);
    }

    /** The ticket Entity of one issued leg of a booking, with the leg's flight as its itinerary. */
    private JsonObject ticket(Bookings.Booking booking, int leg) {
        JsonObject issued = booking.issued.get(leg).getAsJsonObject();
        JsonObject group = server.flights.proposal(booking.proposalIds.get(leg))
                .getAsJsonArray("FlightGroups").get(0).getAsJsonObject();
        JsonArray tickets = new JsonArray();
        for (JsonElement passenger : issued.getAsJsonArray("UserTicketPassengers")) {
            tickets.add(new JsonParser().parse(passenger.getAsJsonObject().get("ticketDetailJsonData").getAsString()));
        }
        JsonObject itinerary = new JsonObject();
        itinerary.add("Origin", group.get("Origin"));
        itinerary.add("Destination", group.get("Destination"));
        itinerary.addProperty("CreatedDate", booking.createdDate);
        itinerary.add("DepartureDateTime", group.get("Departure"));
        itinerary.add("ArrivalDateTime", group.get("Arrival"));
        itinerary.add("AirlineId", group.get("AirlineCode"));
        itinerary.add("AirlineCode", group.get("AirlineCode"));
        itinerary.add("DepartureDate", group.get("DepartureDate"));
        itinerary.add("DepartureTime", group.get("DepartureTime"));
        itinerary.add("DepartureDateTimeString", persianDate(LocalDate.parse(group.get("DepartureDate").getAsString())));
        JsonArray itineraries = new JsonArray();
        itineraries.add(itinerary);

        JsonElement reservationType = booking.request.get("ReservationType");
        JsonObject entity = new JsonObject();
        entity.add("UserTicketId", issued.get("OperatorReferenceNumber"));
        entity.addProperty("RequestId", booking.requestId);
        entity.addProperty("ReservationTypeId", reservationType == null || reservationType.isJsonNull() ? 1 : reservationType.getAsInt());
        entity.add("TransporterId", group.get("AirlineCode"));
        entity.add("Origin", group.get("Origin"));
        entity.add("Destination", group.get("Destination"));
        entity.add("OperatorReferenceNumber", issued.get("OperatorReferenceNumber"));
        entity.addProperty("PassengerCount", tickets.size());
        entity.add("TotalPrice", issued.get("TotalPrice"));
        entity.addProperty("TripTypeName", booking.proposalIds.size() > 1 ? "رفت و برگشت" : "یک طرفه");
        entity.addProperty("CreatedDate", booking.createdDate);
        entity.add("DepartureDate", group.get("DepartureDate"));
        entity.add("DepartureTime", group.get("DepartureTime"));
        entity.addProperty("TicketJsonData", server.gson.toJson(tickets));
        entity.add("UserTicketItineraries", itineraries);
        return entity;
    }

    /** A date in the Persian calendar as Year, Month (from 1) and Day strings. */
    private static JsonObject persianDate(LocalDate date) {
        PersianCalendar calendar = new PersianCalendar();
        calendar.clear();
        calendar.set(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        JsonObject persian = new JsonObject();
        persian.addProperty("Year", String.valueOf(calendar.getPersianYear()));
        persian.addProperty("Month", String.valueOf(calendar.getPersianMonth() + 1));
        persian.addProperty("Day", String.valueOf(calendar.getPersianDay()));
        return persian;
    }

    /**
     * Buys a seat of a flight (proposal id) for one adult by credit and issues the ticket, through
     * gettoken, book and CompleteIssueTicket of the server at this port, as the app would.
     */
    void buyTicket(int port, String email, String password, String proposalId, String firstName) throws IOException {
        // Each call goes through answer, which throws IllegalStateException with MessageText when
        // HasError is true, so a failed book never reaches CompleteIssueTicket.
        String token = new JsonParser().parse(post(port, "gettoken", null, "grant_type=password&username="
                + URLEncoder.encode(email, "UTF-8") + "&password=" + URLEncoder.encode(password, "UTF-8")))
                .getAsJsonObject().get("access_token").getAsString();
        JsonObject proposal = server.flights.proposal(proposalId);
        JsonObject info = new JsonObject();
        info.add("AirlineCode", proposal.getAsJsonArray("FlightGroups").get(0).getAsJsonObject().get("AirlineCode"));
        // The proposal id is split at its last hyphen: the part before it is sent as Id and the
        // part after it as FlightClass.
        info.addProperty("Id", proposalId.substring(0, proposalId.lastIndexOf('-')));
        info.addProperty("FlightClass", proposalId.substring(proposalId.lastIndexOf('-') + 1));
        JsonObject passenger = new JsonObject();
        passenger.addProperty("AgeType", 1);
        passenger.addProperty("FirstName", firstName);
        passenger.addProperty("LastName", "Karimi");
        passenger.add("TotalPrice", proposal.getAsJsonArray("Pricing").get(0).getAsJsonObject().get("Total"));
        JsonArray passengers = new JsonArray();
        passengers.add(passenger);
        JsonObject leg = new JsonObject();
        leg.add("TransporterInfo", info);
        leg.add("Passengers", passengers);
        JsonArray legs = new JsonArray();
        legs.add(leg);
        JsonObject book = new JsonObject();
        book.addProperty("ReservationType", 1);
        book.addProperty("PaymentType", 2);
        book.add("TransporterPassengersInfoes", legs);
        JsonObject answer = answer(post(port, "book", token, server.gson.toJson(book)));
        JsonObject issue = new JsonObject();
        issue.add("ReservationId", answer.getAsJsonObject("ResultObject").get("RequestId"));
        answer(post(port, "CompleteIssueTicket", token, server.gson.toJson(issue)));
    }

    private static JsonObject answer(String text) {
        JsonObject answer = new JsonParser().parse(text).getAsJsonObject();
        if (answer.get("HasError").getAsBoolean()) {
            throw new IllegalStateException(answer.get("MessageText").getAsString());
        }
        return answer;
    }

    private static String post(int port, String endpoint, String token, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/api/flight/" + endpoint)
                .openConnection(Proxy.NO_PROXY);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        if (token != null) {
            connection.setRequestProperty("Authorization", "bearer " + token);
        }
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        return ApiServer.readAll(connection.getInputStream());
    }
}
