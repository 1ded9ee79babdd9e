package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Reserve now, pay later. A booking sent with JustBooking takes its seats without payment and
 * holds them until its expiry (book answers its request id and its reference, the PNRs of its
 * legs); myreserves lists the user's reservations still held and unpaid, MyReserve answers one
 * (the request as stored, its prices, its expiry and a PNR per leg); book with AlreadyBooked pays
 * the reservation its WebsiteRequestId names, by credit or through the bank, unless it expired.
 * A reservation that expires unpaid gives its seats back.
 */
class TempBookings {

    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    private final ApiServer server;
    /** Every reservation made, with its expiry, the oldest first. */
    private final Map<Bookings.Booking, LocalDateTime> expiries = new LinkedHashMap<>();
    /** The reservations that expired unpaid and gave their seats back. */
    private final Set<Bookings.Booking> released = new HashSet<>();
    /** How long a new reservation holds its seats. */
    long holdSeconds = 2 * 60 * 60;

    TempBookings(ApiServer server) {
        this.server = server;
        server.register("myreserves", request -> {
            Accounts.User user = server.accounts.userOf(request);
            if (user == null) {
                return server.accounts.unauthorized();
            }
            List<JsonObject> rows = new ArrayList<>();
            for (Bookings.Booking booking : expiries.keySet()) {
                if (booking.user == user && !booking.paid && !released.contains(booking)) {
                    JsonObject row = pnr(booking, 0);
                    row.addProperty("TotalPrice", booking.total);
                    rows.add(row);
                }
            }
            Collections.reverse(rows);
            JsonObject result = new JsonObject();
            result.add("Entities", server.gson.toJsonTree(rows));
            result.addProperty("TotalCount", rows.size());
            return server.result(result);
        });
        server.register("MyReserve", request -> {
            Accounts.User user = server.accounts.userOf(request);
            if (user == null) {
                return server.accounts.unauthorized();
            }
            Bookings.Booking booking = reservationOf(user, request.string("WebsiteRequestId"));
            if (booking == null) {
                return server.error("800006", "No reservation with this number was found.");
            }
            long total = 0;
            long discount = 0;
            JsonArray pnrs = new JsonArray();
            for (int leg = 0; leg < booking.proposalIds.size(); leg++) {
                for (JsonElement passenger : passengers(booking, leg)) {
                    total += passenger.getAsJsonObject().get("TotalPrice").getAsLong();
                    discount += passenger.getAsJsonObject().get("DiscountPrice").getAsLong();
                }
                pnrs.add(pnr(booking, leg));
            }
            JsonObject stored = new JsonObject();
            stored.addProperty("RequestJsonData", server.gson.toJson(booking.request));
            stored.addProperty("TotalPrice", total);
            stored.addProperty("TotalDiscountPrice", discount);
            stored.addProperty("RequestExpirationDate", expiries.get(booking).format(DATE_TIME));
            JsonObject result = new JsonObject();
            result.add("Request", stored);
            result.add("Pnrs", pnrs);
            return server.result(result);
        });
    }

    /** Whether a flag of a BookRequest is sent and true. */
    static boolean isSet(JsonObject bookRequest, String flag) {
        JsonElement value = bookRequest.get(flag);
        return value != null && !value.isJsonNull() && value.getAsBoolean();
    }

    /** book with JustBooking: the booking, its seats taken, is held unpaid until its expiry. */
    ApiServer.Reply hold(Bookings.Booking booking) {
        booking.request.addProperty("WebsiteRequestId", booking.requestId);
        expiries.put(booking, LocalDateTime.now().plusSeconds(holdSeconds).truncatedTo(ChronoUnit.SECONDS));
        JsonObject result = new JsonObject();
        result.addProperty("RequestId", booking.requestId);
        result.addProperty("Reference", String.join(", ", booking.reservationIds));
        return server.result(result);
    }

    /** book with AlreadyBooked: pays a reservation still held, as book pays a new booking. */
    ApiServer.Reply pay(Accounts.User user, ApiServer.Request request) {
        Bookings.Booking booking = reservationOf(user, request.string("WebsiteRequestId"));
        if (booking == null) {
            return server.error("800006", "No reservation with this number was found.");
        }
        if (booking.paid) {
            return server.error("500001", "This reservation is already paid.");
        }
        if (released.contains(booking)) {
            return server.error("", "This reservation has expired.");
        }
        booking.paymentType = request.body.get("PaymentType").getAsInt();
        if (booking.paymentType == 2 && user.balance < booking.total) {
            return server.error("500002", "Your credit is not enough for this purchase.");
        }
        return server.bookings.payAndAnswer(booking);
    }

