/*
 * Watches the search field. It forwards before-change and during-change events to
 * TextWatcherHelper and acts only after a change. Non-empty text first switches the menu into
 * search state if the language button is hidden. It then schedules the menu's search runnable on
 * the shared handler.
 */
package app.navigation;

import android.text.Editable;
import android.view.View;

import app.wiki.ui.controller.TextChangeListener;
import app.wiki.ui.controller.TextWatcherHelper;

class SearchTextWatcher implements TextChangeListener {
    final SearchMenu host;

    SearchTextWatcher(SearchMenu host) {
        this.host = host;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        TextWatcherHelper.notifyBeforeTextChanged(this, s, start, count, after);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        TextWatcherHelper.notifyTextChanged(this, s, start, before, count);
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 0) {
            if (host.langButton.getVisibility() == View.GONE) {
                host.onSearchStateChanged(true);
            }
            // Restart the delayed search on every edit
            host.handler.removeCallbacks(host.searchRunnable);
            // Removing the pending runnable before posting restarts the 500 ms wait on every edit.
            // For example, three letters typed 200 ms apart give one search, 500 ms after the last
            // letter. Clearing the field posts nothing, but a search that is already pending still
            // runs.
            host.handler.postDelayed(host.searchRunnable, 500);
        }
    }
}
