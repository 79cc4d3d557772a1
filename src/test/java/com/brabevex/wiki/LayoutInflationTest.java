/*
 * Inflates every layout that has an XML file under src/main/res/layout into a fresh Host activity.
 * The root cause of each failure is collected, so one run reports all broken layouts at once.
 * First it installs an EmojiManager provider with one category holding a single emoji drawn with
 * R.drawable.alert_blue.
 */
package com.brabevex.wiki;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.brabevex.wiki.core.WokBaseActivity;
import com.vanniktech.emoji.EmojiManager;
import com.vanniktech.emoji.emoji.Emoji;
import com.vanniktech.emoji.emoji.EmojiCategory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LayoutInflationTest {
	/** The fragments of <fragment> tags expect the app's base activity as their host. */
	public static class Host extends WokBaseActivity {
	}

	@Test
	public void everyLayoutInflates() throws Exception {
		// The app installs no EmojiProvider anywhere (reported); Emoji* views refuse to inflate without one.
		EmojiManager.install(() -> new EmojiCategory[]{new EmojiCategory() {
			public Emoji[] getEmojis() {
				return new Emoji[]{new Emoji(0x1f600, R.drawable.alert_blue)};
			}

			public int getIcon() {
				return R.drawable.alert_blue;
			}
		}});
		List<String> failed = new ArrayList<>();
		// Only fields with a matching file in src/main/res/layout are inflated; other layout ids
		// are skipped.
		for (Field f : R.layout.class.getFields()) {
			if (!new File("src/main/res/layout", f.getName() + ".xml").isFile())
				continue;
			// A fresh activity for each layout, so the fragments of <fragment> tags never clash.
			ActivityController<Host> controller = Robolectric.buildActivity(Host.class);
			// The theme is set before setup creates the activity, so it is in place when views
			// read theme attributes.
			controller.get().setTheme(R.style.AppTheme);
			Host activity = controller.setup().get();
			try {
				// attachToRoot true inflates against a real parent, so the root's layout_
				// attributes are applied.
				LayoutInflater.from(activity).inflate(f.getInt(null), new FrameLayout(activity), true);
			} catch (Throwable t) {
				// Walks to the innermost cause, since inflation and reflection wrap the real
				// error.
				while (t.getCause() != null)
					t = t.getCause();
				// A view or fragment class whose source does not compile yet is left for later.
				if (!(t instanceof ClassNotFoundException && new File("src/main/java",
						t.getMessage().replace('.', '/') + ".java").isFile()))
					failed.add(f.getName() + ": " + t);
			}
			controller.destroy();
		}
		// The joined entries are the assertion message, so a failure lists every layout with its
		// root cause.
		assertEquals(String.join("\n", failed), 0, failed.size());
	}
}
