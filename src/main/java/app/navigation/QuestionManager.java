/*
 * Launches the create, edit and review question screens and routes their results. All are hosted
 * by BaseHeaderActivity and chosen through the wok_fragment_type extra. A single shared instance
 * holds a WikiTag and the draft CreateQuestionParams, which getOrCreateParams creates lazily. The
 * post-creation flow reads that draft to choose between a one-time badge animation and the cq4
 * dialog. Instance methods also fetch tag details from the API by id or by name and hand the reply
 * to tag callbacks.
 */
package app.navigation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.connectionlayer.http.APIVersion;
import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.http.CommonAPI;
import com.brabevex.connectionlayer.http.URLUtil;
import com.brabevex.connectionlayer.model.ImageInfo;
import com.brabevex.connectionlayer.util.JsonUtils;
import com.brabevex.corelibrary.widget.DialogHelper;
import com.brabevex.wiki.R;
import com.brabevex.wiki.core.BaseFragment;
import com.brabevex.wiki.core.BaseHeaderActivity;
import com.brabevex.wiki.core.FragmentFactory;
import com.brabevex.wiki.core.WokBaseActivity;
import com.brabevex.wiki.model.CreateQuestionParams;
import com.brabevex.wiki.model.EditQuestionExtra;
import com.brabevex.wiki.model.EditQuestionHolder;
import com.brabevex.wiki.model.QRModel;
import com.brabevex.wiki.model.Question;
import com.brabevex.wiki.model.TagWOKer;
import com.brabevex.wiki.realm.WikiTag;
import com.brabevex.wiki.util.ApiEndpoint;

