/*
 * Lists the questions created for one quiz in a RecyclerView and handles the actions on each row.
 * setQuiz starts a page request whose result goes to QuestionsPageCallback; nextPageUrl and
 * currentRequest carry the paging state between calls, and insertItems and appendItems add rows.
 * Each bound row wires click listeners that lead back into heartQuestion, showClassPicker and
 * removeFromQuiz. Those methods build requests whose callbacks update the model and the list. All
 * requests run through the host activity, and the shared Handler lets callbacks post delayed work.
 */
package com.brabevex.wiki.wokquiz.adapter;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.connectionlayer.http.APIVersion;
import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.http.CommonAPI;
import com.brabevex.connectionlayer.http.URLUtil;
import com.brabevex.connectionlayer.model.More;
import com.brabevex.connectionlayer.util.JsonUtils;
import com.brabevex.connectionlayer.util.SupportedLanguage;
import com.brabevex.corelibrary.widget.DialogHelper;
import com.brabevex.wiki.R;
import com.brabevex.wiki.core.BaseHeaderActivity;
import com.brabevex.wiki.core.FragmentFactory;
import com.brabevex.wiki.core.WokBaseActivity;
import com.brabevex.wiki.model.EditQuestionHolder;
import com.brabevex.wiki.model.ManualQuiz;
import com.brabevex.wiki.model.SingleQuestionModel;
import com.brabevex.wiki.util.ApiEndpoint;
import com.brabevex.wiki.util.WikiUiUtils;

