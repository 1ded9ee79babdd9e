/*
 * Builds a URL-encoded password-grant form, sends it once on a fresh OkHttpClient and parses the
 * reply into TokenModelGetter. Both outcomes are handed to the main looper: success writes the
 * token into the Token singleton and SharedPrefManager before calling the listener, and failure
 * only passes a message to the listener. setListener returns this, so construction, listener and
 * execute can chain. The listener is read only when a result is posted, not when execute runs.
 */
package com.dranotor.bookflight.requests;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dranotor.bookflight.essetials.SharedPrefManager;
import com.dranotor.bookflight.essetials.Token;
import com.dranotor.bookflight.models.TokenModelGetter;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Logs in: posts the password grant to the token URL, the same form ApiClient sends to refresh.
 * On success the token, its type and expiry and the email and password are stored, so the
 * interceptor of ApiClient uses and later renews this token. Callbacks run on the main thread;
 * the listener may be left unset.
 */
public class RawRequest {

    private static final String TOKEN_URL = "http://api.flight-booking.example/gettoken";

    private final Context context;
    private final String username;
    private final String password;
    /**
     * Not final, so setListener can set it after construction.
     */
    private TokenListener listener;

    public RawRequest(Context context, String username, String password) {
        this.context = context;
        this.username = username;
        this.password = password;
    }

    public RawRequest setListener(TokenListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Each call builds a new form, request and client, so calling execute twice sends two
     * independent logins.
     */
    public void execute() {
        byte[] form;
        try {
            // String.valueOf turns a null username or password into the text null instead of
            // throwing. URLEncoder escapes characters such as & and = so they cannot split the
            // form; for example, a password a&b is sent as a%26b.
            form = ("grant_type=password&username=" + URLEncoder.encode(String.valueOf(username), "UTF-8")
                    + "&password=" + URLEncoder.encode(String.valueOf(password), "UTF-8")).getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
        Request request = new Request.Builder()
                .url(TOKEN_URL)
                .post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), form))
                .build();
        // retryOnConnectionFailure(false) keeps OkHttp from resending the credentials on its own
        // after a dropped connection; the connect, read and write timeouts are each two minutes.
        OkHttpClient client = new OkHttpClient.Builder()
                .retryOnConnectionFailure(false)
                .readTimeout(120, TimeUnit.SECONDS)
                .writeTimeout(120, TimeUnit.SECONDS)
                .connectTimeout(120, TimeUnit.SECONDS)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network-level failures such as no connection or a timeout end here with a fixed
                // message, and the exception is dropped.
                postFailure("عدم برقراری ارتباط با سرور");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body and closes it, so it is called once, before any
                // branch.
                String body = response.body().string();
                TokenModelGetter model;
                try {
                    // Gson returns null for an empty body and throws JsonParseException for text
                    // that is not JSON, such as an HTML error page; both cases leave model null.
                    model = new Gson().fromJson(body, TokenModelGetter.class);
                } catch (JsonParseException e) {
                    model = null;
                }
                // Success needs a 2xx status and an access token, so a 2xx reply whose JSON lacks
                // the token still counts as a failure.
                if (response.isSuccessful() && model != null && model.getAccessToken() != null) {
                    postSuccess(model);
                } else if (model != null && model.getErrorDescription() != null) {
                    // When the body parses and carries an error description, that text reaches the
                    // user as the server wrote it.
                    postFailure(model.getErrorDescription());
                } else {
                    // Replies that cannot be parsed, or that carry no description, fall back to a
                    // fixed message.
                    postFailure("نام کاربری یا رمز عبور اشتباه است.");
                }
            }
        });
    }

    /**
     * Called on the OkHttp thread; the Handler moves every write and the callback onto the main
     * thread so the listener can touch views.
     */
    private void postSuccess(final TokenModelGetter model) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The in-memory Token is filled before the listener runs, so requests started from
                // onTokenSuccess already see the new token.
                Token token = Token.getOurInstance();
                token.setAccessToken(model.getAccessToken());
                token.setTokenType(model.getTokenType());
                token.setExpires(model.getExpires());
                token.setUserName(model.getUserName());
                SharedPrefManager manager = new SharedPrefManager(context);
                manager.setToken(model.getAccessToken());
                manager.setTypeToken(model.getTokenType());
                manager.setExpire(model.getExpires());
                // Stores the username exactly as it was passed in, not the user name the server
                // returned, next to the password.
                manager.setEmail(username);
                manager.setPassword(password);
                if (listener != null) {
                    listener.onTokenSuccess(model);
                }
            }
        });
    }

    /**
     * Does nothing when no listener is set.
     */
    private void postFailure(final String message) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onTokenFailed(message);
                }
            }
        });
    }

    /**
     * Both methods are called on the main thread.
     */
    public interface TokenListener {

        void onTokenSuccess(TokenModelGetter tokenModelGetter);

        void onTokenFailed(String error);
    }
}
