/*
 * Shows a results screen after a quiz or challenge: user and tag progress rings, a series of
 * badges placed by a child EotBadgeEffectFragment, two flipping pagers and a radial menu of
 * follow-up actions. updateScore stores the ACA summary and posts message 5, so EOTHandler runs
 * setupBadges. setupBadges lands a coin badge first, and advanceBadge then runs on message 3 or 4
 * and pulls each further drawable from badgeQueue. When the queue is empty, startRound schedules
 * the menu, hide and review timers and starts the pagers. isAnimating, skipBadgeAnimation and
 * currentBadgeView are shared by these steps, and a touch or pause lands the rest at once through
 * cancelBadgeAnimation.
 */
package com.brabevex.wiki.ui.effects;

import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterViewFlipper;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.nightonke.boommenu.BoomMenuButton;
import com.nightonke.boommenu.b.r;
import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.connectionlayer.http.APIVersion;
import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.http.URLUtil;
import com.brabevex.connectionlayer.util.JsonUtils;
import com.brabevex.corelibrary.widget.DialogHelper;
import com.brabevex.wiki.R;
import com.brabevex.wiki.core.BaseFragment;
import com.brabevex.wiki.model.ACA;
import com.brabevex.wiki.model.ChallengeModel;
import com.brabevex.wiki.model.ManualQuiz;
import com.brabevex.wiki.model.QRModel;
import com.brabevex.wiki.model.Quiz;
import com.brabevex.wiki.model.ReviewMore;
import com.brabevex.wiki.model.TagWOKer;
import com.brabevex.wiki.realm.WikiTag;
import com.brabevex.wiki.util.ApiEndpoint;
import com.brabevex.wiki.util.DrawableResolver;
import com.brabevex.wiki.util.ScoreboardFilter;
import com.brabevex.wiki.util.TextFormatUtils;
import com.brabevex.wiki.util.WikiUiUtils;

import app.callback.NamedItem;
import app.listener.AnimatorAdapter;
import thumb.url.AppUtils;
import app.navigation.QuestionManager;
import app.navigation.ScoreboardLauncher;
import app.navigation.WikiLauncher;
import app.navigation.QuizNavigator;
import app.navigation.ChatNavigator;
import app.navigation.ChallengeNavigator;
import app.navigation.AccountUtils;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Queue;

import logging.core.Logger;

public class EotFragment extends BaseFragment implements View.OnClickListener {
    protected BoomMenuButton goButton;
    private ImageButton reviewButton;

    private TextView coinsText;
    /**
     * Created in onCreateView and set to null in onDestroyView, so every sender checks it for null
     * first. Message codes: 1 booms the menu, 0 hides menu and top bars, 2 opens the review, 5
     * shows the first badge, 3 and 4 show the next badge.
     */
    Handler handler;
    protected ACA scoreSummary;
    /**
     * Set by message 1 when the 10 second menu timer fires.
     */
    protected boolean timerExpired;
    /**
     * Copied from the score summary in updateScore. It chooses the first badge's coin or no-coin
     * image and is the number shown on the personal-score badge.
     */
    int userGained;
    /**
     * Copied from the score summary in updateScore. It fills the coin labels in updateCoinsView
     * and picks the coin image there.
     */
    int userTagScore;
    WikiTag tag;
    protected Quiz quiz;
    ChallengeModel challenge;
    /**
     * Restored from arguments or saved state under "is_quiz". It picks the review button
     * background and the icon of menu piece 6.
     */
    protected boolean isQuiz;
    /**
     * Becomes true only in startRound, so onResume restarts the pagers only after the badge
     * sequence has finished.
     */
    boolean contentReady;
    AdapterViewFlipper leftPager;
    public AdapterViewFlipper rightPager;
    // Cached review responses
    BaseHttpResponse<List<QRModel>, ReviewMore> tagReviewResponse;
    BaseHttpResponse<List<QRModel>, ReviewMore> challengeReviewResponse;
    private View rootView;
    private boolean isTablet;
    private CircularProgressBar averageProgress;
    private CircularProgressBar workerProgress;
    private View topView;
    /**
     * When true, startRound schedules none of the three menu and review timers.
     */
    protected boolean skipTimers;
    /**
     * The badge last added to the effect fragment. advanceBadge reads its badge_index tag to place
     * the next badge one slot further on.
     */
    private View currentBadgeView;
    /**
     * Drawable ids of the badges still to show, filled in setupBadges and drained one per
     * advanceBadge call.
     */
    private Queue<Integer> badgeQueue;
    /**
     * Once set by cancelBadgeAnimation, every later animateBadgeLanding call places its badge
     * directly until startRound clears the flag.
     */
    protected boolean skipBadgeAnimation;
    /**
     * Guards against starting a second badge animation while one runs. Touches and clicks during
     * an animation cancel it instead.
     */
    boolean isAnimating;

