package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Bookings and the wallet: CalculateDiscount prices a BookRequest, book reserves its seats and
 * pays by credit (from the user's balance) or starts a bank payment, CompleteIssueTicket issues
 * the tickets of a paid booking; ChargeBalance starts a bank payment into the wallet,
 * HasUserCredit and GetUserTotalBalance read the balance. Every change of a balance is kept as a
 * transaction of its user. A bank payment completes only when the bank reports it (bankPaid).
 * A book with JustBooking or AlreadyBooked reserves or pays a reservation (TempBookings).
 */
class Bookings {

    /** One booking: the BookRequest as sent, its legs' proposals and what the user pays. */
    static final class Booking {
        /** Given when the booking is made; null while it is only priced. */
        String requestId;
        final Accounts.User user;
        final JsonObject request;
        final List<String> proposalIds = new ArrayList<>();
        final List<String> reservationIds = new ArrayList<>();
        final List<Long> legTotals = new ArrayList<>();
        final String createdDate = now();
        long total;
        int paymentType;
        boolean paid;
        /** The issued legs (ResultObjectIssue JSON), empty until issued. */
        final JsonArray issued = new JsonArray();

        Booking(Accounts.User user, JsonObject request) {
            this.user = user;
            this.request = request;
        }
    }

    /** One change of a user's balance: Debit taken, Credit added, Balance after it. */
    static final class Transaction {
        final Accounts.User user;
        final String typeName;
        final long debit;
        final long credit;
        final long balance;
        final String document;
        final String createdDate = now();

        Transaction(Accounts.User user, String typeName, long debit, long credit, String document) {
            this.user = user;
            this.typeName = typeName;
            this.debit = debit;
            this.credit = credit;
            this.balance = user.balance;
            this.document = document;
        }
    }

    private final ApiServer server;
    final List<Booking> bookings = new ArrayList<>();
    final List<Transaction> transactions = new ArrayList<>();
    /** Bank payments started and not yet paid, by bank transaction id: a Booking or a charge amount (Long) of a user. */
    private final Map<String, Object[]> bankPayments = new HashMap<>();
    private int lastNumber = 1000;

    Bookings(ApiServer server) {
        this.server = server;
        server.register("CalculateDiscount", request -> {
            Accounts.User user = server.accounts.userOf(request);
            if (user == null) {
                return server.accounts.unauthorized();
            }
            String problem = price(request.body);
            return problem != null ? server.error("203", problem) : server.result(request.body.get("TransporterPassengersInfoes"));
        });
        server.register("book", this::book);
        server.register("CompleteIssueTicket", this::issue);
        server.register("ChargeBalance", request -> {
            Accounts.User user = server.accounts.userOf(request);
            if (user == null) {
                return server.accounts.unauthorized();
            }
            String price = request.string("Price");
            if (price == null || !price.matches("\\d{1,12}") || Long.parseLong(price) == 0) {
                return server.error("200004", "The amount must be more than zero.");
            }
            JsonObject result = new JsonObject();
            result.addProperty("BankTransactionId", startBankPayment(user, Long.parseLong(price)));
            return server.result(result);
        });
        server.register("HasUserCredit", request -> {
            Accounts.User user = server.accounts.userOf(request);
            JsonElement price = request.body.get("totalPrice");
            return user == null ? server.accounts.unauthorized() : server.result(price != null && user.balance >= price.getAsLong());
        });
        server.register("GetUserTotalBalance", request -> {
            Accounts.User user = server.accounts.userOf(request);
            return user == null ? server.accounts.unauthorized() : server.result(user.balance);
        });
    }

    private static String now() {
        return LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS).toString();
    }

    private String next() {
        return String.valueOf(++lastNumber);
    }

    /** The proposal id of a leg of a BookRequest: its TransporterInfo's flight id and class. */
    static String proposalIdOf(JsonObject leg) {
        JsonObject info = leg.getAsJsonObject("TransporterInfo");
        return info == null || !info.has("Id") || !info.has("FlightClass") ? null
                : info.get("Id").getAsString() + "-" + info.get("FlightClass").getAsString();
    }

    /**
     * Prices every passenger of every leg from the leg's fare now, for the passenger's age type,
     * and takes the discount of the request's code off; returns a problem or null.
     */
    String price(JsonObject bookRequest) {
        int percent = server.discounts.percentFor(bookRequest);
        for (JsonElement element : bookRequest.getAsJsonArray("TransporterPassengersInfoes")) {
            JsonObject proposal = server.flights.proposal(proposalIdOf(element.getAsJsonObject()));
            if (proposal == null) {
                return "This flight can't be booked.";
            }
            for (JsonElement passenger : element.getAsJsonObject().getAsJsonArray("Passengers")) {
                JsonObject pax = passenger.getAsJsonObject();
                JsonObject pricing = proposal.getAsJsonArray("Pricing").get(pax.get("AgeType").getAsInt() - 1).getAsJsonObject();
                long total = pricing.get("Total").getAsLong();
                pax.addProperty("Fare", pricing.get("Fare").getAsLong());
                pax.addProperty("TotalPrice", total);
                pax.addProperty("DiscountPrice", total * percent / 100);
                pax.addProperty("DiscountId", percent > 0 ? bookRequest.get("DiscountTicketId").getAsString() : null);
            }
        }
        return null;
    }

    private ApiServer.Reply book(ApiServer.Request request) {
        Accounts.User user = server.accounts.userOf(request);
        if (user == null) {
            return server.accounts.unauthorized();
        }
        if (TempBookings.isSet(request.body, "AlreadyBooked")) {
            return server.tempBookings.pay(user, request);
        }
        JsonArray legs = request.body.getAsJsonArray("TransporterPassengersInfoes");
        // the prices the user saw, before they are priced again from the fares of now
        List<Long> seen = new ArrayList<>();
        for (JsonElement leg : legs) {
            for (JsonElement passenger : leg.getAsJsonObject().getAsJsonArray("Passengers")) {
                seen.add(passenger.getAsJsonObject().get("TotalPrice").getAsLong());
            }
        }
        if (price(request.body) != null) {
            return server.error("203", "This flight can't be booked.");
        }
        Booking booking = new Booking(user, request.body);
        List<Integer> seats = new ArrayList<>();
        boolean priceChanged = false;
        int passengerIndex = 0;
        for (JsonElement element : legs) {
            String proposalId = proposalIdOf(element.getAsJsonObject());
            // a leg is booked on the reservation system its SystemKey names: a named one must be its flight's
            JsonElement system = element.getAsJsonObject().get("SystemKey");
            if (system != null && !system.isJsonNull() && !server.flights.proposal(proposalId).get("System").equals(system)) {
                return server.error("203", "This flight can't be booked on that system.");
            }
            long legTotal = 0;
            int legSeats = 0;
            for (JsonElement passenger : element.getAsJsonObject().getAsJsonArray("Passengers")) {
                JsonObject pax = passenger.getAsJsonObject();
                priceChanged |= pax.get("TotalPrice").getAsLong() != seen.get(passengerIndex++);
                legTotal += pax.get("TotalPrice").getAsLong() - pax.get("DiscountPrice").getAsLong();
                legSeats += pax.get("AgeType").getAsInt() < 3 ? 1 : 0;
                if (holds(proposalId, pax)) {
                    return server.error("201", "A passenger of this name is already booked on this flight.");
                }
            }
            JsonObject group = server.flights.proposal(proposalId).getAsJsonArray("FlightGroups").get(0).getAsJsonObject();
            if (Integer.parseInt(group.get("Status").getAsString()) < legSeats) {
                return server.error("209", "Not enough seats are left in this class.");
            }
            booking.proposalIds.add(proposalId);
            booking.legTotals.add(legTotal);
            booking.total += legTotal;
            seats.add(legSeats);
        }
        if (priceChanged) {
            return server.ok(legResults(booking, true, "205", "The fare of this flight has changed."));
        }
        boolean justBooking = TempBookings.isSet(request.body, "JustBooking");
        booking.paymentType = justBooking ? 0 : request.body.get("PaymentType").getAsInt();
        if (booking.paymentType == 2 && user.balance < booking.total) {
            return server.error("500002", "Your credit is not enough for this purchase.");
        }
        booking.requestId = next();
        for (int leg = 0; leg < booking.proposalIds.size(); leg++) {
            booking.reservationIds.add("PNR" + next());
            String proposalId = booking.proposalIds.get(leg);
            server.flights.takeSeats(proposalId.substring(0, proposalId.lastIndexOf('-')), seats.get(leg));
        }
        bookings.add(booking);
        if (justBooking) {
            return server.tempBookings.hold(booking);
        }
        return payAndAnswer(booking);
    }

    /** Pays a booking by credit, or starts its bank payment; the book answer carries the bank transaction id. */
    ApiServer.Reply payAndAnswer(Booking booking) {
        String bankTransactionId = null;
        if (booking.paymentType == 2) {
            pay(booking, 0);
        } else {
            bankTransactionId = startBankPayment(booking.user, booking);
        }
        JsonObject answer = legResults(booking, false, "", "");
        answer.getAsJsonObject("ResultObject").addProperty("BankTransactionId", bankTransactionId);
        return server.ok(answer);
    }

    /** Whether a booking of this flight already holds a passenger of this English name. */
    private boolean holds(String proposalId, JsonObject passenger) {
        for (Booking booking : bookings) {
            int leg = booking.proposalIds.indexOf(proposalId);
            if (leg < 0) {
                continue;
            }
            for (JsonElement other : booking.request.getAsJsonArray("TransporterPassengersInfoes").get(leg).getAsJsonObject().getAsJsonArray("Passengers")) {
                if (nameOf(other.getAsJsonObject()).equalsIgnoreCase(nameOf(passenger))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String nameOf(JsonObject passenger) {
        return passenger.get("FirstName").getAsString().trim() + " " + passenger.get("LastName").getAsString().trim();
    }

    /**
     * The book answer: the first leg's result, the second leg's nested as
     * ReturnDomesticFlightBookResult; a price change carries each leg's new price per age type.
     */
    JsonObject legResults(Booking booking, boolean priceChanged, String errorCode, String message) {
        JsonObject result = null;
        for (int leg = booking.proposalIds.size() - 1; leg >= 0; leg--) {
            JsonObject legResult = new JsonObject();
            legResult.addProperty("RequestId", booking.requestId);
            legResult.addProperty("ReservationId", booking.reservationIds.isEmpty() ? null : booking.reservationIds.get(leg));
            legResult.addProperty("PriceChanged", priceChanged);
            JsonArray newPricing = null;
            if (priceChanged) {
                newPricing = new JsonArray();
                for (JsonElement pricing : server.flights.proposal(booking.proposalIds.get(leg)).getAsJsonArray("Pricing")) {
                    JsonObject total = new JsonObject();
                    total.add("Total", pricing.getAsJsonObject().get("Total"));
                    newPricing.add(total);
                }
            }
            legResult.add("NewPricing", newPricing);
            legResult.add("ReturnDomesticFlightBookResult", result);
            result = legResult;
        }
        JsonObject answer = server.envelope(result);
        answer.addProperty("HasError", !errorCode.isEmpty());
        answer.addProperty("ErrorCode", errorCode);
        answer.addProperty("MessageText", message);
        return answer;
    }

    /** Marks a booking paid: from the user's balance, or with an amount that came from the bank. */
    void pay(Booking booking, long fromBank) {
        booking.user.balance += fromBank - booking.total;
        booking.paid = true;
        transactions.add(new Transaction(booking.user, "Purchase", booking.total, fromBank, booking.requestId));
    }

    String startBankPayment(Accounts.User user, Object what) {
        String id = next();
        bankPayments.put(id, new Object[]{user, what});
        return id;
    }

    /** The bank reports a payment done: the booking it was for is paid, or the charge is added to the balance. */
    void bankPaid(String bankTransactionId) {
        Object[] payment = bankPayments.remove(bankTransactionId);
        if (payment == null) {
            return;
        }
        if (payment[1] instanceof Booking) {
            pay((Booking) payment[1], ((Booking) payment[1]).total);
        } else {
            Accounts.User user = (Accounts.User) payment[0];
            user.balance += (Long) payment[1];
            transactions.add(new Transaction(user, "Charge", 0, (Long) payment[1], bankTransactionId));
        }
    }

    /** The user's booking with this request id, or null. */
    Booking bookingOf(Accounts.User user, String requestId) {
        for (Booking booking : bookings) {
            if (booking.user == user && booking.requestId.equals(requestId)) {
                return booking;
            }
        }
        return null;
    }

    /** CompleteIssueTicket: its ReservationId is the booking's request id, as the app stores it. */
    private ApiServer.Reply issue(ApiServer.Request request) {
        Accounts.User user = server.accounts.userOf(request);
        if (user == null) {
            return server.accounts.unauthorized();
        }
        Booking booking = bookingOf(user, String.valueOf(request.string("ReservationId")));
        if (booking == null || !booking.paid) {
            return server.error("800006", "No paid booking was found to issue.");
        }
        if (booking.issued.size() > 0) {
            return server.error("800007", "The tickets of this booking are already issued.");
        }
        JsonArray legs = booking.request.getAsJsonArray("TransporterPassengersInfoes");
        for (int leg = 0; leg < legs.size(); leg++) {
            JsonObject info = legs.get(leg).getAsJsonObject();
            JsonArray passengers = new JsonArray();
            for (JsonElement element : info.getAsJsonArray("Passengers")) {
                JsonObject pax = element.getAsJsonObject();
                JsonObject ticket = new JsonObject();
                ticket.add("FirstName", pax.get("FirstName"));
                ticket.add("LastName", pax.get("LastName"));
                ticket.add("AirlineCode", info.getAsJsonObject("TransporterInfo").get("AirlineCode"));
                ticket.addProperty("TicketNumber", "TK" + next());
                ticket.add("Fare", pax.get("Fare"));
                JsonObject passenger = new JsonObject();
                passenger.addProperty("ticketDetailJsonData", server.gson.toJson(ticket));
                passenger.add("dateOfBirth", pax.get("BirthDate"));
                passenger.add("persianName", pax.get("PersianFirstName"));
                passenger.add("persianLastName", pax.get("PersianLastName"));
                passengers.add(passenger);
            }
            JsonObject issued = new JsonObject();
            issued.addProperty("OperatorReferenceNumber", booking.reservationIds.get(leg));
            issued.addProperty("TicketStatusId", 1);
            issued.addProperty("TotalPrice", booking.legTotals.get(leg));
            issued.add("UserTicketPassengers", passengers);
            booking.issued.add(issued);
        }
        return server.result(booking.issued);
    }
}
