/*
 * Delayed task that QuestionClassSelectedListener schedules 3000 ms after a non-super account
 * picks class B.
 */
package app.wiki.adapter;

import android.widget.Toast;

import com.brabevex.wiki.R;

import thumb.url.AppUtils;

class WokerQuestionToast implements Runnable {

    final QuestionClassSelectedListener listener;

    WokerQuestionToast(QuestionClassSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Uses the controller's activity as the toast context at run time, not at scheduling time.
        AppUtils.makeStyledToast(listener.controller.activity,
                R.string.eq_woker_question_in_wok,
                Toast.LENGTH_SHORT);
    }
}
