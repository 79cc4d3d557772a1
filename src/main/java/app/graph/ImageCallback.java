/*
 * Handles the result of an image lookup for a wiki unit. On success it sets the commons-loaded
 * flag on the ImageInfo, attaches it to the unit and rebinds the panel. Error, message, start and
 * finish events are passed to CallbackHelper together with this callback.
 */
package app.graph;

import com.brabevex.connectionlayer.model.ImageInfo;
import com.brabevex.connectionlayer.model.WikiUnit;

import app.callback.CallbackHelper;
import app.callback.Callback;

class ImageCallback implements Callback<ImageInfo> {
    final WikiCommonInfoPanel infoPanel;
    final WikiUnit info;

    ImageCallback(WikiCommonInfoPanel infoPanel, WikiUnit info) {
        this.infoPanel = infoPanel;
        this.info = info;
    }

    @Override
    public void onSuccess(ImageInfo imageInfo) {
        imageInfo.setWikiCommonsLoaded(true);
        info.setImageInfo(imageInfo);
        // The panel is rebound so that it draws the unit again with the image info just attached.
        infoPanel.bindUnit(info);
    }

    @Override
    public void onError(String message) {
        CallbackHelper.startCallbackWith(this, message);
    }

    @Override
    public void onMessage(String message) {
        CallbackHelper.finishCallbackWith(this, message);
    }

    @Override
    public void onStart2() {
        CallbackHelper.finishCallback(this);
    }

    @Override
    public void onFinish() {
        CallbackHelper.startCallback(this);
    }
}
