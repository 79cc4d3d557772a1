/*
 * Adapts QuestionReviewFragment2 to QuizView by forwarding each callback to a host method, often
 * under a different name: showLoading opens the share dialog, showPage and hideLoading flip the
 * card, hideQuiz reloads questions.
 */
package com.brabevex.wiki.ui.question;

import android.widget.ImageView;

import com.brabevex.wiki.core.SharingActivity;
import com.brabevex.wiki.model.QRModel;
import com.brabevex.wiki.model.Question;

import app.wiki.ui.controller.QuizView;
import app.graph.WikiCommonInfoPanel;

class QuestionShareListener implements QuizView { final QuestionReviewFragment2 owner;
    QuestionShareListener(QuestionReviewFragment2 caqi) {
        this.owner = caqi;
    }
    @Override
    public void showLoading() {
        // The share dialog opens only when the host is a SharingActivity.
        if ((this.owner.activity instanceof SharingActivity)) {
            ((SharingActivity) owner.activity).showShareDialog();
        }
    }
    @Override
    public void showPage(long id) { owner.setFlipped(id); }
    @Override
    public void showAnswerImage(ImageView imageView, Question<QRModel.QRAnswer> question) {
        // Image requests arriving after the fragment detaches are dropped.
        if (owner.isDetached()) return;
        // The info panel is created on first use and kept on the host for later images.
        if (owner.alertHelper == null) {
            owner.alertHelper = WikiCommonInfoPanel.create(owner.activity);
        }
        owner.alertHelper.showImage(imageView.getDrawable(), question);
    }
    @Override
    public void showQrCode(QRModel model) { owner.alertQuestion(model); }
    @Override
    public void showMessage(String message) { owner.showQuestionImage(message); }
    @Override
    public void hideLoading() { owner.flipView.flip(false); }
    @Override
    public void showQuizItem(long id) { owner.setCategoryImage(id); }
    @Override
    public void hideQuiz() { owner.reloadQuestions(); }
}
