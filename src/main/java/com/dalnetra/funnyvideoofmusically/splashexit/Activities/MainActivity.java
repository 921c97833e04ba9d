/*
 * Builds the home screen: a three-column app grid, a Start button that opens the video list, and a
 * privacy-policy button. Its last step in onCreate, setNetworkdetail, chooses where the grid's
 * list comes from. Online, AppListJSONParser is asked for the list, and its answer comes back
 * through OnAppListReceived, which stores it in the static Utils.splashAppLists and shows it.
 * Offline, the JSON stored under "splash1_json" is parsed and shown instead. Between onResume and
 * onPause a NetworkChangeReceiver listens for connectivity changes, and Back replaces this screen
 * with ExitActivity.
 */
package com.dalnetra.funnyvideoofmusically.splashexit.Activities;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.dalnetra.funnyvideoofmusically.R;
import com.dalnetra.funnyvideoofmusically.Videolist.Uniq_VideoListActivity;
import com.dalnetra.funnyvideoofmusically.splashexit.Adapter.AppListAdapterSplash;
import com.dalnetra.funnyvideoofmusically.splashexit.parser.AppList;
import com.dalnetra.funnyvideoofmusically.splashexit.parser.AppListJSONParser;
import com.dalnetra.funnyvideoofmusically.splashexit.parser.NetworkChangeReceiver;
import com.dalnetra.funnyvideoofmusically.splashexit.parser.PreferencesUtils;
import com.dalnetra.funnyvideoofmusically.splashexit.parser.Utils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home: the splash app list, Start for the video list, the privacy policy, and Back to the exit
 * screen.
 */
public class MainActivity extends AppCompatActivity implements
        AppListJSONParser.AppListListener {

    /**
     * Per-package preferences, read here only for the offline list.
     */
    private PreferencesUtils pref;
    AppListJSONParser objAppListJSONParser;
    /**
     * A new receiver is made in each onResume and unregistered in each onPause, so the two calls
     * must stay paired; unregistering a receiver that was never registered throws
     * IllegalArgumentException.
     */
    BroadcastReceiver mNetworkBroadcastReceiver;
    RecyclerView rvAppList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        objAppListJSONParser = new AppListJSONParser();
        pref = PreferencesUtils.getInstance(this);
        rvAppList = findViewById(R.id.rvAppList);
        // No adapter is set here, so the grid stays empty until some list is found; the
        // malformed-JSON test relies on the adapter staying null.
        rvAppList.setLayoutManager(new GridLayoutManager(this, 3));
        findViewById(R.id.btnStart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, Uniq_VideoListActivity.class));
            }
        });
        findViewById(R.id.btnPrivacyPolicy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, WebActivity.class));
            }
        });
        // Called last so the RecyclerView and its layout manager already exist when a list is
        // shown.
        setNetworkdetail();
    }

    @Override
    public void OnAppListReceived(ArrayList<AppList> aryAppList) {
        // A null or empty result leaves the cached list and the list view as they were.
        if (aryAppList != null && aryAppList.size() > 0) {
            // The list is kept in the shared static field so that the next setNetworkdetail can
            // show it at once while a new request runs; the launch test waits for this list to
            // become non-empty.
            Utils.splashAppLists = aryAppList;
            setRecyclerView(aryAppList);
        }
    }

    /**
     * The exit-screen list is not shown on this screen, so the callback does nothing.
     */
    @Override
    public void OnAppListReceivedExit(ArrayList<AppList> aryAppList) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        mNetworkBroadcastReceiver = new NetworkChangeReceiver(this);
        // CONNECTIVITY_ACTION is broadcast on each change of the active network.
        registerReceiver(mNetworkBroadcastReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(mNetworkBroadcastReceiver);
    }

    public void setNetworkdetail() {
        // Online, a fresh list is requested and a cached one shown meanwhile; offline, the list
        // comes from the JSON stored under "splash1_json".
        if (Utils.CheckNet(this)) {
            // The answer arrives later, through OnAppListReceived, and the tests wait for the
            // adapter to appear.
            objAppListJSONParser.SelectAllApps(this, Utils.strURLSplashHalf);
            // A list from an earlier answer is shown right away, and the new answer then replaces
            // the adapter.
            if (Utils.splashAppLists.size() > 0) {
                setRecyclerView(Utils.splashAppLists);
            }
        } else {
            showMoreApps();
        }
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(MainActivity.this, ExitActivity.class));
        // Finishing the activity takes home out of the back stack; the test checks isFinishing
        // after Back.
        finish();
    }

    private void showMoreApps() {
        // A key that was never written reads back as "", so nothing is shown if no list was ever
        // stored.
        String strAppListPref = pref.getPrefString("splash1_json");
        if (!TextUtils.isEmpty(strAppListPref)) {
            try {
                // The stored text is an object whose "data" array holds the entries; for example,
                // {"data":[{…},{…}]} gives two apps. The parser returns null when an entry lacks a
                // field, and the check below skips that case.
                ArrayList<AppList> _arrApps = objAppListJSONParser.SetAppListPropertiesFromJSONArray(
                        new JSONObject(strAppListPref).getJSONArray("data"));
                if (_arrApps != null) {
                    setRecyclerView(_arrApps);
                }
            } catch (JSONException e) {
                // Malformed text such as {"data": ends up here, and the grid is left without an
                // adapter.
                e.printStackTrace();
            }
        }
    }

    private void setRecyclerView(ArrayList<AppList> _appLists) {
        // Each call replaces the whole adapter instead of updating the old one.
        rvAppList.setAdapter(new AppListAdapterSplash(this, _appLists));
    }
}
