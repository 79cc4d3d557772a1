/*
 * Single-method callback that receives the user to change.
 */
package com.brabevex.connectionlayer.model;

/**
 * Changes the logged-in user inside a Realm transaction (UserRealmHelper.executeWOKerTransaction).
 */
public interface WOKerCallback {
	void updateWOKer(WOKerInterface woker);
}
