/*
 * A RecyclerView adapter that shows each promoted app as a name plus a centre-cropped bitmap icon
 * loaded by Glide, with the launcher icon as placeholder. The click listener is attached once,
 * when a view holder is created. On a tap it looks up the item by the holder's current adapter
 * position and opens that app's link with a VIEW intent, showing a toast if no activity handles
 * it.
 */
package com.dalnetra.funnyvideoofmusically.splashexit.Adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.dalnetra.funnyvideoofmusically.R;
import com.dalnetra.funnyvideoofmusically.splashexit.parser.AppList;

import java.util.ArrayList;

public class AppListAdapterSplash extends RecyclerView.Adapter<AppListAdapterSplash.AppListViewHolder> {
    /**
     * Holds only the most recently inflated item view; each holder keeps its own reference to its
     * view.
     */
    View view;
    ArrayList<AppList> appLists = new ArrayList<AppList>();
    Context context;
    LayoutInflater layoutInflater;

    public AppListAdapterSplash(Context context, ArrayList<AppList> applists) {
        this.context = context;
        this.appLists = applists;
        layoutInflater = LayoutInflater.from(context);

    }

    @Override
    public AppListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = layoutInflater.inflate(R.layout.list_appstore_main, parent, false);

        return new AppListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AppListViewHolder holder, int position) {
        // The bound position indexes straight into appLists, so the list and the counts reported
        // to the RecyclerView must stay in step.
        holder.txtAppName.setText(appLists.get(position).getAppName());

        Glide.with(context)
                .load(appLists.get(position).getAppImage()).asBitmap().centerCrop().placeholder(R.mipmap.ic_launcher)
                .into(holder.ivApp);



    }


    @Override
    public int getItemCount() {
        return appLists.size();
    }


    /**
     * Not static, so the click listener can reach the adapter's context and appLists.
     */
    class AppListViewHolder extends RecyclerView.ViewHolder {
        TextView txtAppName;
        ImageView ivApp;
        CardView card_view;
        LinearLayout cvApp;



        public AppListViewHolder(View itemView) {
            super(itemView);
            txtAppName = itemView.findViewById(R.id.txtName);
            ivApp = itemView.findViewById(R.id.imgLogo);
            card_view = itemView.findViewById(R.id.card_view);


            card_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        // getAdapterPosition() is read at click time, so the lookup follows items
                        // that moved after binding instead of using a position captured when the
                        // holder was made.
                        context.startActivity(new Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(appLists.get(getAdapterPosition()).getAppUrl())));
                    } catch (ActivityNotFoundException exception) {

                        Toast.makeText(context,
                                "You don't have Google Play installed",
                                Toast.LENGTH_LONG).show();
                    }
                }
            });
        }


    }

}
