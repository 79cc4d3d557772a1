/*
 * Builds the wiki-assisted question screen. onCreateView wires the WebView and its back, forward
 * and copy buttons, the image strip and a three-page pager, then sets up the language flag and
 * opens the first page. The pages and the language callbacks all read and write one
 * CreateQuestionParams held by QuestionManager. prepareSubmit must therefore copy the page fields
 * in before those params change or are checked; it runs on pause and before a language switch.
 * WikiQuestionLanguageCallback reaches the fragment through the static applyLanguage and
 * updateLanguageAbbreviation. The copy button goes through evaluateJavascript and ends in
 * handleScriptResult.
 */
package com.brabevex.wiki.ui.question;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.brabevex.connectionlayer.model.Language;
import com.brabevex.wiki.R;
import com.brabevex.wiki.core.BaseFragment;
import com.brabevex.wiki.core.CustomViewPager;
import com.brabevex.wiki.model.CreateQuestionParams;

import java.util.concurrent.atomic.AtomicInteger;

import app.graph.LanguageDialog;
import app.graph.WikiImageLoader;
import app.navigation.QuestionManager;
import thumb.url.AppUtils;

/**
 * CQ1_WIKI: writes the question while reading Wikipedia. The page is shown in a WebView with
 * pull-to-refresh; below it a pager of QuizAnswerFragment pages (0 = question, 1 = answers 1 and 2,
 * 2 = answers 3 and 4) edits the shared create-question params. Swiping past the last page goes on
 * to CQ2; its result is handed to QuestionManager like the CQ1 form does.
 */
