// Stand-in for BoomMenu's OnBoomListener (com.nightonke:boommenu, not served): onClicked(index, button) = a button was clicked; onBackgroundClick() = the background was clicked; onBoomWillHide() / onBoomDidHide() = the buttons start / finish hiding; onBoomWillShow() / onBoomDidShow() = the buttons start / finish showing.
package com.nightonke.boommenu;

import com.nightonke.boommenu.BoomButtons.BoomButton;

public interface OnBoomListener {
    void onClicked(int index, BoomButton boomButton);

    void onBackgroundClick();

    void onBoomWillHide();

    void onBoomDidHide();

    void onBoomWillShow();

    void onBoomDidShow();
}
