/*
 * Drives the whole app under Robolectric as a scripted walk-through. Each step starts an activity,
 * idles the main looper, waits for background threads, runs any services the app started, then
 * prints what is on screen. follow, start, settle and runServices form that loop. current and
 * started track the activity in front and every controller built, and finishAll tears these down
 * newest first. NAME_ASCENDING makes run1 execute before run2. A shared counter, raised and
 * lowered around each AsyncTask job on a daemon pool, tells settle when background work is done.
 */
package com.brabevex.wiki;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import backend.BackendServer;

import com.brabevex.connectionlayer.realm.UserBase;
import com.brabevex.connectionlayer.realm.UserRealmHelper;

import com.google.firebase.iid.FirebaseInstanceId;

/**
 * The start command's host (not a test; asserts nothing): starts the backend stand-in, launches
 * SplashActivity through the manifest and WOKWikiApp, follows every activity the app starts and
 * prints each screen reached. Run 1 is a new user, run 2 the user that run 1 left stored.
 * Run with: mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AppStart {
	/**
	 * AsyncTask jobs handed to the pool and not yet finished; settle counts a pass as quiet only
	 * at zero.
	 */
	private static final AtomicInteger backgroundWork = new AtomicInteger();
	/**
	 * Daemon threads keep an unfinished job from holding the JVM open after the tests. A cached
	 * pool gives each concurrent job a thread, so no task waits behind another.
	 */
	private static final ExecutorService pool = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r, "asynctask");
		t.setDaemon(true);
		return t;
	});

	/**
	 * Controllers of every activity started, in order; the last one belongs to current.
	 */
	private final List<ActivityController<? extends Activity>> started = new ArrayList<>();
	private Activity current;
	/**
	 * Start ids passed to startCommand, counting up from 1 across all services in one test.
	 */
	private int serviceStarts;

	@BeforeClass
	public static void startBackend() {
		System.out.println("backend stand-in: " + BackendServer.start());
	}

	@Before
	public void host() {
		// The push service hands out a token, as on a device with Play services.
		FirebaseInstanceId.setToken("push-token-device-1");
		// The device's Android ID (NWRegisterService registers the device under it).
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
				Settings.Secure.ANDROID_ID, "3f2a9c1d5e7b8a60");
		// -Dappstart.log=true also prints the app's log (Timber, android.util.Log).
		if (Boolean.getBoolean("appstart.log"))
			ShadowLog.stream = System.out;
		// AsyncTask work (RequestTask and the others) runs on real threads; counting it lets the
		// host wait for the answers before idling the main looper again.
		ShadowPausedAsyncTask.overrideExecutor(r -> {
			backgroundWork.incrementAndGet();
			pool.execute(() -> {
				try {
					r.run();
				} finally {
					backgroundWork.decrementAndGet();
				}
			});
		});
	}

	@Test
	public void run1_newUser() {
		System.out.println("\n===== run 1: a new user =====");
		launchSplash();
		// A new user comes in as a guest (N&W mode). Like a user, open something a guest may not
		// use: the app offers to sign up.
		user("taps Challenges in the footer");
		clickText(current.getString(R.string.challenges));
		showScreen();
		user("accepts the offer to sign up");
		clickInDialog(current.getString(R.string.signup_btn));
		follow();
		user("taps Sign up");
		click(R.id.signup_btn);
		follow();
		user("fills in the sign-up form and registers");
		type(R.id.fn_et, "Ada");
		type(R.id.ln_et, "Lovelace");
		type(R.id.email_et, "ada@example.org");
		type(R.id.password_et, "engine42");
		type(R.id.re_password_et, "engine42");
		((CheckBox) current.findViewById(R.id.checkBox)).setChecked(true);
		click(R.id.registerBtn);
		follow();
		finishAll();
	}

	@Test
	public void run2_storedUser() {
		System.out.println("\n===== run 2: the stored user =====");
		// Only the launch is followed; the printed screens show where the stored user lands.
		launchSplash();
		finishAll();
	}

	// ---- host

	private void launchSplash() {
		Application app = RuntimeEnvironment.getApplication();
		System.out.println("application: " + app.getClass().getName());
		// getLoggedInWOKer is used as non-null even with nobody logged in; isLoggedIn decides
		// between the user's details and none.
		UserBase stored = UserRealmHelper.getInstance().getLoggedInWOKer();
		System.out.println("stored user: " + (stored.isLoggedIn()
				? stored.getFirstName() + " " + stored.getLastName() + " (" + stored.getLevel() + (stored.getLoginHash() != null ? ", login hash" : "") + ")"
				: "none"));
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Falls back to naming SplashActivity when the package manager has no launcher entry for
		// the package.
		if (launcher == null)
			launcher = new Intent(Intent.ACTION_MAIN).setClassName(app, "com.brabevex.wiki.ui.SplashActivity");
		start(launcher);
		follow();
	}

	/** Starts the activities the app asked for, one after the other, until it asks for no more. */
	private void follow() {
		Application app = RuntimeEnvironment.getApplication();
		// At most 20 hand-offs per call, so an app that keeps starting activities cannot loop
		// forever. Each pass settles and runs services first, since either may start the next
		// activity.
		for (int i = 0; i < 20; i++) {
			settle();
			runServices();
			Intent next = shadowOf(app).getNextStartedActivity();
			if (next == null)
				break;
			start(next);
		}
		// A last settle and service run covers work the final activity started.
		settle();
		runServices();
	}

	private void start(Intent intent) {
		// The previous activity is paused and stopped as a new one comes to the front, and
		// destroyed only if it called finish, so a back stack remains.
		if (current != null) {
			ActivityController<? extends Activity> prev = started.get(started.size() - 1);
			prev.pause().stop();
			if (current.isFinishing())
				prev.destroy();
		}
		// Intents must name an explicit component; an implicit one has none and getComponent
		// returns null.
		String name = intent.getComponent().getClassName();
		Class<? extends Activity> cls;
		try {
			cls = Class.forName(name).asSubclass(Activity.class);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(name, e);
		}
		System.out.println("\n-> start " + cls.getSimpleName() + extras(intent));
		// setup takes the activity through create, start, postCreate, resume and visible before
		// its timers are idled.
		ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
		started.add(c);
		current = c.get();
		// Timers set while starting (the splash waits one second).
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		settle();
		showScreen();
	}

	/** Idles the main looper, and waits for background work and its answers, until all is quiet. */
	private static void settle() {
		// Quiet means ten passes in a row with no background jobs and an idle main looper, and any
		// busy pass resets the count. A clean run therefore advances looper time by at least 10 ×
		// 100 ms = 1 s and sleeps about 10 × 20 ms = 200 ms. The 30 s deadline bounds the wait
		// when work never stops, such as a repeating timer.
		int quiet = 0;
		long deadline = System.currentTimeMillis() + 30000;
		while (quiet < 10 && System.currentTimeMillis() < deadline) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (backgroundWork.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle())
				quiet++;
			else
				quiet = 0;
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// The interrupt flag is restored before returning so callers can still see it.
				Thread.currentThread().interrupt();
				return;
			}
		}
	}

	private void showScreen() {
		StringBuilder sb = new StringBuilder();
		sb.append("== screen: ").append(current.getClass().getSimpleName());
		if (current.isFinishing())
			sb.append(" (finishing)");
		Intent in = current.getIntent();
		// The fragment type is printed when the activity's intent carries it.
		if (in != null && in.hasExtra("wok_fragment_type"))
			sb.append(" [wok_fragment_type=").append(in.getSerializableExtra("wok_fragment_type")).append(']');
		sb.append('\n');
		if (current instanceof FragmentActivity) {
			// Null slots and fragments not yet added are skipped.
			for (Fragment f : ((FragmentActivity) current).getSupportFragmentManager().getFragments()) {
				if (f == null || !f.isAdded())
					continue;
				sb.append("   fragment: ").append(f.getClass().getSimpleName());
				// Fragments without a container report 0 or NO_ID and have no id name to show.
				if (f.getId() != 0 && f.getId() != View.NO_ID)
					sb.append(" in ").append(idName(f.getId()));
				sb.append(f.isVisible() ? "" : " (hidden)").append('\n');
			}
		}
		sb.append("   texts: ").append(texts(current.getWindow().getDecorView())).append('\n');
		// The latest dialog may belong to an earlier screen, so it is printed only while still
		// showing.
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing() && dialog.getWindow() != null)
			sb.append("   dialog: ").append(texts(dialog.getWindow().getDecorView())).append('\n');
		CharSequence toast = ShadowToast.getTextOfLatestToast();
		if (toast != null)
			sb.append("   toast: ").append(toast).append('\n');
		System.out.print(sb);
	}

	private static Set<String> texts(View root) {
		// A LinkedHashSet keeps texts in view-tree order and drops repeats.
		Set<String> out = new LinkedHashSet<>();
		collect(root, out);
		return out;
	}

	private static void collect(View v, Set<String> out) {
		// A view that is invisible or gone is skipped together with all its children.
		if (v.getVisibility() != View.VISIBLE)
			return;
		if (v instanceof TextView) {
			TextView tv = (TextView) v;
			CharSequence t = tv.getText();
			// An empty field shows its hint in brackets instead; an empty field hinted Email
			// prints [Email].
			if (t != null && t.toString().trim().length() > 0)
				out.add(t.toString().trim().replace('\n', ' '));
			else if (tv instanceof EditText && tv.getHint() != null)
				out.add("[" + tv.getHint() + "]");
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++)
				collect(g.getChildAt(i), out);
		}
	}

	/** Runs the services the app asked for, as the system would, each until it stops itself. */
	private void runServices() {
		Application app = RuntimeEnvironment.getApplication();
		Intent s;
		// Services are taken one at a time until none are pending, so a service started by another
		// service is handled in the same loop.
		while ((s = shadowOf(app).getNextStartedService()) != null) {
			String name = s.getComponent().getClassName();
			System.out.println("   (service " + name.substring(name.lastIndexOf('.') + 1) + ")");
			ServiceController<? extends Service> c;
			try {
				c = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), s);
			} catch (ClassNotFoundException e) {
				throw new IllegalStateException(name, e);
			}
			// startCommand gets flags 0 and a start id that counts up.
			c.create().startCommand(0, ++serviceStarts);
			long deadline = System.currentTimeMillis() + 15000;
			// Waits up to 15 s for the service to call stopSelf, settling meanwhile so its
			// background work and callbacks run. A service that never stops is destroyed at the
			// deadline anyway.
			while (!shadowOf(c.get()).isStoppedBySelf() && System.currentTimeMillis() < deadline)
				settle();
			c.destroy();
			settle();
		}
	}

	private void finishAll() {
		// Torn down newest first. Controllers already destroyed in start throw, and those are
		// skipped.
		for (int i = started.size() - 1; i >= 0; i--) {
			try {
				started.get(i).pause().stop().destroy();
			} catch (RuntimeException ignore) {
				// already destroyed
			}
		}
		started.clear();
		current = null;
		settle();
	}

	// ---- the user's part

	private static void user(String what) {
		System.out.println("\n** user " + what);
	}

	private void click(int id) {
		View v = current.findViewById(id);
		if (v == null)
			throw new IllegalStateException("no view " + idName(id) + " on " + current.getClass().getSimpleName());
		v.performClick();
		settle();
	}

	/** Clicks the visible view showing this text (or its nearest clickable parent). */
	private void clickText(String text) {
		// Depth-first search for the first visible TextView whose trimmed text equals text,
		// ignoring case.
		View v = find(current.getWindow().getDecorView(), text);
		if (v == null)
			throw new IllegalStateException("no \"" + text + "\" on " + current.getClass().getSimpleName());
		// Climbs to the nearest clickable ancestor, since a label inside a row or button is often
		// not clickable itself. If none is clickable, the decor view gets the click.
		while (!v.isClickable() && v.getParent() instanceof View)
			v = (View) v.getParent();
		v.performClick();
		settle();
	}

	private static View find(View v, String text) {
		if (v.getVisibility() != View.VISIBLE)
			return null;
		// String.valueOf turns a null text into the word null rather than failing.
		if (v instanceof TextView && text.equalsIgnoreCase(String.valueOf(((TextView) v).getText()).trim()))
			return v;
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				View f = find(g.getChildAt(i), text);
				if (f != null)
					return f;
			}
		}
		return null;
	}

	/**
	 * setText skips the keyboard, but text watchers on the field still run.
	 */
	private void type(int id, String text) {
		((EditText) current.findViewById(id)).setText(text);
	}

	/** Clicks the button showing this text in the dialog on top. */
	private void clickInDialog(String text) {
		Dialog d = ShadowDialog.getLatestDialog();
		// Only the most recent dialog is searched, so the button must be on the last dialog shown.
		View v = d == null || d.getWindow() == null ? null : find(d.getWindow().getDecorView(), text);
		if (v == null)
			throw new IllegalStateException("no dialog button \"" + text + "\"");
		while (!v.isClickable() && v.getParent() instanceof View)
			v = (View) v.getParent();
		v.performClick();
		settle();
	}

	private static String idName(int id) {
		try {
			// Ids with no resource entry, such as ones generated at run time, make the lookup
			// throw and are shown in hex.
			return "R.id." + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id);
		} catch (RuntimeException e) {
			return "#" + Integer.toHexString(id);
		}
	}

	private static String extras(Intent intent) {
		if (intent.getExtras() == null || intent.getExtras().isEmpty())
			return "";
		StringBuilder sb = new StringBuilder(" {");
		for (String k : intent.getExtras().keySet())
			sb.append(' ').append(k).append('=').append(intent.getExtras().get(k));
		return sb.append(" }").toString();
	}
}
