/*
 * Holds shared static state and helpers: service URL parts and an app id for building requests,
 * links and app lists filled at runtime, a connectivity check, and int and boolean settings stored
 * in SharedPreferences named after the package.
 */
package com.dalnetra.funnyvideoofmusically.splashexit.parser;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;

public class Utils {

    public static String
            strURL = "http://appservice.example/service";
    public static String
            strURLSplashHalf = "/app_link/unique_splash";
    public static String
            strURLExitHalf = "/app_link/unique_exit";
    /**
     * These start empty and are overwritten by AppListJSONParser when a splash response carries
     * privacy_link and ac_link.
     */
    public static String privacyPolicy = "";
    public static String accountLink = "";
    public static ArrayList<AppList> splashAppLists = new ArrayList<>();
    public static ArrayList<AppList> exitAppLists = new ArrayList<>();
    /**
     * Appended as the last path segment of every request URL that AppListJSONParser builds.
     */
    public static String APP_ID="697";
    public static boolean dialog=true;

    // ----------------------------CHECK_CONNECTIVITY----------------------
    public static Boolean CheckNet(Context context) {

        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();

        // getActiveNetworkInfo returns null when no default network is active, and that case gives
        // false instead of throwing.
        return (activeNetInfo != null && activeNetInfo.isConnected());
    }

    //=====================================INT PREFERENCES=====================

    public static void setPref(
            Context context, String key, int value) {


        SharedPreferences settings = context.getSharedPreferences(
                context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(key, value);

        // apply writes to disk in the background and returns at once; the new value is already
        // visible to getPref in memory.
        editor.apply();
    }

    public static int getPref(Context context,
                              String key) {


        SharedPreferences settings = context.getSharedPreferences(
                context.getPackageName(), Context.MODE_PRIVATE);
        // A missing key reads as 1, not 0.
        return settings.getInt(key, 1);
    }
    //=====================================BOOLEAN PREFERENCES=====================

    public static void setBoolPref(
            Context context, String key, boolean value) {


        SharedPreferences settings = context.getSharedPreferences(
                context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(key, value);

        editor.apply();
    }

    public static boolean getBoolPref(Context context,
                                      String key) {


        SharedPreferences settings = context.getSharedPreferences(
                context.getPackageName(), Context.MODE_PRIVATE);
        // A missing key reads as false.
        return settings.getBoolean(key, false);
    }


}
