/*
 * Keeps each matched airport in a TreeMap keyed by where it is first found in the lower-cased
 * message, so the two lowest positions become origin and destination; two cities found at one
 * position overwrite each other. Logo routes are registered once, when the object is built, one
 * per code in either list.
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.imageio.ImageIO;

/**
 * VoiceBookFlight: turns the text of a voice message into a flight request (the first two domestic
 * cities it names, in the order spoken). GetAllLogoes and GetAllDomesticLogoes: airline code to
 * logo URL for the airlines of the airline lists, each logo a PNG served here as "code.png".
 */
class VoiceAndLogos {

    private static final String LOGO_URL = "http://api.flight-booking.example/Content/Images/airlineslogo/";

    VoiceAndLogos(ApiServer server) {
        server.register("VoiceBookFlight", request -> {
            String message = request.string("Message") == null ? "" : request.string("Message").toLowerCase();
            TreeMap<Integer, String> spoken = new TreeMap<>();
            for (JsonElement airport : server.data("domestic_airports.json").getAsJsonArray()) {
                JsonObject city = airport.getAsJsonObject();
                int at = message.indexOf(city.get("CityName").getAsString());
                at = at >= 0 ? at : message.indexOf(city.get("EnglishCityName").getAsString().toLowerCase());
                if (at >= 0) {
                    spoken.put(at, city.get("Id").getAsString());
                }
            }
            if (spoken.size() < 2) {
                return server.error("400", "The origin and destination were not recognised in the message.");
            }
            JsonObject leg = new JsonObject();
            for (String end : new String[]{"Origin", "Destination"}) {
                JsonObject location = new JsonObject();
                location.addProperty("LocationCode", spoken.pollFirstEntry().getValue());
                location.addProperty("IsMultiEndPoint", false);
                leg.add(end, location);
            }
            JsonArray legs = new JsonArray();
            legs.add(leg);
            JsonObject flightRequest = new JsonObject();
            flightRequest.addProperty("ReservationType", 1);
            flightRequest.add("OriginDestinationInformations", legs);
            return server.result(flightRequest);
        });
        Map<String, String> domestic = logos(server, "domestic_airlines.json");
        Map<String, String> all = new HashMap<>(domestic);
        all.putAll(logos(server, "international_airlines.json"));
        server.register("GetAllDomesticLogoes", request -> server.ok(domestic));
        server.register("GetAllLogoes", request -> server.ok(all));
        for (String code : all.keySet()) {
            server.register(code + ".png", request -> new ApiServer.Reply(200, "", logo(code)));
        }
    }

    /** Code to logo URL for each airline of an airline list. */
    private static Map<String, String> logos(ApiServer server, String airlines) {
        Map<String, String> logos = new HashMap<>();
        for (JsonElement airline : server.data(airlines).getAsJsonArray()) {
            for (String code : airline.getAsJsonObject().keySet()) {
                logos.put(code, LOGO_URL + code + ".png");
            }
        }
        return logos;
    }

    /** A plain square in a colour of the airline's own. */
    private static byte[] logo(String code) throws IOException {
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(new Color(code.hashCode() * 40503 & 0xFFFFFF));
        graphics.fillRect(0, 0, 48, 48);
        graphics.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }
}
