/*
 * Shows downloaded videos in a RecyclerView, one row per entry in the list it is given. Each bound
 * row loads a thumbnail from the file and opens the player screen when the row or play icon is
 * tapped. The more icon shares the file through a media scan and a chooser. Delete taps go back to
 * the owner through OnGalleryItemClick, which does the actual removal.
 */
package com.dalnetra.funnyvideoofmusically.Videolist;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.dalnetra.funnyvideoofmusically.R;

import java.io.File;
import java.util.ArrayList;

public class Uniq_MyDownloadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * The field holds the owner's own list object. The owner adds and removes entries in that same
     * list, then has to notify this adapter so the rows match.
     */
    private ArrayList<Uniq_MyDownloadModelClass> mRecyclerViewItems;
    private Context mContext;
    OnGalleryItemClick onGalleryItemClick;

    public Uniq_MyDownloadAdapter(ArrayList<Uniq_MyDownloadModelClass> mRecyclerViewItems, OnGalleryItemClick onGalleryItemClick, Context mContext)
    {
        this.mRecyclerViewItems = mRecyclerViewItems;
        this.mContext = mContext;
        this.onGalleryItemClick = onGalleryItemClick;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType)
    {
        // The row is inflated with attachToRoot false because RecyclerView attaches rows itself.
        // One ViewHolder type serves every position, so viewType is ignored.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.my_download_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position)
    {
        ViewHolder mViewHolder = (ViewHolder) holder;
        final Uniq_MyDownloadModelClass uniqMyDownloadModelClass = mRecyclerViewItems.get(position);
        // The placeholder is set first so a recycled row doesn't keep the previous video's image
        // while Glide loads the image for this file.
        mViewHolder.ivMyDownloadItem.setImageResource(R.drawable.latest);
        Glide.with(mContext).load(new File(uniqMyDownloadModelClass.getStrVideoDownloadPath())).into(mViewHolder.ivMyDownloadItem);

        // The row tap and the play icon do the same thing: each starts the player with the file
        // path under the "video_path" extra.
        mViewHolder.llMyDownloadItemContainer.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mContext.startActivity(new Intent(mContext, Uniq_PlayVideoActivity.class)
                .putExtra("video_path", uniqMyDownloadModelClass.getStrVideoDownloadPath()));
            }
        });
        mViewHolder.ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, Uniq_PlayVideoActivity.class)
                        .putExtra("video_path", uniqMyDownloadModelClass.getStrVideoDownloadPath()));
            }
        });

        mViewHolder.ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name passed is the last path segment, e.g. /a/b/clip.mp4 gives clip.mp4.
                shareVideo(new File(uniqMyDownloadModelClass.getStrVideoDownloadPath()).getName(), uniqMyDownloadModelClass.getStrVideoDownloadPath());
            }
        });
        mViewHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position sent is the one captured when this row was bound.
                onGalleryItemClick.OnGalleryDeleteItemClick(position);
            }
        });
    }


    @Override
    public int getItemCount() {
        return mRecyclerViewItems.size();
    }

    /**
     * The file is scanned first so the media store returns a content Uri. The send intent is built
     * only in the scan callback, with the Uri as the stream and the path as the text. If the scan
     * fails, the Uri is null.
     */
    public void shareVideo(String strVideoName, String strVideoPath)
    {
        MediaScannerConnection.scanFile(mContext,
                new String[] { strVideoPath }, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("video/*");
                        share.putExtra(Intent.EXTRA_TEXT, path);
                        share.putExtra(Intent.EXTRA_STREAM, uri);
                        share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                        mContext.startActivity(Intent.createChooser(share, "Share Video"));
                    }
                });
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivMyDownloadItem, ivPlay, ivMore,ivDelete;
        private LinearLayout llMyDownloadItemContainer;

        public ViewHolder(View root)
        {
            super(root);
            llMyDownloadItemContainer = root.findViewById(R.id.llMyDownloadItemContainer);
            ivMyDownloadItem = root.findViewById(R.id.ivMyDownloadItem);
            ivPlay = root.findViewById(R.id.ivPlay);
            ivMore = root.findViewById(R.id.ivMore);
            ivDelete = root.findViewById(R.id.ivDelete);
        }
    }
    /**
     * Lets the owning screen handle delete taps; the adapter itself never touches the file or the
     * list.
     */
    public interface OnGalleryItemClick {
        void OnGalleryDeleteItemClick(int position);
    }
}
