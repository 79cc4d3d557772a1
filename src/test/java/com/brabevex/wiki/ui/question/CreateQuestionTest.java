/*
 * Walks the create-question wizard screen by screen. Each step is a BaseHeaderActivity opened from
 * the intent the previous screen started, filled in and left through its save or finish button,
 * while QuestionManager keeps the question's params across screens. The helpers open a screen,
 * find views inside its fragment container, lay out a list and take the next started intent after
 * checking its type. After the last step the stored question is read back from the server, and
 * each screen's result is passed down to the screen that started it. Two more tests cover setting
 * the class of an edited question and the Wikipedia-side form.
 */
package com.brabevex.wiki.ui.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.brabevex.wiki.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.brabevex.wiki.TestSupport;
import com.brabevex.wiki.core.BaseHeaderActivity;
import com.brabevex.wiki.core.CustomViewPager;
import com.brabevex.wiki.core.FragmentFactory;
import com.brabevex.wiki.model.CreateQuestionParams;
import com.brabevex.wiki.util.ApiEndpoint;
import com.shawnlin.numberpicker.NumberPicker;

import app.navigation.QuestionManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The create-question wizard, CQ1 to CQ6, as the app chains it. */
@RunWith(RobolectricTestRunner.class)
public class CreateQuestionTest {
	@BeforeClass
	public static void backend() {
		TestSupport.startBackend();
	}

	/** Opens the screen; the field that took focus is reported as the window's focus, as a device does. */
	static Activity open(Intent intent) {
		// Only create and start run first; focus is recorded before postCreate, resume and
		// visible, so the later lifecycle steps already see a focused field.
		ActivityController<BaseHeaderActivity> screen = Robolectric.buildActivity(BaseHeaderActivity.class, intent).create().start();
		shadowOf(screen.get()).setCurrentFocus(screen.get().getWindow().getDecorView().findFocus());
		return screen.postCreate(null).resume().visible().get();
	}

	static Intent screen(FragmentFactory.WOKFragment type) {
		// An intent for BaseHeaderActivity that selects the given wizard step.
		return new Intent(RuntimeEnvironment.getApplication(), BaseHeaderActivity.class).putExtra("wok_fragment_type", type);
	}

	/** A view of the screen's fragment (the activity's header has views of the same ids). */
	@SuppressWarnings("unchecked")
	static <T extends View> T view(Activity screen, int id) {
		// Looks only inside the fragment in nav_drawer_frame_container; the cast is unchecked, so
		// a wrong type fails at the caller's assignment.
		return (T) ((FragmentActivity) screen).getSupportFragmentManager().findFragmentById(R.id.nav_drawer_frame_container).getView().findViewById(id);
	}

	/** Row i of a list, laid out as on a phone screen. */
	static View row(RecyclerView list, int i) {
		// Exact specs of 480 by 4000 let many rows be laid out; without a layout getChildAt
		// returns null.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 4000);
		return list.getChildAt(i);
	}

	/** The screen the activity started last, which must be of the given type. */
	static Intent next(Activity activity, FragmentFactory.WOKFragment type) {
		// getNextStartedActivity consumes the intent, so each call returns the next started one,
		// or null when none is queued.
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertNotNull("nothing started", started);
		assertEquals(type, started.getSerializableExtra("wok_fragment_type"));
		return started;
	}

