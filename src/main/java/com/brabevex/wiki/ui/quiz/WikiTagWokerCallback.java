/*
 * Tag counterpart of the manual-quiz WOKer callback. It sets the token language from the WikiTag
 * quiz item and refreshes the token against the fragment's endpoint, and a WokerUpdateListener
 * reloads the tag quiz when done. The quiz item must be a WikiTag or the cast throws.
 */
package com.brabevex.wiki.ui.quiz;

import com.brabevex.connectionlayer.model.WOKerCallback;
import com.brabevex.connectionlayer.model.WOKerInterface;
import com.brabevex.connectionlayer.util.ConnectionUtils;
import com.brabevex.wiki.realm.WikiTag;

class WikiTagWokerCallback
    implements WOKerCallback
{

    final QuizLoadingFragment quizActivity;

    WikiTagWokerCallback(QuizLoadingFragment QuizLoadingFragment)
    {
        quizActivity = QuizLoadingFragment;
    }

    @Override
    public void updateWOKer(WOKerInterface wokerinterface)
    {
        wokerinterface.setTokenLangId(((WikiTag)quizActivity.quizItem).getLanguageId());
        ConnectionUtils.refreshWokToken(quizActivity.endpoint, wokerinterface, new WokerUpdateListener(this));
    }
}
