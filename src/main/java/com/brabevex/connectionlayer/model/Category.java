/*
 * Holds an id, name and icon behind NamedItem's getters and setters, plus a wokbits count. equals
 * and hashCode both use the id alone, so name, icon and wokbits never affect comparison.
 */
package com.brabevex.connectionlayer.model;

import app.callback.NamedItem;

/**
 * A question category (CommonAPI.CATEGORIES) and, for CommonAPI.USER_CATEGORY_WB, the user's
 * wokbits in it. Two categories are equal when their ids are, so a Category built from an id
 * alone finds its entry in a list (indexOf).
 */
public class Category implements NamedItem {
	private long id;
	private String name;
	private String icon;
	/**
	 * Getter only here; both constructors leave it at 0.
	 */
	private int wokbits;

	public Category() {
	}

	public Category(long id) {
		this.id = id;
	}

	@Override
	public long getId() {
		return id;
	}

	@Override
	public void setId(long id) {
		this.id = id;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String getIcon() {
		return icon;
	}

	@Override
	public void setIcon(String icon) {
		this.icon = icon;
	}

	public int getWokbits() {
		return wokbits;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (!(o instanceof Category))
			return false;
		return id == ((Category) o).id;
	}

	@Override
	public int hashCode() {
		// setId can change the hash, so change the id only while the Category is outside any
		// hash-based collection.
		return Long.hashCode(id);
	}

	/** The name, as the category wheels show it (AppUtils.toStringArray). */
	@Override
	public String toString() {
		// Returns null when no name was set, e.g. for new Category(3).
		return name;
	}
}
