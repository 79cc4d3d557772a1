/*
 * Sets the WOKer token language from the manual quiz item's language id when the WOKer needs
 * updating. It then asks ConnectionUtils to refresh the token against the fragment's endpoint, and
 * a ManualQuizWokerUpdateListener receives the completion and reloads the manual quiz.
 */
package com.brabevex.wiki.ui.quiz;

import com.brabevex.connectionlayer.model.WOKerCallback;
import com.brabevex.connectionlayer.model.WOKerInterface;
import com.brabevex.connectionlayer.util.ConnectionUtils;
import com.brabevex.wiki.model.ManualQuiz;

class ManualQuizWokerCallback
    implements WOKerCallback
{

    final QuizLoadingFragment quizActivity;

    ManualQuizWokerCallback(QuizLoadingFragment QuizLoadingFragment)
    {
        quizActivity = QuizLoadingFragment;
    }

    @Override
    public void updateWOKer(WOKerInterface wokerinterface)
    {
        wokerinterface.setTokenLangId(((ManualQuiz)quizActivity.quizItem).getLanguageId());
        ConnectionUtils.refreshWokToken(quizActivity.endpoint, wokerinterface, new ManualQuizWokerUpdateListener(this));
    }
}
