/*
 * Applies a menu choice in EditQuestionFragment. The chosen index is mapped to an SWEQOption, and
 * the fragment's option, user and language state are updated. The matching view mode is then
 * shown, and the question list is reloaded. reloadQuestions runs last for every option, after all
 * state changes. Other lifecycle hooks go to CallbackHelper.
 */
package com.brabevex.wiki.ui.question;

import com.brabevex.connectionlayer.model.Language;
import com.brabevex.connectionlayer.util.SupportedLanguage;
import com.brabevex.wiki.R;
import com.brabevex.wiki.model.SWEQOption;

import app.callback.Callback;
import app.callback.CallbackHelper;

class OptionSelectedCallback implements Callback<Integer> {
    final EditQuestionFragment fragment;

    OptionSelectedCallback(EditQuestionFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Integer index) {
        // The search panel is collapsed and paging reset before the option changes, so the new
        // mode starts from a closed panel.
        this.fragment.resetPaging();
        this.fragment.searchTagExpandableLayout.collapse();
        this.fragment.rotateIndicator(false);
        // previousOption first takes the old value and is then overwritten with the new one,
        // except for the three user or quiz options. Example: going from SHOW_ALL_QUESTIONS to
        // SEARCH_WOKER leaves previousOption at SHOW_ALL_QUESTIONS.
        this.fragment.previousOption = this.fragment.currentOption;
        this.fragment.currentOption = SWEQOption.instanceOf(index);
        if (this.fragment.currentOption != SWEQOption.SEARCH_WOKER && this.fragment.currentOption != SWEQOption.SHOW_MY_QUIZZES && this.fragment.currentOption != SWEQOption.SHOW_WOKER_QUIZZES) {
            this.fragment.previousOption = this.fragment.currentOption;
        }
        // A selected user survives only the three options that show that user's quizzes, questions
        // or taken questions; any other choice clears it.
        if (this.fragment.wokerUser != null && this.fragment.currentOption != SWEQOption.SHOW_WOKER_QUIZZES && this.fragment.currentOption != SWEQOption.SHOW_WOKER_QUESTIONS && this.fragment.currentOption != SWEQOption.SHOW_WOKER_TAKEN_QUESTIONS) {
            this.fragment.wokerUser = null;
        }
        this.fragment.refreshHeader();
        if (this.fragment.currentOption == SWEQOption.SHOW_MY_QUIZZES) {
            this.fragment.showTagSearch();
            this.fragment.activity.setTitle(R.string.my_quizzes);
        } else if (this.fragment.currentOption == SWEQOption.SHOW_WOKER_QUIZZES) {
            this.fragment.showTagSearch();
            // The title is the x_woker_quizzes format string filled in with the selected user's
            // name.
            this.fragment.activity.setTitle(String.format(this.fragment.getString(R.string.x_woker_quizzes), this.fragment.wokerUser.getName()));
        } else if (this.fragment.currentOption != SWEQOption.SHOW_MY_TAKEN_QUESTIONS && this.fragment.currentOption != SWEQOption.SHOW_WOKER_TAKEN_QUESTIONS) {
            if (this.fragment.currentOption == SWEQOption.SHOW_ALL_QUESTIONS) {
                // The argument is false in this branch, and the same holds in the favorites and
                // taken branches; only the last else passes true, when SEARCH_WOKER is chosen.
                this.fragment.toggleWokerSearch(this.fragment.currentOption == SWEQOption.SEARCH_WOKER);
                // Only the all-questions option sets picFlag to -1 and resets the counters.
                this.fragment.picFlag = -1;
                this.fragment.resetCounters();
            } else if (this.fragment.currentOption == SWEQOption.SHOW_MY_FAVORITE_QUESTIONS) {
                this.fragment.toggleWokerSearch(this.fragment.currentOption == SWEQOption.SEARCH_WOKER);
                this.fragment.showFavoriteState();
            } else if (this.fragment.currentOption == SWEQOption.ONLINE_WOKERS) {
                this.fragment.showOnlineWokers();
            } else if (this.fragment.currentOption == SWEQOption.ADD_ENGLISH_IMAGES) {
                // The five add-images options differ only in the SupportedLanguage stored before
                // applyAddImagesFilters is called.
                this.fragment.language = new Language(SupportedLanguage.EN);
                this.fragment.applyAddImagesFilters();
            } else if (this.fragment.currentOption == SWEQOption.ADD_SWEDISH_IMAGES) {
                this.fragment.language = new Language(SupportedLanguage.SV);
                this.fragment.applyAddImagesFilters();
            } else if (this.fragment.currentOption == SWEQOption.ADD_ARABIC_IMAGES) {
                this.fragment.language = new Language(SupportedLanguage.AR);
                this.fragment.applyAddImagesFilters();
            } else if (this.fragment.currentOption == SWEQOption.ADD_FRENCH_IMAGES) {
                this.fragment.language = new Language(SupportedLanguage.FR);
                this.fragment.applyAddImagesFilters();
            } else if (this.fragment.currentOption == SWEQOption.ADD_SPANISH_IMAGES) {
                this.fragment.language = new Language(SupportedLanguage.SP);
                this.fragment.applyAddImagesFilters();
            } else {
                this.fragment.toggleWokerSearch(this.fragment.currentOption == SWEQOption.SEARCH_WOKER);
            }
        } else {
            this.fragment.toggleWokerSearch(this.fragment.currentOption == SWEQOption.SEARCH_WOKER);
            this.fragment.showTakenState();
        }
        // Runs for every option, including the quiz and taken views.
        this.fragment.reloadQuestions(true);
    }

    @Override
    public void onError(String message) {
        CallbackHelper.startCallbackWith(this, message);
    }

    @Override
    public void onMessage(String message) {
        CallbackHelper.finishCallbackWith(this, message);
    }

    @Override
    public void onStart2() {
        CallbackHelper.finishCallback(this);
    }

    @Override
    public void onFinish() {
        CallbackHelper.startCallback(this);
    }
}
