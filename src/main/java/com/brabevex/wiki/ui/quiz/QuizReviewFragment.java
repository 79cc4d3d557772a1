/*
 * Shows the outcome of a finished quiz: the scores, correct and incorrect counts, time, position
 * and earned points, with buttons to review questions, invite and share. The quiz and tag come
 * from arguments in onCreate and are saved and restored across state changes. onCreateView wires
 * the views and then picks one request: a quiz review, a list of manual quizzes, or a list of tag
 * quizzes. Each reply goes to a callback object that receives this fragment.
 */
package com.brabevex.wiki.ui.quiz;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.connectionlayer.http.APIVersion;
import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.http.URLUtil;
import com.brabevex.connectionlayer.util.ConnectionUtils;
import com.brabevex.connectionlayer.util.JsonUtils;
import com.brabevex.wiki.R;
import com.brabevex.wiki.core.BaseFragment;
import com.brabevex.wiki.core.SharingActivity;
import com.brabevex.wiki.model.ManualQuiz;
import com.brabevex.wiki.model.NormalQuiz;
import com.brabevex.wiki.model.QRModel;
import com.brabevex.wiki.model.Quiz;
import com.brabevex.wiki.model.QuizReviewModel;
import com.brabevex.wiki.model.ReviewMore;
import com.brabevex.wiki.realm.WikiTag;
import com.brabevex.wiki.util.ApiEndpoint;

import app.navigation.ManualQuizDialogs;
import app.navigation.QuizNavigator;
import app.navigation.WikiLauncher;
import app.graph.ImageLoader;

import java.util.List;

import me.grantland.widget.AutofitHelper;

public class QuizReviewFragment extends BaseFragment implements View.OnClickListener {
	DonutProgress yourScoreView;
	DonutProgress averageScoreView;
	View rootView;

	TextView questionTimeText;
	WikiTag tag;
	TextView incorrectText;
	TextView correctText;
	TextView timeTakenText;
	TextView positionValueText;
	Quiz quiz;
	ProgressBar correctProgress;
	ProgressBar incorrectProgress;
	/**
	 * Cached question review. Once it holds data, reviewQuestions opens the review directly
	 * instead of loading it again. onActivityResult fills it from the result extras.
	 */
	BaseHttpResponse<List<QRModel>, ReviewMore> reviewResponse;
	private TextView quizNameText;
	/**
	 * Stops reviewQuestions from running twice while a review is being opened. onActivityResult
	 * clears it for every result.
	 */
	boolean loading;
	TextView wokbitsText;

	public QuizReviewFragment() {
	}

