/*
 * Shows the end-of-challenge comparison between the logged-in user and one opponent: avatars,
 * names, progress rings and bars, dates, positions and amounts. A header shows either a wiki tag
 * or a ManualQuiz. onCreate reads the ChallengeModel and Quiz from the fragment arguments, and the
 * challenge alone is also saved and restored through instance state. onCreateView binds the views,
 * fills the header and names, and requests review data through ChallengeReviewResponseCallback
 * when the host is a SharingActivity. onClick routes taps to profiles, user lists, invites,
 * sharing, the tag screen, a new challenge and the question review; the requesting flag, which
 * onActivityResult clears, guards the question review.
 */
package com.brabevex.wiki.ui.challenge;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.connectionlayer.http.APIVersion;
import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.http.URLUtil;
import com.brabevex.connectionlayer.model.MoreLinks;
import com.brabevex.connectionlayer.realm.UserBase;
import com.brabevex.connectionlayer.util.ConnectionUtils;
import com.brabevex.connectionlayer.util.JsonUtils;
import com.brabevex.wiki.R;
import com.brabevex.wiki.core.BaseFragment;
import com.brabevex.wiki.core.BaseHeaderActivity;
import com.brabevex.wiki.core.SharingActivity;
import com.brabevex.wiki.model.ChallengeModel;
import com.brabevex.wiki.model.ChallengeReviewModel;
import com.brabevex.wiki.model.ManualQuiz;
import com.brabevex.wiki.model.MeChallenges;
import com.brabevex.wiki.model.QRModel;
import com.brabevex.wiki.model.Quiz;
import com.brabevex.wiki.model.ReviewMore;
import com.brabevex.wiki.model.TagWOKer;
import com.brabevex.wiki.util.ApiEndpoint;
import com.brabevex.wiki.util.TextFormatUtils;

import app.graph.ImageLoader;
import app.navigation.AccountUtils;
import app.navigation.ChallengeNavigator;
import app.navigation.ManualQuizDialogs;
import app.navigation.QuizNavigator;
import app.navigation.WikiLauncher;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

@SuppressWarnings({"ConstantConditions", "unchecked", "deprecation"})
public class ChallengeReviewFragment extends BaseFragment implements View.OnClickListener {
    // The score at which applyProgressColor switches the ring and avatar border from Green to
    // Gold_Yellow.
    private final int perfectScore = 100;

    View rootView;

    FrameLayout userAvatarLayout, oppAvatarLayout;
    TextView oppNameTV;
    private TextView usrNameTV;

    DonutProgress usrProgress, oppProgress, averageProgress;
    ProgressBar usrCorrectProgress, oppCorrectProgress;
    TextView usrCorrectTV, oppCorrectTV, usrDateTV, oppDateTV, usrPosTV, oppPosTV, usrWbTV, oppWbTV;

    private TextView tagNameTV;
    private ImageView tagIcon;
    // onCreateView and requestReview use it without a null check, so a challenge argument must be
    // present before the view is created.
    ChallengeModel challenge;
    // Cached review data, set only in onActivityResult for request code 110; once it is set,
    // openReview opens the result screen directly instead of loading again.
    BaseHttpResponse<List<QRModel>, ReviewMore> reviewResponse;
    // True from the start of openReview until onActivityResult, and it blocks repeated review
    // opens in between.
    private boolean requesting;
    // Read from the "quiz_model" argument; it selects the ManualQuiz branches for the header, the
    // clicks and the bottom padding.
    Quiz quiz;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // onActivityCreated runs after onCreate, so a saved challenge replaces the one read from
        // the arguments; quiz is not saved and keeps its argument value.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("challenge_obj")) {
                challenge = (ChallengeModel) savedInstanceState.getSerializable("challenge_obj");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // The cache is updated only for request code 110 with a "response_mode" extra, while
        // requesting below is cleared for any result.
        if (requestCode == 110 && data != null && data.getExtras() != null && data.getExtras().containsKey("response_mode")) {
            reviewResponse = (BaseHttpResponse<List<QRModel>, ReviewMore>)data.getExtras().getSerializable("response_mode");
        }

        requesting = false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both position labels open the same user list: the tag's quiz users when a tag
            // exists, otherwise the manual quiz users dialog; a plain Quiz with no tag does
            // nothing.
            case R.id.usr_pos_TV:
            case R.id.opp_pos_TV:

                if (challenge != null && challenge.getWikiTag() != null) {
                    WikiLauncher.openQuizUsers(activity, challenge.getWikiTag());
                } else if (quiz instanceof ManualQuiz) {
                    ManualQuizDialogs.showQuizUsers(activity, quiz);
                }

                break;

            case R.id.invite_btn:

                // The wiki tag takes priority; a ManualQuiz without a tag is opened or fetched
                // instead of sending a tag invite.
                if (challenge != null && challenge.getWikiTag() != null) {
                    QuizNavigator.startTagChallengeInvite(this, challenge.getWikiTag(), quiz);
                } else if (quiz instanceof ManualQuiz) {
                    QuizNavigator.openManualQuizOrFetch(this, (ManualQuiz)quiz);
                }

