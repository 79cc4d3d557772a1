/*
 * Handles taps on the search button and uses button visibility as state. When the language button
 * is hidden, it reports that search is active if the stop button shows, and otherwise opens the
 * search bar. When the language button is visible, it reruns the search, but only for non-empty
 * text.
 */
package app.navigation;

import android.text.TextUtils;
import android.view.View;

class SearchClickListener implements View.OnClickListener {
    final SearchMenu host;

    SearchClickListener(SearchMenu host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (host.langButton.getVisibility() == View.GONE) {
            if (host.stopButton.getVisibility() == View.VISIBLE) {
                host.onSearchStateChanged(true);
            } else {
                host.showSearchBar();
            }
        } else if (!TextUtils.isEmpty(host.searchField.getText().toString())) {
            host.refreshSearch();
        }
    }
}
