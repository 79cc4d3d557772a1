/*
 * Passes each search text change, together with the shared Handler, to
 * CiMasterFragment.scheduleSearch, which decides when the search actually runs.
 */
package com.brabevex.wiki.ui.challenge2;

import android.os.Handler;
import android.text.Editable;

import app.wiki.ui.controller.TextChangeListener;

public final class SearchTextWatcher implements TextChangeListener {

  private final CiMasterFragment owner;
  private final Handler handler;

  public SearchTextWatcher(CiMasterFragment owner, Handler handler) {
    this.owner = owner;
    this.handler = handler;
  }

  @Override public final void afterTextChanged(Editable s) {
    CiMasterFragment.scheduleSearch(owner, this.handler, s);
  }


}
