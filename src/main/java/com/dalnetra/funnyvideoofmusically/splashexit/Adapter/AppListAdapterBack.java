/*
 * Backs an AdapterView of promoted apps. Each item is a card one third of the screen width,
 * showing the app name and an icon that Glide loads with the launcher icon as placeholder. Tapping
 * a card starts a VIEW intent for the app's link, and a toast appears when no activity can open
 * it. Views are recycled through a ViewHolder stored as the view's tag, so inflation and view
 * lookups happen only when no convert view is offered.
 */
package com.dalnetra.funnyvideoofmusically.splashexit.Adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.dalnetra.funnyvideoofmusically.R;
import com.dalnetra.funnyvideoofmusically.splashexit.parser.AppList;

import java.util.ArrayList;

public class AppListAdapterBack extends BaseAdapter {
    private LayoutInflater inflater = null;
    /**
     * The constructor replaces this empty list with the caller's list reference, so getCount and
     * getView follow whatever that list holds.
     */
    ArrayList<AppList> appLists = new ArrayList<AppList>();
    int width;
    private Activity activity;

    public AppListAdapterBack(Activity activity, ArrayList<AppList> applists) {
        this.activity = activity;
        appLists = applists;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return appLists.size();
    }

    @Override
    public Object getItem(int position) {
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
        // The width is read again on every call, but it is applied only to newly inflated views,
        // so recycled cards keep the width they were built with.
        width = metrics.widthPixels;
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity)
                    .inflate(R.layout.list_appstore_back, parent,
                            false);

            // This uses integer division; for example, a 1080 px wide screen gives cells 360 px
            // wide, and 1081 px gives the same 360.
            convertView.setLayoutParams(new ViewGroup.LayoutParams(width / 3,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            holder = new ViewHolder();
            holder.card_view1=convertView.findViewById(R.id.card_view1);
            holder.imgIcon = convertView.findViewById(R.id.imgLogo);
            holder.txtname = convertView.findViewById(R.id.txtName);


            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.txtname.setText(appLists.get(position).getAppName());


        Glide.with(activity)
                .load(appLists.get(position).getAppImage())
                .placeholder(R.mipmap.ic_launcher)
                .into(holder.imgIcon);

        // A new listener is set on every bind, so a recycled card opens the link for the position
        // it now shows, not the one it was first created for.
        holder.card_view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    activity.startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(appLists.get(position).getAppUrl())));
                } catch (ActivityNotFoundException exception) {

                    Toast.makeText(activity,
                            "You don't have Google Play installed",
                            Toast.LENGTH_LONG).show();
                }
            }
        });
        System.gc();
        return convertView;
    }

    static class ViewHolder {
        public CardView card_view1;
        ImageView imgIcon;
        TextView txtname;


    }
}
