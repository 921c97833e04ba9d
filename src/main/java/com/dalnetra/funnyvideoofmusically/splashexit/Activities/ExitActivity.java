/*
 * Shows an exit-confirmation screen with a grid of listed apps under yes/no buttons. onCreate
 * wires the buttons and then loads the list. When online, it asks AppListJSONParser for the exit
 * list and shows any list already cached in Utils.exitAppLists. When offline, it parses the JSON
 * stored under the "exit_json" preference. Parser results come back through OnAppListReceivedExit,
 * which caches them and refills the grid. A NetworkChangeReceiver is registered in onResume and
 * unregistered in onPause, so those two calls must stay paired.
 */
package com.dalnetra.funnyvideoofmusically.splashexit.Activities;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.dalnetra.funnyvideoofmusically.R;
import com.dalnetra.funnyvideoofmusically.splashexit.Adapter.AppListAdapterBack;
import com.dalnetra.funnyvideoofmusically.splashexit.parser.AppList;
import com.dalnetra.funnyvideoofmusically.splashexit.parser.AppListJSONParser;
import com.dalnetra.funnyvideoofmusically.splashexit.parser.NetworkChangeReceiver;
import com.dalnetra.funnyvideoofmusically.splashexit.parser.PreferencesUtils;
import com.dalnetra.funnyvideoofmusically.splashexit.parser.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExitActivity extends AppCompatActivity implements
        AppListJSONParser.AppListListener  {

    private TextView yes, no;
    private PreferencesUtils pref;
    /**
     * Backing list handed to the adapter; setRecyclerView clears and refills this same instance
     * rather than replacing it.
     */
    ArrayList<AppList> appList;
    AppListJSONParser objAppListJSONParser;
    BroadcastReceiver mNetworkBroadcastReceiver;
    GridView  grid_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        objAppListJSONParser=new AppListJSONParser();
        pref = PreferencesUtils.getInstance(this);
        bindConfirmExit();
        setNetworkdetail();
    }

    private void bindConfirmExit() {
        appList = new ArrayList<AppList>();

        grid_list =  findViewById(R.id.gvAppList);
       no = findViewById(R.id.btnNo);
        yes = findViewById(R.id.btnYes);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Yes only closes this activity.
                finish();

            }
        });

       no.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // No opens MainActivity and finishes this screen so it is not left on the back
               // stack, then applies the enter animation with no exit animation.
               Intent intent = new Intent(ExitActivity.this,MainActivity.class);
               startActivity(intent);
               finish();
               overridePendingTransition(R.anim.enter_transition,0);
           }
       });

    }

    @Override
    public void OnAppListReceived(ArrayList<AppList> aryAppList) {

    }

    @Override
    public void OnAppListReceivedExit(ArrayList<AppList> aryAppList) {
        // A null or empty result is ignored, leaving both the cache and whatever the grid already
        // shows unchanged.
        if (aryAppList != null && aryAppList.size() > 0) {
            Utils.exitAppLists = aryAppList;
            setRecyclerView(aryAppList);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // A new receiver is built on every resume, and onPause unregisters that same instance.
        mNetworkBroadcastReceiver = new NetworkChangeReceiver(this);
        registerReceiver(mNetworkBroadcastReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(mNetworkBroadcastReceiver);
    }

    public void setNetworkdetail() {
        if (Utils.CheckNet(this)) {
            requestAppListExit();
            // If a cached list exists, it is shown at once while the request is in flight, and the
            // grid is refilled when the callback arrives.
            if (Utils.exitAppLists.size() > 0) {
                setRecyclerView(Utils.exitAppLists);
            } else {
                requestAppListExit();
            }
        } else {
            showMoreApps();
        }
    }
    @Override
    public void onBackPressed() {
        // Back is ignored; the user has to answer yes or no.
    }

    private void showMoreApps() {
        // The offline fallback expects a JSON object with a "data" array; an empty preference or
        // an empty array leaves the grid as it is, and malformed JSON is only logged.
        String strAppListPref = pref.getPrefString("exit_json");
        if (!TextUtils.isEmpty(strAppListPref)) {
            JSONArray jsonArray;
            try {
                JSONObject jsonObject = new JSONObject(strAppListPref);
                jsonArray = jsonObject.getJSONArray("data");

                if (jsonArray.length() != 0) {
                    ArrayList<AppList> _arrApps = objAppListJSONParser.SetAppListPropertiesFromJSONArray(jsonArray);
                    setRecyclerView(_arrApps);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }
    private void requestAppListExit() {
        objAppListJSONParser.SelectAllAppsExit(this, Utils.strURLExitHalf);
    }
    private void setRecyclerView(ArrayList<AppList> _appLists) {
        // Items are copied one by one, so three incoming apps log sizes 1, 2 and 3.
        appList.clear();
        for (int i = 0; i < _appLists.size(); i++) {
            appList.add(_appLists.get(i));
            Log.d("size", "setRecyclerView: " + appList.size());
        }

        final AppListAdapterBack adapterApp = new AppListAdapterBack(this, appList);
        // runOnUiThread runs the assignment at once on the main thread, or posts it there when
        // called from another thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                grid_list.setAdapter(adapterApp);
            }
        });
        grid_list.setVisibility(View.VISIBLE);
    }

}
