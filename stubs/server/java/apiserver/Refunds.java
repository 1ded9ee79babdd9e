package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar;

import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Refunds of issued tickets. A user ticket is one issued leg of a booking (Bookings); its
 * UserTicketId is the leg's reservation id. GetPassengers lists its passengers with the penalty a
 * refund costs now, GetPaymentType tells how a booking (by request id) was paid, and Refund pays
 * the chosen passengers' tickets back less that penalty, to the balance or, for a booking paid at
 * the bank, to the bank; it marks them refunded and keeps it as a transaction of the user. The
 * penalty is the Percent of the fare's first refund rule (data/fare_rules.json) whose "Until", a
 * time before departure ("-3d 12:00" noon three days before, "-3h", "-30m"), is still ahead.
 */
class Refunds {

    private static final Pattern UNTIL = Pattern.compile("-(\\d+)([dhm])(?: (\\d\\d:\\d\\d))?");

    /** One issued leg of a booking. */
    private final class Ticket {
        final Bookings.Booking booking;
        final int leg;

        Ticket(Bookings.Booking booking, int leg) {
            this.booking = booking;
            this.leg = leg;
        }

        /** The leg's passengers as booked (priced: TotalPrice, DiscountPrice). */
        JsonArray passengers() {
            return booking.request.getAsJsonArray("TransporterPassengersInfoes").get(leg).getAsJsonObject().getAsJsonArray("Passengers");
        }

        String ticketNumber(int passenger) {
            JsonObject issued = booking.issued.get(leg).getAsJsonObject().getAsJsonArray("UserTicketPassengers").get(passenger).getAsJsonObject();
            return new JsonParser().parse(issued.get("ticketDetailJsonData").getAsString()).getAsJsonObject().get("TicketNumber").getAsString();
        }

        /** The flight group of the leg's proposal: airline, class, route and times. */
        JsonObject group() {
            return server.flights.proposal(booking.proposalIds.get(leg)).getAsJsonArray("FlightGroups").get(0).getAsJsonObject();
        }

        /** The penalty percent of a refund now. */
        int penaltyPercent() {
            JsonObject group = group();
            LocalDateTime departure = LocalDateTime.parse(group.get("Departure").getAsString());
            JsonArray rules = server.fareRules.refundPolicy2(group.get("AirlineCode").getAsString(), group.get("Class").getAsString()).getAsJsonArray("PenaltyRules");
            for (JsonElement element : rules) {
                JsonObject rule = element.getAsJsonObject();
                if (!rule.has("Until") || LocalDateTime.now().isBefore(deadline(rule.get("Until").getAsString(), departure))) {
                    return rule.get("Percent").getAsInt();
                }
            }
            return 100;
        }
    }

    private final ApiServer server;
    /** The ticket numbers of the refunded passengers. */
    private final Set<String> refunded = new HashSet<>();

