/*
 * Walks a new user's path through the app with synthesized touches under Robolectric and checks
 * every screen on the way. The shown activity lives in one field: start builds it and follows any
 * activity it launches in turn. tap and tapAt send a down and an up to the window's root, then
 * draw frames and idle the main looper so animations and posted work finish. assertUsable walks
 * the visible view tree and records every fault before failing once. It checks that each control
 * has a size, lies on the screen or in its scrolling parent, and is reached by a touch at its
 * centre.
 */
package com.brabevex.wiki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brabevex.wiki.ui.LoginActivity;
import com.brabevex.wiki.ui.SignupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * A new user's way in by touch on a phone of 360 by 740 dp, from the splash: home and its tabs, the
 * drawer menu, the footer's More, then Challenges, whose sign-up offer leads to the login and sign-up
 * screens. On each screen every control shown must have a size, lie on the screen and be the one a
 * touch on it reaches.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class ScreenWalkTest {
	/**
	 * The activity now on screen; every start replaces it, so text and the findViewById calls
	 * always search the newest screen.
	 */
	private Activity current;

	@Test
	public void newUserReachesEveryControlByTouch() throws Exception {
		TestSupport.startBackend();
		// The splash is named by class string; start follows each activity it launches until none
		// is pending, so current ends on the home screen.
		start(new Intent(Intent.ACTION_MAIN).setClassName(RuntimeEnvironment.getApplication(), "com.brabevex.wiki.ui.SplashActivity"));
		tap(inDialog(R.id.cancel_btn)); // the location request on the first home
		assertUsable(current.getWindow().getDecorView());

		tap(current.findViewById(R.id.popular_btn));
		assertTrue(((RadioButton) current.findViewById(R.id.popular_btn)).isChecked());
		tap(current.findViewById(R.id.sHeader_menuBtn));
		assertUsable(current.findViewById(R.id.nav_drawer_menu));
		assertTrue(((DrawerLayout) current.findViewById(R.id.drawer_layout)).isDrawerOpen(Gravity.END));
		View home = current.getWindow().getDecorView();
		// A point 8 pixels in from the left, halfway down, lies outside a drawer opened at the end
		// edge in a left-to-right layout, so the tap lands on its scrim.
		tapAt(home, 8, home.getHeight() / 2); // beside the drawer, which closes it
		assertFalse(((DrawerLayout) current.findViewById(R.id.drawer_layout)).isDrawerOpen(Gravity.END));

		tap(text("More"));
		assertTrue(text("Close").isShown()); // the footer's second and third rows are out
		assertUsable(current.getWindow().getDecorView());
		tap(text("Challenges"));
		// The Challenges offer is a dialog with its own window; assertUsable takes that decor
		// view's root, so positions and hits are checked within the dialog.
		assertUsable(ShadowDialog.getLatestDialog().getWindow().getDecorView());
		tap(inDialog(R.id.oky_btn));
		follow(LoginActivity.class);

		tap(current.findViewById(R.id.login_btn));
		assertTrue(current.findViewById(R.id.login_go_btn).isShown());
		assertUsable(current.getWindow().getDecorView());
		tap(current.findViewById(R.id.signup_btn));
		follow(SignupActivity.class);
		assertUsable(current.getWindow().getDecorView());
	}

	private void start(Intent intent) throws Exception {
		// setup drives the new activity through create, start, resume and visible before the
		// splash delay and settling run.
		current = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the splash waits one second
		settle();
		// getNextStartedActivity removes the intent it returns, so each launch is followed once;
		// the recursion covers chains such as splash to home.
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (next != null)
			start(next);
	}

	private void follow(Class<? extends Activity> expected) throws Exception {
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// When nothing was started, this assertion fails first, so start never receives a null
		// intent.
		assertEquals(expected.getName(), next == null ? null : next.getComponent().getClassName());
		start(next);
	}

	private static void settle() throws Exception {
		// Three rounds give work that posts more work, such as a reply that starts a load, the
		// chance to finish.
		for (int i = 0; i < 3; i++) {
			TestSupport.settle();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		}
	}

	private static View inDialog(int id) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue("no dialog", dialog != null && dialog.isShowing());
		return dialog.findViewById(id);
	}

	/** The visible view on the current screen showing this text. */
	private View text(String text) {
		List<View> found = new ArrayList<>();
		collect(current.getWindow().getDecorView(), found);
		// collect lists views depth first, parents before children, so the first visible TextView
		// whose whole text matches exactly wins.
		for (View v : found)
			if (v instanceof TextView && text.equals(((TextView) v).getText().toString()))
				return v;
		throw new AssertionError("no \"" + text + "\" on " + current.getClass().getSimpleName());
	}

	/** A finger's tap at the middle of the view, sent to its window as the screen sends it. */
	private static void tap(View v) throws Exception {
		assertTrue("no view", v != null && v.isShown());
		// A zero-sized view has no middle to touch, so the tap fails here with the view's name and
		// size.
		assertTrue(name(v) + " is " + v.getWidth() + "x" + v.getHeight(), v.getWidth() > 0 && v.getHeight() > 0);
		Rect r = bounds(v);
		// bounds are in window coordinates, which are also the root's own, so the root can take
		// them unchanged: a 40 by 20 view at (100, 200) is touched at (120, 210).
		tapAt(v.getRootView(), r.exactCenterX(), r.exactCenterY());
	}

	private static void tapAt(View root, float x, float y) throws Exception {
		long now = SystemClock.uptimeMillis();
		// Down and up share one time, a tap with no movement, so nothing reads it as a long press
		// or a drag.
		for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
			MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
			root.dispatchTouchEvent(event);
			event.recycle();
		}
		// The screen draws its frames: animations such as the drawer's slide advance as they are drawn.
		Canvas screen = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
		// Sixty frames of 16 ms advance the looper by about 960 ms, enough for the drawer's slide
		// to end before settling.
		for (int frame = 0; frame < 60; frame++) {
			root.draw(screen);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
		}
		settle();
	}

	/** Every control shown has a size, lies on the screen (or in its list's view) and is what a touch at its middle reaches. */
	private static void assertUsable(View part) {
		View root = part.getRootView();
		List<View> shown = new ArrayList<>();
		collect(part, shown);
		Rect screen = new Rect(0, 0, root.getWidth(), root.getHeight());
		List<String> faults = new ArrayList<>();
		for (View v : shown) {
			// A control is anything clickable, a TextView with text or an ImageView with a
			// drawable; containers and empty views are skipped.
			boolean control = v.isClickable() || v instanceof TextView && ((TextView) v).getText().length() > 0
					|| v instanceof ImageView && ((ImageView) v).getDrawable() != null;
			if (!control)
				continue;
			Rect r = bounds(v);
			Rect area = screen;
			// The nearest scrolling ancestor's bounds replace the screen, so rows scrolled out of
			// it may lie off the screen without a fault.
			for (View p = parent(v); p != null; p = parent(p))
				if (p instanceof ScrollView || p instanceof HorizontalScrollView || p instanceof NestedScrollView
						|| p instanceof RecyclerView || p instanceof AbsListView || p instanceof ViewPager) {
					area = bounds(p);
					break;
				}
			// The checks are tried in order, and each view gets at most its first fault.
			if (r.isEmpty())
				faults.add(name(v) + " is " + v.getWidth() + "x" + v.getHeight());
			else if (area == screen && !screen.contains(r))
				faults.add(name(v) + " lies off the screen at " + r);
			else if (v instanceof ImageButton && ((ImageButton) v).getDrawable() == null)
				faults.add(name(v) + " shows nothing");
			else if (v.isClickable() && !(v instanceof ViewGroup) && area.contains(r.centerX(), r.centerY())) {
				View hit = reached(root, r.centerX(), r.centerY());
				// The hit passes when it is the view itself, a view inside it or a view around it;
				// any other view means something else takes the touch.
				if (!related(v, hit))
					faults.add(name(v) + " is covered by " + name(hit));
			}
		}
		// All faults are joined one per line into the failure message, so one run names every
		// broken control.
		assertEquals(String.join("\n", faults), 0, faults.size());
	}

	private static void collect(View v, List<View> out) {
		// Invisible and gone views are dropped with their whole subtree; alpha and clipping are
		// not considered.
		if (v.getVisibility() != View.VISIBLE)
			return;
		out.add(v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), out);
	}

	/** The topmost clickable view under the point, as a touch finds it. */
	private static View reached(View v, int x, int y) {
		// Children are tried from last to first because later children draw on top and a touch
		// reaches them first; null means nothing clickable lies under the point.
		if (v.getVisibility() != View.VISIBLE || !bounds(v).contains(x, y))
			return null;
		if (v instanceof ViewGroup)
			for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
				View hit = reached(((ViewGroup) v).getChildAt(i), x, y);
				if (hit != null)
					return hit;
			}
		return v.isClickable() ? v : null;
	}

	private static boolean related(View a, View b) {
		for (View p = b; p != null; p = parent(p))
			if (p == a)
				return true;
		for (View p = a; p != null; p = parent(p))
			if (p == b)
				return true;
		return false;
	}

	private static View parent(View v) {
		// The root's parent is not a View, so every walk upward ends at the root.
		return v.getParent() instanceof View ? (View) v.getParent() : null;
	}

	private static Rect bounds(View v) {
		int[] at = new int[2];
		// getLocationInWindow includes every ancestor's scroll offset and translation, so the
		// rectangle is where the view is drawn.
		v.getLocationInWindow(at);
		return new Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
	}

	private static String name(View v) {
		if (v == null)
			return "nothing";
		try {
			// getResourceEntryName throws a RuntimeException for a view with no id resource, and
			// then only the class name is shown.
			return v.getClass().getSimpleName() + "#" + v.getResources().getResourceEntryName(v.getId());
		} catch (RuntimeException noId) {
			return v.getClass().getSimpleName();
		}
	}
}
