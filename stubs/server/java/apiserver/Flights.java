package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;

/**
 * Flight search ("search"): the proposals of the flight schedule (data file domestic_flights.json)
 * for the asked route, date, class and passengers, priced per age type, with the seats left;
 * a flight with fewer seats than the passengers who need one is answered as full.
 */
class Flights {

    /** Answered as a flight's StatusName when it has too few seats; the app compares it with its text. */
    static final String FULL = "Full";
    /** FlightSearchClassType 1 economy, 2 business, 3 first, 4 premium; 0 asks for all. */
    private static final String[] CLASS_TYPES = {null, "Y", "C", "F", "S"};
    private static final Map<String, String> CLASS_NAMES = new HashMap<>();

    static {
        CLASS_NAMES.put("Y", "اکونومی");
        CLASS_NAMES.put("C", "بیزنس");
        CLASS_NAMES.put("F", "فرست کلاس");
        CLASS_NAMES.put("S", "پرمیوم");
    }

    private final ApiServer server;
    private final JsonArray schedule;
    private final Map<String, String> airlineNames = new HashMap<>();
    /** Seats that bookings hold, by flight id ("<flightNumber>-<yyyyMMdd>"). */
    private final Map<String, Integer> seatsTaken = new HashMap<>();
    /** How far each fare moved after the schedule was published, by proposal id. */
    private final Map<String, Long> fareMoves = new HashMap<>();

    Flights(ApiServer server) {
        this.server = server;
        schedule = server.data("domestic_flights.json").getAsJsonArray();
        for (JsonElement airline : server.data("domestic_airlines.json").getAsJsonArray()) {
            for (Map.Entry<String, JsonElement> name : airline.getAsJsonObject().entrySet()) {
                airlineNames.put(name.getKey(), name.getValue().getAsString());
            }
        }
        server.register("search", this::search);
    }

