package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Each user's queue of messages: QueueRead (the list), QueueReadDetails (one message in full,
 * which marks it read), QueueAction (the user's action on a message, kept as its state) and
 * QueueCheckUnread (how many are unread). A user's queue starts with the messages of queue.json.
 */
class Queue {

    private final ApiServer server;
    private final Map<Accounts.User, JsonArray> queues = new HashMap<>();
    private int lastId;

    Queue(ApiServer server) {
        this.server = server;
        server.register("QueueRead", request -> {
            JsonArray queue = queueOf(request);
            if (queue == null) {
                return server.accounts.unauthorized();
            }
            JsonArray list = new JsonArray();
            for (JsonElement message : queue) {
                JsonObject summary = message.getAsJsonObject().deepCopy();
                summary.remove("Text");
                list.add(summary);
            }
            return server.result(list);
        });
        server.register("QueueReadDetails", request -> {
            JsonArray queue = queueOf(request);
            if (queue == null) {
                return server.accounts.unauthorized();
            }
            JsonObject message = find(queue, request.string("QueueId"));
            if (message == null) {
                return server.error("404", "This message was not found.");
            }
            message.addProperty("IsRead", true);
            return server.result(message);
        });
        server.register("QueueAction", request -> {
            JsonArray queue = queueOf(request);
            if (queue == null) {
                return server.accounts.unauthorized();
            }
            JsonObject message = find(queue, request.string("QueueId"));
            if (message == null) {
                return server.error("404", "This message was not found.");
            }
            if (request.string("ActionType") == null) {
                return server.error("400", "No action was chosen.");
            }
            message.addProperty("ActionType", Integer.parseInt(request.string("ActionType")));
            message.addProperty("IsRead", true);
            return server.result(message);
        });
        server.register("QueueCheckUnread", request -> {
            JsonArray queue = queueOf(request);
            if (queue == null) {
                return server.accounts.unauthorized();
            }
            int unread = 0;
            for (JsonElement message : queue) {
                unread += message.getAsJsonObject().get("IsRead").getAsBoolean() ? 0 : 1;
            }
            JsonObject result = new JsonObject();
            result.addProperty("UnreadCount", unread);
            return server.result(result);
        });
    }

    /** The queue of the user the request comes from, or null without a valid token. */
    private JsonArray queueOf(ApiServer.Request request) {
        Accounts.User user = server.accounts.userOf(request);
        if (user == null) {
            return null;
        }
        return queues.computeIfAbsent(user, u -> {
            JsonArray queue = server.data("queue.json").getAsJsonArray();
            for (JsonElement message : queue) {
                message.getAsJsonObject().addProperty("QueueId", ++lastId);
                message.getAsJsonObject().addProperty("IsRead", false);
                message.getAsJsonObject().add("ActionType", null);
            }
            return queue;
        });
    }

    private static JsonObject find(JsonArray queue, String queueId) {
        for (JsonElement message : queue) {
            if (message.getAsJsonObject().get("QueueId").getAsString().equals(queueId)) {
                return message.getAsJsonObject();
            }
        }
        return null;
    }
}
