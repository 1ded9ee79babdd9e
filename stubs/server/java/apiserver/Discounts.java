package apiserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Discount codes (data/discounts.json): each gives a percent off a booking of its reservation
 * type, route and minimum total, where set. CheckDiscountCode says whether the request's code fits
 * the request; percentFor is the same rule for whatever prices a booking later.
 */
class Discounts {

    private final ApiServer server;

    Discounts(ApiServer server) {
        this.server = server;
        server.register("CheckDiscountCode", request -> server.ok(percentFor(request.body) > 0));
    }

    /** The percent off that the BookRequest's DiscountTicketId gives it; 0 for an unknown code or one that doesn't fit. */
    int percentFor(JsonObject bookRequest) {
        String code = text(bookRequest, "DiscountTicketId");
        if (code == null) {
            return 0;
        }
        for (JsonElement element : server.data("discounts.json").getAsJsonArray()) {
            JsonObject discount = element.getAsJsonObject();
            if (code.trim().equalsIgnoreCase(discount.get("Code").getAsString())) {
                return fits(discount, bookRequest) ? discount.get("Percent").getAsInt() : 0;
            }
        }
        return 0;
    }

    private boolean fits(JsonObject discount, JsonObject bookRequest) {
        String type = text(bookRequest, "ReservationType");
        if (text(discount, "ReservationType") != null && !text(discount, "ReservationType").equals(type == null ? "1" : type)) {
            return false;
        }
        long total = 0;
        JsonObject route = null;
        if (bookRequest.has("TransporterPassengersInfoes")) {
            for (JsonElement leg : bookRequest.getAsJsonArray("TransporterPassengersInfoes")) {
                JsonObject info = leg.getAsJsonObject();
                if (route == null && info.has("TransporterInfo")) {
                    route = info.getAsJsonObject("TransporterInfo").getAsJsonObject("OriginDestinationInformation");
                }
                if (info.has("Passengers")) {
                    for (JsonElement passenger : info.getAsJsonArray("Passengers")) {
                        total += passenger.getAsJsonObject().get("TotalPrice").getAsLong();
                    }
                }
            }
        }
        return total >= discount.get("MinTotal").getAsLong()
                && sameplace(discount, "Origin", route) && sameplace(discount, "Destination", route);
    }

    private boolean sameplace(JsonObject discount, String end, JsonObject route) {
        String wanted = text(discount, end);
        if (wanted == null) {
            return true;
        }
        return route != null && route.has(end) && wanted.equals(text(route.getAsJsonObject(end), "LocationCode"));
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
