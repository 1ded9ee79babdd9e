package com.dranotor.bookflight.controller.LogoController;

import android.util.Log;

import java.util.HashMap;

/**
 * Keeps the last airline-code to logo-URL map received from GetAllLogoes or GetAllDomesticLogoes.
 * The adapters load logos themselves and cache them as files named by airline code.
 */
public class LogoController {

    private static final String TAG = "LogoController";
    private static HashMap<String, String> logos = new HashMap<>();

    public static HashMap<String, String> getLogos() {
        return logos;
    }

    public static void analyzeLogoRecieved(HashMap<String, String> receivedLogos) {
        logos = receivedLogos;
    }

    public static void analyzeLogoFailure() {
        Log.d(TAG, "analyzeLogoFailure ");
    }
}
