/*
 * Lets the user add their own questions to a manual quiz passed in the arguments under quiz_model,
 * reusing TagSearchFragment's searchable list with questions as its items. Pages come from
 * LIST_MY_QUESTIONS, filtered by a text parameter while a search term is present, and
 * QuestionListCallback feeds them back. Selecting an item posts QUIZ_ADD_QUESTION with the quiz
 * and question ids. Removing one calls QUIZ_REMOVE_QUESTION, and RemoveQuestionCallback drops it
 * from the selection on success. Tapping the quiz picture opens the UPDATE_QUESTION screen, whose
 * result updates the quiz's category and picture.
 */
package com.brabevex.wiki.ui.question;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.connectionlayer.http.APIVersion;
import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.http.URLUtil;
import com.brabevex.connectionlayer.util.JsonUtils;
import com.brabevex.connectionlayer.util.SupportedLanguage;
import com.brabevex.wiki.R;
import com.brabevex.wiki.core.BaseHeaderActivity;
import com.brabevex.wiki.core.FragmentFactory;
import com.brabevex.wiki.model.EditQuestionHolder;
import com.brabevex.wiki.model.ManualQuiz;
import com.brabevex.wiki.util.ApiEndpoint;

import app.callback.NamedItem;
import app.graph.ImageLoader;
import thumb.url.AppUtils;

import logging.core.Logger;

public class QuestionPickerFragment extends TagSearchFragment {
    private ManualQuiz manualQuiz;
    private ImageView groupPicView;


    /**
     * Does nothing without a quiz. Otherwise it opens the update screen with the quiz id, the
     * category id and the language code derived from the quiz's language id, using request code
     * 119.
     */
    private void addToQuizPrefKey() {
        if (manualQuiz == null) {
            return;
        }
        Intent intent = new Intent(activity, BaseHeaderActivity.class);
        intent.putExtra("wok_fragment_type", FragmentFactory.WOKFragment.UPDATE_QUESTION);
        intent.putExtra("qzid", manualQuiz.getId());
        intent.putExtra("cid", manualQuiz.getCategoryID());
        intent.putExtra("lang_abbreviation", SupportedLanguage.fromId(manualQuiz.getLanguageId()).getLanguageCode());
        startActivityForResult(intent, 119);
    }

    /**
     * Picture and title are set up only when a quiz arrived in the arguments. The search is then
     * reset, the first page is requested and the selected items are added, in that order.
     */
    @Override
    public void readArgumentsAndLoad(View view) {
        Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey("quiz_model")) {
            this.manualQuiz = (ManualQuiz) arguments.getSerializable("quiz_model");
        }
        if (this.manualQuiz != null) {
            this.groupPicView = (ImageView) view.findViewById(R.id.group_pic);
            this.groupPicView.setOnClickListener(this);
            ((TextView) view.findViewById(R.id.title_TV)).setText(String.format(getString(R.string.please_add_questions_to_quiz), new Object[]{this.manualQuiz.getName()}));
            if (this.manualQuiz.getPic() != null) {
                ImageLoader.showIconUrl(this.activity, this.manualQuiz.getIcon(), this.groupPicView, (int) R.mipmap.wikimaster_logo);
            }
        }
        cancelSearchAndReset();
        onRefreshRequested();
        addSelectedTags();
    }

    @Override
    public void onRefreshRequested() {
        // A pending search term routes the refresh through startSearch, so the list keeps its
        // filter. Without one, the unfiltered page given by nextPageNumber is requested.
        if (hasSearchText()) {
            startSearch(getSearchText());
            return;
        }
        APIManager build = APIManager.build(ApiEndpoint.LIST_MY_QUESTIONS);
        URLUtil.setUrlParam(build, "me", nextPageNumber());
        fetchQuestions(build);
    }

    /**
     * Both the plain list and the search come through here, so both share the reply type
     * BaseHttpResponse<EditQuestionHolder, Void> and the same callback.
     */
    public void fetchQuestions(APIManager manager) {
        manager.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class, EditQuestionHolder.class, Void.class));
        manager.setNextPageUrl(this.nextPageUrl);
        this.activity.createAsyncTask(manager, new QuestionListCallback(this));
    }

    @Override
    public void onTagSelected(NamedItem namedItem) {
        // A question already selected is rejected with a toast before any request is made.
        if (isTagSelected(namedItem)) {
            AppUtils.makeStyledToast(this.activity, R.string.question_already_in_quiz, 0);
            return;
        }
        APIManager build = APIManager.build(ApiEndpoint.QUIZ_ADD_QUESTION, APIVersion.API_2_7);
        URLUtil.setUrlParam(build, "me");
        // Uses manualQuiz without a null check, so this path needs a quiz from the quiz_model
        // argument.
        build.addNamedPair("mqid", Long.valueOf(this.manualQuiz.getId()));
        build.addNamedPair("qid", Long.valueOf(namedItem.getId()));
        build.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class, Void.class, Void.class));
        sendAddTag(build, namedItem);
    }

    @Override
    public void startSearch(String query) {
        APIManager build = APIManager.build(ApiEndpoint.LIST_MY_QUESTIONS);
        // Uri.encode percent-encodes the term before it is appended, for example "red car" becomes
        // "red%20car".
        URLUtil.setUrlParam(build, "me", nextPageNumber(), "?text=" + Uri.encode(query));
        fetchQuestions(build);
    }

    @Override
    public void removeTagFromQuestion(NamedItem namedItem) {
        APIManager build = APIManager.build(ApiEndpoint.QUIZ_REMOVE_QUESTION, APIVersion.API_2_7);
        // The path takes the quiz id first and then the question id. RemoveQuestionCallback keeps
        // the item so it can drop it once the reply confirms success.
        URLUtil.setUrlParam(build, "me", this.manualQuiz.getId(), namedItem.getId());
        build.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class, Void.class, Void.class));
        this.activity.createAsyncTask(build, new RemoveQuestionCallback(this, namedItem));
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        // The request code is not checked, so any returning result with extras updates the quiz.
        if (intent == null || intent.getExtras() == null || this.manualQuiz == null) {
            Logger.debug("Null Intent", new Object[0]);
            return;
        }
        Bundle extras = intent.getExtras();
        // -1 marks a missing cid. For example, extras without cid yield -1 and the category id
        // stays unchanged.
        long j = (long)extras.getLong("cid", -1L);
        if (j != -1) {
            this.manualQuiz.setCategoryID(j);
        }
        if (extras.containsKey("img_url")) {
            String imgUrl = extras.getString("img_url");
            this.manualQuiz.setPic(imgUrl);
            // groupPicView exists only if a quiz was present when the view loaded.
            if (this.groupPicView != null) {
                ImageLoader.showIconUrl(this.activity, this.manualQuiz.getIcon(), this.groupPicView, (int) R.mipmap.wikimaster_logo);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Only the quiz picture is handled here; every other click goes to TagSearchFragment.
        if (view.getId() == R.id.group_pic) {
            addToQuizPrefKey();
        } else {
            super.onClick(view);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_search_groups, viewGroup, false);
        // initViews sets up the inherited search list on this layout before the question-specific
        // hint is applied.
        initViews(inflate);
        setSearchHint((int) R.string.search_for_question);
        return inflate;
    }
}
