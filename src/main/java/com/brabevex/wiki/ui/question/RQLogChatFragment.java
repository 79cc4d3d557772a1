/*
 * Shows a question's history log as a chat-style list, with an emoji-capable comment box and a
 * pull gesture that loads older entries. onCreateView wires the views, creates the history adapter
 * and builds the emoji popup; the adapter and popup are package-visible because the refresh and
 * emoji button listeners reach them through this fragment. setApiManager turns refreshing off, and
 * showQuestion turns it back on before binding the question, so refreshing stays off until a
 * question is shown. showEmptyState also stops the refresh spinner, which both setInputEnabled and
 * hideEmptyState go through.
 */
package com.brabevex.wiki.ui.question;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.vanniktech.emoji.EmojiEditText;
import com.vanniktech.emoji.EmojiPopup;
import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.connectionlayer.model.QuestionLog;
import com.brabevex.wiki.R;
import com.brabevex.wiki.core.BaseFragment;
import com.brabevex.wiki.model.QRModel;

import app.wiki.adapter.QuestionHistoryAdapter;

import java.util.List;

public class RQLogChatFragment extends BaseFragment implements View.OnClickListener {
    QuestionHistoryAdapter logAdapter;
    EmojiPopup emojiPopup;
    private RecyclerView recyclerView;
    private SwipyRefreshLayout refreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with no parent, so root layout params from the XML are not
        // applied against a container.
        View v = inflater.inflate(R.layout.fragment_rq_log, null);
        ImageButton emojiImageButton = (ImageButton) v.findViewById(R.id.main_activity_emoji);
        // The listener reads emojiPopup only when clicked, so it can be attached before
        // setupEmojiPopup assigns the popup at the end of this method.
        emojiImageButton.setOnClickListener(new EmojiButtonClickListener(this));
        recyclerView = (RecyclerView) v.findViewById(R.id.recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        refreshLayout = (SwipyRefreshLayout) v.findViewById(R.id.swipyrefreshlayout);
        // Starts with only the top pull active, which LogRefreshListener turns into a history
        // load.
        refreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
        refreshLayout.setOnRefreshListener(new LogRefreshListener(this));
        EmojiEditText emojiEditText = (EmojiEditText) v.findViewById(R.id.etChatMessage);
        emojiEditText.getBackground().setColorFilter
                (activity.getResources().getColor(R.color.Blue), PorterDuff.Mode.SRC_IN);
        emojiEditText.setHint(R.string.write_a_comment);
        logAdapter = new QuestionHistoryAdapter(this);
        View sendBtn = v.findViewById(R.id.btnSendMessage);
        sendBtn.setOnClickListener(new ChatSendClickListener(this, emojiEditText));
        recyclerView.setAdapter(logAdapter);
        // The popup is built last, after every view it needs has been found.
        setupEmojiPopup(v, emojiImageButton, emojiEditText);
        return v;
    }

    private void setupEmojiPopup(View rootView, final ImageView emojiButton, final EmojiEditText emojiEditText) {
        EmojiPopup.Builder builder = EmojiPopup.Builder.fromRootView(rootView);
        builder.setOnEmojiBackspaceClickListener(new EmojiBackspaceLogger(this));
        builder.setOnEmojiClickListener(new EmojiClickLogger(this));
        builder.setOnEmojiPopupShownListener(new EmojiKeyboardToggleListener(this, emojiButton));
        builder.setOnSoftKeyboardOpenListener(new SoftKeyboardOpenLogger(this));
        builder.setOnEmojiPopupDismissListener(new EmojiKeyboardIconListener(this, emojiButton));
        builder.setOnSoftKeyboardCloseListener(new EmojiDismissListener(this));
        // The popup is bound to the comment box and anchored on this fragment's root view, and
        // each listener above receives this fragment.
        emojiPopup = builder.build(emojiEditText);
    }

    /**
     * Despite the flag, every call resets the direction to TOP and goes through showEmptyState,
     * which also stops any running spinner.
     */
    private void setInputEnabled(boolean enabled) {
        refreshLayout.setEnabled(enabled);
        refreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
        showEmptyState();
    }

    @Override
    public boolean shouldHandleBack() {
        // Back is consumed only while the popup is open, closing it; otherwise false leaves back
        // handling to the caller.
        if (emojiPopup != null) {
            if (emojiPopup.isShowing()) {
                emojiPopup.dismiss();
                return true;
            }
        }
        return false;
    }

    @Override
    public void setApiManager(APIManager request) {
        // The request is not used; receiving one only disables refreshing until showQuestion
        // re-enables it.
        setInputEnabled(false);
    }

    /**
     * Refresh is re-enabled and the fragment marked visible before the question is bound.
     */
    public void showQuestion(QRModel question) {
        setInputEnabled(true);
        setUserVisibleHint(true);
        logAdapter.bindQuestion(question);
    }

    public void addLogs(List<QuestionLog> logs) {
        logAdapter.addHistory(logs);
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void showEmptyState() {
        super.showEmptyState();
        // Runs after the base class's empty state so any pull-to-refresh spinner stops as well.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void hideEmptyState() {
        // Disables pulling first, then reuses showEmptyState so the spinner is stopped too.
        refreshLayout.setEnabled(false);
        showEmptyState();
    }
}
