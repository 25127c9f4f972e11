// Stand-in for the VLC player: start(Context, Uri) opens it with that URI as its data, which it shows.
package com.libv.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

public class VLCVideoPlayerActivity extends Activity {
    public static void start(Context context, Uri uri) {
        context.startActivity(new Intent(context, VLCVideoPlayerActivity.class).setData(uri));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(getIntent().getDataString());
        setContentView(text);
    }
}
