/*
 * Mirrors image picks from WikiImageLoader into the shared CreateQuestionParams of the fragment's
 * activity. Deselecting clears the stored image info, and selecting stores it and then calls
 * setImageUpdate on the same params.
 */
package com.brabevex.wiki.ui.question;

import com.brabevex.connectionlayer.model.ImageInfo;

import app.navigation.QuestionManager;
import app.graph.WikiImageLoader;

class ImageLoadCallback implements WikiImageLoader.OnLoadWikiImagesCallback {
    final QuestionFormFragment fragment;


    ImageLoadCallback(QuestionFormFragment QuestionFormFragment) {
        this.fragment = QuestionFormFragment;
    }

    @Override
    public void onImageDeselected() {
        QuestionManager.getInstance().getOrCreateParams(fragment.activity).setImageInfo(null);
    }

    @Override
    public void onImageSelected(ImageInfo imageInfo) {
        QuestionManager.getInstance().getOrCreateParams(fragment.activity).setImageInfo(imageInfo);
        QuestionManager.getInstance().getOrCreateParams(fragment.activity).setImageUpdate();
    }
}
