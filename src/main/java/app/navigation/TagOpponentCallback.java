/*
 * Receives the opponent chosen for a ChallengeDialog and starts the matching challenge from the
 * host fragment: a head-to-head request goes to ChallengeNavigator, any other to QuizNavigator,
 * each given the request's tag and quiz plus the opponent.
 */
package app.navigation;

import com.brabevex.wiki.core.BaseFragment;
import com.brabevex.wiki.model.TagWOKer;

import app.listener.Consumer;

final class TagOpponentCallback implements Consumer<TagWOKer> {
    final ChallengeDialog request;
    final BaseFragment host;

    TagOpponentCallback(ChallengeDialog request, BaseFragment host) {
        this.request = request;
        this.host = host;
    }

    @Override
    public void accept(TagWOKer opponent) {
        if (request.headToHead) {
            ChallengeNavigator.startOpponentChallenge(this.host, this.request.tag, this.request.quiz, opponent);
        } else {
            QuizNavigator.startTagChallengeWithOpponent(this.host, this.request.tag, this.request.quiz, opponent);
        }
    }
}
