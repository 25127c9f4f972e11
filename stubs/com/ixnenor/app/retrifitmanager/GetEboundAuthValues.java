// Stand-in for the sign-in service that hands out stream tokens: execute() hands the listener an empty
// token on the main thread.
package com.ixnenor.app.retrifitmanager;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ixnenor.app.models.AuthDto;

public class GetEboundAuthValues {
    private TokenListerner listener;

    public interface TokenListerner {
        void onTokenConnected(String token);
    }

    public GetEboundAuthValues(Activity activity, TokenListerner listener, AuthDto authDto) {
        this.listener = listener;
    }

    public void execute() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onTokenConnected("");
            }
        });
    }
}
