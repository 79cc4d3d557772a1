/*
 * Row click handler that passes the chosen place's id to the fragment's country filter and then
 * closes the country dialog.
 */
package com.brabevex.wiki.ui.fragments;

import android.view.View;

import com.brabevex.connectionlayer.model.Place;

class CountryClickListener implements View.OnClickListener {
    final CountryAdapter adapter;
    final Place place;

    CountryClickListener(CountryAdapter countryAdapter, Place place) {
        adapter = countryAdapter;
        this.place = place;
    }

    @Override
    public void onClick(View v) {
        // Id 276 is sent as -1 instead of its raw id.
        if (place.getId() != 276) {
            adapter.fragment.onCountryClick(place.getId());
        } else {
            adapter.fragment.onCountryClick(-1);
        }
        adapter.fragment.countryDialog.dismiss();
    }
}
