/*
 * Shows a paged progress chart that compares the logged-in user with an opponent, or with the
 * average when the challenge has no opponent, for a tag quiz or a manual quiz. onCreateView reads
 * the ChallengeModel and Quiz from the arguments, fills the header views and requests the first
 * page with index -1. handleResponse takes the slider info from the first response that carries
 * it, rebuilds the ViewPager with that many pages and posts each response to be applied.
 * handleLoadedResponse copies the paging links and the tag or quiz data into shared fields and
 * pushes the chart items to the current page's GraphChartFragment. sliderInfo's zero-based current
 * index is the shared cursor: loadPage moves it before each request, cacheResponse stores results
 * under it, and showPage serves cached pages or starts loadPage.
 */
package com.brabevex.wiki.ui.graph;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.connectionlayer.http.APIVersion;
import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.http.URLUtil;
import com.brabevex.connectionlayer.util.JsonUtils;
import com.brabevex.wiki.R;
import com.brabevex.wiki.core.BaseFragment;
import com.brabevex.wiki.model.ChallengeModel;
import com.brabevex.wiki.model.GraphItem;
import com.brabevex.wiki.model.GraphMore;
import com.brabevex.wiki.model.ManualQuiz;
import com.brabevex.wiki.model.NormalQuiz;
import com.brabevex.wiki.model.Quiz;
import com.brabevex.wiki.util.ApiEndpoint;

import app.request.RequestTask;
import app.graph.ImageLoader;
import thumb.url.AppUtils;
import thumb.url.ImageUtil;
import thumb.url.ViewCapture;
import app.navigation.AccountUtils;
import app.navigation.ChatNavigator;
import app.navigation.QuizNavigator;
import app.navigation.WikiLauncher;
import logging.core.Logger;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 *
 * the class H2hFragment (Head to Head Fragment) is a class that is responsible for displaying the progress graph and history of quiz
 * progress between opponent
 *
 */
