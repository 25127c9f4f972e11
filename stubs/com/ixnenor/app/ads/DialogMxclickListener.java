// Stand-in for the ad service's listener: told when the ad's play or close button is pressed.
package com.ixnenor.app.ads;

public interface DialogMxclickListener {
    void onMxPlay(boolean isClicked);

    void onCloseClick(boolean isCloed);
}
