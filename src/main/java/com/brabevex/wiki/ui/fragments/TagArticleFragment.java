/*
 * Shows a wiki tag's article in a web view, together with the header and footer controls for
 * quizzes, questions, notes, favourites, sharing and speech. onCreate picks the tag from saved
 * state or arguments, builds the shake detector and binds header buttons found in the activity.
 * onCreateView builds the views and web settings, then either loads the tag through loadCurrentTag
 * or fetches a random tag. loadCurrentTag asks for the tag's language asynchronously, and the
 * public static apply methods forward to the private loaders. Selected text reaches
 * handleSelection asynchronously, which acts on the action stored in pendingMenuAction. Speech is
 * queued in chunks that onSpeechDone plays one after another.
 */
package com.brabevex.wiki.ui.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.connectionlayer.http.APIVersion;
import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.http.URLUtil;
import com.brabevex.connectionlayer.model.Language;
import com.brabevex.connectionlayer.realm.WikiCache;
import com.brabevex.connectionlayer.realm.WikiCacheRealmHelper;
import com.brabevex.connectionlayer.util.ConnectionUtils;
import com.brabevex.connectionlayer.util.JsonUtils;
import com.brabevex.connectionlayer.util.SupportedLanguage;
import com.brabevex.connectionlayer.util.LocaleHelper;
import com.brabevex.wiki.R;
import com.brabevex.wiki.core.BaseFragment;
import com.brabevex.wiki.core.FragmentFactory;
import com.brabevex.wiki.core.NavBaseActivity;
import com.brabevex.wiki.realm.WOKerDataRealmHelper;
import com.brabevex.wiki.realm.WikiTag;
import com.brabevex.wiki.util.ApiEndpoint;
import com.brabevex.wiki.util.TextFormatUtils;
import com.brabevex.wiki.widget.ObservableWebView;

import app.listener.ShakeDetector;
import thumb.url.ViewCapture;
import app.navigation.AccountUtils;
import app.navigation.ChallengeDialog;
import app.navigation.NoteRepository;
import app.navigation.QuestionManager;
import app.navigation.QuizNavigator;
import app.navigation.WebViewErrorHelper;
import app.navigation.WikiLauncher;
import app.graph.LanguageManager;
import app.graph.SharingUtils;
import app.voice.VoiceController;
import app.voice.VoiceManager;
import logging.core.Logger;
import me.grantland.widget.AutofitHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicBoolean;

public class TagArticleFragment extends BaseFragment implements View.OnClickListener, VoiceManager.VoiceManagerListener {

    /**
     * Longest piece of text handed to the voice player in one call; speakText cuts a
     * 10000-character summary into chunks of 3999, 3999 and 2002 characters.
     */
    private static final int UTTERANCE_MAX_LENGTH = 3999;
    /**
     * Query id passed with every chunk to the voice player; onSpeechDone continues the queue only
     * for this id.
     */
    private static final int REQUEST_TAG_INFO = 101;

    private TextView questionCountText;
    private TextView backButton;
    private TextView forwardButton;
    private Button takeQuizButton;
    private ImageButton infoButton;
    private ImageButton speakerButton;
    private ImageButton shareButton;
    private ImageButton favoriteButton;

    private View tagInfoLayout;
    private View topNavLayout;
    private View footerView;

    /**
     * The tag currently shown, read by nearly every method; it comes from saved state, the
     * arguments, QuestionManager, a random fetch or a decoded link name, and may be null until one
     * of these supplies it.
     */
    WikiTag currentTag;
    private VoiceController ttsPlayer;

    /**
     * text waiting to be spoken, split into chunks of at most <b>UTTERANCE_MAX_LENGTH</b> characters
     */
    private final LinkedList<String> speechQueue = new LinkedList<>();

    ObservableWebView webView;
    /**
     * Attached to the quiz button only while the tag has questions, as updateButtons decides.
     */
    private final View.OnLongClickListener longClickListener = new ChallengeStateListener(this);
    /**
     * studyMode drives shouldShowHeader; shouldReload refuses a new name while loading is true;
     * refreshing is set when a swipe refresh starts a reload.
     */
    boolean studyMode, loading, refreshing;
    /**
     * Menu item id saved before the selection is requested, because the selected text arrives
     * later in handleSelection and must be matched to the action the user picked.
     */
    private int pendingMenuAction;
    /**
     * When set, it receives the same loading state as this fragment in setLoading.
     */
    TagWokersFragment overlay;

    /**
     * set once a shake has requested a random tag
     */
    AtomicBoolean shakeTriggered;

    //region shake detection

    SensorManager sensorManager;
    /**
     * Accelerometer fed to shakeListener; registered in onResume and unregistered in onPause so
     * shakes are only handled while the fragment is in front.
     */
    Sensor accelerometer;
    ShakeDetector shakeListener;

    //endregion

    /**
     * exposes a selection callback to pages on devices without evaluateJavascript
     */
    private void addJsInterface() {
        // Below KitKat evaluateJavascript does not exist, so the page returns the selection by
        // calling this object under the name "javascriptinterface", the name used by the
        // javascript: URL in requestSelectedText.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
            webView.addJavascriptInterface(new JavaScriptInterface(), "javascriptinterface");
        //else we will use webView.evaluateJavascript()
    }

