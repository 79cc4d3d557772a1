/*
 * Stores a place as country, state and city ids and names plus coordinates, deserialized by Gson
 * and persisted by Realm. Most fields accept either of two JSON key spellings. Every public
 * accessor goes through a realmGet$ or realmSet$ method instead of touching the field, so a Realm
 * proxy subclass can redirect reads and writes to managed storage. The pair and triple setters
 * write an id and name together, and the rest* helpers reset one level back to 0 and null, which
 * isUpdated then treats as unset.
 */
package com.brabevex.connectionlayer.realm;

import com.google.gson.annotations.SerializedName;
import com.brabevex.connectionlayer.model.LocationBase;

import io.realm.LocationRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

public class Location extends RealmObject implements Serializable, LocationBase, LocationRealmProxyInterface {
    /**
     * Filled from "abbreviation" or, failing that, "country". setState also overwrites it, so it
     * changes with the state level rather than the country.
     */
    @SerializedName(alternate = {"country"}, value = "abbreviation")
    private String abbreviation;
    @SerializedName("city_id")
    private int cityId;
    @SerializedName(alternate = {"city"}, value = "city_name")
    private String cityName;
    @SerializedName("continent_id")
    private int continentID;
    @SerializedName("country_id")
    private int countryId;
    @SerializedName("country_name")
    private String countryName;
    /**
     * It has no annotation, so Gson matches the JSON key "languages" exactly.
     */
    private String languages;
    @SerializedName(alternate = {"latitude"}, value = "lat")
    private double lat;
    @SerializedName(alternate = {"longitude"}, value = "lng")
    private double lng;
    /**
     * The JSON key "state" feeds the numeric id, while the name comes from "state_name" or
     * "region".
     */
    @SerializedName("state")
    private int stateId;
    @SerializedName(alternate = {"region"}, value = "state_name")
    private String stateName;

    /**
     * Realm proxies extend this class, so the instanceof check is true only for proxy instances,
     * and a plain new Location() skips the context injection.
     */
    public Location() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getAbbreviation() {
        return realmGet$abbreviation();
    }

    public int getCityId() {
        return realmGet$cityId();
    }

    @Override
    public String getCityName() {
        return realmGet$cityName();
    }

    public int getContinentID() {
        return realmGet$continentID();
    }

    public int getCountryId() {
        return realmGet$countryId();
    }

    @Override
    public String getCountryName() {
        return realmGet$countryName();
    }

    public String getLanguages() {
        return realmGet$languages();
    }

    public double getLat() {
        return realmGet$lat();
    }

    public double getLng() {
        return realmGet$lng();
    }

    public int getStateId() {
        return realmGet$stateId();
    }

    public String getStateName() {
        return realmGet$stateName();
    }

    /**
     * True when the country id is unset (0) or equals 276. Names are not consulted, so a location
     * with a country name but id 0 still counts.
     */
    public boolean isAnonymous() {
        return realmGet$countryId() == 0 || realmGet$countryId() == 276;
    }

    /**
     * True once any of the six country, state or city id or name fields holds a value. For
     * example, a location with only cityName set returns true, while one after restCountry,
     * restState and restCity returns false. Abbreviation, coordinates, continent and languages are
     * ignored.
     */
    public boolean isUpdated() {
        return realmGet$countryId() != 0 || realmGet$countryName() != null || realmGet$cityId() != 0 || realmGet$cityName() != null || realmGet$stateId() != 0 || realmGet$stateName() != null;
    }

    @Override
    public String realmGet$abbreviation() {
        return this.abbreviation;
    }

    @Override
    public int realmGet$cityId() {
        return this.cityId;
    }

    @Override
    public String realmGet$cityName() {
        return this.cityName;
    }

    @Override
    public int realmGet$continentID() {
        return this.continentID;
    }

    @Override
    public int realmGet$countryId() {
        return this.countryId;
    }

    @Override
    public String realmGet$countryName() {
        return this.countryName;
    }

    @Override
    public String realmGet$languages() {
        return this.languages;
    }

    @Override
    public double realmGet$lat() {
        return this.lat;
    }

    @Override
    public double realmGet$lng() {
        return this.lng;
    }

    @Override
    public int realmGet$stateId() {
        return this.stateId;
    }

    @Override
    public String realmGet$stateName() {
        return this.stateName;
    }

    @Override
    public void realmSet$abbreviation(String abbreviation) {
        this.abbreviation = abbreviation;
    }

    @Override
    public void realmSet$cityId(int cityId) {
        this.cityId = cityId;
    }

    @Override
    public void realmSet$cityName(String cityName) {
        this.cityName = cityName;
    }

    @Override
    public void realmSet$continentID(int continentID) {
        this.continentID = continentID;
    }

    @Override
    public void realmSet$countryId(int countryId) {
        this.countryId = countryId;
    }

    @Override
    public void realmSet$countryName(String countryName) {
        this.countryName = countryName;
    }

    @Override
    public void realmSet$languages(String languages) {
        this.languages = languages;
    }

    @Override
    public void realmSet$lat(double lat) {
        this.lat = lat;
    }

    @Override
    public void realmSet$lng(double lng) {
        this.lng = lng;
    }

    @Override
    public void realmSet$stateId(int stateId) {
        this.stateId = stateId;
    }

    @Override
    public void realmSet$stateName(String stateName) {
        this.stateName = stateName;
    }

    /**
     * Resets both city fields, which are the values isUpdated checks for the city level.
     */
    public void restCity() {
        setCity(0, null);
    }

    public void restCountry() {
        setCountry(0, null);
    }

    /**
     * Resets id, name and abbreviation together, matching what setState writes.
     */
    public void restState() {
        setState(0, null, null);
    }

    public void setAbbreviation(String abbreviation) {
        realmSet$abbreviation(abbreviation);
    }

    /**
     * Writes the id first, then the name, and neither value is checked against the other.
     */
    public void setCity(int cityId, String cityName) {
        setCityId(cityId);
        setCityName(cityName);
    }

    public void setCityId(int cityId) {
        realmSet$cityId(cityId);
    }

    public void setCityName(String cityName) {
        realmSet$cityName(cityName);
    }

    @Override
    public void setContinentID(int continentID) {
        realmSet$continentID(continentID);
    }

    public void setCountry(int countryId, String countryName) {
        setCountryId(countryId);
        setCountryName(countryName);
    }

    @Override
    public void setCountryId(int countryId) {
        realmSet$countryId(countryId);
    }

    public void setCountryName(String countryName) {
        realmSet$countryName(countryName);
    }

    public void setLanguages(String languages) {
        realmSet$languages(languages);
    }

    /**
     * Coordinates are plain doubles with no range check, and unset they stay 0.0, which isUpdated
     * ignores.
     */
    public void setLat(double lat) {
        realmSet$lat(lat);
    }

    public void setLng(double lng) {
        realmSet$lng(lng);
    }

    public void setState(int stateId, String stateName, String abbreviation) {
        setStateId(stateId);
        setStateName(stateName);
        setAbbreviation(abbreviation);
    }

    public void setStateId(int stateId) {
        realmSet$stateId(stateId);
    }

    public void setStateName(String stateName) {
        realmSet$stateName(stateName);
    }
}
