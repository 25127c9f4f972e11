// Stand-in for the YouTube player: shows the video id that it got as extra "id".
package com.viraltube.app;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class YoutubePlayerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(getIntent().getStringExtra("id"));
        setContentView(text);
    }
}
