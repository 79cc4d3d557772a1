/*
 * Shows one reviewed question as a page: its text, up to four answers with vote percentages, the
 * avatars and times of the user and an opponent next to the answers they picked, plus tags, manual
 * quiz chips, metadata and an optional image. onCreate reads the model and page index from the
 * arguments, and onCreateView, which depends on that model, inflates the layout, caches views,
 * binds data and builds the chip rows. Clicks open one of three mutually exclusive sections (info,
 * bar chart, history) inside an expandable panel, and a flip view shows the explanation. The tag
 * and quiz editors are started for result with request codes 118 and 121, and onActivityResult
 * writes the returned data into the shared model and rebuilds the affected views.
 */
package com.brabevex.wiki.ui.question;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.BarChart;
import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.connectionlayer.util.DateUtils;
import com.brabevex.connectionlayer.util.SupportedLanguage;
import com.brabevex.corelibrary.widget.FlowLayout;
import com.brabevex.wiki.R;
import com.brabevex.wiki.core.BaseFragment;
import com.brabevex.wiki.core.BaseHeaderActivity;
import com.brabevex.wiki.core.FragmentFactory;
import com.brabevex.wiki.model.CreateQuestionParams;
import com.brabevex.wiki.model.ManualQuiz;
import com.brabevex.wiki.model.QRModel;
import com.brabevex.wiki.model.TagWOKer;
import com.brabevex.wiki.realm.WikiTag;
import com.brabevex.wiki.util.WikiUiUtils;

import app.wiki.ui.controller.QuizView;
import app.navigation.AccountUtils;
import app.navigation.QuestionManager;
import app.navigation.WikiLauncher;
import app.ui.adapter.QuestionHistoryAdapter;
import app.graph.GraphCharts;
import app.graph.WikiCommonInfoPanel;

import eu.davidea.flipview.FlipView;

import java.io.Serializable;
import java.util.List;

import logging.core.Logger;

