/*
 * Exercises UserRealmHelper's login storage by saving a user, setting a token, saving again under
 * the same id and logging out. Each result is read back through AccountUtils.getLoggedInUser. The
 * row count taken first keeps the test valid when other tests have left users stored.
 */
package com.brabevex.connectionlayer.realm;

import static org.junit.Assert.assertEquals;

import com.brabevex.connectionlayer.model.UserPrivilege;

import org.junit.Test;

import app.navigation.AccountUtils;

import java.util.ArrayList;
import java.util.List;

public class UserRealmHelperTest {
	private static UserBase user(String firstName) {
		UserBase user = new UserBase();
		user.setId(4201L);
		user.setFirstName(firstName);
		return user;
	}

	@Test
	public void loginIsSavedMergedAndLoggedOut() {
		UserRealmHelper helper = UserRealmHelper.getInstance();
		// Collects the flag saveWOKerLogin passes to its callback: the first save of id 4201 gives
		// true, the second false.
		List<Boolean> firstTimes = new ArrayList<>();
		int stored = helper.queryAll(UserBase.class).size();
		UserBase ann = user("Ann");
		ann.setPrivilege(UserPrivilege.USER);
		helper.saveWOKerLogin(ann, firstTimes::add);
		helper.updateWOKerToken("tok");
		assertEquals(4201L, AccountUtils.getLoggedInUser().getId());
		assertEquals("tok", helper.getWOKerToken());

		// Same id, new first name, no privilege set. The stored row takes the new name but keeps
		// the earlier privilege and token, and no second row is added.
		helper.saveWOKerLogin(user("Anna"), firstTimes::add);
		assertEquals("[true, false]", firstTimes.toString());
		assertEquals("Anna", AccountUtils.getLoggedInUser().getFirstName());
		assertEquals(UserPrivilege.USER, AccountUtils.getLoggedInUser().getPrivilege());
		assertEquals("tok", helper.getWOKerToken());
		assertEquals(stored + 1, helper.queryAll(UserBase.class).size());

		// After logout the logged-in user is still an object, now with ANONYMOUS privilege.
		helper.logout();
		assertEquals(UserPrivilege.ANONYMOUS, AccountUtils.getLoggedInUser().getPrivilege());
	}
}
