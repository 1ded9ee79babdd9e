package apiserver;

import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Users and their bearer tokens: gettoken (OAuth password grant), Register and
 * GetUserLoginStatus. Other parts find the caller with userOf.
 */
class Accounts {

    static final long TOKEN_LIFETIME = 24 * 60 * 60 * 1000L;

    static final class User {
        final String email;
        final String phone;
        final String password;
        long balance;
        boolean emailConfirmed = true;

        User(String email, String phone, String password) {
            this.email = email;
            this.phone = phone;
            this.password = password;
        }
    }

    private final ApiServer server;
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, User> tokenUsers = new HashMap<>();
    private final Map<String, Long> tokenExpiry = new HashMap<>();

    Accounts(ApiServer server) {
        this.server = server;
        server.register("gettoken", this::token);
        server.register("Register", this::register);
        server.register("GetUserLoginStatus", request -> {
            User user = userOf(request);
            if (user == null) {
                return unauthorized();
            }
            JsonObject result = new JsonObject();
            JsonObject person = new JsonObject();
            person.addProperty("PhoneNumber", user.phone);
            result.add("User", person);
            result.addProperty("UserAccountBalance", user.balance);
            return server.result(result);
        });
    }

    User add(String email, String phone, String password) {
        User user = new User(email, phone, password);
        users.put(email.toLowerCase(Locale.ROOT), user);
        return user;
    }

    /** The user whose unexpired token the request carries, or null. */
    User userOf(ApiServer.Request request) {
        String authorization = request.exchange.getRequestHeaders().getFirst("Authorization");
        if (authorization == null || !authorization.contains(" ")) {
            return null;
        }
        String token = authorization.substring(authorization.indexOf(' ') + 1).trim();
        Long expiry = tokenExpiry.get(token);
        return expiry != null && expiry > System.currentTimeMillis() ? tokenUsers.get(token) : null;
    }

    ApiServer.Reply unauthorized() {
        return new ApiServer.Reply(401, "{\"Message\":\"Authorization has been denied for this request.\"}");
    }

    /** Ends every token now, as if a day had passed. */
    void expireTokens() {
        tokenExpiry.replaceAll((token, expiry) -> 0L);
    }

    private ApiServer.Reply token(ApiServer.Request request) throws UnsupportedEncodingException {
        Map<String, String> form = new HashMap<>();
        for (String pair : request.text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        User user = find(form.get("username"));
        if (!"password".equals(form.get("grant_type")) || user == null || !user.password.equals(form.get("password"))) {
            JsonObject error = new JsonObject();
            error.addProperty("error", "invalid_grant");
            error.addProperty("error_description", "The user name or password is incorrect.");
            return new ApiServer.Reply(400, server.gson.toJson(error));
        }
        if (!user.emailConfirmed) {
            JsonObject error = new JsonObject();
            error.addProperty("error", "invalid_grant");
            error.addProperty("error_description", "Please confirm your email first.");
            return new ApiServer.Reply(400, server.gson.toJson(error));
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        long expiry = System.currentTimeMillis() + TOKEN_LIFETIME;
        tokenUsers.put(token, user);
        tokenExpiry.put(token, expiry);
        SimpleDateFormat rfc1123 = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        rfc1123.setTimeZone(TimeZone.getTimeZone("GMT"));
        JsonObject answer = new JsonObject();
        answer.addProperty("access_token", token);
        answer.addProperty("token_type", "bearer");
        answer.addProperty("expires_in", TOKEN_LIFETIME / 1000);
        answer.addProperty("userName", user.email);
        answer.addProperty(".issued", rfc1123.format(new Date()));
        answer.addProperty(".expires", rfc1123.format(new Date(expiry)));
        return server.ok(answer);
    }

    /** A user by email, or by mobile number (09…). */
    private User find(String username) {
        if (username == null) {
            return null;
        }
        User user = users.get(username.toLowerCase(Locale.ROOT));
        if (user == null) {
            for (User candidate : users.values()) {
                if (username.equals(candidate.phone)) {
                    user = candidate;
                }
            }
        }
        return user;
    }

    private ApiServer.Reply register(ApiServer.Request request) {
        String email = request.string("Email");
        String phone = request.string("PhoneNumber");
        String password = request.string("Password");
        if (email == null || !email.contains("@") || password == null || password.length() < 6) {
            return server.error("400", "The email or password is not valid.");
        }
        if (!password.equals(request.string("ConfirmPassword"))) {
            return server.error("401", "The password and its confirmation do not match.");
        }
        if (find(email) != null || find(phone) != null) {
            return server.error("402", "This email or mobile number is already registered.");
        }
        add(email, phone, password).emailConfirmed = !server.emailConfirmRequired;
        JsonObject result = new JsonObject();
        result.addProperty("Email", email);
        JsonObject answer = server.envelope(result);
        answer.addProperty("EmailConfirmRequired", server.emailConfirmRequired);
        answer.addProperty("PhoneNumberConfirmedRequired", false);
        return server.ok(answer);
    }
}
