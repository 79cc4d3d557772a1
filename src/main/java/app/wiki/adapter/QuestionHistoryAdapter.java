/*
 * Shows the history entries of one question in a RecyclerView and sends the comments typed on it.
 * bindQuestion switches to another question by clearing the list, cancelling an unfinished history
 * request, then either showing the history cached on the question model or calling loadHistory,
 * which hands the response to QuestionHistoryCallback. postComment shows a new comment at once and
 * queues it, and postPendingComment sends the queued comments one request at a time, handing each
 * request a GroupPageCallback. onBindViewHolder picks the icon, text and click actions of a row
 * from the entry's type and user.
 */
package app.wiki.adapter;

import android.os.AsyncTask;
import android.os.Build;
import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.connectionlayer.http.APIVersion;
import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.http.CommonAPI;
import com.brabevex.connectionlayer.http.URLUtil;
import com.brabevex.connectionlayer.model.More;
import com.brabevex.connectionlayer.model.QuestionLog;
import com.brabevex.connectionlayer.realm.UserRealmHelper;
import com.brabevex.connectionlayer.util.DateUtils;
import com.brabevex.connectionlayer.util.JsonUtils;
import com.brabevex.wiki.R;
import com.brabevex.wiki.model.QRModel;
import com.brabevex.wiki.util.ApiEndpoint;

