/*
 * A plain wheel item whose id Gson reads from either the "id" or the "cmid" key; equals and
 * hashCode use only the id, so two items with the same id are equal even when their names and
 * icons differ.
 */
package com.brabevex.wiki.wokquiz.model;

import com.google.gson.annotations.SerializedName;
import com.szugyi.circlemenu.view.b_2;

import app.callback.NamedItem;

/**
 * A category or sub-category shown on the manual quiz wheel (and picked from the category search). Items are equal when their ids are, so
 * the wheel can select an item built from an id alone.
 */
public class WheelCategory implements NamedItem, b_2 {
    @SerializedName(value = "id", alternate = "cmid")
    private long id;
    private String name;
    private String icon;

    public WheelCategory(long id, String name) {
        this.id = id;
        this.name = name;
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

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof WheelCategory))
            return false;
        return id == ((WheelCategory) o).id;
    }

    @Override
    public int hashCode() {
        // This matches equals, so an item built from an id alone hashes like the full item with
        // that id.
        return Long.hashCode(id);
    }

    /** The label the wheel shows. */
    @Override
    public String toString() {
        // Returns null when no name was set, as for a Curriculum.
        return name;
    }
}
