/*
 * Shows a manual quiz's questions as inflated rows appended to a LinearLayout rather than a
 * recycling list. setQuiz must run first, because it stores the quiz that paging, removal and the
 * load-more label read. It then either adds the quiz's cached extras or starts a page request.
 * addQuestions binds each question to a fresh QuizExtraViewHolder, hides the last separator and
 * appends a load-more row when a full page arrived. Row buttons get listener objects built with
 * this controller, the row and the model. HeartQuestionCallback and RemoveFromQuizCallback update
 * the model and the container once their requests return.
 */
package app.wiki.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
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
import thumb.url.AppUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class QuizListController implements View.OnClickListener, ReportDialog.AlertCallback {

    final Handler handler;
    final QuestionAdapter.EQCallback callback;
    ManualQuiz quiz;
    final WokBaseActivity activity;
    private final ReportDialog alertHelper;
    private final Set<Long> loadedIds;
    final LinearLayout container;
    private final LinearLayout.LayoutParams itemParams;
    /**
     * A page counts as full at 10 questions, and only a full page gets a load-more row.
     */
    private final int pageSize = 10;
    private int pendingPosition = -1;

    public QuizListController(LinearLayout container, QuestionAdapter.EQCallback callback) {
        this.callback = callback;
        this.activity = callback.getBaseActivity();
        handler = new Handler();
        loadedIds = new HashSet<>();
        alertHelper = new ReportDialog(this);
        this.container = container;
        itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        int margin = activity.getResources().getDimensionPixelSize(R.dimen.between_margin);
        itemParams.setMargins(margin, margin, margin, margin);
    }

    /**
     * Sets the separator visibility of the current last child. The container must not be empty:
     * with no children, getChildAt(-1) returns null and the findViewById call throws.
     */
    void setSeparatorVisibility(int visibility) {
        container.getChildAt(container.getChildCount() - 1).findViewById(R.id.separator_line).setVisibility(visibility);
    }

    /**
     * English questions hide the flag. Any other language shows the flag drawable for the
     * question's language id.
     */
    private void setLanguageIcon(ImageView imageView, SingleQuestionModel model) {
        int visibility = View.VISIBLE;
        SupportedLanguage language = SupportedLanguage.fromId(model.getLanguageId());
        if (language != SupportedLanguage.EN) {
            imageView.setImageResource(WikiUiUtils.getFlagDrawable(model.getLanguageId()));
        } else {
            visibility = View.GONE;
        }
        imageView.setVisibility(visibility);
    }

    /**
     * Opens a single-choice dialog of question classes. The preselected index is the position of
     * the question's class in question_class_array, or -1 if its string form is not in the array.
     * QuestionClassSelectedListener gets both arrays, the question and the text view to handle the
     * choice.
     */
    void showClassPicker(EditQuestionHolder.EditQuestion question, TextView textView) {
        String[] classes = activity.getResources().getStringArray(R.array.question_class_array);
        String[] classesDesc = activity.getResources().getStringArray(R.array.question_class_array_description);
        AlertDialog.Builder builder = DialogHelper.createAlertBuilder((Context) activity);
        builder.setTitle(R.string.change_question_class);
        builder.setNegativeButton(R.string.cancel_btn, null);
        AlertDialog dialog = builder.create();
        DialogHelper.showChoiceDialog(activity, dialog, Arrays.asList(classes)
                .indexOf(String.valueOf(question.getMclass())), new QuestionClassSelectedListener(this, classes, question, textView), classesDesc);

    }

    /**
     * Requests the next page of the quiz's questions. The response is parsed as a BaseHttpResponse
     * holding a SingleQuestionModel list plus More, the quiz id fills the me URL parameter, and
     * the quiz's next-page URL is set on the manager. The quiz must already be set.
     */
    void loadQuestionPage(ResponseHandler<List<SingleQuestionModel>, More> responseHandler) {
        APIManager manager = APIManager.build(ApiEndpoint.MQ_CREATED_QUESTIONS, APIVersion.API_2_7);
        manager.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class,
                JsonUtils.getParameterizedType(List.class, SingleQuestionModel.class), More.class));
        URLUtil.setUrlParam(manager, "me", quiz.getId());
        manager.setNextPageUrl(quiz.getNextPage());
        activity.executeRequest(manager, responseHandler);
    }

    /**
     * Appends one bound row per question, in list order. An empty list adds no rows and no
     * load-more row.
     */
    void addQuestions(List<SingleQuestionModel> questions) {
        QuizExtraViewHolder viewHolder;
        for (SingleQuestionModel model : questions) {
            viewHolder = createViewHolder();
            bindQuestion(viewHolder, model);
            container.addView(viewHolder.itemView);
        }
        // The last row's separator is hidden so the list ends without a line. The child-count
        // check keeps an empty container from reaching getChildAt(-1).
        if (container.getChildCount() > 0) {
            setSeparatorVisibility(View.GONE);
        }
        // For example, 10 questions add a load-more row, while 9 do not.
        if (questions.size() >= pageSize) {
            addLoadMoreButton();
        }
    }

    /**
     * Editable questions get three labels (remove, edit, cancel), and others get two (remove,
     * cancel), in that order.
     */
    String[] getActionItems(SingleQuestionModel model) {
        if (model.isEditable()) {
            return new String[]{activity.getString(R.string.remove_from_quiz), activity
                    .getString(R.string.edit_question), activity.getString(R.string.cancel_btn)};
        }
        return new String[]{activity.getString(R.string.remove_from_quiz),
                activity.getString(R.string.cancel_btn)};
    }

    /**
     * Sends unheart when the model is hearted and heart otherwise, with the question id as URL
     * parameter. HeartQuestionCallback flips the flag on success.
     */
    final void toggleHeart(QuizExtraViewHolder viewHolder, SingleQuestionModel model) {
        APIManager manager = APIManager.build(model.isHearted() ? CommonAPI.UN_HEART_QUESTION
                : CommonAPI.HEART_QUESTION);
        URLUtil.setUrlParam(manager, model.getQid());
        manager.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class, Void.class, Void.class));
        activity.executeRequest(manager, new HeartQuestionCallback(this, model, viewHolder));
    }

    /**
     * Adds a row whose content and separator are hidden, so only the load-more button labelled
     * with the quiz name shows. The previous last row's separator is hidden first, while that row
     * is still the last child.
     */
    private void addLoadMoreButton() {
        setSeparatorVisibility(View.GONE);
        QuizExtraViewHolder viewHolder = createViewHolder();
        container.addView(viewHolder.itemView);
        viewHolder.containerView.setVisibility(View.GONE);
        viewHolder.separatorView.setVisibility(View.GONE);
        viewHolder.loadMoreButton.setVisibility(View.VISIBLE);
        viewHolder.loadMoreButton.setText(String.format(activity.getString(R.string.lqwcs_load_more), quiz.getName()));
        viewHolder.loadMoreButton.setOnClickListener(new LoadMoreClickListener(this));
    }

    /**
     * Sends the removal with the quiz id and question id and turns loading on.
     * RemoveFromQuizCallback turns it off and removes the model and the row.
     */
    final void removeFromQuiz(QuizExtraViewHolder viewHolder, SingleQuestionModel model) {
        APIManager manager = APIManager.build(ApiEndpoint.QUIZ_REMOVE_QUESTION, APIVersion.API_2_7);
        URLUtil.setUrlParam(manager, "me", quiz.getId(), model.getQid());
        manager.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class, Void.class, Void.class));
        this.activity.setLoading(true);
        this.activity.executeRequest(manager, new RemoveFromQuizCallback(this, model, viewHolder));
    }

    /**
     * Removes the current last child; an empty container is left alone.
     */
    final void removeLastView() {
        if (container.getChildCount() > 0) {
            container.removeViewAt(container.getChildCount() - 1);
        }
    }

    @Override
    public ActivityCallback getHost() {
        return activity;
    }

    /**
     * Cached extras are shown at once without a request. A null extras list turns loading on and
     * fetches the first page through ManualQuizCallback.
     */
    public void setQuiz(ManualQuiz quiz) {
        this.quiz = quiz;
        if (quiz.getExtras() != null) {
            addQuestions(quiz.getExtras());
        } else {
            activity.setLoading(true);
            loadQuestionPage(new ManualQuizCallback(this, quiz));
        }
    }

    /**
     * Fills one row from the model. The users text carries the model as its tag so the shared
     * onClick can read it. The class text, heart button and edit button each get a new listener
     * object holding this controller, the row and the model.
     */
    public void bindQuestion(QuizExtraViewHolder viewHolder, SingleQuestionModel model) {
        viewHolder.questionText.setText(model.getQtext());
        viewHolder.usersText.setText(String.valueOf(model.getToken()));
        viewHolder.usersText.setOnClickListener(this);
        viewHolder.usersText.setTag(model);
        viewHolder.percentText.setText(Math.round(model.getPercentage()) + "%");
        viewHolder.classText.setText(model.getMclass());
        viewHolder.classText.setOnClickListener(new QuizEditClickListener(this, model, viewHolder));
        setLanguageIcon(viewHolder.flagIcon, model);
        // A model icon is loaded when present. Otherwise ImageLoader gets the category id and
        // all_mc_icon.
        if (model.getIcon() != null) {
            WikiLauncher.loadImage(activity, model.getIcon(), viewHolder.categoryIcon);
        } else {
            ImageLoader.showLongIdImage(activity, viewHolder.categoryIcon, model.getCid(),
                    R.drawable.all_mc_icon);
        }
        // INVISIBLE rather than GONE keeps the edit button's space in the layout for questions
        // that are not editable.
        viewHolder.editButton.setVisibility(model.isEditable() ? View.VISIBLE : View.INVISIBLE);
        viewHolder.heartButton.setVisibility(View.VISIBLE);
        viewHolder.heartButton.setImageResource(model.isHearted() ? R.drawable.hq_hearted_icon : R.drawable.hq_unhearted_icon);
        viewHolder.heartButton.setOnClickListener(new QuizClickListener(this, viewHolder, model));
        viewHolder.editButton.setOnClickListener(new QuizOptionsClickListener(this, viewHolder, model));
    }

    @Override
    public void showError(String error) {
    }

    public QuizExtraViewHolder createViewHolder() {
        // Inflating with a null parent means the root's layout params from the XML are not
        // applied. The row is attached later by container.addView.
        View view = LayoutInflater.from(activity).inflate(R.layout.list_item_quiz_extra, null);
        return new QuizExtraViewHolder(view);
    }

    /**
     * Routes clicks by view id. The tag on the clicked view must be a SingleQuestionModel, or the
     * cast throws.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.alert_icon:
                SingleQuestionModel model = (SingleQuestionModel) view.getTag();
                // A report dialog opens only when the question's author is known and is not the
                // logged-in user.
                if (model.getUser() != null && model.getUser().getId() != AccountUtils
                        .getLoggedInUser().getId()) {
                    alertHelper.showFor(model.getQid());
                    return;
                }
                return;
            case R.id.qUsers_TV:
                SingleQuestionModel model2 = (SingleQuestionModel) view.getTag();
                // A token count of 0 or less does nothing. Otherwise the LQ_HOME screen opens for
                // the question id.
                if (model2.getToken() > 0) {
                    Intent intent = new Intent(activity, BaseHeaderActivity.class);
                    intent.putExtra("wok_fragment_type", FragmentFactory.WOKFragment.LQ_HOME);
                    intent.putExtra("qid", model2.getQid());
                    activity.startActivity(intent);
                    return;
                }
                return;
            default:
        }

    }

    @Override
    public void onSuccess() {
        // Success hook of ReportDialog.AlertCallback; it shows a long confirmation toast.
        AppUtils.makeStyledToast(activity, R.string.alert_done_msg, Toast.LENGTH_LONG);
    }

    /**
     * Looks up each sub-view of a list_item_quiz_extra row once. The same layout serves question
     * rows and the load-more row, which hides containerView and separatorView.
     */
    public class QuizExtraViewHolder extends RecyclerView.ViewHolder {
        public ImageView categoryIcon;
        public ImageButton editButton;
        public ImageButton heartButton;
        public ImageView selectionIcon;
        public TextView classText;
        public ImageView flagIcon;
        public TextView questionText;
        public TextView percentText;
        public TextView usersText;
        public Button loadMoreButton;
        private ImageView alertIcon;
        private TextView lengthText;
        private View containerView;
        private View separatorView;

        public QuizExtraViewHolder(View view) {
            super(view);
            categoryIcon = view.findViewById(R.id.catIV);
            selectionIcon = view.findViewById(R.id.hq_selection_IV);
            questionText = view.findViewById(R.id.question_txt);
            usersText = view.findViewById(R.id.qUsers_TV);
            percentText = view.findViewById(R.id.cp_TV);
            editButton = view.findViewById(R.id.edit_btn);
            heartButton = view.findViewById(R.id.heart_Btn);
            flagIcon = view.findViewById(R.id.flag_IV);
            classText = view.findViewById(R.id.clazzTV);
            lengthText = view.findViewById(R.id.qLengthTV);
            loadMoreButton = view.findViewById(R.id.loadMoreBtn);
            containerView = view.findViewById(R.id.container);
            alertIcon = view.findViewById(R.id.alert_icon);
            separatorView = view.findViewById(R.id.separator_line);
        }
    }
}