import app.callback.Callback;
import logging.core.Logger;
import thumb.url.AppUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class QuestionManager {
    /**
     * Draft shared by the create flow; null until getOrCreateParams or setParams fills it, and
     * reset to null by clearParams.
     */
    private CreateQuestionParams params;
    private WikiTag tag;

    /**
     * Linear scan returning the first answer with a matching id, or null when nothing matches or
     * the list is empty.
     */
    private static Question.QuizAnswer findAnswerById(List<Question.QuizAnswer> answers, long answerId) {
        for (Question.QuizAnswer answer : answers) {
            if (answer.getAnswerId() == answerId) {
                return answer;
            }
        }
        return null;
    }

    public static QuestionManager getInstance() {
        // The JVM initializes Holder only once, so concurrent first calls still get the same
        // instance.
        return QuestionManager.Holder.INSTANCE;
    }

    public static void startCreateQuestion(WokBaseActivity activity
            , int requestCode) {
        // A true result from handleNetworkResult stops the launch before any intent is built.
        if (activity.handleNetworkResult(CommonAPI.CREATE_QUESTION)) {
            return;
        }

        final Intent intent = new Intent(activity, BaseHeaderActivity.class);
        intent.putExtra("wok_fragment_type", FragmentFactory.WOKFragment.CQ1);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void openQuestionReview(WokBaseActivity activity, long questionId
            , TagWOKer opponent, String placeType, boolean flagQh) {
        // Reviews launched from here always pass false for flag_qg and flag_back_home.
        startQuestionReview(activity, questionId, opponent, placeType, flagQh, false, false);
    }

    private static void startQuestionReview(WokBaseActivity activity, long questionId
            , TagWOKer opponent, String placeType, boolean flagQh
            , boolean flagQg, boolean flagBackHome) {
        Intent intent = new Intent(activity, BaseHeaderActivity.class);
        intent.putExtra("wok_fragment_type", FragmentFactory.WOKFragment.REVIEW_QUESTIONS);
        intent.putExtra("qid", questionId);
        // Opponent and place type are added only when present, so the receiver finds those keys
        // missing rather than null; the three flags are always written.
        if (opponent != null) {
            intent.putExtra("opp_obj", opponent);
        }
        if (placeType != null) {
            intent.putExtra("place_type", placeType);
        }
        intent.putExtra("flag_back_home", flagBackHome);
        intent.putExtra("flag_qh", flagQh);
        intent.putExtra("flag_qg", flagQg);
        activity.startActivity(intent);
    }

    public static void openQuestionReviewById(WokBaseActivity activity, long qid, boolean isInQh) {
        startQuestionReview(activity, qid, null, null, isInQh, false, false);
    }

    public static void onCreateQuestionResult(BaseFragment fragment, int requestCode
            , int resultCode, Intent data) {
        WokBaseActivity activity = fragment.getBaseActivity();
        // Only codes 1, 3 and 4 finish the hosting activity; any other code returns early and
        // leaves it open.
        switch (resultCode) {
            case 1:
                // Code 1 passes the same result code and data up to the activity's own caller.
                activity.setResult(resultCode, data);
                break;
            case 3:
                // Code 3 opens the review of the created question with the in-qh flag set, when
                // question_model is present; the activity finishes either way.
                if (data != null && data.getExtras() != null && data.getExtras()
                        .containsKey("question_model")) {
                    CreateQuestionParams createQuestionParams = (CreateQuestionParams) data.getExtras()
                            .getSerializable("question_model");
                    openQuestionReviewById(activity, createQuestionParams.getQid(), true);
                }
                break;
            case 4:
                // Code 4 opens the tag screen; missing data yields a null tag.
                WikiTag tagObject = data != null ? (WikiTag) data.getSerializableExtra("tag_object") : null;
                WikiLauncher.showTagFragmentFlag(fragment, tagObject, false);
                break;
            default:
                return;
        }
        activity.finish();
    }

    public static void startCreateQuestionWithBundle(BaseFragment fragment, int requestCode, Bundle bundle) {
        // Short-circuit order matters: the gone check runs before getBaseActivity is used.
        if (fragment.isActivityGone() || fragment.getBaseActivity().handleNetworkResult(CommonAPI.CREATE_QUESTION)) {
            return;
        }

        Intent intent = new Intent(fragment.getBaseActivity(), BaseHeaderActivity.class);

        intent.putExtra("wok_fragment_type", FragmentFactory.WOKFragment.CQ1);
        // Bundle extras are copied after the fragment type, so a bundle carrying wok_fragment_type
        // would replace it.
        intent.putExtras(bundle);

        fragment.startActivityForResult(intent, requestCode);
    }

    public static void startEditQuestion(BaseFragment fragment, int parentPos
            , EditQuestionHolder.EditQuestion question
            , EditQuestionExtra extra) {
        // Turns an edited question into update-mode params and launches the create screen with
        // request code 10.
        CreateQuestionParams params = new CreateQuestionParams();
        params.setQid(question.getQid());
        params.setText(question.getQtext());
        params.setLanguageId(question.getLanguageId());
        params.setUpdate(true);
        params.setMclass(question.getMclass());
        params.setExplanation(question.getExplanation());
        params.setAnswerTime(question.getAnswerTime());
        // Image info is set only when an icon exists, paired with the picture description.
        if (question.getIcon() != null) {
            params.setImageInfo(new ImageInfo(question.getIcon(), question.getPicDescription()));
        }
        if (extra != null) {
            if (extra.getAnswers() != null&&!extra.getAnswers().isEmpty()) {
                // Sets status 1 on the first answer in the caller's own list, not in a copy.
                extra.getAnswers().get(0).setStatus(1);
                // Keeps at most four answers: with six, the first four are copied into a new list;
                // with four or fewer, the original list is used.
                params.setAnswerList(extra.getAnswers().size() > 4
                        ? new ArrayList<>(extra.getAnswers().subList(0, 4))
                        : extra.getAnswers());
            }
            // Tags are set whenever extra exists, even if they are null.
            params.setTags(extra.getTags());
        }

        params.setCategoryId(question.getCid());
        params.setGroupPosition(parentPos);
        launchCreateQuestion(fragment, params, 10);

    }

    private static void launchCreateQuestion(BaseFragment fragment
            , CreateQuestionParams params, int requestCode) {
        if (fragment.isActivityGone()) {
            return;
        }
        if (fragment.getBaseActivity().handleNetworkResult(CommonAPI.CREATE_QUESTION)) {
            return;
        }
        Intent intent = new Intent(fragment.getBaseActivity(), BaseHeaderActivity.class);
        intent.putExtra("wok_fragment_type", FragmentFactory.WOKFragment.CQ1);
        // Params travel as question_model, the same key onCreateQuestionResult looks for in result
        // data for code 3.
        intent.putExtra("question_model", params);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void startCreateFromQr(BaseFragment fragment, QRModel model) {
        // Builds update-mode params from a scanned QR model; request code 12 is both stored in the
        // params and used for the launch.
        CreateQuestionParams params = new CreateQuestionParams();
        params.setQid(model.getId());
        params.setCategoryId(model.getCid());
        params.setText(model.getText());
        params.setLanguageId(model.getLanguageId());
        params.setUpdate(true);
        params.setMclass(model.getMclass());
        params.setExplanation(model.getExplanation());
        params.setAnswerTime(model.getAnswerTime());
        // Uses the single-argument ImageInfo built from the URL, while the edit path also passes a
        // description.
        if (model.getImageUrl() != null) {
            params.setImageInfo(new ImageInfo(model.getImageUrl()));
        }
        fillAnswers(params, model.getAnswers());
        // Tags are copied only when non-null, unlike the edit path.
        if (model.getTags() != null) {
            params.setTags(model.getTags());
        }
        params.setRequestCode(12);
        launchCreateQuestion(fragment, params, 12);
    }

    /**
     * A null or empty list leaves the answer list unset, as in the edit path.
     * The first answer gets status 1. Unlike the edit path, no limit of four applies.
     */
    private static void fillAnswers(CreateQuestionParams params, List<QRModel.QRAnswer> answers) {
        if (answers == null || answers.isEmpty()) {
            return;
        }
        List<Question.QuizAnswer> list = new ArrayList<>();
        for (QRModel.QRAnswer answer : answers) {
            Question.QuizAnswer converted = new Question.QuizAnswer();
            // Only id and text are carried over from each QR answer.
            converted.setId(answer.getAnswerId());
            converted.setText(answer.getAnswerText());
            list.add(converted);
        }
        list.get(0).setStatus(1);
        params.setAnswerList(list);
    }

    public static void mergeAnswerTexts(List<QRModel.QRAnswer> qrAnswers
            , List<Question.QuizAnswer> answers) {
        // Copies answer text onto the QR answers in place, matching by answer id; QR answers with
        // no match keep their text. Each lookup scans the whole list, so the cost grows with the
        // product of both sizes.
        for (QRModel.QRAnswer qrAnswer : qrAnswers) {
            Question.QuizAnswer quizAnswer = findAnswerById(answers, qrAnswer.getAnswerId());
            if (quizAnswer != null) {
                qrAnswer.setAnswerText(quizAnswer.getAnswerText());
            }
        }
    }

    public static void openCreateQuestion(WokBaseActivity activity) {
        if (activity.handleNetworkResult(CommonAPI.CREATE_QUESTION)) {
            return;
        }
        final Intent intent = new Intent(activity, BaseHeaderActivity.class);
        intent.putExtra("wok_fragment_type", FragmentFactory.WOKFragment.CQ1);
        // Same network check as startCreateQuestion, but with a fixed request code of 101.
        activity.startActivityForResult(intent, 101);
    }

    public static void showCreateQuestionEntry(WokBaseActivity activity) {
        // The badge shows at most once per params object: only for a new (non-update) question
        // whose badge flag is unset, and the flag is set before showing. getOrCreateParams builds
        // the draft on first use, so these checks never see null.
        if (!activity.isFinishing() && !getInstance().getOrCreateParams(activity).isUpdate() &&
                !getInstance().getOrCreateParams(activity).isBadgeShown()) {
            getInstance().getOrCreateParams(activity).setBadgeShown(true);
            // The badge animation's completion opens the cq4 dialog, so both branches end there.
            showBadge(activity);
        } else {
            showCq4Dialog(activity);
        }
    }

    private static void showBadge(WokBaseActivity activity) {
        View v = LayoutInflater.from(activity)
                .inflate(R.layout.layout_cq_badge, null);

        ImageView badgeIV = v.findViewById(R.id.badgeIV);
        badgeIV.setImageResource(R.drawable.cq_badge);

        AppUtils.animateViewIn(activity, v, result -> showCq4Dialog(activity));
    }

    static void showCq4Dialog(WokBaseActivity activity) {
        View v = activity.getLayoutInflater()
                .inflate(R.layout.dialog_alert_cq4, null);

        AlertDialog.Builder builder = DialogHelper.createAlertBuilder((Context) activity);
        builder.setView(v);
        // Back press and outside touch cannot dismiss it; each of the four button listeners
        // receives the dialog.
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();

        v.findViewById(R.id.create_another_q_btn).setOnClickListener(
                new ReturnToHomeClickListener(activity, dialog));

        v.findViewById(R.id.done_btn).setOnClickListener(
                new FinishWithQuestionListener(activity, dialog));

        v.findViewById(R.id.goto_wikipeda_btn).setOnClickListener(
                new FinishWithTagListener(activity, dialog));

        v.findViewById(R.id.goto_edit_q_btn).setVisibility(View.VISIBLE);

        v.findViewById(R.id.goto_edit_q_btn).setOnClickListener(
                new FinishWithResultListener(activity, dialog));

        // In update mode the message switches to the update wording.
        if (getInstance().getOrCreateParams(activity).isUpdate()) {
            ((TextView) v.findViewById(R.id.cq4_alert_msg))
                    .setText(R.string.cq4_update_msg);
        }

        // Skips showing on a finishing activity, so no dialog window is attached to an activity
        // that is going away.
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    public void fetchTagById(WokBaseActivity activity, long tagId, Integer strLangId
            , boolean ownerOnly, Callback<WikiTag> callback) {
        APIManager api = APIManager.build(ApiEndpoint.TAG_DETAILS_BY_ID, APIVersion.API_2_7);
        // The null check must come first, because strLangId is an Integer and comparing it with 0
        // unboxes it. Zero and null both mean no language parameter.
        if (strLangId != null && strLangId != 0) {
            URLUtil.setUrlParam(api, "me", tagId, strLangId);
        } else {
            URLUtil.setUrlParam(api, "me", tagId);
        }
        if (ownerOnly) {
            // hss is sent only when ownerOnly is true.
            api.addNamedPair("hss", true);
        }
        // Tells the parser to read the body as BaseHttpResponse<WikiTag, Void>.
        api.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class
                , WikiTag.class, Void.class));
        activity.executeRequest(api, new TagFetchCallback(this, callback));
    }

    public void fetchTagByName(WokBaseActivity activity, String tagName
            , Integer strLangId, boolean ownerOnly, Callback<WikiTag> callback) {
        APIManager api = APIManager.build(ApiEndpoint.TAG_DETAILS, APIVersion.API_2_7);
        try {
            // URLEncoder produces form encoding, which turns spaces into "+"; the replacement
            // gives path-style %20, so "new york" becomes "new%20york". A literal plus is already
            // encoded as %2B and is not affected.
            tagName = URLEncoder.encode(tagName, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            Logger.error("exception:" + e.getMessage());
        }

        if (strLangId != null && strLangId != 0) {
            URLUtil.setUrlParam(api, "me", tagName, strLangId);
        } else {
            URLUtil.setUrlParam(api, "me", tagName);
        }
        if (ownerOnly) {
            api.addNamedPair("hss", true);
        }
        api.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class
                , WikiTag.class, Void.class));
        activity.executeRequest(api, new TagByNameFetchCallback(this, callback));
    }

    public void setParams(CreateQuestionParams params) {
        this.params = params;
    }

    public void setTag(WikiTag tag) {
        this.tag = tag;
    }

    public CreateQuestionParams getOrCreateParams(WokBaseActivity act) {
        if (params == null) {
            // The first call creates a fresh draft; later calls return the same object until
            // clearParams or setParams replaces it.
            initParams(act);
        }
        return params;
    }

    public WikiTag getTag() {
        return tag;
    }

    public void clearParams() {
        setParams((CreateQuestionParams) null);
    }

    public void initParams(WokBaseActivity activity) {
        // Always replaces any existing draft. Creator and language come from the logged-in user,
        // and category 121 matches the fallback CategoryLoadCallback uses for a zero id.
        params = new CreateQuestionParams();
        params.setCreatedBy(AccountUtils.getLoggedInUser().getId());
        params.setCategoryId(121L);
        params.setLanguageId(AccountUtils.getLoggedInUser().getLangId());
    }

    /**
     * Holder class for lazy initialization of the singleton instance.
     */
    private static class Holder {
        private final static QuestionManager INSTANCE = new QuestionManager();
    }

}
