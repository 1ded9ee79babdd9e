package apiserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each user's saved passengers (phone book): GetPhoneBooks, AddPhoneBook, EditPhoneBook and
 * DeletePhoneBook. Dates are kept as "yyyy-MM-ddT00:00:00".
 */
class Passengers {

    private final ApiServer server;
    /** Saved passengers by the user's email, in the order added. */
    private final Map<String, List<JsonObject>> books = new HashMap<>();
    private int lastId;

    Passengers(ApiServer server) {
        this.server = server;
        server.register("GetPhoneBooks", request -> {
            Accounts.User user = server.accounts.userOf(request);
            return user == null ? server.accounts.unauthorized() : server.result(of(user.email));
        });
        server.register("AddPhoneBook", request -> {
            Accounts.User user = server.accounts.userOf(request);
            if (user == null) {
                return server.accounts.unauthorized();
            }
            String problem = problemOf(request.body);
            return problem != null ? server.error("400", problem) : server.result(add(user.email, request.body));
        });
        server.register("EditPhoneBook", request -> {
            Accounts.User user = server.accounts.userOf(request);
            if (user == null) {
                return server.accounts.unauthorized();
            }
            int index = indexOf(user.email, request.string("PhoneBookId"));
            String problem = index < 0 ? "This saved passenger was not found." : problemOf(request.body);
            if (problem != null) {
                return server.error(index < 0 ? "404" : "400", problem);
            }
            JsonObject person = stored(request.body, request.string("PhoneBookId"));
            of(user.email).set(index, person);
            return server.result(person);
        });
        server.register("DeletePhoneBook", request -> {
            Accounts.User user = server.accounts.userOf(request);
            if (user == null) {
                return server.accounts.unauthorized();
            }
            int index = indexOf(user.email, request.string("PhoneBookId"));
            if (index < 0) {
                return server.error("404", "This saved passenger was not found.");
            }
            of(user.email).remove(index);
            return server.result(true);
        });
    }

    List<JsonObject> of(String email) {
        return books.computeIfAbsent(email, key -> new ArrayList<>());
    }

    JsonObject add(String email, JsonObject person) {
        JsonObject saved = stored(person, String.valueOf(++lastId));
        of(email).add(saved);
        return saved;
    }

    private int indexOf(String email, String phoneBookId) {
        List<JsonObject> people = of(email);
        for (int i = 0; i < people.size(); i++) {
            if (people.get(i).get("PhoneBookId").getAsString().equals(phoneBookId)) {
                return i;
            }
        }
        return -1;
    }

    /** Why the person can't be saved, or null. */
    private static String problemOf(JsonObject person) {
        if (empty(person, "PersianName") && empty(person, "EnglishName")) {
            return "Enter the passenger's name.";
        }
        if (empty(person, "DateOfBirth")) {
            return "Enter the passenger's birth date.";
        }
        for (String key : new String[]{"DateOfBirth", "PassportExpirationDate"}) {
            if (!empty(person, key) && !person.get(key).getAsString().matches("\\d{4}-\\d{2}-\\d{2}.*")) {
                return "The date " + person.get(key).getAsString() + " is not valid.";
            }
        }
        return null;
    }

    private static JsonObject stored(JsonObject person, String phoneBookId) {
        JsonObject saved = person.deepCopy();
        saved.addProperty("PhoneBookId", phoneBookId);
        for (String key : new String[]{"DateOfBirth", "PassportExpirationDate"}) {
            if (!empty(saved, key)) {
                saved.addProperty(key, saved.get(key).getAsString().substring(0, 10) + "T00:00:00");
            }
        }
        return saved;
    }

    private static boolean empty(JsonObject person, String key) {
        JsonElement value = person.get(key);
        return value == null || value.isJsonNull() || value.getAsString().trim().isEmpty();
    }
}
