/*
 * Base fragment that tracks the Uri of the image being captured or picked, with ImageUtil running
 * the capture and pick flows and reporting back through the ImageHost methods. getImageUri exposes
 * the latest Uri; it is written to the saved-state Bundle under "mediaOutputUri" and read back in
 * onActivityCreated, so it survives recreation.
 */
package com.brabevex.wiki.core;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import app.listener.ImageHost;
import thumb.url.ImageUtil;

public class MediaCaptureFragment extends BaseFragment implements ImageHost {


    private Uri mediaOutputUri;

    @Override
    protected void onSnapAction() {
        ImageUtil.startCapture(this);
    }

    @Override
    protected void onHide() {
        ImageUtil.stopCapture(this);
    }

    @Override
    public void onBitmapReady(Bitmap bitmap){
        // A bitmap result clears the stored Uri, so getImageUri then returns null.
        mediaOutputUri = null;
    }

    @Override
    public void onUriReady(Uri mediaOutputUri) {
        this.mediaOutputUri = mediaOutputUri;
    }

    @Override
    public void onUriFailed(Uri mediaOutputUri) {
        // Failures go up to the host activity instead of being handled here.
        activity.onUriFailed(mediaOutputUri);
    }

    // request codes handled by ImageUtil (2 is the gallery picker)
    protected boolean isMediaRequestCode(int requestCode){
        return requestCode == 1 || requestCode == 2 || requestCode == 69;
    }


    @Override
    public Uri getImageUri() {
        return mediaOutputUri;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if(savedInstanceState != null && savedInstanceState.containsKey("mediaOutputUri")) {
            mediaOutputUri = savedInstanceState.getParcelable("mediaOutputUri");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // The gallery result's Uri is stored before ImageUtil handles it; a missing Intent or
        // missing data leaves the previous Uri in place.
        if (requestCode == 2 && data != null && data.getData() !=
                null) {
            mediaOutputUri = data.getData();
        }

        // Request codes other than 1, 2 and 69 are left to the superclass only.
        if(isMediaRequestCode(requestCode))
            ImageUtil.handleActivityResult(requestCode, resultCode, data, this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("mediaOutputUri", mediaOutputUri);
        super.onSaveInstanceState(outState);
    }

    public void openMediaPicker(){
        ImageUtil.pickImage(this);
    }
}
