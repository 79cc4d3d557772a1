/*
 * Shows a question's change history as a list of formatted messages with dates. loadHistory either
 * reuses the history already cached on the QuestionHistoryInterface or clears the rows, sets its
 * fetching flag and requests the first page through fetchHistoryPage. QuestionHistoryCallback
 * appends each page to that shared history and asks for the next page until none is left, then
 * calls setLogs, which copies and sorts the logs for display. Each row's text depends on the log
 * type, and tag entries get a clickable WikiTagClickListener span.
 */
package app.ui.adapter;

import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.connectionlayer.http.APIVersion;
import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.http.CommonAPI;
import com.brabevex.connectionlayer.http.URLUtil;
import com.brabevex.connectionlayer.model.More;
import com.brabevex.connectionlayer.model.QuestionHistoryInterface;
import com.brabevex.connectionlayer.model.QuestionLog;
import com.brabevex.connectionlayer.util.DateUtils;
import com.brabevex.connectionlayer.util.JsonUtils;

import app.callback.ActivityCallback;
import app.callback.Callback;
import app.request.RequestTask;
import app.resources.IdResources;
import app.resources.LayoutRes;
import app.resources.StringResources;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import timber.log.Timber;

public class QuestionHistoryAdapter extends RecyclerView.Adapter<QuestionHistoryAdapter.MyViewHolder> {
    ActivityCallback host;
    private final List<QuestionLog> logs;

    /**
     * Escapes user-supplied text before it goes into an HTML string template, so names and
     * comments show as literal text rather than as markup; null stays null.
     */
    private static String encodeHtml(String text) {
        return text == null ? null : TextUtils.htmlEncode(text);
    }

    @SuppressWarnings("deprecation")
    private SpannableString createTagSpan(int strId, String userName, String tagName, String lngAbbreviation) {
        Spanned temp;
        // API 24 and above use the flags overload of fromHtml; older versions only have the
        // deprecated single-argument form, hence the suppression.
        if (Build.VERSION.SDK_INT >= 24) {
            temp = Html.fromHtml(String.format(this.host.getContext().getString(strId), new Object[]{encodeHtml(userName), encodeHtml(tagName)}), 0);
        } else {
            temp = Html.fromHtml(String.format(this.host.getContext().getString(strId), new Object[]{encodeHtml(userName), encodeHtml(tagName)}));
        }
        SpannableString spannableString = new SpannableString(temp);
        try {
            // make the tag name clickable, opening its wiki page
            int tagStart = temp.toString().indexOf(tagName);
            // If the tag name is absent, indexOf gives -1 and setSpan throws; a null tag name
            // throws one step earlier. Either way the catch logs it, and the text is returned
            // without a link.
            spannableString.setSpan(new WikiTagClickListener(this, tagName, lngAbbreviation), tagStart, tagName.length() + tagStart, 33);
        } catch (Exception ex) {
            Timber.e("Make tag clickable exception %s", ex.getMessage());
        }
        return spannableString;
    }

    @SuppressWarnings("deprecation")
    private SpannableString createCommentSpan(String userName, String comment) {
        Spanned temp;
        if (Build.VERSION.SDK_INT >= 24) {
            temp = Html.fromHtml(String.format(this.host.getContext().getString(StringResources.question_history_added_comment), new Object[]{encodeHtml(userName), encodeHtml(comment)}), 0);
        } else {
            temp = Html.fromHtml(String.format(this.host.getContext().getString(StringResources.question_history_added_comment), new Object[]{encodeHtml(userName), encodeHtml(comment)}));
        }
        return new SpannableString(temp);
    }

    public QuestionHistoryAdapter(ActivityCallback host) {
        this.host = host;
        this.logs = new ArrayList();
    }

