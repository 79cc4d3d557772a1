/*
 * Static helpers for manual quizzes: they build API 2.7 requests to list a user's challenges,
 * create a quiz, or update its name, info, category or language, and they open quiz screens. The
 * create and edit dialogs share the create_edit_mq layout. setupLanguagePicker starts an
 * asynchronous category fetch through CategoryCache, and CategoryLoadCallback receives the picker
 * and the starting category id. When the user presses OK, the handlers read the picker's tag and
 * send a category only when that tag holds a Category. Results reach the caller's Callback through
 * wrapper callbacks that also receive the quiz, the activity or the dialog views.
 */
package app.navigation;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.shawnlin.numberpicker.NumberPicker;
import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.connectionlayer.http.APIVersion;
import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.http.URLUtil;
import com.brabevex.connectionlayer.model.Category;
import com.brabevex.connectionlayer.model.Language;
import com.brabevex.connectionlayer.util.JsonUtils;
import com.brabevex.connectionlayer.util.SupportedLanguage;
import com.brabevex.corelibrary.widget.DialogHelper;
import com.brabevex.wiki.R;
import com.brabevex.wiki.core.FragmentFactory;
import com.brabevex.wiki.core.WokBaseActivity;
import com.brabevex.wiki.core.BaseHeaderActivity;
import com.brabevex.wiki.model.ManualQuiz;
import com.brabevex.wiki.model.Quiz;
import com.brabevex.wiki.model.TagWOKer;
import com.brabevex.wiki.util.ApiEndpoint;

import app.categories.CategoryCache;
import app.callback.Callback;
import thumb.url.AppUtils;

import java.util.List;

public class ManualQuizDialogs {

