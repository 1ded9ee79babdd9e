/*
 * For every airline code in the received map, enqueues an OkHttp download of the logo URL and
 * writes a successful body into a private file named by the code. Downloads run in parallel on
 * OkHttp's threads, so files appear in no set order after the method returns. The context must be
 * set before the map arrives.
 */
package com.dranotor.bookflight.controller.LogoController;

import android.content.Context;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Takes the airline-code to logo-URL map of GetAllLogoes or GetAllDomesticLogoes and saves each
 * logo in the app's private files under the airline code, where the adapters look for a logo
 * before downloading it themselves (getFileStreamPath, Utils.getFileAirlineLogo).
 */
public class LogoController {

    private static final String TAG = "LogoController";
    private static Context context;

    /**
     * RetrofitRequests.getAllLogoes and getDomesticLogoes pass no context, so whoever starts them
     * sets one here first.
     */
    public static void setContext(Context context) {
        LogoController.context = context.getApplicationContext();
    }

    public static void analyzeLogoRecieved(HashMap<String, String> receivedLogos) {
        // One client serves all downloads of this batch.
        OkHttpClient client = new OkHttpClient();
        for (final Map.Entry<String, String> logo : receivedLogos.entrySet()) {
            client.newCall(new Request.Builder().url(logo.getValue()).build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d(TAG, "logo of " + logo.getKey() + " not downloaded: " + e);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        // MODE_PRIVATE replaces an existing file of the same name, so a new
                        // download overwrites an older logo.
                        FileOutputStream fos = context.openFileOutput(logo.getKey(), Context.MODE_PRIVATE);
                        fos.write(response.body().bytes());
                        fos.close();
                    }
                    // Closing the response frees its connection, even when the status was not
                    // successful and the body was never read.
                    response.close();
                }
            });
        }
    }

    public static void analyzeLogoFailure() {
        Log.d(TAG, "analyzeLogoFailure ");
    }
}