public class H2hFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Quiz shown here; it starts from the "quiz_model" argument, may be replaced or created from
     * response data in handleLoadedResponse, and its type decides which endpoint loadPage calls.
     */
    private Quiz quiz;
    private TextView indicatorIndexText;
    private TextView userScoreText, oppScoreText, h2hText, tagNameText;
    ImageView tagIcon;
    ViewPager viewPager;
    /**
     * Paging links from the latest response's page info; a null link hides the matching arrow and
     * makes that button show a "no more data" toast.
     */
    String nextPageUrl, previousPageUrl;
    ChallengeModel challengeModel;
    /**
     * Slider state from the first response that carries it; its current index is kept zero-based
     * here.
     */
    GraphMore.SliderInfo sliderInfo;
    /**
     * Responses keyed by zero-based page index, so revisiting a page skips the network.
     */
    private SparseArray<BaseHttpResponse<List<GraphItem>, GraphMore>> responseCache;
    /**
     * Last request started by loadPage; while it is non-null, showPage does not start another on a
     * cache miss.
     */
    RequestTask pendingRequest;
    /**
     * First index of the last, possibly partial, group of six pages; for example, 14 pages give
     * 12.
     */
    private int pageGroupStart;
    /**
     * Index passed for the first request, before any slider info exists.
     */
    private final int noIndex = -1;
    /**
     * Dots shown per group; getIndicatorIndex hard-codes the same 6.
     */
    private final int pagesPerGroup = 6;
    private ImageButton nextButton, previousButton;
    private LinearLayout indicatorGroup;
    boolean pagerReady;

    /**
     * Position of the selected dot within its group of six: index 8 gives 2, while a negative
     * index such as -1 stays negative, so no dot is selected.
     */
    private int getIndicatorIndex() {
        return sliderInfo.getCurrentIndex() < 6 ? sliderInfo.getCurrentIndex() : sliderInfo.getCurrentIndex() % 6;
    }

    /**
     * Name for the shared or saved screenshot: both first names joined by "_vs_" when there is an
     * opponent, otherwise the localized me-vs-average string.
     */
    private String getShareTitle() {
        return challengeModel.getOpp() != null ? AccountUtils.getLoggedInUser().getFirstName() + "_vs_" + challengeModel.getOpp().getFirstName() : getResources().getString(R.string.me_vs_average);
    }

    /**
     * Does nothing before the challenge is known; with an opponent it opens the challenge review,
     * otherwise the review for the challenge's tag.
     */
    final void openReview() {
        if (challengeModel != null) {
            if (challengeModel.getOpp() != null)
                QuizNavigator.startChallengeReview(this, challengeModel, quiz);
            else
                QuizNavigator.startQuizReviewForTag(this, challengeModel.getWikiTag(), quiz);
        }
    }

    private void updateControls() {
        // Passes the one-based position and the page count to the value_per_value format, so index
        // 4 of 14 pages gives 5 and 14; the label is hidden when there is only one page.
        indicatorIndexText.setText(String.format(getString(R.string.value_per_value), sliderInfo.getCurrentIndex() + 1, sliderInfo.getPages()));
        indicatorIndexText.setVisibility(sliderInfo.getPages() > 1 ? View.VISIBLE : View.INVISIBLE);

        nextButton.setVisibility(nextPageUrl == null ? View.INVISIBLE : View.VISIBLE);
        previousButton.setVisibility(previousPageUrl != null ? View.VISIBLE : View.INVISIBLE);
        // Pages from pageGroupStart on belong to the last group, so only the remainder get dots:
        // with 14 pages, index 13 shows 14 % 6 = 2 dots with the second selected. When the count
        // is a multiple of six, no valid index reaches pageGroupStart, so every group keeps six
        // dots.
        if (sliderInfo.getCurrentIndex() >= pageGroupStart) {
            updateIndicatorDots(sliderInfo.getPages() % pagesPerGroup);
        } else {
            updateIndicatorDots(pagesPerGroup);
        }
    }

    /**
     * Leaves the icon and name untouched until the challenge has a wiki tag.
     */
    private void bindTag() {
        if (challengeModel != null && challengeModel.getWikiTag() != null) {
            WikiLauncher.loadImage(activity, challengeModel.getWikiTag().getIcon(), tagIcon);
            tagNameText.setText(challengeModel.getWikiTag().getName());
            tagIcon.setOnLongClickListener(new WikiTagLongClickListener(this));
        }
    }

    /**
     * Swipes on the whole root view go to PageGestureListener, separate from the ViewPager's own
     * paging.
     */
    private void attachSwipeListener(View rootView) {
        rootView.setOnTouchListener(new PageGestureListener(this, activity));
    }

    void handleResponse(BaseHttpResponse<List<GraphItem>, GraphMore> response) {
        GraphMore more = response.getMore();
        // Only the first response with slider info sets up paging; later responses leave
        // sliderInfo and the pager as they are.
        if (more != null && sliderInfo == null && more.getSliderInfo() != null) {
            sliderInfo = more.getSliderInfo();
            // With no page count, the current index is taken as the count, so the page the server
            // reports as current becomes the last one.
            if (sliderInfo.getPages() == 0) {
                sliderInfo.setPages(sliderInfo.getCurrentIndex());
            }

            // The server index is one-based and the pager is zero-based, so 14 becomes 13.
            sliderInfo.setCurrentIndex(sliderInfo.getCurrentIndex() - 1);
            // Integer division rounds down to a multiple of six: 14 pages give 12, and 12 pages
            // give 12.
            pageGroupStart = sliderInfo.getPages() / pagesPerGroup * pagesPerGroup;
            // The adapter's page count comes from sliderInfo, so the pager is rebuilt now that it
            // exists and then jumps to the current page without animation.
            setupPager();
            viewPager.setCurrentItem(sliderInfo.getCurrentIndex(), false);
        } else if (quiz instanceof ManualQuiz && response.getData() != null) {
            ((ManualQuiz) quiz).setTakenQuestions(response.getData().size());
        }
        // Posted so it runs after work already queued on the pager's thread, such as the adapter
        // swap above.
        viewPager.post(new ApplyResponseTask(this, response));

        // Win totals are shown as user dash opponent only when the response carries both.
        if (more != null && more.getOpp() != null && more.getUser() != null) {
            h2hText.setText(String.format(getResources().getString(R.string.value_dash_value), more.getUser().getWinCount(), more.getOpp().getWinCount()));
        }
    }

    /**
     * Called with the last item of the page data; the opponent score is written only when the
     * challenge has an opponent.
     */
    private void updateScores(GraphItem item) {
        userScoreText.setText(String.format(getResources().getString(R.string.wb_value), item.getUserProgress()));
        if (challengeModel.getOpp() != null) {
            oppScoreText.setText(String.format(getResources().getString(R.string.wb_value), item.getOppProgress()));
        }
    }

    void cacheResponse(BaseHttpResponse<List<GraphItem>, GraphMore> response) {
        // Responses that arrive before slider info exists have no page index to be stored under,
        // so they are not cached.
        if (sliderInfo == null) return;
        if (responseCache == null) {
            responseCache = new SparseArray<>();
        }
        try {
            // Stored under the current zero-based index, which loadPage sets before its request
            // starts; an entry already under that key is replaced.
            responseCache.append(sliderInfo.getCurrentIndex(), response);
        } catch (OutOfMemoryError e) {
            Logger.log("Oops!, Out of Memory!.. Removing from cached...!");
            // Drops the three lowest-index entries, or all of them if fewer are cached, and the
            // failing response is not stored.
            evictCache(0, 3);
        }
    }

    void handleLoadedResponse(BaseHttpResponse<List<GraphItem>, GraphMore> response) {
        // Paging links are refreshed on every response that carries page info, and the arrows and
        // dots follow at once.
        if (response.getMore() != null) {
            if (response.getMore().getPage() != null) {
                nextPageUrl = response.getMore().getPage().getNext();
                previousPageUrl = response.getMore().getPage().getPrevious();
                updateControls();
            }
            // A tag in the response takes precedence over manual-quiz info: it replaces the
            // challenge's tag, challenge id and quiz id, and gives the quiz its id and, if
            // missing, its name.
            if (response.getMore().getTag() != null) {
                challengeModel.setWikiTag(response.getMore().getTag());
                challengeModel.setChallengeId(response.getMore().getTag().getChallengeId());
                challengeModel.setQuizId(response.getMore().getTag().getQuizId());
                if (quiz != null) {
                    quiz.setId(response.getMore().getTag().getQuizId());
                    if (quiz.getName() == null) quiz.setName(response.getMore().getTag().getName());
                }
                bindTag();
            } else if (response.getMore().getMqInfo() != null) {
                // Manual-quiz info replaces the quiz when the current one is absent, has id 0 or
                // has no name.
                challengeModel.setQuizId(response.getMore().getMqInfo().getId());
                if (quiz == null || quiz.getId() == 0 || quiz.getName() == null) {
                    quiz = response.getMore().getMqInfo();
                }
            }
        }
        // After the quiz is settled, a manual quiz has its icon and name bound, while a missing
        // quiz is built from the tag as a NormalQuiz sized by this page's item count.
        if (quiz instanceof ManualQuiz) {
            bindManualQuiz((ManualQuiz) quiz);
        } else if (quiz == null && challengeModel.getWikiTag() != null) {
            quiz = new NormalQuiz();
            quiz.setId(challengeModel.getWikiTag().getQuizId());
            quiz.setName(challengeModel.getWikiTag().getName());
            if (response.getData() != null) quiz.setTotalQuestions(response.getData().size());
        }
        List<GraphItem> data = response.getData();
        // The chart only gets data when the current page's fragment already exists and the page
        // has items; the scores then come from the last item.
        Fragment fragment = getPageFragment(viewPager.getCurrentItem());
        if (data != null && !data.isEmpty() && fragment instanceof GraphChartFragment) {
            ((GraphChartFragment) fragment).setData(data, challengeModel, quiz);
            updateScores(data.get(data.size() - 1));
        }
    }

    /**
     * Uses the quiz icon URL when one is set, otherwise a category image with the default icon as
     * fallback.
     */
    private void bindManualQuiz(ManualQuiz quiz) {
        if (quiz.getIcon() != null) {
            WikiLauncher.loadImage(activity, quiz.getIcon(), tagIcon);
        } else {
            ImageLoader.showLongIdImage(activity, tagIcon, quiz.getCategoryID(), R.drawable.all_mc_icon);
        }
        tagNameText.setText(quiz.getName());
        tagIcon.setOnLongClickListener(new ManualQuizLongClickListener(this, quiz));
    }

    private void updateIndicatorDots(int count) {
        int currentIndex = getIndicatorIndex();
        // Dots are rebuilt only when the count changes, as when entering or leaving the last
        // group; otherwise only their images change, to move the selection.
        if (indicatorGroup.getChildCount() != count) {
            indicatorGroup.removeAllViews();
            // One params object with 3dp side margins is shared by every dot.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            int margin = AppUtils.dpToPx(activity, 3);
            layoutParams.setMargins(margin, 0, margin, 0);
            for (int i = 0; i < count; i++) {
                ImageView imageView = new ImageView(activity);
                imageView.setLayoutParams(layoutParams);
                imageView.setImageResource(i == currentIndex ? R.drawable.indicator_selected : R.drawable.indicator_default);
                indicatorGroup.addView(imageView);
            }
        } else {
            for (int i = 0; i < indicatorGroup.getChildCount(); i++) {
                if (indicatorGroup.getChildAt(i) instanceof ImageView) {
                    ((ImageView) indicatorGroup.getChildAt(i)).setImageResource(i == currentIndex ? R.drawable.indicator_selected : R.drawable.indicator_default);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Previous and next fall through to the toast below only when there is no link in that
        // direction or no slider info; every other case returns.
        switch (v.getId()) {
            case R.id.previous_btn:
                if (previousPageUrl != null && sliderInfo != null) {
                    viewPager.setCurrentItem(sliderInfo.getCurrentIndex() - 1, true);
                    return;
                }
                break;
            case R.id.review_btn:
                openReview();
                return;
            case R.id.share_btn:
                activity.shareScreenshot(getShareTitle());
                return;
            case R.id.next_btn:
                if (nextPageUrl != null && sliderInfo != null) {
                    viewPager.setCurrentItem(sliderInfo.getCurrentIndex() + 1, true);
                    return;
                }
                break;
            case R.id.chat_btn:
                shareResult();
                return;
            // Both the tag name and the tag icon open the tag screen, but only when a wiki tag is
            // known.
            case R.id.tag_name_TV:
            case R.id.tag_icon:
                if (challengeModel != null && challengeModel.getWikiTag() != null) {
                    WikiLauncher.openTagFromFragment(this, challengeModel.getWikiTag());
                }
                return;
            default:
                return;
        }
        AppUtils.makeStyledToast(activity, R.string.no_more_data_available, Toast.LENGTH_SHORT);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh cache each time the fragment is created.
        responseCache = new SparseArray<>();
        // A manual quiz gives the activity a green bottom padding color, matching the green header
        // set in onCreateView.
        if (getArguments().getSerializable("quiz_model") instanceof ManualQuiz) {
            activity.setBottomPadding(R.color.Green);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_h2h, container, false);
        rootView.findViewById(R.id.review_btn).setOnClickListener(this);
        nextButton = (ImageButton) rootView.findViewById(R.id.next_btn);
        nextButton.setOnClickListener(this);
        previousButton = (ImageButton) rootView.findViewById(R.id.previous_btn);
        previousButton.setOnClickListener(this);
        rootView.findViewById(R.id.chat_btn).setOnClickListener(this);
        rootView.findViewById(R.id.share_btn).setOnClickListener(this);
        userScoreText = (TextView) rootView.findViewById(R.id.user_score_TV);
        oppScoreText = (TextView) rootView.findViewById(R.id.opp_score_TV);
        h2hText = (TextView) rootView.findViewById(R.id.h2h_TV);
        tagNameText = (TextView) rootView.findViewById(R.id.tag_name_TV);
        tagIcon = (ImageView) rootView.findViewById(R.id.tag_icon);
        tagNameText.setOnClickListener(this);
        tagIcon.setOnClickListener(this);
        indicatorIndexText = (TextView) rootView.findViewById(R.id.indicator_index_TV);

        // Everything that depends on the challenge, including the first request, runs only when
        // the arguments carry a "tag_object"; without it, only the pager is set up.
        if (getArguments() != null && getArguments().containsKey("tag_object")) {
            this.challengeModel = (ChallengeModel) getArguments().getSerializable("tag_object");
            AccountUtils.showAvatar(activity, AccountUtils.getLoggedInUser(), (CircleImageView) rootView.findViewById(R.id.user_avatar), new ActionClickListener(this));
            ((TextView) rootView.findViewById(R.id.user_name_TV)).setText(AccountUtils.getLoggedInUser().getName());
            if (challengeModel.getOpp() != null) {
                AccountUtils.showAvatar(activity, challengeModel.getOpp(), (CircleImageView) rootView.findViewById(R.id.opp_avatar), new OpponentClickListener(this));
                ((TextView) rootView.findViewById(R.id.opp_name_TV)).setText(challengeModel.getOpp().getName());
            } else {
                // Without an opponent the screen compares against the average: the opponent,
                // head-to-head and chat controls are removed and the user box is centered.
                rootView.findViewById(R.id.opp_box_layout).setVisibility(View.GONE);
                rootView.findViewById(R.id.h2h_box_layout).setVisibility(View.GONE);
                rootView.findViewById(R.id.chat_btn).setVisibility(View.INVISIBLE);
                ((FrameLayout.LayoutParams) rootView.findViewById(R.id.user_box_layout).getLayoutParams()).gravity = Gravity.CENTER;
                ((LinearLayout.LayoutParams) rootView.findViewById(R.id.user_name_TV).getLayoutParams()).width = LinearLayout.LayoutParams.WRAP_CONTENT;
                // The title change runs 500 ms later on the root view's queue.
                rootView.postDelayed(new SetAverageTitleTask(this), 500);
                ((ImageButton) rootView.findViewById(R.id.review_btn)).setImageResource(R.drawable.review_eye_blue);
            }

            // Read before loadPage, whose endpoint depends on the quiz's type.
            quiz = (Quiz) getArguments().getSerializable("quiz_model");
            if (quiz instanceof ManualQuiz) {
                rootView.findViewById(R.id.user_info_bar).setBackgroundColor(getResources().getColor(R.color.Green));
                tagNameText.setTextColor(getResources().getColor(R.color.Green));
                ((CircleImageView) rootView.findViewById(R.id.user_avatar)).setBorderColor(getResources().getColor(R.color.white));
            }
            bindTag();

            // The first request uses index -1; while sliderInfo is still null, no paging link or
            // index is applied, so the default endpoint is requested.
            loadPage(noIndex);
        }

        //----------------- Quiz Level fragment chart starts here------------------
        viewPager = (ViewPager) rootView.findViewById(R.id.viewPager);
        indicatorGroup = (LinearLayout) rootView.findViewById(R.id.indicator_group);
        // Until slider info arrives, the adapter shows a single page; handleResponse rebuilds it
        // with the real count.
        setupPager();

        viewPager.addOnPageChangeListener(new PagerPageChangeListener(this));

        attachSwipeListener(rootView);
        return rootView;
    }

    /**
     * With an opponent, a manual quiz uses the MQ challenge call with qzid, opponent id and
     * challenge id, and other quizzes use the challenge call. Without an opponent, a manual quiz
     * uses its qzid and a NormalQuiz its id. Any other quiz, or none, starts no request.
     */
    private void loadPage(int newIndex) {
        APIManager apiManager;
        if (challengeModel.getOpp() != null) {
            if (quiz instanceof ManualQuiz) {
                apiManager = APIManager.build(ApiEndpoint.MQ_CHALLENGE_H2H, APIVersion.API_2_7);
                URLUtil.setUrlParam(apiManager, "me", ((ManualQuiz) quiz).getQzid(), challengeModel.getOpp().getId(), challengeModel.getChallengeId());
            } else {
                apiManager = APIManager.build(ApiEndpoint.H2H, APIVersion.API_2_7);
                URLUtil.setUrlParam(apiManager, "me", challengeModel.getChallengeId());
            }
        } else {
            if (quiz instanceof ManualQuiz) {
                apiManager = APIManager.build(ApiEndpoint.MQ_H2H, APIVersion.API_2_7);
                URLUtil.setUrlParam(apiManager, "me", ((ManualQuiz) quiz).getQzid());
            } else if (quiz instanceof NormalQuiz) {
                apiManager = APIManager.build(ApiEndpoint.QUIZ_H2H, APIVersion.API_2_7);
                URLUtil.setUrlParam(apiManager, "me", quiz.getId());
            } else {
                return;
            }
        }

        // Responses parse into a BaseHttpResponse holding a GraphItem list, with GraphMore as the
        // extra data.
        apiManager.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class, JsonUtils.getParameterizedType(List.class, GraphItem.class), GraphMore.class));
        setHeaderVisible(true);
        if (sliderInfo != null) {
            // Moving to a lower index requests the previous link and a higher one the next link,
            // so going from 5 to 4 uses previousPageUrl; the same index or a missing link keeps
            // the default endpoint.
            if (sliderInfo.getCurrentIndex() > newIndex && previousPageUrl != null) {
                apiManager.setNextPageUrl(previousPageUrl);
            } else if (sliderInfo.getCurrentIndex() < newIndex && nextPageUrl != null) {
                apiManager.setNextPageUrl(nextPageUrl);
            }
            // The index moves before the response arrives, so the arrows and dots update at once
            // and cacheResponse later stores the result under this index.
            sliderInfo.setCurrentIndex(newIndex);
            updateControls();
        }
        // The callback is given the target index.
        pendingRequest = activity.startTask(apiManager, new GraphItemsCallback(this, newIndex));
    }

    final void showPage(int newIndex) {
        // A cached page is applied directly with no request; on a miss, a request starts only if
        // none is pending, otherwise the move is dropped.
        BaseHttpResponse<List<GraphItem>, GraphMore> response = responseCache.get(newIndex);
        if (response != null) {
            sliderInfo.setCurrentIndex(newIndex);
            handleLoadedResponse(response);
        } else if (pendingRequest == null) {
            loadPage(newIndex);
        }
    }

    public void setupPager() {
        // Each call installs a new adapter, so all pages are rebuilt through getItem.
        pagerReady = true;
        GraphPagerAdapter adapter = new GraphPagerAdapter(getFragmentManager());
        viewPager.setAdapter(adapter);
        // ResetSuppressTask is posted so it runs after the adapter change has been queued.
        viewPager.post(new ResetSuppressTask(this));
    }

    public void shareResult() {
        try {
            // Only with an opponent: the content view gets a white background so the capture is
            // opaque, the bitmap is saved under the share title, and a chat with the opponent
            // opens with that file path.
            if (challengeModel != null && challengeModel.getOpp() != null) {
                View decorView = activity.findViewById(android.R.id.content);
                decorView.setBackgroundColor(activity.getResources().getColor(R.color.white));
                Bitmap bitmap = ViewCapture.capture(decorView);
                String filePath = ImageUtil.saveImage(activity, bitmap, getShareTitle());
                ChatNavigator.openChatWithPath(activity, challengeModel.getOpp(), filePath, 117);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With three cached pages, evictCache(0, 3) removes position 0 three times and empties the
     * cache; with two, the end clamps to 2 and it removes twice.
     */
    public void evictCache(int index, int length) {
        // Entries are removed by storage position, which is ascending key order, not by key. The
        // end is clamped to the cache size, so a smaller cache is handled.
        // Each removal shifts the later entries down, so every step removes at the same index.
        for (int cacheIndex = index, endIndex = Math.min(responseCache.size(), cacheIndex + length); cacheIndex < endIndex; endIndex--) {
            this.responseCache.removeAt(cacheIndex);
        }
    }

    /**
     * Returns null when the page at that position has not been created yet.
     */
    public Fragment getPageFragment(int position) {
        // FragmentPagerAdapter tags its pages with the pager's view id and the page position
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + position);
    }

    /**
     * Every page is an empty GraphChartFragment; its chart data is pushed in later by
     * handleLoadedResponse.
     */
    private class GraphPagerAdapter extends FragmentPagerAdapter {
        public GraphPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // One placeholder page until slider info is known.
            return sliderInfo != null ? sliderInfo.getPages() : 1;
        }

        @Override
        public Fragment getItem(int position) {
            return GraphChartFragment.newInstance();
        }
    }

}
