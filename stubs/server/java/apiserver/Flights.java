package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Flight search ("search"): the proposals of the flight schedule (data file domestic_flights.json)
 * for the asked route, date, class and passengers, priced per age type, with the seats left;
 * a flight with fewer seats than the passengers who need one is answered as full.
 * An international search (ReservationType 2) asks for one or two legs at once; its proposals come
 * from international_flights.json (itineraries of one or more flights, so with stops), one flight
 * group per leg: for a round trip each outbound itinerary is paired with the return itineraries of
 * the same airline and class, priced together. Itineraries without the seats are left out.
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
    private final JsonArray internationalSchedule;
    private final Map<String, String> internationalAirlineNames = new HashMap<>();

    Flights(ApiServer server) {
        this.server = server;
        schedule = server.data("domestic_flights.json").getAsJsonArray();
        for (JsonElement airline : server.data("domestic_airlines.json").getAsJsonArray()) {
            for (Map.Entry<String, JsonElement> name : airline.getAsJsonObject().entrySet()) {
                airlineNames.put(name.getKey(), name.getValue().getAsString());
            }
        }
        internationalSchedule = server.data("international_flights.json").getAsJsonArray();
        for (JsonElement airline : server.data("international_airlines.json").getAsJsonArray()) {
            for (Map.Entry<String, JsonElement> name : airline.getAsJsonObject().entrySet()) {
                internationalAirlineNames.put(name.getKey(), name.getValue().getAsString());
            }
        }
        server.register("search", this::search);
    }

    private static String code(JsonObject leg, String end) {
        return leg.getAsJsonObject(end).get("LocationCode").getAsString();
    }

    /** The app sends "y-m-dT00:00:00", without zero padding. */
    private static LocalDate date(JsonObject leg) {
        String[] ymd = leg.get("DepartureDateTime").getAsString().split("T")[0].split("-");
        return LocalDate.of(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]), Integer.parseInt(ymd[2]));
    }

    private ApiServer.Reply search(ApiServer.Request request) {
        JsonObject leg = request.body.getAsJsonArray("OriginDestinationInformations").get(0).getAsJsonObject();
        String origin = code(leg, "Origin");
        String destination = code(leg, "Destination");
        LocalDate date = date(leg);
        int[] passengers = new int[4];
        for (JsonElement quantity : request.body.getAsJsonObject("TravelerInfoSummary").getAsJsonArray("PassengerTypeQuantities")) {
            passengers[quantity.getAsJsonObject().get("Code").getAsInt()] = quantity.getAsJsonObject().get("Quantity").getAsInt();
        }
        JsonElement classType = request.body.get("FlightSearchClassType");
        String wantedClass = classType == null ? null : CLASS_TYPES[classType.getAsInt()];
        JsonElement reservationType = request.body.get("ReservationType");
        if (reservationType != null && reservationType.getAsInt() == 2) {
            return internationalSearch(request.body.getAsJsonArray("OriginDestinationInformations"), passengers, wantedClass);
        }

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

        return priced(id + "-" + type, flight, groups, flight.get("Fare").getAsLong() + fareMoves.getOrDefault(id + "-" + type, 0L), flight.get("Tax").getAsLong(),
                flight.get("Discount").getAsLong(), passengers);
    }

    /**
     * The proposal of these flight groups, priced per age type (adult, child, infant) from the
     * adult fare, tax and website discount, and its rules registered. Amounts are in Rial; the
     * shown texts VisibleTotal and TotalPrice are in Toman.
     */
    private JsonObject priced(String id, JsonObject flight, JsonArray groups, long fare, long tax, long discount, int[] passengers) {
        long[][] ages = {{fare, tax, discount}, {fare * 3 / 4, tax, discount}, {fare / 10, 0, 0}};
        JsonArray pricing = new JsonArray();
        long total = 0, totalFare = 0, totalTax = 0;
        for (int age = 0; age < 3; age++) {
            long price = ages[age][0] + ages[age][1];
            long payable = price - ages[age][2];
            JsonObject entry = new JsonObject();
            entry.addProperty("Fare", ages[age][0]);
            entry.addProperty("Total", payable);
            entry.addProperty("VisibleTotal", String.format("%,d", payable / 10));
            entry.addProperty("TotalPrice", String.format("%,d", price / 10));
            entry.addProperty("TotalPriceInt", price);
            entry.addProperty("WebsiteDiscount", ages[age][2]);
            pricing.add(entry);
            total += payable * passengers[age + 1];
            totalFare += ages[age][0] * passengers[age + 1];
            totalTax += ages[age][1] * passengers[age + 1];
        }

        JsonObject proposal = new JsonObject();
        proposal.addProperty("Id", id);
        proposal.addProperty("System", flight.get("System").getAsString());
        proposal.addProperty("IsCharter", flight.get("IsCharter").getAsBoolean());
        proposal.addProperty("RefundMethodType", flight.get("IsCharter").getAsBoolean() ? 2 : 1);
        proposal.addProperty("Total", total);
        proposal.addProperty("TotalFare", totalFare);
        proposal.addProperty("TotalTax", totalTax);
        proposal.add("Pricing", pricing);
        proposal.add("FlightGroups", groups);
        String airline = flight.get("AirlineCode").getAsString();
        String type = flight.get("ClassType").getAsString();
        proposal.add("RefundPolicy2", server.fareRules.refundPolicy2(airline, type));
        server.fareRules.offer(id, airline, type);
        return proposal;
    }

    private ApiServer.Reply internationalSearch(JsonArray legs, int[] passengers, String wantedClass) {
        List<List<JsonObject>> offered = new ArrayList<>();
        List<LocalDate> dates = new ArrayList<>();
        for (JsonElement element : legs) {
            JsonObject leg = element.getAsJsonObject();
            String origin = code(leg, "Origin");
            String destination = code(leg, "Destination");
            LocalDate date = date(leg);
            boolean routeKnown = false;
            List<JsonObject> itineraries = new ArrayList<>();
            for (JsonElement itinerary : internationalSchedule) {
                JsonObject flight = itinerary.getAsJsonObject();
                if (flight.get("Origin").getAsString().equals(origin) && flight.get("Destination").getAsString().equals(destination)) {
                    routeKnown = true;
                    if (runsOn(flight, date) && (wantedClass == null || wantedClass.equals(flight.get("ClassType").getAsString()))
                            && flight.get("Seats").getAsInt() >= passengers[1] + passengers[2]) {
                        itineraries.add(flight);
                    }
                }
            }
            if (!routeKnown) {
                return searchError("No flights are scheduled from " + origin + " to " + destination + ".");
            }
            if (date.isBefore(LocalDate.now())) {
                return searchError("The departure date has passed.");
            }
            offered.add(itineraries);
            dates.add(date);
        }
        if (dates.size() == 2 && dates.get(1).isBefore(dates.get(0))) {
            return searchError("The return date is before the departure date.");
        }

        JsonArray proposals = new JsonArray();
        for (JsonObject outbound : offered.get(0)) {
            if (dates.size() == 1) {
                JsonArray groups = new JsonArray();
                groups.add(group(outbound, dates.get(0), 0));
                proposals.add(priced(itineraryId(outbound, dates.get(0)), outbound, groups, outbound.get("Fare").getAsLong(),
                        outbound.get("Tax").getAsLong(), outbound.get("Discount").getAsLong(), passengers));
                continue;
            }
            for (JsonObject back : offered.get(1)) {
                if (back.get("AirlineCode").equals(outbound.get("AirlineCode")) && back.get("ClassType").equals(outbound.get("ClassType"))) {
                    JsonArray groups = new JsonArray();
                    groups.add(group(outbound, dates.get(0), 0));
                    groups.add(group(back, dates.get(1), 1));
                    proposals.add(priced(itineraryId(outbound, dates.get(0)) + "_" + itineraryId(back, dates.get(1)), outbound, groups,
                            outbound.get("Fare").getAsLong() + back.get("Fare").getAsLong(), outbound.get("Tax").getAsLong() + back.get("Tax").getAsLong(),
                            outbound.get("Discount").getAsLong() + back.get("Discount").getAsLong(), passengers));
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("HasError", false);
        answer.addProperty("MessageText", "");
        answer.add("FlightProposals", proposals);
        return server.ok(answer);
    }

    /** The flight numbers of the itinerary, its date and fare class: "QR491-QR239-20250105-Y". */
    private static String itineraryId(JsonObject itinerary, LocalDate date) {
        StringBuilder id = new StringBuilder();
        for (JsonElement segment : itinerary.getAsJsonArray("Segments")) {
            id.append(segment.getAsJsonObject().get("FlightNumber").getAsString()).append('-');
        }
        return id + date.format(DateTimeFormatter.BASIC_ISO_DATE) + "-" + itinerary.get("ClassType").getAsString();
    }

    /**
     * The flight group of one leg: a detail per flight, each leaving after the layover that
     * precedes it; the duration counts from the first departure to the last arrival, in minutes.
     */
    private JsonObject group(JsonObject itinerary, LocalDate date, int index) {
        String type = itinerary.get("ClassType").getAsString();
        LocalDateTime departure = LocalDateTime.of(date, LocalTime.parse(itinerary.get("DepartureTime").getAsString()));
        LocalDateTime time = departure;
        JsonArray details = new JsonArray();
        for (JsonElement element : itinerary.getAsJsonArray("Segments")) {
            JsonObject segment = element.getAsJsonObject();
            if (segment.has("Layover")) {
                time = time.plusMinutes(segment.get("Layover").getAsInt());
            }
            LocalDateTime arrival = time.plusMinutes(segment.get("Minutes").getAsInt());
            JsonObject detail = new JsonObject();
            detail.addProperty("Id", segment.get("FlightNumber").getAsString() + "-" + time.toLocalDate().format(DateTimeFormatter.BASIC_ISO_DATE));
            detail.addProperty("FlightNumber", segment.get("FlightNumber").getAsString());
            detail.addProperty("Aircraft", segment.get("Aircraft").getAsString());
            detail.addProperty("DepartureDateTime", time + ":00");
            detail.addProperty("ArrivalDateTime", arrival + ":00");
            detail.addProperty("DepartureTime", time.toLocalTime().toString());
            detail.addProperty("Class", type);
            details.add(detail);
            time = arrival;
        }
        long minutes = Duration.between(departure, time).toMinutes();
        int seats = itinerary.get("Seats").getAsInt();
        String airline = itinerary.get("AirlineCode").getAsString();

        JsonObject group = new JsonObject();
        group.addProperty("Index", String.valueOf(index));
        group.addProperty("AirlineCode", airline);
        group.addProperty("AirlineName", internationalAirlineNames.get(airline));
        group.addProperty("Origin", itinerary.get("Origin").getAsString());
        group.addProperty("Destination", itinerary.get("Destination").getAsString());
        group.addProperty("Departure", departure + ":00");
        group.addProperty("Arrival", time + ":00");
        group.addProperty("DepartureDate", date.toString());
        group.addProperty("DepartureTime", itinerary.get("DepartureTime").getAsString());
        group.addProperty("ArrivalTime", time.toLocalTime().toString());
        group.addProperty("Duration", String.valueOf(minutes));
        group.addProperty("DurationTotalMinutes", minutes);
        group.addProperty("NumberOfStops", String.valueOf(details.size() - 1));
        group.addProperty("Class", type);
        group.addProperty("ClassType", type);
        group.addProperty("ClassTypeName", CLASS_NAMES.get(type));
        group.addProperty("Status", String.valueOf(seats));
        group.addProperty("StatusName", seats + " seats left");
        group.add("FlightDetails", details);
        return group;
    }

    /**
     * The proposal that a proposal id ("<flightNumber>-<yyyyMMdd>-<class>") names, priced as a
     * search would price it now (its group's Status is the seats left); null for no such flight.
     */
    JsonObject proposal(String proposalId) {
        String[] parts = proposalId == null ? new String[0] : proposalId.split("-");
        if (parts.length != 3 || !parts[1].matches("\\d{8}")) {
            return proposalId == null ? null : internationalProposal(proposalId);
        }
        LocalDate date = LocalDate.parse(parts[1], DateTimeFormatter.BASIC_ISO_DATE);
        for (JsonElement element : schedule) {
            JsonObject flight = element.getAsJsonObject();
            if (flight.get("FlightNumber").getAsString().equals(parts[0])
                    && flight.get("ClassType").getAsString().equals(parts[2]) && runsOn(flight, date)) {
                return proposal(flight, date, new int[4]);
            }
        }
        return internationalProposal(proposalId);
    }

    /**
     * An international proposal: its legs' itinerary ids joined by "_"; a booking's leg names it
     * with the fare class once more at the end.
     */
    private JsonObject internationalProposal(String proposalId) {
        JsonArray groups = new JsonArray();
        JsonObject first = null;
        long fare = 0, tax = 0, discount = 0;
        String[] legs = proposalId.replaceAll("(-\\d{8}-[A-Z])-[A-Z]$", "$1").split("_");
        for (int leg = 0; leg < legs.length; leg++) {
            JsonObject found = null;
            LocalDate date = null;
            for (JsonElement element : internationalSchedule) {
                JsonObject itinerary = element.getAsJsonObject();
                String[] parts = legs[leg].split("-");
                date = parts.length < 3 || !parts[parts.length - 2].matches("\\d{8}") ? null
                        : LocalDate.parse(parts[parts.length - 2], DateTimeFormatter.BASIC_ISO_DATE);
                if (date != null && itineraryId(itinerary, date).equals(legs[leg])) {
                    found = itinerary;
                }
            }
            if (found == null) {
                return null;
            }
            first = first == null ? found : first;
            groups.add(group(found, date, leg));
            fare += found.get("Fare").getAsLong();
            tax += found.get("Tax").getAsLong();
            discount += found.get("Discount").getAsLong();
        }
        return priced(String.join("_", legs), first, groups, fare, tax, discount, new int[4]);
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
