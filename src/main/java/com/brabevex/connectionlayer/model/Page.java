/*
 * Serializable paging cursor filled from a response; TagSearchPageCallback copies getNext() into
 * SearchAdapter.nextPageUrl.
 */
package com.brabevex.connectionlayer.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Paging of a list response: the URL of the next and previous page (null when there is none),
 * the page size and the current page number.
 */
public class Page implements Serializable {
	private String next;
	private String previous;
	private int limit;
	/**
	 * Read from the JSON key "current_page"; the other fields use their own names as keys.
	 */
	@SerializedName("current_page")
	private int currentPage;

	public Page() {
	}

	public String getNext() {
		return next;
	}

	public void setNext(String next) {
		this.next = next;
	}

	public String getPrevious() {
		return previous;
	}

	public int getLimit() {
		return limit;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}
}
