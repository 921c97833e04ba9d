/*
 * On any broadcast it receives, calls setNetworkdetail on the Context it was built with, if that
 * Context is a MainActivity or an ExitActivity; otherwise it does nothing.
 */
package com.dalnetra.funnyvideoofmusically.splashexit.parser;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.dalnetra.funnyvideoofmusically.splashexit.Activities.ExitActivity;
import com.dalnetra.funnyvideoofmusically.splashexit.Activities.MainActivity;

public class NetworkChangeReceiver extends WakefulBroadcastReceiver {

    Context context;

    public NetworkChangeReceiver(Context ctx) {
        context = ctx;

    }

    public NetworkChangeReceiver() {

    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Checks the Context stored by the constructor, not the onReceive parameter; after the
        // no-argument constructor it stays null, both instanceof checks fail, and nothing happens.
        if (this.context instanceof MainActivity)
            ((MainActivity) this.context).setNetworkdetail();

        else if (this.context instanceof ExitActivity)
            ((ExitActivity) this.context).setNetworkdetail();

    }

}
