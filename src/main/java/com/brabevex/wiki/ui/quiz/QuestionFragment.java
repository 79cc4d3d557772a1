/*
 * Shows one quiz or challenge question with four answer rows. The factory packs the question,
 * mode, position and bar height into arguments, and onCreate reads them back. onCreateView binds
 * the views into a QuestionViewHolder, hands the answer rows to the activity if it is a
 * ViewSwitcher, and calls bindQuestion. Answers are revealed by showAnswers, reached from the
 * image load callback when the question has an icon, or from a delayed runnable when it has none.
 * In quiz mode the user and opponent pictures are hidden; otherwise a challenge bar placeholder is
 * sized to the given height.
 */
package com.brabevex.wiki.ui.quiz;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import com.brabevex.connectionlayer.model.AnswerBase;
import com.brabevex.corelibrary.widget.DialogHelper;
import com.brabevex.wiki.R;
import com.brabevex.wiki.core.BaseFragment;
import com.brabevex.wiki.core.WokBaseActivity;
import com.brabevex.wiki.model.Question;

import app.categories.QuestionHelper;
import app.graph.ImageLoader;
import app.navigation.AccountUtils;
import app.wiki.ui.controller.ViewSwitcher;

import java.util.Arrays;
import java.util.List;

public class QuestionFragment extends BaseFragment {
	/**
	 * Package-private so helper classes in this package, such as QuestionImageClickListener, can
	 * read the question.
	 */
	Question<? extends AnswerBase> question;
	private WokBaseActivity parentActivity;
	/**
	 * True only when the fragment was built with height -1, which is what the three-argument
	 * factory passes.
	 */
	private boolean isQuiz;
	private QuestionViewHolder viewHolder;
	private boolean createdQuiz;
	private int position;
	/**
	 * Pixel height of the challenge bar placeholder. It is -1 in quiz mode, where
	 * applyChallengeBarLayout is not called.
	 */
	private int height;

	public QuestionFragment() {
	}

	/**
	 * Quiz-mode factory: passing -1 as the height makes is_quiz true.
	 */
	public static QuestionFragment newInstance(Question question, boolean createdQuiz, int position) {
		return newInstance(-1, question, createdQuiz, position);
	}

