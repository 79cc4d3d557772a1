/*
 * Keeps CreateQuestionImageFragment.imageInfo in step with the image picked in the loaded picture
 * list. A selection stores the ImageInfo and a deselection clears it, which decides whether saving
 * uploads an image first.
 */
package com.brabevex.wiki.ui.question;

import com.brabevex.connectionlayer.model.ImageInfo;

import app.graph.WikiImageLoader;

class TagImageCallback implements WikiImageLoader.OnLoadWikiImagesCallback {
    final CreateQuestionImageFragment owner;


    TagImageCallback(CreateQuestionImageFragment createQuestionImageFragment) {
        this.owner = createQuestionImageFragment;
    }

    @Override
    public void onImageDeselected() {
        owner.imageInfo = null;
    }

    @Override
    public void onImageSelected(ImageInfo imageInfo) {
        owner.imageInfo = imageInfo;
    }
}
