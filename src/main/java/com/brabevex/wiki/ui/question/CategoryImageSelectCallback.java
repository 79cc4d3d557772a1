/*
 * Writes each selection the WikiImageLoader reports straight into the owning
 * UpdateCategoryFragment's selectedImage field, with no check. The field therefore holds exactly
 * the last item reported.
 */
package com.brabevex.wiki.ui.question;

import com.brabevex.connectionlayer.model.ImageInfo;

import app.graph.WikiImageLoader;

/**
 * Keeps the owner's selectedImage in step with the image loader. Deselecting sets it to null.
 */
class CategoryImageSelectCallback implements WikiImageLoader.OnLoadWikiImagesCallback {

    final UpdateCategoryFragment owner;

    CategoryImageSelectCallback(final UpdateCategoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onImageDeselected() {
        owner.selectedImage = null;
    }

    @Override
    public void onImageSelected(ImageInfo item) {
        owner.selectedImage = item;
    }
}
