package com.brabevex.wiki.ui.wikiset;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.brabevex.wiki.R;
import com.brabevex.wiki.TestSupport;
import com.brabevex.wiki.core.BaseHeaderActivity;
import com.brabevex.wiki.core.FragmentFactory.WOKFragment;
import com.brabevex.wiki.realm.WikiTag;
import com.brabevex.wiki.util.ApiEndpoint;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WikiSetTest {
	@BeforeClass
	public static void backend() {
		TestSupport.startBackend();
	}

	@Test
	public void createsABookletThatIsListed() throws Exception {
		TestSupport.signUpAndLogIn("wikiset-me@example.org");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseHeaderActivity.class)
				.putExtra("wok_fragment_type", WOKFragment.WIKI_SET)
				.putExtra("tag_object", new WikiTag(9228, "Earth"));
		BaseHeaderActivity activity = Robolectric.buildActivity(BaseHeaderActivity.class, intent).setup().get();
		WikiSetFragment sets = (WikiSetFragment) activity.getActiveFragment();

		activity.findViewById(R.id.fab).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.wiki_name_ET)).setText("Planets");
		dialog.findViewById(R.id.create_btn).performClick();

		TestSupport.waitUntil(() -> sets.adapter.getBooklets().stream().anyMatch(b -> "Planets".equals(b.getName())));
		assertTrue(TestSupport.request(ApiEndpoint.WIKI_SET_LIST, "me").contains("Planets"));
	}
}
