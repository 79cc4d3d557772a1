/*
 * Static helpers that move the user between quiz and challenge screens and load the data those
 * screens need. Most screen changes build an Intent for BaseHeaderActivity, SharingActivity or
 * CIActivity, name the screen with a WOKFragment value under "wok_fragment_type", and usually
 * start it for a result with request code 101, 110 or a code the caller gives. The network calls
 * follow one pattern. They build an APIManager for an ApiEndpoint at API_2_7, fill the URL
 * parameters with "me" and an id, and set the Gson type as a BaseHttpResponse of data and extra
 * payload. They then run it through the activity with a callback object. The loading paths chain
 * overloads that fill in defaults: -1 for no task or status, 0 for limit and null for the first
 * page URL. One method then sends the request.
 */
package app.navigation;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.support.v7.app.AlertDialog;

import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.connectionlayer.http.APIVersion;
import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.http.URLUtil;
import com.brabevex.connectionlayer.model.AnswerBase;
import com.brabevex.connectionlayer.model.More;
import com.brabevex.connectionlayer.util.ConnectionUtils;
import com.brabevex.connectionlayer.util.JsonUtils;
import com.brabevex.corelibrary.widget.SectionInfo;
import com.brabevex.corelibrary.widget.DialogHelper;
import com.brabevex.wiki.core.WokBaseActivity;
import com.brabevex.wiki.core.BaseHeaderActivity;
import com.brabevex.wiki.core.BaseFragment;
import com.brabevex.wiki.core.FragmentFactory.WOKFragment;
import com.brabevex.wiki.core.SharingActivity;
import com.brabevex.wiki.model.ChallengeModel;
import com.brabevex.wiki.model.HomeChallenges;
import com.brabevex.wiki.model.ManualQuiz;
import com.brabevex.wiki.model.NormalQuiz;
import com.brabevex.wiki.model.QRModel;
import com.brabevex.wiki.model.Quiz;
import com.brabevex.wiki.model.ReviewMore;
import com.brabevex.wiki.model.TagWOKer;
import com.brabevex.wiki.model.TakeQuizDataModel;
import com.brabevex.wiki.realm.WikiTag;
import com.brabevex.wiki.ui.challenge.TakeChallengeActivity;
import com.brabevex.wiki.ui.challenge2.CIActivity;
import com.brabevex.wiki.ui.quiz.TakeQuizActivity;
import com.brabevex.wiki.util.ApiEndpoint;

import app.callback.Callback;
import app.callback.NamedItem;
import app.callback.ResponseHandler;
import thumb.url.AppUtils;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

/**
 * Holds no fields and every method is static, so callers use it without an instance.
 */
public class QuizNavigator {

    /**
     * Returns null and builds nothing when the fragment's activity is gone, so callers must handle
     * a null dialog. Otherwise option i is built from entry i of five resource arrays: names, ids,
     * backgrounds, drawables and colors. All five are read by the same index, so they must stay in
     * the same order. A missing id or color falls back to 0 through the default arguments.
     */
    public static AlertDialog showChallengeChooser(BaseFragment fragment, NamedItem itemObject) {
        if (fragment.isActivityGone()) {
            return null;
        }

        WokBaseActivity activity = fragment.getBaseActivity();
        String[] challengeName = activity.getResources().getStringArray(com.brabevex.wiki.R.array.challenge_popup_names);

        TypedArray typedColor = activity.getResources().obtainTypedArray(com.brabevex.wiki.R.array.challenge_popup_colors);
        TypedArray typedId = activity.getResources().obtainTypedArray(com.brabevex.wiki.R.array.challenge_popup_ids);
        TypedArray typedBg = activity.getResources().obtainTypedArray(com.brabevex.wiki.R.array.challenge_popup_bg);
        TypedArray typedDrawables = activity.getResources().obtainTypedArray(com.brabevex.wiki.R.array.challenge_popup_drawables);

        // The names array sets the option count. For example, five names give five SectionInfo
        // entries, each reading indexes 0 to 4 of the typed arrays.
        SectionInfo[] sectionInfoArray = new SectionInfo[challengeName.length];
        for (int i = 0; i < challengeName.length; i++) {
            SectionInfo obj = new SectionInfo(typedId.getResourceId(i, 0), challengeName[i], typedBg.getResourceId(i, 0), typedDrawables.getResourceId(i, 0), typedColor.getColor(i, 0));
            sectionInfoArray[i] = obj;
        }
        // TypedArray objects must be recycled once read, and here that happens only after the loop
        // has copied their values into SectionInfo. The plain String array needs no recycling.
        typedId.recycle();
        typedColor.recycle();
        typedBg.recycle();
        typedDrawables.recycle();
        // A click on any option goes to QuizButtonClickListener, which gets the fragment, the item
        // and the activity.
        return DialogHelper.createOptionsDialog(activity, new QuizButtonClickListener(fragment, itemObject, activity), sectionInfoArray);
    }

    /**
     * Without a network, the activity's onTimeout runs and no progress dialog appears. With a
     * network, the dialog is shown first and then handed, with the activity, to TagLoadCallback,
     * which receives the tag loaded by loadRandomTagChallenge.
     */
    public static void startRandomChallenge(WokBaseActivity activity) {
        if (!ConnectionUtils.isNetworkAvailable(activity)) {
            activity.onTimeout();
        } else {
            ProgressDialog progressDialog = DialogHelper.showProgressDialog(activity);
            loadRandomTagChallenge(activity, new TagLoadCallback(activity, progressDialog));
        }
    }

