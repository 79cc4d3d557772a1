package com.brabevex.wiki.ui.challenge;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.brabevex.connectionlayer.util.JsonUtils;
import com.brabevex.wiki.R;
import com.brabevex.wiki.TestSupport;
import com.brabevex.wiki.core.FragmentFactory.WOKFragment;
import com.brabevex.wiki.model.NormalQuiz;
import com.brabevex.wiki.realm.WikiTag;
import com.brabevex.wiki.ui.challenge2.CIActivity;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChallengeInviteTest {
	@BeforeClass
	public static void backend() {
		TestSupport.startBackend();
	}

	@Test
	public void searchesAnOpponentAndSendsTheInvite() throws Exception {
		TestSupport.signUpAndLogIn("ci-opp@example.org");
		TestSupport.signUpAndLogIn("ci-me@example.org");
		NormalQuiz quiz = JsonUtils.fromJson("{\"qzid\":100007,\"qzn\":\"Earth\"}", NormalQuiz.class);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CIActivity.class)
				.putExtra("wok_fragment_type", WOKFragment.CI)
				.putExtra("tag_object", new WikiTag(7, "Earth"))
				.putExtra("quiz_model", quiz);
		CIActivity activity = Robolectric.buildActivity(CIActivity.class, intent).setup().get();

		activity.findViewById(R.id.wokers_btn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		((EditText) activity.findViewById(R.id.searchET)).setText("Ann");
		shadowOf(Looper.getMainLooper()).idle();
		RecyclerView list = activity.findViewById(R.id.recyclerview);
		TestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
		list.measure(0, 0);
		list.layout(0, 0, 480, 800);
		list.getChildAt(0).findViewById(R.id.invite_btn).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.dialog_challenge_btn).performClick();

		TestSupport.waitUntil(() -> ShadowToast.shownToastCount() > 0);
		assertNotEquals("Something goes wrong!", ShadowToast.getTextOfLatestToast());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void aTappedNearbyMarkerBecomesTheOpponent() throws Exception {
		TestSupport.signUpAndLogIn("ci-near@example.org");
		TestSupport.signUpAndLogIn("ci-me2@example.org");
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		Location here = new Location("fused");
		here.setLatitude(59.33);
		here.setLongitude(18.06);
		LocationServices.setLocation(here);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CIActivity.class)
				.putExtra("wok_fragment_type", WOKFragment.CI).putExtra("tag_object", new WikiTag(7, "Earth"))
				.putExtra("quiz_model", (NormalQuiz) JsonUtils.fromJson("{\"qzid\":100007,\"qzn\":\"Earth\"}", NormalQuiz.class));
		CIActivity activity = Robolectric.buildActivity(CIActivity.class, intent).setup().get();

		activity.findViewById(R.id.random_btn).performLongClick(); // the nearby map
		shadowOf(Looper.getMainLooper()).idle();
		Fragment nearby = activity.getSupportFragmentManager().findFragmentById(R.id.ci_fragment_container);
		GoogleMap[] map = new GoogleMap[1];
		((SupportMapFragment) nearby.getChildFragmentManager().findFragmentById(R.id.mapview)).getMapAsync(m -> map[0] = m);
		TestSupport.waitUntil(() -> map[0] != null && !map[0].getMarkers().isEmpty());
		map[0].performMarkerClick(map[0].getMarkers().get(0));
		nearby.getView().findViewById(R.id.bottom_bar).performClick();
		assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_challenge_btn).isShown());
	}
}
