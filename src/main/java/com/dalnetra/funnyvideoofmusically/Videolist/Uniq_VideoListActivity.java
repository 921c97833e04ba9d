/*
 * Shows the names from the video_names array in a list and, on a tap, starts
 * Uniq_PlayVideoActivity with the tapped name and the URL at the same index in video_urls.
 */
package com.dalnetra.funnyvideoofmusically.Videolist;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dalnetra.funnyvideoofmusically.R;

/**
 * Lists the videos named in the video_names and video_urls resources; a tap plays one.
 */
public class Uniq_VideoListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        final String[] strVideoNames = getResources().getStringArray(R.array.video_names);
        // The two arrays are paired by index, so video_urls needs at least as many entries as
        // video_names, or tapping a later row throws ArrayIndexOutOfBoundsException.
        final String[] strVideoPaths = getResources().getStringArray(R.array.video_urls);
        ListView lvVideoList = findViewById(R.id.lvVideoList);
        // The platform one-line row shows each name through toString, so a row's position equals
        // its array index.
        lvVideoList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, strVideoNames));
        lvVideoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Both extras come from the same index: tapping row 1 passes the second name and
                // the second URL.
                startActivity(new Intent(Uniq_VideoListActivity.this, Uniq_PlayVideoActivity.class)
                        .putExtra("video_path", strVideoPaths[position])
                        .putExtra("video_name", strVideoNames[position]));
            }
        });
    }
}
