/*
 * Full-screen image preview with pinch zoom and drag, loaded from a file path or a URL given in
 * the launch extras. An optional caption can be shown; its text is saved under "caption_text" when
 * the activity is recreated. The send action returns that caption as the result and closes the
 * screen.
 */
package com.brabevex.corelibrary.widget;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.resources.IdResources;
import app.graph.ImageLoader;
import app.resources.LayoutRes;
import logging.core.Logger;

import com.github.chrisbanes.photoview.PhotoViewAttacher;

import java.io.File;

public class SnapPreviewActivity extends AppCompatActivity {

    private ImageView imageView; //Here will the picture go!
    private PhotoViewAttacher photoViewAttacher; //Photoview attacher to enable zoom/drag

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_zoom);

        //attach the image View to the photo attacher
        imageView = (ImageView) findViewById(IdResources.snapshot_IV);
        // Attaching here turns on zoom and drag for the image view before any image is loaded into
        // it.
        photoViewAttacher = new PhotoViewAttacher(imageView);

        // Without extras nothing is loaded and the caption layout stays visible.
        if (getIntent() != null && getIntent().getExtras() != null) {
            final Bundle bundle = getIntent().getExtras();

            loadImage(bundle);

            // The caption shows only when "show_caption" is true; otherwise the whole caption area
            // is hidden.
            if (bundle.containsKey("show_caption") && bundle.getBoolean("show_caption")) {
                showCaption(bundle);
            } else {
                findViewById(IdResources.caption_layout).setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // showCaption appends, so the field is cleared first; otherwise the restored text
            // would be added after any text already there.
            if (savedInstanceState.getString("caption_text") != null) {
                ((TextView) findViewById(IdResources.snapshot_text)).setText("");
            }
            showCaption(savedInstanceState);
        }
    }

    /**
     * Focuses the caption field and appends the bundle's "caption_text", if present, to what it
     * already holds.
     */
    private void showCaption(Bundle savedInstanceState) {
        TextView captionContent = (TextView) findViewById(IdResources.snapshot_text);
        captionContent.requestFocus();
        if (savedInstanceState.getString("caption_text") != null) {
            captionContent.append(savedInstanceState.getString("caption_text"));
        }
    }

    private void loadImage(Bundle bundle) {
        // A file path wins over a URL when both are given.
        if (bundle.containsKey("image_path")) {
            final String fullImagePath = bundle.getString("image_path");
            Logger.log("ImagePath: %s", fullImagePath);
            ImageLoader.showFileWithCallback(this, new File(fullImagePath), imageView, new SnapPreviewOnLoadCallback(this));
        } else {
            final String imageUrl = bundle.getString("image_URL");
            Logger.log("ImageURL: %s", imageUrl);
            ImageLoader.showUrlWithCallback(this, imageUrl, imageView, new SnapPreviewOnLoadCallbackAlt(this));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        TextView captionContent = (TextView) findViewById(IdResources.snapshot_text);
        // Stored before super so the same bundle carries the caption into onRestoreInstanceState.
        outState.putString("caption_text", captionContent.getText().toString());
        super.onSaveInstanceState(outState);
    }


    //================ ONCLICK

    public void onSendAction(View view) {
        TextView captionContent = (TextView) findViewById(IdResources.snapshot_text);
        Intent returnIntent = new Intent();
        // An empty caption leaves "caption_text" out of the result, so the caller can tell "no
        // caption" from a caption.
        if (!captionContent.getText().toString().isEmpty()) {
            returnIntent.putExtra("caption_text", captionContent.getText().toString());
        }
        setResult(RESULT_OK, returnIntent);
        // The result is set first, so it is delivered when onBackPressed finishes the activity.
        onBackPressed();
    }


}
