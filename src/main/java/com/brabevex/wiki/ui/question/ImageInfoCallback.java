/*
 * Copies image choices from the wiki image loader into the shared question params of the
 * fragment's activity, the same object QuizAnswerFragment and SwipeNextListener use.
 */
package com.brabevex.wiki.ui.question;

import com.brabevex.connectionlayer.model.ImageInfo;

import app.graph.WikiImageLoader;
import app.navigation.QuestionManager;

class ImageInfoCallback implements WikiImageLoader.OnLoadWikiImagesCallback { final Cq1WikiFragment owner;
    ImageInfoCallback(Cq1WikiFragment Cq1WikiFragment) {
        this.owner = Cq1WikiFragment;
    }
    @Override
    public void onImageDeselected() {
        QuestionManager.getInstance().getOrCreateParams(owner.activity).setImageInfo(null);
    }
    @Override
    public void onImageSelected(ImageInfo imageInfo) {
        QuestionManager.getInstance().getOrCreateParams(owner.activity).setImageInfo(imageInfo);
        // Only a selection flags an image update; deselecting just clears the stored ImageInfo.
        QuestionManager.getInstance().getOrCreateParams(owner.activity).setImageUpdate();
    }
}
