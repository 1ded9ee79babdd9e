package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * What the splash screen asks for: the app version, the airports of both kinds, the airline
 * names, and the time each of those lists last changed.
 */
class ReferenceData {

    int latestVersion;
    int minimumVersion;
    String versionMessage;
    /** When each list last changed, by kind: [international][updateRequestType 0 names, 1 airports]. */
    final long[][] updatedAt = new long[2][2];

    ReferenceData(ApiServer server) {
        JsonObject version = server.data("version.json").getAsJsonObject();
        latestVersion = version.get("LastVersion").getAsInt();
        minimumVersion = version.get("MinimumVersion").getAsInt();
        versionMessage = version.get("MessageText").getAsString();
        long now = System.currentTimeMillis();
        for (long[] kind : updatedAt) {
            kind[0] = now;
            kind[1] = now;
        }

        server.register("GetLastDeviceVersion", request -> {
            int current = Integer.parseInt(request.string("CurrentVersion"));
            JsonObject result = new JsonObject();
            result.addProperty("LastVersion", latestVersion);
            result.addProperty("ForceUpdate", current < minimumVersion);
            result.addProperty("MessageText", versionMessage);
            return server.result(result);
        });
        server.register("GetUpdateStatus", request -> {
            boolean international = "true".equals(request.string("IsInternational"));
            int type = Integer.parseInt(request.string("UpdateRequestType"));
            return server.ok(updatedAt[international ? 1 : 0][type]);
        });
        server.register("GetCityInfo", request -> {
            boolean international = "2".equals(request.string("ReservationType"));
            JsonArray airports = server.data(international ? "international_airports.json" : "domestic_airports.json").getAsJsonArray();
            String name = request.string("CityName");
            if (!"true".equals(request.string("GetAllData")) && name != null && !name.isEmpty()) {
                JsonArray found = new JsonArray();
                for (JsonElement airport : airports) {
                    if (airport.toString().toLowerCase().contains(name.toLowerCase())) {
                        found.add(airport);
                    }
                }
                airports = found;
            }
            return server.result(airports);
        });
        server.register("DomesticAirlinesListFa.js", request -> server.ok(server.data("domestic_airlines.json")));
        server.register("InternationalAirlinesListFa.js", request -> server.ok(server.data("international_airlines.json")));
    }
}