                break;

            case R.id.user_avatar:
                AccountUtils.openOwnProfile(activity);
                break;

            case R.id.opp_avatar:

                // Opens the profile for challenge.getOpp() by id; nothing happens when there is no
                // challenge.
                if (challenge != null) {
                    AccountUtils.openProfileByUid(activity, challenge.getOpp().getId());
                }

                break;

            case R.id.share_btn:

                // Sharing is offered only when the host activity implements SharingActivity.
                if (activity instanceof SharingActivity) {
                    ((SharingActivity) activity).showShareDialog();
                }

                break;

            case R.id.question_review_btn:
                this.openReview();
                break;

            case R.id.tag_icon:

                if (challenge != null && challenge.getWikiTag() != null) {
                    WikiLauncher.showTagFragment(this, challenge.getWikiTag());
                }

                break;

            case R.id.vsBtn:
                ChallengeNavigator.startFragmentChallengeWithQuiz(this, challenge, quiz);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Both argument reads below are gated on "challenge_obj", so "quiz_model" is read only
        // when a challenge argument exists; otherwise quiz stays null.
        if (getArguments() != null) {
            if (getArguments().containsKey("challenge_obj")) {
                this.challenge = (ChallengeModel)getArguments().getSerializable("challenge_obj");
            }
        }

        if (getArguments() != null) {
            if (getArguments().containsKey("challenge_obj")) {
                this.quiz = (Quiz)getArguments().getSerializable("quiz_model");
            }
        }

        // Green bottom padding is applied only when the quiz is a ManualQuiz.
        if (quiz instanceof ManualQuiz) {
            activity.setBottomPadding(R.color.Green);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_challenge_review, container, false);


            // These buttons, like the avatars, position labels and invite button below, use this
            // fragment as their listener, and onClick tells them apart by view id.
            rootView.findViewById(R.id.question_review_btn).setOnClickListener(this);
            rootView.findViewById(R.id.share_btn).setOnClickListener(this);
            rootView.findViewById(R.id.vsBtn).setOnClickListener(this);

        tagIcon = (ImageView)rootView.findViewById(R.id.tag_icon);

        userAvatarLayout = (FrameLayout)rootView.findViewById(R.id.user_avatar);
        userAvatarLayout.setOnClickListener(this);

        oppAvatarLayout = (FrameLayout)rootView.findViewById(R.id.opp_avatar);
        oppAvatarLayout.setOnClickListener(this);

        usrNameTV = (TextView)rootView.findViewById(R.id.usr_name_TV);
        oppNameTV = (TextView)rootView.findViewById(R.id.opp_name_TV);

        usrProgress = (DonutProgress)rootView.findViewById(R.id.usr_progress);
        oppProgress = (DonutProgress)rootView.findViewById(R.id.opp_progress);
        averageProgress = (DonutProgress)rootView.findViewById(R.id.average_progress);
        usrCorrectProgress = (ProgressBar)rootView.findViewById(R.id.usr_correct_progress);
        oppCorrectProgress = (ProgressBar)rootView.findViewById(R.id.opp_correct_progress);
        usrCorrectTV = (TextView)rootView.findViewById(R.id.usr_correct_TV);
        oppCorrectTV = (TextView)rootView.findViewById(R.id.opp_correct_TV);
        usrDateTV = (TextView)rootView.findViewById(R.id.usr_date_TV);
        oppDateTV = (TextView)rootView.findViewById(R.id.opp_date_TV);
        usrPosTV = (TextView)rootView.findViewById(R.id.usr_pos_TV);
        usrPosTV.setOnClickListener(this);
        oppPosTV = (TextView)rootView.findViewById(R.id.opp_pos_TV);
        oppPosTV.setOnClickListener(this);
        usrWbTV = (TextView)rootView.findViewById(R.id.usr_wb_TV);
        oppWbTV = (TextView)rootView.findViewById(R.id.opp_wb_TV);
        tagNameTV = (TextView)rootView.findViewById(R.id.tag_name_TV);
        // bindHeader writes to tagIcon and tagNameTV, so it must run after both are looked up
        // above.
        bindHeader();

        TagWOKer opp;

        // For MeChallenges the opponent is the first entry of getOppList, so that list must not be
        // empty; other challenges use getOpp.
        if (challenge instanceof MeChallenges) {
            opp = challenge.getOppList().get(0);
        } else {
            opp = challenge.getOpp();
        }

        // The user is used for the avatar and name without a null check, so a user must be logged
        // in.
        UserBase user = AccountUtils.getLoggedInUser();

        //Change user avatar pics
        AccountUtils.showAvatarInLayout(activity, user, userAvatarLayout, null);

        AccountUtils.showAvatarInLayout(activity, opp, oppAvatarLayout, null);

        // Change user text
        usrNameTV.setText(String.format("%s\n%s", user.getFirstName(), user.getLastName()));
        oppNameTV.setText(String.format("%s\n%s", opp.getFirstName(), opp.getLastName()));

        // Bind click listener
        rootView.findViewById(R.id.invite_btn).setOnClickListener(this);