    Refunds(ApiServer server) {
        this.server = server;
        server.register("GetPassengers", request -> {
            Accounts.User user = server.accounts.userOf(request);
            if (user == null) {
                return server.accounts.unauthorized();
            }
            Ticket ticket = ticketOf(user, request.string("id"));
            if (ticket == null) {
                return notFound("No ticket of yours has this id.");
            }
            int percent = ticket.penaltyPercent();
            JsonArray result = new JsonArray();
            JsonArray passengers = ticket.passengers();
            for (int i = 0; i < passengers.size(); i++) {
                JsonObject passenger = passengers.get(i).getAsJsonObject();
                JsonObject row = new JsonObject();
                row.add("PersianName", passenger.get("PersianFirstName"));
                row.add("PersianLastName", passenger.get("PersianLastName"));
                row.add("EnglishName", passenger.get("FirstName"));
                row.add("EnglishLastName", passenger.get("LastName"));
                row.add("DocumentNumber", passenger.get("DocumentNumber"));
                row.addProperty("TicketNumber", ticket.ticketNumber(i));
                row.addProperty("Price", paid(passenger));
                row.addProperty("RefundCrcnPrice", paid(passenger) * percent / 100);
                row.addProperty("IsRefunded", refunded.contains(ticket.ticketNumber(i)));
                result.add(row);
            }
            return server.result(result);
        });
        server.register("GetPaymentType", request -> {
            Accounts.User user = server.accounts.userOf(request);
            if (user == null) {
                return server.accounts.unauthorized();
            }
            Bookings.Booking booking = server.bookings.bookingOf(user, String.valueOf(request.string("id")));
            if (booking == null || booking.issued.size() == 0) {
                return notFound("No ticket of yours has this request id.");
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("PaymentType", booking.paymentType);
            return server.ok(answer);
        });
        server.register("Refund", this::refund);
    }

    /** The moment that an "Until" of a refund rule names for a departure. */
    static LocalDateTime deadline(String until, LocalDateTime departure) {
        Matcher m = UNTIL.matcher(until);
        if (!m.matches()) {
            throw new IllegalArgumentException("Until " + until);
        }
        int n = Integer.parseInt(m.group(1));
        switch (m.group(2)) {
            case "d":
                return departure.toLocalDate().minusDays(n).atTime(LocalTime.parse(m.group(3)));
            case "h":
                return departure.minusHours(n);
            default:
                return departure.minusMinutes(n);
        }
    }

    /** What the passenger paid: the ticket's price less its discount. */
    private static long paid(JsonObject passenger) {
        return passenger.get("TotalPrice").getAsLong() - passenger.get("DiscountPrice").getAsLong();
    }

    private ApiServer.Reply notFound(String message) {
        return new ApiServer.Reply(404, "{\"Message\":\"" + message + "\"}");
    }

    /** The user's issued leg whose reservation id is this UserTicketId, or null. */
    private Ticket ticketOf(Accounts.User user, String userTicketId) {
        for (Bookings.Booking booking : server.bookings.bookings) {
            int leg = booking.reservationIds.indexOf(userTicketId);
            if (booking.user == user && leg >= 0 && leg < booking.issued.size()) {
                return new Ticket(booking, leg);
            }
        }
        return null;
    }

    /**
     * Refund: RefundType 1 by the fare's penalty (2, without penalty, only for a flight the
     * airline cancelled), PaymentType 1 to the bank, 2 to the balance; DomesticRefundItems are
     * the passengers, known by TicketNumber.
     */
    private ApiServer.Reply refund(ApiServer.Request request) {
        Accounts.User user = server.accounts.userOf(request);
        if (user == null) {
            return server.accounts.unauthorized();
        }
        Ticket ticket = ticketOf(user, request.string("UserTicketId"));
        if (ticket == null || !ticket.booking.requestId.equals(request.string("RequestId"))) {
            return server.error("404", "No ticket of yours has this id.");
        }
        if ("2".equals(request.string("RefundType"))) {
            return server.error("603", "A refund without penalty is only given for a flight that the airline cancelled.");
        }
        boolean toBank = "1".equals(request.string("PaymentType"));
        if (toBank && ticket.booking.paymentType != 1) {
            return server.error("602", "Only a ticket paid at the bank can be refunded to the bank.");
        }
        JsonElement items = request.body.get("DomesticRefundItems");
        if (items == null || !items.isJsonArray() || items.getAsJsonArray().size() == 0) {
            return server.error("600", "Choose the passengers to refund.");
        }
        JsonArray passengers = ticket.passengers();
        List<String> numbers = new ArrayList<>();
        long amount = 0;
        int percent = ticket.penaltyPercent();
        for (JsonElement item : items.getAsJsonArray()) {
            JsonElement number = item.getAsJsonObject().get("TicketNumber");
            int passenger = 0;
            while (passenger < passengers.size() && (number == null || !ticket.ticketNumber(passenger).equals(number.getAsString()))) {
                passenger++;
            }
            if (passenger == passengers.size()) {
                return server.error("604", "A passenger to refund is not on this ticket.");
            }
            if (refunded.contains(number.getAsString()) || numbers.contains(number.getAsString())) {
                return server.error("601", "The ticket of " + passengers.get(passenger).getAsJsonObject().get("FirstName").getAsString() + " is already refunded.");
            }
            long price = paid(passengers.get(passenger).getAsJsonObject());
            amount += price - price * percent / 100;
            numbers.add(number.getAsString());
        }
        refunded.addAll(numbers);
        if (!toBank) {
            user.balance += amount;
        }
        server.bookings.transactions.add(new Bookings.Transaction(user, "Refund", toBank ? amount : 0, amount, ticket.booking.requestId));
        return server.result(amount);
    }
}
