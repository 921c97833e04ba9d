/*
 * Lists the files under the app folder and lets the user play, share or delete them. onCreate
 * binds the views and starts LoadDownloadsTask. The task shows a non-cancelable progress dialog
 * and walks the folder on a background thread into uniqMyDownloadModelClasses. Back on the main
 * thread, it builds a fresh adapter over that list and shows either the list or the newstart
 * layout. Delete taps arrive through OnGalleryDeleteItemClick, which removes the file and then
 * reloads the whole folder.
 */
package com.dalnetra.funnyvideoofmusically.Videolist;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.ads.InterstitialAd;
import com.dalnetra.funnyvideoofmusically.R;
import com.dalnetra.funnyvideoofmusically.Uniq_Glob;

import java.io.File;
import java.util.ArrayList;

public class Uniq_MyDownloadsActivity extends AppCompatActivity implements View.OnClickListener, Uniq_MyDownloadAdapter.OnGalleryItemClick {
    private ImageView ivBack;
    private RecyclerView rvMyDownloads;
    /**
     * Filewalker fills this list during a load, and the list is then handed to a new adapter. A
     * reload after a delete swaps in a new list before walking.
     */
    private ArrayList<Uniq_MyDownloadModelClass> uniqMyDownloadModelClasses;
    private Uniq_MyDownloadAdapter uniqMyDownloadAdapter;
    private boolean flag = false;
    /**
     * The handler is created during activity construction on the main thread, so the runnables it
     * posts run on the UI thread.
     */
    private Handler handler = new Handler();
    /**
     * Held so onDestroy can close whichever dialog the latest load opened; every load replaces
     * it.
     */
    public ProgressDialog progressDialog;
    private InterstitialAd interstitialAdOld;
    private LinearLayout adsContainerLayout,ll_adplaceholder;

    private LinearLayout createnewvideo;

    LinearLayout newstart;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_downloads);
        uniqMyDownloadModelClasses = new ArrayList<>();
        bindView();
        // The task starts only after bindView, because the runnable posted after the load uses
        // rvMyDownloads and newstart.
        new LoadDownloadsTask().execute();

    }

    /**
     * Any exception from the walk is swallowed; the list keeps whatever entries were added before
     * it.
     */
    private void loadMyDownloadList()
    {
        try
        {
            new Filewalker().walk(new File(Uniq_Glob.strAppFolder));
        }
        catch (Exception e){}
    }

    private void bindView()
    {
        ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);

        rvMyDownloads = findViewById(R.id.rvMyDownloads);

        createnewvideo = findViewById(R.id.createnewvideo);


        newstart = findViewById(R.id.newstart);

        createnewvideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Uniq_MyDownloadsActivity.this,Uniq_VideoListActivity.class));

                // Finishing here takes this screen off the back stack, so Back from the video list
                // doesn't return to it.
                finish();
            }
        });

        // A one-column grid, which lays the rows out as a single vertical list.
        rvMyDownloads.setLayoutManager(new GridLayoutManager(Uniq_MyDownloadsActivity.this, 1));
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.ivBack:
                onBackPressed();
                break;
        }
    }

    @Override
    public void OnGalleryDeleteItemClick(final int position)
    {
        AlertDialog.Builder confirmDialog = new AlertDialog.Builder(Uniq_MyDownloadsActivity.this);
        confirmDialog.setTitle("Confirmation !");
        confirmDialog.setMessage("Are you sure you want to delete this file ?");
        confirmDialog.setCancelable(false);
        // The dialog is non-cancelable, so only Yes or No closes it.
        confirmDialog.setPositiveButton("Yes",
                new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog,int which)
                    {
                        // The row is dropped and the adapter notified only when the file existed
                        // and delete() returned true. If deletion fails, nothing changes on screen
                        // before the reload.
                        File deletefile = new File(uniqMyDownloadModelClasses.get(position).strVideoDownloadPath);
                        if (deletefile.exists())
                        {
                            boolean deleted = deletefile.delete();
                            if (deleted)
                            {
                                uniqMyDownloadModelClasses.remove(position);
                                uniqMyDownloadAdapter.notifyDataSetChanged();
                            }
                        }
                        dialog.dismiss();
                        // the reload walks the folder again into a new empty list; the shown
                        // adapter keeps reading the old one until it is replaced
                        uniqMyDownloadModelClasses = new ArrayList<>();
                        new LoadDownloadsTask().execute();
                    }
                });
        confirmDialog.setNegativeButton("No",
                new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog,
                                        int which)
                    {
                        dialog.dismiss();
                    }
                });
        confirmDialog.create();
        confirmDialog.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy()
    {
        if (adsContainerLayout != null) {
            adsContainerLayout.removeAllViews();
        }
        super.onDestroy();
        // This runs after super.onDestroy, so a dialog that a load is still showing is cancelled
        // with the activity.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.cancel();
    }

    /**
     * A raw AsyncTask with no typed params or result. It only orders the UI work before and after
     * the background walk.
     */
    private class LoadDownloadsTask extends AsyncTask
    {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Each run makes a new dialog and overwrites the field, and onPostExecute and
            // onDestroy close that latest dialog.
            progressDialog = new ProgressDialog(Uniq_MyDownloadsActivity.this);
            progressDialog.setTitle("Please Wait");
            progressDialog.setMessage("Fetching files");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // Runs off the main thread; the list filled here is read only after onPostExecute.
            loadMyDownloadList();
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            // Adapter setup is deferred by 20 ms through the main-thread handler. A new adapter is
            // built over the current list instead of notifying the old one.
            handler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    uniqMyDownloadAdapter = new Uniq_MyDownloadAdapter(uniqMyDownloadModelClasses, Uniq_MyDownloadsActivity.this, Uniq_MyDownloadsActivity.this);
                    rvMyDownloads.setAdapter(uniqMyDownloadAdapter);
                    progressDialog.dismiss();

                    Log.e("tk",":----------"+uniqMyDownloadModelClasses.size());
                    // An empty result, e.g. a folder with no files, hides the list and shows the
                    // newstart layout instead.
                    if(uniqMyDownloadModelClasses.size()>0){
                        rvMyDownloads.setVisibility(View.VISIBLE);
                        newstart.setVisibility(View.GONE);

                    }
                    else{
                        Log.e("tk",":----------"+uniqMyDownloadModelClasses.size());
                        rvMyDownloads.setVisibility(View.GONE);
                        newstart.setVisibility(View.VISIBLE);


                    }

                }
            }, 20L);
        }
    }

    // collects every file below the given folder, descending into subfolders
    public class Filewalker
    {
        /**
         * Every non-directory file is added, with no filter on type. The walk is depth-first: a
         * subfolder is walked fully before the entries after it, in whatever order listFiles
         * returns.
         */
        public  void walk( File root )
        {

            File[] list = root.listFiles();

            for ( File f : list )
            {
                if ( f.isDirectory() )
                {
                    walk( f );
                }
                else
                {
                    uniqMyDownloadModelClasses.add(new Uniq_MyDownloadModelClass(f.getAbsolutePath()));
                }
            }
        }
    }
}
