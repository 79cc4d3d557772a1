/*
 * City and country names are read-only here, while continent and country are written as int ids.
 */
package com.brabevex.connectionlayer.model;

/**
 * A user's location as seen through WOKerInterface (realm Location implements it).
 */
public interface LocationBase {
	String getCityName();

	String getCountryName();

	void setContinentID(int continentID);

	void setCountryId(int countryId);
}
