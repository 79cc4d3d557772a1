/*
 * Collects paged quiz-review results into one shared response and copies the opponent's id, names
 * and avatar from the reply's extra info onto each question's opponent result. Each page is
 * appended to the same response object, which is handed to QuizNavigator.fetchNextPage while more
 * items are wanted. The callback therefore hears success only once paging stops. Non-done replies,
 * transport errors and exceptions go to the callback's onError.
 */
package app.navigation;

import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.model.More;
import com.brabevex.connectionlayer.model.Page;
import com.brabevex.wiki.core.WokBaseActivity;
import com.brabevex.wiki.model.QRModel;
import com.brabevex.wiki.model.ReviewMore;
import com.brabevex.wiki.model.TagWOKer;

import app.callback.ResponseHandler;
import app.callback.Callback;

import java.util.List;

/**
 *  Fills in the opponent info on the loaded questions and pages through the results
 */
final class OppInfoPageCallback implements ResponseHandler<List<QRModel>, ReviewMore> {
    /**
     * Accumulator shared across pages; its data list grows with each reply, and it is the object
     * the caller finally receives.
     */
    final BaseHttpResponse response;
    final int limit;
    final int currentPage;
    final WokBaseActivity host;
    final APIManager apiManager;
    final Callback callback;

    OppInfoPageCallback(BaseHttpResponse response, int limit, int currentPage, WokBaseActivity host, APIManager apiManager,
                        Callback callback) {
        this.response = response;
        this.limit = limit;
        this.currentPage = currentPage;
        this.host = host;
        this.apiManager = apiManager;
        this.callback = callback;
    }

    @Override
    public void onResponse(BaseHttpResponse<List<QRModel>, ReviewMore> responseModel) {
        try {
            if (responseModel.isDoneData()) {
                if (responseModel.getData() != null && !responseModel.getData().isEmpty()) {

                    TagWOKer oppInfo = responseModel.getMore().getOppInfo();
                    // Items whose opponent result is null are skipped; with no opponent info the
                    // data passes through unchanged.
                    if (oppInfo != null) {
                        for (QRModel model : responseModel.getData()) {
                            if (model.getOppResult() != null) {
                                model.getOppResult().setId(oppInfo.getId());
                                model.getOppResult().setFirstName(oppInfo.getFirstName());
                                model.getOppResult().setLastName(oppInfo.getLastName());
                                model.getOppResult().setAvatar(oppInfo.getAvatar());
                            }
                        }
                    }
                }

                // The first page fills the empty accumulator with its list, more and head, while
                // later pages only append items, so the first page's head is the one delivered.
                if (response.getData() == null) {
                    response.setData(responseModel.getData());
                    response.setMore(responseModel.getMore());
                    response.setHead(responseModel.getHead());

                } else {
                    ((List) response.getData()).addAll(responseModel.getData());
                }

                // Here currentPage acts as an item target, and more is fetched while it is at
                // least the collected count. With currentPage 25 and pages of 10, sizes 10 and 20
                // trigger fetches and 30 stops. A limit of 0 or a missing next link delivers what
                // is held.
                if (response.getData() != null && limit != 0 && currentPage >= ((List) response.getData()).size()) {
                    if (responseModel.getMore() != null && responseModel.getMore().getPage() != null && responseModel.getMore().getPage().getNext() != null) {
                        QuizNavigator.fetchNextPage(host, apiManager, responseModel.getMore().getPage().getNext(), limit, currentPage, response, callback);
                        return;
                    }
                }

                // The page info is created or overwritten with this request's limit and
                // currentPage; a freshly created Page gets no next link, while an existing one
                // takes the latest reply's next.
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

            } else {
                callback.onError(responseModel.getHead().getMessage());
            }
        } catch (Exception ex) {
            // An exception is printed and then reported to the callback as an error.
            ex.printStackTrace();
            callback.onError(ex.toString());
        }
    }

    @Override
    public void onError(String error) {
        callback.onError(error);
    }
}
