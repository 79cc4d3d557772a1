/*
 * The no-argument constructor leaves page null, so callers must check getPage() before reading it.
 */
package com.brabevex.connectionlayer.model;

import java.io.Serializable;

/**
 * The "more" part of a response: paging of a list. Subclasses add their own extras.
 */
public class More implements Serializable {
	private Page page;

	public More() {
	}

	public More(Page page) {
		this.page = page;
	}

	public Page getPage() {
		return page;
	}
}
