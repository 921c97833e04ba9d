/*
 * Robolectric tests for the video list, the player, downloading, sharing and the My Downloads
 * screen. setUp writes VIDEO into a temporary folder served by AppServiceStub, so the player's URL
 * points at that file, and it empties Uniq_Glob.strAppFolder so every test starts with no
 * downloads. Work that runs off the main thread is awaited with Background.waitFor, and most
 * outcomes are read from the latest toast or from the next started intent. saved() is the place
 * the download tests expect the saved copy.
 */
package com.dalnetra.funnyvideoofmusically.Videolist;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.dalnetra.funnyvideoofmusically.Background;
import com.dalnetra.funnyvideoofmusically.R;
import com.dalnetra.funnyvideoofmusically.Uniq_Glob;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.nio.file.Files;

import appservice.AppServiceStub;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {
    /**
     * Any bytes will do: the player is driven through its listeners and never decodes them, and
     * the download tests compare the saved file byte for byte.
     */
    private static final byte[] VIDEO = "not really a video, but its bytes".getBytes();
    @Rule
    public TemporaryFolder host = new TemporaryFolder();
    private AppServiceStub service;
    private String url;

    @Before
    public void setUp() throws Exception {
        // The service reads this folder when a request arrives, as the download test shows by
        // deleting and rewriting clip.mp4 between clicks.
        Files.write(new File(host.getRoot(), "clip.mp4").toPath(), VIDEO);
        service = new AppServiceStub(host.getRoot());
        url = service.url() + "/files/clip.mp4";
        // Files left from an earlier test would otherwise trigger "File Already downloaded..." or
        // change the My Downloads counts.
        deleteAll(new File(Uniq_Glob.strAppFolder));
    }

    /**
     * Children are deleted before their folder because File.delete fails on a non-empty directory;
     * listFiles returns null for a plain file or a missing path, and that ends the recursion.
     */
    private static void deleteAll(File file) {
        File[] files = file.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            deleteAll(files[i]);
        }
        file.delete();
    }

    @After
    public void tearDown() {
        service.stop();
    }

    /**
     * Opens the player the way the video list does, with the same two extras, here pointing at the
     * served clip.
     */
    private Uniq_PlayVideoActivity play() {
        return Robolectric.buildActivity(Uniq_PlayVideoActivity.class, new Intent()
                .putExtra("video_path", url).putExtra("video_name", "Clip")).setup().get();
    }

    private static File saved() {
        // The download tests expect the copy here, under external storage in the app's folder,
        // named after the URL's last segment, clip.mp4.
        return new File(Environment.getExternalStorageDirectory(), "Funny Video of Musically/clip.mp4");
    }

    private static String startedClass(android.app.Activity activity) {
        // getNextStartedActivity removes the intent from the queue, so the next call returns the
        // one after it.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void videoListOpensThePlayerWithTheTappedVideo() {
        Uniq_VideoListActivity videos = Robolectric.buildActivity(Uniq_VideoListActivity.class).setup().get();
        ListView list = videos.findViewById(R.id.lvVideoList);
        // One row per entry in the video_names resource, which holds three.
        assertEquals(3, list.getAdapter().getCount());
        // Position 1 is the second row; the list's listener never reads the view argument, so null
        // is enough.
        list.performItemClick(null, 1, 1);
        Intent play = shadowOf(videos).getNextStartedActivity();
        assertEquals(Uniq_PlayVideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("Lip Sync Battle", play.getStringExtra("video_name"));
        assertEquals("http://videos.example/files/lip_sync_battle.mp4", play.getStringExtra("video_path"));
    }

    @Test
    public void playerPlaysShowsTheNameAndPausesWhileTheNetworkIsGone() {
        Uniq_PlayVideoActivity player = play();
        ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.vvPlayVideo));
        // The player hands the path to the VideoView unchanged.
        assertEquals(url, video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertEquals("Clip", ((TextView) player.findViewById(R.id.tvMessage2)).getText().toString());
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // Firing the prepared callback directly must close the loading dialog and set the download
        // label.
        video.getOnPreparedListener().onPrepared(null);
        assertFalse(loading.isShowing());
        assertEquals("Download Video", ((TextView) player.findViewById(R.id.tvMessage)).getText().toString());
        // A second player checks that the error callback also closes its loading dialog.
        Uniq_PlayVideoActivity broken = play();
        Dialog stuck = ShadowDialog.getLatestDialog();
        shadowOf((VideoView) broken.findViewById(R.id.vvPlayVideo)).getOnErrorListener().onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        assertFalse(stuck.isShowing());

        ConnectivityManager connectivity = (ConnectivityManager) player.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network, the broadcast reaches the player's receiver, which shows a toast
        // and pauses; idle runs the delivery queued on the main looper.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        player.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please Enable your network connnection to Play Video...", ShadowToast.getTextOfLatestToast());
        assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());
        // Restoring the saved NetworkInfo and broadcasting again moves playback to RESUME.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        player.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ShadowVideoView.RESUME, video.getCurrentVideoState());
    }

    @Test
    public void downloadSavesTheVideoOnceAndScansIt() throws Exception {
        Uniq_PlayVideoActivity player = play();
        // With the served file removed, the request fails, so the first click must end in the
        // failure toast with no file saved.
        new File(host.getRoot(), "clip.mp4").delete();
        player.findViewById(R.id.tvDownload).performClick();
        // waitFor returns quietly on timeout, so the assertion after it is the real check.
        Background.waitFor(() -> "Video Download Failed".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(saved().exists());

        Files.write(new File(host.getRoot(), "clip.mp4").toPath(), VIDEO);
        player.findViewById(R.id.tvDownload).performClick();
        Background.waitFor(() -> "Video Downloaded Successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertArrayEquals(VIDEO, Files.readAllBytes(saved().toPath()));
        // get(0) works because the media-scan request is the first broadcast the app sends in this
        // test; it names the saved file by a file URI.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(saved()), scan.getData());

        // The unchanged dialog count shows that a third click on an existing file only shows a
        // toast and opens no progress dialog.
        int dialogs = ShadowDialog.getShownDialogs().size();
        player.findViewById(R.id.tvDownload).performClick();
        assertEquals("File Already downloaded...", ShadowToast.getTextOfLatestToast());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void shareNeedsTheDownloadAndTheAppThenHandsOnTheFile() throws Exception {
        Uniq_PlayVideoActivity player = play();
        player.findViewById(R.id.ivWhatsApp).performClick();
        assertEquals("Please Download Video First", ShadowToast.getTextOfLatestToast());

        // The saved file is written directly rather than downloaded, so only sharing is under
        // test.
        saved().getParentFile().mkdirs();
        Files.write(saved().toPath(), VIDEO);
        player.findViewById(R.id.ivWhatsApp).performClick();
        assertEquals("Install WhatsApp first", ShadowToast.getTextOfLatestToast());

        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        // Once a package with the share button's target name is installed, the share intent goes
        // to it, with a content URI under the app's .provider authority in which the space in the
        // folder name becomes %20.
        shadowOf(player.getPackageManager()).installPackage(whatsApp);
        player.findViewById(R.id.ivWhatsApp).performClick();
        Intent share = shadowOf(player).getNextStartedActivity();
        assertEquals("com.whatsapp", share.getPackage());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.dalnetra.funnyvideoofmusically.provider/external_files/Funny%20Video%20of%20Musically/clip.mp4",
                stream.toString());

        // ivMore wraps the same stream in a chooser instead of naming a package.
        player.findViewById(R.id.ivMore).performClick();
        Intent chooser = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(stream, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));

        player.findViewById(R.id.tvMessage22).performClick();
        assertEquals(Uniq_MyDownloadsActivity.class.getName(), startedClass(player));
    }

    /**
     * Parent folders are created, so nested names such as more/other.mp4 work.
     */
    private static File download(String name) throws Exception {
        File file = new File(Uniq_Glob.strAppFolder, name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), VIDEO);
        return file;
    }

    private static Uniq_MyDownloadsActivity myDownloads() throws Exception {
        Uniq_MyDownloadsActivity downloads = Robolectric.buildActivity(Uniq_MyDownloadsActivity.class).setup().get();
        // The list loads off the main thread and the adapter is set only when loading ends.
        Background.waitFor(() -> ((RecyclerView) downloads.findViewById(R.id.rvMyDownloads)).getAdapter() != null);
        return downloads;
    }

    private static View row(Uniq_MyDownloadsActivity downloads, int position) {
        RecyclerView list = downloads.findViewById(R.id.rvMyDownloads);
        // Idling lets RecyclerView lay out its rows; without it findViewHolderForAdapterPosition
        // returns null.
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void myDownloadsListsEveryFileAndShowsNewstartWhenThereIsNone() throws Exception {
        // A folder that exists but is empty must still lead to the newstart view.
        new File(Uniq_Glob.strAppFolder).mkdirs();
        Uniq_MyDownloadsActivity empty = myDownloads();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.newstart).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.rvMyDownloads).getVisibility());
        empty.findViewById(R.id.createnewvideo).performClick();
        assertEquals(Uniq_VideoListActivity.class.getName(), startedClass(empty));

        download("clip.mp4");
        // A file in a subfolder counts too, so two files give two rows.
        download("more/other.mp4");
        Uniq_MyDownloadsActivity downloads = myDownloads();
        assertEquals(2, ((RecyclerView) downloads.findViewById(R.id.rvMyDownloads)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, downloads.findViewById(R.id.rvMyDownloads).getVisibility());
        assertEquals(View.GONE, downloads.findViewById(R.id.newstart).getVisibility());
    }

    @Test
    public void deleteAsksFirstAndOnlyYesDeletes() throws Exception {
        File clip = download("clip.mp4");
        Uniq_MyDownloadsActivity downloads = myDownloads();
        row(downloads, 0).findViewById(R.id.ivDelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(clip.exists());

        download("new.mp4");
        // From here on, AsyncTask background work runs at once on the calling thread instead of
        // waiting for a worker.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        RecyclerView list = downloads.findViewById(R.id.rvMyDownloads);
        RecyclerView.Adapter shown = list.getAdapter();
        row(downloads, 0).findViewById(R.id.ivDelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(clip.exists());
        // the reload fills a list of its own, not the one the shown adapter reads
        assertEquals(0, shown.getItemCount());
        Background.waitFor(() -> list.getAdapter() != shown);
        // Only new.mp4 is left, so the reloaded adapter has one row.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void aDownloadPlaysAndIsShared() throws Exception {
        File clip = download("clip.mp4");
        Uniq_MyDownloadsActivity downloads = myDownloads();
        // Tapping the row and tapping its play icon both open the player with the file's absolute
        // path.
        row(downloads, 0).performClick();
        Intent play = shadowOf(downloads).getNextStartedActivity();
        assertEquals(Uniq_PlayVideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(clip.getAbsolutePath(), play.getStringExtra("video_path"));
        row(downloads, 0).findViewById(R.id.ivPlay).performClick();
        assertEquals(clip.getAbsolutePath(), shadowOf(downloads).getNextStartedActivity().getStringExtra("video_path"));

        row(downloads, 0).findViewById(R.id.ivMore).performClick();
        // ivMore passes the file's path to MediaScannerConnection, which Robolectric records.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(clip.getAbsolutePath()));
    }
}
