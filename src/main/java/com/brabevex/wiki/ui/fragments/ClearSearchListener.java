/*
 * Click handler that empties the location search field, hides its clear button and puts the
 * owner's full country list back on screen through showPlaces.
 */
package com.brabevex.wiki.ui.fragments;

import android.view.View;

class ClearSearchListener implements View.OnClickListener {
    final LocationPickerFragment owner;

    ClearSearchListener(LocationPickerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.searchEditText.setText("");
        owner.clearButton.setVisibility(View.GONE);
        owner.showPlaces(owner.countries);
    }
}
