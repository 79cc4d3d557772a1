/*
 * Collects paged quiz-question results for a quiz into one shared response and hands it to the
 * callback once paging stops. A head status below 1 reports the head message. Otherwise each page
 * is added to the accumulator, and QuizNavigator.fetchQuizQuestions is called with the next link,
 * quiz and offset while more items are wanted.
 */
package app.navigation;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.model.More;
import com.brabevex.connectionlayer.model.Page;
import com.brabevex.wiki.core.WokBaseActivity;
import com.brabevex.wiki.model.QRModel;
import com.brabevex.wiki.model.Quiz;
import com.brabevex.wiki.model.ReviewMore;

import app.callback.ResponseHandler;
import app.callback.Callback;

import java.util.List;

/**
 *  Callback for ReviewPage fetching
 */
final class ReviewPageCallback implements ResponseHandler<List<QRModel>, ReviewMore> {

    /**
     * Accumulator shared by every page of one load; the first reply supplies its head and more,
     * and later replies append items.
     */
    final BaseHttpResponse response;
    final int limit;
    final int currentPage;
    final WokBaseActivity host;
    final Quiz quiz;
    final Callback callback;
    /**
     * Passed unchanged to each next-page fetch and not read otherwise.
     */
    final int offset;

    ReviewPageCallback(BaseHttpResponse response, int limit, int currentPage, WokBaseActivity host, Quiz quiz,
                       Callback callback, int offset) {
        this.response = response;
        this.limit = limit;
        this.currentPage = currentPage;
        this.host = host;
        this.quiz = quiz;
        this.callback = callback;
        this.offset = offset;
    }

    @Override
    public void onResponse(BaseHttpResponse<List<QRModel>, ReviewMore> responseModel) {
        try {
            if (responseModel.getHead().getStatus() < 1) {
                callback.onError(responseModel.getHead().getMessage());
                return;
            }

            if (response.getData() == null) {
                response.setData(responseModel.getData());
                response.setMore(responseModel.getMore());
                response.setHead(responseModel.getHead());

            } else {
                ((List) response.getData()).addAll(responseModel.getData());
            }

            // Paging continues while currentPage is at least the number of collected items and a
            // next link exists. With currentPage 15 and pages of 10, the first page triggers a
            // fetch and the second, at 20 items, stops. A limit of 0 turns paging off.
            if (response.getData() != null && limit != 0 && currentPage >= ((List) response.getData()).size()) {
                if (responseModel.getMore() != null && responseModel.getMore().getPage() != null && responseModel.getMore().getPage().getNext() != null) {
                    QuizNavigator.fetchQuizQuestions(host, quiz, responseModel.getMore().getPage().getNext(), limit, currentPage, response, callback, offset);
                    return;
                }
            }

            // The delivered page info always carries this request's limit and currentPage, and the
            // next link is copied only when the latest reply has a page.
            if (response.getMore() == null || ((ReviewMore) response.getMore()).getPage() == null) {
                More more = new ReviewMore(new Page());
                more.getPage().setLimit(limit);
                more.getPage().setCurrentPage(currentPage);
                response.setMore(more);
            } else {
                ((ReviewMore) response.getMore()).getPage().setLimit(limit);
                ((ReviewMore) response.getMore()).getPage().setCurrentPage(currentPage);
                if (responseModel.getMore() != null && responseModel.getMore().getPage() != null)
                    ((ReviewMore) response.getMore()).getPage().setNext(responseModel.getMore().getPage().getNext());
            }
            callback.onSuccess(response);

        } catch (Exception ex) {
            // Exceptions, including those thrown on the success path, are reported with an
            // Exception prefix when a callback exists and are then printed.
            if (callback != null) {
                callback.onError("Exception" + ex.getMessage());
            }
            ex.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        if (callback != null) {
            callback.onError(error);
        }
    }
}
