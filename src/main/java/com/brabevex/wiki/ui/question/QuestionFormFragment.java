/*
 * Runs a form for writing a quiz question with one question field and four answer fields, where
 * the first answer is saved as the correct one. The draft lives in the shared CreateQuestionParams
 * held by the QuestionManager singleton. buildParamsFromForm copies the form into it on pause,
 * before the wiki picker opens and on save, and loadDraft copies it back into the views. onCreate
 * first prepares those params from the arguments, the request code and the language. onCreateView
 * then inflates the layout, and bindViews wires the listeners and posts the delayed draft load.
 * Each field shows a live character counter, and the header has a language flag picker and a strip
 * of tag images.
 */
package com.brabevex.wiki.ui.question;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabevex.connectionlayer.model.Language;
import com.brabevex.connectionlayer.util.SupportedLanguage;
import com.brabevex.connectionlayer.util.LocaleHelper;
import com.brabevex.corelibrary.widget.DialogHelper;
import com.brabevex.wiki.R;
import com.brabevex.wiki.core.BaseFragment;
import com.brabevex.wiki.core.BaseHeaderActivity;
import com.brabevex.wiki.core.FragmentFactory;
import com.brabevex.wiki.core.NavBaseActivity;
import com.brabevex.wiki.model.CreateQuestionParams;
import com.brabevex.wiki.model.Question;
import com.brabevex.wiki.realm.WikiTag;
import com.brabevex.wiki.util.WikiUiUtils;

import app.graph.LanguageDialog;
import app.graph.WikiImageLoader;
import app.navigation.AccountUtils;
import app.navigation.QuestionManager;
import app.navigation.WikiLauncher;
import thumb.url.AppUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The fragment's own TextWatcher callbacks are empty, so character counting runs only through one
 * GenericTextWatcher attached to each field in bindViews.
 */
public class QuestionFormFragment extends BaseFragment implements View.OnFocusChangeListener, View.OnClickListener, TextWatcher {
	View rootView;

	EditText questionEditText, answer1EditText, answer2EditText, answer3EditText, answer4EditText;
	private Button saveButton, cancelButton;

	private ImageButton wikiIconButton, wikiCqiButton;
	private LinearLayout imageLayout;
	private ImageView questionImage;
	View questionCountLayout;
	private View answer1CountLayout, answer2CountLayout, answer3CountLayout, answer4CountLayout;
	TextView questionCounterText, answer1CounterText, answer2CounterText, answer3CounterText, answer4CounterText;
	/**
	 * Set to true in onResumeUi and to false in onPrepareTransition.
	 */
	boolean keyboardVisible;

	/**
	 * Computed once in onCreate from the screen width. updateLayoutForFocus uses it to keep one
	 * extra neighbouring field visible on wide screens.
	 */
	private boolean isTablet;

	/**
	 * Tag used for image suggestions when neither the manager nor the params supply a tag.
	 */
	private final String defaultTagName = "Main_Page";
	/**
	 * Obtained lazily on the first loadTagImages call, so resetForm and cancelTagLoading must
	 * null-check it.
	 */
	private WikiImageLoader tagSuggester;
	/**
	 * Stays null until setupLanguageFlag runs; loadDraft uses that null to decide between building
	 * the picker and only updating its selection.
	 */
	private LanguageDialog languageFlagPicker;

	/**
	 * One instance is created per EditText, and the stored target's id picks which counter layout
	 * to update.
	 */
	private class GenericTextWatcher implements TextWatcher {
		private View target;

		private GenericTextWatcher(View prmView) {
			this.target = prmView;
		}

		@Override
		public void afterTextChanged(Editable editable) {
		}

		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		}

