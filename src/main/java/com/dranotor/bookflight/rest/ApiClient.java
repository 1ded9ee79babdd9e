/*
 * Builds the Retrofit instances that the app uses to call the flight API, each backed by a fresh
 * OkHttp client with body logging and fixed timeouts. The authorised variants add an interceptor
 * that fills the shared Token singleton from SharedPrefManager when it is empty. When the stored
 * token has expired and an email is saved, the interceptor first refreshes it with a blocking
 * password-grant POST, then attaches an Authorization header. Every factory call overwrites the
 * static sRetrofit and okHttpClient, so CancelAll reaches only the client built last, and base-URL
 * changes apply only to clients built after them.
 */
package com.dranotor.bookflight.rest;

import android.content.Context;

import com.dranotor.bookflight.essetials.SharedPrefManager;
import com.dranotor.bookflight.essetials.Token;
import com.dranotor.bookflight.models.TokenModelGetter;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient
{


    /**
     * Token endpoint used only by sendRequest; it sits outside baseUrl, so changing the base URL
     * does not move it.
     */
    private final static String serverReservation = "http://api.flight-booking.example/gettoken";



    /**
     * Mutable base for all Retrofit clients; Retrofit rejects a base URL whose path does not end
     * in "/", so any value set later must keep that trailing slash.
     */
    private static String baseUrl = "http://api.flight-booking.example/api/flight/";
    private static Retrofit sRetrofit;
    /**
     * Holds the most recently built client only; CancelAll uses it, so calls running on earlier
     * clients cannot be cancelled through this class.
     */
    private static OkHttpClient okHttpClient;

    /**
     * The client is rebuilt on every call, but sRetrofit is replaced only when servertype is 100.
     * Any other value returns whatever the last factory call left in sRetrofit, or null if none
     * has run yet.
     */
    public static Retrofit getClient(final Context context, int servertype)
    {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        // Captured once here, but the singleton is shared, so a refresh done by any client or by
        // sendRequest is seen by every interceptor.
        final Token token = Token.getOurInstance();
        okHttpClient = new OkHttpClient.Builder()
                .retryOnConnectionFailure(false)
                .readTimeout(120, TimeUnit.SECONDS)
                .writeTimeout(120, TimeUnit.SECONDS)
                .connectTimeout(120, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor()
                {
                    // Runs once per outgoing request; its work happens on OkHttp's calling thread,
                    // so the token refresh below blocks that request until it finishes.
                    @Override
                    public Response intercept(Chain chain) throws IOException
                    {
                        Request originalRequest = chain.request();

                        Request.Builder builder = originalRequest.newBuilder();
                        SharedPrefManager sharedPrefManager = new SharedPrefManager(context);

                        // Loads the saved token into memory only when nothing is held yet, for
                        // example on the first request after the process starts.
                        if (token.getAccessToken() == null || token.getAccessToken().equals("")) {

                            token.setAccessToken(sharedPrefManager.getToken());
                            token.setTokenType(sharedPrefManager.getTypeToken());
                        }


                        // Refreshes only when the stored token has expired and credentials exist;
                        // an empty saved email skips the refresh, and the expired token is sent as
                        // is.
                        if (sharedPrefManager.isExpired() && !sharedPrefManager.getEmail().equals("")){
                            sendRequest(context);
                            // sendRequest writes the new token to SharedPrefManager, so reading it
                            // back here picks it up. If the refresh failed, this simply reloads
                            // the old values.
                            token.setAccessToken(sharedPrefManager.getToken());
                            token.setTokenType(sharedPrefManager.getTypeToken());

        }


                            // The auth interceptor is added before the logging one, so the logged
                            // request already carries this header.
                            builder.addHeader("Authorization", token.getTokenType() + " " + token.getAccessToken());

                        Request newRequest = builder.build();

                        Response response = chain.proceed(newRequest);

                        return response;
                    }
                })
                .addInterceptor(logging)
                .build();


        if (servertype == 100) {
            sRetrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(okHttpClient)
                    .build();

        }


        return sRetrofit;

    }

    /**
     * Same authorised setup as getClient, but the timeouts are 6000 seconds instead of 120, and
     * sRetrofit is always replaced, with no server-type check.
     */
    public static Retrofit getRefundClient(final Context context)
    {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        final Token token = Token.getOurInstance();
        okHttpClient =
                new OkHttpClient.Builder()
                        .retryOnConnectionFailure(false)
                        .readTimeout(6000, TimeUnit.SECONDS)
                        .writeTimeout(6000, TimeUnit.SECONDS)
                        .connectTimeout(6000, TimeUnit.SECONDS)
                        .addInterceptor(new Interceptor()
                        {
                            @Override
                            public Response intercept(Chain chain) throws IOException
                            {
                                Request originalRequest = chain.request();

                                Request.Builder builder = originalRequest.newBuilder();
                                SharedPrefManager sharedPrefManager = new SharedPrefManager(context);

                                if (token.getAccessToken() == null || token.getAccessToken().equals("")) {

                                    token.setAccessToken(sharedPrefManager.getToken());
                                    token.setTokenType(sharedPrefManager.getTypeToken());
                                }


                                if (sharedPrefManager.isExpired() && !sharedPrefManager.getEmail().equals("")){
                                    sendRequest(context);
                                    token.setAccessToken(sharedPrefManager.getToken());
                                    token.setTokenType(sharedPrefManager.getTypeToken());

                                }


                                builder.addHeader("Authorization", token.getTokenType() + " " + token.getAccessToken());

                                Request newRequest = builder.build();

                                Response response = chain.proceed(newRequest);

                                return response;
                            }
                        })
                        .addInterceptor(logging)
                        .build();


        sRetrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build();

        return sRetrofit;

    }

    /**
     * Posts a form-encoded password grant using the saved email and password, and on HTTP 200
     * stores the returned token both in the Token singleton and in SharedPrefManager. Returns the
     * raw response or error body, or null when there is no error stream or an exception occurs.
     * The interceptors ignore the return value and reread the saved token instead.
     */
    private static String sendRequest(Context context){
        SharedPrefManager sharedPrefManager = new SharedPrefManager(context);
        try {
            URL url = new URL(serverReservation);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setDoOutput(true);
            urlConnection.setRequestMethod("POST");
            urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

            // The connection is opened before the body is written; getOutputStream then sends the
            // form fields on this same connection.
            urlConnection.connect();
            OutputStreamWriter writer = null;
            writer = new OutputStreamWriter(urlConnection.getOutputStream());
            // String.valueOf turns a null email or password into the text "null" instead of
            // throwing, and URLEncoder escapes characters such as "&" and "=" so they cannot split
            // the form fields.
            writer.write("grant_type=password&username="+URLEncoder.encode(String.valueOf(sharedPrefManager.getEmail()), "UTF-8")+"&password="+URLEncoder.encode(String.valueOf(sharedPrefManager.getPassword()), "UTF-8"));
            writer.close();


            if(urlConnection.getResponseCode() ==  HttpURLConnection.HTTP_OK){
                /*Here if server send 200 response code */
                InputStream inputStream = urlConnection.getInputStream();
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                StringBuilder stringBuilder = new StringBuilder();
                String temp;
                while ((temp=bufferedReader.readLine())!=null){
                    stringBuilder.append(temp);
                }

                bufferedReader.close();
                String res = stringBuilder.toString();
                Gson gson = new Gson();
                TokenModelGetter tokenModelGetter = gson.fromJson(res, TokenModelGetter.class);
                // Only a reply with an access token updates the stored token, expiry and type; a
                // 200 reply without one leaves the previous values in place.
                if(tokenModelGetter.getAccessToken() != null)
                {

                    Token token = Token.getOurInstance();
                    token.setAccessToken(tokenModelGetter.getAccessToken());
                    token.setTokenType(tokenModelGetter.getTokenType());
                    token.setExpires(tokenModelGetter.getExpires());
                    token.setUserName(tokenModelGetter.getUserName());
                    SharedPrefManager sharedPrefManager1 = new SharedPrefManager(context);
                    sharedPrefManager1.setToken(token.getAccessToken());
                    sharedPrefManager1.setTypeToken(token.getTokenType());
                    sharedPrefManager1.setExpire(token.getExpires());
                }

                return stringBuilder.toString();

            } else {
                // For non-200 codes the body is read from the error stream, which can be null when
                // the server sent no body.
                InputStream inputStream = urlConnection.getErrorStream();
                if (inputStream == null) {
                    return null;
                }
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                StringBuilder stringBuilder = new StringBuilder();
                String temp;
                while ((temp=bufferedReader.readLine())!=null){
                    stringBuilder.append(temp);
                }
                bufferedReader.close();

                return stringBuilder.toString();
            }

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (ProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Sends no Authorization header and never refreshes the token, so it suits calls made before
     * login, such as registration.
     */
    public static Retrofit getTokenLessClient(final Context context)
    {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        okHttpClient = new OkHttpClient.Builder()
                .retryOnConnectionFailure(false)
                .readTimeout(120, TimeUnit.SECONDS)
                .writeTimeout(120, TimeUnit.SECONDS)
                .connectTimeout(120, TimeUnit.SECONDS)
                .addInterceptor(logging)
                .build();

        sRetrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build();

        return sRetrofit;
    }


    /**
     * Prefixes the fixed host, so for example passing "api/flight/" restores the default base URL;
     * the value must end in "/" for the next build to succeed.
     */
    public static void changeUrl(String url)
    {
        baseUrl = "http://api.flight-booking.example/" + url;
    }

    /**
     * Replaces the whole base URL; it takes effect only when one of the factory methods next
     * builds a client.
     */
    public static void modifyBaseAPIUrl(String apiUrl)
    {
        baseUrl = apiUrl;
    }

    /**
     * Does the same as modifyBaseAPIUrl, replacing the whole base URL for later builds.
     */
    public static void changeUrlVoice(String baseApi){
        baseUrl = baseApi;
    }

    /**
     * Cancels the queued and running calls of the last built client; it does nothing if no factory
     * method has been called yet.
     */
    public static void CancelAll()
    {
        if (okHttpClient != null)
            okHttpClient.dispatcher().cancelAll();
    }

}
