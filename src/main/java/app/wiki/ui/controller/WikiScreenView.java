/*
 * Declares what a wiki list screen exposes: its RecyclerView, host activity and fragment, an
 * APIManager setter, and switches for loading, refreshing and the empty state.
 */
package app.wiki.ui.controller;

import android.support.v7.widget.RecyclerView;

import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.wiki.core.BaseFragment;
import com.brabevex.wiki.core.WokBaseActivity;

public interface WikiScreenView {

    void setApiManager(APIManager apiManager);

    void setLoading(boolean isLoading);

    /**
     * The second flag says whether a failure view should show along with the loading state.
     */
    void setLoadingState(boolean isLoading, boolean isNeedFailureView);

    RecyclerView getRecyclerView();

    void setRefreshing(boolean isRefreshing);

    WokBaseActivity getBaseActivity();

    BaseFragment getCoreContext();

    void showEmptyState();

    void hideEmptyState();
}
