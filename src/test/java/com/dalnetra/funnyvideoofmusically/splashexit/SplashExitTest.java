/*
 * Robolectric tests for the home and exit screens, the privacy-policy page, AppListJSONParser and
 * App_Adapter. setUp points Utils.strURL at an AppServiceStub that serves the stubs/service
 * folder, sets the app id and empties both static app lists. Online tests wait for the service's
 * answer; offline tests remove the active network and first store JSON under the key the screen
 * reads. GridView items are built through the adapter's getView, while RecyclerView items are
 * taken from laid-out view holders.
 */
package com.dalnetra.funnyvideoofmusically.splashexit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.dalnetra.funnyvideoofmusically.Background;
import com.dalnetra.funnyvideoofmusically.R;
import com.dalnetra.funnyvideoofmusically.Videolist.Uniq_VideoListActivity;
import com.dalnetra.funnyvideoofmusically.splashexit.Activities.ExitActivity;
import com.dalnetra.funnyvideoofmusically.splashexit.Activities.MainActivity;
import com.dalnetra.funnyvideoofmusically.splashexit.Activities.WebActivity;
import com.dalnetra.funnyvideoofmusically.splashexit.Adapter.App_Adapter;
import com.dalnetra.funnyvideoofmusically.splashexit.Model.App_Model;
import com.dalnetra.funnyvideoofmusically.splashexit.parser.AppListJSONParser;
import com.dalnetra.funnyvideoofmusically.splashexit.parser.PreferencesUtils;
import com.dalnetra.funnyvideoofmusically.splashexit.parser.Utils;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import appservice.AppServiceStub;

@RunWith(RobolectricTestRunner.class)
public class SplashExitTest {
    /**
     * Two complete entries in the stored form: an object with a "data" array holding name, store
     * link and icon link.
     */
    private static final String STORED =
            "{\"data\":[{\"application_name\":\"One\",\"application_link\":\"market://details?id=one\",\"icon_link\":\"\"},"
                    + "{\"application_name\":\"Two\",\"application_link\":\"market://details?id=two\",\"icon_link\":\"\"}]}";
    private AppServiceStub service;

    @Before
    public void setUp() throws Exception {
        service = new AppServiceStub(new File("stubs/service"));
        Utils.strURL = service.url();
        // The id the service answers for; unknownAppIdShowsNothing uses "1" instead.
        Utils.APP_ID = "697";
        // Static fields keep their values between tests in one JVM, so a list left by an earlier
        // test would otherwise be shown at once.
        Utils.splashAppLists = new ArrayList<>();
        Utils.exitAppLists = new ArrayList<>();
    }

    @After
    public void tearDown() {
        service.stop();
    }

    private static void goOffline(String key, String json) {
        Context app = RuntimeEnvironment.getApplication();
        // With no active network, the screens take their offline path and read the JSON stored
        // under key.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        PreferencesUtils.getInstance(app).setPrefString(key, json);
    }

