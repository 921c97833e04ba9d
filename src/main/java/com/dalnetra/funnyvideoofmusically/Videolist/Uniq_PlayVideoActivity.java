/*
 * Streams a video from the URL passed as the "video_path" extra in a VideoView and lets the user
 * save it to a folder named after the app on external storage. From there the file can be shared
 * through FileProvider content URIs to a fixed app package or a system chooser. onCreate works out
 * the target file once, registers a connectivity receiver and binds the views; the player's
 * prepared and error callbacks close the loading dialog. The download button runs DownloadTask,
 * which calls downloadFile on a worker thread. Every share action is gated on videoFile.exists(),
 * and the receiver pauses or resumes playback as the network changes.
 */
package com.dalnetra.funnyvideoofmusically.Videolist;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.facebook.ads.InterstitialAd;
import com.dalnetra.funnyvideoofmusically.R;
import com.dalnetra.funnyvideoofmusically.Uniq_Glob;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Registered as the click listener for every clickable view bound in bindView; onClick tells them
 * apart by view id.
 */
public class Uniq_PlayVideoActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "vadfbadfbdafvb";
    private VideoView vvPlayVideo;
    private MediaController mediaController;
    private ImageView tvDownload,ivBack;
    /**
     * Both come from intent extras; strVideoPath is used as the stream URI for playback and as the
     * download URL.
     */
    private String strVideoName, strVideoPath;
    private NetworkChangeReceiver networkChangeReceiver;
    private IntentFilter filter;
    /**
     * videoFile is the download target fixed in onCreate; file is set by downloadFile and supplies
     * the URI for the media-scan broadcast.
     */
    private File file,videoFile;
    private ProgressDialog mProgressDialog,mLoadingDialog;
    Dialog tempDialog;
    private Dialog dialog;
    /**
     * fileSize and progressBarStatus are shared between the worker thread in showProgressDialog
     * and doSomeTasks, which advances fileSize.
     */
    private long fileSize = 0;
    private boolean flag = false;
    ProgressBar llprogress;
    /**
     * Both handlers are built with the activity on the main thread, so runnables posted to them
     * run on the UI thread.
     */
    private Handler handler = new Handler();
    private Handler progressBarHandler = new Handler();
    private int progressBarStatus = 0;
    private TextView tv;
    private boolean isdownload = true;
    private TextView tvMessage,tvMessage22;
    private ImageView ivWhatsApp,ivFacebook,ivHike,ivMore;
    private InterstitialAd interstitialAdOld;
    private boolean flagdownload;
    private LinearLayout adsContainerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video);
        // video_path must be present, because the substring call below dereferences it; a null
        // video_name only leaves the title empty.
        strVideoPath = getIntent().getStringExtra("video_path");
        strVideoName = getIntent().getStringExtra("video_name");

        // Not cancelable, so the user cannot dismiss it; only the prepared or error listener
        // closes it.
        mLoadingDialog = new ProgressDialog(this);
        // Set progressdialog message
        mLoadingDialog.setCancelable(false);
        mLoadingDialog.setMessage("Please Wait Until Video Is Loading...");
        // Show progressdialog
        mLoadingDialog.show();

        // This must resolve to the same folder and file name that downloadFile writes to. The
        // click handlers use videoFile.exists() as the only test of "already downloaded", so the two
        // paths have to stay in step.
        File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/"+getResources().getString(R.string.app_name)+"/");
        folder.mkdirs();
        String fileName = strVideoPath.substring(strVideoPath.lastIndexOf("/") + 1);
        videoFile = new File(folder, fileName);

        filter = new IntentFilter();
        // The receiver listens for Wi-Fi state, network state and general connectivity broadcasts.
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        networkChangeReceiver = new NetworkChangeReceiver();
        registerReceiver(networkChangeReceiver, filter);

        // Must come before the listeners below, since bindView assigns vvPlayVideo and tvMessage.
        bindView();
        // The loading dialog shown above stays up until the player reports it is prepared. Only
        // then are the dialog dismissed and the label changed to offer the download. An error
        // closes the dialog too, and the player then shows its own message.
        vvPlayVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mp) {
                Log.e("onPrepared","onPrepared");
                tvMessage.setText("Download Video");
                mLoadingDialog.dismiss();
            }
        });
        vvPlayVideo.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            public boolean onError(MediaPlayer mp, int what, int extra) {
                mLoadingDialog.dismiss();
                return false;
            }
        });
        TextView tvMessage2=findViewById(R.id.tvMessage2);
        tvMessage2.setText(strVideoName);
    }

    private void bindView() {
        vvPlayVideo = findViewById(R.id.vvPlayVideo);
        // A remote URI makes VideoView stream the file; the start() call below only takes effect
        // once the player is prepared.
        vvPlayVideo.setVideoURI(Uri.parse(strVideoPath));

        mediaController = new MediaController(this);
        // The controller is anchored to the video view and drives it, so the user gets play, pause
        // and seek controls over it.
        mediaController.setAnchorView(vvPlayVideo);
        mediaController.setMediaPlayer(vvPlayVideo);
        vvPlayVideo.setMediaController(mediaController);
        vvPlayVideo.start();
        ivBack=findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);
        tvDownload = findViewById(R.id.tvDownload);
        tvDownload.setOnClickListener(this);
        ivWhatsApp=findViewById(R.id.ivWhatsApp);
        ivWhatsApp.setOnClickListener(this);
        ivFacebook=findViewById(R.id.ivFacebook);
        ivFacebook.setOnClickListener(this);
        ivHike=findViewById(R.id.ivHike);
        ivHike.setOnClickListener(this);
        ivMore=findViewById(R.id.ivMore);
        ivMore.setOnClickListener(this);
        tvMessage22=findViewById(R.id.tvMessage22);
        tvMessage22.setOnClickListener(this);
        tvMessage=findViewById(R.id.tvMessage);
    }

    @Override
    public void onClick(View v) {

        // One ACTION_SEND intent is built per click; only the share cases fill it in, and the rest
        // ignore it.
        Intent intent = new Intent(Intent.ACTION_SEND);

        switch (v.getId()) {
            case R.id.tvDownload:
                // Any file at the shared path counts as downloaded, whatever its size.
                if (videoFile.exists()) {
                    Toast.makeText(Uniq_PlayVideoActivity.this, "File Already downloaded...", Toast.LENGTH_SHORT).show();
                    return;
                }
                vvPlayVideo.pause();
                // The "" argument is ignored; doInBackground always downloads strVideoPath.
                new DownloadTask().execute("");
                break;

            case R.id.ivBack:
                onBackPressed();
                break;

            case R.id.ivWhatsApp:
                if(videoFile.exists()) {
                    if (appInstalledOrNot("com.whatsapp")) {
                        // setPackage limits resolution to that single package, so no chooser is
                        // shown.
                        intent.setPackage("com.whatsapp");
                        intent.setType("video/*");
                        intent.putExtra(Intent.EXTRA_TEXT, Uniq_Glob.app_name+" Created By :" + Uniq_Glob.app_link);
                        // The authority string must match the FileProvider declared for this app.
                        // Otherwise getUriForFile throws instead of returning a content URI for
                        // videoFile.
                        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(Uniq_PlayVideoActivity.this, "com.dalnetra.funnyvideoofmusically.provider", videoFile));
                        startActivity(intent);
                    } else {
                        Toast.makeText(Uniq_PlayVideoActivity.this, "Install WhatsApp first", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(Uniq_PlayVideoActivity.this, "Please Download Video First", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.ivFacebook:
                if(videoFile.exists()) {
                    if (appInstalledOrNot("com.facebook.katana")) {
                        intent.setPackage("com.facebook.katana");
                        intent.setType("video/*");
                        intent.putExtra(Intent.EXTRA_TEXT, Uniq_Glob.app_name+" Created By :" + Uniq_Glob.app_link);
                        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(Uniq_PlayVideoActivity.this, "com.dalnetra.funnyvideoofmusically.provider", videoFile));
                        // setFlags replaces every flag and addFlags then adds the read grant, so
                        // both end up set; with the two calls swapped, the grant would be lost.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        try {
                            startActivity(intent);
                        } catch (android.content.ActivityNotFoundException e) {
                            Toast.makeText(Uniq_PlayVideoActivity.this, "Install Facebook first", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(Uniq_PlayVideoActivity.this, "Install Facebook first", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(Uniq_PlayVideoActivity.this, "Please Download Video First", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.ivHike:
                if(videoFile.exists()) {
                    if (appInstalledOrNot("com.bsb.hike")) {
                        intent.setPackage("com.bsb.hike");
                        intent.setType("video/*");
                        intent.putExtra(Intent.EXTRA_TEXT, Uniq_Glob.app_name+" Created By :" + Uniq_Glob.app_link);
                        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(Uniq_PlayVideoActivity.this, "com.dalnetra.funnyvideoofmusically.provider", videoFile));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        try {
                            startActivity(intent);
                        } catch (android.content.ActivityNotFoundException e) {
                            Toast.makeText(Uniq_PlayVideoActivity.this, "Install Hike first", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(Uniq_PlayVideoActivity.this, "Install Hike first", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(Uniq_PlayVideoActivity.this, "Please Download Video First", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.ivMore:
                if(videoFile.exists()) {

                    intent.setType("video/*");
                    intent.putExtra(Intent.EXTRA_TEXT, Uniq_Glob.app_name+" Create By : " + Uniq_Glob.app_link);
                    intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(Uniq_PlayVideoActivity.this, "com.dalnetra.funnyvideoofmusically.provider", videoFile));
                    startActivity(Intent.createChooser(intent, "Share Video using"));
                }else {
                    Toast.makeText(Uniq_PlayVideoActivity.this, "Please Download Video First", Toast.LENGTH_SHORT).show();
                }

                break;

            case R.id.tvMessage22:
                // Opens the list of saved videos.
                startActivity(new Intent(Uniq_PlayVideoActivity.this,Uniq_MyDownloadsActivity.class));
                break;
        }
    }

    /**
     * Runs on the AsyncTask background thread. It streams the URL into the app folder in 1 KB
     * chunks and then asks the media scanner to index the result. The exception path deletes the
     * partial file, so that it is not taken for a download, and still broadcasts the scan.
     */
    public void downloadFile(String strVideo) {
        // mkdirs returns false when the folder already exists, and that is ignored.
        File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/"+getResources().getString(R.string.app_name)+"/");
        folder.mkdirs();
        // The name derivation is the same as in onCreate, so the written file is the one that
        // videoFile points to there.
        String fileName = strVideo.substring(strVideo.lastIndexOf("/") + 1);
        // This local shadows the field but names the same path.
        File videoFile = new File(folder, fileName);
        Log.e("File 2", ":=====" + fileName);
        Log.e("File 2222", ":=====" + strVideo);
        try {
            URL url = new URL(strVideo);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            // A plain GET with no request body.
            urlConnection.setDoOutput(false);
            urlConnection.connect();
            // Creates the file or truncates an existing one before any bytes arrive.
            FileOutputStream fileOutput = new FileOutputStream(videoFile);
            InputStream inputStream = urlConnection.getInputStream();
            byte[] buffer = new byte[1024];
            int bufferLength = 0;
            // read returns -1 at end of stream, which ends the loop; each pass writes only the
            // bufferLength bytes actually read.
            while ((bufferLength = inputStream.read(buffer)) > 0) {
                fileOutput.write(buffer, 0, bufferLength);
            }
            fileOutput.close();
            inputStream.close();
            urlConnection.disconnect();
            // Only reached when every byte was copied without an IOException; a
            // MalformedURLException is also caught below, since it is an IOException.
            this.file = videoFile;

        } catch (IOException e) {
            videoFile.delete();
            // Still set after the delete, so the scan broadcast below has a URI to send.
            this.file = videoFile;
            Log.d("Error....", e.toString());
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(this.file));
            sendBroadcast(intent);
        }
        // Runs after both the success and the failure path, because the catch block does not
        // return.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(this.file));
        sendBroadcast(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with the unregister in onPause, so broadcasts are only delivered while the
        // activity is in the foreground.
        registerReceiver(networkChangeReceiver, filter);
    }

    @Override
    protected void onPause() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so each pause relies on an earlier registration.
        unregisterReceiver(networkChangeReceiver);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * An inner class, so it can reach vvPlayVideo; onReceive runs on the main thread.
     */
    private class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (isOnline()) {
                // Called on every broadcast that finds the device online, not only on a change
                // from offline.
                vvPlayVideo.resume();
            } else {
                // While offline, playback is paused only if it is running, and a toast asks for a
                // connection.
                Toast.makeText(context, "Please Enable your network connnection to Play Video...", Toast.LENGTH_SHORT).show();
                if (vvPlayVideo.isPlaying()) {
                    vvPlayVideo.pause();
                }
            }
        }
    }

    /**
     * Shows a full-screen translucent dialog whose bar is driven by doSomeTasks. The worker sees
     * 10, 20, 30 and then 100, sleeping one second after each, so the bar updates four times and
     * the dialog closes about two seconds after reaching 100.
     */
    public void showProgressDialog() {
        dialog = new Dialog(this, android.R.style.Theme_Translucent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        Uniq_PlayVideoActivity.this.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // The dialog is sized to exactly the screen's pixel height and width.
        int height = displaymetrics.heightPixels;
        int width = displaymetrics.widthPixels;
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.getWindow().setLayout(width, height);
        dialog.setContentView(R.layout.progress_dialog);
        llprogress = dialog.findViewById(R.id.llprogress);
        tv = dialog.findViewById(R.id.tv);
        // progressBarStatus and fileSize are reset here so that the loop and the counter start
        // again on every call.
        llprogress.setProgress(0);
        llprogress.setMax(100);
        progressBarStatus = 0;
        fileSize = 0;
        new Thread(new Runnable() {
            public void run() {
                while (progressBarStatus < 100) {
                    progressBarStatus = doSomeTasks();
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // The view update is posted to the UI thread; it reads progressBarStatus when
                    // it runs, not when it is posted.
                    progressBarHandler.post(new Runnable() {
                        public void run() {
                            tv.setText(progressBarStatus + "/" + 100);
                            llprogress.setProgress(progressBarStatus);
                        }
                    });
                }
                if (progressBarStatus >= 100) {
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    dialog.dismiss();
                }
            }
        }).start();
        dialog.show();
    }

    /**
     * This simulates progress by counting fileSize upward; it does no real work. fileSize persists
     * across calls, so successive calls return 10, 20 and 30 after 100000, 200000 and 300000 total
     * increments. The next call runs past 1000000 and returns 100. fileSize must be reset to 0
     * before a new run, which showProgressDialog does.
     */
    public int doSomeTasks() {
        while (fileSize <= 1000000) {
            fileSize++;
            if (fileSize == 100000) {
                return 10;
            } else if (fileSize == 200000) {
                return 20;
            } else if (fileSize == 300000) {
                return 30;
            }
        }
        // Reached once fileSize passes 1000000; fileSize then stays above the limit, so later
        // calls return 100 straight away.
        return 100;
    }

    /**
     * Returns true for a connected or connecting network; getActiveNetworkInfo returns null when
     * there is no default network, which counts as offline.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    /**
     * Shows a blocking progress dialog, downloads on a worker thread, and reports back on the UI
     * thread. The success toast is shown only when the file is there; a failed download leaves none.
     */
    private class DownloadTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            // Create a progressdialog
            mProgressDialog = new ProgressDialog(Uniq_PlayVideoActivity.this);
            // Set progressdialog message
            mProgressDialog.setCancelable(false);
            mProgressDialog.setMessage("Please Wait Until Video Is Download...");

            // Show progressdialog
            mProgressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // The params array is ignored; the URL comes from the activity field.
            downloadFile(strVideoPath);
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            mProgressDialog.dismiss();
            isdownload = false;
            // Uses the activity's videoFile, the same path that downloadFile wrote to.
            Toast.makeText(Uniq_PlayVideoActivity.this, videoFile.exists() ? "Video Downloaded Successfully" : "Video Download Failed", Toast.LENGTH_LONG).show();
            flagdownload = true;
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is not installed, and that maps
     * to false; the activity list that GET_ACTIVITIES requests is not used.
     */
    private boolean appInstalledOrNot(String packageName) {
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return false;
    }
}
