/*
 * Typed by the extra's own class, so onExtraUpdated receives the same type.
 */
package com.brabevex.connectionlayer.model;

/**
 * Extra per-user data kept beside the user; onExtraUpdated merges a freshly received copy.
 */
public interface UserBaseExtra<T> {
	void onExtraUpdated(T newExtra);
}