    /**
     * Sends the user id as the "me" URL parameter and runs the request through createAsyncTask.
     * TagListCallback passes the parsed challenge list on to the caller's callback.
     */
    public static void loadUserChallenges(final WokBaseActivity manualQuizMenu, long userId, final Callback<List<TagWOKer>> callback) {
        final APIManager v27 = APIManager.build(ApiEndpoint.MQ_CHALLENGES, APIVersion.API_2_7);
        URLUtil.setUrlParam(v27, "me", userId);
        // The nested type describes BaseHttpResponse<List<TagWOKer>, Void>, so the parser knows
        // the body is a list and what each element is.
        v27.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class,
                JsonUtils.getParameterizedType(List.class, TagWOKer.class), Void.class));
        manualQuizMenu.createAsyncTask(v27, new TagListCallback(callback));
    }

    /**
     * The caller's bundle is changed in place: it gains the MQ_HOME fragment type before the
     * header screen opens, so a reused bundle keeps that key.
     */
    public static void openMqFragment(final WokBaseActivity context, final Bundle extras) {
        extras.putSerializable("wok_fragment_type", FragmentFactory.WOKFragment.MQ_HOME);
        context.openHeaderWithExtras(extras);
    }

    /**
     * A language of 0 counts as unset and falls back to English. For example, a quiz with
     * languageId 0 loads the English categories. The picker is filled later, when the fetch calls
     * back.
     */
    private static void setupLanguagePicker(final WokBaseActivity modelActivity, final NumberPicker languagePicker,
                                            final ImageView languageInfo, final int language, final long categoryId) {
        CategoryCache.fetchCategories(modelActivity, language == 0 ? SupportedLanguage.EN.getId() : language,
                new CategoryLoadCallback(modelActivity, languagePicker, categoryId, languageInfo));
    }

    /**
     * Builds a fresh bundle that holds the quiz and the mq.fastback flag, then opens the same
     * MQ_HOME screen as openMqFragment.
     */
    public static void openQuizDetails(WokBaseActivity fragmentActivity, ManualQuiz manualQuiz) {
        Bundle extras = new Bundle();
        extras.putSerializable("quiz_model", manualQuiz);
        extras.putBoolean("mq.fastback", true);
        openMqFragment(fragmentActivity, extras);
    }

    /**
     * Sends the quiz id as "me" and the new language as lngid, and expects an empty body.
     * ManualQuizLanguageUpdateCallback receives the quiz and the activity along with the caller's
     * callback.
     */
    public static void updateQuizLanguage(final WokBaseActivity activity, final ManualQuiz quiz, final Language language,
                                          final Callback<ManualQuiz> callback) {
        final APIManager v27 = APIManager.build(ApiEndpoint.MQ_UPDATE, APIVersion.API_2_7);
        v27.setAPIVersion(APIVersion.API_2_7);
        URLUtil.setUrlParam(v27, "me", quiz.getId());
        v27.addNamedPair("lngid", language.getId());
        v27.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class, Void.class, Void.class));
        activity.executeRequest(v27, new ManualQuizLanguageUpdateCallback(callback, quiz, activity));
    }

    /**
     * The OK handler sends only the fields that are non-empty, and it writes them into quizModel
     * before the request is sent. If the request fails, the model already holds the edited values.
     */
    public static void showEditDialog(final WokBaseActivity activity, final ManualQuiz quizModel,
                                      final Callback<ManualQuiz> callback) {
        final View dialogView = LayoutInflater.from(activity).inflate(R.layout.create_edit_mq, null);
        final EditText titleView = (EditText) dialogView.findViewById(R.id.quiz_name_ET);
        final EditText infoView = (EditText) dialogView.findViewById(R.id.quiz_info_ET);
        final NumberPicker picker = (NumberPicker) dialogView.findViewById(R.id.picker_view);
        picker.setWheelItemCount(5);
        final ImageView pickerIcon = (ImageView) dialogView.findViewById(R.id.picker_icon_IV);

        // Categories load for the quiz's own language. The quiz's current category id is passed on
        // so the load callback knows the starting category.
        setupLanguagePicker(activity, picker, pickerIcon, quizModel.getLanguageId(), quizModel.getCategoryID());

        // Null checks keep the text fields empty when the quiz has no name or info. append leaves
        // the cursor after the filled-in text.
        if (quizModel.getName() != null) {
            titleView.append(quizModel.getName());
        }
        if (quizModel.getInfo() != null) {
            infoView.append(quizModel.getInfo());
        }
        final AlertDialog.Builder opinionDialogBuilder = DialogHelper.createAlertBuilder((Context) activity);
        opinionDialogBuilder.setTitle(R.string.edit_mq_info);
        opinionDialogBuilder.setNegativeButton(R.string.cancel_btn, null);
        opinionDialogBuilder.setView(dialogView);
        opinionDialogBuilder.setPositiveButton(R.string.ok_btn, (DialogInterface.OnClickListener) (dialog, which) -> {
            AppUtils.hideKeyboard(activity);
            final APIManager v27 = APIManager.build(ApiEndpoint.MQ_UPDATE, APIVersion.API_2_7);
            v27.setAPIVersion(APIVersion.API_2_7);
            URLUtil.setUrlParam(v27, "me", quizModel.getId());
            // The emptiness check runs on the untrimmed text. Input of only spaces passes it and
            // is stored and sent as an empty string after trimming.
            if (!TextUtils.isEmpty(titleView.getText())) {
                quizModel.setName(titleView.getText().toString().trim());
                v27.addNamedPair("name", quizModel.getName());
            }
            if (!TextUtils.isEmpty(infoView.getText())) {
                quizModel.setInfo(infoView.getText().toString().trim());
                v27.addNamedPair("info", quizModel.getInfo());
            }
            // If categories have not finished loading and no Category is set as the tag yet, no
            // category_id is sent and the model keeps its old category.
            if (picker.getTag() instanceof Category) {
                quizModel.setCategoryID(((Category) picker.getTag()).getId());
                v27.addNamedPair("category_id", quizModel.getCategoryID());
            }
            v27.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class, Void.class, Void.class));

            // ManualQuizEditCallback receives the already-updated model, so the caller sees the
            // new values together with the outcome.
            activity.executeRequest(v27, new ManualQuizEditCallback(callback, quizModel, activity));

        });
        opinionDialogBuilder.show();
    }

    /**
     * Unlike openMqFragment, this starts BaseHeaderActivity directly with an Intent that carries
     * the QUIZ_USERS fragment type and the quiz.
     */
    public static void showQuizUsers(WokBaseActivity activity, Quiz manualQuiz) {
        final Intent launchIntent = new Intent(activity, BaseHeaderActivity.class);
        launchIntent.putExtra("wok_fragment_type", FragmentFactory.WOKFragment.QUIZ_USERS);
        launchIntent.putExtra("quiz_model", manualQuiz);
        activity.startActivity(launchIntent);
    }

    public static void showCreateDialog(final WokBaseActivity activity, final String currentLanguage,
                                        final Callback<ManualQuiz> callback) {
        final View dialogView = LayoutInflater.from(activity).inflate(R.layout.create_edit_mq, null);
        final EditText titleView = (EditText) dialogView.findViewById(R.id.quiz_name_ET);
        final EditText infoView = (EditText) dialogView.findViewById(R.id.quiz_info_ET);
        final NumberPicker picker = (NumberPicker) dialogView.findViewById(R.id.picker_view);
        picker.setWheelItemCount(5);
        final ImageView pickerIcon = (ImageView) dialogView.findViewById(R.id.picker_icon_IV);

        // A null language code falls back to English. Any other code is mapped through
        // fromLanguageCode. The language is fixed here, and the picker does not change it.
        final SupportedLanguage language = currentLanguage != null ? SupportedLanguage.fromLanguageCode(currentLanguage) : SupportedLanguage.EN;
        // Category used when none is picked
        final int category_id = 121;

        setupLanguagePicker(activity, picker, pickerIcon, language.getId(), category_id);

        final AlertDialog.Builder opinionDialogBuilder = DialogHelper.createAlertBuilder((Context) activity);
        opinionDialogBuilder.setTitle(R.string.create_quiz);
        opinionDialogBuilder.setNegativeButton(R.string.cancel_btn, null);
        opinionDialogBuilder.setView(dialogView);
        // Pressing the positive button also closes the AlertDialog. With an empty title the user
        // only gets a toast, and the text they typed is lost.
        opinionDialogBuilder.setPositiveButton(R.string.ok_btn, (dialog, which) -> {
            AppUtils.hideKeyboard(activity);
            final String title = titleView.getText().toString();
            final String info = infoView.getText().toString();
            if (!TextUtils.isEmpty(title)) {
                final APIManager v27 = APIManager.build(ApiEndpoint.MQ_CREATE, APIVersion.API_2_7);
                URLUtil.setUrlParam(v27, "me");
                v27.addNamedPair("name", title);
                if (!TextUtils.isEmpty(info)) {
                    v27.addNamedPair("info", info);
                }
                long challengeCategory;
                // If the picker has no Category as its tag yet, for example because the fetch is
                // still running, the request uses the default category_id (121).
                if (picker.getTag() instanceof Category) {
                    challengeCategory = ((Category) picker.getTag()).getId();
                } else {
                    challengeCategory = category_id;
                }
                v27.addNamedPair("category_id", challengeCategory);
                v27.addNamedPair("lngid", language.getId());
                // The response is typed to carry a ManualQuiz, so the created quiz is parsed from
                // the body.
                v27.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class, ManualQuiz.class, Void.class));

                // The progress dialog and the title field are handed to ManualQuizCallback
                // together with the caller's callback.
                final ProgressDialog dialog3 = ProgressDialog.show(activity, null, activity.getString(R.string.creating_quiz));

                activity.executeRequest(v27, new ManualQuizCallback(activity, titleView, callback, dialog3));
            } else {
                AppUtils.makeStyledToast(activity, R.string.mq_name_cant_be_empty, 0);
            }
        });
        opinionDialogBuilder.show();
    }

    /**
     * The visibility value 0 equals View.VISIBLE. The picker's values are the indices 0 to size-1
     * and show the category names, so three categories give values 0 to 2. With wrapping off, the
     * wheel stops at both ends.
     */
    static void setupCategoryPicker(final NumberPicker languagePicker, final List<Category> categories) {
        languagePicker.setVisibility(0);
        languagePicker.setMinValue(0);
        languagePicker.setMaxValue(categories.size() - 1);
        languagePicker.setDisplayedValues(AppUtils.toStringArray(categories));
        languagePicker.setWrapSelectorWheel(false);
    }
}
