/*
 * Model of a country, state or city with an id, name, abbreviation and nested level type; Gson
 * accepts two possible JSON keys for the id and for the abbreviation. The nested PlaceType
 * constants carry mutable fields. Each enum constant exists once per process, so every Place of
 * the same level shares those fields.
 */
package com.brabevex.connectionlayer.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A country, state or city, read from the countries resource and from the place endpoints, and
 * passed between screens under "place_type". Places are equal when their ids are; toString gives
 * the name shown in pickers.
 */
public class Place implements Serializable {
	@SerializedName(value = "id", alternate = "cmid")
	private int id;
	private String name;
	@SerializedName(value = "ISO2", alternate = "abbreviation")
	private String abbreviation;
	private PlaceType type;

	public Place() {
	}

	public Place(int id) {
		this.id = id;
	}

	public Place(PlaceType type) {
		this.type = type;
	}

	public Place(int id, PlaceType type) {
		this.id = id;
		this.type = type;
	}

	public Place(int id, String name, PlaceType type) {
		this.id = id;
		this.name = name;
		this.type = type;
	}

	public Place(int id, String name, String abbreviation, PlaceType type) {
		this.id = id;
		this.name = name;
		this.abbreviation = abbreviation;
		this.type = type;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public String getAbbreviation() {
		return abbreviation;
	}

	public void setAbbreviation(String abbreviation) {
		this.abbreviation = abbreviation;
	}

	public PlaceType getType() {
		return type;
	}

	public void setType(PlaceType type) {
		this.type = type;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (!(o instanceof Place))
			return false;
		return id == ((Place) o).id;
	}

	@Override
	public int hashCode() {
		// The int id is its own hash, which keeps hashCode consistent with equals.
		return id;
	}

	@Override
	public String toString() {
		// Returns null for a Place built without a name, such as new Place(5).
		return name;
	}

	/**
	 * The level of a scoreboard place filter. Each constant carries the id picked at its level
	 * (setId returns the constant, so it can be stored as a button tag), the state abbreviation,
	 * and the country and state ids that scope a state or city.
	 */
	public enum PlaceType {
		COUNTRY,
		STATE,
		CITY,
		WOKERS;

		/**
		 * These fields live on the single constant, so setting CITY's id for one place changes it
		 * for every holder of CITY.
		 */
		private int id;
		private String abbreviation;
		private int countryId;
		private int stateId;

		/**
		 * Returns the constant for chaining; e.g. PlaceType.CITY.setId(12) yields CITY, now
		 * holding id 12.
		 */
		public PlaceType setId(int id) {
			this.id = id;
			return this;
		}

		/**
		 * Also overwrites the abbreviation, whereas the one-argument setId leaves an earlier
		 * abbreviation in place.
		 */
		public PlaceType setId(int id, String abbreviation) {
			this.id = id;
			this.abbreviation = abbreviation;
			return this;
		}

		public int getId() {
			return id;
		}

		public String getAbbreviation() {
			return abbreviation;
		}

		public int getCountryId() {
			return countryId;
		}

		public void setCountryId(int countryId) {
			this.countryId = countryId;
		}

		public int getStateId() {
			return stateId;
		}

		public void setStateId(int stateId) {
			this.stateId = stateId;
		}
	}
}