import me.grantland.widget.AutofitHelper;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * A simple {@link Fragment} subclass. Use the
 * {@link QuestionReviewFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class QuestionReviewFragment extends BaseFragment implements View.OnClickListener, View.OnLongClickListener {
    /**
     * Page index read from the "pos" argument; it is sent as "question_group" to the quiz picker
     * and used in the root view tag.
     */
    private int position;
    private ExpandableLayout expandableLayout;
    private TextView questionText;
    private TextView answer1Text;
    private TextView answer2Text;
    private TextView answer3Text;
    private TextView answer4Text;
    private TextView answer1Percentage;
    private TextView answer2Percentage;
    private TextView answer3Percentage;
    private TextView answer4Percentage;
    private FrameLayout usrPicLayout1;
    private FrameLayout usrPicLayout2;
    private FrameLayout usrPicLayout3;
    private FrameLayout usrPicLayout4;
    private FrameLayout oppPicLayout1;
    private FrameLayout oppPicLayout2;
    private FrameLayout oppPicLayout3;
    private FrameLayout oppPicLayout4;
    private BarChart barChart;
    /**
     * Only read in onDestroy, where it is cancelled if it has not finished.
     */
    private AsyncTask<APIManager, Void, String> task;
    private RecyclerView historyRecycler;
    private FlipView flipView;
    private FlowLayout tagsLayout;
    private FlowLayout quizLayout;
    /**
     * Inflated layout root; helpers call findViewById on it for views that have no cached field,
     * so those helpers need onCreateView to have run first.
     */
    View rootView;
    private TextView lastEditText;
    private TextView ownerText;
    private TextView answeredOnText;
    private TextView clazzText;

    private TextView takenTimeText;
    private ImageView questionImage;
    /**
     * Host callbacks for loading, paging, images and messages; newInstance sets it on the
     * instance, not in the argument bundle.
     */
    QuizView callback;
    private TextView qtimeText;

    /**
     * Puts the action chips at the front of the tags row, so callers that rebuild the row clear it
     * first and call this before addTags.
     */
    private void addActionButtons() {
        addButton(R.string.add_tag, new DetailActionClickListener(this), R.drawable.bg_blue);
        // The add-image chip appears only when the model has at least one tag; with null or empty
        // tags the row starts with the add-tag chip alone.
        if (model != null && model.getTags() != null && !model.getTags().isEmpty()) {
            addButton(R.string.add_image, new DetailCloseClickListener(this), R.drawable.bg_blue);
        }
    }

    /**
     * Fills the question and answer views from the model and registers this fragment as click
     * handler on the eight avatar slots; it is called again after an edit result to refresh the
     * text.
     */
    private void bindViews() {
        try {
            questionText.setText(model.getText());
            bindAnswers();
        } catch (Exception e) {
            // Any exception while binding, such as a null answer list, ends with a short toast
            // instead of a crash; the listener setup below still runs.
            Toast.makeText(activity, R.string.missing_info, Toast.LENGTH_SHORT).show();
        }
        // Setup layout listener
        usrPicLayout1.setOnClickListener(this);
        usrPicLayout2.setOnClickListener(this);
        usrPicLayout3.setOnClickListener(this);
        usrPicLayout4.setOnClickListener(this);
        oppPicLayout1.setOnClickListener(this);
        oppPicLayout2.setOnClickListener(this);
        oppPicLayout3.setOnClickListener(this);
        oppPicLayout4.setOnClickListener(this);
    }

    /**
     * Removing all views first lets repeated calls replace the row instead of appending
     * duplicates.
     */
    private void renderQuizzes() {
        quizLayout.removeAllViews();
        // The add-to-quiz chip always comes first, even when the model has no quizzes.
        addChip(quizLayout, activity.getString(R.string.add_to_quiz), new SubmitClickListener(this), R.drawable.bg_yellow);
        if (model.getQuizzes() != null) {
            for (ManualQuiz quiz : model.getQuizzes()) {
                // Editable quizzes get the green background and all others the grey one, each with
                // a listener bound to that quiz.
                addChip(quizLayout, quiz.getName(), new ManualQuizClickListener(this, quiz), (quiz.isEditable())?R.drawable.bg_green:R.drawable.bg_grey);
            }
        }
    }

    /**
     * Question data shared by every view here; onActivityResult changes it in place, and the other
     * methods read it when they rebuild views.
     */
    QRModel model;

    public QuestionReviewFragment() {
        // Required empty public constructor
    }

    /**
     * The model must be Serializable because it is stored in the argument bundle under "qr_model",
     * and the page index is stored under "pos"; onCreate reads both back.
     */
    public static QuestionReviewFragment newInstance(QuizView callback, QRModel qrModel, int pageIndex) {
        QuestionReviewFragment fragment = new QuestionReviewFragment();
        Bundle args = new Bundle();
        args.putSerializable("qr_model", qrModel);
        args.putInt("pos", pageIndex);
        fragment.setArguments(args);
        fragment.callback = callback;
        return fragment;
    }

    /**
     * Label chips of this kind always go into the tags row, which makes them share it with the tag
     * chips.
     */
    private  void addButton(int labelId, View.OnClickListener listener, int drawable) {
        addChip(tagsLayout, activity.getString(labelId), listener, drawable);
    }

    /**
     * Builds one white, centred, single-line chip whose text size auto-fits to its width; the
     * label is also set as the view's tag so it can be identified later.
     */
    private  void addChip(ViewGroup layout, String mess, View.OnClickListener listener, int drawable) {
        SpannableString ss;
        ss = new SpannableString(mess);
        TextView textView = new TextView(activity);
        // One dimension supplies both the padding on all four sides and the values passed to the
        // layout params.
        int sizeP = (int)activity.getResources().getDimension(R.dimen.RQ_tags_padding);
        FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(sizeP,sizeP);
        textView.setLayoutParams(params);
        textView.setPadding(sizeP,sizeP,sizeP,sizeP);
        textView.setText(ss);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_h7));
        textView.setTextColor(activity.getResources().getColor(R.color.white));
        textView.setBackgroundResource(drawable);
        textView.setOnClickListener(listener);
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine();
        textView.setTag(mess);
        AutofitHelper.create(textView);
        layout.addView(textView);
    }

    /**
     * With an icon the common info panel is filled from the model; without one the panel is
     * hidden, a spacer is shown and the separator is hidden so the history list still has space
     * above it.
     */
    private void loadIcon(LinearLayout commonInfoLayout) {
        if (model.getIcon() != null) {
            WikiCommonInfoPanel.createWithView(activity,commonInfoLayout).loadCommonInfo(model);
        } else {
            commonInfoLayout.setVisibility(View.GONE);
            rootView.findViewById(R.id.history_space).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.history_separator).setVisibility(View.GONE);
        }
    }

    /**
     * Adds one green chip per tag in list order after whatever the row already holds; null tags or
     * tags with no name are skipped in addTagView.
     */
    private void addTags() {
        if (model != null && model.getTags() != null) {
            for (WikiTag tag : model.getTags()) {
                addTagView(tag);
            }
        }
    }

    /**
     * The Intent is started from the fragment with code 118, so the result comes back to this
     * fragment's onActivityResult, which swaps the tags.
     */
    final void openTagEditor() {
        Intent intent = new Intent(activity, BaseHeaderActivity.class);
        intent.putExtra("wok_fragment_type", FragmentFactory.WOKFragment.ADD_TAG);
        // The editor's language comes from the model's language id, unlike openQuizPicker, which
        // always sends the English code.
        intent.putExtra("lang_abbreviation", SupportedLanguage.fromId(getModel().getLanguageId()).getLanguageCode());
        intent.putExtra("qid", getModel().getId());
        // The cast throws ClassCastException if the runtime tag list type does not implement
        // Serializable.
        intent.putExtra("tag_object", (Serializable) model.getTags());
        startActivityForResult(intent, 118);
    }

    /**
     * Each chip's listener is bound to its WikiTag; the view tag is set twice and ends up holding
     * the tag id, because the later setTag replaces the object.
     */
    private  void addTagView(WikiTag tag) {
        if (tag != null && tag.getName() != null) {
            SpannableString ss;
            ss = new SpannableString(tag.getName());
            TextView textView = new TextView(activity);
            textView.setTag(tag);
            int sizeP = (int)activity.getResources().getDimension(R.dimen.RQ_tags_padding);
            FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(sizeP,sizeP);
            textView.setLayoutParams(params);
            textView.setPadding(sizeP,sizeP,sizeP,sizeP);
            textView.setText(ss);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_h7));
            textView.setTextColor(activity.getResources().getColor(R.color.white));
            textView.setBackgroundResource(R.drawable.bg_green);
            textView.setOnClickListener(new TagClickListener(this,tag));
            textView.setGravity(Gravity.CENTER);
            textView.setSingleLine();
            AutofitHelper.create(textView);
            textView.setTag(tag.getId());
            tagsLayout.addView(textView);
        }
    }
    /**
     * Hides all three panel sections, so at most one of them is visible after toggleSection or the
     * expand button shows one.
     */
    private void hideSections() {
        rootView.findViewById(R.id.info_layout).setVisibility(View.GONE);
        rootView.findViewById(R.id.barchart).setVisibility(View.GONE);
        rootView.findViewById(R.id.history_layout).setVisibility(View.GONE);
    }

    /**
     * Started through the activity without a request code, so no result comes back here.
     */
    final void openWikipedia(WikiTag tag) {
        Intent intent = new Intent(activity, BaseHeaderActivity.class);
        intent.putExtra("wok_fragment_type", FragmentFactory.WOKFragment.WIKIPEDIA_ARTICLE);
        intent.putExtra("tag_object",tag);
        activity.startActivity(intent);
    }

    /**
     * Reads the explanation view from the flip view, so the text shown always follows the model's
     * current value.
     */
    private void showExplanation() {
        TextView textView = flipView.findViewById(R.id.explanation_TV);
        textView.setText(getModel().getExplanation());
    }

    /**
     * Shows the history list and asks the adapter to load entries for the model. The load runs
     * only when the adapter is a QuestionHistoryAdapter, which onCreateView installs.
     */
    private void loadHistory(){
        if (model != null) {
            historyRecycler.setVisibility(View.VISIBLE);
            if (historyRecycler.getAdapter() instanceof QuestionHistoryAdapter) {
                ((QuestionHistoryAdapter) historyRecycler.getAdapter()).loadHistory(model,new TagLoadCallback(this));
            }
            // The common info panel is filled or hidden every time history is opened.
            loadIcon((LinearLayout) rootView.findViewById(R.id.wiki_common_layout));
        }
    }

    /**
     * Fills the four fixed answer slots in list order: answer 0 goes to slot 1 and so on. Answers
     * past the fourth match no case and are ignored, and with fewer than four answers the
     * remaining slots keep their old content.
     */
    private void bindAnswers() {
        int count = 0;
        // -1 means the user has no result; with no result no answer matches, unless an answer id
        // is itself -1.
        long userResult = -1;
        if (model.getMeResult() != null) {
            userResult = model.getMeResult().getAnswerID();
        }

        TagWOKer tempResult = null;
        if (model.getOppResult()!=null) {
            tempResult = model.getOppResult();
        }
        TextView textView = null;
        // Matching is by answer id, not by position, so the user and the opponent can be marked on
        // the same slot or on different ones.
        for (QRModel.QRAnswer answer: model.getAnswers()) {
            long answerId = answer.getAnswerId();
            switch (count) {
                case 0:
                    answer1Text.setText(answer.getAnswerText());
                    // Percentages are rounded to the nearest whole number; for example 33.6
                    // becomes "34 %" and 33.4 becomes "33 %".
                    answer1Percentage.setText(Math.round(answer.getPercentage()) + " %");
                    if (userResult == answerId) {
                        usrPicLayout1.setVisibility(View.VISIBLE);
                        AccountUtils.showCurrentUserAvatar(activity, usrPicLayout1);
                        textView = rootView.findViewById(R.id.usr_time_1);
                        textView.setVisibility(View.VISIBLE);
                        int wokbits;
                        // Only slot 1 shows wokbits as well as time. The fallbacks to the model's
                        // wokbits and "0.0s" apply only when an answer id of -1 matches without a
                        // user result, giving for example "12 Wb 0.0s".
                        wokbits = (model.getMeResult() != null) ? model.getMeResult().getWokbits() : model.getWokbits();
                        String time = (model.getMeResult() != null) ? WikiUiUtils.formatSeconds(model.getMeResult().getTime()) : "0.0s";
                        textView.setText(String.valueOf(wokbits) + " Wb " + time);
                    }
                    if (tempResult != null && tempResult.getAnswerID() == answerId) {
                        oppPicLayout1.setVisibility(View.VISIBLE);
                        AccountUtils.showAvatarInLayout(activity, tempResult, oppPicLayout1);
                        textView = rootView.findViewById(R.id.opp_time_1);
                        textView.setVisibility(View.VISIBLE);
                        // The opponent's line in slot 1 takes the same form, wokbits then " Wb "
                        // then the formatted time, while slots 2 to 4 show the time alone.
                        textView.setText(String.valueOf(tempResult.getWokbits()) + " Wb " + WikiUiUtils.formatSeconds(tempResult.getTime()));
                    }
                    break;
                case 1:
                    answer2Text.setText(answer.getAnswerText());
                    answer2Percentage.setText(Math.round(answer.getPercentage()) + " %");
                    if (userResult == answerId) {
                        usrPicLayout2.setVisibility(View.VISIBLE);
                        AccountUtils.showCurrentUserAvatar(activity, usrPicLayout2);
                        textView = rootView.findViewById(R.id.usr_time_2);
                        textView.setVisibility(View.VISIBLE);
                        String time = (model.getMeResult() != null) ? WikiUiUtils.formatSeconds(model.getMeResult().getTime()) : "0.0s";
                        textView.setText(time);
                    }
                    if (tempResult != null && tempResult.getAnswerID() == answerId) {
                        oppPicLayout2.setVisibility(View.VISIBLE);
                        AccountUtils.showAvatarInLayout(activity, tempResult, oppPicLayout2);
                        textView = rootView.findViewById(R.id.opp_time_2);
                        textView.setVisibility(View.VISIBLE);
                        textView.setText(WikiUiUtils.formatSeconds(tempResult.getTime()));
                    }
                    break;
                case 2:
                    answer3Text.setText(answer.getAnswerText());
                    answer3Percentage.setText(Math.round(answer.getPercentage()) + " %");
                    if (userResult == answerId) {
                        usrPicLayout3.setVisibility(View.VISIBLE);
                        AccountUtils.showCurrentUserAvatar(activity, usrPicLayout3);
                        textView = rootView.findViewById(R.id.usr_time_3);
                        textView.setVisibility(View.VISIBLE);
                        String time = (model.getMeResult() != null) ? WikiUiUtils.formatSeconds(model.getMeResult().getTime()) : "0.0s";
                        textView.setText(time);
                    }
                    if (tempResult != null && tempResult.getAnswerID() == answerId) {
                        oppPicLayout3.setVisibility(View.VISIBLE);
                        AccountUtils.showAvatarInLayout(activity, tempResult, oppPicLayout3);
                        textView = rootView.findViewById(R.id.opp_time_3);
                        textView.setVisibility(View.VISIBLE);
                        textView.setText(WikiUiUtils.formatSeconds(tempResult.getTime()));
                    }
                    break;
                case 3:
                    answer4Text.setText(answer.getAnswerText());
                    answer4Percentage.setText(Math.round(answer.getPercentage()) + " %");
                    if (userResult == answerId) {
                        usrPicLayout4.setVisibility(View.VISIBLE);
                        AccountUtils.showCurrentUserAvatar(activity, usrPicLayout4);
                        textView = rootView.findViewById(R.id.usr_time_4);
                        textView.setVisibility(View.VISIBLE);
                        String time = (model.getMeResult() != null) ? WikiUiUtils.formatSeconds(model.getMeResult().getTime()) : "0.0s";
                        textView.setText(time);
                    }
                    if (tempResult != null && tempResult.getAnswerID() == answerId) {
                        oppPicLayout4.setVisibility(View.VISIBLE);
                        AccountUtils.showAvatarInLayout(activity, tempResult, oppPicLayout4);
                        textView = rootView.findViewById(R.id.opp_time_4);
                        textView.setVisibility(View.VISIBLE);
                        textView.setText(WikiUiUtils.formatSeconds(tempResult.getTime()));
                    }
                    break;
            }
            count++;
        }
    }

    /**
     * The state is read before toggling, so a collapsed panel rotates the expand arrow to 90
     * degrees as it opens and an expanded one rotates it back to 0, over 500 ms.
     */
    private void toggleExpand() {
        boolean isExpanded = expandableLayout.isExpanded();
        expandableLayout.toggle();
        Logger.log("isExpanded > %s", isExpanded);
        rootView.findViewById(R.id.expand_btn).animate().setDuration(500).rotation(!isExpanded ? 90:0);
    }

    private void showView(int sectionId) {
        rootView.findViewById(sectionId).setVisibility(View.VISIBLE);
    }

    /**
     * Returns true only when the section was hidden and is now the only visible one, so callers
     * load its data only on opening. Closing a visible section hides it and also toggles the
     * panel; callers expand the panel first, so that toggle collapses it.
     */
    private boolean toggleSection(int sectionId) {
        if (rootView.findViewById(sectionId).getVisibility() == View.GONE) {
            hideSections();
            showView(sectionId);
            return true;
        } else {
            rootView.findViewById(sectionId).setVisibility(View.GONE);
            toggleExpand();
            return false;
        }
    }

    //region Implementing callbacks

    @Override
    public boolean shouldHandleBack() {
        // While the explanation side is showing, back flips to the front and is consumed;
        // otherwise the return of false leaves back handling to the caller.
        if (flipView.isFlipped()) {
            flipView.flip(false);
            return true;
        }
        return false;
    }

    //endregion

    //region Public methods

    public QRModel getModel() {
        return model;
    }

    /**
     * Opens the same editor screen as openTagEditor, but passes the quiz list and this page's
     * position and uses request code 121.
     */
    public void openQuizPicker(){
        Intent intent = new Intent(activity, BaseHeaderActivity.class);
        intent.putExtra("wok_fragment_type", FragmentFactory.WOKFragment.ADD_TAG);
        intent.putExtra("lang_abbreviation", SupportedLanguage.EN.getLanguageCode());
        intent.putExtra("flag", false);
        intent.putExtra("qid", model.getId());
        intent.putExtra("question_group", position);
        // As in openTagEditor, the cast fails at runtime if the quiz list type is not
        // Serializable.
        intent.putExtra("tag_object", (Serializable) model.getQuizzes());
        startActivityForResult(intent,121);
    }

    /**
     * The panel is expanded first so that a history section opening inside it is visible; the list
     * is reloaded each time the section opens.
     */
    public void toggleHistory() {
        if (!expandableLayout.isExpanded()) toggleExpand();
        if (toggleSection(R.id.history_layout)) {
            loadHistory();
        }
    }

    /**
     * The explanation text is set after each flip to the back, so edits made through
     * onActivityResult show on the next flip.
     */
    public void toggleExplanation() {
        if (!flipView.isFlipped()) {
            flipView.flip(true);
            showExplanation();
        } else {
            flipView.flip(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results without extras are ignored; resultCode is not checked, so any returned extras
        // are applied.
        if (data != null && data.getExtras() != null) {
            Bundle extras = data.getExtras();
            switch (requestCode) {
                case 121:
                    List<ManualQuiz> originalQuizes = (List<ManualQuiz>) extras.getSerializable("tag_object");
                    // A null or empty quiz list leaves the current quizzes and chips unchanged.
                    if (originalQuizes != null && !originalQuizes.isEmpty()) {
                        getModel().setQuizzes(originalQuizes);
                        renderQuizzes();
                    }
                    break;
                case 118:
                    List<WikiTag> result = (List<WikiTag>) extras.getSerializable("tag_object");
                    // An empty tag list is still applied, which clears every tag chip and drops
                    // the add-image chip.
                    if (result != null) {
                        tagsLayout.removeAllViews();
                        getModel().setTags(result);
                        addActionButtons();
                        addTags();
                    }
                    break;
                default:
                    // Any other request code is handled only when a question edit came back under
                    // "question_model".
                    if (extras.containsKey("question_model")) {
                        QRModel qrModel = getModel();
                        CreateQuestionParams params = (CreateQuestionParams) extras.getSerializable("question_model");
                        qrModel.setText(params.getText());
                        if (params.getImageInfo() != null) {
                            qrModel.setIcon(params.getImageInfo().getThumburl());
                            // The host is told about the new icon only when the edit carries image
                            // info; otherwise the old icon stays.
                            callback.showMessage(qrModel.getIcon());
                        }
                        qrModel.setExplanation(params.getExplanation());
                        qrModel.setAnswerTime(params.getAnswerTime());
                        showExplanation();
                        qrModel.setCid(params.getCategoryId());
                        // The host is given the new category id right after it is stored in the
                        // model.
                        callback.showQuizItem(qrModel.getCid());
                        qrModel.setLanguageId(params.getLanguageId().get());
                        qrModel.setMclass(params.getMclass());
                        qrModel.setTags(params.getTags());
                        tagsLayout.removeAllViews();
                        addActionButtons();
                        addTags();
                        // The returned answer texts are merged into the existing answers, and
                        // bindViews then redraws the question, answers and avatar slots from them.
                        QuestionManager.mergeAnswerTexts(qrModel.getAnswers(), params.getAnswerList());
                        bindViews();
                    }
                    break;
            }
        }
    }

    //endregion


    //region Implementing callbacks

    @Override
    public void onClick(View view) {
        // Dispatch is by view id, so each listener registered in onCreateView and bindViews must
        // have a case here to have an effect.
        switch (view.getId()) {
            case R.id.opp_pic_1:
            case R.id.opp_pic_2:
            case R.id.opp_pic_3:
            case R.id.opp_pic_4:
            case R.id.usr_pic_1:
            case R.id.usr_pic_2:
            case R.id.usr_pic_3:
            case R.id.usr_pic_4:
            // All eight avatar slots and the graph button open the bar chart section; the chart is
            // loaded only when the section opens, and hideLoading is called whether it opened or
            // closed.
            case R.id.graph_btn: // Action button clicked
                if (!expandableLayout.isExpanded()) toggleExpand();
                if (toggleSection(R.id.barchart)) {
                    GraphCharts.loadGraph(activity,barChart,model);
                }
                callback.hideLoading();
                break;
            case R.id.log_Btn: // Action button clicked
                callback.showPage(this.model.getId());
                break;
            case R.id.created_last_edit_title:
            case R.id.created_last_edit_TV:
                toggleHistory();
                break;
            case R.id.question_Image:
                callback.showAnswerImage(questionImage, this.model);
                break;
            case R.id.share_btn: // Action button clicked
                callback.showLoading();
                break;
            case R.id.expand_btn: // Action button clicked
                // The panel is toggled and the info section is shown whatever the toggle did, so
                // the other two sections are always hidden afterwards.
                toggleExpand();
                hideSections();
                showView(R.id.info_layout);
                break;
            case R.id.creator_owner_TV: // Creator clicked
                // A model without an author ignores the tap.
                if (model != null && model.getAuthor() != null) {
                    AccountUtils.openProfileByUid(activity, model.getAuthor().getId());
                }
                break;
            case R.id.alert_btn:
            case R.id.report_TV: {
                callback.showQrCode(this.model);
                break;
            }
        }
    }

    //endregion

    //region Life cycle

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, which reads the model; arguments must be present or
        // getArguments() returns null and this throws.
        model = (QRModel) getArguments().getSerializable("qr_model");
        position = getArguments().getInt("pos");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container, as Fragment requires.
        rootView = inflater.inflate(R.layout.fragment_question_review, container, false);

        // Setup expandable layout
        expandableLayout = rootView.findViewById(R.id.expandable_layout);
        flipView = rootView.findViewById(R.id.flip_explanation);
        expandableLayout.setOnExpansionUpdateListener(new ExpansionListener(this));
        // Setup layout listener
        rootView.findViewById(R.id.rq_q_layout).setOnLongClickListener(this);
        // Long presses on the question and each answer row copy their text through onLongClick.
        rootView.findViewById(R.id.layout_rq_alt_one).setOnLongClickListener(this);
        rootView.findViewById(R.id.layout_rq_alt_two).setOnLongClickListener(this);
        rootView.findViewById(R.id.layout_rq_alt_three).setOnLongClickListener(this);
        rootView.findViewById(R.id.layout_rq_alt_four).setOnLongClickListener(this);
        rootView.findViewById(R.id.created_last_edit_title).setOnClickListener(this);
        rootView.findViewById(R.id.created_last_edit_TV).setOnClickListener(this);
        rootView.findViewById(R.id.expand_btn).setOnClickListener(this);
        rootView.findViewById(R.id.log_Btn).setOnClickListener(this);
        rootView.findViewById(R.id.share_btn).setOnClickListener(this);
        rootView.findViewById(R.id.graph_btn).setOnClickListener(this);

        questionText = rootView.findViewById(R.id.question_txt);
        answer1Text = rootView.findViewById(R.id.answer_1);
        usrPicLayout1 = rootView.findViewById(R.id.usr_pic_1);
        oppPicLayout1 = rootView.findViewById(R.id.opp_pic_1);
        answer2Text = rootView.findViewById(R.id.answer_2);
        usrPicLayout2 = rootView.findViewById(R.id.usr_pic_2);
        oppPicLayout2 = rootView.findViewById(R.id.opp_pic_2);
        answer3Text = rootView.findViewById(R.id.answer_3);
        usrPicLayout3 = rootView.findViewById(R.id.usr_pic_3);
        oppPicLayout3 = rootView.findViewById(R.id.opp_pic_3);
        answer4Text = rootView.findViewById(R.id.answer_4);
        usrPicLayout4 = rootView.findViewById(R.id.usr_pic_4);
        oppPicLayout4 = rootView.findViewById(R.id.opp_pic_4);

        answer1Percentage = rootView.findViewById(R.id.answer_1_percentage);
        answer2Percentage = rootView.findViewById(R.id.answer_2_percentage);
        answer3Percentage = rootView.findViewById(R.id.answer_3_percentage);
        answer4Percentage = rootView.findViewById(R.id.answer_4_percentage);

        // Called before tagsLayout, quizLayout and questionImage are looked up; bindViews uses
        // only the views found above and rootView.
        bindViews();

        tagsLayout =  rootView.findViewById(R.id.flow_layout);
        quizLayout = rootView.findViewById(R.id.mq_layout);
        questionImage = rootView.findViewById(R.id.question_Image);
        questionImage.setOnClickListener(this);
        questionImage.setOnLongClickListener(this);
        lastEditText = rootView.findViewById(R.id.created_last_edit_TV);
        // The create and update dates are joined by two spaces in one view.
        lastEditText.setText(DateUtils.formatSystemDate(model.getCreateDate())+"  "+DateUtils.formatSystemDate(model.getUpdateDate()));
        ownerText = rootView.findViewById(R.id.creator_owner_TV);
        clazzText = rootView.findViewById(R.id.clazzTV);
        if (model.getMclass() != null) {
            clazzText.setText(model.getMclass());
        }
        if(model.getAuthor() != null) {
            ownerText.setText(model.getAuthor().getName());
        }
        ownerText.setOnClickListener(this);
        answeredOnText = rootView.findViewById(R.id.you_answer_on_TV);
        if (model.getMeResult() != null) {
            answeredOnText.setText(DateUtils.formatSystemDateTime(model.getMeResult().getAnsweringDate()));
        }

        qtimeText = rootView.findViewById(R.id.qtime_TV);
        // A result with a time of exactly 0 shows the time-out string; the view is then hidden, so
        // the text is only set for later use.
        String qTimeM = (model.getMeResult() != null && model.getMeResult().getTime() != 0.0f) ? WikiUiUtils.formatSeconds(model.getMeResult().getTime()):activity.getString(R.string.time_out);
        qtimeText.setText(qTimeM);
        qtimeText.setVisibility(View.GONE);

        takenTimeText = rootView.findViewById(R.id.taken_time_TV);
        takenTimeText.setText(String.valueOf(model.getTotalTaken()));

        rootView.findViewById(R.id.report_TV).setOnClickListener(this);

        if (model.getImageUrl() != null) {
            questionImage.setVisibility(View.VISIBLE);
            WikiLauncher.loadImage(activity, model.getImageUrl(), questionImage);
        }

        // These three run only after tagsLayout and quizLayout are assigned, since the chip
        // helpers add views to them.
        addActionButtons();
        addTags();
        renderQuizzes();

        rootView.findViewById(R.id.alert_btn).setOnClickListener(this);
        // The page is tagged "Page_" plus its index, for example "Page_3" for position 3.
        rootView.setTag("Page_" + position);

        // Setup chart
        barChart = rootView.findViewById(R.id.barchart);
        barChart.setOnChartGestureListener(new GraphTapListener(this));
        GraphCharts.setupChart(activity, barChart);
        historyRecycler = rootView.findViewById(R.id.history_recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        historyRecycler.setLayoutManager(layoutManager);

        // Installing this adapter is what lets loadHistory pass the instanceof check.
        QuestionHistoryAdapter adapter = new QuestionHistoryAdapter(activity);
        historyRecycler.setAdapter(adapter);
        return rootView;
    }

    @Override
    public void onDestroy(){
        // A running or pending task is cancelled with interruption and its reference cleared
        // before the superclass teardown.
        if (task != null && task.getStatus() != AsyncTask.Status.FINISHED){
            task.cancel(true);
            task = null;
        }
        super.onDestroy();
    }

    //endregion

    @Override
    public boolean onLongClick(View view) {
        switch (view.getId()) {
            case R.id.question_Image:
                // Only the question image consumes the long press; the copy cases fall through to
                // return false.
                callback.hideQuiz();
                return true;
            case R.id.rq_q_layout:
                WikiUiUtils.copySelectedText(activity, questionText);
                break;
            case R.id.layout_rq_alt_one:
                WikiUiUtils.copySelectedText(activity, answer1Text);
                break;
            case R.id.layout_rq_alt_two:
                WikiUiUtils.copySelectedText(activity, answer2Text);
                break;
            case R.id.layout_rq_alt_three:
                WikiUiUtils.copySelectedText(activity, answer3Text);
                break;
            case R.id.layout_rq_alt_four:
                WikiUiUtils.copySelectedText(activity, answer4Text);
                break;
        }
        return false;
    }
}