    /**
     * Requests one page of a question's history. pageUrl is null for the first page and is
     * otherwise the next-page link from the previous response. The response is parsed as
     * BaseHttpResponse<List<QuestionLog>, More> and handed to a new QuestionHistoryCallback that
     * remembers this page's URL.
     */
    void fetchHistoryPage(QuestionHistoryInterface qhi, Callback<String> callback, String pageUrl) {
        long qid = qhi.getId();
        APIManager apiManager = APIManager.build(CommonAPI.QUESTION_HISTORY, APIVersion.API_2_7);
        apiManager.setNextPageUrl(pageUrl);
        URLUtil.setUrlParam(apiManager, qid);
        apiManager.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class, JsonUtils.getParameterizedType(List.class, QuestionLog.class), More.class));
        new RequestTask.WOKAsyncTaskHandler<>(this.host, apiManager, new QuestionHistoryCallback(this, qhi, callback, pageUrl));
    }

    private void bindLogMessage(QuestionLog l, TextView messageView) {
        String author;
        CharSequence msg;
        // A log without a user is given the host's own user, which changes the log object itself
        // and not just the displayed text.
        if (l.getUser() == null) {
            l.setUser(this.host.getWokerBase());
        }
        author = l.getUser().getName();
        // Type codes 0 to 14 each pick a string template filled with the author name; tag
        // additions and removals (8, 9) and comments (13) build spans instead.
        switch (l.getType()) {
            case 0:
                msg = String.format(this.host.getContext().getString(StringResources.question_history_created), new Object[]{author});
                break;
            case 1:
                msg = String.format(this.host.getContext().getString(StringResources.question_history_alerted), new Object[]{author});
                break;
            case 2:
                msg = String.format(this.host.getContext().getString(StringResources.question_history_updated_question), new Object[]{author});
                break;
            case 3:
                msg = String.format(this.host.getContext().getString(StringResources.question_history_updated_answer), new Object[]{author});
                break;
            case 4:
                msg = String.format(this.host.getContext().getString(StringResources.question_history_updated_class), new Object[]{author});
                break;
            case 5:
                msg = String.format(this.host.getContext().getString(StringResources.question_history_add_pic), new Object[]{author});
                break;
            case 6:
                msg = String.format(this.host.getContext().getString(StringResources.question_history_update_pic), new Object[]{author});
                break;
            case 7:
                msg = String.format(this.host.getContext().getString(StringResources.question_history_updated_category), new Object[]{author});
                break;
            case 8:
                msg = createTagSpan(StringResources.question_history_add_tag, author, l.getInfo().getTagName(), l.getLngAbbreviation());
                break;
            case 9:
                msg = createTagSpan(StringResources.question_history_delete_tag, author, l.getInfo().getTagName(), l.getLngAbbreviation());
                break;
            case 10:
                msg = String.format(this.host.getContext().getString(StringResources.question_history_added_to_quiz), new Object[]{author});
                break;
            case 11:
                msg = String.format(this.host.getContext().getString(StringResources.question_history_remove_from_quiz), new Object[]{author});
                break;
            case 12:
                msg = String.format(this.host.getContext().getString(StringResources.question_history_get_ownership), new Object[]{author});
                break;
            case 13:
                msg = createCommentSpan(author, l.getInfo().getComment());
                break;
            case 14:
                msg = String.format(this.host.getContext().getString(StringResources.question_history_add_extra_info), new Object[]{author});
                break;
            // Any other type returns before setText, so the view's current text is left as it is.
            default:
                return;
        }
        messageView.setText(msg);
    }

    private QuestionLog getLog(int position) {
        // Positions out of range yield null, which onBindViewHolder treats as nothing to bind.
        if (this.logs.isEmpty() || position < 0 || position >= this.logs.size()) {
            return null;
        }
        return (QuestionLog) this.logs.get(position);
    }

    public void loadHistory(QuestionHistoryInterface qhi, Callback<String> callback) {
        // While a fetch is in progress a repeat call does nothing, and its callback is never
        // invoked.
        if (!qhi.isFetching()) {
            // History that is already fetched is shown from the list cached on qhi, with no
            // request.
            if (qhi.isFetched()) {
                callback.onSuccess("Question history Loaded successfully!");
                setLogs(qhi.getHistory());
            } else {
                // The flag is set before the request so that overlapping calls are ignored; the
                // list is cleared and redrawn so earlier rows are not shown while pages load.
                qhi.setFetching(true);
                this.logs.clear();
                notifyDataSetChanged();
                fetchHistoryPage(qhi, callback, null);
            }
        }
    }

    public void addLog(QuestionLog log) {
        // Appends without sorting and notifies only the new index; with three logs present, the
        // new one lands at position 3.
        this.logs.add(log);
        notifyItemInserted(this.logs.size() - 1);
    }

    void setLogs(List<QuestionLog> logs) {
        // Copies into the adapter's own list before sorting by QuestionLog's natural order, so the
        // caller's list keeps its order.
        this.logs.clear();
        this.logs.addAll(logs);
        Collections.sort(this.logs);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        QuestionLog l = getLog(position);
        if (l != null) {
            bindLogMessage(l, holder.messageView);
            holder.dateView.setText(DateUtils.formatUtcToShortDate(l.getDate()));
        }
    }

    @Override
    public int getItemCount() {
        return this.logs.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutRes.list_item_question_history, parent, false));
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        final TextView messageView;
        final TextView dateView;

        public MyViewHolder(View view) {
            super(view);
            messageView = (TextView) view.findViewById(IdResources.history_msg);
            // Needed for the clickable tag spans to receive taps; without a movement method the
            // text view ignores them.
            messageView.setMovementMethod(LinkMovementMethod.getInstance());
            dateView = (TextView) view.findViewById(IdResources.history_date);
        }
    }
}
