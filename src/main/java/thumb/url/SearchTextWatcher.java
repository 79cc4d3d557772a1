/*
 * Debounces searches on the given Handler: each text change cancels the pending run and, for
 * non-empty text, posts it again, so only the last edit in a 500 ms window leads to onSearch.
 */
package thumb.url;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;

/**
 * Runs a search 500 ms after the user stops typing. Each edit tells the callback a search is
 * coming (onSearchStarted); clearing the field cancels it (onSearchIdle).
 */
public final class SearchTextWatcher implements TextWatcher {
    private static final long DELAY_MS = 500;

    public interface SearchCallback {
        void onSearch();

        void onSearchStarted();

        void onSearchIdle();
    }

    private final SearchCallback callback;
    private final Handler handler;
    private final Runnable searchRunnable;

    private SearchTextWatcher(SearchCallback callback, Handler handler) {
        this.callback = callback;
        this.handler = handler;
        // Built once so that removeCallbacks in cancel matches the exact instance that was posted;
        // a new lambda per post would never be removed.
        this.searchRunnable = callback::onSearch;
    }

    public static SearchTextWatcher create(SearchCallback callback, Handler handler) {
        return new SearchTextWatcher(callback, handler);
    }

    /**
     * Drops a search that is waiting to run.
     */
    public void cancel() {
        handler.removeCallbacks(searchRunnable);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Cancelling first restarts the delay: edits at 0 and 300 ms give a single search at 800
        // ms.
        cancel();
        if (s.length() == 0) {
            // An empty field also drops any pending search, so onSearch never follows onSearchIdle
            // for the same edit.
            callback.onSearchIdle();
        } else {
            callback.onSearchStarted();
            handler.postDelayed(searchRunnable, DELAY_MS);
        }
    }
}
