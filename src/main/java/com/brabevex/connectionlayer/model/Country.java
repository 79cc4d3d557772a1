/*
 * Gson model of a country that implements NamedItem and sorts by name. A factory builds a fixed
 * placeholder country.
 */
package com.brabevex.connectionlayer.model;

import com.google.gson.annotations.SerializedName;

import app.callback.NamedItem;

public class Country implements NamedItem, Comparable<Country> {

    private static final long serialVersionUID = 0L;
    private String icon;
    private String name;

    /**
     * Both abbreviation and id accept an alternate JSON key when reading; the value key is used
     * when writing.
     */
    @SerializedName(value = "ISO2", alternate = "abbreviation")
    private String abbreviation;
    @SerializedName(value = "id", alternate = "cmid")
    private long id;
    @SerializedName("continent_id")
    private int continentID;

    /**
     * Sets id 276, abbreviation wl and continent 0. name and icon stay null, so compareTo treats
     * this country as equal to every other.
     */
    public static Country getWOKLand() {
        Country wokland = new Country();
        wokland.setId(276L);
        wokland.setAbbreviation("wl");
        wokland.setContinentID(0);
        return wokland;
    }

    /**
     * Compares names with String.compareTo, which is case-sensitive. If either name is null the
     * result is 0, so an unnamed country compares equal to all others.
     */
    @Override
    public int compareTo(Country another) {
        int result = 0;
        if (getName() != null && another.getName() != null) {
            result = getName().compareTo(another.getName());
        }
        return result;
    }

    public String getAbbreviation() {
        return abbreviation;
    }

    public int getContinentID() {
        return continentID;
    }

    @Override
    public String getIcon() {
        return icon;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setAbbreviation(String abbreviation) {
        this.abbreviation = abbreviation;
    }

    public void setContinentID(int continentID) {
        this.continentID = continentID;
    }

    @Override
    public void setIcon(String icon) {
        this.icon = icon;
    }

    @Override
    public void setId(long id) {
        this.id = id;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }
}
