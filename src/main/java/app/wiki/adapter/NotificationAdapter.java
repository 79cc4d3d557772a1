/*
 * Binds a paged list of notifications into a RecyclerView, turning each entry's numeric type into
 * a message built from a string template, clickable name spans and a styled action button. Lists
 * are requested by loadNotifications through the activity taken from the WikiPageView. The running
 * request is kept in task, so refresh(true) can cancel it and clear the paging cursor before it
 * starts a new load. The row list is private and changes only through setNotifications and
 * appendNotifications, each of which sends the matching notify call. markSeen sends a separate
 * request for a single entry, and every listener and span is built with this adapter and the bound
 * model.
 */
package app.wiki.adapter;

import android.os.AsyncTask;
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
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.connectionlayer.http.APIVersion;
import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.http.URLUtil;
import com.brabevex.connectionlayer.model.More;
import com.brabevex.connectionlayer.util.DateUtils;
import com.brabevex.connectionlayer.util.JsonUtils;
import com.brabevex.wiki.R;
import com.brabevex.wiki.core.WokBaseActivity;
import com.brabevex.wiki.model.NotificationModel;
import com.brabevex.wiki.util.ApiEndpoint;
import com.brabevex.wiki.util.TextFormatUtils;

import app.request.RequestTask;
import app.wiki.ui.controller.WikiPageView;
import app.navigation.AccountUtils;
import app.navigation.DeepLinkRouter;

