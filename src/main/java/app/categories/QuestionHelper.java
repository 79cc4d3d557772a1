/*
 * Prepares multiple-choice answers and tracks the total question count. selectAnswers drops blank
 * answers and trims the list to four, keeping the first correct one. It shuffles the result and
 * lets prioritizeAnswers move one answer listed in a localized string array to the end.
 * fetchQuestionCount reports the stored count at once, then fetches a fresh count on an io thread.
 * It saves the new count and reports again on the main thread.
 */
package app.categories;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;

import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.connectionlayer.http.APIVersion;
import com.brabevex.connectionlayer.http.CommonAPI;
import com.brabevex.connectionlayer.http.WOKHttpConnection;
import com.brabevex.connectionlayer.model.AnswerBase;
import com.brabevex.connectionlayer.model.WOKQuestion;
import com.brabevex.connectionlayer.util.ConnectionUtils;
import com.brabevex.connectionlayer.util.SupportedLanguage;
import com.brabevex.connectionlayer.util.LocaleHelper;

import app.callback.ActivityCallback;
import app.callback.Callback;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;
import timber.log.Timber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

public class QuestionHelper {
    /**
     * -1 means unknown, and getCachedQuestionCount replaces it with a fixed default. The value is
     * static, so every caller shares it.
     */
    private static int cachedQuestionCount = -1;

    public static <T extends AnswerBase> void selectAnswers(Context context, WOKQuestion<T> question, int resId, int languageId) {

        // Remove answers with null or empty text.
        Iterator<T> iterator = question.getAnswers().iterator();
        T answer;
        while (iterator.hasNext()) {
            answer = iterator.next();
            if (answer.getAnswerText() == null || answer.getAnswerText().isEmpty()) {
                iterator.remove();
            }
        }

        // Select the list of answers to fill the question.
        final List<T> shortList = new ArrayList<>(4);

        final List<T> list = question.getAnswers();
        // With more than four answers, the first correct one is moved into shortList and three of
        // the others are chosen at random. For example, 6 answers with one correct give the
        // correct one plus 3 of the other 5. If none is correct, shortList ends up with only 3.
        if (list.size() > 4) {
            for (final Iterator<T> it = list.iterator(); it.hasNext(); ) {
                answer = it.next();
                if (answer.isCorrect()) {
                    shortList.add(answer);
                    // It is removed from list so that subList cannot pick it a second time.
                    it.remove();
                    break;
                }
            }
            Collections.shuffle(list);
            if (list.size() > 3) {
                shortList.addAll(list.subList(0, 3));
            } else {
                shortList.addAll(list);
            }
        } else {
            if (list.size() > 4) {
                shortList.addAll(list.subList(0, 4));
            } else {
                shortList.addAll(list);
            }
        }

        // The shuffle keeps the correct answer from always sitting first.
        Collections.shuffle(shortList);
        prioritizeAnswers(context, shortList, resId, languageId);
        question.setAnswers(shortList);
    }

    // Moves the first answer whose lowercased text is listed in the given string array resource to the end of the list.
    private static <T extends AnswerBase> void prioritizeAnswers(Context context, List<T> list, int resId, int languageId) {

        final String languageCode = SupportedLanguage.fromId(languageId).getLanguageCode();
        // Resources are loaded in the question's language so the array matches the answer text.
        // Only the answer text is lowercased, so the array entries must be lowercase to match.
        final Resources resources = LocaleHelper.createLocalizedResources(context, languageCode);
        final String[] odds = resources.getStringArray(resId);

        Timber.d("First Item: %s && Language %s", odds[0], languageCode);

        final List<String> oddList = Arrays.asList(odds);
        for (Iterator<T> iterator = list.iterator(); iterator.hasNext(); ) {
            final T answer = iterator.next();
            if (answer.getAnswerText() != null && oddList.contains(answer.getAnswerText().toLowerCase())) {
                iterator.remove();
                list.add(answer);
                // The loop stops after the first move. Moving one answer keeps the rest in
                // shuffled order, and list.add during iteration would make any further
                // iterator.next() fail.
                break;
            }
        }
    }

    /**
     * Updates the in-memory value and the stored one, so a later fetchQuestionCount starts from
     * this count.
     */
    private static void saveQuestionCount(ActivityCallback cb, int count) {
        cachedQuestionCount = count;
        ConnectionUtils.setArchivedInt(cb.getContext(), "question_count", count);
    }

    @SuppressLint("CheckResult")
    public static void fetchQuestionCount(ActivityCallback cb, Callback<Integer> callback) {
        // Reloads the stored count, so the first callback reports the last saved value, or the
        // default if none was saved.
        cachedQuestionCount = ConnectionUtils.getArchivedInt(cb.getContext(), "question_count", -1);

        if (callback != null) {
            callback.onSuccess(getCachedQuestionCount());
        }

        Observable.fromCallable(() -> WOKHttpConnection.makeHttpRequest(APIManager.build(CommonAPI.QUESTION_COUNT, APIVersion.API_2_7)).execute().body().string())
                .map((Function<String, Integer>) s -> {
                    Timber.d(s);

                    // The count stays -1 when data or qc is missing; the filter below then drops
                    // it, so the saved count is left unchanged.
                    int count = -1;
                    final JSONObject object = new JSONObject(s);
                    if (!object.isNull("data")) {
                        final JSONObject data = object.getJSONObject("data");
                        if (!data.isNull("qc")) {
                            count = data.getInt("qc");
                        }
                    }
                    return count;
                })
                .filter((Predicate<Integer>) count -> count != -1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (Consumer<Integer>) count -> saveQuestionCount(cb, count),
                        (Consumer<Throwable>) Timber::e,
                        () -> {
                            // Completion runs whether or not a count passed the filter, so a
                            // successful request gives a second onSuccess. After a network or
                            // parse error, only Timber logs the failure and no second callback
                            // comes.
                            if (callback != null) callback.onSuccess(getCachedQuestionCount());
                        }
                );
    }

    private static int getCachedQuestionCount() {
        return cachedQuestionCount == -1 ? 402116 : cachedQuestionCount;
    }
}
