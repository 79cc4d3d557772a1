/*
 * Backs a RecyclerView of editable questions. Each row shows the question text, the token count, a
 * rounded percentage, the class, a language flag and an icon, and it expands to show four answers
 * with their percentages, tags, quizzes, dates, a history and comment panel and a bar chart.
 * onBindViewHolder binds the collapsed header, and expanded rows go on to bindQuestion, which uses
 * the question's cached extra data or fetches it with loadExtra. Most row views send clicks to the
 * single onClick, which gets the row from the EQViewHolder stored as the view's tag and the
 * question from getQuestion at the holder's current adapter position. The tag and update editors
 * set updatePending, and onActivityResult merges the returned data and clears that flag.
 */
package app.wiki.adapter;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.BarChart;
import com.vanniktech.emoji.EmojiEditText;
import com.vanniktech.emoji.EmojiPopup;
import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.connectionlayer.http.APIVersion;
import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.http.CommonAPI;
import com.brabevex.connectionlayer.http.URLUtil;
import com.brabevex.connectionlayer.model.QuestionLog;
import com.brabevex.connectionlayer.realm.UserBase;
import com.brabevex.connectionlayer.util.DateUtils;
import com.brabevex.connectionlayer.util.JsonUtils;
import com.brabevex.connectionlayer.util.SupportedLanguage;
import com.brabevex.corelibrary.widget.DialogHelper;
import com.brabevex.corelibrary.widget.ExpandableItemIndicator;
import com.brabevex.corelibrary.widget.FlowLayout;
import com.brabevex.wiki.R;
import com.brabevex.wiki.core.BaseHeaderActivity;
import com.brabevex.wiki.core.FragmentFactory;
import com.brabevex.wiki.core.NavBaseActivity;
import com.brabevex.wiki.core.WokBaseActivity;
import com.brabevex.wiki.model.EditQuestionExtra;
import com.brabevex.wiki.model.EditQuestionHolder;
import com.brabevex.wiki.model.ManualQuiz;
import com.brabevex.wiki.model.Question;
import com.brabevex.wiki.model.TagWOKer;
import com.brabevex.wiki.realm.WikiTag;
import com.brabevex.wiki.util.ApiEndpoint;
import com.brabevex.wiki.util.TextFormatUtils;
import com.brabevex.wiki.util.WikiUiUtils;

import app.callback.ActivityCallback;
import app.callback.ResponseHandler;
import app.ui.adapter.QuestionHistoryAdapter;
import app.graph.GraphCharts;
import app.graph.ImageLoader;
import app.graph.ReportDialog;
import app.graph.WikiCommonInfoPanel;
import thumb.url.AppUtils;
import app.wiki.ui.controller.WikiTagView;
import app.navigation.AccountUtils;
import app.navigation.QuestionManager;
import app.navigation.WikiLauncher;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.grantland.widget.AutofitHelper;

import net.cachapa.expandablelayout.ExpandableLayout;
import timber.log.Timber;

/**
 * Acts as the click listener for most row views, so onClick dispatches on view id. It also serves
 * as the ReportDialog callback: getHost supplies the activity, and onSuccess shows a toast after a
 * report finishes.
 */
public class QuestionAdapter extends RecyclerView.Adapter<QuestionAdapter.EQViewHolder> implements View.OnClickListener, ReportDialog.AlertCallback {
    /**
     * Host of the list. The adapter takes its activity from getBaseActivity, launches editors
     * through startActivityForResult and getCoreContext, and calls onRefresh just before a
     * collapsed row expands.
     */
    public interface EQCallback extends WikiTagView {
        void onQuizUpdated(int position, long qid, List<ManualQuiz> quizzes);

        void onRefresh();

        void onUserUpdated(UserBase user);

        void onLoading(boolean isLoading);
    }

    private int selectedPosition = RecyclerView.NO_POSITION;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that created
     * the adapter; scheduleExpansion uses it to run expansion work on a later turn of that loop
     * rather than inside the current call.
     */
    final Handler handler;
    boolean editMode;
    boolean showAnswers;

    /**
     * Read by onBackPressed and showChatToolbar. showChatToolbar dereferences it without a null
     * check, so it must already be set whenever that method is called.
     */
    EQViewHolder expandedHolder;
    /**
     * When this popup is showing, onBackPressed dismisses it first, ahead of any other back
     * handling.
     */
    EmojiPopup emojiPopup;
    final WokBaseActivity activity;
    /**
     * Backing list for the rows; an adapter position is an index into it. addQuestion prepends,
     * appendQuestions appends, replaceQuestions swaps the whole content, and getQuestions hands
     * out this same live list.
     */
    private final List<EditQuestionHolder.EditQuestion> questions;
    private final Set<Long> questionIds;
    final EQCallback callback;
    /**
     * Report dialog opened from the alert icon when the logged-in user does not own the question;
     * it calls back into this adapter.
     */
    private ReportDialog alertHelper;
    final WikiCommonInfoPanel pageHelper;
    private boolean active;
    /**
     * Set when the tag or update editor is launched and cleared in the finally block of
     * onActivityResult. While it is true, both openTagEditor and openUpdateEditor return without
     * doing anything, so a double tap cannot stack two editors.
     */
    private boolean updatePending;

    /**
     * activity is final and every chip, dialog and request builder uses it, so the callback must
     * already return its base activity here. new Handler() needs a Looper on the constructing
     * thread, so the adapter has to be created on a looper thread such as the main thread.
     */
    public QuestionAdapter(final EQCallback callback) {
        super();
        this.callback = callback;
        this.activity = callback.getBaseActivity();
        this.questions = new ArrayList<>();
        this.handler = new Handler();
        this.questionIds = new HashSet<>();
        this.alertHelper = new ReportDialog(this);
        this.pageHelper = WikiCommonInfoPanel.create(activity);
    }

    /**
     * hasToken comes from question.getToken() > 0 in onClick. When it is true, the user must
     * confirm in an alert dialog, and the OK listener carries out the edit. When the token count
     * is 0, the editor starts directly with no prompt.
     */
    void confirmEdit(int position, EditQuestionHolder.EditQuestion question, EditQuestionExtra extra, boolean hasToken) {
        if (hasToken) {
            AlertDialog.Builder alertBuilder = DialogHelper.createAlertBuilder(activity);
            alertBuilder.setTitle(R.string.change_alert);
            alertBuilder.setMessage(R.string.eq_alert_msg);
            alertBuilder.setNegativeButton(R.string.cancel_btn, null);
            alertBuilder.setPositiveButton(R.string.ok_btn, new EditQuestionDialogListener(this, position, question, extra));
            alertBuilder.show();
        } else {
            QuestionManager.startEditQuestion(callback.getCoreContext(), position, question, extra);
        }
    }

