/*
 * App-wide constants: a display name, a link string, and the app folder path, built once as the
 * external storage root, a slash, then the name.
 */
package com.dalnetra.funnyvideoofmusically;

import android.os.Environment;

public class Uniq_Glob {

    public static String app_name = "Funny Video of Musically";
    public static String app_link = "https://play.google.com/store/apps/details?id=com.dalnetra.funnyvideoofmusically&hl=en";

    public static String strAppFolder = Environment.getExternalStorageDirectory().getAbsolutePath() + "/"+ app_name;
}
