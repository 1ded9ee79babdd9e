package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The rules of the fares a search answers, from data/fare_rules.json by airline code and fare
 * class ("*" for any other): the refund penalties that a domestic proposal carries as
 * "RefundPolicy2", and the fare rules that GetFareRules answers for an international proposal.
 */
class FareRules {

    private final JsonObject data;
    /** The proposals the search answered, by id: {airline code, fare class}. */
    private final Map<String, String[]> proposals = new HashMap<>();

    FareRules(ApiServer server) {
        data = server.data("fare_rules.json").getAsJsonObject();
        server.register("GetFareRules", request -> {
            String[] fare = proposals.get(request.string("FareRuleRequestId"));
            if (fare == null) {
                return server.error("404", "The rules of this flight are not available.");
            }
            JsonArray rules = rules("International", fare[0], fare[1]);
            JsonArray results = new JsonArray();
            JsonElement types = request.body.get("PassengerTypes");
            for (JsonElement type : types != null && types.isJsonArray() ? types.getAsJsonArray() : new JsonArray()) {
                JsonObject result = new JsonObject();
                result.addProperty("PassengerType", type.getAsInt());
                result.add("Rules", rules);
                results.add(result);
            }
            return server.result(results);
        });
    }

    /** Remembers a proposal that the search answers, so that GetFareRules knows its fare. */
    void offer(String proposalId, String airlineCode, String fareClass) {
        proposals.put(proposalId, new String[]{airlineCode, fareClass});
    }

    /** The "RefundPolicy2" of a domestic proposal of this airline and fare class. */
    JsonObject refundPolicy2(String airlineCode, String fareClass) {
        JsonObject policy = new JsonObject();
        policy.add("PenaltyRules", rules("DomesticRefund", airlineCode, fareClass));
        return policy;
    }

    private JsonArray rules(String kind, String airlineCode, String fareClass) {
        JsonObject table = data.getAsJsonObject(kind);
        JsonObject byClass = table.getAsJsonObject(table.has(airlineCode) ? airlineCode : "*");
        return byClass.getAsJsonArray(byClass.has(fareClass) ? fareClass : "*");
    }
}
