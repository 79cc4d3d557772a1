/*
 * Shows the eq_woker_question_in_wok string as a short styled toast on the activity of the
 * listener's adapter each time it runs.
 */
package app.wiki.adapter;

import android.widget.Toast;

import com.brabevex.wiki.R;

import thumb.url.AppUtils;

/**
 * Runnable wrapper so the short styled toast can be posted to run later.
 */
class ClassSelectWokerQuestionToast implements Runnable {
    final ClassSelectListener listener;

    ClassSelectWokerQuestionToast(ClassSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // The activity is read when run, not when posted, so it must still be set on the adapter
        // at that point.
        AppUtils.makeStyledToast(listener.adapter.activity, R.string.eq_woker_question_in_wok, Toast.LENGTH_SHORT);
    }
}