import app.navigation.AccountUtils;
import app.request.RequestTask;
import app.wiki.ui.controller.WikiScreenView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class QuestionHistoryAdapter extends RecyclerView.Adapter<QuestionHistoryAdapter.ViewHolder> {

    /**
     * Held so bindQuestion can cancel a history request that is still running when another
     * question is bound.
     */
    private RequestTask historyTask;
    /**
     * The comment request in flight; postPendingComment sends nothing while this exists and is not
     * FINISHED, so comments leave one at a time in queue order.
     */
    RequestTask commentTask;
    /**
     * Id of the bound question, 0 until the first bind; bindQuestion ignores a question with this
     * same id, so binding it again keeps the list and any running request.
     */
    private long questionId;
    /**
     * Kept sorted by QuestionLog's natural order by appendLogs and replaceLogs, but postComment
     * adds its entry at the end without sorting.
     */
    private List<QuestionLog> logs = new ArrayList<>();

    /**
     * Texts of comments not yet sent, oldest first; always polled together with pendingCommentQids
     * so the two queues stay aligned.
     */
    private final ArrayDeque<String> pendingComments;
    /**
     * The question id of each waiting comment, in the same order, so a comment goes to the
     * question it was typed on.
     */
    private final ArrayDeque<Long> pendingCommentQids;

    WikiScreenView host;
    QRModel question;
    /**
     * Paging link handed to the history request; bindQuestion resets it, then takes it from the
     * question's cached history when there is one.
     */
    String nextPageUrl;

    public QuestionHistoryAdapter(WikiScreenView host) {
        this.host = host;
        pendingComments = new ArrayDeque<>();
        pendingCommentQids = new ArrayDeque<>();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView avatar;
        public ImageButton actionButton;
        public ImageView defaultAvatar;
        public TextView messageText;
        public TextView dateText;

        public ViewHolder(View view) {
            super(view);
            avatar = view.findViewById(R.id.avatar_pic);
            actionButton = view.findViewById(R.id.action_IB);
            defaultAvatar = view.findViewById(R.id.sw_avatar);
            messageText = view.findViewById(R.id.history_msg_TV);
            // Without a movement method the TextView does not pass taps to the clickable spans in
            // the message, such as the tag link that formatLinkedText adds.
            messageText.setMovementMethod(LinkMovementMethod.getInstance());
            dateText = view.findViewById(R.id.dateTV);
        }

    }

    /**
     * Escapes HTML special characters so names are shown literally after Html.fromHtml: "a<b"
     * becomes "a&lt;b", which is rendered back as "a<b". A null passes through, and String.format
     * then prints "null".
     */
    private static String htmlText(String text) {
        return text == null ? null : TextUtils.htmlEncode(text);
    }

    /**
     * Fills the two %s of the string resource with the escaped user name and linked item, parses
     * the HTML (FROM_HTML_MODE_LEGACY from Android N on, the one-argument form before), and puts a
     * LinkClick span carrying tagId over the linked item.
     */
    private SpannableString formatLinkedText(@StringRes int resId, String username, String linkedItem, String tagId) {
        Spanned formatted;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            formatted = Html.fromHtml(String.format(host.getBaseActivity().getString(resId), htmlText(username), htmlText(linkedItem)), Html.FROM_HTML_MODE_LEGACY);
        else
            formatted = Html.fromHtml(String.format(host.getBaseActivity().getString(resId), htmlText(username), htmlText(linkedItem)));

        SpannableString string = new SpannableString(formatted);
        if (linkedItem != null){
            // The search runs on the rendered text, where escaped characters are back in their
            // literal form, so a tag "C&C" is found as written; the span covers the first
            // occurrence only.
            int linkedItemStart = formatted.toString().indexOf(linkedItem);
            string.setSpan(new LinkClick(this,linkedItem,tagId), linkedItemStart, linkedItemStart+linkedItem.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return string;
    }

    /**
     * Same escaping and parsing as formatLinkedText, but with the chat string and no span, so the
     * comment text is shown as plain text.
     */
    private SpannableString formatChatText(String username, String linkedItem) {
        Spanned formatted;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            formatted = Html.fromHtml(String.format(host.getBaseActivity().getString(R.string.question_history_chat), htmlText(username), htmlText(linkedItem)), Html.FROM_HTML_MODE_LEGACY);
        else
            formatted = Html.fromHtml(String.format(host.getBaseActivity().getString(R.string.question_history_chat), htmlText(username), htmlText(linkedItem)));

        SpannableString string = new SpannableString(formatted);
        return string;
    }

    /**
     * Re-sorts the whole list after adding, so new entries land at their sorted place rather than
     * at the end; the full refresh is needed because any position may shift.
     */
    void appendLogs(List<QuestionLog> list) {
        logs.addAll(list);
        Collections.sort(logs);
        notifyDataSetChanged();
    }

    void replaceLogs(List<QuestionLog> list) {
        // Sorts the caller's list in place, so when bindQuestion passes the question's cached
        // history, that cache ends up sorted too.
        Collections.sort(list);
        logs.clear();
        logs.addAll(list);
        notifyDataSetChanged();
        host.getRecyclerView().smoothScrollToPosition(logs.size());
    }

    private void clearLogs() {
        logs.clear();
        notifyDataSetChanged();
    }

    /**
     * Sends the oldest queued comment, and only when no comment request is running. Example: A and
     * B posted quickly: A goes out and B waits, because commentTask is still running; B is sent
     * only by a later call made after A's task has finished.
     */
    final void postPendingComment() {
        if ( !(commentTask != null && commentTask.getStatus() != AsyncTask.Status.FINISHED) ) {
            if (!pendingComments.isEmpty()) {
                APIManager manager1 = APIManager.build(ApiEndpoint.RQ_QUESTION_POST_COMMENT, APIVersion.API_2_7);
                URLUtil.setUrlParam(manager1, "me");
                // Question id and text are polled in the same step, so each comment goes to the
                // question it was typed on even if another question was bound since.
                manager1.addNamedPair("qid", pendingCommentQids.poll());
                manager1.addNamedPair("comment", pendingComments.poll());
                manager1.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class, Void.class, Void.class));
                // The returned task is stored so the next call can tell whether this request has
                // finished.
                commentTask = host.getBaseActivity().executeRequest(manager1, new GroupPageCallback(this));
            }
        }
    }

    public void bindQuestion(QRModel question) {
        // A null question, an id of 0 or the id already shown leave the adapter untouched.
        if (question != null && question.getId() !=  0 && question.getId() != questionId) {
            clearLogs();
            host.setLoading(true);
            questionId = question.getId();
            this.question = question;
            nextPageUrl = null;
            /*
                new question is received. So reset pending task, if any.
             */
            if (historyTask != null && historyTask.getStatus() != AsyncTask.Status.FINISHED)
                historyTask.cancelRequest();
            // Cached history is shown and no request is made when the cache either has a next page
            // link or is marked fetched; the empty state is hidden when fetched and shown
            // otherwise. In any other case loadHistory runs, and since nextPageUrl is then null,
            // the request is not given a next page link; if there was a cached history, it stays
            // on screen until the response arrives.
            if (!question.getHistory().isEmpty()) {
                replaceLogs(question.getHistory());
                nextPageUrl = question.getNextPage();
                if (nextPageUrl != null || question.isFetched()) {
                    if (question.isFetched())
                        host.hideEmptyState();
                    else
                        host.showEmptyState();
                    return;
                }
            }
            loadHistory();
        }
    }


    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // getLog returns null outside 0..size-1; RecyclerView only asks for positions below
        // getItemCount.
        QuestionLog i_log = getLog(i);

        // The user set here is stored on the log, so later binds of the same entry reuse it.
        if (i_log.getUser() == null)i_log.setUser(UserRealmHelper.getInstance().getWOKerBaseCopy());

        String userText = i_log.getUser().getName();

        // A user id of 0 gets the default picture instead of an avatar; the action check in type
        // 13 relies on which of the two is visible.
        if (i_log.getUser().getId() != 0){
            viewHolder.defaultAvatar.setVisibility(View.GONE);
            viewHolder.avatar.setVisibility(View.VISIBLE);
            AccountUtils.showAvatar(host.getBaseActivity(), i_log.getUser(), viewHolder.avatar, new QuestionLogProfileClick(this, i_log));
        }
        else{
            viewHolder.defaultAvatar.setVisibility(View.VISIBLE);
            viewHolder.avatar.setVisibility(View.GONE);
        }

        // Holders are recycled, so the listener is cleared first; only type 13 sets one again, and
        // the other rows carry no stale action.
        viewHolder.actionButton.setOnClickListener(null);

        switch (i_log.getType()) {
            case 13:
                viewHolder.actionButton.setImageResource(R.drawable.chat_icon_blue);
                viewHolder.messageText.setText(formatChatText(userText, i_log.getInfo().getComment()));
                // The open action is added only for a real user who is not the logged-in account,
                // so the user's own comments and entries without a user get no action.
                if (viewHolder.avatar.getVisibility() == View.VISIBLE && i_log.getUser().getId() != AccountUtils.getLoggedInUser().getId())
                    viewHolder.actionButton.setOnClickListener(new QuestionLogOpenClick(this, i_log));
                break;
            case 0:
                viewHolder.actionButton.setImageResource(R.drawable.footer_menu_create_qs_blue);
                viewHolder.messageText.setText(String.format(host.getBaseActivity().getString(R.string.question_history_created), userText));
                break;
            case 1:
                viewHolder.actionButton.setImageResource(R.drawable.log_question_changed);
                viewHolder.messageText.setText(String.format(host.getBaseActivity().getString(R.string.question_history_alerted), userText));
                break;
            case 2:
                viewHolder.actionButton.setImageResource(R.drawable.log_question_changed);
                viewHolder.messageText.setText(String.format(host.getBaseActivity().getString(R.string.question_history_updated_question), userText));
                break;
            case 3:
                viewHolder.actionButton.setImageResource(R.drawable.log_question_changed);
                viewHolder.messageText.setText(String.format(host.getBaseActivity().getString(R.string.question_history_updated_answer), userText));
                break;
            case 4:
                viewHolder.actionButton.setImageResource(R.drawable.log_question_changed);
                viewHolder.messageText.setText(String.format(host.getBaseActivity().getString(R.string.question_history_updated_class), userText));
                break;
            case 5:
                viewHolder.actionButton.setImageResource(R.drawable.log_image);
                viewHolder.messageText.setText(String.format(host.getBaseActivity().getString(R.string.question_history_add_pic), userText));
                break;
            case 6:
                viewHolder.actionButton.setImageResource(R.drawable.log_image);
                viewHolder.messageText.setText(String.format(host.getBaseActivity().getString(R.string.question_history_update_pic), userText));
                break;
            case 7:
                viewHolder.actionButton.setImageResource(R.drawable.log_mc_changed);
                viewHolder.messageText.setText(String.format(host.getBaseActivity().getString(R.string.question_history_updated_category), userText));
                break;
            case 8:
                viewHolder.actionButton.setImageResource(R.drawable.log_tag);
                // The log's language abbreviation goes to LinkClick as the tagId argument.
                viewHolder.messageText.setText(formatLinkedText(R.string.question_history_add_tag, userText, i_log.getInfo().getTagName(), i_log.getLngAbbreviation()));
                break;
            case 9:
                viewHolder.actionButton.setImageResource(R.drawable.log_tag);
                viewHolder.messageText.setText(formatLinkedText(R.string.question_history_delete_tag, userText, i_log.getInfo().getTagName(), i_log.getLngAbbreviation()));
                break;
            case 10:
                viewHolder.actionButton.setImageResource(R.drawable.log_question_changed);
                viewHolder.messageText.setText(String.format(host.getBaseActivity().getString(R.string.question_history_added_to_quiz), userText));
                break;
            case 11:
                viewHolder.actionButton.setImageResource(R.drawable.log_question_changed);
                viewHolder.messageText.setText(String.format(host.getBaseActivity().getString(R.string.question_history_remove_from_quiz), userText));
                break;
            case 12:
                viewHolder.actionButton.setImageResource(R.drawable.log_ownership_changed);
                viewHolder.messageText.setText(String.format(host.getBaseActivity().getString(R.string.question_history_get_ownership), userText));
                break;
            case 14:
                viewHolder.actionButton.setImageResource(R.drawable.rq_lamp_blue);
                viewHolder.messageText.setText(String.format(host.getBaseActivity().getString(R.string.question_history_add_extra_info), userText));
                break;
            default:
                break;
        }

        viewHolder.dateText.setText(DateUtils.formatSystemDate(i_log.getDate()));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_rq_question_log, null);
        return new ViewHolder(view);
    }


    /**
     * Adds entries in sorted order through appendLogs, then scrolls toward the end of the list.
     */
    public void addHistory(List<QuestionLog> logs) {
        appendLogs(logs);
        host.getRecyclerView().smoothScrollToPosition(this.logs.size());
    }

    @Override
    public int getItemCount() {
        return logs.size();
    }

    /**
     * Shows the comment at once as a local entry at the end of the list, queues it with the
     * current question id, and tries to send it. The entry is also added to the question's cached
     * history, so binding that question again later shows it without a new request.
     */
    public void postComment(String comment) {
        pendingComments.add(comment);
        pendingCommentQids.add(questionId);
        QuestionLog log = new QuestionLog();
        log.postComment(comment);
        logs.add(log);
        notifyItemInserted(logs.size() - 1);
        host.getRecyclerView().smoothScrollToPosition(logs.size() - 1);
        postPendingComment();
        if (question != null) {
            question.getHistory().add(log);
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an entry's id changes when sorting moves it.
        return position;
    }

    /**
     * Requests one history page for questionId starting at nextPageUrl, with the response typed as
     * a list of QuestionLog plus More paging data; the task is kept so bindQuestion can cancel it.
     */
    public void loadHistory() {
        APIManager manager = APIManager.build(CommonAPI.QUESTION_HISTORY, APIVersion.API_2_7);
        manager.setNextPageUrl(nextPageUrl);
        URLUtil.setUrlParam(manager, questionId);
        manager.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class,
                JsonUtils.getParameterizedType(List.class, QuestionLog.class), More.class));
        historyTask = host.getBaseActivity().executeRequest(manager, new QuestionHistoryCallback(this));
    }

    public QuestionLog getLog(int position) {
        // Returns null for an empty list or a position outside the list instead of throwing.
        if (logs != null && !logs.isEmpty() && position >= 0 && position < logs.size())
            return logs.get(position);
        return null;
    }
}
