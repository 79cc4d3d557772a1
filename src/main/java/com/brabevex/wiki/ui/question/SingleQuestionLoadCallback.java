/*
 * Handles the reply to a request for one question in EditQuestionFragment. onResponse wraps the
 * question in a one-item list, switches the host's recycler to questionAdapter and turns
 * pull-to-refresh off. It then fills the item's extra data and redraws it. Answer display and edit
 * mode come from the constructor flags, and every other hook goes to the shared ResponseHandlers
 * dispatch.
 */
package com.brabevex.wiki.ui.question;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.wiki.model.EditQuestionExtra;
import com.brabevex.wiki.model.EditQuestionHolder;
import com.brabevex.wiki.model.SingleQuestionModel;
import com.brabevex.wiki.model.TagWOKer;

import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one loaded question on its own in the question adapter, copies the avatar onto it and
 * attaches its answers, tags and quizzes as extra data.
 */
class SingleQuestionLoadCallback implements ResponseHandler<SingleQuestionModel, Void> { final EditQuestionFragment host; final TagWOKer avatarSource; final boolean expandFirst; final boolean highlight;
    /**
     * showA becomes expandFirst, which is passed to setShowAnswers; v becomes highlight, which is
     * passed to setEditMode. cv2 may be null, in which case the avatar copy is skipped.
     */
    SingleQuestionLoadCallback(EditQuestionFragment rv,  TagWOKer cv2, boolean showA, boolean v) { this.host = rv; this.avatarSource = cv2; this.expandFirst = showA; this.highlight = v; }
    @Override
    public void onHead(BaseHttpResponse.Head head) { ResponseHandlers.dispatchHead(this, head); }
    @Override
    public void onResponse(BaseHttpResponse<SingleQuestionModel, Void> result) { try { if(result.getData()!=null) {
        EditQuestionHolder.EditQuestion content = result.getData();
        // Set before the adapter receives the item, so the single question is drawn expanded.
        content.setExpanded(true);

        List<EditQuestionHolder.EditQuestion> list = new ArrayList<>();
        list.add(content);
        // Pull-to-refresh stays off while only this question is shown.
        host.refreshLayout.setEnabled(false);
        // The adapter is attached before its data is replaced, so the list shown is the new
        // one-item list.
        host.recyclerView.setAdapter(host.questionAdapter);
        host.questionAdapter.replaceQuestions(list);
        // The avatar is copied only when both the avatar source and the question's opp are
        // non-null; otherwise the avatar stays as returned.
        if(avatarSource !=null && content.getOpp()!=null) {
            content.getOpp().setAvatar(avatarSource.getAvatar());
        }
        // The extra is built from the same response data that went into the list, so answers, tags
        // and quizzes match the question shown.
        EditQuestionExtra extra = new EditQuestionExtra();
        extra.setAnswers(result.getData().getAnswers());
        extra.setTags(result.getData().getTags());
        extra.setQuizzes(result.getData().getQuizzes());
        // Index 0 matches the single-element list handed to the adapter above.
        host.questionAdapter.getQuestion(0).setQuestionExtra(extra);
        host.questionAdapter.setShowAnswers(expandFirst);

        host.questionAdapter.setEditMode(highlight);
        // The avatar, extra, show-answers and edit-mode changes all come after replaceQuestions,
        // so this redraw of item 0 is what shows them on screen.
        host.questionAdapter.notifyItemChanged(0);
    }} finally { host.setLoading(false); }}
    @Override
    public void onError(String message) { ResponseHandlers.dispatchError(this, message); }
    @Override
    public boolean handleCancel() { return ResponseHandlers.dispatchCancel(this); }
    @Override
    public boolean handleFailure(String content) { return ResponseHandlers.dispatchFailure(this, content); }
    @Override
    public boolean handleSuccess(String content) { return ResponseHandlers.dispatchSuccess(this, content); }
}
