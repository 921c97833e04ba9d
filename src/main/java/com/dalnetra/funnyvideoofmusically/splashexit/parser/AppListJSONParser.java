/*
 * Fetches promoted-app lists from a web service with Volley and delivers them to the caller's
 * Context, which must implement AppListListener. Both fetch methods build a GET URL from
 * Utils.strURL, the method path and Utils.APP_ID. They save the raw response through
 * PreferencesUtils and turn its data array into AppList objects. Splash fetches also copy the
 * privacy and account links into Utils. Each failure path calls the listener with null instead of
 * a list.
 */
package com.dalnetra.funnyvideoofmusically.splashexit.parser;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppListJSONParser {

    AppListListener objAppListListener;
    private PreferencesUtils pref;
    // one queue for every request, so its dispatcher threads are started once
    private static RequestQueue rq;

    /**
     * Implemented by the Context given to the fetch methods. Splash results arrive through the
     * first method and exit results through the second, and either may receive null.
     */
    public interface AppListListener {
        void OnAppListReceived(ArrayList<AppList> aryAppList);

        void OnAppListReceivedExit(ArrayList<AppList> aryAppList);
    }

    /**
     * Maps each element's application_name, application_link and icon_link strings into an
     * AppList, keeping array order; an empty array gives an empty list. Any missing key,
     * non-object element or null array throws, and the whole result becomes null rather than a
     * partial list. For example, two complete entries give a list of size two, but if the second
     * lacks icon_link the method returns null.
     */
    public ArrayList<AppList> SetAppListPropertiesFromJSONArray(
            JSONArray aryAppListJSON) {
        ArrayList<AppList> result = new ArrayList<AppList>();
        try {
            for (int i = 0; i < aryAppListJSON.length(); i++) {
                AppList objApplist = new AppList();
                objApplist
                        .setAppName(aryAppListJSON.getJSONObject(i).getString(
                                "application_name"));
                objApplist
                        .setAppUrl(aryAppListJSON.getJSONObject(i).getString(
                                "application_link"));
                objApplist
                        .setAppImage(aryAppListJSON.getJSONObject(i).getString(
                                "icon_link"));

                result.add(objApplist);
            }
        } catch (Exception e) {
            return null;
        }
        return result;
    }

    public void SelectAllApps(final Context context, String method) {

        // pref is stored before the request, so the response listener, which Volley runs later on
        // the main thread, can save the JSON.
        pref = PreferencesUtils.getInstance(context);
        try {

            // The application context lets the static queue outlive the calling activity without
            // holding a reference to it.
            if (rq == null) rq = Volley.newRequestQueue(context.getApplicationContext());
            // For example, if method is Utils.strURLSplashHalf, the URL is strURL, then that path,
            // a slash and APP_ID.
            String strUrl = Utils.strURL + method + "/" + Utils.APP_ID;

            // The reply must parse as a JSON object; otherwise Volley calls the error listener
            // instead of onResponse.
            JsonObjectRequest updateRequest = new JsonObjectRequest(
                    Request.Method.GET, strUrl, new JSONObject(),

                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(final JSONObject object) {

                            try {

                                Log.e("reponse v splash", object.toString());

                                if (object != null) {


                                    // The raw response is saved under splash1_json before any key
                                    // is read, so it is kept even when the parsing below fails.
                                    pref.setPrefString("splash1_json", object.toString());

                                    // getString throws when privacy_link or ac_link is absent,
                                    // which skips the list and reports null through the catch
                                    // below.
                                    Utils.privacyPolicy = object
                                            .getString("privacy_link");

                                    Utils.accountLink = object.getString("ac_link");


                                    JSONArray data = object.getJSONArray("data");
                                    if (data != null) {

                                        // Precondition: the context must implement
                                        // AppListListener, or this cast throws.
                                        objAppListListener = (AppListListener) context;
                                        objAppListListener
                                                .OnAppListReceived(SetAppListPropertiesFromJSONArray(data));
                                    }

                                } else {

                                    objAppListListener = (AppListListener) context;
                                    objAppListListener
                                            .OnAppListReceived(null);
                                }
                            } catch (Exception e) {
                                // An exception from parsing or key lookup lands here and reports
                                // null to the listener.
                                e.printStackTrace();
                                objAppListListener = (AppListListener) context;
                                objAppListListener.OnAppListReceived(null);
                            }
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(
                        final VolleyError error) {
                    // Network failures, HTTP error statuses and unparseable replies arrive here,
                    // and the listener gets null.
                    Log.e("Error", "Error: " + error.getMessage());

                    objAppListListener = (AppListListener) context;
                    objAppListListener.OnAppListReceived(null);

                }
            });

            rq.add(updateRequest);
        } catch (Exception e) {

            // A failure while creating the queue or the request reports null at once, before this
            // method returns.
            e.printStackTrace();

            objAppListListener = (AppListListener) context;
            objAppListListener.OnAppListReceived(null);
        }
    }

    /**
     * Follows the same flow as SelectAllApps, but saves the response under exit_json, leaves the
     * Utils links untouched and reports through OnAppListReceivedExit.
     */
    public void SelectAllAppsExit(final Context context, String method) {

        pref = PreferencesUtils.getInstance(context);
        try {

            if (rq == null) rq = Volley.newRequestQueue(context.getApplicationContext());
            String strUrl = Utils.strURL + method + "/" + Utils.APP_ID;

            JsonObjectRequest updateRequest = new JsonObjectRequest(
                    Request.Method.GET, strUrl, new JSONObject(),

                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(final JSONObject object) {

                            try {

                                Log.e("reponse v exit", object.toString());

                                if (object != null) {

                                    pref.setPrefString("exit_json", object.toString());

                                    JSONArray data = object.getJSONArray("data");
                                    if (data != null) {

                                        objAppListListener = (AppListListener) context;
                                        objAppListListener
                                                .OnAppListReceivedExit(SetAppListPropertiesFromJSONArray(data));
                                    }

                                } else {

                                    objAppListListener = (AppListListener) context;
                                    objAppListListener
                                            .OnAppListReceivedExit(null);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                objAppListListener = (AppListListener) context;
                                objAppListListener.OnAppListReceivedExit(null);
                            }
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(
                        final VolleyError error) {
                    Log.e("Error", "Error: " + error.getMessage());

                    objAppListListener = (AppListListener) context;
                    objAppListListener.OnAppListReceivedExit(null);

                }
            });

            rq.add(updateRequest);
        } catch (Exception e) {

            e.printStackTrace();

            objAppListListener = (AppListListener) context;
            objAppListListener.OnAppListReceivedExit(null);
        }
    }

}
