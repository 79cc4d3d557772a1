/*
 * Passes each finished edit of the search text, with its owning fragment, to
 * NearbyMapFragment.filterMarkers.
 */
package com.brabevex.wiki.ui.challenge2;

import android.text.Editable;

import app.wiki.ui.controller.TextChangeListener;

public final class NearbySearchWatcher implements TextChangeListener {

  private final NearbyMapFragment owner;

  public NearbySearchWatcher(NearbyMapFragment owner) {
    this.owner = owner;
  }

  @Override public final void afterTextChanged(Editable s) {
   NearbyMapFragment.filterMarkers(owner, s);
  }

}