    private static String textOf(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    private static View itemAt(RecyclerView list, int position) {
        // Idling first lets RecyclerView lay out its rows so the holder exists.
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String nameAt(GridView grid, int position) {
        // The view comes straight from the adapter, so the grid need not be laid out.
        return textOf(grid.getAdapter().getView(position, null, grid), R.id.txtName);
    }

    @Test
    public void homeShowsTheServiceListStoresItAndOpensAnApp() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = home.findViewById(R.id.rvAppList);
        // Waits for the service's answer to set the adapter.
        Background.waitFor(() -> list.getAdapter() != null);

        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Music Player", textOf(itemAt(list, 1), R.id.txtName));
        // The answer is also stored under splash1_json, the key the offline path reads.
        assertTrue(PreferencesUtils.getInstance(home).getPrefString("splash1_json").contains("Video Editor"));
        // The same answer fills Utils.privacyPolicy and Utils.accountLink.
        assertEquals("http://privacy.example/privacy_policy.html", Utils.privacyPolicy);
        assertEquals("market://search?q=pub:Example", Utils.accountLink);

        // Tapping a card opens its store link with ACTION_VIEW.
        itemAt(list, 0).findViewById(R.id.card_view).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("market://details?id=com.example.photoframes", open.getDataString());
    }

    @Test
    public void homeControlsOpenVideosPolicyAndExit() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.btnStart).performClick();
        assertEquals(Uniq_VideoListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.btnPrivacyPolicy).performClick();
        assertEquals(WebActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.onBackPressed();
        assertEquals(ExitActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void offlineHomeShowsTheStoredListAndNothingForMalformedJson() {
        goOffline("splash1_json", STORED);
        RecyclerView list = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.rvAppList);
        // Offline, the two stored entries appear at once, without waiting.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Two", textOf(itemAt(list, 1), R.id.txtName));

        // Truncated JSON raises JSONException, so no adapter is set.
        goOffline("splash1_json", "{\"data\":");
        assertNull(((RecyclerView) Robolectric.buildActivity(MainActivity.class).setup().get()
                .findViewById(R.id.rvAppList)).getAdapter());
    }

    @Test
    public void unknownAppIdShowsNothing() throws Exception {
        Utils.APP_ID = "1";
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        // Waits for three log entries under the tag "Error", then checks that neither screen got
        // an adapter and nothing was stored.
        Background.waitFor(() -> ShadowLog.getLogsForTag("Error").size() >= 3);
        assertNull(((RecyclerView) home.findViewById(R.id.rvAppList)).getAdapter());
        assertNull(((GridView) exit.findViewById(R.id.gvAppList)).getAdapter());
        // An empty string is what getPrefString returns for a key that was never written.
        assertEquals("", PreferencesUtils.getInstance(home).getPrefString("splash1_json"));
    }

    @Test
    public void exitShowsTheServiceListAndItsAnswers() throws Exception {
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        GridView grid = exit.findViewById(R.id.gvAppList);
        Background.waitFor(() -> grid.getAdapter() != null);
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("Status Saver", nameAt(grid, 1));
        // The exit screen stores its answer under its own key, exit_json.
        assertTrue(PreferencesUtils.getInstance(exit).getPrefString("exit_json").contains("Face Swap"));

        // Back does not finish the exit screen; only its buttons leave it.
        exit.onBackPressed();
        assertFalse(exit.isFinishing());
        // No starts a new home and finishes the exit screen.
        exit.findViewById(R.id.btnNo).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(exit).getNextStartedActivity().getComponent().getClassName());
        assertTrue(exit.isFinishing());

        ExitActivity yes = Robolectric.buildActivity(ExitActivity.class).setup().get();
        // Yes finishes the screen without starting anything.
        yes.findViewById(R.id.btnYes).performClick();
        assertTrue(yes.isFinishing());
        assertNull(shadowOf(yes).getNextStartedActivity());
    }

    @Test
    public void offlineExitShowsTheStoredListAndAnAppWithNoStoreSaysSo() {
        goOffline("exit_json", STORED);
        // checkActivities(true) makes startActivity throw when no activity resolves the intent,
        // which sends the item click into its toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        GridView grid = Robolectric.buildActivity(ExitActivity.class).setup().get().findViewById(R.id.gvAppList);
        assertEquals(2, grid.getAdapter().getCount());
        View item = grid.getAdapter().getView(0, null, grid);
        assertEquals("One", textOf(item, R.id.txtName));
        item.findViewById(R.id.card_view1).performClick();
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void parserGivesNullForAnEntryThatLacksAField() throws Exception {
        AppListJSONParser parser = new AppListJSONParser();
        // A well-formed array gives one AppList per entry, in the same order.
        assertEquals("Two", parser.SetAppListPropertiesFromJSONArray(
                new org.json.JSONObject(STORED).getJSONArray("data")).get(1).getAppName());
        // One entry without icon_link turns the whole result into null instead of a shorter list.
        assertNull(parser.SetAppListPropertiesFromJSONArray(
                new JSONArray("[{\"application_name\":\"One\",\"application_link\":\"market://details?id=one\"}]")));
    }

    @Test
    public void privacyPolicyLoadsThePageAndHandsOtherLinksOn() {
        WebActivity web = Robolectric.buildActivity(WebActivity.class).setup().get();
        WebView view = web.findViewById(R.id.wvPrivacyPolicy);
        // The WebView starts on the policy page address.
        assertEquals("http://www.privacy.example/privacy_policy.html", shadowOf(view).getLastLoadedUrl());
        // Returning false keeps http and https links inside the WebView.
        assertFalse(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "https://www.privacy.example/more"));
        // Other schemes, mailto for example, return true and are passed on as an ACTION_VIEW
        // intent carrying the link.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "mailto:help@privacy.example"));
        Intent handedOn = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, handedOn.getAction());
        assertEquals("mailto:help@privacy.example", handedOn.getDataString());
    }

    @Test
    public void appAdapterShowsItsEntries() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // App_Model takes the link, the icon and the name in that order, as the expected names
        // show.
        ListAdapter adapter = new App_Adapter(activity, new ArrayList<>(Arrays.asList(
                new App_Model("market://details?id=one", "", "One"),
                new App_Model("market://details?id=two", "", "Two"))));
        assertEquals(2, adapter.getCount());
        // The name appears in txtname, in lower case, unlike txtName in the other adapters.
        assertEquals("Two", textOf(adapter.getView(1, null, new FrameLayout(activity)), R.id.txtname));
    }
}