        // Review data is requested here only when the host is a SharingActivity; other hosts make
        // no request from this view.
        if (activity instanceof SharingActivity) {
            requestReview();
        }

        // The touch listener on the root view is a ChallengeBackHandler built with this fragment
        // and its activity.
        setUpTouchListener(rootView);

        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the challenge is saved: quiz is read again from the arguments in onCreate, and
        // reviewResponse is not kept.
        outState.putSerializable("challenge_obj", challenge);

    }

    final void bindHeader() {

            // A challenge with a wiki tag takes priority over a ManualQuiz; when neither applies,
            // the icon, name and title are left unset.
            if (challenge != null && challenge.getWikiTag() != null) {

                WikiLauncher.loadImage(activity, challenge.getWikiTag().getIcon(), tagIcon);

                tagIcon.setOnClickListener(this);

                // The heading fills cw_overall_title with the formatted tag name; the manual
                // branch below does the same with the quiz name.
                tagNameTV.setText(String.format(getString(R.string.cw_overall_title),
                        TextFormatUtils.formatText(challenge.getWikiTag().getName())));

                setActivityTitle(challenge.getWikiTag().getName());

                tagNameTV.setOnClickListener(v -> {
                    WikiLauncher.openTagFromFragment(ChallengeReviewFragment.this, challenge.getWikiTag());
                });
            } else if (quiz instanceof ManualQuiz) {
                loadQuizIcon();

                setActivityTitle(quiz.getName());

                tagNameTV.setText(String.format(getString(R.string.cw_overall_title),
                        TextFormatUtils.formatText(quiz.getName())));

                tagNameTV.setOnClickListener(v -> {
                    ManualQuizDialogs.openQuizDetails(activity, (ManualQuiz)quiz);
                });
            }
    }

    private void requestReview() {
        // Without a network connection no request is built, and the activity's onTimeout handles
        // the case.
        if (ConnectionUtils.isNetworkAvailable(activity)) {
            setHeaderVisible(true);

            // A challenge with a wiki tag uses CHALLENGE_REVIEW; any other uses
            // MQ_CHALLENGE_REVIEW. Both use API_2_7.
            final APIManager manager = APIManager.build(
                    (challenge.getWikiTag() != null ? ApiEndpoint.CHALLENGE_REVIEW : ApiEndpoint.MQ_CHALLENGE_REVIEW),
                    APIVersion.API_2_7);
            // The challenge id fills the "me" URL parameter.
            URLUtil.setUrlParam(manager, "me", challenge.getChallengeId());
            // Tells the JSON parser to build the reply as a BaseHttpResponse of
            // ChallengeReviewModel with MoreLinks.
            manager.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class, ChallengeReviewModel.class, MoreLinks.class));
            activity.executeRequest(manager, new ChallengeReviewResponseCallback(this));
        } else {
            activity.onTimeout();
        }
    }

    private void loadQuizIcon() {
        // An icon URL is used first; otherwise a non-zero category id loads that image, with
        // all_mc_icon as fallback. A category id of 0 with no icon loads nothing.
        if (quiz.getIcon() != null) {
            WikiLauncher.loadImage(activity, quiz.getIcon(), tagIcon);
        } else if (quiz instanceof ManualQuiz && ((ManualQuiz)quiz).getCategoryID() != 0) {
            ImageLoader.showLongIdImage(activity, tagIcon,
                    ((ManualQuiz)quiz).getCategoryID(),
                    R.drawable.all_mc_icon);
        }
    }

    final void openReview() {
        // Does nothing without a challenge, or while an earlier open is still waiting for
        // onActivityResult.
        if (challenge != null && !requesting) {
            requesting = true;
            setHeaderVisible(true);

            // With cached data the result screen opens at once and the header is hidden again;
            // otherwise the header stays visible while QuizReviewCallback loads, and requesting
            // stays true in both cases.
            if (reviewResponse != null) {
                QuizNavigator.startChallengeReviewResult(this, challenge, quiz, reviewResponse);
                setHeaderVisible(false);
            } else {
                QuizNavigator.loadQuizReviewByUser(activity, quiz, challenge.getChallengeId(),
                        new QuizReviewCallback(this));
            }
        }
    }

    void applyProgressColor(int score, DonutProgress donutProgress, FrameLayout avatarLayout) {
        // A score of 100 gives Gold_Yellow and any other score gives Green. The ring and the
        // avatar border share the color, so avatarLayout must contain an avatar_pic
        // CircleImageView.
        int color = (score == perfectScore ? getResources().getColor(R.color.Gold_Yellow) : getResources().getColor(R.color.Green));

        donutProgress.setFinishedStrokeColor(color);
        ((CircleImageView)avatarLayout.findViewById(R.id.avatar_pic)).setBorderColor(color);
    }

    private void setUpTouchListener(View packet) {

        packet.setOnTouchListener(new ChallengeBackHandler(this, activity));
    }

    private void setActivityTitle(String title) {
        // The title is set only for BaseHeaderActivity hosts, with the same formatting as the
        // header text.
        if (activity instanceof BaseHeaderActivity) ((BaseHeaderActivity)activity).setTitle(TextFormatUtils.formatText(title));
    }

}