    /**
     * The loading screen opens only when handleNetworkResult returns false for CHALLENGE_START.
     * The keyboard is hidden before leaving, and the result returns to the activity with code 101.
     */
    static void startChallengeLoading(WokBaseActivity activity, WikiTag wikiTag) {
        if (!activity.handleNetworkResult(ApiEndpoint.CHALLENGE_START)) {
            AppUtils.hideKeyboard(activity);
            Intent intent = new Intent(activity, BaseHeaderActivity.class);
            intent.putExtra("wok_fragment_type", WOKFragment.CHALLENGE_LOADING);
            intent.putExtra("tag_object", wikiTag);
            activity.startActivityForResult(intent, 101);
        }
    }

    /**
     * Only "me" fills the URL parameters here, with no id. The Gson type BaseHttpResponse<WikiTag,
     * Void> matches the handler's type arguments, so both must change together.
     */
    public static void loadRandomTagChallenge(WokBaseActivity activity, ResponseHandler<WikiTag, Void> callback) {
        APIManager apiManager = APIManager.build(ApiEndpoint.TAG_RANDOM_CHALLENGE, APIVersion.API_2_7);
        URLUtil.setUrlParam(apiManager, "me");
        apiManager.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class, WikiTag.class, Void.class));
        activity.createAsyncTask(apiManager, callback);
    }

    /**
     * The progress dialog is shown before the request is queued and is handed to
     * NormalQuizFetchCallback with the fragment and tag. The response is typed as a list of
     * NormalQuiz with a More payload, while openTagQuizzes reads the same endpoint with a Void
     * payload.
     */
    public static void fetchTagQuizzes(BaseFragment fragment, WikiTag wikiTag) {
        APIManager apiManager = APIManager.build(ApiEndpoint.YOU_TAG_QUIZ, APIVersion.API_2_7);
        ProgressDialog loadingDialog = DialogHelper.showProgressDialog(fragment.getActivity());
        URLUtil.setUrlParam(apiManager, "me", wikiTag.getId());
        Type type = JsonUtils.getParameterizedType(BaseHttpResponse.class, JsonUtils.getParameterizedType(List.class, NormalQuiz.class), More.class);
        apiManager.setGsonType(type);
        fragment.getBaseActivity().executeRequest(apiManager, new NormalQuizFetchCallback(fragment, wikiTag, loadingDialog));
    }

    /**
     * The URL carries the given id after "me". The caller's Callback is wrapped in
     * ChallengeOpponentsCallback, and that wrapper is what the async task receives.
     */
    public static void loadChallengeOpponents(WokBaseActivity activity, long id, Callback<List<TagWOKer>> callback) {
        APIManager apiManager = APIManager.build(ApiEndpoint.QUIZ_CHALLENGES, APIVersion.API_2_7);
        URLUtil.setUrlParam(apiManager, "me", id);
        apiManager.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class, JsonUtils.getParameterizedType(List.class, TagWOKer.class), Void.class));
        activity.createAsyncTask(apiManager, new ChallengeOpponentsCallback(callback));
    }

    /**
     * isActivityGone is checked first, so handleNetworkResult is not asked about CHALLENGE_INVITE
     * when the activity is gone. The screen is started from the fragment, so its result reaches
     * the fragment under the caller's requestCode.
     */
    static void openChallengeInvite(BaseFragment fragment, WikiTag wikiTag, Quiz quiz, int requestCode) {
        WokBaseActivity activity = fragment.getBaseActivity();
        if (!(fragment.isActivityGone() || activity.handleNetworkResult(ApiEndpoint.CHALLENGE_INVITE))) {
            Intent intent = new Intent(fragment.getActivity(), CIActivity.class);
            intent.putExtra("wok_fragment_type", WOKFragment.CI);
            intent.putExtra("tag_object", wikiTag);
            intent.putExtra("quiz_model", quiz);
            fragment.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Unlike openChallengeInvite, no tag is attached and the screen is started without waiting for
     * a result. Only the handleNetworkResult check for MQ_CHALLENGE_INVITE guards it.
     */
    static void openManualChallengeInvite(BaseFragment fragment, ManualQuiz manualQuiz) {
        WokBaseActivity activity = fragment.getBaseActivity();
        if (!activity.handleNetworkResult(ApiEndpoint.MQ_CHALLENGE_INVITE)) {
            Intent intent = new Intent(activity, CIActivity.class);
            intent.putExtra("wok_fragment_type", WOKFragment.CI);
            intent.putExtra("quiz_model", manualQuiz);
            fragment.startActivity(intent);
        }
    }

    /**
     * Activity-level twin of startChallengeReviewResult. It is guarded by isFinishing instead of
     * isActivityGone and returns its result to the activity under the caller's code instead of
     * 110. The loaded response travels in the Intent under "response_mode".
     */
    public static void startChallengeReviewForResult(WokBaseActivity wokBaseActivity, ChallengeModel challengeModel, Quiz quiz, BaseHttpResponse<List<QRModel>, ReviewMore> baseHttpResponse, int requestCode) {
        if (!wokBaseActivity.isFinishing()) {
            Intent intent = new Intent(wokBaseActivity, SharingActivity.class);
            intent.putExtra("wok_fragment_type", WOKFragment.REVIEW_QUESTION_ANSWER);
            intent.putExtra("response_mode", baseHttpResponse);
            intent.putExtra("quiz_model", quiz);
            intent.putExtra("challenge_obj", challengeModel);
            wokBaseActivity.startActivityForResult(intent, requestCode);
        }
    }

    public static void showChallengeDialog(BaseFragment fragment, int titleRes, int messageRes) {
        // Cancelling defaults to ChallengeDialogCancelListener on the same fragment.
        showChallengeDialogWithListener(fragment, titleRes, messageRes, new ChallengeDialogCancelListener(fragment));
    }

    /**
     * A nonzero qzid opens the invite at once. With qzid 0, the quizzes for this manual quiz id
     * are fetched behind a progress dialog, and ManualQuizSaveCallback receives the quiz, the
     * fragment and the dialog.
     */
    public static void openManualQuizOrFetch(BaseFragment fragment, ManualQuiz manualQuiz) {
        if (manualQuiz.getQzid() != 0) {
            openManualChallengeInvite(fragment, manualQuiz);
            return;
        }

        APIManager apiManager = APIManager.build(ApiEndpoint.MQ_ME_QUIZZES, APIVersion.API_2_7);
        ProgressDialog loadingDialog = DialogHelper.showProgressDialog(fragment.getActivity());
        URLUtil.setUrlParam(apiManager, "me", manualQuiz.getId());
        Type type = JsonUtils.getParameterizedType(BaseHttpResponse.class, JsonUtils.getParameterizedType(List.class, ManualQuiz.class), Void.class);
        apiManager.setGsonType(type);
        fragment.getBaseActivity().executeRequest(apiManager, new ManualQuizSaveCallback(manualQuiz, fragment, loadingDialog));
    }

    /**
     * A null tag reports "Wiki Tag is Null!" through onError when a callback exists, and otherwise
     * returns silently; no request is sent either way. A WikiTag reads CHALLENGE_USERS, while any
     * other NamedItem reads MQ_CHALLENGE_USER with its own id.
     */
    public static void loadTagChallengeUsers(WokBaseActivity activity, NamedItem wikiTag, Callback<List<TagWOKer>> callback) {
        if (wikiTag == null) {
            if (callback != null) {
                callback.onError("Wiki Tag is Null!");
            }
            return;
        }
        APIManager apiManager = APIManager.build((wikiTag instanceof WikiTag) ? ApiEndpoint.CHALLENGE_USERS : ApiEndpoint.MQ_CHALLENGE_USER, APIVersion.API_2_7);
        URLUtil.setUrlParam(apiManager, "me", wikiTag.getId());
        Type type = JsonUtils.getParameterizedType(BaseHttpResponse.class, JsonUtils.getParameterizedType(List.class, TagWOKer.class), Void.class);
        apiManager.setGsonType(type);
        // The caller's callback reaches the request only through the NullableTagListCallback
        // wrapper.
        activity.createAsyncTask(apiManager, new NullableTagListCallback(callback));
    }

    /**
     * Same network check and progress dialog as startRandomChallenge, but the tag goes to
     * TagSubmitCallback, which also receives the fragment.
     */
    public static void startRandomChallengeFromScreen(BaseFragment fragment) {
        WokBaseActivity activity = fragment.getBaseActivity();
        if (!ConnectionUtils.isNetworkAvailable(activity)) {
            activity.onTimeout();
        } else {
            ProgressDialog progressDialog = DialogHelper.showProgressDialog(activity);
            loadRandomTagChallenge(activity, new TagSubmitCallback(fragment, activity, progressDialog));
        }
    }

    /**
     * Starts without checking the activity state, unlike startChallengeReviewResult. The result
     * returns to the fragment with code 110.
     */
    public static void startChallengeReview(BaseFragment fragment, ChallengeModel challengeModel, Quiz quiz) {
        Intent intent = new Intent(fragment.getActivity(), SharingActivity.class);
        intent.putExtra("wok_fragment_type", WOKFragment.CHALLENGE_REVIEW);
        intent.putExtra("challenge_obj", challengeModel);
        intent.putExtra("quiz_model", quiz);
        fragment.startActivityForResult(intent, 110);
    }

    public static void startChallengeReviewResult(BaseFragment fragment, ChallengeModel challengeModel, Quiz quiz, BaseHttpResponse<List<QRModel>, ReviewMore> baseHttpResponse) {
        if (!fragment.isActivityGone()) {
            Intent intent = new Intent(fragment.getActivity(), SharingActivity.class);
            intent.putExtra("wok_fragment_type", WOKFragment.REVIEW_QUESTION_ANSWER);
            intent.putExtra("response_mode", baseHttpResponse);
            intent.putExtra("quiz_model", quiz);
            intent.putExtra("challenge_obj", challengeModel);
            fragment.startActivityForResult(intent, 110);
        }
    }

    /**
     * Opens the list screen with no preloaded list and no next page, so both extras are stored as
     * null.
     */
    public static void openManualQuizReview(BaseFragment fragment, ManualQuiz manualQuiz) {
        openManualQuizList(fragment, manualQuiz, null, null);
    }

    /**
     * The cast selects the Serializable overload of putExtra. A non-null list whose class is not
     * Serializable throws ClassCastException here, while null passes through.
     */
    public static void openManualQuizList(BaseFragment fragment, ManualQuiz manualQuiz, List<ManualQuiz> list, String nextPage) {
        Intent intent = new Intent(fragment.getActivity(), BaseHeaderActivity.class);
        intent.putExtra("wok_fragment_type", WOKFragment.ME_QUIZZES);
        intent.putExtra("created_quiz", manualQuiz);
        intent.putExtra("quiz_model", (Serializable) list);
        intent.putExtra("next_page", nextPage);
        fragment.startActivityForResult(intent, 101);
    }

    public static void startQuizReview(BaseFragment fragment, Quiz quiz) {
        Intent intent = new Intent(fragment.getActivity(), SharingActivity.class);
        intent.putExtra("wok_fragment_type", WOKFragment.QUIZ_REVIEW);
        intent.putExtra("quiz_model", quiz);
        fragment.startActivityForResult(intent, 110);
    }

    /**
     * -1 means no task id is sent, and the tag object is null, so only the opponent is passed on.
     */
    public static void startChallengeWithOpponent(BaseFragment fragment, TagWOKer tagWOKer) {
        startChallengeWithOpponentCode(fragment, tagWOKer, -1);
    }

    public static void startChallengeWithOpponentCode(BaseFragment fragment, TagWOKer tagWOKer, int taskId) {
        startChallengeForTagCode(fragment, null, tagWOKer, taskId);
    }

    /**
     * Returns without launching when the activity is gone or no opponent is given, so this screen
     * never opens without a "user" extra.
     */
    public static void startTakeChallenge(BaseFragment fragment, TagWOKer tagWOKer, TakeQuizDataModel<? extends AnswerBase> takeQuizDataModel) {
        if (fragment.isActivityGone() || tagWOKer == null) {
            return;
        }
        Intent intent = new Intent(fragment.getActivity(), TakeChallengeActivity.class);
        intent.putExtra("quiz_model", takeQuizDataModel);
        intent.putExtra("user", tagWOKer);
        fragment.startActivityForResult(intent, 101);
    }

    /**
     * The activity check is the only guard here, and the take-quiz data is the only extra.
     */
    public static void startTakeQuiz(BaseFragment fragment, TakeQuizDataModel<? extends AnswerBase> takeQuizDataModel) {
        if (!fragment.isActivityGone()) {
            Intent intent = new Intent(fragment.getActivity(), TakeQuizActivity.class);
            intent.putExtra("quiz_model", takeQuizDataModel);
            fragment.startActivityForResult(intent, 101);
        }
    }

    /**
     * When WikiLauncher.hasSingleQuiz is true, the tag's quizzes are fetched behind a progress
     * dialog and NormalQuizTagCallback gets the result; the early return means no list screen
     * opens. Otherwise the list opens in invite mode ("is_invite" true) with code 101.
     */
    public static void openTagQuizzes(BaseFragment fragment, WikiTag wikiTag) {
        WokBaseActivity activity = fragment.getBaseActivity();
        if (WikiLauncher.hasSingleQuiz(wikiTag)) {
            APIManager apiManager = APIManager.build(ApiEndpoint.YOU_TAG_QUIZ, APIVersion.API_2_7);
            ProgressDialog loadingDialog = DialogHelper.showProgressDialog(activity);
            URLUtil.setUrlParam(apiManager, "me", wikiTag.getId());
            Type type = JsonUtils.getParameterizedType(BaseHttpResponse.class, JsonUtils.getParameterizedType(List.class, NormalQuiz.class), Void.class);
            apiManager.setGsonType(type);
            activity.executeRequest(apiManager, new NormalQuizTagCallback(fragment, wikiTag, activity, loadingDialog));
            return;
        }
        Intent intent = new Intent(activity, BaseHeaderActivity.class);
        intent.putExtra("wok_fragment_type", WOKFragment.ME_QUIZZES);
        intent.putExtra("tag_object", wikiTag);
        intent.putExtra("is_invite", true);
        fragment.startActivityForResult(intent, 101);
    }

    /**
     * Reads a single NormalQuiz from QUIZ_REVIEW by quiz id. The request itself does not use
     * nextPage, limit, callback or status; they are carried into NormalQuizLoadCallback.
     */
    private static void fetchNormalQuizInfo(WokBaseActivity activity, Quiz quiz, String nextPage, int limit, Callback<BaseHttpResponse<List<QRModel>, ReviewMore>> callback, int status) {
        APIManager apiManager = APIManager.build(ApiEndpoint.QUIZ_REVIEW, APIVersion.API_2_7);
        URLUtil.setUrlParam(apiManager, "me", quiz.getId());
        Type type = JsonUtils.getParameterizedType(BaseHttpResponse.class, NormalQuiz.class, Void.class);
        apiManager.setGsonType(type);
        activity.executeRequest(apiManager, new NormalQuizLoadCallback(quiz, activity, nextPage, limit, callback, status));
    }

    /**
     * Like startQuizReview, but the named item also goes in under "tag_object".
     */
    public static void startQuizReviewForTag(BaseFragment fragment, NamedItem namedItem, Quiz quiz) {
        Intent intent = new Intent(fragment.getActivity(), SharingActivity.class);
        intent.putExtra("wok_fragment_type", WOKFragment.QUIZ_REVIEW);
        intent.putExtra("quiz_model", quiz);
        intent.putExtra("tag_object", namedItem);
        fragment.startActivityForResult(intent, 110);
    }

    /**
     * With no single quiz, the list screen opens at once. With a single quiz, fetchTagQuizzes
     * loads it first.
     */
    public static void startTagQuiz(BaseFragment fragment, WikiTag wikiTag) {
        if (!WikiLauncher.hasSingleQuiz(wikiTag)) {
            startQuizForTag(fragment, wikiTag);
        } else {
            fetchTagQuizzes(fragment, wikiTag);
        }
    }

    /**
     * The same Serializable cast rule as openManualQuizList applies to the list here.
     */
    public static void openTagQuizList(BaseFragment fragment, WikiTag wikiTag, List<NormalQuiz> list, String nextPage) {
        Intent intent = new Intent(fragment.getActivity(), BaseHeaderActivity.class);
        intent.putExtra("wok_fragment_type", WOKFragment.ME_QUIZZES);
        intent.putExtra("tag_object", wikiTag);
        intent.putExtra("quiz_model", (Serializable) list);
        intent.putExtra("next_page", nextPage);
        fragment.startActivityForResult(intent, 101);
    }

    /**
     * Starts from the activity, does not wait for a result and never attaches a task id.
     */
    public static void startQuizLoading(WokBaseActivity activity, NamedItem tagObject) {
        AppUtils.hideKeyboard(activity);
        Intent intent = new Intent(activity, BaseHeaderActivity.class);
        intent.putExtra("tag_object", tagObject);
        intent.putExtra("wok_fragment_type", WOKFragment.QUIZ_LOADING);
        activity.startActivity(intent);
    }

    /**
     * Delegates to startChallengeForTagCode with no opponent, so it opens CHALLENGE_LOADING and
     * goes through that method's CHALLENGE_START network check.
     */
    public static void startQuizLoadingWithCode(BaseFragment fragment, NamedItem itemObject, int taskId) {
        startChallengeForTagCode(fragment, itemObject, null, taskId);
    }

    public static void startQuizLoadingDefault(BaseFragment fragment, NamedItem tagObject) {
        startQuizLoadingWithCode(fragment, tagObject, -1);
    }

    public static void openQuizReviewScreen(BaseFragment fragment, ManualQuiz manualQuiz) {
        Intent intent = new Intent(fragment.getActivity(), SharingActivity.class);
        intent.putExtra("wok_fragment_type", WOKFragment.QUIZ_REVIEW);
        intent.putExtra("quiz_model", manualQuiz);
        fragment.startActivityForResult(intent, 110);
    }

    /**
     * Like startTagReviewResult but launched from an activity: it is skipped while the activity is
     * finishing, and the result uses the caller's requestCode.
     */
    public static void startTagReviewForResult(WokBaseActivity activity, WikiTag wikiTag, Quiz quiz, BaseHttpResponse<List<QRModel>, ReviewMore> baseHttpResponse, int requestCode) {
        if (!activity.isFinishing()) {
            Intent intent = new Intent(activity, SharingActivity.class);
            intent.putExtra("wok_fragment_type", WOKFragment.REVIEW_QUESTION_ANSWER);
            intent.putExtra("response_mode", baseHttpResponse);
            intent.putExtra("quiz_model", quiz);
            intent.putExtra("tag_object", wikiTag);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Carries the loaded response, the quiz and the tag, and the result returns to the fragment
     * with code 110.
     */
    public static void startTagReviewResult(BaseFragment fragment, WikiTag wikiTag, Quiz quiz, BaseHttpResponse<List<QRModel>, ReviewMore> baseHttpResponse) {
        if (!fragment.isActivityGone()) {
            Intent intent = new Intent(fragment.getActivity(), SharingActivity.class);
            intent.putExtra("wok_fragment_type", WOKFragment.REVIEW_QUESTION_ANSWER);
            intent.putExtra("response_mode", baseHttpResponse);
            intent.putExtra("quiz_model", quiz);
            intent.putExtra("tag_object", wikiTag);
            fragment.startActivityForResult(intent, 110);
        }
    }

    /**
     * The invite result always comes back under code 101.
     */
    public static void startTagChallengeInvite(BaseFragment fragment, WikiTag wikiTag, Quiz quiz) {
        openChallengeInvite(fragment, wikiTag, quiz, 101);
    }

    public static void loadQuizReviewPage(WokBaseActivity activity, Quiz quiz, int limit, Callback<BaseHttpResponse<List<QRModel>, ReviewMore>> callback) {
        loadQuizQuestionsFor(activity, quiz, null, limit, callback);
    }

    /**
     * No task id is sent, and the chain continues to requestQuizReviewPage with a null page URL
     * and no status filter.
     */
    public static void loadQuizReviewForUser(WokBaseActivity activity, Quiz quiz, long userId, int limit, Callback<BaseHttpResponse<List<QRModel>, ReviewMore>> callback) {
        loadQuizReviewForUserStatus(activity, quiz, userId, limit, callback, -1);
    }

    private static void loadQuizReviewForUserStatus(WokBaseActivity activity, Quiz quiz, long userId, int limit, Callback<BaseHttpResponse<List<QRModel>, ReviewMore>> callback, int taskId) {
        loadQuizReviewWithCursorStatus(activity, quiz, userId, null, limit, callback, taskId);
    }

    public static void loadQuizReviewByUser(WokBaseActivity activity, Quiz quiz, long userId, Callback<BaseHttpResponse<List<QRModel>, ReviewMore>> callback) {
        loadQuizReviewForUserStatus(activity, quiz, userId, 0, callback, -1);
    }

    public static void loadQuizReviewByUserStatus(WokBaseActivity activity, Quiz quiz, long userId, Callback<BaseHttpResponse<List<QRModel>, ReviewMore>> callback, int taskId) {
        loadQuizReviewForUserStatus(activity, quiz, userId, 0, callback, taskId);
    }

    /**
     * This is the only public overload that forwards both a status and a page URL; limit stays 0
     * and no task id is sent.
     */
    public static void loadQuizReviewWithCursor(WokBaseActivity activity, Quiz quiz, long userId, String nextPageUrl, int status, Callback<BaseHttpResponse<List<QRModel>, ReviewMore>> callback) {
        requestQuizReviewPage(activity, quiz, userId, nextPageUrl, 0, callback, status, -1);
    }

    private static void loadQuizReviewWithCursorStatus(WokBaseActivity activity, Quiz quiz, long userId, String nextPageUrl, int limit, Callback<BaseHttpResponse<List<QRModel>, ReviewMore>> callback, int taskId) {
        requestQuizReviewPage(activity, quiz, userId, nextPageUrl, limit, callback, -1, taskId);
    }

    /**
     * The "me" URL parameter is followed by userId, not the quiz id. The quiz only picks the
     * manual or normal endpoint and supplies getTakenQuestions as the paging total.
     */
    private static void requestQuizReviewPage(WokBaseActivity activity, Quiz quiz, long userId, String nextPageUrl, int limit, Callback<BaseHttpResponse<List<QRModel>, ReviewMore>> callback, int status, int taskId) {
        APIManager apiManager = APIManager.build(quiz instanceof ManualQuiz ? ApiEndpoint.MQ_CHALLENGE_QUESTION_REVIEW : ApiEndpoint.CHALLENGE_REVIEW_QUESTION, APIVersion.API_2_7);
        URLUtil.setUrlParam(apiManager, "me", userId);
        // task_id is sent only for a real task whose TaskRouter status is 0. For example, taskId 7
        // with status 0 adds task_id=7, while status 1 or taskId -1 leaves it out.
        if (taskId != -1 && TaskRouter.taskStatus(taskId) == 0) {
            apiManager.addNamedPair("task_id", taskId);
        }
        if (status != -1) {
            apiManager.addNamedPair("status", status);
        }
        Type type = JsonUtils.getParameterizedType(BaseHttpResponse.class, JsonUtils.getParameterizedType(List.class, QRModel.class), ReviewMore.class);
        apiManager.setGsonType(type);
        // A new empty response is created for each chain and passed down as the accumulator for
        // its pages.
        BaseHttpResponse<List<QRModel>, ReviewMore> baseHttpResponse = new BaseHttpResponse<>();
        fetchNextPage(activity, apiManager, nextPageUrl, quiz.getTakenQuestions(), limit, baseHttpResponse, callback);
    }

    /**
     * Package-visible and takes an existing APIManager and accumulator, so it can be called again
     * for another page URL with the same settings. OppInfoPageCallback receives the accumulator,
     * total, limit, activity, manager and callback.
     */
    static void fetchNextPage(WokBaseActivity activity, APIManager apiManager, String nextPageUrl, int totalQuestions, int limit, BaseHttpResponse<List<QRModel>, ReviewMore> baseHttpResponse, Callback<BaseHttpResponse<List<QRModel>, ReviewMore>> callback) {
        apiManager.setNextPageUrl(nextPageUrl);
        activity.executeRequest(apiManager, new OppInfoPageCallback(baseHttpResponse, totalQuestions, limit, activity, apiManager, callback));
    }

    private static void loadQuizQuestionsFor(WokBaseActivity activity, Quiz quiz, String nextPage, int limit, Callback<BaseHttpResponse<List<QRModel>, ReviewMore>> callback) {
        loadQuizQuestionsForStatus(activity, quiz, nextPage, limit, callback, -1);
    }

    private static void loadQuizQuestionsForStatus(WokBaseActivity activity, Quiz quiz, String nextPage, int limit, Callback<BaseHttpResponse<List<QRModel>, ReviewMore>> callback, int status) {
        // When the question count is not known yet, the quiz details are loaded first
        int totalQuestions;
        // For example, a NormalQuiz with 0 total questions goes to fetchNormalQuizInfo and
        // returns, while one with 12 pages with a total of 12. A ManualQuiz with id 5 and 0 taken
        // questions goes to MQ_INFO first; one with id 0 skips that and keeps its taken count even
        // when it is 0. Any other Quiz type goes on with 0.
        if (quiz instanceof NormalQuiz) {
            NormalQuiz normalQuiz = (NormalQuiz) quiz;
            if (normalQuiz.getTotalQuestions() <= 0) {
                fetchNormalQuizInfo(activity, quiz, nextPage, limit, callback, status);
                return;
            }
            totalQuestions = normalQuiz.getTotalQuestions();
        } else if (quiz instanceof ManualQuiz) {
            if (quiz.getId() != 0 && ((ManualQuiz) quiz).getTakenQuestions() <= 0) {
                fetchManualQuizInfo(activity, quiz, null, limit, callback, status);
                return;
            }
            totalQuestions = ((ManualQuiz) quiz).getTakenQuestions();
        } else {
            totalQuestions = 0;
        }
        fetchQuizQuestionsNoResponse(activity, quiz, nextPage, totalQuestions, limit, callback, status);
    }

    public static void loadQuizReviewDefault(WokBaseActivity activity, Quiz quiz, Callback<BaseHttpResponse<List<QRModel>, ReviewMore>> callback) {
        loadQuizQuestionsDefault(activity, quiz, null, callback);
    }

    public static void loadQuizQuestionsDefault(WokBaseActivity activity, Quiz quiz, String nextPage, Callback<BaseHttpResponse<List<QRModel>, ReviewMore>> callback) {
        loadQuizQuestionsFor(activity, quiz, nextPage, 0, callback);
    }

    /**
     * Same as loadQuizQuestionsDefault, but forwards a status filter to the chain.
     */
    public static void loadQuizQuestionsDefaultStatus(WokBaseActivity activity, Quiz quiz, String nextPage, Callback<BaseHttpResponse<List<QRModel>, ReviewMore>> callback, int status) {
        loadQuizQuestionsForStatus(activity, quiz, nextPage, 0, callback, status);
    }

    /**
     * Only NormalQuiz uses QUIZ_QUESTION_REVIEW; every other Quiz uses MQ_QUESTION_REVIEW. A
     * ManualQuiz puts its qzid in the URL, and other quizzes put getId. ReviewPageCallback
     * receives the accumulator, both counters, the quiz, the callback and the status.
     */
    static void fetchQuizQuestions(WokBaseActivity activity, Quiz quiz, String nextPage, int limit, int currentTake, BaseHttpResponse<List<QRModel>, ReviewMore> response, Callback<BaseHttpResponse<List<QRModel>, ReviewMore>> callback, int status) {
        APIManager apiManager = APIManager.build((quiz instanceof NormalQuiz) ? ApiEndpoint.QUIZ_QUESTION_REVIEW : ApiEndpoint.MQ_QUESTION_REVIEW, APIVersion.API_2_7);
        apiManager.setNextPageUrl(nextPage);
        URLUtil.setUrlParam(apiManager, "me", (quiz instanceof ManualQuiz) ? ((ManualQuiz) quiz).getQzid() : quiz.getId());
        // -1 means no status filter; any other value, including 0, is sent as "status".
        if (status != -1) {
            apiManager.addNamedPair("status", status);
        }
        Type type = JsonUtils.getParameterizedType(BaseHttpResponse.class, JsonUtils.getParameterizedType(List.class, QRModel.class), ReviewMore.class);
        apiManager.setGsonType(type);
        activity.executeRequest(apiManager, new ReviewPageCallback(response, limit, currentTake, activity, quiz, callback, status));
    }

    /**
     * Starts a chain with a fresh empty accumulator instead of one supplied by the caller.
     */
    static void fetchQuizQuestionsNoResponse(WokBaseActivity activity, Quiz quiz, String nextPage, int totalQuestions, int limit, Callback<BaseHttpResponse<List<QRModel>, ReviewMore>> callback, int status) {
        fetchQuizQuestions(activity, quiz, nextPage, totalQuestions, limit, new BaseHttpResponse<List<QRModel>, ReviewMore>(), callback, status);
    }

    /**
     * Reads the ManualQuiz details from MQ_INFO by id. The paging arguments are not sent; they are
     * passed on to ManualQuizLoadCallback.
     */
    private static void fetchManualQuizInfo(WokBaseActivity activity, Quiz quiz, String nextPage, int limit, Callback<BaseHttpResponse<List<QRModel>, ReviewMore>> callback, int status) {
        APIManager apiManager = APIManager.build(ApiEndpoint.MQ_INFO, APIVersion.API_2_7);
        URLUtil.setUrlParam(apiManager, "me", quiz.getId());
        Type type = JsonUtils.getParameterizedType(BaseHttpResponse.class, ManualQuiz.class, Void.class);
        apiManager.setGsonType(type);
        activity.executeRequest(apiManager, new ManualQuizLoadCallback(quiz, activity, nextPage, limit, callback, status));
    }

    /**
     * Builds a HomeChallenges from the opponent, whose quiz id and challenge id are copied in, so
     * tagWOKer must not be null or getQuizId throws. The result is opened through
     * startChallengeReview with code 110.
     */
    public static void startTagChallengeWithOpponent(BaseFragment fragment, WikiTag wikiTag, Quiz quiz, TagWOKer tagWOKer) {
        HomeChallenges homeChallenges = new HomeChallenges();
        homeChallenges.setOpp(tagWOKer);
        homeChallenges.setWikiTag(wikiTag);
        homeChallenges.setQuizId(tagWOKer.getQuizId());
        homeChallenges.setChallengeId(tagWOKer.getChallengeId());
        startChallengeReview(fragment, homeChallenges, quiz);
    }

    /**
     * The branch order matters: more than one quiz always opens the list, even for a challenge.
     * For example, totalQuizzes 1, qzid 0 and forChallenge true fetch the user's quizzes with a
     * More payload into ManualQuizFetchCallback. qzid 9 with forChallenge starts
     * ChallengeNavigator.startQuizChallenge, and forChallenge false opens the single-quiz screen.
     */
    public static void openManualQuiz(BaseFragment fragment, ManualQuiz manualQuiz, boolean forChallenge) {
        if (manualQuiz.getTotalQuizzes() > 1) {
            openManualQuizReview(fragment, manualQuiz);
        } else if (manualQuiz.getQzid() == 0 && forChallenge) {
            ProgressDialog loadingDialog = DialogHelper.showProgressDialog(fragment.getActivity());
            APIManager apiManager = APIManager.build(ApiEndpoint.MQ_ME_QUIZZES, APIVersion.API_2_7);
            URLUtil.setUrlParam(apiManager, "me", manualQuiz.getId());
            Type type = JsonUtils.getParameterizedType(BaseHttpResponse.class, JsonUtils.getParameterizedType(List.class, ManualQuiz.class), More.class);
            apiManager.setGsonType(type);
            fragment.getBaseActivity().executeRequest(apiManager, new ManualQuizFetchCallback(manualQuiz, fragment, loadingDialog));
        } else if (forChallenge) {
            ChallengeNavigator.startQuizChallenge(fragment, manualQuiz);
        } else {
            openQuizReviewScreen(fragment, manualQuiz);
        }
    }

    public static void startChallengeForTag(BaseFragment fragment, NamedItem tagObject, TagWOKer tagWOKer) {
        startChallengeForTagCode(fragment, tagObject, tagWOKer, -1);
    }

    /**
     * Matches startChallengeForTagCode in hiding the keyboard and using code 101, but it checks
     * only isActivityGone and makes no network check.
     */
    public static void openQuizLoading(BaseFragment fragment, NamedItem itemObject, int taskId) {
        if (!fragment.isActivityGone()) {
            AppUtils.hideKeyboard(fragment.getActivity());
            Intent intent = new Intent(fragment.getActivity(), BaseHeaderActivity.class);
            intent.putExtra("tag_object", itemObject);
            intent.putExtra("wok_fragment_type", WOKFragment.QUIZ_LOADING);
            // The negated condition equals taskId != -1 && status == 0. taskId -1 never adds the
            // extra, and a task whose status is not 0 is left out.
            if (!(taskId == -1 || TaskRouter.taskStatus(taskId) != 0)) {
                intent.putExtra("task_id", taskId);
            }
            fragment.startActivityForResult(intent, 101);
        }
    }

    /**
     * setCancelable(false) stops back presses and outside touches from closing it, so the dialog
     * ends only through its buttons. Cancel uses the given listener, and the random challenge
     * button uses DialogOkListener on the fragment.
     */
    public static void showChallengeDialogWithListener(BaseFragment fragment, int titleRes, int messageRes, DialogInterface.OnClickListener cancelListener) {
        AlertDialog.Builder builder = DialogHelper.createAlertBuilder(fragment.getActivity());
        builder.setTitle(titleRes);
        builder.setMessage(messageRes);
        builder.setCancelable(false);
        builder.setNegativeButton(com.brabevex.wiki.R.string.cancel_btn, cancelListener);
        builder.setPositiveButton(com.brabevex.wiki.R.string.random_challenge, new DialogOkListener(fragment));
        builder.show();
    }

    /**
     * Also not cancelable. Cancel uses BackPressListener on the fragment, and the take-next-quiz
     * button uses DialogDeleteListener with the item.
     */
    public static void showCannotStartDialog(BaseFragment fragment, NamedItem namedItem) {
        AlertDialog.Builder builder = DialogHelper.createAlertBuilder(fragment.getActivity());
        builder.setCancelable(false);
        builder.setMessage(com.brabevex.wiki.R.string.challenge_can_not_be_started);
        builder.setNegativeButton(com.brabevex.wiki.R.string.cancel_btn, new BackPressListener(fragment));
        builder.setPositiveButton(com.brabevex.wiki.R.string.take_next_quiz, new DialogDeleteListener(fragment, namedItem));
        builder.show();
    }

    public static void startQuizLoadingByDefault(BaseFragment fragment, NamedItem itemObject) {
        openQuizLoading(fragment, itemObject, -1);
    }

    /**
     * Opens the tag's list screen with no preloaded quizzes and no next page.
     */
    public static void startQuizForTag(BaseFragment fragment, WikiTag wikiTag) {
        openTagQuizList(fragment, wikiTag, (List<NormalQuiz>) null, (String) null);
    }

    /**
     * Either tagObject or woker may be null depending on the caller: the opponent overloads pass
     * no tag and startQuizLoadingWithCode passes no opponent. Both go into the Intent as given.
     * The launch is skipped when handleNetworkResult returns true for CHALLENGE_START.
     */
    public static void startChallengeForTagCode(BaseFragment fragment, NamedItem tagObject, TagWOKer woker, int taskId) {
        WokBaseActivity activity = fragment.getBaseActivity();
        if (!activity.handleNetworkResult(ApiEndpoint.CHALLENGE_START)) {
            AppUtils.hideKeyboard(activity);
            Intent intent = new Intent(activity, BaseHeaderActivity.class);
            intent.putExtra("wok_fragment_type", WOKFragment.CHALLENGE_LOADING);
            intent.putExtra("tag_object", tagObject);
            intent.putExtra("w2_obj", woker);
            // Same task rule as openQuizLoading: only a taskId other than -1 whose TaskRouter
            // status is 0 is attached.
            if (!(taskId == -1 || TaskRouter.taskStatus(taskId) != 0)) {
                intent.putExtra("task_id", taskId);
            }
            fragment.startActivityForResult(intent, 101);
        }
    }
}