    /** Gives the seats of the reservations expired unpaid back to their flights; run before every request. */
    void releaseExpired() {
        LocalDateTime now = LocalDateTime.now();
        for (Map.Entry<Bookings.Booking, LocalDateTime> reservation : expiries.entrySet()) {
            Bookings.Booking booking = reservation.getKey();
            if (!booking.paid && !now.isBefore(reservation.getValue()) && released.add(booking)) {
                server.bookings.bookings.remove(booking);
                for (int leg = 0; leg < booking.proposalIds.size(); leg++) {
                    int seats = 0;
                    for (JsonElement passenger : passengers(booking, leg)) {
                        seats += passenger.getAsJsonObject().get("AgeType").getAsInt() < 3 ? 1 : 0;
                    }
                    String proposalId = booking.proposalIds.get(leg);
                    server.flights.takeSeats(proposalId.substring(0, proposalId.lastIndexOf('-')), -seats);
                }
            }
        }
    }

    private Bookings.Booking reservationOf(Accounts.User user, String requestId) {
        for (Bookings.Booking booking : expiries.keySet()) {
            if (booking.user == user && booking.requestId.equals(requestId)) {
                return booking;
            }
        }
        return null;
    }

    private static JsonArray passengers(Bookings.Booking booking, int leg) {
        return booking.request.getAsJsonArray("TransporterPassengersInfoes").get(leg).getAsJsonObject().getAsJsonArray("Passengers");
    }

    /** The PNR of a leg (an Entity of the app): its flights as itineraries, dates as yyyy-MM-dd and HH:mm. */
    private JsonObject pnr(Bookings.Booking booking, int leg) {
        JsonArray groups = server.flights.proposal(booking.proposalIds.get(leg)).getAsJsonArray("FlightGroups");
        JsonObject first = groups.get(0).getAsJsonObject();
        JsonObject pnr = new JsonObject();
        pnr.addProperty("RequestId", booking.requestId);
        pnr.add("ReservationTypeId", booking.request.get("ReservationType"));
        pnr.add("TransporterId", first.get("AirlineCode"));
        pnr.add("Origin", first.get("Origin"));
        pnr.add("Destination", groups.get(groups.size() - 1).getAsJsonObject().get("Destination"));
        pnr.addProperty("OperatorReferenceNumber", booking.reservationIds.get(leg));
        pnr.addProperty("PassengerCount", passengers(booking, leg).size());
        pnr.addProperty("TotalPrice", booking.legTotals.get(leg));
        JsonElement tripType = booking.request.get("TripType");
        pnr.addProperty("TripTypeName", tripType != null && tripType.getAsInt() == 2 ? "رفت و برگشت" : "یک طرفه");
        pnr.addProperty("CreatedDate", booking.createdDate);
        pnr.add("DepartureDate", first.get("DepartureDate"));
        pnr.add("DepartureTime", first.get("DepartureTime"));
        JsonArray itineraries = new JsonArray();
        for (JsonElement group : groups) {
            for (JsonElement detail : group.getAsJsonObject().getAsJsonArray("FlightDetails")) {
                JsonObject itinerary = new JsonObject();
                itinerary.add("Origin", group.getAsJsonObject().get("Origin"));
                itinerary.add("Destination", group.getAsJsonObject().get("Destination"));
                itinerary.addProperty("CreatedDate", booking.createdDate);
                itinerary.add("DepartureDateTime", detail.getAsJsonObject().get("DepartureDateTime"));
                itinerary.add("ArrivalDateTime", detail.getAsJsonObject().get("ArrivalDateTime"));
                itinerary.add("AirlineCode", group.getAsJsonObject().get("AirlineCode"));
                itinerary.add("DepartureDate", group.getAsJsonObject().get("DepartureDate"));
                itinerary.add("DepartureTime", group.getAsJsonObject().get("DepartureTime"));
                itineraries.add(itinerary);
            }
        }
        pnr.add("UserTicketItineraries", itineraries);
        return pnr;
    }
}