		@Override
		public void onTextChanged(CharSequence parameterSequence, int start, int before, int count) {
			// Each field has a limit of 105 characters for the question and 50 for an answer. The
			// counter shows the length in green up to the limit and in light grey beyond it, and
			// it is hidden when the field is empty.
			int currentLength = parameterSequence.length();
			switch (target.getId()) {
				case R.id.question_ET:
					if (currentLength > 0) {
						questionCountLayout.setVisibility(View.VISIBLE);
						String charCountString = String.valueOf(currentLength);
						// For example, 105 characters show a green "105", while 106 characters
						// turn the counter grey. Typing is never blocked.
						int qTextCharLimit = 105;
						questionCounterText.setText(charCountString);
						if (currentLength <= qTextCharLimit) {
							questionCounterText.setTextColor(getResources().getColor(R.color.Green));
						} else {
							questionCounterText.setTextColor(getResources().getColor(R.color.LightGrey));
						}
					} else {
						questionCountLayout.setVisibility(View.GONE);
					}

					break;
				case R.id.answer1_ET:
					if (currentLength > 0) {
						answer1CountLayout.setVisibility(View.VISIBLE);
						answer1CounterText.setText(String.valueOf(currentLength));
						// Answer limit: a 50-character answer stays green and a 51-character
						// answer turns grey.
						if (currentLength <= 50) {
							answer1CounterText.setTextColor(getResources().getColor(R.color.Green));
						} else {
							answer1CounterText.setTextColor(getResources().getColor(R.color.LightGrey));
						}
					} else {
						answer1CountLayout.setVisibility(View.GONE);
					}

					break;
				case R.id.answer2_ET:
					if (currentLength > 0) {
						answer2CountLayout.setVisibility(View.VISIBLE);
						answer2CounterText.setText(String.valueOf(currentLength));
						if (currentLength <= 50) {
							answer2CounterText.setTextColor(getResources().getColor(R.color.Green));
						} else {
							answer2CounterText.setTextColor(getResources().getColor(R.color.LightGrey));
						}
					} else {
						answer2CountLayout.setVisibility(View.GONE);
					}

					break;
				case R.id.answer3_ET:
					if (currentLength > 0) {
						answer3CountLayout.setVisibility(View.VISIBLE);
						answer3CounterText.setText(String.valueOf(currentLength));
						if (currentLength <= 50) {
							answer3CounterText.setTextColor(getResources().getColor(R.color.Green));
						} else {
							answer3CounterText.setTextColor(getResources().getColor(R.color.LightGrey));
						}
					} else {
						answer3CountLayout.setVisibility(View.GONE);
					}

					break;
				case R.id.answer4_ET:
					if (currentLength > 0) {
						answer4CountLayout.setVisibility(View.VISIBLE);
						answer4CounterText.setText(String.valueOf(currentLength));
						if (currentLength <= 50) {
							answer4CounterText.setTextColor(getResources().getColor(R.color.Green));
						} else {
							answer4CounterText.setTextColor(getResources().getColor(R.color.LightGrey));
						}
					} else {
						answer4CountLayout.setVisibility(View.GONE);
					}
					break;
			}

		}
	}

	/**
	 * Setting empty text fires each field's GenericTextWatcher with length 0, which also hides the
	 * answer counters.
	 */
	private void clearAnswerFields() {
		answer1EditText.setText("");
		answer2EditText.setText("");
		answer3EditText.setText("");
		answer4EditText.setText("");
	}

	/**
	 * Clears only the views and leaves the stored params untouched. Tag images are hidden only if
	 * the loader was ever created.
	 */
	private void resetForm() {
		questionEditText.setText("");
		clearAnswerFields();
		questionImage.setVisibility(View.GONE);
		questionImage.setImageDrawable(null);
		if (tagSuggester != null) {
			tagSuggester.hideMark(imageLayout);
		}
	}

	/**
	 * The language id is an AtomicInteger owned by the params. Passing that same holder to the
	 * picker lets picker and params share one value.
	 */
	final void loadDraft() {
		CreateQuestionParams params = QuestionManager.getInstance().getOrCreateParams(activity);
		AtomicInteger selectedLanguageId = QuestionManager.getInstance().getOrCreateParams(activity).getLanguageId();
		setLanguageFlag(selectedLanguageId.get());
		if (languageFlagPicker != null) {
			languageFlagPicker.setSelectedId(selectedLanguageId);
		} else {
			setupLanguageFlag();
		}
		if (params != null) {
			questionEditText.setText(params.getText());
			if (params.getAnswerList() != null && !params.getAnswerList().isEmpty()) {

				List<Question.QuizAnswer> answers = params.getAnswerList();
				// Fills as many fields as there are stored answers, up to four. Any answers past
				// the fourth are ignored. Fields with no matching answer keep their current text;
				// with two answers, for example, fields 3 and 4 are left as they are.
				switch (answers.size()) {
					case 0:
						break;
					case 1:
						answer1EditText.setText(answers.get(0).getText());
						break;
					case 2:
						answer1EditText.setText(answers.get(0).getText());
						answer2EditText.setText(answers.get(1).getText());
						break;
					case 3:
						answer1EditText.setText(answers.get(0).getText());
						answer2EditText.setText(answers.get(1).getText());
						answer3EditText.setText(answers.get(2).getText());
						break;
					default:
						answer1EditText.setText(answers.get(0).getText());
						answer2EditText.setText(answers.get(1).getText());
						answer3EditText.setText(answers.get(2).getText());
						answer4EditText.setText(answers.get(3).getText());
				}
			} else {
				clearAnswerFields();
			}
			showThumbnail(params);
		} else {
			resetForm();
		}
	}

	/**
	 * Runs only when the strip already has children, and posts ImageScrollTask on the strip after
	 * 300 ms.
	 */
	private void showImageLayoutDelayed() {
		imageLayout.postDelayed(new ImageScrollTask(this), 300);
	}

	/**
	 * Counter layouts and text views are looked up before the watchers are added, because the
	 * watchers write to those fields on the first text change.
	 */
	private void bindViews() {
		questionEditText = (EditText) rootView.findViewById(R.id.question_ET);
		answer1EditText = (EditText) rootView.findViewById(R.id.answer1_ET);
		answer2EditText = (EditText) rootView.findViewById(R.id.answer2_ET);
		answer3EditText = (EditText) rootView.findViewById(R.id.answer3_ET);
		answer4EditText = (EditText) rootView.findViewById(R.id.answer4_ET);
		questionEditText.setOnFocusChangeListener(this);
		answer1EditText.setOnFocusChangeListener(this);
		answer2EditText.setOnFocusChangeListener(this);
		answer3EditText.setOnFocusChangeListener(this);
		answer4EditText.setOnFocusChangeListener(this);

		cancelButton = (Button) rootView.findViewById(R.id.cancel_btn);
		cancelButton.setOnClickListener(this);

		saveButton = (Button) rootView.findViewById(R.id.save_btn);
		saveButton.setOnClickListener(this);

		wikiIconButton = (ImageButton) rootView.findViewById(R.id.wiki_ico_Btn);
		wikiIconButton.setOnClickListener(this);

		wikiCqiButton = (ImageButton) rootView.findViewById(R.id.wiki_cqi_Btn);
		rootView.findViewById(R.id.cq_web_Btn).setOnClickListener(this);

		wikiCqiButton.setOnClickListener(this);
		questionImage = (ImageView) rootView.findViewById(R.id.qIV);

		imageLayout = (LinearLayout) rootView.findViewById(R.id.imageLayout);
		questionCountLayout = rootView.findViewById(R.id.qCount_layout);
		// Every counter layout contains the same child ids, counterTV and count_x_btn, so these
		// lookups are scoped to each layout instead of rootView.
		questionCounterText = (TextView) questionCountLayout.findViewById(R.id.counterTV);
		questionCountLayout.findViewById(R.id.count_x_btn).setOnClickListener(new ClearTextClickListener(this));

		answer1CountLayout = rootView.findViewById(R.id.answer1_Count_layout);
		answer1CounterText = (TextView) answer1CountLayout.findViewById(R.id.counterTV);
		answer2CountLayout = rootView.findViewById(R.id.answer2_Count_layout);
		answer2CounterText = (TextView) answer2CountLayout.findViewById(R.id.counterTV);
		answer3CountLayout = rootView.findViewById(R.id.answer3_Count_layout);
		answer3CounterText = (TextView) answer3CountLayout.findViewById(R.id.counterTV);
		answer4CountLayout = rootView.findViewById(R.id.answer4_Count_layout);
		answer4CounterText = (TextView) answer4CountLayout.findViewById(R.id.counterTV);

		// Each answer's clear button gets its own listener class built around this fragment.
		answer1CountLayout.findViewById(R.id.count_x_btn).setOnClickListener(new ClearAnswerClickListener(this));
		answer2CountLayout.findViewById(R.id.count_x_btn).setOnClickListener(new ClearAnswerTwoClickListener(this));
		answer3CountLayout.findViewById(R.id.count_x_btn).setOnClickListener(new ClearFieldsClickListener(this));
		answer4CountLayout.findViewById(R.id.count_x_btn).setOnClickListener(new ClearInputClickListener(this));

		// Register the listener with the EditText
		questionEditText.addTextChangedListener(new QuestionFormFragment.GenericTextWatcher(questionEditText));
		answer1EditText.addTextChangedListener(new QuestionFormFragment.GenericTextWatcher(answer1EditText));
		answer2EditText.addTextChangedListener(new QuestionFormFragment.GenericTextWatcher(answer2EditText));
		answer3EditText.addTextChangedListener(new QuestionFormFragment.GenericTextWatcher(answer3EditText));
		answer4EditText.addTextChangedListener(new QuestionFormFragment.GenericTextWatcher(answer4EditText));

		// Runs after all views are bound, because it can post a hint update to rootView.
		syncLanguage();

		// The draft is applied 500 ms after the views are created, not synchronously.
		rootView.postDelayed(new LoadDraftRunnable(this), 500);
	}

	/**
	 * Stores the chosen id in the params, shows its flag, and sets the updateLangId flag. It then
	 * posts a hint update using the language abbreviation.
	 */
	void selectLanguage(Language lang, ImageButton languageFlagIV) {
		QuestionManager.getInstance().getOrCreateParams(activity).setLanguageId(lang.getId());
		languageFlagIV.setImageResource(AppUtils.getFlagForCode(lang.getId(), R.drawable.globe_blue_icon));
		QuestionManager.getInstance().getOrCreateParams(activity).setUpdateLangId(true);
		updateLanguageAbbreviation(lang.getAbbreviation());
	}

	/**
	 * Shows the image view only when image info exists and never hides it, so an earlier image
	 * stays visible. The URL is read from the manager's params, which are the same object
	 * loadDraft passes in.
	 */
	private void showThumbnail(CreateQuestionParams params) {
		if (params != null && params.getImageInfo() != null) {
			questionImage.setVisibility(View.VISIBLE);

			WikiLauncher.loadImage(activity, QuestionManager.getInstance().getOrCreateParams(activity).getImageInfo().getThumburl(), questionImage);
		}
	}

	/**
	 * Builds the picker around the params' own AtomicInteger and a LanguageSelectCallback holding
	 * the flag button. The picker is kept so later loadDraft calls only update its selection.
	 */
	final void setupLanguageFlag() {
		ImageButton languageFlagIV = (ImageButton) rootView.findViewById(R.id.language_flag_IV);
		AtomicInteger selectedLanguageId = QuestionManager.getInstance().getOrCreateParams(activity).getLanguageId();
		setLanguageFlag(selectedLanguageId.get());

		LanguageSelectCallback changeListener = new LanguageSelectCallback(this, new AtomicInteger(), selectedLanguageId, languageFlagIV);

		languageFlagPicker = LanguageDialog.showWithCounter(this.activity, selectedLanguageId, changeListener
				, false, R.drawable.globe_blue_icon, new View[]{languageFlagIV});
	}

	/**
	 * Picks the tag name in this order: the manager's current tag, then the first tag in the
	 * params, then defaultTagName.
	 */
	private void loadTagImages() {
		String tagName = QuestionManager.getInstance().getTag() != null ?
				QuestionManager.getInstance().getTag().getName()
				: (QuestionManager.getInstance().getOrCreateParams(activity) != null
				&& QuestionManager.getInstance().getOrCreateParams(activity).getTags() != null
				&& !QuestionManager.getInstance().getOrCreateParams(activity).getTags().isEmpty()
				? QuestionManager.getInstance().getOrCreateParams(activity).getTags().get(0).getName()
				: null);

		if (tagName == null) {
			tagName = defaultTagName;
		}

		if (this.tagSuggester == null) {
			tagSuggester = WikiImageLoader.getInstance();
		}

		// Images are requested in the params' language abbreviation and added into imageLayout,
		// with ImageLoadCallback receiving the result.
		tagSuggester.loadImagesFor(activity, tagName, QuestionManager.getInstance().getOrCreateParams(activity).getLngAbbreviation(), imageLayout, new ImageLoadCallback(this));
	}

	/**
	 * Writes the trimmed form text into the shared params and returns that same object. After the
	 * call the answer list always has at least four entries, with index 0 flagged 1 and the others
	 * flagged 0.
	 */
	private CreateQuestionParams buildParamsFromForm() {
		CreateQuestionParams params = QuestionManager.getInstance().getOrCreateParams(activity);

		// A draft with no stored text never gets the updated flag; it is set only when an existing
		// text differs from the trimmed field.
		if (params.getText() != null && !params.getText().equals(questionEditText.getText().toString().trim())) {
			params.setqTextUpdated(true);
		}
		params.setText(questionEditText.getText().toString().trim());

		// A missing list is created and attached before filling, so the later index checks see a
		// real list.
		List<Question.QuizAnswer> answers = params.getAnswerList();
		if (answers == null) {
			answers = new ArrayList<>();
			params.setAnswerList(answers);
		}

		//update each field one by one according to order.
		if (answers.size() > 0) {
			if (answers.get(0) != null && !answers.get(0).getText().equals(answer1EditText.getText().toString().trim())) {
				answers.get(0).setUpdated(true);
			}
			answers.get(0).resetAnswer(answer1EditText.getText().toString().trim(), 1);//get(0) is correct answer.
		} else {
			answers.add(new Question.QuizAnswer(answer1EditText.getText().toString().trim(), 1));
		}

		if (answers.size() > 1) {
			if (answers.get(1) != null && !answers.get(1).getText().equals(answer2EditText.getText().toString().trim())) {
				answers.get(1).setUpdated(true);
			}
			answers.get(1).resetAnswer(answer2EditText.getText().toString().trim(), 0);
		} else {
			answers.add(new Question.QuizAnswer(answer2EditText.getText().toString().trim(), 0));
		}

		if (answers.size() > 2) {
			if (answers.get(2) != null && !answers.get(2).getText().equals(answer3EditText.getText().toString().trim())) {
				answers.get(2).setUpdated(true);
			}
			answers.get(2).resetAnswer(answer3EditText.getText().toString().trim(), 0);
		} else {
			answers.add(new Question.QuizAnswer(answer3EditText.getText().toString().trim(), 0));
		}

		if (answers.size() > 3) {
			if (answers.get(3) != null && !answers.get(3).getText().equals(answer4EditText.getText().toString().trim())) {
				answers.get(3).setUpdated(true);
			}
			answers.get(3).resetAnswer(answer4EditText.getText().toString().trim(), 0);
		} else {
			answers.add(new Question.QuizAnswer(answer4EditText.getText().toString().trim(), 0));
		}

		return params;
	}

	/**
	 * Posted to rootView, so the hint change runs on the UI thread after the current work
	 * finishes.
	 */
	private void updateLanguageAbbreviation(String abbreviation) {
		rootView.post(new SetHintsTask(this, abbreviation));
	}

	/**
	 * The form is copied into the params before validation, so the draft is stored even when an
	 * alert is shown.
	 */
	private void submit() {
		CreateQuestionParams params = buildParamsFromForm();
		if (AppUtils.anyEmpty(questionEditText, answer1EditText, answer2EditText, answer3EditText, answer4EditText) || params == null || !params.isQuestionComplete()) {
			DialogHelper.showSimpleAlertById(activity, R.string.data_not_complete, null);
		} else {

			// If any two answers compare equal, the set holds fewer than four elements and the
			// duplicate alert is shown instead of moving on.
			Set<Question.QuizAnswer> answerSet = new HashSet<>(params.getAnswerList());
			// verify no two fields have the same data.
			if (answerSet.size() < 4) {
				DialogHelper.showSimpleAlertById(activity, R.string.Same_information_two_fields, null);
			} else {
				AppUtils.hideKeyboard(activity);
				Intent intent = new Intent(activity, BaseHeaderActivity.class);
				intent.putExtra("wok_fragment_type", FragmentFactory.WOKFragment.CQ2);
				// Opens the next creation step with request code 10. Its result comes back through
				// onActivityResult.
				startActivityForResult(intent, 10);
			}
		}
	}

	/**
	 * Saves the typed text first so it survives the trip to the wiki picker. Request code 113 is
	 * matched in onActivityResult to refresh the form.
	 */
	private void launchWikiPicker() {
		buildParamsFromForm();
		Intent wikiToPick = new Intent(activity, BaseHeaderActivity.class);
		wikiToPick.putExtra("wok_fragment_type", FragmentFactory.WOKFragment.CQ1_WIKI);
		startActivityForResult(wikiToPick, 113);
	}

	private void cancelTagLoading() {
		if (tagSuggester != null) {
			tagSuggester.cancel();
		}
	}

	/**
	 * Compares the question's language code with the app's saved language and updates the hints
	 * only when they differ.
	 */
	private void syncLanguage() {
		SupportedLanguage currentLang = SupportedLanguage.fromId(QuestionManager.getInstance().getOrCreateParams(activity).getLanguageId().get());
		String appLang = LocaleHelper.getSavedLanguage(activity);

		if (!currentLang.getLanguageCode().equals(appLang)) {
			updateLanguageAbbreviation(currentLang.getLanguageCode());
		}
	}

	/**
	 * Hides the button row and shows only the fields near the currently focused view.
	 */
	@Override
	public void onResumeUi() {
		rootView.findViewById(R.id.btns_layout).setVisibility(View.GONE);
		updateLayoutForFocus(activity.getCurrentFocus());
		keyboardVisible = true;

	}

	@Override
	public void onPrepareTransition() {
		keyboardVisible = false;
		showButtons();
	}

	private void setLanguageFlag(int lngId) {
		ImageButton languageFlagIV = (ImageButton) rootView.findViewById(R.id.language_flag_IV);
		languageFlagIV.setImageResource(AppUtils.getFlagForCode(lngId, R.drawable.globe_blue_icon));
	}

	/**
	 * Clears the stored params and the form if the question was already saved.
	 */
	public void clearSavedQuestion() {
		// The saved flag is set in onCreate when a question_model argument is given, so the
		// clearing applies to a question opened from outside.
		if (QuestionManager.getInstance().getOrCreateParams(activity).isQuestionSaved()) {
			QuestionManager.getInstance().clearParams();
			resetForm();
		}
	}

	/**
	 * Restores the button row and all five field layouts that updateLayoutForFocus may have
	 * hidden.
	 */
	public void showButtons() {
		rootView.findViewById(R.id.btns_layout).setVisibility(View.VISIBLE);
		rootView.findViewById(R.id.question_layout).setVisibility(View.VISIBLE);
		rootView.findViewById(R.id.ans1_layout).setVisibility(View.VISIBLE);
		rootView.findViewById(R.id.ans2_layout).setVisibility(View.VISIBLE);
		rootView.findViewById(R.id.ans3_layout).setVisibility(View.VISIBLE);
		rootView.findViewById(R.id.ans4_layout).setVisibility(View.VISIBLE);

	}

	// Shows the fields around the focused one and hides the rest.
	public void updateLayoutForFocus(View focusedView) {
		// Every field except the question posts SetQuestionHintTask; the question field instead
		// has its hint cleared while it is focused.
		if (focusedView.getId() != R.id.question_ET) {
			questionEditText.post(new SetQuestionHintTask(this));
		}
		// Question focus shows the question and answers 1 and 2, with answer 3 only on tablets.
		// Answers 1 or 2 show answers 1 to 3, with the question only on tablets. Answers 3 or 4
		// hide the question and show answers 2 and 4, with answer 1 only on tablets. Any other
		// focused id changes nothing.
		switch (focusedView.getId()) {
			case R.id.question_ET:
				rootView.findViewById(R.id.question_layout).setVisibility(View.VISIBLE);
				rootView.findViewById(R.id.ans1_layout).setVisibility(View.VISIBLE);
				rootView.findViewById(R.id.ans2_layout).setVisibility(View.VISIBLE);
				rootView.findViewById(R.id.ans3_layout).setVisibility(isTablet ? View.VISIBLE : View.GONE);
				rootView.findViewById(R.id.ans4_layout).setVisibility(View.GONE);
				questionEditText.setHint("");
				break;
			case R.id.answer1_ET:
			case R.id.answer2_ET:
				rootView.findViewById(R.id.question_layout).setVisibility(isTablet ? View.VISIBLE : View.GONE);
				rootView.findViewById(R.id.ans1_layout).setVisibility(View.VISIBLE);
				rootView.findViewById(R.id.ans2_layout).setVisibility(View.VISIBLE);
				rootView.findViewById(R.id.ans3_layout).setVisibility(View.VISIBLE);
				rootView.findViewById(R.id.ans4_layout).setVisibility(View.GONE);
				break;
			case R.id.answer3_ET:
			case R.id.answer4_ET:
				rootView.findViewById(R.id.question_layout).setVisibility(View.GONE);
				rootView.findViewById(R.id.ans1_layout).setVisibility(isTablet ? View.VISIBLE : View.GONE);
				rootView.findViewById(R.id.ans2_layout).setVisibility(View.VISIBLE);
				rootView.findViewById(R.id.ans4_layout).setVisibility(View.VISIBLE);
				rootView.findViewById(R.id.ans4_layout).setVisibility(View.VISIBLE);
				break;
		}
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
	                         final Bundle savedInstanceState) {
		// bindViews needs rootView assigned, so inflation must come first.
		rootView = inflater.inflate(R.layout.fragment_cq1, container, false);
		bindViews();
		// DelayedRefreshTask is posted 500 ms after the view is created.
		rootView.postDelayed(new DelayedRefreshTask(this), 500);
		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Width is compared in pixels against 600 dp converted to pixels. On a density-2 screen
		// the threshold is 1200 px, so a 1200 px wide screen counts as a tablet.
		isTablet = WikiUiUtils.getScreenSize(activity).x >= AppUtils.dpToPx((Context) activity, 600);

		Bundle args = getArguments();
		// When an existing question is passed in, it replaces the params and is marked saved.
		// Otherwise any params left over from a saved question are reinitialised, so a new draft
		// starts fresh.
		if (args != null && args.containsKey("question_model")) {
			QuestionManager.getInstance().setParams((CreateQuestionParams) getArguments().getSerializable("question_model"));
			QuestionManager.getInstance().getOrCreateParams(activity).setQuestionSaved(true);
		} else {
			if (QuestionManager.getInstance().getOrCreateParams(activity) != null && QuestionManager.getInstance().getOrCreateParams(activity).isQuestionSaved()) {
				QuestionManager.getInstance().initParams(activity); // not contain key and saved.
			}
		}

		// Request code 11 is stored on the params. In every other case the manager's tag is
		// cleared, so a tag carries over only for that request code.
		if (args != null && args.containsKey("request_code") && args.getInt("request_code") == 11) {

			QuestionManager.getInstance().getOrCreateParams(activity).setRequestCode(11);
		} else {
			QuestionManager.getInstance().setTag(null);
		}

		// if the params are empty, take the language from the tag or from the logged-in user.
		if (QuestionManager.getInstance().getOrCreateParams(activity).isEmpty()) {
			if (QuestionManager.getInstance().getTag() != null) {
				QuestionManager.getInstance().getOrCreateParams(activity).setLanguageId(QuestionManager.getInstance().getTag().getLanguageId());
			} else {
				QuestionManager.getInstance().getOrCreateParams(activity).setLanguageId(AccountUtils.getLoggedInUser().getLangId());
			}
		}

	}

	@Override
	public void onDestroy() {
		// Both onDestroy and onDestroyView drop a saved question and stop tag image loading.
		clearSavedQuestion();
		cancelTagLoading();

		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		clearSavedQuestion();
		cancelTagLoading();
		super.onDestroyView();
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Only gaining focus matters; DeferredViewTask is posted on the focused view after 500 ms.
		if (hasFocus) {
			v.postDelayed(new DeferredViewTask(this, v), 500L);
		}
	}

	@Override
	public void onPause() {
		// Copies the form into the shared params so the draft outlives this fragment's views.
		buildParamsFromForm();
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();

		// The form is cleared if the manager returns no params.
		if (QuestionManager.getInstance().getOrCreateParams(activity) == null) {
			resetForm();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result 0 is Activity.RESULT_CANCELED; with request 113 from the wiki picker it posts a
		// refresh, provided the view still exists. Result 2 starts a new empty draft and clears
		// the form. Any other result code goes to QuestionManager.onCreateQuestionResult.
		switch (resultCode) {
			case 0:
				if (requestCode == 113) {
					if (rootView != null) {
						rootView.post(new RefreshRunnable(this));
					}
				}
				break;
			case 2:
				QuestionManager.getInstance().initParams(activity);
				resetForm();
				break;
			default:
				QuestionManager.onCreateQuestionResult(this, requestCode, resultCode, data);
				break;
		}
	}

	/**
	 * These fragment-level TextWatcher methods do nothing, because counting is handled per field
	 * by GenericTextWatcher.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void onClick(View view) {
		// The image button toggles the strip. On the first open, with no children yet, it loads
		// tag images; later opens only post the scroll task. The help link opens only when the
		// host is a NavBaseActivity.
		switch (view.getId()) {
			case R.id.wiki_cqi_Btn:
				if (imageLayout.getVisibility() == View.VISIBLE) {
					imageLayout.setVisibility(View.GONE);
				} else {
					imageLayout.setVisibility(View.VISIBLE);
					if (imageLayout.getChildCount() == 0) {
						loadTagImages();
					} else {
						showImageLayoutDelayed();
					}
				}
				break;
			case R.id.wiki_ico_Btn:
				launchWikiPicker();
				break;
			case R.id.save_btn:
				submit();
				break;
			case R.id.cancel_btn:
				activity.onBackPressed();
				break;
			case R.id.cq_web_Btn:
				if (activity instanceof NavBaseActivity) {
					((NavBaseActivity) activity).openHelpFaqUrl("http://www.quizsite.example/create", getString(R.string.create_question));
				}
				break;

		}
	}


}