    private ApiServer.Reply search(ApiServer.Request request) {
        JsonObject leg = request.body.getAsJsonArray("OriginDestinationInformations").get(0).getAsJsonObject();
        String origin = leg.getAsJsonObject("Origin").get("LocationCode").getAsString();
        String destination = leg.getAsJsonObject("Destination").get("LocationCode").getAsString();
        String[] ymd = leg.get("DepartureDateTime").getAsString().split("T")[0].split("-");
        LocalDate date = LocalDate.of(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]), Integer.parseInt(ymd[2]));
        int[] passengers = new int[4];
        for (JsonElement quantity : request.body.getAsJsonObject("TravelerInfoSummary").getAsJsonArray("PassengerTypeQuantities")) {
            passengers[quantity.getAsJsonObject().get("Code").getAsInt()] = quantity.getAsJsonObject().get("Quantity").getAsInt();
        }
        JsonElement classType = request.body.get("FlightSearchClassType");
        String wantedClass = classType == null ? null : CLASS_TYPES[classType.getAsInt()];

        boolean routeKnown = false;
        JsonArray proposals = new JsonArray();
        for (JsonElement element : schedule) {
            JsonObject flight = element.getAsJsonObject();
            if (!flight.get("Origin").getAsString().equals(origin) || !flight.get("Destination").getAsString().equals(destination)) {
                continue;
            }
            routeKnown = true;
            if (runsOn(flight, date) && (wantedClass == null || wantedClass.equals(flight.get("ClassType").getAsString()))) {
                proposals.add(proposal(flight, date, passengers));
            }
        }
        if (!routeKnown) {
            return searchError("No flights are scheduled from " + origin + " to " + destination + ".");
        }
        if (date.isBefore(LocalDate.now())) {
            return searchError("The departure date has passed.");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("HasError", false);
        answer.addProperty("MessageText", "");
        answer.add("FlightProposals", proposals);
        return server.ok(answer);
    }

    private ApiServer.Reply searchError(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("HasError", true);
        answer.addProperty("MessageText", message);
        answer.add("FlightProposals", new JsonArray());
        return server.ok(answer);
    }

    /** A flight without "Days" runs daily; otherwise on the listed ISO weekdays (1 Monday .. 7 Sunday). */
    private static boolean runsOn(JsonObject flight, LocalDate date) {
        if (!flight.has("Days")) {
            return true;
        }
        for (JsonElement day : flight.getAsJsonArray("Days")) {
            if (day.getAsInt() == date.getDayOfWeek().getValue()) {
                return true;
            }
        }
        return false;
    }

    private JsonObject proposal(JsonObject flight, LocalDate date, int[] passengers) {
        String number = flight.get("FlightNumber").getAsString();
        String type = flight.get("ClassType").getAsString();
        String id = number + "-" + date.format(DateTimeFormatter.BASIC_ISO_DATE);
        LocalDateTime departure = LocalDateTime.of(date, LocalTime.parse(flight.get("DepartureTime").getAsString()));
        int minutes = flight.get("Minutes").getAsInt();
        LocalDateTime arrival = departure.plusMinutes(minutes);
        int seats = flight.get("Seats").getAsInt() - seatsTaken.getOrDefault(id, 0);
        boolean full = seats < passengers[1] + passengers[2];

        // per age type (adult, child, infant): the fare share, the tax and the website discount
        long fare = flight.get("Fare").getAsLong() + fareMoves.getOrDefault(id + "-" + type, 0L);
        long tax = flight.get("Tax").getAsLong();
        long discount = flight.get("Discount").getAsLong();
        long[][] ages = {{fare, tax, discount}, {fare * 3 / 4, tax, discount}, {fare / 10, 0, 0}};
        JsonArray pricing = new JsonArray();
        long total = 0, totalFare = 0, totalTax = 0;
        for (int age = 0; age < 3; age++) {
            long price = ages[age][0] + ages[age][1];
            long payable = price - ages[age][2];
            JsonObject entry = new JsonObject();
            entry.addProperty("Fare", ages[age][0]);
            entry.addProperty("Total", payable);
            entry.addProperty("VisibleTotal", String.format("%,d", payable));
            entry.addProperty("TotalPrice", String.format("%,d", price));
            entry.addProperty("TotalPriceInt", price);
            entry.addProperty("WebsiteDiscount", ages[age][2]);
            pricing.add(entry);
            total += payable * passengers[age + 1];
            totalFare += ages[age][0] * passengers[age + 1];
            totalTax += ages[age][1] * passengers[age + 1];
        }

        JsonObject detail = new JsonObject();
        detail.addProperty("Id", id);
        detail.addProperty("FlightNumber", number);
        detail.addProperty("Aircraft", flight.get("Aircraft").getAsString());
        detail.addProperty("DepartureDateTime", departure.toString() + ":00");
        detail.addProperty("ArrivalDateTime", arrival.toString() + ":00");
        detail.addProperty("DepartureTime", flight.get("DepartureTime").getAsString());
        detail.addProperty("Class", type);
        JsonArray details = new JsonArray();
        details.add(detail);

        JsonObject group = new JsonObject();
        group.addProperty("Index", "0");
        group.addProperty("AirlineCode", flight.get("AirlineCode").getAsString());
        group.addProperty("AirlineName", airlineNames.get(flight.get("AirlineCode").getAsString()));
        group.addProperty("Origin", flight.get("Origin").getAsString());
        group.addProperty("Destination", flight.get("Destination").getAsString());
        group.addProperty("Departure", departure.toString() + ":00");
        group.addProperty("Arrival", arrival.toString() + ":00");
        group.addProperty("DepartureDate", date.toString());
        group.addProperty("DepartureTime", flight.get("DepartureTime").getAsString());
        group.addProperty("ArrivalTime", arrival.toLocalTime().toString());
        group.addProperty("Duration", String.format("%02d:%02d", minutes / 60, minutes % 60));
        group.addProperty("DurationTotalMinutes", minutes);
        group.addProperty("NumberOfStops", "0");
        group.addProperty("Class", type);
        group.addProperty("ClassType", type);
        group.addProperty("ClassTypeName", CLASS_NAMES.get(type));
        group.addProperty("Status", String.valueOf(seats));
        group.addProperty("StatusName", full ? FULL : seats + " seats left");
        group.add("FlightDetails", details);
        JsonArray groups = new JsonArray();
        groups.add(group);

        JsonObject proposal = new JsonObject();
        proposal.addProperty("Id", id + "-" + type);
        proposal.addProperty("System", flight.get("System").getAsString());
        proposal.addProperty("IsCharter", flight.get("IsCharter").getAsBoolean());
        proposal.addProperty("RefundMethodType", flight.get("IsCharter").getAsBoolean() ? 2 : 1);
        proposal.addProperty("Total", total);
        proposal.addProperty("TotalFare", totalFare);
        proposal.addProperty("TotalTax", totalTax);
        proposal.add("Pricing", pricing);
        proposal.add("FlightGroups", groups);
        String airline = flight.get("AirlineCode").getAsString();
        proposal.add("RefundPolicy2", server.fareRules.refundPolicy2(airline, type));
        server.fareRules.offer(id + "-" + type, airline, type);
        return proposal;
    }

    /**
     * The proposal that a proposal id ("<flightNumber>-<yyyyMMdd>-<class>") names, priced as a
     * search would price it now (its group's Status is the seats left); null for no such flight.
     */
    JsonObject proposal(String proposalId) {
        String[] parts = proposalId == null ? new String[0] : proposalId.split("-");
        if (parts.length != 3 || !parts[1].matches("\\d{8}")) {
            return null;
        }
        LocalDate date = LocalDate.parse(parts[1], DateTimeFormatter.BASIC_ISO_DATE);
        for (JsonElement element : schedule) {
            JsonObject flight = element.getAsJsonObject();
            if (flight.get("FlightNumber").getAsString().equals(parts[0])
                    && flight.get("ClassType").getAsString().equals(parts[2]) && runsOn(flight, date)) {
                return proposal(flight, date, new int[4]);
            }
        }
        return null;
    }

    /** Takes seats of a flight (by flight id) for a booking. */
    void takeSeats(String flightId, int count) {
        seatsTaken.merge(flightId, count, Integer::sum);
    }

    /** Moves a fare by an amount, as an airline does between a search and a booking. */
    void moveFare(String proposalId, long amount) {
        fareMoves.merge(proposalId, amount, Long::sum);
    }
}
