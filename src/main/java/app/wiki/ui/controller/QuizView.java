/*
 * Declares the quiz screen's display calls: loading, messages, a page or quiz item by id, an
 * option's answer image, a QR code, and hiding the quiz.
 */
package app.wiki.ui.controller;

import android.widget.ImageView;

import com.brabevex.wiki.model.QRModel;
import com.brabevex.wiki.model.Question;

public interface QuizView {

    void showLoading();

    void showPage(long quizId);

    void showAnswerImage(ImageView image, Question<QRModel.QRAnswer> option);

    void showQrCode(QRModel qrModel);

    void showMessage(String message);

    void hideLoading();

    void showQuizItem(long quizId);

    void hideQuiz();
}
