package com.dalnetra.funnyvideoofmusically;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalnetra.funnyvideoofmusically.splashexit.parser.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import appservice.AppServiceStub;

/**
 * The start, left out of the plain test run: `mvn test -Dtest=StartApp`. It does the phone's
 * part: starts the stand-in service, points Utils.strURL at it, launches the manifest's launcher
 * activity and prints what the screen shows once the app list has arrived.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppServiceStub service = new AppServiceStub(new File("stubs/service"));
        // This is set before launch, so the launched activity's first request already goes to the
        // local service.
        Utils.strURL = service.url();
        // The launcher activity is taken from the manifest instead of being named, so the run
        // follows whatever the manifest declares.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity home = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // Printing earlier would show the screen without the app names. After 10 s it prints
        // whatever is there.
        Background.waitFor(() -> Utils.splashAppLists.size() > 0);
        System.out.println("== " + home.getTitle());
        print(home.getWindow().getDecorView());
        service.stop();
    }

    private static void print(View view) {
        // isShown() skips text inside hidden views or under hidden parents.
        if (view instanceof TextView && view.isShown()) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