    /**
     * Asks the LIST_QUESTION_EXTRA endpoint for one question's extra data, with the id filled into
     * the "me" URL parameter. The response is parsed as BaseHttpResponse<EditQuestionExtra, Void>
     * and passed to responseHandler through the activity's async task. bindQuestion and the edit
     * button both use this when no extra is cached.
     */
    void loadExtra(long id, ResponseHandler<EditQuestionExtra, Void> responseHandler) {
        APIManager apiManager = APIManager.build(ApiEndpoint.LIST_QUESTION_EXTRA, APIVersion.API_2_7);
        apiManager.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class, EditQuestionExtra.class, Void.class));
        URLUtil.setUrlParam(apiManager, "me", id);
        activity.createAsyncTask(apiManager, responseHandler);
    }

    /**
     * Sends the comment with the qid as form pairs, and the reply is parsed with Void payloads and
     * handed to EmptyCallback. addLogComment has already added the log locally before this request
     * starts.
     */
    private void postComment(final long questionId, final String comment) {
        APIManager apiManager = APIManager.build(ApiEndpoint.RQ_QUESTION_POST_COMMENT, APIVersion.API_2_7);
        URLUtil.setUrlParam(apiManager, "me");
        apiManager.addNamedPair("qid", questionId);
        apiManager.addNamedPair("comment", comment);
        apiManager.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class, Void.class, Void.class));
        activity.createAsyncTask(apiManager, new EmptyCallback(this));
    }

    /**
     * English questions get no flag. Any other language id shows the drawable that WikiUiUtils
     * maps to it.
     */
    private void setLanguageFlag(final ImageView flagIcon, EditQuestionHolder.EditQuestion question) {
        if (SupportedLanguage.fromId(question.getLanguageId()) != SupportedLanguage.EN) {
            flagIcon.setImageResource(WikiUiUtils.getFlagDrawable(question.getLanguageId()));
            flagIcon.setVisibility(View.VISIBLE);
        } else {
            flagIcon.setVisibility(View.GONE);
        }
    }

    /**
     * From API 17 on, the relative setter is used so the drawable sits at the start edge in
     * right-to-left layouts. Earlier versions can only set the left side. Passing resId 0 removes
     * the drawable, which is how bindDetails and resetHolder clear a check mark.
     */
    private void setLeftDrawable(TextView textView, int resId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(resId, 0, 0, 0);
        } else {
            textView.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
        }
    }

    /**
     * Builds one quiz chip for a FlowLayout. The tag-padding dimension is used for both the chip's
     * spacing and its inner padding. The text is white on the given background, and AutofitHelper
     * shrinks the single line to fit.
     */
    private void addQuizChip(FlowLayout flow, ManualQuiz quiz, int bgResId, View.OnClickListener clickListener) {
        final String tag = quiz.getName();
        TextFormatUtils.formatText(tag);
        SpannableString spannableString = new SpannableString(tag);

        TextView tv = new TextView(this.activity);
        int margin = (int) this.activity.getResources().getDimension(R.dimen.RQ_tags_padding);
        ViewGroup.LayoutParams params = new FlowLayout.LayoutParams(margin, margin);
        tv.setLayoutParams(params);
        tv.setPadding(margin, margin, margin, margin);
        tv.setText(spannableString);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.activity.getResources().getDimension(R.dimen.txt_h7));
        tv.setTextColor(this.activity.getResources().getColor(R.color.white));
        tv.setBackgroundResource(bgResId);
        tv.setOnClickListener(clickListener);
        tv.setGravity(Gravity.CENTER);
        tv.setSingleLine();
        AutofitHelper.create(tv);
        flow.addView(tv);
    }

    /**
     * Opens a single-choice dialog over the class array, with the descriptions shown alongside.
     * checkedItem comes from List.indexOf, so a class missing from the array gives -1 and nothing
     * is preselected. For class "C" and a super user, button -1 (DialogInterface.BUTTON_POSITIVE)
     * becomes a disable action. This needs a logged-in user, because isSuperWOKer is called on the
     * result with no null check.
     */
    void showClassDialog(EditQuestionHolder.EditQuestion question, final TextView classText) {
        final String[] classes = activity.getResources().getStringArray(R.array.question_class_array);
        final String[] classDescriptions = activity.getResources().getStringArray(R.array.question_class_array_description);

        AlertDialog.Builder alertBuilder = DialogHelper.createAlertBuilder(activity);
        alertBuilder.setTitle(R.string.change_question_class);
        alertBuilder.setNegativeButton(R.string.cancel_btn, null);
        final AlertDialog alertDialog = alertBuilder.create();
        if (question.getMclass().equals("C") && AccountUtils.getLoggedInUser().isSuperWOKer()) {
            alertDialog.setButton(-1, callback.getBaseActivity().getString(R.string.disable_alert), new AlertDisableClickListener(this, question, classText));
        }
        // Example: classes ["A","B","C"] and current class "B" give checkedItem 1.
        int checkedItem = Arrays.asList(classes).indexOf(String.valueOf(question.getMclass()));

        DialogHelper.showChoiceDialog(activity, alertDialog, checkedItem, new ClassSelectListener(this, classes, question, classText), classDescriptions);
    }

    /**
     * The yellow "add to quiz" chip always comes first. After it, each quiz from extra gets a
     * chip: green and editable-click when isEditable is true, grey otherwise. A null quiz list
     * leaves only the add chip. extra is dereferenced with no check, so callers must pass a
     * non-null one; bindQuestion only reaches bindDetails when it is non-null.
     */
    private void populateQuizzes(EditQuestionHolder.EditQuestion question, EditQuestionExtra extra, FlowLayout quizzesLayout, int position) {
        quizzesLayout.removeAllViews();
        addQuizChip(quizzesLayout, new ManualQuiz(activity.getString(R.string.add_to_quiz)), R.drawable.bg_yellow, new QuizSelectClickListener(this, position, question, extra));

        if (extra.getQuizzes() != null) {
            for (ManualQuiz quiz : extra.getQuizzes()) {
                addQuizChip(quizzesLayout, quiz, quiz.isEditable() ? R.drawable.bg_green : R.drawable.bg_grey, new ManualQuizClickListener(this, quiz));
            }
        }
    }

    /**
     * A non-empty icon URL is loaded through WikiLauncher. A null or empty one falls back to the
     * image looked up by category id, with the default drawable as a placeholder.
     */
    private void loadIcon(EditQuestionHolder.EditQuestion question, EQViewHolder holder) {
        if (question.getIcon() != null && !question.getIcon().isEmpty()) {
            WikiLauncher.loadImage(activity, question.getIcon(), holder.categoryIcon);
        } else {
            ImageLoader.showLongIdImage(activity, holder.categoryIcon, question.getCid(), R.drawable.all_mc_icon);
        }
    }

    void scheduleExpansion(EditQuestionHolder.EditQuestion question, EQViewHolder holder, boolean isExtendUp) {
        handler.post(new EditQuestionViewRunnable(this, holder, isExtendUp, question));
    }

    /**
     * Looks the question up again from the holder's current adapter position, so a holder that is
     * no longer bound gets no chips. The order is the blue "add tag" button, then, if the question
     * has at least one tag, a second blue button, then one green chip per tag. getQuestionExtra()
     * must be non-null here.
     */
    private void populateTags(final EQViewHolder holder) {
        final EditQuestionHolder.EditQuestion question = getQuestion(holder.getAdapterPosition());
        if (question == null) {
            return;
        }
        // Old chips are removed first, because recycled holders keep the views they were given for
        // an earlier question.
        holder.tagFlow.removeAllViews();
        addButtonChip(holder, R.string.add_tag, new AddTagChipClickListener(this, holder));

        if (question.getQuestionExtra().getTags() != null && !question.getQuestionExtra().getTags().isEmpty()) {
            addButtonChip(holder, R.string.add_image, new EditQuestionToggleListener(this, holder));
        }
        if (question.getQuestionExtra().getTags() != null && !question.getQuestionExtra().getTags().isEmpty()) {
            for (WikiTag tag : question.getQuestionExtra().getTags()) {
                addTagChip(holder, tag);
            }
        }
    }

    /**
     * Blue action chip with the same styling as the other chips. The view tag is set to the string
     * resource id, so the chip can later be found by that id.
     */
    private void addButtonChip(EQViewHolder holder, int tag, View.OnClickListener clickListener) {
        SpannableString spannableString = new SpannableString(activity.getString(tag));

        TextView tv = new TextView(this.activity);
        int margin = (int) this.activity.getResources().getDimension(R.dimen.RQ_tags_padding);
        ViewGroup.LayoutParams params = new FlowLayout.LayoutParams(margin, margin);
        tv.setLayoutParams(params);
        tv.setPadding(margin, margin, margin, margin);
        tv.setText(spannableString);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.activity.getResources().getDimension(R.dimen.txt_h7));
        tv.setTextColor(this.activity.getResources().getColor(R.color.white));
        tv.setBackgroundResource(R.drawable.bg_blue);

        tv.setOnClickListener(clickListener);
        tv.setGravity(Gravity.CENTER);
        tv.setSingleLine();
        tv.setTag(tag);
        AutofitHelper.create(tv);
        holder.tagFlow.addView(tv);
    }

    /**
     * When the question has an icon, the common info panel is built around this row's commonLayout
     * and filled from the question. When it does not, both the panel and the history separator are
     * hidden.
     */
    private void bindIcon(EQViewHolder holder, EditQuestionHolder.EditQuestion question) {
        if (question.getIcon() != null) {
            WikiCommonInfoPanel.createWithView(activity, holder.commonLayout).loadCommonInfo(question);
        } else {
            holder.commonLayout.setVisibility(View.GONE);
            holder.itemView.findViewById(R.id.history_separator).setVisibility(View.GONE);
        }
    }

    /**
     * Fills the expanded part of a row. It starts by hiding every user and opponent marker, then
     * fills answer rows 1–4 by their order in the list. Answers past the fourth hit no case and
     * are skipped, although i still counts them. After that it binds the alert icon, counts,
     * dates, tags, quizzes, class, flag, creator link and edit button. It is reached from
     * bindQuestion and from the extra-load callback.
     */
    void bindDetails(final EQViewHolder holder, EditQuestionHolder.EditQuestion question, final int position) {
        EditQuestionExtra extra = question.getQuestionExtra();
        TagWOKer opp = question.getOpp();
        hideUserViews(holder);

        if (extra != null && extra.getAnswers() != null) {
            // -1 is the "no own answer" value used when extra has no entry for the current user,
            // so no row gets the mark.
            long answerId = -1;

            if (extra.getMe() != null) {
                answerId = extra.getMe().getAnswerID();
            }
            int i = 0;
            int length;
            for (Question.QuizAnswer answer : extra.getAnswers()) {
                switch (i) {
                    case 0:
                        holder.answer1Text.setText(answer.getText());
                        // Percentages are rounded half up: 66.6 shows as "67%" and 66.4 as "66%".
                        holder.answer1Percentage.setText(Math.round(answer.getPercentage()) + "%");
                        length = holder.answer1Text.length();

                        // Texts longer than 50 characters show their length in a badge. A
                        // 62-character answer shows "62", and one of exactly 50 shows no badge.
                        if (length > 50) {
                            holder.answer1LengthText.setVisibility(View.VISIBLE);
                            holder.answer1LengthText.setText(String.valueOf(length));
                        } else {
                            holder.answer1LengthText.setVisibility(View.GONE);
                        }

                        // Marks the answer the current user picked. Row one uses the green check,
                        // and rows two to four use the grey x icon.
                        if (answerId == answer.getAnswerId()) {
                            setLeftDrawable(holder.answer1Text, R.drawable.check_mark_green);
                        } else {
                            setLeftDrawable(holder.answer1Text, 0);
                        }

                        // Leaves the switch early when there is no opponent or the opponent chose
                        // another answer, so the opponent marker stays hidden for this row.
                        if (opp == null || opp.getAnswerID() != answer.getAnswerId()) {
                            break;
                        }
                        holder.itemView.findViewById(R.id.opp_1).setVisibility(View.VISIBLE);
                        AccountUtils.showAvatarInLayout(activity, opp, (FrameLayout) holder.itemView.findViewById(R.id.opp_1).findViewById(R.id.usr_pic));

                        TextView oxpTime = (TextView) holder.itemView.findViewById(R.id.opp_1).findViewById(R.id.usr_time);
                        // Only row one adds the opponent's Wb count before the formatted time;
                        // rows two to four show the time alone.
                        oxpTime.setText(opp.getWokbits() + " Wb " + WikiUiUtils.formatSeconds(opp.getTime()));
                        break;

                    case 1:
                        holder.answer2Text.setText(answer.getText());
                        holder.answer2Percentage.setText(Math.round(answer.getPercentage()) + "%");
                        length = holder.answer2Text.length();

                        if (length > 50) {
                            holder.answer2LengthText.setVisibility(View.VISIBLE);
                            holder.answer2LengthText.setText(String.valueOf(length));
                        } else {
                            holder.answer2LengthText.setVisibility(View.GONE);
                        }

                        if (answerId == answer.getAnswerId()) {
                            setLeftDrawable(holder.answer2Text, R.drawable.x_icon_grey);
                        } else {
                            setLeftDrawable(holder.answer2Text, 0);
                        }

                        if (opp == null || opp.getAnswerID() != answer.getAnswerId()) {
                            break;
                        }
                        holder.itemView.findViewById(R.id.opp_2).setVisibility(View.VISIBLE);
                        AccountUtils.showAvatarInLayout(activity, opp, (FrameLayout) holder.itemView.findViewById(R.id.opp_2).findViewById(R.id.usr_pic));
                        TextView oxpTime2 = (TextView) holder.itemView.findViewById(R.id.opp_2).findViewById(R.id.usr_time);
                        oxpTime2.setText(WikiUiUtils.formatSeconds(opp.getTime()));
                        break;
                    case 2:
                        holder.answer3Text.setText(answer.getText());
                        holder.answer3Percentage.setText(Math.round(answer.getPercentage()) + "%");
                        length = holder.answer3Text.length();

                        if (length > 50) {
                            holder.answer3LengthText.setVisibility(View.VISIBLE);
                            holder.answer3LengthText.setText(String.valueOf(length));
                        } else {
                            holder.answer3LengthText.setVisibility(View.GONE);
                        }

                        if (answerId == answer.getAnswerId()) {
                            setLeftDrawable(holder.answer3Text, R.drawable.x_icon_grey);
                        } else {
                            setLeftDrawable(holder.answer3Text, 0);
                        }

                        if (opp == null || opp.getAnswerID() != answer.getAnswerId()) {
                            break;
                        }
                        holder.itemView.findViewById(R.id.opp_3).setVisibility(View.VISIBLE);
                        AccountUtils.showAvatarInLayout(activity, opp, (FrameLayout) holder.itemView.findViewById(R.id.opp_3).findViewById(R.id.usr_pic));
                        TextView oxpTime3 = (TextView) holder.itemView.findViewById(R.id.opp_3).findViewById(R.id.usr_time);
                        oxpTime3.setText(WikiUiUtils.formatSeconds(opp.getTime()));
                        break;

                    case 3:
                        holder.answer4Text.setText(answer.getText());
                        holder.answer4Percentage.setText(Math.round(answer.getPercentage()) + "%");
                        length = holder.answer4Text.length();

                        if (length > 50) {
                            holder.answer4LengthText.setVisibility(View.VISIBLE);
                            holder.answer4LengthText.setText(String.valueOf(length));
                        } else {
                            holder.answer4LengthText.setVisibility(View.GONE);
                        }

                        if (answerId == answer.getAnswerId()) {
                            setLeftDrawable(holder.answer4Text, R.drawable.x_icon_grey);
                        } else {
                            setLeftDrawable(holder.answer4Text, 0);
                        }

                        if (opp == null || opp.getAnswerID() != answer.getAnswerId()) {
                            break;
                        }
                        holder.itemView.findViewById(R.id.opp_4).setVisibility(View.VISIBLE);
                        AccountUtils.showAvatarInLayout(activity, opp, (FrameLayout) holder.itemView.findViewById(R.id.opp_4).findViewById(R.id.usr_pic));
                        TextView oxpTime4 = (TextView) holder.itemView.findViewById(R.id.opp_4).findViewById(R.id.usr_time);
                        oxpTime4.setText(WikiUiUtils.formatSeconds(opp.getTime()));
                        break;
                }
                i++;
            }
        }


        // The holder is stored as the tag so onClick can recover the row. setAlertIcon leaves the
        // icon unchanged for values other than 0–2.
        holder.alertIcon.setOnClickListener(this);
        holder.alertIcon.setTag(holder);
        setAlertIcon(holder, question);

        holder.qUsersText.setText(String.valueOf(question.getToken()));
        holder.cpText.setText(Math.round(question.getPercentage()) + "%");

        // Both dates go through the system date formatter and are placed into localized format
        // strings.
        holder.createDateText.setText(String.format(activity.getResources().getString(R.string.created_format), DateUtils.formatSystemDate(question.getCreateDate())));
        holder.updateDateText.setText(String.format(activity.getResources().getString(R.string.last_edit_format), DateUtils.formatSystemDate(question.getUpdateDate())));
        // Tapping the log button or either date toggles the history panel through the shared
        // onClick.
        holder.logButton.setOnClickListener(this);
        holder.createDateText.setOnClickListener(this);
        holder.updateDateText.setOnClickListener(this);
        holder.logButton.setTag(holder);
        holder.createDateText.setTag(holder);
        holder.updateDateText.setTag(holder);

        // populateTags works from the holder's adapter position rather than the position argument,
        // while populateQuizzes uses the argument; the two agree only while the holder stays bound
        // to that index.
        populateTags(holder);
        populateQuizzes(question, extra, holder.quizzesLayout, position);
        holder.classText.setText(String.valueOf(question.getMclass()));
        setLanguageFlag(holder.flagIcon, question);

        // The creator's name is shown as a tap target that opens the profile. Questions without a
        // user hide it.
        if (question.getUser() != null) {
            holder.creatorText.setVisibility(View.VISIBLE);
            holder.creatorText.setText(question.getUser().getName());
            holder.creatorText.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.creatorText.setOnClickListener(new UserProfileClickListener(this, question));
        } else {
            holder.creatorText.setVisibility(View.GONE);
        }
        holder.editButton.setVisibility(question.isEditable() ? View.VISIBLE : View.GONE);
    }

    /**
     * Green chip for one wiki tag, showing the formatted name and opening that tag when tapped.
     */
    private void addTagChip(EQViewHolder holder, WikiTag wikiTag) {
        final String tag = wikiTag.getName();
        SpannableString spannableString = new SpannableString(TextFormatUtils.formatText(tag));

        TextView tv = new TextView(this.activity);
        tv.setTag(wikiTag);
        int margin = (int) this.activity.getResources().getDimension(R.dimen.RQ_tags_padding);
        ViewGroup.LayoutParams params = new FlowLayout.LayoutParams(margin, margin);
        tv.setLayoutParams(params);
        tv.setPadding(margin, margin, margin, margin);
        tv.setText(spannableString);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.activity.getResources().getDimension(R.dimen.txt_h7));
        tv.setTextColor(this.activity.getResources().getColor(R.color.white));
        tv.setBackgroundResource(R.drawable.bg_green);
        tv.setOnClickListener(new WikiTagClickListener(this, wikiTag));
        tv.setGravity(Gravity.CENTER);
        tv.setSingleLine();
        AutofitHelper.create(tv);
        // Leaves the view's tag as the tag id, so the chip can be found by id within tagFlow.
        tv.setTag(wikiTag.getId());
        holder.tagFlow.addView(tv);
    }

    /**
     * Adds the comment to the visible history list right away. Only when the holder is still bound
     * to a question is the comment also added to that question's history and sent to the server.
     * The cast works because every EQViewHolder installs a QuestionHistoryAdapter.
     */
    void addLogComment(EQViewHolder holder, String message) {
        QuestionLog questionLog = new QuestionLog();
        questionLog.postComment(message);
        ((QuestionHistoryAdapter) holder.historyRecycler.getAdapter()).addLog(questionLog);
        EditQuestionHolder.EditQuestion question = getQuestion(holder.getAdapterPosition());
        if (question != null) {
            question.getHistory().add(questionLog);
            postComment(question.getId(), message);
        }
    }

    /**
     * Opens the review screen of the row's question. An unbound row does nothing.
     */
    void openReviewPage(EQViewHolder holder) {
        // getAdapterPosition returns NO_POSITION (-1) for a holder that has been removed, and
        // getQuestion turns that into null.
        EditQuestionHolder.EditQuestion question = getQuestion(holder.getAdapterPosition());
        if (question != null) {
            QuestionManager.openQuestionReviewById(activity, question.getQid(), false);
        }
    }

    /**
     * Only questions with a token count above zero open the LQ_HOME screen, keyed by qid. A count
     * of 0 does nothing.
     */
    void openHome(EditQuestionHolder.EditQuestion question) {
        if (question.getToken() > 0) {
            Intent intent = new Intent(activity, BaseHeaderActivity.class);
            intent.putExtra("wok_fragment_type", FragmentFactory.WOKFragment.LQ_HOME);
            intent.putExtra("qid", question.getQid());
            activity.startActivity(intent);
        }
    }

    /**
     * Works as a toggle: if either the history list or the common panel is visible, everything is
     * hidden. Otherwise the history and chat icon are shown, the common panel is bound, and the
     * history is loaded for this question. A null question is ignored.
     */
    void toggleChat(EditQuestionHolder.EditQuestion question, EQViewHolder holder) {
        if (question != null) {
            if (holder.historyRecycler.getVisibility() == View.VISIBLE || holder.commonLayout.getVisibility() == View.VISIBLE) {
                hideChat(holder);
            } else {
                holder.historyRecycler.setVisibility(View.VISIBLE);
                holder.chatIcon.setVisibility(View.VISIBLE);
                bindIcon(holder, question);
                if (holder.historyRecycler.getAdapter() instanceof QuestionHistoryAdapter) {
                    ((QuestionHistoryAdapter) holder.historyRecycler.getAdapter()).loadHistory(question, new EditQuestionCallback(this));
                }
            }
        }
    }

    /**
     * Hides the history list, the common panel, their separator, the chat toolbar and the chat
     * icon together, so the next toggleChat sees a fully closed state.
     */
    private void hideChat(EQViewHolder viewHolder) {
        viewHolder.historyRecycler.setVisibility(View.GONE);
        viewHolder.commonLayout.setVisibility(View.GONE);

        viewHolder.itemView.findViewById(R.id.history_separator).setVisibility(View.GONE);
        viewHolder.itemView.findViewById(R.id.chat_toolbar).setVisibility(View.GONE);
        viewHolder.chatIcon.setVisibility(View.GONE);
    }

    /**
     * The endpoint is chosen from the current heart state: UN_HEART for a hearted question and
     * HEART otherwise, with the qid as the URL parameter. HeartCallback gets the question and
     * holder to act on the result.
     */
    void toggleHeart(EQViewHolder viewHolder, EditQuestionHolder.EditQuestion question) {
        APIManager apiManager = APIManager.build(question.isHearted() ? CommonAPI.UN_HEART_QUESTION : CommonAPI.HEART_QUESTION);
        URLUtil.setUrlParam(apiManager, question.getQid());
        apiManager.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class, Void.class, Void.class));
        activity.createAsyncTask(apiManager, new HeartCallback(this, question, viewHolder));
    }

    /**
     * Opens the tag editor for request code 118, passing the row position, language code, qid and
     * any existing tags. onActivityResult finds the row again through the "pos" extra of the
     * result, so the editor must return it.
     */
    private void openTagEditor(EQViewHolder viewHolder) {
        if (updatePending) {
            return;
        }
        EditQuestionHolder.EditQuestion question = getQuestion(viewHolder.getAdapterPosition());
        if (question != null) {
            updatePending = true;
            Intent intent = new Intent(activity, BaseHeaderActivity.class);
            intent.putExtra("wok_fragment_type", FragmentFactory.WOKFragment.ADD_TAG);
            intent.putExtra("pos", viewHolder.getAdapterPosition());
            intent.putExtra("lang_abbreviation", SupportedLanguage.fromId(question.getLanguageId()).getLanguageCode());
            intent.putExtra("flag", false);
            intent.putExtra("qid", question.getQid());
            if (question.getQuestionExtra() != null && question.getQuestionExtra().getTags() != null) {
                intent.putExtra("tag_object", (Serializable) question.getQuestionExtra().getTags());
            }
            callback.startActivityForResult(intent, 118);
        }
    }

    /**
     * Maps alert values 0, 1 and 2 to the blue, grey and green icons and makes the icon visible.
     * Any other value leaves the icon as it was; on the loading path resetHolder has hidden it.
     */
    void setAlertIcon(EQViewHolder holder, EditQuestionHolder.EditQuestion question) {
        switch (question.getAlert()) {
            case 0:
                holder.alertIcon.setVisibility(View.VISIBLE);
                holder.alertIcon.setImageResource(R.drawable.alert_blue);
                break;
            case 1:
                holder.alertIcon.setVisibility(View.VISIBLE);
                holder.alertIcon.setImageResource(R.drawable.alert_grey);
                break;
            case 2:
                holder.alertIcon.setVisibility(View.VISIBLE);
                holder.alertIcon.setImageResource(R.drawable.alert_green);
                break;
            default:
                break;
        }
    }

    /**
     * Clears every field of the expanded part before extra data is fetched. Without this, a
     * recycled holder would go on showing the previous question's answers, markers, tags and dates
     * until the response arrives.
     */
    private void resetHolder(EQViewHolder holder) {
        setLeftDrawable(holder.answer1Text, 0);
        setLeftDrawable(holder.answer2Text, 0);
        setLeftDrawable(holder.answer3Text, 0);
        setLeftDrawable(holder.answer4Text, 0);

        holder.answer1Text.setText("");
        holder.answer1Percentage.setText("");
        holder.answer1LengthText.setText("");

        holder.answer2Text.setText("");
        holder.answer2Percentage.setText("");
        holder.answer2LengthText.setText("");

        holder.answer3Text.setText("");
        holder.answer3Percentage.setText("");
        holder.answer3LengthText.setText("");

        holder.answer4Text.setText("");
        holder.answer4Percentage.setText("");
        holder.answer4LengthText.setText("");
        holder.alertIcon.setVisibility(View.GONE);
        holder.alertIcon.setOnClickListener(null);

        holder.qUsersText.setText("");
        holder.qUsersText.setOnClickListener(null);
        holder.cpText.setText("");
        holder.createDateText.setText("");
        holder.updateDateText.setText("");

        holder.tagFlow.removeAllViews();
        holder.quizzesLayout.removeAllViews();
        holder.classText.setText("");

        holder.flagIcon.setVisibility(View.GONE);
        holder.creatorText.setVisibility(View.GONE);

        hideChat(holder);
        hideUserViews(holder);
    }

    /**
     * INVISIBLE rather than GONE keeps the markers' space reserved, so the answer rows do not
     * shift when a marker is later shown.
     */
    private void hideUserViews(EQViewHolder holder) {
        holder.itemView.findViewById(R.id.usr_1).setVisibility(View.INVISIBLE);
        holder.itemView.findViewById(R.id.usr_2).setVisibility(View.INVISIBLE);
        holder.itemView.findViewById(R.id.usr_3).setVisibility(View.INVISIBLE);
        holder.itemView.findViewById(R.id.usr_4).setVisibility(View.INVISIBLE);
        holder.itemView.findViewById(R.id.opp_1).setVisibility(View.INVISIBLE);
        holder.itemView.findViewById(R.id.opp_2).setVisibility(View.INVISIBLE);
        holder.itemView.findViewById(R.id.opp_3).setVisibility(View.INVISIBLE);
        holder.itemView.findViewById(R.id.opp_4).setVisibility(View.INVISIBLE);
    }

    @Override
    public void showError(String message) {
    }

    /**
     * Builds a separate emoji popup for each row, rooted at the row view and attached to its chat
     * input. Every listener gets the holder so it can change that row's icons and keyboard state.
     */
    private void setupEmojiPanel(EQViewHolder holder) {
        EmojiPopup.Builder builder = EmojiPopup.Builder.fromRootView(holder.itemView);
        builder.setOnEmojiBackspaceClickListener(new EmojiBackspaceListener(this));
        builder.setOnEmojiClickListener(new EmojiClickListener(this));
        builder.setOnEmojiPopupShownListener(new EmojiKeyboardIconCallback(this, holder));
        builder.setOnSoftKeyboardOpenListener(new KeyboardOpenedListener(this, holder));
        builder.setOnEmojiPopupDismissListener(new EmojiPeopleIconCallback(this, holder));
        builder.setOnSoftKeyboardCloseListener(new EmojiDismissListener(this, holder));
        holder.chatEmojiPopup = builder.build(holder.chatInput);
    }

    /**
     * Plain and long taps on the category icon each go to their own listener, both holding this
     * row's holder.
     */
    private void setupIconClicks(EQViewHolder holder) {
        holder.categoryIcon.setOnClickListener(new EditQuestionClickListener(this, holder));
        holder.categoryIcon.setOnLongClickListener(new EditQuestionLongClickListener(this, holder));
    }

    /**
     * Opens the question update screen for request code 119, passing the position, qid, category
     * id, language code and any tags. Like openTagEditor, it refuses while updatePending is set
     * and needs the result to return "pos".
     */
    void openUpdateEditor(EQViewHolder holder) {
        if (updatePending) {
            return;
        }

        EditQuestionHolder.EditQuestion question = getQuestion(holder.getAdapterPosition());
        if (question == null) {
            return;
        }
        updatePending = true;

        Intent intent = new Intent(activity, BaseHeaderActivity.class);
        intent.putExtra("wok_fragment_type", FragmentFactory.WOKFragment.UPDATE_QUESTION);
        intent.putExtra("pos", holder.getAdapterPosition());
        intent.putExtra("qid", question.getQid());
        intent.putExtra("cid", question.getCid());
        intent.putExtra("lang_abbreviation", SupportedLanguage.fromId(question.getLanguageId()).getLanguageCode());
        if (question.getQuestionExtra() != null && question.getQuestionExtra().getTags() != null) {
            intent.putExtra("added_tags", (Serializable) question.getQuestionExtra().getTags());
        }
        callback.startActivityForResult(intent, 119);
    }

    /**
     * The state is read before toggling, so isExpanded false means the row is about to open. That
     * is when the host is asked to refresh and the arrow turns to 90 degrees over 500 ms. Closing
     * turns it back to 0.
     */
    void toggleExpansion(EQViewHolder holder) {
        boolean isExpanded = holder.expandableLayout.isExpanded();
        if (!isExpanded) {
            callback.onRefresh();
        }
        holder.expandableLayout.toggle();
        Timber.d("isExpanded > %s", isExpanded);
        holder.expandButton.animate().setDuration(500).rotation(!isExpanded ? 90f : 0f);
    }

    /**
     * Makes the chat icon visible and hides the chat toolbar on the expanded row, the first step
     * onBackPressed takes when the chat icon is hidden.
     */
    final void showChatToolbar() {
        expandedHolder.chatIcon.setVisibility(View.VISIBLE);
        expandedHolder.itemView.findViewById(R.id.chat_toolbar).setVisibility(View.GONE);
    }

    @Override
    public ActivityCallback getHost() {
        return activity;
    }

    /**
     * Finds the row through the "pos" extra, and a missing pos (-1) yields no question. Returned
     * logs are added to the history before the request code is checked. For 118, a null tag list
     * returns without a redraw. For 119, cid -1 means no category was sent and an image is applied
     * only if "img_url" is present. Unknown codes return early. The finally block clears
     * updatePending in every case, including when an exception is thrown.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (data != null && data.getExtras() != null) {
                final int position = data.getExtras().getInt("pos", -1);

                EditQuestionHolder.EditQuestion question = getQuestion(position);
                if (question != null) {
                    List<QuestionLog> logs = (List<QuestionLog>) data.getExtras().getSerializable("question_logs");
                    if (logs != null && !logs.isEmpty()) {
                        question.getHistory().addAll(logs);
                    }

                    // 118: tag editor result, 119: question editor result
                    switch (requestCode) {
                        case 118:
                            List<WikiTag> wikiTags = (List<WikiTag>) data.getExtras().getSerializable("tag_object");
                            if (wikiTags != null) {
                                question.getQuestionExtra().setTags(wikiTags);
                            } else {
                                return;
                            }
                            break;
                        case 119:
                            Bundle bundle = data.getExtras();
                            long cid = bundle.getLong("cid", -1);
                            if (cid != -1) {
                                question.setCid(cid);
                            }

                            if (bundle.containsKey("img_url")) {
                                question.setIcon(bundle.getString("img_url"));
                            }
                            break;
                        default:
                            return;
                    }
                    notifyItemChanged(position);
                }
            }
        } catch (Exception e) {

        } finally {
            updatePending = false;
        }
    }

    /**
     * Inserting at index 0 moves every existing row down by one position.
     */
    public void addQuestion(EditQuestionHolder.EditQuestion question) {
        questions.add(0, question);
        notifyItemInserted(0);
    }

    @Override
    public void onBindViewHolder(EQViewHolder holder, int position) {
        EditQuestionHolder.EditQuestion question = getQuestion(position);
        if (question == null) {
            return;
        }
        holder.questionText.setText(question.getQtext());

        holder.qUsersText.setText(String.valueOf(question.getToken()));
        holder.qUsersText.setOnClickListener(this);
        holder.graphButton.setOnClickListener(this);

        holder.qUsersText.setOnLongClickListener(new QuestionUsersLongClickListener(this, question));
        holder.graphButton.setOnLongClickListener(new EditQuestionLongClickHandler(this, question));

        holder.qUsersText.setTag(holder);
        holder.graphButton.setTag(holder);

        holder.cpText.setText(Math.round(question.getPercentage()) + "%");
        holder.classText.setText(question.getMclass());
        holder.classText.setOnClickListener(new QuestionClassClickListener(this, question, holder));

        setLanguageFlag(holder.flagIcon, question);
        loadIcon(question, holder);

        holder.editButton.setVisibility(question.isEditable() ? View.VISIBLE : View.GONE);
        holder.heartButton.setImageResource(question.isHearted() ? R.drawable.hq_hearted_icon : R.drawable.hq_unhearted_icon);
        holder.heartButton.setOnClickListener(new EditQuestionHolderClickListener(this, holder, question));

        holder.editButton.setOnClickListener(this);
        holder.editButton.setTag(holder);
        holder.expandButton.setOnClickListener(this);
        holder.expandButton.setTag(holder);
        holder.container.setOnClickListener(this);
        holder.container.setTag(holder);
        holder.expandableLayout.setOnExpansionUpdateListener(new EditQuestionExpansionListener(this, holder, question));

        if (!question.isExpanded()) {
            holder.expandableLayout.collapse(false);
            holder.expandButton.setRotation(0f);
        } else {
            holder.expandableLayout.expand(false);
            holder.expandButton.setRotation(90f);
            holder.chart.clear();
            hideChat(holder);
            holder.chart.setVisibility(View.GONE);
        }

        // Checks the layout state that was just set above, so only expanded rows load their
        // details.
        if (holder.expandableLayout.isExpanded()) {
            bindQuestion(holder, position);
        }
    }

    /**
     * Example: 10 rows plus a list of 5 notifies an insertion of 5 starting at position 10.
     */
    public void appendQuestions(List<EditQuestionHolder.EditQuestion> list) {
        int startPosition = questions.size();
        questions.addAll(list);
        notifyItemRangeInserted(startPosition, list.size());
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }

    /**
     * Uses the cached extra when there is one. Otherwise it clears the row, turns on the host's
     * loading indicator when the host is a NavBaseActivity, and fetches the extra; the callback
     * gets the holder and position to finish binding. In both cases the class text is given the
     * expanded-row listener, which replaces the one set in onBindViewHolder.
     */
    public void bindQuestion(EQViewHolder holder, int position) {
        EditQuestionHolder.EditQuestion question = getQuestion(position);
        if (question == null) {
            return;
        }

        if (question.getQuestionExtra() != null) {
            bindDetails(holder, question, position);
        } else {
            resetHolder(holder);
            holder.editButton.setVisibility(question.isEditable() ? View.VISIBLE : View.GONE);

            if (activity instanceof NavBaseActivity) {
                ((NavBaseActivity) activity).setLoading(true);
            }
            loadExtra(question.getQid(), new QuestionDetailsExtraCallback(this, question, holder, position));
        }
        holder.classText.setOnClickListener(new ExpandedQuestionClassClickListener(this, question, holder));
    }

    /**
     * clearQuestions already sends one data-set change; a second one follows once the new items
     * are in the list.
     */
    public void replaceQuestions(List<EditQuestionHolder.EditQuestion> list) {
        clearQuestions();
        questions.addAll(list);
        notifyDataSetChanged();
    }

    public void setEditMode(boolean isEdit) {
        this.editMode = isEdit;
    }

    public void setShowAnswers(boolean showAnswers) {
        this.showAnswers = showAnswers;
    }

    @Override
    public EQViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is a single row layout, so viewType is ignored.
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_edit_question_group, parent, false);
        return new EQViewHolder(layoutView);
    }

    public void clearQuestions() {
        this.questions.clear();
        notifyDataSetChanged();
    }

    public List<EditQuestionHolder.EditQuestion> getQuestions() {
        return questions;
    }

    public Set<Long> getQuestionIds() {
        return questionIds;
    }

    public boolean isActive() {
        return active;
    }

    /**
     * Back handling in order of priority: close the emoji popup, then show the chat toolbar state
     * if the chat icon is hidden, then collapse the expanded row. It returns true when one of
     * these steps ran and false so the host can handle back itself.
     */
    public boolean onBackPressed() {
        if (emojiPopup != null && emojiPopup.isShowing()) {
            emojiPopup.dismiss();
            return true;
        }

        if (expandedHolder != null) {
            if (expandedHolder.chatIcon.getVisibility() == View.GONE) {
                showChatToolbar();
                return true;
            } else if (expandedHolder != null && expandedHolder.expandableLayout.isExpanded()) {
                expandedHolder.expandableLayout.collapse();
                return true;
            }
        }
        return false;
    }

    /**
     * Returns null for any index outside the list, including the -1 that getAdapterPosition gives
     * for an unbound holder, so callers only need a null check.
     */
    public EditQuestionHolder.EditQuestion getQuestion(int position) {
        if (position < 0 || position >= questions.size()) {
            return null;
        }
        EditQuestionHolder.EditQuestion question = questions.get(position);
        return question;
    }

    @Override
    public void onSuccess() {
        AppUtils.makeStyledToast(activity, R.string.alert_done_msg, Toast.LENGTH_LONG);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.container:
            case R.id.expand_btn:
                toggleExpansion((EQViewHolder) v.getTag());
                break;

            case R.id.qUsers_TV:
            case R.id.graph_btn:
                final EQViewHolder holder = (EQViewHolder) v.getTag();
                EditQuestionHolder.EditQuestion question = getQuestion(holder.getAdapterPosition());
                if (question == null) {
                    return;
                }

                // A visible chart is hidden and the question records it as not shown. Otherwise
                // the row is expanded first if needed and then the graph is loaded into the chart.
                if (holder.chart.getVisibility() == View.VISIBLE) {
                    holder.chart.setVisibility(View.GONE);
                    question.setChartShown(false);
                } else {
                    if (!question.isExpanded()) {
                        toggleExpansion(holder);
                    }
                    GraphCharts.loadGraph(activity, holder.chart, question);
                }
                break;

            case R.id.edit_btn:
                int position = ((EQViewHolder) v.getTag()).getAdapterPosition();
                Timber.d("Position > " + position);
                question = getQuestion(position);
                if (question == null) {
                    return;
                }

                // With a cached extra, the edit goes straight to confirmEdit. Without one, loading
                // is shown and the extra is fetched, and the callback continues with the same
                // position.
                if (question.getQuestionExtra() != null) {
                    confirmEdit(position, question, question.getQuestionExtra(), question.getToken() > 0);
                } else {
                    activity.setLoading(true);
                    loadExtra(question.getQid(), new EditQuestionExtraCallback(this, question, position));
                }
                break;

            case R.id.alert_icon:
                final EQViewHolder holder1 = (EQViewHolder) v.getTag();
                position = holder1.getAdapterPosition();
                question = getQuestion(position);
                if (question == null) {
                    return;
                }

                // The owner of the question gets the history panel. Anyone else gets the report
                // dialog, whose callback receives the question and position. A logged-in user is
                // required, because its id is read without a null check.
                if (question.getUser() != null && question.getUser().getId() == AccountUtils.getLoggedInUser().getId()) {
                    toggleChat(question, holder1);
                } else {
                    alertHelper.showWithCallback(question.getQid(), new QuestionSaveCallback(this, question, position));
                }
                break;

            case R.id.create_date_TV:
            case R.id.update_date_TV:
            case R.id.log_Btn:
                final EQViewHolder viewHolder = (EQViewHolder) v.getTag();
                question = getQuestion(viewHolder.getAdapterPosition());
                if (question != null) {
                    toggleChat(question, viewHolder);
                }
                break;
        }
    }

    /**
     * Inner class, so each holder can reach the adapter's activity and private helpers. Each one
     * gets its own history adapter, chart setup, chat input and emoji popup when it is created,
     * not when it is bound.
     */
    public class EQViewHolder extends RecyclerView.ViewHolder {
        final QuestionAdapter adapter = QuestionAdapter.this;

        ImageView alertIcon;
        public View container;
        public ImageView categoryIcon;
        public ImageButton expandButton;
        public ExpandableLayout expandableLayout;
        public ImageView hqSelectionIcon;
        public TextView questionText;
        public TextView qUsersText;
        public ImageButton graphButton;
        public TextView cpText;
        public ImageButton editButton;
        public ImageButton heartButton;
        public ImageView flagIcon;
        public TextView classText;
        TextView qLengthText;
        public ExpandableItemIndicator indicator;
        public TextView answer1Text;
        public TextView answer2Text;
        public TextView answer3Text;
        public TextView answer4Text;
        public TextView answer1Percentage;
        public TextView answer2Percentage;
        public TextView answer3Percentage;
        public TextView answer4Percentage;
        public TextView createDateText;
        public TextView updateDateText;
        public FlowLayout tagFlow;
        private TextView creatorText;
        private RecyclerView historyRecycler;
        public FlowLayout quizzesLayout;
        BarChart chart;
        private TextView answer1LengthText;
        private TextView answer2LengthText;
        private TextView answer3LengthText;
        private TextView answer4LengthText;
        private ImageButton chatIcon;
        private View commonLayout;
        ImageButton logButton;

        public ImageButton emojiButton;
        public EmojiEditText chatInput;
        public EmojiPopup chatEmojiPopup;

        public EQViewHolder(View view) {
            super(view);
            container = view.findViewById(R.id.container);
            categoryIcon = (ImageView) view.findViewById(R.id.catIV);
            expandButton = (ImageButton) view.findViewById(R.id.expand_btn);
            expandableLayout = (ExpandableLayout) view.findViewById(R.id.expandable_layout);
            hqSelectionIcon = (ImageView) view.findViewById(R.id.hq_selection_IV);
            questionText = (TextView) view.findViewById(R.id.question_txt);
            // Makes a long question scroll inside its own TextView instead of being cut off.
            questionText.setMovementMethod(new ScrollingMovementMethod());
            qUsersText = (TextView) view.findViewById(R.id.qUsers_TV);
            graphButton = (ImageButton) view.findViewById(R.id.graph_btn);
            cpText = (TextView) view.findViewById(R.id.cp_TV);
            editButton = (ImageButton) view.findViewById(R.id.edit_btn);
            heartButton = (ImageButton) view.findViewById(R.id.heart_Btn);
            flagIcon = (ImageView) view.findViewById(R.id.flag_IV);
            classText = (TextView) view.findViewById(R.id.clazzTV);
            qLengthText = (TextView) view.findViewById(R.id.qLengthTV);
            indicator = (ExpandableItemIndicator) view.findViewById(R.id.indicator_pager);
            answer1Text = (TextView) view.findViewById(R.id.answer1_ET);
            answer2Text = (TextView) view.findViewById(R.id.answer2_ET);
            answer3Text = (TextView) view.findViewById(R.id.answer3_ET);
            answer4Text = (TextView) view.findViewById(R.id.answer4_ET);

            answer1Percentage = (TextView) view.findViewById(R.id.answer_1_percentage);
            answer2Percentage = (TextView) view.findViewById(R.id.answer_2_percentage);
            answer3Percentage = (TextView) view.findViewById(R.id.answer_3_percentage);
            answer4Percentage = (TextView) view.findViewById(R.id.answer_4_percentage);

            createDateText = (TextView) view.findViewById(R.id.create_date_TV);
            updateDateText = (TextView) view.findViewById(R.id.update_date_TV);
            tagFlow = (FlowLayout) view.findViewById(R.id.flow_layout);
            alertIcon = (ImageView) view.findViewById(R.id.alert_icon);
            creatorText = (TextView) view.findViewById(R.id.creator_owner_TV);
            answer1LengthText = (TextView) view.findViewById(R.id.ans1_LengthTV);
            answer2LengthText = (TextView) view.findViewById(R.id.ans2_LengthTV);
            answer3LengthText = (TextView) view.findViewById(R.id.ans3_LengthTV);
            answer4LengthText = (TextView) view.findViewById(R.id.ans4_LengthTV);
            historyRecycler = (RecyclerView) view.findViewById(R.id.history_recyclerView);

            // Every holder installs a QuestionHistoryAdapter, which addLogComment and toggleChat
            // depend on.
            historyRecycler.setLayoutManager(new LinearLayoutManager(activity));
            historyRecycler.setAdapter(new QuestionHistoryAdapter(activity));
            quizzesLayout = (FlowLayout) view.findViewById(R.id.quizzes_layout);

            chart = (BarChart) view.findViewById(R.id.barchart);
            commonLayout = view.findViewById(R.id.wiki_common_layout);
            logButton = (ImageButton) view.findViewById(R.id.log_Btn);
            // The chart's styling is set up once here. onBindViewHolder and the graph button only
            // clear the chart or load data into it.
            GraphCharts.setupChart(activity, chart);
            chart.setOnChartGestureListener(new ChartTapListener(this, QuestionAdapter.this));

            chatIcon = (ImageButton) view.findViewById(R.id.chat_icon);
            chatIcon.setOnClickListener(new ChatToggleListener(this, QuestionAdapter.this));

            emojiButton = (ImageButton) view.findViewById(R.id.main_activity_emoji);
            chatInput = (EmojiEditText) view.findViewById(R.id.etChatMessage);
            // SRC_IN tints the input's background drawable blue.
            chatInput.getBackground().setColorFilter(activity.getResources().getColor(R.color.Blue), PorterDuff.Mode.SRC_IN);
            chatInput.setHint(R.string.write_a_comment);
            view.findViewById(R.id.btnSendMessage).setOnClickListener(new SendTextClickListener(this, QuestionAdapter.this));

            // Must run after chatInput is assigned, because setupEmojiPanel builds the popup on
            // holder.chatInput.
            setupEmojiPanel(this);
            emojiButton.setOnClickListener(new ActionClickListener(this, QuestionAdapter.this));
            setupIconClicks(this);
        }
    }
}