public class Cq1WikiFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Every loop over the pages and the adapter's getCount use this value, so a change here must
     * match the positions QuizAnswerFragment.newInstance can handle.
     */
    private static final int PAGE_COUNT = 3;

    CustomViewPager viewPager;
    /**
     * Cleared whenever a result comes back in onActivityResult.
     */
    boolean submitting;
    AlertDialog alertDialog;
    boolean refreshing;
    WebView webView;
    SwipeRefreshLayout swipeRefresh;
    HorizontalScrollView scrollView;

    private View rootView;
    private LinearLayout imageLayout;
    private View backButton;
    private View forwardButton;
    private WikiImageLoader imageLoader;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_cq1_wiki, container, false);

        webView = (WebView) rootView.findViewById(R.id.webView);
        // JavaScript is needed because the copy button reads the page selection with a script
        // through evaluateJavascript.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new PageLoadClient(this));
        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.webView_swipe);
        swipeRefresh.setOnRefreshListener(new RefreshListener(this));
        backButton = rootView.findViewById(R.id.backBtn);
        backButton.setOnClickListener(this);
        forwardButton = rootView.findViewById(R.id.forwardBtn);
        forwardButton.setOnClickListener(this);
        rootView.findViewById(R.id.copy_btn).setOnClickListener(this);

        scrollView = (HorizontalScrollView) rootView.findViewById(R.id.imageLayoutScroller);
        imageLayout = (LinearLayout) rootView.findViewById(R.id.imageLayout);

        viewPager = (CustomViewPager) rootView.findViewById(R.id.viewPager);
        // A limit of PAGE_COUNT - 1, which is 2, lets the pager keep all three pages alive once
        // created. Without it, getFragmentAt could return null for an edited page, and its fields
        // would be skipped.
        viewPager.setOffscreenPageLimit(PAGE_COUNT - 1);
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return QuizAnswerFragment.newInstance(position);
            }

            @Override
            public int getCount() {
                return PAGE_COUNT;
            }
        });
        viewPager.addOnPageChangeListener(new PagePositionChangeListener(this));
        viewPager.setOnSwipeOutListener(new SwipeNextListener(this));

        setupLanguageFlag();
        loadWikiPage();
        return rootView;
    }

    private void setupLanguageFlag() {
        ImageButton languageButton = (ImageButton) rootView.findViewById(R.id.language_flag_IV);
        // This AtomicInteger belongs to the shared params, so the picker and the language callback
        // read and move the same id that is stored in the params.
        AtomicInteger selectedLanguageId = QuestionManager.getInstance().getOrCreateParams(activity).getLanguageId();
        languageButton.setImageResource(AppUtils.getFlagForCode(selectedLanguageId.get(), R.drawable.globe_blue_icon));
        // The callback receives a new counter as its selectedIndex and the params' counter as its
        // pendingIndex.
        LanguageDialog.showWithCounter(activity, selectedLanguageId,
                new WikiQuestionLanguageCallback(this, new AtomicInteger(), selectedLanguageId, languageButton),
                false, R.drawable.globe_blue_icon, new View[]{languageButton});
    }

    /**
     * Opens the Wikipedia page of the question's current tag (or the main page) in the question's
     * language.
     */
    private void loadWikiPage() {
        CreateQuestionParams params = QuestionManager.getInstance().getOrCreateParams(activity);
        String title = QuestionManager.getInstance().getTag() != null
                ? QuestionManager.getInstance().getTag().getName()
                : (params.getTags() != null && !params.getTags().isEmpty() ? params.getTags().get(0).getName() : "Main_Page");
        webView.loadUrl(String.format("https://%s.m.wikipedia.org/wiki/%s", params.getLngAbbreviation(), title));
    }

    /**
     * Copies every page's fields into the shared params before they are checked.
     */
    void prepareSubmit() {
        // Pages the pager has not created yet come back null, fail the instanceof test and are
        // skipped, so their fields are not copied.
        for (int i = 0; i < PAGE_COUNT; i++) {
            Fragment fragment = getFragmentAt(i);
            if (fragment instanceof QuizAnswerFragment) {
                ((QuizAnswerFragment) fragment).saveFieldsToParams();
            }
        }
    }

    /**
     * The page fragment the pager adapter created for this position, or null if it has none yet.
     */
    Fragment getFragmentAt(int position) {
        // This is the tag FragmentPagerAdapter gives its pages. Example: a pager with id 42 holds
        // page 1 under android:switcher:42:1.
        return getChildFragmentManager().findFragmentByTag("android:switcher:" + viewPager.getId() + ":" + position);
    }

    void updateNavigation() {
        // The buttons follow the WebView history. On the first page back is disabled, and after
        // going back, forward becomes enabled.
        backButton.setEnabled(webView.canGoBack());
        forwardButton.setEnabled(webView.canGoForward());
    }

    /**
     * Shows the Wikipedia images of the opened wiki in the image strip.
     */
    void openWikiTag(String wiki) {
        // Fetched once and kept, so that onDestroyView can cancel a running load.
        if (imageLoader == null) {
            imageLoader = WikiImageLoader.getInstance();
        }
        imageLoader.loadImagesFor(activity, wiki, QuestionManager.getInstance().getOrCreateParams(activity).getLngAbbreviation(),
                imageLayout, new ImageInfoCallback(this));
        // Posted rather than run directly, so it runs after the current work on the UI thread,
        // once the strip has taken the new images.
        scrollView.post(new ScrollToEdgeRunnable(this));
    }

    /**
     * Relocalizes the hints of the pages after a language change.
     */
    void refreshPager() {
        // Like prepareSubmit, this only touches pages that have already been created.
        for (int i = 0; i < PAGE_COUNT; i++) {
            Fragment fragment = getFragmentAt(i);
            if (fragment instanceof QuizAnswerFragment) {
                ((QuizAnswerFragment) fragment).updateHintsForLanguage();
            }
        }
    }

    void reloadPage() {
        webView.reload();
    }

    /**
     * The question takes the new language; the tags connected in the old one are dropped (the
     * confirmation dialog says so), and Wikipedia opens in the new language.
     */
    void switchLanguage(Language language, ImageButton languageButton) {
        // Saved first, so text typed on the pages is in the params before the language and tags
        // change.
        prepareSubmit();
        CreateQuestionParams params = QuestionManager.getInstance().getOrCreateParams(activity);
        params.setLanguageId(language.getId());
        params.setUpdateLangId(true);
        // With tags set to null, WikiQuestionLanguageCallback's getTags() != null check is false
        // until new tags are set, so the next switch happens without asking.
        params.setTags(null);
        languageButton.setImageResource(AppUtils.getFlagForCode(language.getId(), R.drawable.globe_blue_icon));
        // The params now hold no tags, so unless QuestionManager has a tag, this opens Main_Page.
        loadWikiPage();
        rootView.post(new PostRunnable(this));
    }

    /**
     * Only forwards to switchLanguage; WikiQuestionLanguageCallback calls it when there are no
     * tags to lose.
     */
    static void applyLanguage(Cq1WikiFragment host, Language language, ImageButton languageButton) {
        host.switchLanguage(language, languageButton);
    }

    /**
     * Gives every created page the new abbreviation for its hints, even before the language itself
     * is applied.
     */
    static void updateLanguageAbbreviation(Cq1WikiFragment host, String abbreviation) {
        for (int i = 0; i < PAGE_COUNT; i++) {
            Fragment fragment = host.getFragmentAt(i);
            if (fragment instanceof QuizAnswerFragment) {
                ((QuizAnswerFragment) fragment).setHintForLanguage(abbreviation);
            }
        }
    }

    /**
     * Receives the text selected in the page (a JSON string literal) and puts it into the field of
     * the current page that has the focus.
     */
    static void handleScriptResult(Cq1WikiFragment host, String rawValue) {
        // evaluateJavascript returns its result as JSON, so a selected string arrives wrapped in
        // quotes, and a missing value arrives as the text null. A value under two characters
        // cannot hold both quotes.
        if (rawValue == null || rawValue.length() < 2 || "null".equals(rawValue)) {
            return;
        }
        // Example: a raw value of quote, Paris\nFrance, quote loses its quotes, and the escaped
        // newline becomes a space, giving Paris France. Other escape sequences stay as written.
        String text = rawValue.substring(1, rawValue.length() - 1).replace("\\n", " ").replace("\\\"", "\"").trim();
        // Only the page currently on screen is searched for a focused field.
        Fragment fragment = host.getFragmentAt(host.viewPager.getCurrentItem());
        if (text.isEmpty() || fragment == null || fragment.getView() == null) {
            return;
        }
        // If the focused view is not an EditText, or nothing has focus, the text is dropped.
        View focused = fragment.getView().findFocus();
        if (focused instanceof android.widget.EditText) {
            ((android.widget.EditText) focused).setText(text);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backBtn:
                if (webView.canGoBack()) {
                    webView.goBack();
                }
                break;
            case R.id.forwardBtn:
                if (webView.canGoForward()) {
                    webView.goForward();
                }
                break;
            case R.id.copy_btn:
                // The selection arrives later, asynchronously, through ScriptResultCallback and
                // then handleScriptResult.
                webView.evaluateJavascript("window.getSelection().toString()", new ScriptResultCallback(this));
                break;
            default:
                super.onClick(v);
        }
    }

    @Override
    public void onPause() {
        // Copied here so that leaving the screen, for example for CQ2, does not lose typed text.
        prepareSubmit();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (imageLoader != null) {
            // Stops a running image load whose target views are going away.
            imageLoader.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from CQ2: the swipe may launch it again; results are passed up the wizard.
        submitting = false;
        QuestionManager.onCreateQuestionResult(this, requestCode, resultCode, data);
    }
}
