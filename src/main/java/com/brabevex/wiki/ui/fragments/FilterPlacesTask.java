/*
 * Runnable that rebuilds the owner's cities list from the countries whose lowercased name contains
 * the trimmed, lowercased search text, then shows that filtered list.
 */
package com.brabevex.wiki.ui.fragments;

import com.brabevex.connectionlayer.model.Place;

class FilterPlacesTask implements Runnable {
    final LocationPickerFragment owner;

    FilterPlacesTask(LocationPickerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.cities.clear();
        String query = owner.searchEditText.getText().toString().trim().toLowerCase();
        // Typing "USA" in any letter case is turned into "united states", so it matches that
        // country's name.
        if (query.equalsIgnoreCase("usa"))
            query = "united states";
        for (Place place : owner.countries) {
            if (place.getName().toLowerCase().contains(query))
                owner.cities.add(place);
        }
        owner.showPlaces(owner.cities);
    }
}