    /**
     * called from onCreateView of here with its view
     */
    private void configureWebSettings() {
        webView.getSettings().setDomStorageEnabled(true);
        // App cache limit of 1024 * 1024 * 100 = 104,857,600 bytes, stored in the wiki cache
        // directory set below.
        webView.getSettings().setAppCacheMaxSize(1024 * 1024 * 100);
        webView.getSettings().setAppCachePath(ConnectionUtils.getWikiCacheDir(activity).getAbsolutePath());
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        // Connectivity is checked once, when the view is built; offline the web view only serves
        // cached pages, and a later reconnect does not switch the mode back.
        if (!ConnectionUtils.isNetworkAvailable(activity))
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ONLY);
    }

    /**
     * Only when voice commands are enabled in the user's settings and the token language is not
     * Arabic does this create a player for the tag's language and show the speaker button;
     * otherwise ttsPlayer stays as it was.
     */
    private void setupVoiceCommand() {
        //respect setting
        if (WOKerDataRealmHelper.getInstance().getUserExtra().isVoiceCommandEnabled())  //allowed by settings
            if (SupportedLanguage.fromId(AccountUtils.getLoggedInUser().getTokenLangId()) != SupportedLanguage.AR) //not supported for Arabic
            {
                if (ttsPlayer != null) // the player of the previous load is released before it is replaced
                    ttsPlayer.shutdown();
                ttsPlayer = new VoiceManager(activity, currentTag.getLanguageId());
                ttsPlayer.setListener(this);

                speakerButton.setVisibility(View.VISIBLE);
                // The single speaker button toggles: it stops speech while the player is speaking
                // and otherwise starts reading the summary.
                speakerButton.setOnClickListener(view -> {
                    if (ttsPlayer.isSpeaking())
                        stopSpeaking();
                    else
                        readSummary();
                });
            }
    }

    /**
     * Looks up the cached article by tag id first, then rewrites the main page tag and asks for
     * the language; the cache found here travels with the callback, so it is the entry for the id
     * before any rewrite.
     */
    final void loadCurrentTag() {
        setHeaderVisible(true);

        final WikiCache tagCache = WikiCacheRealmHelper.getInstance().getWikiCache(currentTag.getId());

        // The main page is loaded with the saved app language and an empty name, so the URL built
        // later ends at "/wiki/". The name is cleared here synchronously, so checks made after
        // this call look for the empty name.
        if ("Main_Page".equals(currentTag.getName())) { //main page uses the saved app language
            currentTag.setLanguageId(SupportedLanguage.fromLanguageCode(LocaleHelper.getSavedLanguage(activity)).getId());
            currentTag.setName("");
        }

        // The load continues asynchronously in the callback once the language is known; nothing
        // after this call can assume the page has started loading.
        LanguageManager.requestLanguage(activity, currentTag.getLanguageId(), new LanguageSelectCallback(this, tagCache));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        // Restores the tag saved before recreation a second time, after onCreate, so the saved tag
        // still wins over anything set in between.
        super.onActivityCreated(savedInstanceState);

        //get last instance state if any
        if (savedInstanceState != null)
            if (savedInstanceState.containsKey("tag_object"))
                currentTag = (WikiTag) savedInstanceState.getSerializable("tag_object");

    }

    /**
     * With a null tag, builds one from a URL-encoded name, e.g. "New+York" or "New%20York" becomes
     * "New York", and gives it the current tag's language so a followed link stays in the same
     * language.
     */
    void setTagFrom(WikiTag tag, String encodedName) {
        if (tag == null) {
            try {
                tag = new WikiTag(URLDecoder.decode(encodedName, "UTF-8").replace("+", " "));
            } catch (UnsupportedEncodingException e) {
                Logger.error("exception:%s", e.getMessage());
                // If decoding fails the raw encoded text becomes the name, so a tag is always set.
                tag = new WikiTag(encodedName); //text only fall back
            }

            if (currentTag != null) {
                tag.setLanguageId(currentTag.getLanguageId());
            }
        }
        currentTag = tag;
        updateTagUi();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Reacts only to result codes 4 and 1 and only when QuestionManager holds a tag; the
        // request code is not checked. The reload is posted to the web view so it runs on the UI
        // thread, and is skipped if the view does not exist.
        if ((resultCode == 4 || resultCode == 1)
                && QuestionManager.getInstance().getTag() != null) {

            if (webView != null)
            {
                webView.post(() -> {

                    currentTag = QuestionManager.getInstance().getTag();
                    updateTagUi();
                    loadTagDetails(false);
                });
            }
        }
    }

    private void fetchTagInfo(final WikiTag wikiTag, boolean cacheOnly) {
        // The name is captured here and handed to the callback together with the fragment.
        final String encodedName = wikiTag.getName();
        QuestionManager.getInstance().fetchTagById(activity, wikiTag.getId(), wikiTag.getLanguageId(), cacheOnly, new WikiTagCallback(this, encodedName));
    }

    /**
     * reads the summary of the tag aloud, fetching it if it is not cached
     */
    @SuppressLint("CheckResult")
    private void readSummary() {
        // Without a tag there is no id to look up a summary for, so nothing is spoken.
        if (currentTag == null)
            return;

        WikiCache cache = WikiCacheRealmHelper.getInstance().getWikiCache(currentTag.getId());
        // A cached non-empty summary is spoken at once; otherwise the tag is cached first and the
        // callback receives the fragment.
        if (cache != null && !TextUtils.isEmpty(cache.getWikiSummary()))
            speakText(cache.getWikiSummary());
        else
            WikiLauncher.cacheTag(currentTag, new WikiCacheCallback(this));
    }

    /**
     * Public entry that lets a callback holding the fragment speak a cache's summary through the
     * private speakText.
     */
    public static void applySummary(TagArticleFragment tagArticleFragment, WikiCache tagCache) {
        tagArticleFragment.speakText(tagCache.getWikiSummary());
    }

    private void loadContentInCurrentContext(final WikiCache tagCache, final Language language) {
        // Builds the mobile article address from the language abbreviation and the tag name, so
        // the path ends in "/wiki/" plus the name, or in just "/wiki/" for the main page whose
        // name was cleared.
        final String url = URLUtil.local(String.format("https://%s.m.wikipedia.org/wiki/%s", language.getAbbreviation(), currentTag.getName()));
        Logger.info(url);

        final boolean isNetworkConnected = ConnectionUtils.isNetworkAvailable(activity);

        // Cached HTML wins over the network. Without cached HTML and without network an error page
        // is shown; only the remaining case loads the address from the network.
        if (tagCache != null && !TextUtils.isEmpty(tagCache.getWikiContent())) {
            // The base URL is the article address only when online, so relative links in the
            // cached HTML resolve against it; offline the base is empty.
            webView.loadDataWithBaseURL(!isNetworkConnected ? "" : url, tagCache.getWikiContent(), "text/html", "UTF-8", "");
        } else if (!isNetworkConnected) {
            WebViewErrorHelper.showError(webView, url);
        } else {
            webView.loadUrl(url);
        }

        // Runs after every load, so a new voice player for the current tag's language replaces the
        // previous one.
        setupVoiceCommand();
    }

    public static void applyLanguageContent(TagArticleFragment wikiFragment, WikiCache cache, Language selectedInferredLanguage) {
        // Public entry that lets a language callback holding the fragment run the private loader
        // with the chosen language.
        wikiFragment.loadContentInCurrentContext(cache, selectedInferredLanguage);

    }

    public static void applyTagFrom(TagArticleFragment wikiFragment, String encodedName, WikiTag tag) {
        // Public entry to the package-private setTagFrom for outside callers that hold the
        // fragment.
        wikiFragment.setTagFrom(tag, encodedName);
    }


    void goBack() {
        // Any speech belongs to the page being left, so it is stopped and its queue cleared.
        webView.goBack();
        stopSpeaking();
    }

    private void goForward() {
        webView.goForward();
        stopSpeaking();
    }


    /**
     * Hides the footer and turns the activity's heart button into a history button; the title,
     * visibility and layout change wait 500 ms so the header animation can finish first.
     */
    private void enterStudyMode() {
        studyMode = true;
        footerView.setVisibility(View.GONE);
        ImageButton headerHistoryButton = (ImageButton) activity.findViewById(R.id.heart_IV);
        headerHistoryButton.setImageResource(R.drawable.history_icon);
        headerHistoryButton.setOnClickListener(v -> openHistory());

        //wait for the header animation to be dismissed
        webView.postDelayed(() -> {
            activity.setTitle(R.string.study_mode);
            headerHistoryButton.setVisibility(View.VISIBLE);
            activity.onLayoutChanged(false, true);
        }, 500);
    }


    final boolean shouldReload(String newName) {
        // True only for a non-null name while no load is running, and only if there is no current
        // name or it differs; "Moon" against a current "Moon" gives false, while any non-empty
        // name differs from the main page's cleared name.
        return newName != null && !loading && (currentTag == null || currentTag.getName() == null || !currentTag.getName().equals(newName));
    }

    private void openSettings() {
        // The tag goes under the same "tag_object" key that onCreate reads from arguments.
        Bundle bundle = new Bundle();
        bundle.putSerializable("tag_object", currentTag);
        openFragmentWithArgs(FragmentFactory.WOKFragment.WIKI_SET, bundle);
    }

    /**
     * handles the text selected in the web view according to the pending menu action
     */
    private void handleSelection(String text) {
        // A null result, which can come from either selection path, ends here with no action.
        if (text == null)
            return;

        // With evaluateJavascript the result is the selection as a JSON string, for example a
        // quoted text with escaped line breaks.
        StringBuilder buffer = new StringBuilder(text);

        // With evaluateJavascript the selection comes back as a JSON string literal wrapped in
        // quotes. Only the outer quote on each side is removed, and empty or single-character
        // input is guarded by the length checks; the escapes inside are then decoded.
        if (buffer.length() > 0 && buffer.charAt(0) == '"')
            buffer.deleteCharAt(0);

        if (buffer.length() > 0 && buffer.charAt(buffer.length() - 1) == '"')
            buffer.deleteCharAt(buffer.length() - 1);

        // The quotes are put back so the JSON parser turns escapes such as \n and \" into real
        // characters; a result of "a\nb" ends as a and b on two lines.
        String currentText = JsonUtils.fromJson('"' + buffer.toString() + '"', String.class);      //note the current wiki-text

        switch (pendingMenuAction) {
            case R.id.copy:
                ViewCapture.copyToClipboard(activity, "Wikipedia article note", currentText);
                break;
            case R.id.create_note:
                // The notes button sends create_note with whatever is selected, so an empty
                // selection opens the note list instead of creating an empty note.
                if (!TextUtils.isEmpty(currentText))
                    NoteRepository.createNote(TagArticleFragment.this, currentTag, currentText);
                else
                    NoteRepository.fetchNotes(activity, new NotesCallback(this));
                break;
            case R.id.create_question:
                // The tag and the selected text are stored in QuestionManager before the create
                // screen opens, so that screen starts prefilled.
                QuestionManager.getInstance().setTag(currentTag);
                QuestionManager.getInstance().getOrCreateParams(activity).setText(currentText);
                QuestionManager.openCreateQuestion(activity);
                break;
            case R.id.read_text:        //this is an accessibility feature
                // Old queued speech is dropped first, so the selection replaces it instead of
                // being appended.
                stopSpeaking();
                speakText(currentText);
                break;
            case R.id.share_btn:
                SharingUtils.shareText(activity, "Share Notes", currentText);
                break;
        }
    }

    private void openHistory() {

        Bundle bundle = new Bundle();
        bundle.putBoolean("history_mode", true);
        bundle.putSerializable("wok_fragment_type", FragmentFactory.WOKFragment.LQ_HOME);
        activity.openHeaderWithExtras(bundle);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item)
    {
        //no menu if current tag is not valid
        if (currentTag == null || TextUtils.isEmpty(currentTag.getName()))
            return super.onContextItemSelected(item);

        // Whitespace runs in the name become single underscores, so "New  York" gives "New_York"
        // in the share address.
        String shareUrl = String.format("https://share.example/%s/%s", SupportedLanguage.fromId(currentTag.getLanguageId()).getLanguageCode(), currentTag.getName().replaceAll("\\s+", "_"));
        String defaultMessage = Html.fromHtml(String.format(getString(R.string.wmw_share_msg), shareUrl)).toString();

        // The tag's icon is shared when it has one; otherwise a fixed banner image is used.
        String shareImageUrl = currentTag.getIcon() != null ? currentTag.getIcon() : "https://images.example/banners/cover_1200x630.png";

        int id = item.getItemId();
        if (id == R.id.open_web) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(shareUrl)));
            return true;
        } else if (id == R.id.share_btn) {
            SharingUtils.showSharingDialog(new InviteSharingAction(this, defaultMessage, shareImageUrl, shareUrl)).show();
            return true;
        }

        // Invoke the superclass to handle built-in menu options
        return super.onContextItemSelected(item);
    }

    /**
     * Cuts the text into chunks of at most UTTERANCE_MAX_LENGTH characters and appends them to the
     * queue without clearing it; callers that replace speech call stopSpeaking first. Does nothing
     * without a player or with empty text.
     */
    private void speakText(String text) {
        if (ttsPlayer == null || TextUtils.isEmpty(text))
            return;

        String utterance = text;
        // The speaker icon shows while speech runs; stopSpeech and the end of the queue switch it
        // back to mute.
        speakerButton.setImageResource(R.drawable.speaker_icon);

        final int textLength = utterance.length();
        int startIndex = 0;

        while (startIndex < textLength) {

            speechQueue.add(utterance.substring(startIndex, Math.min(startIndex + UTTERANCE_MAX_LENGTH, textLength)));
            startIndex += UTTERANCE_MAX_LENGTH;
        }

        // Only the first chunk is spoken here; the rest follow one at a time from onSpeechDone.
        speakNextChunk();
    }

    final void openDrawer() {
        // Posted to the web view so the drawer opens on the UI thread after pending layout work.
        webView.post(() -> {
            if (activity instanceof NavBaseActivity) {
                ((NavBaseActivity) activity).openDrawer(Gravity.START);
            }
        });
    }

    void loadTagByName(String wikiName) {
        fetchTagByName(wikiName, false);
    }

    /**
     * Applies study mode at once, without enterStudyMode's delay, and can also leave it, restoring
     * the footer and Wikipedia title; the flag is stored last.
     */
    void setStudyMode(boolean studyMode) {
        //toggle
        ImageButton headerHistoryButton = (ImageButton) activity.findViewById(R.id.heart_IV);

        if (studyMode) {
            footerView.setVisibility(View.GONE);

            headerHistoryButton.setVisibility(View.VISIBLE);
            headerHistoryButton.setImageResource(R.drawable.history_icon);
            headerHistoryButton.setOnClickListener(v -> openHistory());

            activity.setTitle(R.string.study_mode);
            activity.onLayoutChanged(false, true);
        } else {
            footerView.setVisibility(View.VISIBLE);
            headerHistoryButton.setVisibility(View.INVISIBLE);
            activity.setTitle(R.string.wikipedia);
            activity.onLayoutChanged(true, true);
        }

        this.studyMode = studyMode;
    }

    @Override
    protected boolean shouldShowHeader() {
        // The header is shown only in study mode.
        return studyMode;
    }


    private void fetchTagByName(final String wikiName, boolean cacheOnly) {
        // An empty name would match no tag, so no request is made.
        if (TextUtils.isEmpty(wikiName))
            return;

        // The current tag's language is used when there is a tag; otherwise null is passed and the
        // lookup runs without a language.
        QuestionManager.getInstance().fetchTagByName(activity, wikiName, currentTag != null ? currentTag.getLanguageId() : null, cacheOnly, new TagCallback(this, wikiName));
    }

    private void setupNavigation() {
        // Only a navigation activity has a drawer, so otherwise neither the ready signal nor the
        // drawer listener is set.
        if (activity instanceof NavBaseActivity) {
            activity.onScreenReady();

            ((NavBaseActivity) activity).getDrawerLayout().addDrawerListener(new TabClickListener(this));
        }
    }

    /**
     * stopSpeaking passes true and drops the queue; onPause passes false so the remaining chunks
     * stay queued. The icon is reset even when no player exists.
     */
    private void stopSpeech(boolean clearQueue) {

        if (speakerButton != null)
            speakerButton.setImageResource(R.drawable.speaker_mute_icon);
        if (clearQueue)
            speechQueue.clear();        //remove all speech records from queue

        // The queue is already cleared above; only the player call needs one.
        if (ttsPlayer == null)
            return;

        ttsPlayer.stopSpeaking();
    }

    private void speakNextChunk() {
        // poll returns null on an empty queue; speakText always queues at least one chunk and
        // onSpeechDone checks the queue first.
        ttsPlayer.speak(REQUEST_TAG_INFO, speechQueue.poll());
    }

    final void stopSpeaking() {
        stopSpeech(true);
    }

    private void loadTagDetails(boolean cacheOnly) {
        // A tag id of 0 means there is no id to fetch by, so the name is used instead.
        if (currentTag.getId() != 0) {
            updateTagUi();
            fetchTagInfo(currentTag, cacheOnly);
        } else {
            fetchTagByName(currentTag.getName(), cacheOnly);
        }
    }

    private void updateButtons() {
        //show tag info only for regular articles
        // The main page's name is empty once loadCurrentTag has run.
        tagInfoLayout.setVisibility(currentTag != null && currentTag.getName() != null && !(currentTag.getName().isEmpty() || currentTag.getName().equals("Main_Page") || currentTag.getName().contains("File:")) ? View.VISIBLE : View.GONE);

        // With no tag or zero questions the quiz button turns grey and loses both listeners, so it
        // cannot be pressed.
        if (currentTag == null || currentTag.getTotalQuestion() == 0) {
            takeQuizButton.setBackgroundResource(R.drawable.bg_grey);
            takeQuizButton.setOnClickListener(null);
            takeQuizButton.setOnLongClickListener(null);
        } else {
            takeQuizButton.setBackgroundResource(R.drawable.bg_blue);
            takeQuizButton.setOnClickListener(this);
            takeQuizButton.setOnLongClickListener(longClickListener);
        }
    }

    final void updateNavButtons() {
        //hide navigation if empty
        if (!webView.canGoBack() && !webView.canGoForward())
            topNavLayout.setVisibility(View.GONE);
        else
            topNavLayout.setVisibility(View.VISIBLE);

        if (webView.canGoBack())
            backButton.setVisibility(View.VISIBLE);
        else
            backButton.setVisibility(View.GONE);
        if (webView.canGoForward())
            forwardButton.setVisibility(View.VISIBLE);
        else
            forwardButton.setVisibility(View.GONE);
    }

    final void updateTagUi() {
        // The text and listeners are only built for a non-empty name; for the main page the
        // question text only loses its click listener.
        if (currentTag != null && currentTag.getName() != null && !currentTag.getName().isEmpty()) {
            try {
                String questionCount = String.valueOf(currentTag.getTotalQuestion());
                // Underscores and hyphens both become spaces, so "Big_Bang-theory" reads "Big Bang
                // theory" before formatText.
                String tagName = currentTag.getName().replace("_", " ").replaceAll("-", " ");
                tagName = TextFormatUtils.formatText(tagName);
                String textMsg = String.format(activity.getString(R.string.tag_question_num), questionCount, tagName);
                favoriteButton.setImageResource(currentTag.isFavorite() ? R.drawable.favorite_white_filled : R.drawable.favorite_white);
                questionCountText.setText(textMsg);

                // The count is clickable only when the tag has WOKers; the info button also needs
                // answered questions, and its icon depends on getRch and hasSingleQuiz.
                if (currentTag.getTotalWOKers() > 0) {
                    questionCountText.setOnClickListener(this);
                    infoButton.setVisibility(currentTag.getTotalAnsweredQuestion() > 0 ? View.VISIBLE : View.GONE);

                    if (currentTag.getRch() == 1) {
                        infoButton.setImageResource(WikiLauncher.hasSingleQuiz(currentTag) ? R.drawable.review_graph_icon : R.drawable.review_eye_green);
                    } else
                        infoButton.setImageResource(R.drawable.review_eye_blue);
                } else {
                    questionCountText.setOnClickListener(null);
                    infoButton.setVisibility(View.GONE);
                }
            } catch (Exception ignored) {
            }
        } else   //disable click
        {
            questionCountText.setOnClickListener(null);
        }

        updateButtons();        //update buttons
    }

    @Override
    public void restoreFromArguments() {
        // Rebinds the shared header views: heart hidden, note placeholder shown only if the
        // speaker button is gone, favourite visible and the share button turned into the notes
        // button.
        super.restoreFromArguments();

        activity.findViewById(R.id.heart_IV).setVisibility(View.INVISIBLE);

        if (speakerButton.getVisibility() == View.GONE)
            activity.findViewById(R.id.wiki_note_mock_btn).setVisibility(View.VISIBLE);
        favoriteButton.setVisibility(View.VISIBLE);

        shareButton.setImageResource(R.drawable.notes_icon);
        shareButton.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean hasContextMenu() {
        // A context menu is always reported as available.
        Logger.info("onTopBarLongPress");

        return true;
    }

    public void requestSelectedText() {
        // The result arrives asynchronously in handleSelection, which reads pendingMenuAction at
        // that time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            webView.evaluateJavascript("(function(){return window.getSelection().toString()})()", value -> handleSelection(value));
        else
            webView.loadUrl("javascript:javascriptinterface.callback(window.getSelection().toString())");
    }

    public void fetchRandomTag() {
        // Needs a live activity and a logged-in user. The challenge endpoint is chosen by the
        // "show_challenge_menu" argument, and a "task_id" is sent only when present, since -1
        // marks its absence.
        if (!isActivityGone() && AccountUtils.getLoggedInUser() != null) {
            //get arguments and set up
            final boolean isChallenger = getArguments() != null && getArguments().getBoolean("show_challenge_menu");
            final int taskId = (getArguments() != null) ? getArguments().getInt("task_id", -1) : -1;

            APIManager request = APIManager.build(isChallenger ? ApiEndpoint.TAG_RANDOM_CHALLENGE : ApiEndpoint.TAG_RANDOM, APIVersion.API_2_7);
            URLUtil.setUrlParam(request, "me");
            if (taskId != -1)
                request.addNamedPair("task_id", taskId);

            setHeaderVisible(true);

            // The response is parsed as BaseHttpResponse with WikiTag and Void as its type
            // arguments.
            request.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class, WikiTag.class, Void.class));
            activity.executeRequest(request, new TagResponseCallback(this, isChallenger));
        }
    }

    public void startMainPage() {
        // loadCurrentTag rewrites this "Main_Page" tag to the saved app language and an empty
        // name, so the language set here is replaced before the load.
        currentTag = new WikiTag();
        currentTag.setName("Main_Page");
        currentTag.setLanguageId(AccountUtils.getLoggedInUser().getLangId());

        loadCurrentTag();

        enterStudyMode();
    }

    public void openQuiz() {
        // Without a tag there is nothing to fetch quizzes for.
        if (currentTag == null)
            return;

        QuizNavigator.fetchTagQuizzes(this, currentTag);
    }

    @Override
    public void onActionModeStarted(ActionMode mode) {
        // Replaces the system text-selection menu with the notes menu; when the first item's
        // alphabetic shortcut is 'v' the menu is left untouched.
        MenuInflater inflater = mode.getMenuInflater();

        Menu entryMenu = mode.getMenu();

        if (entryMenu.size() > 0 && entryMenu.getItem(0).getAlphabeticShortcut() == 'v')      //menu already replaced
            return;         //no action

        entryMenu.clear();
        inflater.inflate(R.menu.wiki_notes_menu, entryMenu);

        // Every item gets a listener that stores the item id, requests the selection and closes
        // the action mode.
        entryMenu.findItem(R.id.copy).setOnMenuItemClickListener(new ToastMenuItemListener(mode));
        entryMenu.findItem(R.id.create_note).setOnMenuItemClickListener(new ToastMenuItemListener(mode));
        entryMenu.findItem(R.id.create_question).setOnMenuItemClickListener(new ToastMenuItemListener(mode));
        entryMenu.findItem(R.id.share_btn).setOnMenuItemClickListener(new ToastMenuItemListener(mode));

        //add this only if settings are supporting it
        if (WOKerDataRealmHelper.getInstance().getUserExtra().isVoiceCommandEnabled()) //allowed by settings
            if (SupportedLanguage.fromId(AccountUtils.getLoggedInUser().getTokenLangId()) != SupportedLanguage.AR)    //not supported for Arabic
            {
                // Read aloud appears under the same settings and language conditions as
                // setupVoiceCommand.
                entryMenu.findItem(R.id.read_text).setVisible(true);
                entryMenu.findItem(R.id.read_text).setOnMenuItemClickListener(new ToastMenuItemListener(mode));
            }
    }

    @Override
    public void onPause() {

        //unregister shake listeners
        sensorManager.unregisterListener(shakeListener);

        // Speech stops but the queue is kept, since false is passed.
        if (ttsPlayer != null) //stop player from reading wiki stuff
            stopSpeech(false);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The player is released here for good; pausing only stops speech.
        if (ttsPlayer != null) {
            // The voice player is released on destroy, or when a new load replaces it; pause just
            // stops speech.
            ttsPlayer.shutdown();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Restores the activity's shared header views to their state outside this fragment; a
        // failure is swallowed so super.onDestroyView still runs.
        try {
            shareButton.setImageResource(R.drawable.twitter_icon);
            shareButton.setVisibility(View.GONE);
            activity.findViewById(R.id.wiki_note_mock_btn).setVisibility(View.GONE);
            activity.findViewById(R.id.header_speaker_btn).setVisibility(View.GONE);
            activity.findViewById(R.id.heart_IV).setVisibility(View.GONE);
            favoriteButton.setVisibility(View.GONE);

            activity.onRetry();
        } catch (Exception ignored) {
        }

        super.onDestroyView();
    }

    @Override
    public void onResume() {
        // The listener registered here is removed in onPause.
        super.onResume();

        //register listeners
        sensorManager.registerListener(shakeListener, accelerometer, SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    public void onResults(ArrayList<String> texts) {
    }

    @Override
    public void setLoading(boolean loading) {
        // The overlay fragment, when present, mirrors this fragment's loading state.
        super.setLoading(loading);
        if (overlay != null) {
            overlay.setLoading(loading);
        }
    }

    /**
     * speaks the next queued chunk once an utterance is done
     */
    @Override
    public void onSpeechDone(int queryId) {

        // Only speech with this fragment's id continues the queue; when the queue runs out the
        // icon returns to mute.
        if (queryId == REQUEST_TAG_INFO)
            if (!speechQueue.isEmpty())
                speakNextChunk();
            else
                speakerButton.setImageResource(R.drawable.speaker_mute_icon); //will stay mute


    }

    /**
     * bridge through which the page returns the current selection
     */
    private class JavaScriptInterface {
        /**
         * Runs when the page calls javascriptinterface.callback with the selection, only on
         * devices below KitKat.
         */
        @JavascriptInterface
        public void callback(String value) {
            handleSelection(value);
        }

    }

    /**
     * Shared listener for every item of the selection menu; it keeps the action mode so it can
     * close it after use.
     */
    private class ToastMenuItemListener implements MenuItem.OnMenuItemClickListener {
        private final ActionMode mode;

        private ToastMenuItemListener(ActionMode mode) {
            this.mode = mode;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // Stored before the request because the selected text comes back later and
            // handleSelection must know which action to run.
            pendingMenuAction = item.getItemId();

            requestSelectedText();

            mode.finish(); // Action picked, so close the CAB
            return true;
        }
    }

    //region lifecycle
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The saved tag wins over the "tag_object" argument, so a recreated fragment keeps the tag
        // the user had moved to.
        super.onCreate(savedInstanceState);

        // A tag saved before the fragment was recreated wins over the arguments, so onCreateView
        // loads the tag the user had moved to.
        currentTag = savedInstanceState != null && savedInstanceState.containsKey("tag_object") ? (WikiTag) savedInstanceState.getSerializable("tag_object")
                : getArguments() != null ? (WikiTag) getArguments().getSerializable("tag_object") : null;

        //initialize sensors
        sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

        // getAndSet(true) lets only the first trigger, from a shake or from onCreateView without a
        // tag, fetch a random tag.
        shakeTriggered = new AtomicBoolean();
        shakeListener = new ShakeDetector(() -> {
            if (shakeTriggered != null) {
                if (!shakeTriggered.getAndSet(true)) {
                    fetchRandomTag();
                }
            }
        });


        // These buttons belong to the activity's header, not to this fragment's layout, so their
        // state is reset in onDestroyView and restoreFromArguments.
        speakerButton = (ImageButton) activity.findViewById(R.id.header_speaker_btn);
        favoriteButton = (ImageButton) activity.findViewById(R.id.favorite_btn);
        shareButton = (ImageButton) activity.findViewById(R.id.share_btn);

        shareButton.setOnClickListener(view -> {
            // The share button acts as a note button: it creates a note from the current
            // selection.
            pendingMenuAction = R.id.create_note;
            requestSelectedText();  //save note
        });

        favoriteButton.setVisibility(View.VISIBLE);
        favoriteButton.setOnClickListener(v -> {
            if (currentTag != null) {
                // The icon is flipped from the current favourite state before the toggle is sent.
                favoriteButton.setImageResource(currentTag.isFavorite() ? R.drawable.favorite_white : R.drawable.favorite_white_filled);
                WikiLauncher.toggleFavoriteTag(activity, currentTag);
            }
        });
        favoriteButton.setOnLongClickListener(view -> {
            // A long press on the favourite button opens the tag settings instead.
            openSettings();
            return true;
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, since the framework adds the returned view to the container.
        View containerView = inflater.inflate(R.layout.fragment_tag_article, container, false);

        containerView.setOnTouchListener(new OwnerBackDialog(this, activity));

        footerView = containerView.findViewById(R.id.wiki_footer);
        tagInfoLayout = containerView.findViewById(R.id.tag_info_layout);
        webView = (ObservableWebView) containerView.findViewById(R.id.webView);
        webView.setOnTouchListener(new OwnerRefreshDialog(this, activity, false));
        webView.setOnScrollChangedCallback(new ScrollCallback(this));

        SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) containerView.findViewById(R.id.webView_swipe);
        // A swipe reloads the current tag; refreshing marks that the load was started this way.
        swipeRefresh.setOnRefreshListener(() -> {
            refreshing = true;
            loadCurrentTag();
        });

        questionCountText = (TextView) containerView.findViewById(R.id.tag_questionTV);
        backButton = (TextView) containerView.findViewById(R.id.backBtn);
        backButton.setOnClickListener(this);
        forwardButton = (TextView) containerView.findViewById(R.id.forwardBtn);
        forwardButton.setOnClickListener(this);
        topNavLayout = containerView.findViewById(R.id.top_nav_layout);

        takeQuizButton = (Button) containerView.findViewById(R.id.take_quiz_Btn);
        takeQuizButton.setOnClickListener(this);
        infoButton = (ImageButton) containerView.findViewById(R.id.info_btn);
        infoButton.setOnClickListener(this);


        AutofitHelper.create(takeQuizButton);//fit text to the button
        Button createQuestion = (Button) containerView.findViewById(R.id.create_Question_Btn);
        createQuestion.setOnClickListener(this);
        AutofitHelper.create(createQuestion);

        //web view settings
        webView.getSettings().setJavaScriptEnabled(true);
        // JavaScript is enabled before the cache settings and the selection bridge, since both
        // selection paths run scripts.
        configureWebSettings();
        addJsInterface();

        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setDisplayZoomControls(false);

        // The client receives the swipe layout along with the fragment.
        webView.setWebViewClient(new WikiWebViewClient(this, swipeRefresh));

        // Without a saved or argument tag, the tag stored in QuestionManager is used.
        if (currentTag == null && QuestionManager.getInstance().getTag() != null)
            currentTag = QuestionManager.getInstance().getTag();

        if (currentTag != null && currentTag.getName() != null) {
            loadCurrentTag();

            Bundle lastBundle = getArguments();

            // Study mode replaces the tag detail fetch; otherwise details are loaded, cache only
            // when "f2_hss" is set. loadCurrentTag has already cleared the main page's name.
            if ((lastBundle != null && lastBundle.getBoolean("study_mode")) || currentTag.getName().isEmpty()) {
                // Study mode replaces the detail fetch either when requested by the "study_mode"
                // argument or for the main page, whose name is now empty.
                enterStudyMode();
            } else
                loadTagDetails(lastBundle != null && lastBundle.getBoolean("f2_hss"));
        } else if (shakeTriggered != null && !shakeTriggered.getAndSet(true)) {
            // With no usable tag, one random tag is fetched, unless a shake already did so.
            fetchRandomTag();
        }

        ((DrawerLayout.LayoutParams) activity.findViewById(R.id.transient_frame_container).getLayoutParams()).gravity = Gravity.START;
        // The transient container opens from the start side before navigation is set up.
        setupNavigation();
        updateButtons();

        return containerView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The tag is saved under "tag_object", the key onCreate and onActivityCreated read back.
        super.onSaveInstanceState(outState);

        //save current tag
        outState.putSerializable("tag_object", currentTag);
    }

    //endregion

    @Override
    public void onClick(View v) {
        // Back and forward recheck the history before moving, because the buttons may still show
        // after the history changed.
        switch (v.getId()) {
            //region top nav
            case R.id.backBtn:
                if (webView.canGoBack())
                    goBack();
                break;
            case R.id.forwardBtn:
                if (webView.canGoForward())
                    goForward();
                break;
            //endregion
            case R.id.tag_questionTV:    //wokers count
                if (currentTag == null)
                    return;
                WikiLauncher.showTagFragment(this, currentTag);
                break;
            case R.id.take_quiz_Btn:         //take quiz or play quiz

                openQuiz();

                break;
            case R.id.create_Question_Btn:       //create question
                QuestionManager.getInstance().setTag(currentTag);

                Bundle bundle = new Bundle();
                // Request code 11 is both put in the bundle and passed to the create screen.
                bundle.putInt("request_code", 11);
                QuestionManager.startCreateQuestionWithBundle(this, 11, bundle);
                break;
            case R.id.info_btn:
                if (currentTag != null)
                {
                    // create can return null, in which case no tag is selected and no dialog is
                    // used.
                    ChallengeDialog dialog = ChallengeDialog.create(this);
                    if (dialog != null)
                        dialog.selectTag(currentTag);
                }
                break;
        }

    }
}