	/**
	 * Any height other than -1 selects challenge mode. For example, a height of 120 gives is_quiz
	 * false and a 120-pixel bar. These argument keys must match the ones read in onCreate.
	 */
	public static QuestionFragment newInstance(int height, Question question, boolean createdQuiz, int position) {
		Bundle args = new Bundle();
		args.putSerializable("question_arg", question);
		args.putInt("height", height);
		args.putInt("pos", position);
		args.putBoolean("is_quiz", height == -1);
		args.putBoolean("created_quiz", createdQuiz);
		QuestionFragment fragment = new QuestionFragment();
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Sets the question text, then starts the path that reveals the answers. With an icon, the
	 * image is loaded while the central progress bar shows, and QuestionImageLoadCallback reveals
	 * the answers. Without one, the answers appear after a fixed one-second delay. Any exception
	 * opens a dialog whose OK button finishes the activity through RetryDialogClickListener.
	 */
	private void bindQuestion(QuestionViewHolder holder, final List<View> answerList) {
		try {

			String questionString = question.getText();
			holder.questionText.setText(questionString);
			if (question.getIcon() != null) {
				holder.questionImage.setVisibility(View.VISIBLE);
				holder.questionImage.setOnClickListener(new QuestionImageClickListener(this));
				holder.centralProgress.setVisibility(View.VISIBLE);
				// The spacer fills the place of a missing image, so it is hidden whenever the
				// image is shown.
				holder.noImageSpace.setVisibility(View.GONE);
				int h = getResources().getDimensionPixelSize(R.dimen.quiz_list_img_height);
				ImageLoader.showUnitByStatus(activity, holder.questionImage, question, h, true, true, new QuestionImageLoadCallback(this, answerList, holder));
			} else {
				// Handler() binds to the looper of the calling thread, which here is the UI thread
				// running onCreateView, so the runnable touches views on that thread.
				new Handler().postDelayed(new RefreshAnswersRunnable(this, answerList), 1000l);
			}
		} catch (Exception e) {
			AlertDialog.Builder alertbox = DialogHelper.createAlertBuilder((Context) activity);
			alertbox.setMessage(R.string.something_goes_wrong);
			alertbox.setPositiveButton(R.string.ok_btn, new RetryDialogClickListener(this));
			alertbox.show();
		}

	}

	/**
	 * Static bridge that lets the helper classes in this package call the private showAnswers. The
	 * raw List is passed through without a type check.
	 */
	static void showAnswersInternal(QuestionFragment fragment, List answerList) {
		fragment.showAnswers(answerList);
	}

	/**
	 * Does nothing when the activity is gone or no user is logged in. Otherwise it runs
	 * QuestionHelper.selectAnswers in the user's language. Each answer then fills the row at the
	 * same index with its text, is stored as that row's plain tag, and makes the row visible. The
	 * question must have at most four answers, because answerList holds four rows.
	 */
	private void showAnswers(List<View> answerList) {
		if (!isActivityGone() && AccountUtils.getLoggedInUser() != null) {
			QuestionHelper.selectAnswers(activity, question, R.array.LAST_ANSWER_KEY_WORDS, AccountUtils.getLoggedInUser().getLangId());
			int i = 0;
			for (AnswerBase answer : question.getAnswers()) {
				View answerView = answerList.get(i);
				if (activity instanceof ViewSwitcher) {
					((ViewSwitcher) activity).findTextView(answerView).setText(answer.getAnswerText());
				}
				answerView.setTag(answer);
				answerView.setVisibility(View.VISIBLE);
				i++;
			}
			if (activity instanceof ViewSwitcher) {
				((ViewSwitcher) activity).show();
			}
			if (activity instanceof ViewSwitcher) {
				((ViewSwitcher) activity).hide();
			}
		}
	}

	/**
	 * position is zero-based, so in quiz mode position 0 gives "TQ_Q1".
	 */
	@Override
	protected String getToolbarTitle() {
		// The two flags give four prefixes: quiz plus createdQuiz gives TMQ_Q, quiz alone gives
		// TQ_Q, createdQuiz alone gives TMQCH_Q, and neither gives TCH_Q. For example, a plain
		// challenge at position 2 yields TCH_Q3.
		if (isQuiz && createdQuiz) {
			return "TMQ_Q" + (position + 1);
		}
		if (isQuiz) {
			return "TQ_Q" + (position + 1);
		}

		if (createdQuiz) {
			return "TMQCH_Q" + (position + 1);
		}
		return "TCH_Q" + (position + 1);
	}

	/**
	 * Replaces the placeholder's layout params with full width and the stored height, then shows
	 * it. The params are LinearLayout ones, so the placeholder's parent is expected to be a
	 * LinearLayout.
	 */
	public void applyChallengeBarLayout(View v) {
		View challengeBarLayout = v.findViewById(R.id.challenge_bar_layout_mock);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
		challengeBarLayout.setLayoutParams(params);
		challengeBarLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Simulates a tap on answer row 0 to 3, but only if that row is both clickable and visible.
	 * Any other index, or a hidden or non-clickable row, is ignored. For example, clickAnswer(2)
	 * fires the third row's click listener once the answers are shown. onCreateView must have run
	 * first, because viewHolder is set there.
	 */
	public void clickAnswer(int index) {

		View answerView = null;
		switch (index) {
			case 0:
				if (viewHolder.answer1Layout.isClickable() && viewHolder.answer1Layout.getVisibility() == View.VISIBLE) {
					answerView = viewHolder.answer1Layout;
				} else {
					return;
				}
				break;
			case 1:
				if (viewHolder.answer2Layout.isClickable() && viewHolder.answer2Layout.getVisibility() == View.VISIBLE) {
					answerView = viewHolder.answer2Layout;
				} else {
					return;
				}
				break;
			case 2:
				if (viewHolder.answer3Layout.isClickable() && viewHolder.answer3Layout.getVisibility() == View.VISIBLE) {
					answerView = viewHolder.answer3Layout;
				} else {
					return;
				}
				break;
			case 3:
				if (viewHolder.answer4Layout.isClickable() && viewHolder.answer4Layout.getVisibility() == View.VISIBLE) {
					answerView = viewHolder.answer4Layout;
				} else {
					return;
				}
				break;
			default:
				return;
		}

		answerView.callOnClick();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The arguments are expected to come from newInstance. The cast is unchecked, and a
		// missing key gives null for the question and false or 0 for the others.
		question = (Question<? extends AnswerBase>) getArguments().getSerializable("question_arg");
		isQuiz = getArguments().getBoolean("is_quiz");
		createdQuiz = getArguments().getBoolean("created_quiz");
		height = getArguments().getInt("height");
		position = getArguments().getInt("pos");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_take_quiz, container, false);
		parentActivity = (WokBaseActivity) getActivity();
		viewHolder = new QuestionViewHolder();

		viewHolder.questionText = (TextView) rootView.findViewById(R.id.question_txt);
		viewHolder.answer1Layout = rootView.findViewById(R.id.layout_1);
		viewHolder.answer2Layout = rootView.findViewById(R.id.layout_2);
		viewHolder.answer3Layout = rootView.findViewById(R.id.layout_3);
		viewHolder.answer4Layout = rootView.findViewById(R.id.layout_4);
		viewHolder.questionImage = (ImageView) rootView.findViewById(R.id.question_Image);
		viewHolder.noImageSpace = (Space) rootView.findViewById(R.id.no_image_space);
		viewHolder.centralProgress = (ProgressBar) rootView.findViewById(R.id.central_progress);
		// Rows start out clickable, which clickAnswer requires before it will forward a tap.
		viewHolder.answer1Layout.setClickable(true);
		viewHolder.answer2Layout.setClickable(true);
		viewHolder.answer3Layout.setClickable(true);
		viewHolder.answer4Layout.setClickable(true);
		// Each row keeps its answer text view and its user and opponent pictures as keyed tags,
		// keyed by each child's own id, so code that holds only the row can reach them.
		viewHolder.answer1Layout.setTag(R.id.answer_1, rootView.findViewById(R.id.answer_1));
		viewHolder.answer2Layout.setTag(R.id.answer_2, rootView.findViewById(R.id.answer_2));
		viewHolder.answer3Layout.setTag(R.id.answer_3, rootView.findViewById(R.id.answer_3));
		viewHolder.answer4Layout.setTag(R.id.answer_4, rootView.findViewById(R.id.answer_4));
		viewHolder.answer1Layout.setTag(R.id.usr_pic_1, rootView.findViewById(R.id.usr_pic_1));
		viewHolder.answer1Layout.setTag(R.id.opp_pic_1, rootView.findViewById(R.id.opp_pic_1));
		viewHolder.answer2Layout.setTag(R.id.usr_pic_2, rootView.findViewById(R.id.usr_pic_2));
		viewHolder.answer2Layout.setTag(R.id.opp_pic_2, rootView.findViewById(R.id.opp_pic_2));
		viewHolder.answer3Layout.setTag(R.id.usr_pic_3, rootView.findViewById(R.id.usr_pic_3));
		viewHolder.answer3Layout.setTag(R.id.opp_pic_3, rootView.findViewById(R.id.opp_pic_3));
		viewHolder.answer4Layout.setTag(R.id.usr_pic_4, rootView.findViewById(R.id.usr_pic_4));
		viewHolder.answer4Layout.setTag(R.id.opp_pic_4, rootView.findViewById(R.id.opp_pic_4));

		// The list order matches answer order, so list index i is the row for answer i in
		// showAnswers and for index i in clickAnswer.
		List<View> answerList = Arrays.asList(
				viewHolder.answer1Layout,
				viewHolder.answer2Layout,
				viewHolder.answer3Layout,
				viewHolder.answer4Layout
		);
		if (activity instanceof ViewSwitcher) {
			((ViewSwitcher) activity).addViews(answerList);
		}
		bindQuestion(viewHolder, answerList);
		// Quiz mode hides all eight user and opponent pictures. Challenge mode keeps them and lays
		// out the bar instead.
		if (isQuiz) {
			rootView.findViewById(R.id.usr_pic_1).setVisibility(View.GONE);
			rootView.findViewById(R.id.opp_pic_1).setVisibility(View.GONE);
			rootView.findViewById(R.id.usr_pic_2).setVisibility(View.GONE);
			rootView.findViewById(R.id.opp_pic_2).setVisibility(View.GONE);
			rootView.findViewById(R.id.usr_pic_3).setVisibility(View.GONE);
			rootView.findViewById(R.id.opp_pic_3).setVisibility(View.GONE);
			rootView.findViewById(R.id.usr_pic_4).setVisibility(View.GONE);
			rootView.findViewById(R.id.opp_pic_4).setVisibility(View.GONE);
		} else {
			applyChallengeBarLayout(rootView);
		}
		return rootView;
	}

	/**
	 * Holds the views found in onCreateView. It is also passed to QuestionImageLoadCallback so
	 * that callback can hide the progress bar.
	 */
	public static class QuestionViewHolder {
		public ImageView questionImage;
		public Space noImageSpace;
		public ProgressBar centralProgress;
		public TextView questionText;
		public View answer1Layout;
		public View answer2Layout;
		public View answer3Layout;
		public View answer4Layout;
	}
}
