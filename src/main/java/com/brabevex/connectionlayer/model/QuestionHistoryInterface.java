/*
 * setFetched takes no value, so this interface can only raise the fetched flag, while fetching can
 * be set either way.
 */
package com.brabevex.connectionlayer.model;

import java.util.List;

/**
 * A question whose edit history is loaded page by page: the loaded log entries, and whether the
 * history has been fully fetched or is being fetched.
 */
public interface QuestionHistoryInterface {
	long getId();

	List<QuestionLog> getHistory();

	boolean isFetched();

	void setFetched();

	boolean isFetching();

	void setFetching(boolean fetching);
}
