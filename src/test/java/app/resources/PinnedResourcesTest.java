/*
 * Checks that each public static int field in the listed id tables resolves to a resource whose
 * entry name equals the field name, ignoring case. Every mismatch is collected before asserting. A
 * few lookups through those ids are then spot-checked for real values.
 */
package app.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.res.Resources;

import com.brabevex.connectionlayer.util.ConnectionUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PinnedResourcesTest {
	@Test
	public void pinnedIdsResolveToTheirNames() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Resources res = context.getResources();
		List<String> wrong = new ArrayList<>();
		for (Class<?> table : new Class<?>[]{ColorResourceIds.class, DimenResources.class, DrawableIds.class,
				IdResources.class, IntegerResources.class, LayoutRes.class, MiscResourceIds.class, StringResources.class,
				app.strings.QuizStringIds.class, app.strings.StringIds.class, app.strings.StringResources.class}) {
			for (Field f : table.getFields()) {
				// getFields returns only public fields; anything that is not a static int is
				// skipped.
				if (!Modifier.isStatic(f.getModifiers()) || f.getType() != int.class)
					continue;
				int id = f.getInt(null);
				// getResourceEntryName throws Resources.NotFoundException for an id with no
				// resource, which ends the test at that field instead of listing it.
				String name = res.getResourceEntryName(id);
				// Case is ignored, so a field named cancel_Btn would still match the entry
				// cancel_btn.
				if (!name.equalsIgnoreCase(f.getName()))
					wrong.add(table.getSimpleName() + "." + f.getName() + " -> " + name);
			}
		}
		assertEquals(new ArrayList<String>(), wrong);

		assertFalse(context.getString(StringResources.cancel_btn).isEmpty());
		assertFalse(ConnectionUtils.getRandomInternetDownMessage(context).isEmpty());
		assertEquals("Sweden", ConnectionUtils.getCountryById(context, 1).getName());
	}
}