import app.callback.ActivityCallback;
import app.callback.ResponseHandler;
import app.graph.ImageLoader;
import app.graph.ReportDialog;
import app.navigation.AccountUtils;
import app.navigation.WikiLauncher;
import app.request.RequestTask;
import app.wiki.ui.controller.WikiScreenView;
import app.wiki.ui.controller.WikiTagView;
import thumb.url.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class QuizExtraAdapter extends RecyclerView.Adapter<QuizExtraAdapter.QuizExtraViewHolder> implements View.OnClickListener, ReportDialog.AlertCallback {

    private ManualQuiz quiz;
    /**
     * The latest page request, kept so resetPaging can cancel it while it is still running.
     */
    private RequestTask currentRequest;
    /**
     * Passed to the page request builder; resetPaging sets it to null, and while it is null,
     * setQuiz without reset loads nothing.
     */
    String nextPageUrl;
    private final int pageSize = 10;
    private int lastPosition = -1;
    private final WikiTagView host;
    private final List<SingleQuestionModel> items;
    final WokBaseActivity activity;
    private final LinearLayout.LayoutParams layoutParams;
    final Handler handler;
    private final Set<Long> seenIds;
    /**
     * Built with this adapter as its callback, which is why the class implements
     * ReportDialog.AlertCallback.
     */
    private final ReportDialog alertHelper;

    public QuizExtraAdapter(WikiTagView host) {
        super();
        this.host = host;
        this.activity = host.getBaseActivity();
        this.items = new ArrayList<>();
        this.handler = new Handler();
        this.seenIds = new HashSet<>();
        this.alertHelper = new ReportDialog(this);
        this.layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int between_margin = activity.getResources().getDimensionPixelSize(R.dimen.between_margin);
        this.layoutParams.setMargins(between_margin, between_margin, between_margin, between_margin);
    }

    @Override
    public ActivityCallback getHost() {
        return activity;
    }

    /**
     * With reset true, the new quiz replaces the old one, any running page request is cancelled
     * and the list is emptied before loading. With reset false, the quiz argument is ignored and
     * the next page of the current quiz loads, unless nextPageUrl is null; in that case only the
     * target's empty state is hidden.
     */
    public void setQuiz(ManualQuiz quiz, WikiScreenView target, boolean reset) {
        if (reset) {
            this.quiz = quiz;
            resetPaging();
            clearItems();
        } else if (this.nextPageUrl == null) {
            target.hideEmptyState();
            return;
        }
        loadCreatedQuestions(new QuestionsPageCallback(this, target));
    }

    @Override
    public void showError(String error) {
    }

    @Override
    public void onBindViewHolder(final QuizExtraViewHolder holder, int position) {
        final SingleQuestionModel question = getItem(position);
        holder.questionText.setText(question.getQtext());
        holder.usersText.setText(String.valueOf(question.getToken()));
        // The adapter itself handles clicks on the users count. The question is stored as the
        // view's tag so onClick knows which row was tapped.
        holder.usersText.setOnClickListener(this);
        holder.usersText.setTag(question);
        // For example, a percentage of 66.5 is shown as 67%.
        holder.percentageText.setText(Math.round(question.getPercentage()) + "%");
        holder.classText.setText(question.getMclass());
        holder.classText.setOnClickListener(new EditClickListener(this, question, holder));
        bindLanguage(holder.flagIcon, question);

        // Without an icon URL, the category image is loaded by category id, with all_mc_icon
        // passed as the default drawable.
        if (question.getIcon() == null) {
            ImageLoader.showLongIdImage(activity, holder.categoryIcon, question.getCid(), R.drawable.all_mc_icon);
        } else {
            WikiLauncher.loadImage(activity, question.getIcon(), holder.categoryIcon);
        }

        // INVISIBLE rather than GONE keeps the row's layout the same whether or not the question
        // is editable.
        holder.editButton.setVisibility(question.isEditable() ? View.VISIBLE : View.INVISIBLE);
        holder.heartButton.setVisibility(View.VISIBLE);
        // The icon and the listeners are set on every bind because view holders are reused for
        // other rows.
        holder.heartButton.setImageResource(question.isHearted() ? R.drawable.hq_hearted_icon : R.drawable.hq_unhearted_icon);
        holder.heartButton.setOnClickListener(new QuestionClickListener(this, holder, question));
        holder.editButton.setOnClickListener(new ChooseOptionClickListener(this, question));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public QuizExtraViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.list_item_quiz_extra, parent, false);
        return new QuizExtraViewHolder(view);
    }

    /**
     * Cancels the page request only while it is still running, then clears the next-page URL so
     * the next load passes null.
     */
    public void resetPaging() {
        if (currentRequest != null && currentRequest.getStatus() != AsyncTask.Status.FINISHED) {
            currentRequest.cancelRequest();
        }
        this.nextPageUrl = null;
    }

    /**
     * Returns null instead of throwing for positions outside the list, such as -1 or the list
     * size.
     */
    public SingleQuestionModel getItem(int pos) {
        if (pos < 0 || pos >= items.size()) {
            return null;
        }
        return items.get(pos);
    }

    /**
     * Holds the views of one list_item_quiz_extra row, looked up once when the holder is created.
     */
    public class QuizExtraViewHolder extends RecyclerView.ViewHolder {
        public ImageView categoryIcon;
        public ImageView selectionIcon;
        public TextView questionText;
        public TextView usersText;
        public TextView percentageText;
        public ImageButton editButton;
        public ImageButton heartButton;
        public ImageView flagIcon;
        public TextView classText;
        private TextView lengthText;
        public Button loadMoreButton;
        private View container;
        private ImageView alertIcon;
        private View separatorLine;

        public QuizExtraViewHolder(View itemView) {
            super(itemView);
            this.categoryIcon = (ImageView) itemView.findViewById(R.id.catIV);
            this.selectionIcon = (ImageView) itemView.findViewById(R.id.hq_selection_IV);
            this.questionText = (TextView) itemView.findViewById(R.id.question_txt);
            this.usersText = (TextView) itemView.findViewById(R.id.qUsers_TV);
            this.percentageText = (TextView) itemView.findViewById(R.id.cp_TV);
            this.editButton = (ImageButton) itemView.findViewById(R.id.edit_btn);
            this.heartButton = (ImageButton) itemView.findViewById(R.id.heart_Btn);
            this.flagIcon = (ImageView) itemView.findViewById(R.id.flag_IV);
            this.classText = (TextView) itemView.findViewById(R.id.clazzTV);
            this.lengthText = (TextView) itemView.findViewById(R.id.qLengthTV);
            this.loadMoreButton = (Button) itemView.findViewById(R.id.loadMoreBtn);
            this.container = itemView.findViewById(R.id.container);
            this.alertIcon = (ImageView) itemView.findViewById(R.id.alert_icon);
            this.separatorLine = itemView.findViewById(R.id.separator_line);
        }
    }

    /**
     * Dispatches by view id. The alert icon may open the report dialog for the question in its
     * tag, and the users count may open that question's LQ_HOME screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.alert_icon:
                SingleQuestionModel qDetail = (SingleQuestionModel) v.getTag();
                // Reporting is offered only for a question with a known author who is not the
                // logged-in user.
                if (qDetail.getUser() != null && qDetail.getUser().getId() != AccountUtils.getLoggedInUser().getId())
                    alertHelper.showFor(qDetail.getQid());
                break;
            case R.id.qUsers_TV:
                SingleQuestionModel model = (SingleQuestionModel) v.getTag();
                // A token count of zero or less opens nothing.
                if (model.getToken() > 0) {
                    Intent intent = new Intent(activity, BaseHeaderActivity.class);
                    intent.putExtra("wok_fragment_type", FragmentFactory.WOKFragment.LQ_HOME);
                    intent.putExtra("qid", model.getQid());
                    activity.startActivity(intent);
                }
                break;
        }
    }

    /**
     * AlertCallback success: shows a long toast with the alert-done message.
     */
    @Override
    public void onSuccess() {
        AppUtils.makeStyledToast(activity, R.string.alert_done_msg, Toast.LENGTH_LONG);
    }

    private void bindLanguage(ImageView flagIcon, SingleQuestionModel question) {
        // English questions show no flag, while any other language id shows its flag. GONE also
        // removes the flag's space from the row.
        if (SupportedLanguage.fromId(question.getLanguageId()) != SupportedLanguage.EN) {
            flagIcon.setImageResource(WikiUiUtils.getFlagDrawable(question.getLanguageId()));
            flagIcon.setVisibility(View.VISIBLE);
        } else {
            flagIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a single-choice dialog of the classes with their descriptions, preselecting the
     * current class by its index in choices. That index is -1 if the class is not in the array.
     * QuestionClassCallback receives the picked index and reads it from the same choices array.
     */
    void showClassPicker(EditQuestionHolder.EditQuestion question, final TextView v) {
        String[] choices = activity.getResources().getStringArray(R.array.question_class_array);
        String[] summaries = activity.getResources().getStringArray(R.array.question_class_array_description);

        AlertDialog.Builder builder = DialogHelper.createAlertBuilder(activity);
        builder.setTitle(R.string.change_question_class);
        builder.setNegativeButton(R.string.cancel_btn, null);
        AlertDialog dialog = builder.create();


        DialogHelper.showChoiceDialog(activity, dialog, Arrays.asList(choices).indexOf(String.valueOf(question.getMclass())), new QuestionClassCallback(this, choices, question, v), summaries);
    }

    void heartQuestion(QuizExtraViewHolder holder, final SingleQuestionModel question) {
        // The endpoint follows the current state: a hearted question sends an unheart request, and
        // an unhearted one sends a heart request.
        APIManager requestBuilder = APIManager.build(question.isHearted() ? CommonAPI.UN_HEART_QUESTION : CommonAPI.HEART_QUESTION);
        URLUtil.setUrlParam(requestBuilder, question.getQid());
        requestBuilder.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class, Void.class, Void.class));

        activity.executeRequest(requestBuilder, new HeartCallback(this, question, holder));
    }

    private void loadCreatedQuestions(ResponseHandler<List<SingleQuestionModel>, More> callback) {
        // quiz must already be set by setQuiz with reset true. The response is typed as a list of
        // SingleQuestionModel with More paging data, and the request is kept in currentRequest so
        // resetPaging can cancel it.
        APIManager manager = APIManager.build(ApiEndpoint.MQ_CREATED_QUESTIONS, APIVersion.API_2_7);
        manager.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class, JsonUtils.getParameterizedType(List.class, SingleQuestionModel.class), More.class));
        URLUtil.setUrlParam(manager, "me", quiz.getId());
        manager.setNextPageUrl(nextPageUrl);
        currentRequest = activity.executeRequest(manager, callback);
    }

    /**
     * Appends the items and reports only the inserted range. For example, 10 rows plus 5 new ones
     * gives notifyItemRangeInserted(10, 5). The parameter shadows the field, hence this.items.
     */
    void insertItems(List<SingleQuestionModel> items) {
        int old = this.items.size();
        this.items.addAll(items);
        notifyItemRangeInserted(old, items.size());
    }

    /**
     * Labels for a row's menu. The edit entry appears only for editable questions, so cancel sits
     * at index 2 or 1.
     */
    String[] buildOptions(SingleQuestionModel question) {
        if (question.isEditable()) {
            return new String[]{activity.getString(R.string.remove_from_quiz), activity.getString(R.string.edit_question), activity.getString(R.string.cancel_btn)};
        } else {
            return new String[]{activity.getString(R.string.remove_from_quiz), activity.getString(R.string.cancel_btn)};
        }
    }

    /**
     * Removes the first equal entry found by indexOf; a model not in the list is ignored.
     */
    void removeItem(SingleQuestionModel model) {
        int i = items.indexOf(model);
        if (i >= 0) {
            items.remove(i);
            notifyItemRemoved(i);
        }
    }

    /**
     * Unlike insertItems, this redraws the whole list.
     */
    void appendItems(List<SingleQuestionModel> data) {
        items.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Turns on the activity's loading state before sending. RemoveFromQuizCallback turns it off on
     * a response or an error and removes the row on success.
     */
    void removeFromQuiz(SingleQuestionModel question) {
        APIManager builder = APIManager.build(ApiEndpoint.QUIZ_REMOVE_QUESTION, APIVersion.API_2_7);
        URLUtil.setUrlParam(builder, "me", quiz.getId(), question.getQid());
        builder.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class, Void.class, Void.class));

        activity.setLoading(true);
        activity.executeRequest(builder, new RemoveFromQuizCallback(this, question));
    }

    private void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }
}