	/**
	 * With no network it calls activity.onTimeout and sends nothing. Otherwise it shows the quiz
	 * name and requests the review. The endpoint depends on whether the quiz is a NormalQuiz, and
	 * the me parameter is the qzid for a ManualQuiz and the plain id for any other quiz.
	 */
	final void loadQuizReview() {
		if (!ConnectionUtils.isNetworkAvailable(activity)) {
			activity.onTimeout();
			return;
		}
		setLoading(true);
		quizNameText.setText(quiz.getName());
		APIManager manager = APIManager.build(quiz instanceof NormalQuiz ? ApiEndpoint.QUIZ_REVIEW : ApiEndpoint.MQ_REVIEW, APIVersion.API_2_7);
		URLUtil.setUrlParam(manager, "me", quiz instanceof ManualQuiz ? ((ManualQuiz) quiz).getQzid() : quiz.getId());
		manager.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class, QuizReviewModel.class, ReviewMore.class));
		activity.executeRequest(manager, new QuizReviewCallback(this));
	}

	/**
	 * The me parameter here is the quiz id, not a qzid. The reply is parsed as a list of
	 * ManualQuiz with no extra data.
	 */
	private void loadManualQuizzes() {
		APIManager manager = APIManager.build(ApiEndpoint.MQ_ME_QUIZZES, APIVersion.API_2_7);
		URLUtil.setUrlParam(manager, "me", quiz.getId());
		manager.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class, JsonUtils.getParameterizedType(List.class, ManualQuiz.class), Void.class));
		activity.executeRequest(manager, new ManualQuizListCallback(this));
	}

	/**
	 * Requires a non-null tag, whose id becomes the me parameter. The reply is parsed as a list of
	 * NormalQuiz.
	 */
	private void loadTagQuizzes() {
		APIManager manager = APIManager.build(ApiEndpoint.YOU_TAG_QUIZ, APIVersion.API_2_7);
		URLUtil.setUrlParam(manager, "me", tag.getId());
		manager.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class, JsonUtils.getParameterizedType(List.class, NormalQuiz.class), Void.class));
		activity.executeRequest(manager, new NormalQuizListCallback(this));
	}

	/**
	 * Runs only when there is a quiz and no review is in progress. With no cached review data, it
	 * loads the review through QuizNavigator. With cached data, it opens the result at once and
	 * hides the loading view. In both branches the loading flag stays true until onActivityResult
	 * resets it.
	 */
	final void reviewQuestions() {
		if (quiz != null && !loading) {
			loading = true;
			setLoading(true);
			if (reviewResponse == null || reviewResponse.getData() == null) {
				QuizNavigator.loadQuizReviewDefault(activity, quiz, new QuestionReviewLoadCallback(this));
			} else {
				QuizNavigator.startTagReviewResult(this, tag, quiz, reviewResponse);
				setLoading(false);
			}
		}
	}

	private void setupTouchListener() {
		rootView.setOnTouchListener(new ExitConfirmDialog(this, activity));
	}

	/**
	 * Only a score of exactly 100 turns the finished stroke gold. Any other value, such as 99,
	 * leaves the stroke colour unchanged.
	 */
	void colorFinishedScore(int p, DonutProgress donutProgress) {
		if (p == 100) {
			donutProgress.setFinishedStrokeColor(getResources().getColor(R.color.Gold_Yellow));
		}
	}

	static void colorFinishedScoreInternal(QuizReviewFragment fragment, int p, DonutProgress donutProgress) {
		fragment.colorFinishedScore(p, donutProgress);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// This runs after onCreateView, so the request chosen there used the argument values.
		// Since onSaveInstanceState always writes both keys, a saved null is restored as null.
		if (savedInstanceState != null) {
			if (savedInstanceState.containsKey("quiz_model")) {
				quiz = (Quiz) savedInstanceState.getSerializable("quiz_model");
			}
			if (savedInstanceState.containsKey("tag_object")) {
				tag = (WikiTag) savedInstanceState.getSerializable("tag_object");
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int i, Intent intent) {
		super.onActivityResult(requestCode, i, intent);
		// Only request code 110 with a non-null intent whose extras hold response_mode can replace
		// reviewResponse.
		if (requestCode == 110 && intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null && bundle.containsKey("response_mode")) {
				reviewResponse = (BaseHttpResponse<List<QRModel>, ReviewMore>) intent.getExtras().getSerializable("response_mode");
			}
		}
		// Cleared for every request code and result, so reviewQuestions can run again.
		loading = false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.question_review_btn:
				reviewQuestions();
				break;
			case R.id.invite_btn:
				// Invite uses the tag challenge when both a tag and a quiz exist. A manual quiz
				// without a tag opens or fetches that quiz instead. Otherwise the tap does
				// nothing.
				if (tag != null && quiz != null) {
					QuizNavigator.startTagChallengeInvite(this, tag, quiz);
				} else if (quiz instanceof ManualQuiz) {
					QuizNavigator.openManualQuizOrFetch(this, (ManualQuiz) quiz);
				}
				break;
			case R.id.share_btn:
				if (activity instanceof SharingActivity) {
					((SharingActivity) activity).showShareDialog();
				}
				break;
			case R.id.position_value_TV:
				// The position text opens the tag's users when there is a tag, and otherwise the
				// manual quiz's users.
				if (tag != null) {
					WikiLauncher.openQuizUsers(activity, tag);
				} else if (quiz instanceof ManualQuiz) {
					ManualQuizDialogs.showQuizUsers(activity, quiz);
				}
				break;
			case R.id.tag_icon:
				if (tag != null) {
					WikiLauncher.showTagFragment(this, tag);
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null && getArguments().containsKey("tag_object")) {
			tag = (WikiTag) getArguments().getSerializable("tag_object");
		}
		if (getArguments() != null && getArguments().containsKey("quiz_model")) {
			quiz = (Quiz) getArguments().getSerializable("quiz_model");
		}
		// The low-profile flag dims the system bars while this screen shows.
		activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
		if (quiz instanceof ManualQuiz) {
			activity.setBottomPadding(R.color.Green);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_quiz_review, container, false);
		rootView.findViewById(R.id.question_review_btn).setOnClickListener(this);
		yourScoreView = (DonutProgress) rootView.findViewById(R.id.your_score_pb);
		averageScoreView = (DonutProgress) rootView.findViewById(R.id.average_score_pb);
		ImageView tagIconImgV = (ImageView) rootView.findViewById(R.id.tag_icon);
		// The tag icon wins when there is a tag. A manual quiz without a tag shows its own icon,
		// or falls back to an image found by category id with a default drawable, and also changes
		// the position title text.
		if (tag != null) {
			WikiLauncher.loadImage(activity, tag.getIcon(), tagIconImgV);
			tagIconImgV.setOnClickListener(this);
		} else if (quiz != null && quiz instanceof ManualQuiz) {
			if (quiz.getIcon() != null) {
				WikiLauncher.loadImage(activity, quiz.getIcon(), tagIconImgV);
			} else {
				ImageLoader.showLongIdImage(activity, tagIconImgV, ((ManualQuiz) quiz).getCategoryID(), R.drawable.all_mc_icon);
			}
			TextView positionTitleText = (TextView) rootView.findViewById(R.id.position_Title_TV);
			positionTitleText.setText(R.string.your_position_quiz);
		}
		correctProgress = (ProgressBar) rootView.findViewById(R.id.question_correct_pb);
		correctText = (TextView) rootView.findViewById(R.id.question_correctTV);
		incorrectProgress = (ProgressBar) rootView.findViewById(R.id.question_incorrect_pb);
		incorrectText = (TextView) rootView.findViewById(R.id.question_incorrectTV);
		timeTakenText = (TextView) rootView.findViewById(R.id.quiz_time_taken_TV);
		questionTimeText = (TextView) rootView.findViewById(R.id.question_time_TV);
		wokbitsText = (TextView) rootView.findViewById(R.id.wokbits);
		quizNameText = (TextView) rootView.findViewById(R.id.quiz_name_TV);
		positionValueText = (TextView) rootView.findViewById(R.id.position_value_TV);
		positionValueText.setOnClickListener(this);
		rootView.findViewById(R.id.invite_btn).setOnClickListener(this);
		rootView.findViewById(R.id.share_btn).setOnClickListener(this);
		AutofitHelper.create(quizNameText);
		setupTouchListener();


		// Worked cases: a ManualQuiz with qzid 5 loads its review, and so does any NormalQuiz. Any
		// other non-null quiz, including a ManualQuiz with qzid 0 that is not a NormalQuiz, loads
		// the manual quiz list. With no quiz, tag quizzes load only if a tag is set; otherwise no
		// request is sent.
		if (!(quiz instanceof ManualQuiz) || ((ManualQuiz) quiz).getQzid() == 0) {
			if (!(quiz instanceof NormalQuiz)) {
				if (quiz == null) {
					if (tag != null) {
						loadTagQuizzes();
					}
				} else {
					loadManualQuizzes();
				}
			} else {
				loadQuizReview();
			}
		} else {
			loadQuizReview();
		}
		return rootView;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// These keys must match the ones read in onActivityCreated and onCreate.
		outState.putSerializable("tag_object", tag);
		outState.putSerializable("quiz_model", quiz);
	}
}