	@Test
	public void createsQuestionThroughTheWizard() throws Exception {
		TestSupport.signUpAndLogIn("cq-wizard@example.com");
		Intent toCq1 = screen(FragmentFactory.WOKFragment.CQ1);
		Activity cq1 = open(toCq1);
		((EditText) view(cq1, R.id.question_ET)).setText("Which planet is largest?");
		((EditText) view(cq1, R.id.answer1_ET)).setText("Jupiter");
		((EditText) view(cq1, R.id.answer2_ET)).setText("Mars");
		((EditText) view(cq1, R.id.answer3_ET)).setText("Venus");
		((EditText) view(cq1, R.id.answer4_ET)).setText("Earth");
		view(cq1, R.id.save_btn).performClick();

		Intent toCq2 = next(cq1, FragmentFactory.WOKFragment.CQ2);
		Activity cq2 = open(toCq2);
		// The answer button showing Jupiter is found by its text, not by its position.
		for (int id : new int[]{R.id.answer_one, R.id.answer_two, R.id.answer_three, R.id.answer_four})
			if ("Jupiter".contentEquals(((TextView) view(cq2, id)).getText()))
				view(cq2, id).performClick();
		TestSupport.waitUntil(() -> shadowOf(cq2).peekNextStartedActivity() != null);
		// Once CQ2 has started the next screen, the qid is read from the shared params.
		long qid = QuestionManager.getInstance().getOrCreateParams(null).getQid();

		Intent toCq3 = next(cq2, FragmentFactory.WOKFragment.CQ3);
		Activity cq3 = open(toCq3);
		NumberPicker picker = view(cq3, R.id.picker_view);
		TestSupport.waitUntil(() -> picker.getVisibility() == View.VISIBLE);
		// Scrolls one step away from the current value, forward at 0 and back otherwise, so the
		// selection changes; the assert only requires the category to differ from 121.
		picker.scrollBy(picker.getValue() == 0 ? 1 : -1);
		long category = QuestionManager.getInstance().getOrCreateParams(null).getCategoryId();
		assertNotEquals(121, category);
		assertTrue(java.util.Arrays.asList(picker.getDisplayedValues()).contains("Art")); // the wheel shows category names
		view(cq3, R.id.btnSave).performClick();
		TestSupport.waitUntil(() -> shadowOf(cq3).peekNextStartedActivity() != null);

		Intent toCq4 = next(cq3, FragmentFactory.WOKFragment.CQ4);
		Activity cq4 = open(toCq4);
		((EditText) view(cq4, R.id.searchET)).setText("Mars");
		RecyclerView results = view(cq4, R.id.recyclerview);
		TestSupport.waitUntil(() -> results.getAdapter().getItemCount() > 0);
		row(results, 0).performClick();
		ViewGroup chips = view(cq4, R.id.tagsLayout);
		TestSupport.waitUntil(() -> chips.getChildCount() == 1);
		view(cq4, R.id.finish_btn).performClick();

		Intent toCq5 = next(cq4, FragmentFactory.WOKFragment.CQ5);
		Activity cq5 = open(toCq5);
		ViewGroup pictures = view(cq5, R.id.pic_layout);
		// Waits until the first picture has a click listener, not only until it exists.
		TestSupport.waitUntil(() -> pictures.getChildCount() > 0 && pictures.getChildAt(0).hasOnClickListeners());
		pictures.getChildAt(0).performClick();
		view(cq5, R.id.save_btn).performClick();
		// Saving shows a dialog; the test waits until it has a done button and taps it.
		TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.done_btn) != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.done_btn).performClick();

		// The question read back must carry the typed text, the picked category, Mars as its first
		// tag and a picture URL containing Mars.
		JsonObject stored = JsonParser.parseString(TestSupport.request(ApiEndpoint.GET_SINGLE_QUESTION, "me", qid)).getAsJsonObject().getAsJsonObject("data");
		assertEquals("Which planet is largest?", stored.get("qtext").getAsString());
		assertEquals(category, stored.get("cid").getAsLong());
		assertEquals("Mars", stored.getAsJsonArray("tags").get(0).getAsJsonObject().get("tn").getAsString());
		assertTrue(stored.toString(), stored.has("pic_url") && stored.get("pic_url").getAsString().contains("Mars"));

		// "Done" hands result 1 back down the chain of screens, which all close.
		Activity[] chain = {cq5, cq4, cq3, cq2, cq1};
		Intent[] started = {toCq5, toCq4, toCq3, toCq2};
		// For i = 0, cq5 must be finishing, and its result is delivered to cq4 against toCq5; at i
		// = 3 cq2's result reaches cq1, which must then finish with result code 1.
		for (int i = 0; i < started.length; i++) {
			assertTrue(chain[i].isFinishing());
			shadowOf(chain[i + 1]).receiveResult(started[i], shadowOf(chain[i]).getResultCode(), shadowOf(chain[i]).getResultIntent());
		}
		assertTrue(cq1.isFinishing());
		assertEquals(1, shadowOf(cq1).getResultCode());
	}

	@Test
	public void setsClassOfEditedQuestion() throws Exception {
		TestSupport.signUpAndLogIn("cq-class@example.com");
		// Builds edit params with update set, as if CQ1 had loaded an existing question of class
		// A.
		CreateQuestionParams edit = new CreateQuestionParams();
		edit.setQid(TestSupport.createQuestion("Which star is nearest?", "Earth", "Sun", "Sirius", "Vega", "Rigel"));
		edit.setText("Which star is nearest?");
		edit.setMclass("A");
		edit.setUpdate(true);
		QuestionManager.getInstance().setParams(edit); // as the edit path's CQ1 keeps it; CQ5 then opens CQ6 for a super WOKer
		Activity cq6 = open(screen(FragmentFactory.WOKFragment.CQ6));
		// Tapping C must change the shared params to class C, and the server copy must then show
		// "class":"C".
		view(cq6, R.id.C_btn).performClick();
		TestSupport.waitUntil(() -> "C".equals(QuestionManager.getInstance().getOrCreateParams(null).getMclass()));
		assertTrue(TestSupport.request(ApiEndpoint.GET_SINGLE_QUESTION, "me", edit.getQid()).contains("\"class\":\"C\""));
	}

	@Test
	public void writesQuestionWhileReadingWikipedia() throws Exception {
		TestSupport.signUpAndLogIn("cq-wiki@example.com");
		Activity wiki = open(screen(FragmentFactory.WOKFragment.CQ1_WIKI));
		// The reading pane must load the Wikipedia main page.
		assertTrue(shadowOf((WebView) view(wiki, R.id.webView)).getLastLoadedUrl().endsWith("wikipedia.org/wiki/Main_Page"));
		CustomViewPager pages = view(wiki, R.id.viewPager);
		String[][] fields = {{"Which moon is largest?"}, {"Ganymede", "Titan"}, {"Io", "Europa"}};
		// Page 0 holds one question field, and pages 1 and 2 hold two answer fields each. Each
		// page is selected without smooth scrolling and the looper is idled so its fragment
		// exists. The fragment is found by the "android:switcher:<pager id>:<position>" tag.
		for (int page = 0; page < fields.length; page++) {
			pages.setCurrentItem(page, false);
			ShadowLooper.idleMainLooper();
			View form = ((FragmentActivity) wiki).getSupportFragmentManager().findFragmentById(R.id.nav_drawer_frame_container)
					.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + page).getView();
			int[] ids = page == 0 ? new int[]{R.id.etQuestion} : new int[]{R.id.answer1_ET, R.id.answer2_ET};
			for (int i = 0; i < ids.length; i++)
				((EditText) form.findViewById(ids[i])).setText(fields[page][i]);
		}
		// A swipe to the left past the last page goes on to CQ2.
		pages.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 400, 100, 0));
		// A down at x 400 followed 10 ms later by an up at x 100 is a 300-pixel leftward move on
		// the last page.
		pages.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 100, 100, 0));
		next(wiki, FragmentFactory.WOKFragment.CQ2);
		// The question and the first answer typed on the pages must have reached the shared
		// params.
		assertEquals("Which moon is largest?", QuestionManager.getInstance().getOrCreateParams(null).getText());
		assertEquals("Ganymede", QuestionManager.getInstance().getOrCreateParams(null).getAnswerList().get(0).getText());
	}
}