    /**
     * Only two badge ids change the label. The per-wiki personal-best badge shows userGained in
     * green, for example "12 Wb". The aggregated-score badge shows the tag name in white. Any
     * other id leaves the text as it is.
     */
    void setBadgeText(int badgeId, TextView text) {
        switch (badgeId) {
            case R.drawable.highest_personal_score_in_this_wiki:
                text.setTextColor(getResources().getColor(R.color.Green));
                text.setText(userGained + " Wb");
                break;
            case R.drawable.highest_personal_score_aggregated_in_any_wiki:
                final String tagName = tag.getName();
                text.setText(TextFormatUtils.formatText(tagName));
                text.setTextColor(getResources().getColor(R.color.white));
                break;
            default:
                break;
        }
    }


    /**
     * Puts the badge straight at its final slot position and end scale, fills in its coin or text
     * label, and then posts message 4 so advanceBadge shows the next badge. It returns silently if
     * the effect fragment is not attached.
     */
    void landBadgeWithoutAnimation(View badgeView) {
        try {
            final EotBadgeEffectFragment transientFragment = getTransientFragment();
            if (transientFragment == null) return;

            final int badgeIndex = (int) badgeView.getTag(R.id.badge_index);
            final PointF badgePosition = transientFragment.getBadgePosition(badgeIndex);
            badgeView.setTranslationX(badgePosition.x);
            badgeView.setTranslationY(badgePosition.y);
            badgeView.setScaleX(AppUtils.getFloatResource(activity, R.dimen.badge_scale_end));
            badgeView.setScaleY(AppUtils.getFloatResource(activity, R.dimen.badge_scale_end));

            // The place_holder tag holds the drawable id set when the badge was created. The coin
            // badge gets eot_coins or eot_no_coin, and later badges get their own drawable id.
            final int badgeId = (int) badgeView.getTag(R.id.place_holder);
            if (badgeId == R.drawable.eot_coins || badgeId == R.drawable.eot_no_coin) {
                final TextView coinsView = (TextView) badgeView.findViewById(R.id.coins_TV);
                final ImageView badgeIcon = (ImageView) badgeView.findViewById(R.id.badgeIV);
                updateCoinsView(coinsView, badgeIcon);
            }

            final TextView badgeText = (TextView) badgeView.findViewById(R.id.badgeTxt);
            setBadgeText(badgeId, badgeText);
            // show the next badge
            handler.sendEmptyMessage(4);
        } catch (Throwable e) {
            Logger.error("Encountered OutOfMemoryError while landing badge without animation!");
        }
    }

    /**
     * Scales the badge to full size over one second. The target slot position is handed to
     * BadgeEntranceListener together with the follow-up listener. In skip mode it lands the badge
     * at once instead. It does nothing if another animation is running or the effect fragment is
     * gone.
     */
    private void animateBadgeLanding(View badgeView, AnimatorAdapter listener) {
        if (skipBadgeAnimation) {
            landBadgeWithoutAnimation(badgeView);
            return;
        }
        if (isAnimating) return;

        final EotBadgeEffectFragment transientFragment = getTransientFragment();
        if (transientFragment == null) return;

        // Set before the animation starts so clicks and touches made while it runs go to
        // cancelBadgeAnimation.
        isAnimating = true;
        final int id = (int) badgeView.getTag(R.id.badge_index);
        PointF pointF = transientFragment.getBadgePosition(id);
        transientFragment.bringToFront(badgeView);
        try {
            badgeView.animate()
                    .scaleX(1f)
                    .scaleY(1f)
                    .setDuration(1000)
                    .setListener(new BadgeEntranceListener(this, badgeView, listener, transientFragment, pointF));
        } catch (Throwable e) {
            Logger.error("Encountered OutOfMemoryError while badge animation!");
        }
    }


    /**
     * Writes the same score to the badge's label and to the header coin text. For example,
     * userTagScore 0 shows "0 Wb" with the no-coin image, and 5 shows "5 Wb" with the coin image.
     */
    void updateCoinsView(TextView coinsTextView, ImageView badgeImage) {
        coinsTextView.setText(userTagScore + " Wb");
        coinsText.setText(userTagScore + " Wb");
        int drawable = userTagScore > 0 ?
                R.drawable.eot_coins : R.drawable.eot_no_coin;
        badgeImage.setImageResource(drawable);
    }

