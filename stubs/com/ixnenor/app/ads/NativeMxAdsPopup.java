// Stand-in for the ad service's popup. With no ad service, showing an ad ends as if the ad was closed.
package com.ixnenor.app.ads;

import android.app.Activity;

public class NativeMxAdsPopup {
    private DialogMxclickListener listener;

    public void initView(Activity activity) {
    }

    public void initView(Activity activity, DialogMxclickListener listener) {
        this.listener = listener;
    }

    public void enableExit(boolean enable) {
    }

    public void showAds() {
        if (listener != null) {
            listener.onCloseClick(true);
        }
    }
}
