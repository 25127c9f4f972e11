// Stand-in for the IJK player: shows the stream URL that it got as extra "cat".
package com.ijkplayer.manger;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class IJKVideoPlayerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(getIntent().getStringExtra("cat"));
        setContentView(text);
    }
}