    private void configureBoomButton(r.Builder builder, int imageId, int color) {
        builder.normalImageRes(imageId);
        builder.normalColor(color);
        builder.highlightedColorRes(R.color.colorAccent);
    }

    /**
     * An empty or null list starts a random tag challenge load, unless the user is in NW mode.
     * Otherwise the right pager's adapter gets the tags and starts flipping.
     */
    void showTags(List<TagWOKer> tags) {
        if (tags == null || tags.isEmpty()) {
            if (!AccountUtils.getLoggedInUser().isNWMode()) {
                loadTagData();
            }
        } else {
            FlipWokerAdapter adapter = (FlipWokerAdapter) rightPager.getAdapter();
            adapter.setTags(tags);
            rightPager.startFlipping();
        }
    }

    /**
     * Reads only the keys that are present, so missing entries keep their current values. isQuiz
     * falls back to false when "is_quiz" is absent. It is called with the arguments in onCreate
     * and again with saved state in onActivityCreated, so saved values win.
     */
    private void restoreState2(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("quiz_model")) {
                quiz = (Quiz) savedInstanceState.getSerializable("quiz_model");
            }
            if (savedInstanceState.containsKey("tag_object")) {
                tag = (WikiTag) savedInstanceState.getSerializable("tag_object");
            }
            if (savedInstanceState.containsKey("challenge_obj")) {
                challenge = (ChallengeModel) savedInstanceState.getSerializable("challenge_obj");
            }
            isQuiz = savedInstanceState.getBoolean("is_quiz");
        }
    }

    /**
     * Animates a badge back to translation 0,0 at full scale over one second, then hands its slot
     * position and the follow-up task to BadgeExitListener. The badge becomes currentBadgeView so
     * a cancel lands this one.
     */
    private void zoomBadge(final View view, final AnimatorAdapter nextTask) {
        if (isAnimating) return;

        try {
            final EotBadgeEffectFragment transientFragment = getTransientFragment();
            if (transientFragment == null) return;
            currentBadgeView = view;
            isAnimating = true;

            final int id = (int) view.getTag(R.id.badge_index);
            PointF pointF = transientFragment.getBadgePosition(id);
            transientFragment.bringToFront(view);
            view.animate()
                    .translationY(0)
                    .translationX(0)
                    .setStartDelay(0)
                    .setDuration(1000)
                    .scaleX(1f)
                    .scaleY(1f)
                    .setListener(new BadgeExitListener(this, nextTask, view, pointF));
        } catch (Throwable e) {
            Logger.error("Encountered OutOfMemoryError while zoom Badge!");
        }
    }

    /**
     * A summary with 100 percent user progress turns the user ring gold before both rings animate
     * to their percentages. It is skipped once the activity is gone.
     */
    private void updateProgress(ACA scoreSummary) {
        if (isActivityGone()) {
            return;
        }

        if (scoreSummary.getUserPercentage() == 100f) {
            workerProgress.setColor(getResources().getColor(R.color.Gold_Yellow));
        }
        workerProgress.setProgressWithAnimation(scoreSummary.getUserPercentage());
        averageProgress.setProgressWithAnimation(scoreSummary.getTagPercentage());

    }

    /**
     * With no score summary the badge phase is skipped and the round starts at once. Otherwise the
     * coin badge takes slot 0 when the queue size is even and slot 1 when it is odd. For example,
     * 3 queued badges put the coin badge in slot 1, and later badges take slots 2, 3 and 4.
     */
    private void setupBadges() {
        if (scoreSummary == null) {
            startRound();
            return;
        }
        badgeQueue = DrawableResolver.getDrawableIds(activity, scoreSummary.getBadges(), quiz.isAllCorrect());
        int size = badgeQueue != null ? badgeQueue.size() : 0;
        int id = (size % 2 == 0) ? 0 : 1;

        final EotBadgeEffectFragment transientFragment = getTransientFragment();
        if (transientFragment == null) return;
        currentBadgeView = transientFragment.addBadge(id);
        final TextView coinsTextView = (TextView) currentBadgeView.findViewById(R.id.coins_TV);
        final ImageView badgeIcon = (ImageView) currentBadgeView.findViewById(R.id.badgeIV);
        // The image is chosen from userGained here, but updateCoinsView later chooses it again
        // from userTagScore.
        final int placeHolder = (userGained > 0) ? R.drawable.eot_coins : R.drawable.eot_no_coin;
        badgeIcon.setImageResource(placeHolder);
        currentBadgeView.setTag(R.id.place_holder, placeHolder);

        final View tempView = currentBadgeView;
        final AnimatorAdapter nextTask = new LabelIconAnimationListener(this, coinsTextView, badgeIcon);
        // While idle, a tap opens the user's scoreboard, or zooms the badge in NW mode. During an
        // animation a tap skips to the end.
        currentBadgeView.setOnClickListener(v -> {
            if (!isAnimating) {
                if (!AccountUtils.getLoggedInUser().isNWMode()) {
                    ScoreboardLauncher.openScoreboardForMaster(activity, ScoreboardFilter.WokMaster.ME);
                } else {
                    zoomBadge(tempView, nextTask);
                }
            } else {
                cancelBadgeAnimation();
            }
        });
        transientFragment.startParticles();
        animateBadgeLanding(currentBadgeView, nextTask);
    }

    private void advanceBadge() {
        // No queue, an empty queue or no current badge means the badge sequence is done.
        if (badgeQueue == null || badgeQueue.peek() == null || currentBadgeView == null) {
            // This was last badge
            startRound();
            return;
        }
        final int badgeId = badgeQueue.poll();
        final int lastId = (int) currentBadgeView.getTag(R.id.badge_index);
        final int id = lastId + 1;
        final EotBadgeEffectFragment transientFragment = getTransientFragment();
        if (transientFragment == null) return;
        currentBadgeView = transientFragment.addBadge(id);
        // Stores the drawable id so a later instant landing can pick the matching text in
        // setBadgeText.
        currentBadgeView.setTag(R.id.place_holder, badgeId);

        final ImageView imageView = (ImageView) currentBadgeView.findViewById(R.id.badgeIV);
        final TextView badgeText = (TextView) currentBadgeView.findViewById(R.id.badgeTxt);
        imageView.setImageResource(badgeId);
        final View tempView = currentBadgeView;
        imageView.setOnClickListener(v -> {
            if (!isAnimating) {
                zoomBadge(tempView, null);
            } else {
                cancelBadgeAnimation();
            }
        });

        // Posting delays the landing animation to a later pass of the UI thread, after addBadge
        // has returned the new view.
        tempView.post(() -> animateBadgeLanding(tempView,
                new ShowItemAnimationListener(this, badgeId, badgeText)));
    }

    /**
     * Returns null when the activity is gone, there is no fragment manager, or the container holds
     * some other fragment. Every caller stops or skips its effect work on null.
     */
    private EotBadgeEffectFragment getTransientFragment() {
        EotBadgeEffectFragment transientFragment = null;
        if (!isActivityGone() && getFragmentManager() != null) {
            Fragment f = getFragmentManager().findFragmentById(R.id.transient_frame_container);
            if (f instanceof EotBadgeEffectFragment) {
                transientFragment = (EotBadgeEffectFragment) f;
            }
        }
        return transientFragment;
    }

    private void loadTagData() {
        QuizNavigator.loadRandomTagChallenge(activity, new WikiTagCallback(this));
    }


    /**
     * The three delays are counted from this call: the menu booms at 10 s, hides with the top bars
     * at 20 s, and the review opens at 28 s. Resetting the flags here lets the next sequence
     * animate normally, and clearing currentBadgeView makes later advanceBadge calls fall straight
     * back here.
     */
    private void startRound() {
        if (!skipTimers && handler != null) {
            // open the menu, close it and open the review, one after another
            handler.sendEmptyMessageDelayed(1, 10000L);
            handler.sendEmptyMessageDelayed(0, 20000L);
            handler.sendEmptyMessageDelayed(2, 28000L);
        }
        updateProgress(scoreSummary);
        startLeftFlipper();
        startRightFlipper();
        skipBadgeAnimation = false;
        isAnimating = false;
        contentReady = true;
        currentBadgeView = null;
        // Remove any previous effects
        final EotBadgeEffectFragment fragment = getTransientFragment();
        if (fragment != null) {
            fragment.stopEffects();
        }
    }

    @Override
    protected boolean shouldShowHeader() {
        return true;
    }

    /**
     * A cached challenge review response is shown directly. Otherwise the header is shown while
     * the review is loaded with request code 17.
     */
    private void loadChallengeReview() {
        if (challengeReviewResponse != null) {
            QuizNavigator.startChallengeReviewResult(this, challenge, quiz,
                    challengeReviewResponse);
        } else {
            setHeaderVisible(true);
            QuizNavigator.loadQuizReviewByUserStatus(activity, quiz,
                    challenge.getChallengeId(), new QrResponseCallback(this),
                    17);
        }
    }

    /**
     * A cached tag review with data is shown and the header hidden. A missing response or empty
     * data triggers a fresh default review load.
     */
    private void loadTagReview() {
        if (tagReviewResponse == null || tagReviewResponse.getData() == null) {
            QuizNavigator.loadQuizReviewDefault(activity, quiz, new ReviewCallback(this));
        } else {
            QuizNavigator.startTagReviewResult(this, tag, quiz, tagReviewResponse);
            setHeaderVisible(false);
        }
    }

    private void setupTouchListener() {
        rootView.setOnTouchListener(new RetryNavListener(this, activity));
    }

    @Override
    public boolean shouldHandleBack() {
        // Back is always consumed. When goButton.isBoomed() holds, it only hides the menu. Otherwise it
        // stores the tag and finishes with result code 4.
        if (goButton.isBoomed()) {
            setMenuVisible(false);
        } else {
            QuestionManager.getInstance().setTag(tag);
            activity.setResult(4);
            finishActivity();
        }
        return true;
    }

    @Override
    protected void onDrawerOpened() {
        // A challenge takes priority over a tag. When neither is set, nothing happens.
        Logger.debug("Pinch In", new Object[0]);
        if (challenge != null) {
            loadChallengeReview();
        } else if (tag != null) {
            loadTagReview();
        }
    }

    @Override
    public void onDrawerClosed() {
        Logger.debug("Pinch Out", new Object[0]);
        if (tag == null)
            return;
        // A score summary with nextChallenge 1 starts a new challenge for the tag with request
        // code 18. Otherwise the tag's quizzes are fetched.
        if (scoreSummary != null && scoreSummary.getNextChallenge() == 1)
            QuizNavigator.startChallengeForTagCode(this, tag, null, 18);
        else
            QuizNavigator.fetchTagQuizzes(this, tag);
    }

    /**
     * Drops pending badge messages 5 and 3 and switches to skip mode. It then stops the current
     * badge's animation and lands it in place. That landing posts message 4, which walks the
     * remaining queue without animation.
     */
    protected void cancelBadgeAnimation() {
        cancelPendingMessages();
        skipBadgeAnimation = true;
        if (currentBadgeView == null) return;
        currentBadgeView.clearAnimation();
        currentBadgeView.animate().cancel();
        currentBadgeView.setScaleX(AppUtils.getFloatResource(activity, R.dimen.badge_scale_end));
        currentBadgeView.setScaleY(AppUtils.getFloatResource(activity, R.dimen.badge_scale_end));
        landBadgeWithoutAnimation(currentBadgeView);
    }

    /**
     * Each visible bar slides down by its own height, and its listener runs when the slide ends.
     * The mock action bar is hidden only when the activity does not use a custom toolbar.
     */
    protected void hideTopBars() {
        View aqaBar = activity.findViewById(R.id.user_aqa_bar);
        if (aqaBar.getVisibility() == View.VISIBLE)
            aqaBar.animate().translationY(aqaBar.getHeight())
                    .setListener(new DismissAnimatorListener(this, aqaBar));

        View challengeBar = activity.findViewById(R.id.challenge_bar_layout);
        if (challengeBar.getVisibility() == View.VISIBLE)
            challengeBar.animate().translationY(challengeBar.getHeight())
                    .setListener(new HideAnimatorListener(this, challengeBar));

        if (!activity.isCustomToolbar()) {
            activity.onLayoutChanged(true, false);
            rootView.findViewById(R.id.action_bar_mock).setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds every piece of the radial menu from the two resource arrays, indexed by piece
     * position. Piece 2 gets a chat icon for manual quizzes. Piece 5 gets a green next-challenge
     * icon only when nextChallenge is 1, and otherwise falls through to the default. Piece 6 gets
     * a green review icon when isQuiz is false.
     */
    protected void setupBoomMenu() {
        if (isActivityGone()) return;

        goButton.clearBuilders();
        final TypedArray images = getResources().obtainTypedArray(R.array.eot_go_btn_drawables);
        final TypedArray colors = getResources().obtainTypedArray(R.array.eot_go_btn_colors);
        for (int i = 0; i < goButton.getPiecePlaceEnum().pieceNumber(); i++) {
            final r.Builder builder = new r.Builder();
            switch (i) {
                case 2:
                    final int imageId = quiz instanceof ManualQuiz ? R.drawable.eot_chat_btn : images.getResourceId(i, 0);
                    configureBoomButton(builder, imageId, colors.getColor(i, 0));
                    break;
                case 5:
                    if (scoreSummary != null && scoreSummary.getNextChallenge() == 1) {
                        configureBoomButton(builder, R.drawable.eot_next_ch, getResources().getColor(R.color.Green));
                        break;
                    }
                default:
                    configureBoomButton(builder, images.getResourceId(i, 0), colors.getColor(i, 0));
                    break;
                case 6:
                    if (!isQuiz) {
                        configureBoomButton(builder, R.drawable.eot_review_ch, getResources().getColor(R.color.Green));
                    } else {
                        configureBoomButton(builder, images.getResourceId(i, 0), colors.getColor(i, 0));
                    }
                    break;
            }
            goButton.addBuilder(builder);
        }
        // The typed arrays are recycled only after the loop has read every index.
        images.recycle();
        colors.recycle();
        goButton.setCancelable(false);
        goButton.setAutoHide(false);
        goButton.setOnBoomListener(new BoomMenuActionListener(this));
    }

    /**
     * A filled adapter just resumes flipping. An empty one triggers a request: by tag id when a
     * tag is set, or the user's own quizzes otherwise. Both parse into BaseHttpResponse of a
     * WikiTag list with no extra data.
     */
    protected void startLeftFlipper() {
        if (leftPager == null)
            return;

        if (!leftPager.getAdapter().isEmpty()) {
            leftPager.startFlipping();
        } else if (tag != null) {
            APIManager apiManager = APIManager.build(ApiEndpoint.EOT_RTP, APIVersion.API_2_7);
            URLUtil.setUrlParam(apiManager, tag.getId());

            Type f = JsonUtils.getParameterizedType(BaseHttpResponse.class, JsonUtils.getParameterizedType(List.class, WikiTag.class), Void.class);
            apiManager.setGsonType(f);
            executeRequest(apiManager);
        } else {
            loadQuizzes();
        }
    }

    /**
     * Nothing is loaded in NW mode. Otherwise a set tag loads its challenge users, and with no tag
     * a random tag challenge is loaded.
     */
    protected void startRightFlipper() {
        if (rightPager == null)
            return;

        if (!rightPager.getAdapter().isEmpty()) {
            rightPager.startFlipping();
        } else if (!AccountUtils.getLoggedInUser().isNWMode()) {
            if (tag != null) {
                QuizNavigator.loadTagChallengeUsers(activity, tag, new TagsCallback(this));
            } else {
                loadTagData();
            }
        }
    }

    protected void loadQuizzes() {
        APIManager apiManager = APIManager.build(ApiEndpoint.LQ_ME_QUIZZES, APIVersion.API_2_7);
        URLUtil.setUrlParam(apiManager, "me");

        Type f = JsonUtils.getParameterizedType(BaseHttpResponse.class, JsonUtils.getParameterizedType(List.class, WikiTag.class), Void.class);
        apiManager.setGsonType(f);
        executeRequest(apiManager);
    }

    protected void openReview() {
        if (challenge != null)
            ChallengeNavigator.startFragmentChallengeWithQuiz(this, challenge, quiz);
        else
            ChallengeNavigator.startTagQuizChallenge(this, tag, quiz);
    }

    @Override
    public void onMotionEvent(MotionEvent event) {
        // Any touch during a badge animation skips the rest of the badge sequence.
        if (isAnimating)
            cancelBadgeAnimation();
    }

    /**
     * The summary must be stored before setupBoomMenu so piece 5 reflects nextChallenge, and the
     * scores before message 5 so the badges read them. It expects a non-null summary.
     */
    public void updateScore(ACA scoreSummary) {
        this.scoreSummary = scoreSummary;
        setupBoomMenu();
        this.userTagScore = scoreSummary.getUserTagScore();
        this.userGained = scoreSummary.getUserGained();
        if (handler != null)
            // show the first badge
            handler.sendEmptyMessage(5);
    }

    protected void openChallengeDetail() {
        if (challenge != null)
            QuizNavigator.startChallengeReview(this, challenge, quiz);
        else
            QuizNavigator.startQuizReviewForTag(this, tag, quiz);
    }

    /**
     * Removes only the three round timers, 1, 0 and 2. Badge messages are left alone.
     */
    protected void cancelTimers() {
        if (handler == null)
            return;

        handler.removeMessages(1);
        handler.removeMessages(0);
        handler.removeMessages(2);
    }

    protected void executeRequest(APIManager apiManager) {
        activity.executeRequest(apiManager, new TagListCallback(this, apiManager));
    }

    /**
     * Removes the first-badge and next-badge messages 5 and 3. Message 4 is not removed here.
     */
    public void cancelPendingMessages() {
        if (handler != null) {
            handler.removeMessages(5);
            handler.removeMessages(3);
        }
    }

    /**
     * Passing false collapses the menu, fades the button back in, restores the top view and pagers
     * and hides the coin label. Passing true fades the button and pagers out and slides the top
     * view up, leaving coin_height pixels visible, for example -300 + 48 = -252 px, and shows the
     * coin label.
     */
    protected void setMenuVisible(boolean visible) {
        if (isActivityGone()) return;

        if (!visible) {
            goButton.reboom();
            goButton.animate().alpha(1f)
                    .setListener(new ShowViewAnimationListener(this));
            topView.animate().translationY(0);
            final EotBadgeEffectFragment transientFragment = getTransientFragment();
            if (transientFragment != null) {
                transientFragment.setRootAlpha(true);
            }
            coinsText.setVisibility(View.GONE);
            leftPager.animate().alpha(1f);
            rightPager.animate().alpha(1f);
        } else {
            goButton.animate().alpha(0.0f)
                    .setListener(new FadeOutAnimatorListener(this));
            topView.animate().translationY(-topView.getHeight()
                    +
                    getResources().getDimensionPixelSize(R.dimen.coin_height));
            leftPager.animate().alpha(0f);
            rightPager.animate().alpha(0f);
            final EotBadgeEffectFragment transientFragment = getTransientFragment();
            if (transientFragment != null) {
                transientFragment.setRootAlpha(false);
            }
            coinsText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The index is the menu piece position, matching the icons set in setupBoomMenu. Piece 5 does
     * nothing unless nextChallenge is 1.
     */
    protected void onBoomButtonClicked(int index) {
        switch (index) {
            case 0:
                QuizNavigator.startTagChallengeInvite(this, tag, quiz);
                break;
            case 1:
                QuizNavigator.startQuizLoadingByDefault(this, quiz instanceof ManualQuiz ?
                        (NamedItem) quiz : tag);
                break;
            case 2:
                if (tag != null) {
                    WikiLauncher.showTagFragmentFlag(this, tag, false);
                } else if (quiz instanceof ManualQuiz) {
                    // Chat opens with request code 123 only when the quiz has an owner whose id
                    // differs from the logged-in user's. Otherwise an alert explains whether the
                    // owner is missing or is the user.
                    if (((ManualQuiz) quiz).hasOwner() && ((ManualQuiz) quiz).getOwner().getId() != AccountUtils.getLoggedInUser().getId()) {
                        ChatNavigator.openChatForResult(activity, ((ManualQuiz) quiz).getOwner(), 123);
                    } else {
                        DialogHelper.showSimpleAlert(activity, ((ManualQuiz) quiz).hasOwner() ?
                                R.string.w1_owner_chat_not_available : R.string.quiz_owner_not_available);
                    }
                }
                break;
            case 3:
                setMenuVisible(false);
                hideTopBars();
                break;
            case 4:
                openReview();
                break;
            case 5:
                if (scoreSummary != null && scoreSummary.getNextChallenge() == 1) {
                    if (quiz instanceof ManualQuiz) {
                        QuizNavigator.startChallengeForTag(this, (NamedItem) quiz, (TagWOKer) null);
                    } else {
                        QuizNavigator.startQuizLoadingDefault(this, (NamedItem) tag);
                    }
                }
                break;
            case 6:
                openChallengeDetail();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        restoreState2(savedInstanceState);

        try {
            // The badge effect fragment fills the transient container on every call. Any exception
            // from the transaction is ignored.
            getFragmentManager().beginTransaction().replace(R.id.transient_frame_container,
                    new EotBadgeEffectFragment()).commitAllowingStateLoss();
        } catch (Exception ignored) {
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 101 ends the whole screen.
        if (requestCode == 101) {
            finishActivity();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.aca_user_current_position_TV:
                if (tag != null)
                    WikiLauncher.openQuizUsers(activity, tag);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Point p = WikiUiUtils.getScreenSize(activity);
        // Compares the screen width in pixels with 600 dp in pixels. For example, 1080 px at
        // density 3 is under 1800 px, so the device is not a tablet.
        isTablet = p.x >= AppUtils.dpToPx(activity, 600);
        restoreState2(getArguments());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup _container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_eot, _container, false);
        handler = new EOTHandler(this);

        FrameLayout avatarLayout = (FrameLayout) rootView.findViewById(R.id.avatar_layout);
        AccountUtils.showCurrentUserAvatar(activity, avatarLayout);

        // The full name is shown on tablets or screens with density 2 or more. Other screens show
        // the first name only.
        if (isTablet || WikiUiUtils.getScreenDensity(activity) >= 2.0f) {
            ((TextView) rootView.findViewById(R.id.user_name)).setText(AccountUtils.getLoggedInUser().getName());
        } else {
            ((TextView) rootView.findViewById(R.id.user_name)).setText(AccountUtils.getLoggedInUser().getFirstName());
        }

        averageProgress = (CircularProgressBar) rootView.findViewById(R.id.average_progress);
        workerProgress = (CircularProgressBar) rootView.findViewById(R.id.woker_progress);

        // Setup Boom menu button
        goButton = (BoomMenuButton) rootView.findViewById(R.id.eot_go_btn);
        setupBoomMenu();
        topView = rootView.findViewById(R.id.eot_top);
        leftPager = (AdapterViewFlipper) rootView.findViewById(R.id.left_pager);
        FlipTagAdapter adapter1 = new FlipTagAdapter(this);
        leftPager.setAdapter(adapter1);
        leftPager.setOnTouchListener(new PrimaryFlipperListener(this, activity));
        rightPager = (AdapterViewFlipper) rootView.findViewById(R.id.right_pager);
        // The right pager is keyed by the tag when there is one, and by the quiz otherwise.
        FlipWokerAdapter adapter = new FlipWokerAdapter(this, tag != null ? tag : quiz);
        rightPager.setAdapter(adapter);
        rightPager.setOnTouchListener(new SecondaryFlipperListener(this, activity));
        coinsText = (TextView) rootView.findViewById(R.id.coins_TV);
        setupTouchListener();

        if (quiz instanceof ManualQuiz) {
            rootView.findViewById(R.id.eot_top).setBackgroundResource(R.drawable.bg_circle_green);
            rootView.findViewById(R.id.eot_box).setBackgroundColor(getResources().getColor(R.color.Green));
        }
        reviewButton = (ImageButton) rootView.findViewById(R.id.eot_review_btn);
        reviewButton.setOnClickListener(v -> openReview());
        reviewButton.setOnLongClickListener(v -> {
            goButton.boom();
            return true;
        });
        reviewButton.setBackgroundResource(isQuiz ?
                R.drawable.bg_circle_color_primary : R.drawable.bg_circle_green);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Pending messages are removed before the handler is set to null, so nothing queued runs
        // against a destroyed view, and later sends are skipped by their null checks.
        cancelPendingMessages();
        cancelTimers();
        handler = null;
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        leftPager.stopFlipping();
        rightPager.stopFlipping();
        cancelTimers();
        if (isAnimating) {
            cancelBadgeAnimation();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (contentReady) {
            startLeftFlipper();
            startRightFlipper();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // These keys match the ones read by restoreState2.
        outState.putSerializable("quiz_model", quiz);
        outState.putSerializable("tag_object", tag);
        outState.putSerializable("challenge_obj", challenge);
        outState.putBoolean("is_quiz", isQuiz);
        super.onSaveInstanceState(outState);
    }

    /**
     * Holds the fragment weakly so queued delayed messages do not keep it alive. Messages are
     * dropped once the fragment is gone or its activity is gone.
     */
    private static class EOTHandler extends Handler {
        private final WeakReference<EotFragment> ref;

        EOTHandler(EotFragment eot) {
            ref = new WeakReference<>(eot);
        }

        @Override
        public void handleMessage(Message msg) {
            EotFragment eot = ref.get();
            if (eot != null && !eot.isActivityGone()) {
                switch (msg.what) {
                    case 1: // timer elapsed
                        eot.timerExpired = true;
                        if (eot.goButton != null && !eot.isActivityGone()) {
                            try {
                                eot.goButton.boom();
                            } catch (Exception ignored) {

                            }
                        }
                        break;
                    case 0: // hide menu and top bars
                        eot.setMenuVisible(false);
                        eot.hideTopBars();
                        break;
                    case 2: // open review
                        eot.openReview();
                        break;
                    case 5: // first badge
                        eot.setupBadges();
                        break;
                    case 3:
                    case 4: // next badge
                        eot.advanceBadge();
                        break;
                    default:
                        break;
                }
            }
            // Removes any other queued messages with the same code, so duplicates posted before
            // this one ran do not run a second time.
            removeMessages(msg.what);
        }
    }
}