import me.grantland.widget.AutofitHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps its own list of rows, so callers' lists are copied into it element by element rather than
 * held by reference.
 */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {

    /**
     * Created empty in the constructor and never replaced; onBindViewHolder indexes it directly by
     * adapter position, so each change must go through setNotifications or appendNotifications to
     * keep the notify calls in step with the contents.
     */
    private List<NotificationModel> notifications;
    /**
     * Supplies resources, string lookups and request execution; it is read from the data provider
     * once at construction, so it stays whatever activity the provider returned then.
     */
    WokBaseActivity context;
    /**
     * Paging cursor attached to every list request. Within these methods it is only ever cleared,
     * so any non-null value is set from elsewhere through its package visibility.
     */
    String nextPageUrl;
    WikiPageView dataProvider;
    /**
     * Last list request started by loadNotifications, stored only so that cancelLoad can stop it
     * while it is still running.
     */
    private RequestTask task;

    /**
     * Starts with an empty list; nothing is fetched until refresh is called.
     */
    public NotificationAdapter(WikiPageView dataProvider) {
        this.dataProvider = dataProvider;
        this.notifications = new ArrayList<>();
        this.context = dataProvider.getBaseActivity();
    }

    /**
     * Tells the server that one notification was seen. An entry with status 0 returns at once
     * without a request, and any other status sends one. The id goes into the URL as a parameter.
     * The response is typed as a BaseHttpResponse with Void payloads because no data is read back.
     * The holder and model go to NotificationCallback along with this adapter.
     */
    void markSeen(NotificationModel notificationModel, ViewHolder holder) {
        if (notificationModel.getStatus() == 0) {
            return;
        }
        // Built without an explicit API version, unlike the list request, which asks for API_2_7.
        APIManager apiManager = APIManager.build(ApiEndpoint.MEN_SEEN);
        URLUtil.setUrlParam(apiManager, notificationModel.getId());
        apiManager.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class, Void.class, Void.class));
        // Goes through createAsyncTask rather than executeRequest, and the result is not stored in
        // task, so cancelLoad never stops a pending seen request.
        context.createAsyncTask(apiManager, new NotificationCallback(this, holder, notificationModel));
    }


    /**
     * Turns a creation date into a relative label. timeAgo yields a TimeStamp constant, and the
     * string resource whose name equals that constant's name supplies the unit text. NOW shows
     * that text alone; any other constant puts getValue() in front of it. For example, a value of
     * 5 with a resource text of "m" gives "5m".
     */
    private String formatTime(String createDate) {
        DateUtils.TimeStamp ts = DateUtils.timeAgo(createDate);
        // A date that does not parse is left blank.
        if (ts == null)
            return null;
        // getIdentifier returns 0 when no string of that name exists, and getString(0) then
        // throws, so every TimeStamp constant needs a string resource with exactly its name.
        int stringId = context.getResources().getIdentifier(ts.name(), "string", context.getPackageName());
        String text = context.getString(stringId);
        return ts != DateUtils.TimeStamp.NOW ? ts.getValue() + text : text;
    }

    /**
     * HTML-encodes user-supplied text before it goes into a template that Html.fromHtml parses, so
     * a name holding < or & shows literally instead of being read as markup. Null passes through
     * unchanged, and String.format then prints it as the four letters null.
     */
    private static String escape(String text) {
        return text == null ? null : TextUtils.htmlEncode(text);
    }

    /**
     * Requests the notification list for "me" on API 2.7, typed as a BaseHttpResponse that holds a
     * List of NotificationModel plus a More object. Whatever nextPageUrl holds when this runs
     * decides which page is asked for.
     */
    private void loadNotifications() {
        APIManager apiManager = APIManager.build(ApiEndpoint.MEN, APIVersion.API_2_7);
        URLUtil.setUrlParam(apiManager, "me");
        apiManager.setNextPageUrl(nextPageUrl);
        apiManager.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class, JsonUtils.getParameterizedType(List.class, NotificationModel.class), More.class));
        // The new task replaces any earlier one without cancelling it; only refresh(true) cancels
        // first.
        task = context.executeRequest(apiManager, new NotificationListCallback(this));
    }

    /**
     * Clears the paging cursor first, so the next load is built with a null next-page URL. It then
     * calls cancelRequest on the stored task unless its status is FINISHED, which covers tasks
     * that are pending as well as running.
     */
    private void cancelLoad() {
        nextPageUrl = null;
        if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
            task.cancelRequest();
        }
    }


    /**
     * Fills one row. The avatar and date are set for every type. The action button is then reset
     * to visible, green and the default icon before the switch, because a recycled holder keeps
     * whatever the previous row gave it. Each case formats a template with escaped names, wraps
     * the result in a SpannableString and places click spans whose ranges come from raw name
     * lengths. Each template therefore has to put a linked name at the very start or the very end
     * of the rendered text.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final NotificationModel notificationModel = notifications.get(position);
        AccountUtils.showAvatarInLayout(context, notificationModel.getUser(), holder.avatarLayout, new NotificationAvatarClickListener(this, notificationModel));
        holder.dateView.setText(formatTime(notificationModel.getCreateDate()));
        // The default case hides the button when a row's deep link is unsupported, so visibility
        // is restored here before the holder is reused for another row.
        holder.actionButton.setVisibility(View.VISIBLE);
        holder.actionButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.notification_w_white, 0, 0, 0);
        holder.actionButton.setBackgroundResource(R.drawable.bg_green);

        // The type picks the template, the button style and the listeners. 22 has no case of its
        // own, so it falls to default like any other unknown value.
        switch (notificationModel.getType()) {
            case 1:
                holder.actionButton.setBackgroundResource(R.drawable.bg_green);
                Spanned s;
                // Html.fromHtml with a flags argument exists from API 24 (N); older devices use
                // the one-argument form. Every case below repeats this split with the same
                // arguments in both branches.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    s = Html.fromHtml((String.format(context.getString(R.string.men_add_woker), escape(notificationModel.getUser().getName()))), Html.FROM_HTML_MODE_LEGACY);
                } else {
                    s = Html.fromHtml((String.format(context.getString(R.string.men_add_woker), escape(notificationModel.getUser().getName()))));
                }
                SpannableString spanna = new SpannableString(s);
                // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE. The span runs from 0 to the raw
                // name length, so the men_add_woker template must put the user name first.
                // escape() adds entities, but Html.fromHtml turns them back into characters. For
                // example, "A&B" is formatted as "A&amp;B" but renders as 3 characters, so the
                // span covers 0 to 3.
                spanna.setSpan(new NotificationUserClickListener(this, notificationModel), 0, notificationModel.getUser().getName().length(), 33);
                holder.messageView.setText(spanna);
                holder.actionButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.notification_w_white, 0, 0, 0);
                // Friend-add rows label the button profile; NotificationClickListener gets the
                // holder as well as the model.
                holder.actionButton.setText(R.string.profile);
                holder.actionButton.setOnClickListener(new NotificationClickListener(this, notificationModel, holder));
                break;
            case 2:
                // Types 2 to 21 and 23 read fields of getInfo(), and each breaks here when it is
                // null, before the message is set. Types 1, 13 and 18 use only the user, so they
                // have no such check.
                if (notificationModel.getInfo() == null) {
                    break;
                }
                holder.actionButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.play_white_btn, 0, 0, 0);
                holder.actionButton.setText(R.string.play);
                Spanned spanned;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    spanned = Html.fromHtml((String.format(context.getString(R.string.men_ci), escape(notificationModel.getUser().getName()), escape(notificationModel.getInfo().getName()))), Html.FROM_HTML_MODE_LEGACY);
                } else {
                    spanned = Html.fromHtml((String.format(context.getString(R.string.men_ci), escape(notificationModel.getUser().getName()), escape(notificationModel.getInfo().getName()))));
                }
                // Links two spans: the sender name at the start and the info name at the end. The
                // end span is counted back from the rendered length. For example, a 30-character
                // message that ends in a 6-character info name gets 24 to 30, so men_ci must end
                // with that name, with nothing after it, not even punctuation.
                SpannableString span = new SpannableString(spanned);
                span.setSpan(new TagChallengeSenderProfileSpan(this, notificationModel), 0, notificationModel.getUser().getName().length(), 33);
                span.setSpan(new NotificationInfoClickListener(this, notificationModel), spanned.length() - notificationModel.getInfo().getName().length(), spanned.length(), 33);
                holder.messageView.setText(span);
                // A challenge id of 0 keeps the play label and uses the quiz listener. Any other
                // id turns the button into a view action handled by TagChallengeViewClickListener.
                if (notificationModel.getInfo().getChallengeId() == 0) {
                    holder.actionButton.setBackgroundResource(R.drawable.bg_green);
                    holder.actionButton.setOnClickListener(new NotificationQuizClickListener(this, notificationModel, holder));
                } else {
                    holder.actionButton.setOnClickListener(new TagChallengeViewClickListener(this, notificationModel, holder));
                    holder.actionButton.setBackgroundResource(R.drawable.bg_green);
                    holder.actionButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.review_eye_white, 0, 0, 0);
                    holder.actionButton.setText(R.string.view);
                }
                break;
            case 3:
            case 4:
            case 5:
                if (notificationModel.getInfo() == null) {
                    break;
                }
                holder.actionButton.setBackgroundResource(R.drawable.bg_green);
                holder.actionButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.review_eye_white, 0, 0, 0);
                holder.actionButton.setText(R.string.view);
                // men_wc receives result, user score, opponent score, info name and user name, in
                // that order.
                int userScore = notificationModel.getInfo().getUserScore();
                int oppScore = notificationModel.getInfo().getOpponentScore();
                // Type 3 maps to won and 4 to lost. Type 5 is the only other type that reaches
                // here, so it gets tie.
                String result = notificationModel.getType() == 3 ? context.getString(R.string.won) :
                        notificationModel.getType() == 4 ?
                                context.getString(R.string.lost) : context.getString(R.string.tie);
                Spanned spnd;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    spnd = Html.fromHtml((String.format(context.getString(R.string.men_wc), result,
                            userScore, oppScore, escape(notificationModel.getInfo().getName()), escape(notificationModel.getUser().getName()))), Html.FROM_HTML_MODE_LEGACY);
                } else {
                    spnd = Html.fromHtml((String.format(context.getString(R.string.men_wc), result,
                            userScore, oppScore, escape(notificationModel.getInfo().getName()), escape(notificationModel.getUser().getName()))));
                }
                SpannableString spanner = new SpannableString(spnd);
                // The user name is the last argument here, so its span is counted back from the
                // end. With a 50-character message and an 8-character name, it covers 42 to 50.
                spanner.setSpan(new ChallengeResultOpponentProfileSpan(this, notificationModel), spnd.length() - notificationModel.getUser().getName().length(), spnd.length(), 33);
                holder.messageView.setText(spanner);
                holder.actionButton.setOnClickListener(new ChallengeResultViewClickListener(this, notificationModel, holder));
                break;
            case 6:
                if (notificationModel.getInfo() == null) {
                    break;
                }
                // Alert rows use a grey button with white text. Text colour is set only in this
                // case, in case 7 and in default.
                holder.actionButton.setBackgroundResource(R.drawable.bg_grey);
                holder.actionButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.alert_white, 0, 0, 0);
                holder.actionButton.setTextColor(context.getResources().getColor(R.color.white));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // spanned is the variable declared in case 2; a switch body is one scope, so
                    // it can be reassigned here without a new declaration. The template depends on
                    // which optional fields are present. With a comment and a reason, the
                    // with-comment template is used. With a reason alone, the reason template is
                    // used. In every other case the plain template is used, so a comment without a
                    // reason is never shown.
                    spanned = notificationModel.getInfo().getComment() != null && notificationModel.getInfo().getReason() != null ?
                            Html.fromHtml((String.format(context.getString(R.string.men_alert_question_with_comment), escape(notificationModel.getUser().getName()),
                                    escape(notificationModel.getInfo().getQuestionText()),
                                    escape(notificationModel.getInfo().getReason()),
                                    escape(notificationModel.getInfo().getComment()))), Html.FROM_HTML_MODE_LEGACY)
                            : notificationModel.getInfo().getReason() != null ?
                            Html.fromHtml((String.format(context.getString(R.string.men_alert_question_reason), escape(notificationModel.getUser().getName()),
                                    escape(notificationModel.getInfo().getQuestionText()),
                                    escape(notificationModel.getInfo().getReason()))), Html.FROM_HTML_MODE_LEGACY)
                            : Html.fromHtml((String.format(context.getString(R.string.men_alert_question),
                            escape(notificationModel.getUser().getName()), escape(notificationModel.getInfo().getQuestionText()))),
                            Html.FROM_HTML_MODE_LEGACY);

                } else {
                    spanned = notificationModel.getInfo().getComment() != null && notificationModel.getInfo().getReason() != null ?
                            Html.fromHtml((String.format(context.getString(R.string.men_alert_question_with_comment), escape(notificationModel.getUser().getName()),
                                    escape(notificationModel.getInfo().getQuestionText()),
                                    escape(notificationModel.getInfo().getReason()),
                                    escape(notificationModel.getInfo().getComment()))))
                            : notificationModel.getInfo().getReason() != null ?
                            Html.fromHtml((String.format(context.getString(R.string.men_alert_question_reason), escape(notificationModel.getUser().getName()),
                                    escape(notificationModel.getInfo().getQuestionText()),
                                    escape(notificationModel.getInfo().getReason()))))
                            : Html.fromHtml((String.format(context.getString(R.string.men_alert_question),
                            escape(notificationModel.getUser().getName()), escape(notificationModel.getInfo().getQuestionText()))));
                }
                SpannableString spanny = new SpannableString(spanned);
                // Only the sender name at the start is linked; the question text, reason and
                // comment stay plain.
                spanny.setSpan(new NotificationAvatarListener(this, notificationModel), 0, notificationModel.getUser().getName().length(), 33);
                holder.messageView.setText(spanny);
                holder.actionButton.setText(R.string.view);
                holder.actionButton.setOnClickListener(new NotificationQuestionHighlightClickListener(this, notificationModel, holder));
                break;
            case 7:
                if (notificationModel.getInfo() == null) {
                    break;
                }
                // Ownership-transfer rows share the grey alert styling of type 6. They label the
                // button alert and hand its tap to NotificationAcceptListener.
                holder.actionButton.setBackgroundResource(R.drawable.bg_grey);
                holder.actionButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.alert_white, 0, 0, 0);
                holder.actionButton.setTextColor(context.getResources().getColor(R.color.white));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // spnd was declared in the case 3 to 5 branch; the shared switch scope lets
                    // every later case reuse it.
                    spnd = Html.fromHtml((String.format(context.getString(R.string.men_transfer_question_ownership),
                            escape(notificationModel.getUser().getName()),
                            escape(notificationModel.getInfo().getQuestionText()))), Html.FROM_HTML_MODE_LEGACY);
                } else {
                    spnd = Html.fromHtml(String.format(context.getString(R.string.men_transfer_question_ownership),
                            escape(notificationModel.getUser().getName()),
                            escape(notificationModel.getInfo().getQuestionText())));
                }
                SpannableString spanable = new SpannableString(spnd);
                spanable.setSpan(new NotificationProfileListener(this, notificationModel), 0, notificationModel.getUser().getName().length(), 33);
                holder.messageView.setText(spanable);
                holder.actionButton.setText(R.string.alert);
                holder.actionButton.setOnClickListener(new NotificationAcceptListener(this, notificationModel, holder));
                break;
            case 8:
                if (notificationModel.getInfo() == null) {
                    break;
                }
                // Heart rows get a yellow button with the unhearted icon and a view label.
                holder.actionButton.setBackgroundResource(R.drawable.bg_yellow);
                holder.actionButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.hq_unhearted_icon, 0, 0, 0);
                holder.actionButton.setText(R.string.view);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    spnd = Html.fromHtml((String.format(context.getString(R.string.men_heart_question),
                            escape(notificationModel.getUser().getName()),
                            escape(notificationModel.getInfo().getQuestionText()))), Html.FROM_HTML_MODE_LEGACY);
                } else {
                    spnd = Html.fromHtml(String.format(context.getString(R.string.men_heart_question),
                            escape(notificationModel.getUser().getName()),
                            escape(notificationModel.getInfo().getQuestionText())));
                }
                SpannableString spanble = new SpannableString(spnd);
                spanble.setSpan(new NotificationUserLinkListener(this, notificationModel), 0, notificationModel.getUser().getName().length(), 33);
                holder.messageView.setText(spanble);
                holder.actionButton.setOnClickListener(new NotificationQuestionClickListener(this, notificationModel, holder));
                break;
            case 9:
                if (notificationModel.getInfo() == null) {
                    break;
                }
                holder.actionButton.setBackgroundResource(R.drawable.bg_purple);
                holder.actionButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.play_white_btn, 0, 0, 0);
                holder.actionButton.setText(R.string.play);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // Quiz King round invites set no span, so the sender name is not tappable and
                    // only the button acts.
                    spnd = Html.fromHtml((String.format(context.getString(R.string.men_qk_play_round),
                            escape(notificationModel.getUser().getName()))), Html.FROM_HTML_MODE_LEGACY);
                } else {
                    spnd = Html.fromHtml(String.format(context.getString(R.string.men_qk_play_round),
                            escape(notificationModel.getUser().getName())));
                }
                holder.messageView.setText(spnd);
                holder.actionButton.setOnClickListener(new QuizKingRoundClickListener(this, notificationModel, holder));
                break;
            case 10:
            case 11:
            case 12:
                if (notificationModel.getInfo() == null) {
                    break;
                }
                // userScore, oppScore and result are the locals declared in case 3 to 5, reused
                // through the shared switch scope.
                userScore = notificationModel.getInfo().getUserScore();
                oppScore = notificationModel.getInfo().getOpponentScore();
                holder.actionButton.setBackgroundResource(R.drawable.bg_purple);
                holder.actionButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.review_eye_white, 0, 0, 0);
                holder.actionButton.setText(R.string.view);
                // Type 10 reads as won, 11 as lost and 12 as tie, as types 3 to 5 do.
                result = notificationModel.getType() == 10 ? context.getString(R.string.won) :
                        notificationModel.getType() == 11 ?
                                context.getString(R.string.lost) : context.getString(R.string.tie);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // The argument order differs from men_wc: result, user name, then the two
                    // scores. No span is set, so this message has no links.
                    spnd = Html.fromHtml((String.format(context.getString(R.string.men_qk_battle), result, escape(notificationModel.getUser().getName()),
                            userScore, oppScore)), Html.FROM_HTML_MODE_LEGACY);
                } else {
                    spnd = Html.fromHtml(String.format(context.getString(R.string.men_qk_battle), result, escape(notificationModel.getUser().getName()),
                            userScore, oppScore));
                }
                holder.messageView.setText(spnd);
                holder.actionButton.setOnClickListener(new NotificationReviewClick(this, notificationModel, holder));

                break;
            case 13:
                // Chat rows need no info. The sender name is linked at the end of men_chat by
                // counting back its length, and spanna reuses the local from case 1.
                holder.actionButton.setBackgroundResource(R.drawable.bg_blue);
                holder.actionButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.chat_icon, 0, 0, 0);
                holder.actionButton.setText(R.string.chat);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    spnd = Html.fromHtml((String.format(context.getString(R.string.men_chat), escape(notificationModel.getUser().getName()))), Html.FROM_HTML_MODE_LEGACY);
                } else {
                    spnd = Html.fromHtml((String.format(context.getString(R.string.men_chat), escape(notificationModel.getUser().getName()))));
                }
                spanna = new SpannableString(spnd);
                spanna.setSpan(new NotificationUserClick(this, notificationModel), spnd.length() - notificationModel.getUser().getName().length(), spnd.length(), 33);
                holder.messageView.setText(spanna);
                holder.actionButton.setOnClickListener(new NotificationProfileClick(this, notificationModel, holder));
                break;
            case 15:
                if (notificationModel.getInfo() == null) {
                    break;
                }
                // Case 15 comes before 14 in the source; because each case ends in break, their
                // order does not matter.
                holder.actionButton.setBackgroundResource(R.drawable.bg_yellow);
                holder.actionButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.hq_unhearted_icon, 0, 0, 0);
                holder.actionButton.setText(R.string.view);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    spnd = Html.fromHtml((String.format(context.getString(R.string.men_upgrade_question), escape(notificationModel.getUser().getName()), escape(notificationModel.getInfo().getQuestionText()))), Html.FROM_HTML_MODE_LEGACY);
                } else {
                    spnd = Html.fromHtml((String.format(context.getString(R.string.men_upgrade_question), escape(notificationModel.getUser().getName()), escape(notificationModel.getInfo().getQuestionText()))));
                }
                SpannableString spano = new SpannableString(spnd);
                spano.setSpan(new QuestionUpgradeSenderProfileSpan(this, notificationModel), 0, notificationModel.getUser().getName().length(), 33);
                holder.messageView.setText(spano);
                holder.actionButton.setOnClickListener(new QuestionUpgradeViewClickListener(this, notificationModel, holder));
                break;
            case 14:
                if (notificationModel.getInfo() == null) {
                    break;
                }
                // Rows for a taken question get a yellow button with the eye icon; the button's
                // tap goes to NotificationQuestionShareClickListener.
                holder.actionButton.setBackgroundResource(R.drawable.bg_yellow);
                holder.actionButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.review_eye_white, 0, 0, 0);
                holder.actionButton.setText(R.string.view);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    spnd = Html.fromHtml((String.format(context.getString(R.string.men_took_your_question), escape(notificationModel.getUser().getName()), escape(notificationModel.getInfo().getQuestionText()))), Html.FROM_HTML_MODE_LEGACY);
                } else {
                    spnd = Html.fromHtml((String.format(context.getString(R.string.men_took_your_question), escape(notificationModel.getUser().getName()), escape(notificationModel.getInfo().getQuestionText()))));
                }
                SpannableString spanableString = new SpannableString(spnd);
                spanableString.setSpan(new NotificationUserProfileClickListener(this, notificationModel), 0, notificationModel.getUser().getName().length(), 33);
                holder.messageView.setText(spanableString);
                holder.actionButton.setOnClickListener(new NotificationQuestionShareClickListener(this, notificationModel, holder));
                break;
            case 16:
                if (notificationModel.getInfo() == null) {
                    break;
                }
                holder.actionButton.setBackgroundResource(R.drawable.bg_green);
                holder.actionButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.review_eye_white, 0, 0, 0);
                holder.actionButton.setText(R.string.view);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    spnd = Html.fromHtml((String.format(context.getString(R.string.men_tag_added), escape(notificationModel.getUser().getName()), escape(notificationModel.getInfo().getName()), escape(notificationModel.getInfo().getQuestionText()))), Html.FROM_HTML_MODE_LEGACY);
                } else {
                    spnd = Html.fromHtml((String.format(context.getString(R.string.men_tag_added), escape(notificationModel.getUser().getName()), escape(notificationModel.getInfo().getName()), escape(notificationModel.getInfo().getQuestionText()))));
                }
                SpannableString spaned = new SpannableString(spnd);
                spaned.setSpan(new TagAddedSenderProfileSpan(this, notificationModel), 0, notificationModel.getUser().getName().length(), 33);
                // The tag-name span is found by searching the rendered text for the raw info name,
                // so it covers the first occurrence. If the message read "Ann added Art to a
                // question", the span would cover 10 to 13.
                spaned.setSpan(new TagAddedTagNameSpan(this, notificationModel), spnd.toString().indexOf(notificationModel.getInfo().getName()), spnd.toString().indexOf(notificationModel.getInfo().getName()) + notificationModel.getInfo().getName().length(), 33);
                holder.messageView.setText(spaned);
                holder.actionButton.setOnClickListener(new TagAddedQuestionViewClickListener(this, notificationModel, holder));
                break;
            case 17:
                if (notificationModel.getInfo() == null) {
                    break;
                }
                holder.actionButton.setBackgroundResource(R.drawable.bg_blue);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // Only the N branch copies the names into locals; both branches format the
                    // same two escaped values.
                    String userName = notificationModel.getUser().getName();
                    String infoName = notificationModel.getInfo().getName();
                    TextFormatUtils.formatText(infoName);
                    spnd = Html.fromHtml((String.format(context.getString(R.string.men_add_wikimaster),
                            escape(userName), escape(infoName))), Html.FROM_HTML_MODE_LEGACY);
                } else {
                    spnd = Html.fromHtml(String.format(context.getString(R.string.men_add_wikimaster),
                            escape(notificationModel.getUser().getName()), escape(notificationModel.getInfo().getName())));
                }
                SpannableString spnnd = new SpannableString(spnd);
                spnnd.setSpan(new NotificationUserListener(this, notificationModel), 0, notificationModel.getUser().getName().length(), 33);
                // The info name is linked at the end, counted back from the rendered length, so
                // men_add_wikimaster must end with it.
                spnnd.setSpan(new NotificationInfoClick(this, notificationModel), spnd.length() - notificationModel.getInfo().getName().length(), spnd.length(), 33);
                holder.messageView.setText(spnnd);
                holder.actionButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.person_white, 0, 0, 0);
                holder.actionButton.setText(R.string.view);
                holder.actionButton.setOnClickListener(new NotificationTagClickListener(this, notificationModel, holder));
                break;
            case 18:
                // Group-add rows need no info and mirror the type 1 layout: green button, profile
                // label and the sender name linked at the start.
                holder.actionButton.setBackgroundResource(R.drawable.bg_green);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    spnd = Html.fromHtml((String.format(context.getString(R.string.men_add_to_group), escape(notificationModel.getUser().getName()))), Html.FROM_HTML_MODE_LEGACY);
                } else {
                    spnd = Html.fromHtml((String.format(context.getString(R.string.men_add_to_group), escape(notificationModel.getUser().getName()))));
                }
                SpannableString groupSpan = new SpannableString(spnd);
                groupSpan.setSpan(new GroupAddSenderProfileSpan(this, notificationModel), 0, notificationModel.getUser().getName().length(), 33);
                holder.messageView.setText(groupSpan);
                holder.actionButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.notification_w_white, 0, 0, 0);
                holder.actionButton.setText(R.string.profile);
                holder.actionButton.setOnClickListener(new GroupAddProfileClickListener(this, notificationModel, holder));
                break;
            case 19:
                if (notificationModel.getInfo() == null) {
                    break;
                }
                // Shaped like type 2, but only the sender name at the start is linked.
                holder.actionButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.play_white_btn, 0, 0, 0);
                holder.actionButton.setText(R.string.play);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    spnd = Html.fromHtml((String.format(context.getString(R.string.men_ci_mq), escape(notificationModel.getUser().getName()), escape(notificationModel.getInfo().getName()))), Html.FROM_HTML_MODE_LEGACY);
                } else {
                    spnd = Html.fromHtml((String.format(context.getString(R.string.men_ci_mq), escape(notificationModel.getUser().getName()), escape(notificationModel.getInfo().getName()))));
                }
                SpannableString sppned = new SpannableString(spnd);
                sppned.setSpan(new QuizChallengeSenderProfileSpan(this, notificationModel), 0, notificationModel.getUser().getName().length(), 33);
                holder.messageView.setText(sppned);
                // As in type 2, a challenge id of 0 keeps the play label and uses ManualQuizClick.
                // Any other id switches the button to a view action handled by ChallengeClick.
                if (notificationModel.getInfo().getChallengeId() == 0) {
                    holder.actionButton.setBackgroundResource(R.drawable.bg_green);
                    holder.actionButton.setOnClickListener(new ManualQuizClick(this, notificationModel, holder));
                } else {
                    holder.actionButton.setOnClickListener(new ChallengeClick(this, notificationModel, holder));
                    holder.actionButton.setBackgroundResource(R.drawable.bg_green);
                    holder.actionButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.review_eye_white, 0, 0, 0);
                    holder.actionButton.setText(R.string.view);
                }
                break;
            case 20:
                if (notificationModel.getInfo() == null) {
                    break;
                }
                // The button keeps the play icon and label but turns blue and hands its tap to
                // QuizCreateClickListener.
                holder.actionButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.play_white_btn, 0, 0, 0);
                holder.actionButton.setText(R.string.play);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    spnd = Html.fromHtml((String.format(context.getString(R.string.men_mq_taken), escape(notificationModel.getUser().getName()), escape(notificationModel.getInfo().getName()))), Html.FROM_HTML_MODE_LEGACY);
                } else {
                    spnd = Html.fromHtml((String.format(context.getString(R.string.men_mq_taken), escape(notificationModel.getUser().getName()), escape(notificationModel.getInfo().getName()))));
                }
                SpannableString spnned = new SpannableString(spnd);
                spnned.setSpan(new NotificationProfileTapClick(this, notificationModel), 0, notificationModel.getUser().getName().length(), 33);
                holder.messageView.setText(spnned);
                holder.actionButton.setBackgroundResource(R.drawable.bg_blue);
                holder.actionButton.setOnClickListener(new QuizCreateClickListener(this, notificationModel, holder));
                break;
            case 21:
                if (notificationModel.getInfo() == null) {
                    break;
                }
                holder.actionButton.setBackgroundResource(R.drawable.bg_green);
                holder.actionButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.notification_w_white, 0, 0, 0);
                holder.actionButton.setText(R.string.view);
                // The wikiflip string is the third template argument and is linked at the end by
                // counting back its length, so men_question_flipped must end with it.
                // WikiFlipClickListener gets only the adapter, not the model.
                String wikiFlip = context.getString(R.string.wikiflip);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    spnd = Html.fromHtml((String.format(context.getString(R.string.men_question_flipped), escape(notificationModel.getUser().getName()), escape(notificationModel.getInfo().getQuestionText()), wikiFlip)), Html.FROM_HTML_MODE_LEGACY);
                } else {
                    spnd = Html.fromHtml((String.format(context.getString(R.string.men_question_flipped), escape(notificationModel.getUser().getName()), escape(notificationModel.getInfo().getQuestionText()), wikiFlip)));
                }
                SpannableString spnnned = new SpannableString(spnd);
                spnnned.setSpan(new QuestionFlipSenderProfileSpan(this, notificationModel), 0, notificationModel.getUser().getName().length(), 33);
                spnnned.setSpan(new WikiFlipClickListener(this), spnd.length() - wikiFlip.length(), spnd.length(), 33);
                holder.messageView.setText(spnnned);
                holder.actionButton.setOnClickListener(new QuestionFlipViewClickListener(this, notificationModel, holder));
                break;
            case 23:
                if (notificationModel.getInfo() == null) {
                    break;
                }
                holder.actionButton.setBackgroundResource(R.drawable.bg_yellow);
                holder.actionButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.hq_unhearted_icon, 0, 0, 0);
                holder.actionButton.setText(R.string.view);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    spnd = Html.fromHtml((String.format(context.getString(R.string.men_update_question), escape(notificationModel.getUser().getName()), escape(notificationModel.getInfo().getQuestionText()))), Html.FROM_HTML_MODE_LEGACY);
                } else {
                    spnd = Html.fromHtml((String.format(context.getString(R.string.men_update_question), escape(notificationModel.getUser().getName()), escape(notificationModel.getInfo().getQuestionText()))));
                }
                SpannableString spannl = new SpannableString(spnd);
                spannl.setSpan(new QuestionUpdateSenderProfileSpan(this, notificationModel), 0, notificationModel.getUser().getName().length(), 33);
                holder.messageView.setText(spannl);
                holder.actionButton.setOnClickListener(new QuestionUpdateViewClickListener(this, notificationModel, holder));
                break;
            default:
                // Any other type shows the server-provided message and an optional deep link action
                holder.actionButton.setTextColor(context.getResources().getColor(R.color.white));
                // Newlines become <br/> because fromHtml collapses raw line breaks as whitespace;
                // a null or empty message is shown as empty text.
                holder.messageView.setText(notificationModel.getInfo().getMessage() == null || notificationModel.getInfo().getMessage().isEmpty() ? ""
                        : Html.fromHtml(notificationModel.getInfo().getMessage().replace("\n", "<br/>")));
                if (notificationModel.getInfo().getActionTitle() != null) {
                    String actionTitle = notificationModel.getInfo().getActionTitle();
                    // A server-supplied action title becomes the button label; without one, the
                    // button reads view.
                    TextFormatUtils.formatText(actionTitle);
                    holder.actionButton.setText(actionTitle);
                } else {
                    holder.actionButton.setText(R.string.view);
                }
                // If DeepLinkRouter cannot route the link, the button is hidden; the reset before
                // the switch shows it again when the holder is bound to another row.
                if (DeepLinkRouter.isSupportedUri(notificationModel.getInfo().getDeepLink())) {
                    holder.actionButton.setOnClickListener(new NotificationDeepLinkClick(this, notificationModel, holder));
                } else {
                    holder.actionButton.setVisibility(View.GONE);
                }
                break;
        }
        // status 1 means the notification has not been seen yet
        if (notificationModel.getStatus() == 1) {
            // Unseen rows get a translucent grey background and every other status gets white.
            // Both branches set a background because holders are recycled.
            holder.container.setBackgroundResource(R.drawable.bg_grey_alpha_30);
        } else {
            holder.container.setBackgroundResource(R.drawable.bg_white);
        }
    }

    /**
     * Adds a page after the current rows. With 20 rows already present and 10 appended, position
     * is 20 and notifyItemRangeInserted(20, 10) is sent.
     */
    public void appendNotifications(List<NotificationModel> notifications) {
        int position = this.notifications.size();
        this.notifications.addAll(notifications);
        // Passing the appended count rather than the new total tells the view that only the tail
        // changed, so existing rows are not rebound.
        notifyItemRangeInserted(position, notifications.size());
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    /**
     * Copies the contents into the existing list instead of keeping the caller's, so later adds or
     * removes on the argument do not reach the adapter; notifyDataSetChanged rebinds every row.
     */
    public void setNotifications(List<NotificationModel> notifications) {
        this.notifications.clear();
        this.notifications.addAll(notifications);
        notifyDataSetChanged();
    }

    /**
     * With cancel true, the running request is stopped and the cursor cleared before loading, so
     * the request is built with a null next-page URL. With false, the current cursor is reused and
     * any earlier task is left running.
     */
    public void refresh(boolean cancel) {
        if (cancel) {
            cancelLoad();
        }
        loadNotifications();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent so layout params resolve, but with attachToRoot false, since
        // RecyclerView attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_men, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Inner, non-static class, so each holder keeps a reference to the adapter. It looks up the
     * row's views once at creation so that binding does no lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView messageView;
        public TextView dateView;
        public Button actionButton;
        public FrameLayout avatarLayout;
        public View container;

        public ViewHolder(View view) {
            super(view);
            avatarLayout = (FrameLayout) view.findViewById(R.id.avatar_layout);
            messageView = (TextView) view.findViewById(R.id.messageTV);
            // LinkMovementMethod routes taps to the clickable spans that onBindViewHolder places
            // on the message text.
            messageView.setMovementMethod(LinkMovementMethod.getInstance());
            dateView = (TextView) view.findViewById(R.id.date_TV);
            actionButton = (Button) view.findViewById(R.id.action_btn);
            // AutofitHelper shrinks the button text to fit, which matters for server-supplied
            // action titles of any length in the default case.
            AutofitHelper.create(actionButton);
            container = view.findViewById(R.id.container);
        }
    }
}
