/*
 * A BaseAdapter that shows each App_Model as a row with its name and an icon, which Glide loads
 * with centre crop and a cross-fade. Rows are recycled through a ViewHolder kept in the view's
 * tag, so inflation and findViewById run only when no convert view is offered.
 */
package com.dalnetra.funnyvideoofmusically.splashexit.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.media.MediaMetadataRetriever;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalnetra.funnyvideoofmusically.R;
import com.dalnetra.funnyvideoofmusically.splashexit.Model.App_Model;

import java.util.ArrayList;

public class App_Adapter extends BaseAdapter {
    private LayoutInflater inflater = null;
    SparseBooleanArray mSparseBooleanArray;
    View vi;
    TextView txtname;
    ArrayList<App_Model> appList = new ArrayList<App_Model>();
    MediaMetadataRetriever metaRetriever;
    int width;
    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
    private int imageSize;
    private Activity activity;

    public App_Adapter(Activity activity, ArrayList<App_Model> data) {
        this.activity = activity;
        // The adapter keeps the caller's list reference, so later changes to that list show up
        // once the AdapterView is told to refresh.
        appList = data;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mSparseBooleanArray = new SparseBooleanArray(appList.size());
    }

    @Override
    public int getCount() {
        return appList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed as an Integer, rather than the App_Model. Callers of
        // getItem get back an index to look up in their own list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Resources resources = activity.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        width = metrics.widthPixels;

        ViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(activity)
                    .inflate(R.layout.list_appstore, parent,
                            false);
            holder = new ViewHolder();
            holder.imgIcon = convertView.findViewById(R.id.imglogo);
            holder.txtname = convertView.findViewById(R.id.txtname);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The position is trusted to be in range; getCount limits the positions an AdapterView
        // asks for to 0 through size minus one.
        holder.txtname.setText(appList.get(position).getListName());

        // centerCrop fills the ImageView and crops the overflow. crossFade animates the loaded
        // icon in over whatever the recycled view showed before.
        Glide.with(activity).load(appList.get(position).getListIcon())
                .centerCrop().crossFade()
                .into(holder.imgIcon);


        System.gc();
        return convertView;
    }

    static class ViewHolder {
        ImageView imgIcon;
        TextView txtname;

    }
}
