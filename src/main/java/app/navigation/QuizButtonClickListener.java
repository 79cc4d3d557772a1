/*
 * Routes clicks on quiz-related buttons by view id: starting a quiz, opening the group-invite
 * fragment for the tag, starting a challenge quiz, or launching a flip URI for a tag. The
 * challenge and flip buttons read their input from the clicked view's tag, and unknown ids do
 * nothing.
 */
package app.navigation;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.brabevex.connectionlayer.util.ConnectionUtils;
import com.brabevex.wiki.R;
import com.brabevex.wiki.core.BaseFragment;
import com.brabevex.wiki.core.FragmentFactory;
import com.brabevex.wiki.core.WokBaseActivity;
import com.brabevex.wiki.realm.WikiTag;

import app.callback.NamedItem;

/**
 * Click listener for the quiz, invite, challenge and flip buttons
 */
final class QuizButtonClickListener implements View.OnClickListener {
    
    final
    BaseFragment fragment;
    final
    NamedItem tagObject;
    final
    WokBaseActivity host;

    QuizButtonClickListener(BaseFragment fragment, NamedItem tagObject, WokBaseActivity host) {
        this.fragment = fragment;
        this.tagObject = tagObject;
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.take_quiz_Btn:
                if (!fragment.isActivityGone() && tagObject != null) {
                    QuizNavigator.startQuizLoadingByDefault(fragment, tagObject);
                }
                break;
            case R.id.invite_btn:
                if (tagObject == null) {
                    return;
                }
                // The bundle names the fragment type and carries the tag object as a Serializable
                // for the host to build the invite screen.
                Bundle bundle = new Bundle(2);
                bundle.putSerializable("wok_fragment_type", FragmentFactory.WOKFragment.GROUP_INVITE);
                bundle.putSerializable("tag_object", tagObject);
                host.showFragmentFromBundle(bundle);
                break;
            case R.id.challenge_btn:
                // The challenge button's view tag must hold a Boolean, since unboxing a null tag
                // throws. The quiz starts only when it is true, and the tag object is not checked
                // for null here.
                if (((boolean) view.getTag())) {
                    QuizNavigator.startQuizLoadingDefault(fragment, tagObject);
                }
                break;
            case R.id.flip_btn_id:

                WikiTag tag = (WikiTag) view.getTag();
                if (tag != null) {
                    ConnectionUtils.launchAppForUri(host,
                            new Uri.Builder()
                                    .scheme("wikiflip")
                                    .authority("home")
                                    .appendQueryParameter("tag_id", String.valueOf(tag.getId()))
                                    .build()
                    );
                }

                break;
        }
    }
}
