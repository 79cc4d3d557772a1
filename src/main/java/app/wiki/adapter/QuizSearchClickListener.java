/*
 * A dialog button handler that opens the question search screen in BaseHeaderActivity for one
 * quiz. It passes the fragment type, English as the language, a false flag, the quiz and its
 * extras, and starts the activity for a result with request code 109 through the adapter's
 * eqCallback, which receives the result.
 */
package app.wiki.adapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.brabevex.connectionlayer.util.SupportedLanguage;
import com.brabevex.wiki.core.BaseHeaderActivity;
import com.brabevex.wiki.core.FragmentFactory;
import com.brabevex.wiki.model.ManualQuiz;

import java.io.Serializable;

class QuizSearchClickListener implements DialogInterface.OnClickListener {
    final MyQuizzesAdapter host;
    final ManualQuiz quiz;

    QuizSearchClickListener( @NonNull MyQuizzesAdapter host, @NonNull ManualQuiz quiz) {
        this.host = host;
        this.quiz = quiz;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent searchQuiz = new Intent(host.activity, BaseHeaderActivity.class);
        searchQuiz.putExtra("wok_fragment_type", FragmentFactory.WOKFragment.QUESTION_SEARCH);
        searchQuiz.putExtra("lang_abbreviation", SupportedLanguage.EN.getLanguageCode());
        searchQuiz.putExtra("flag", false);
        searchQuiz.putExtra("quiz_model", quiz);
        // The cast selects the Serializable overload of putExtra; if the extras object is not
        // Serializable, it fails with a ClassCastException.
        searchQuiz.putExtra("tag_object",(Serializable) quiz.getExtras());
        host.eqCallback.startActivityForResult(searchQuiz, 109);
    }
}
