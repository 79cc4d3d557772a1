/*
 * Drives the search bar inside the navigation drawer: the constructor finds the drawer views and
 * wires the language button, results list, swipe layout, text field and stop button to helper
 * listeners that each receive this object. Queries go through SearchAdapter, which gets this
 * object as its view and reports back through the WikiScreenView methods here to settle the
 * progress bar and swipe state. The stop button's visibility marks search mode: showSearchBar
 * shows it and hides the menu container, SearchClearListener reverses that. A non-empty query runs
 * a text search in the user's token language; an empty one calls searchLsa.
 */
package app.navigation;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.wiki.R;
import com.brabevex.wiki.core.WokBaseActivity;
import com.brabevex.wiki.util.WikiUiUtils;

import app.graph.LanguageDialog;
import app.wiki.adapter.SearchAdapter;
import app.wiki.ui.controller.WikiScreenView;

import me.grantland.widget.AutofitHelper;

/**
 * Search bar implementation for the LQ wiki fashion search
 */
@SuppressWarnings("ConstantConditions")
public class SearchMenu implements WikiScreenView {

   private RecyclerView resultsList;
   /**
    * Package-private like several fields below so the helper listeners such as SearchClearListener
    * can read them.
    */
   EditText searchField;
   View menuView;
   Handler handler;
   Runnable searchRunnable;
   WokBaseActivity activity;
   ImageButton langButton;
   SwipyRefreshLayout refreshLayout;
   private View logoView;
   private SearchAdapter adapter;
   ImageButton stopButton;
   private ProgressBar progressBar;

   /**
    * Callback for search bar and page relation
    */
   public interface MenuSearchCallback {

      /** @return Current activity context to run in */
      WokBaseActivity getActivity();
   }

   /**
    * Create a new search menu
    *
    * @param searchCallback Callback class for context access
    */
   public SearchMenu(final MenuSearchCallback searchCallback) {
      activity = searchCallback.getActivity();
      // When this returns early every view field and the handler stay null, so no other method
      // should be called on such an instance.
      if (activity == null || activity.isFinishing() || AccountUtils.getLoggedInUser() == null) {
         return;
      }
      handler = new Handler();
      searchRunnable = new RefreshRunnable(this);
      menuView = activity.findViewById(R.id.nav_drawer_menu);

      searchField = menuView.findViewById(R.id.searchET);
      langButton = menuView.findViewById(R.id.lang_Btn);
      progressBar = menuView.findViewById(R.id.central_progress);

      updateLangIcon();

      logoView = menuView.findViewById(R.id.search_logo);
      final ImageButton searchIcon = menuView.findViewById(R.id.search_icon);

      searchIcon.setOnClickListener(new SearchClickListener(this));
      stopButton = menuView.findViewById(R.id.search_stop_btn);

      // Wires a language chooser to langButton for the token language, then the button and logo
      // are hidden right after.
      LanguageDialog.showForView(activity, AccountUtils.getLoggedInUser().getTokenLangId(),
            new LanguageChangeCallback(this), false, R.drawable.globe_white_icon, langButton);

      langButton.setVisibility(View.GONE);
      logoView.setVisibility(View.GONE);

      resultsList = menuView.findViewById(R.id.recyclerview);
      adapter = new SearchAdapter(activity, new TagSelectCallback(this), false);
      resultsList.setAdapter(adapter);

      resultsList.setLayoutManager(new LinearLayoutManager(activity));
      refreshLayout = menuView.findViewById(R.id.swipyrefreshlayout);

      refreshLayout.setOnRefreshListener(new SwipeRefreshListener(this));

      searchField.addTextChangedListener(new SearchTextWatcher(this));
      stopButton.setOnClickListener(new SearchClearListener(this));
      searchField.setHint(R.string.search_wikipedia);
      // The size comes in pixels from a dimension, so COMPLEX_UNIT_PX avoids scaling it a second
      // time.
      searchField.setTextSize(TypedValue.COMPLEX_UNIT_PX,
            activity.getResources().getDimensionPixelSize(R.dimen.txt_h6));
      AutofitHelper.create(searchField);
   }

   /**
    * Show the flag for the current token language
    */
   private void updateLangIcon() {
      // Needs both the button and a logged-in user; either missing leaves the current icon.
      if (langButton == null || AccountUtils.getLoggedInUser() == null) {
         return;
      }
      langButton.setImageResource(WikiUiUtils.getFlagDrawable(
            AccountUtils.getLoggedInUser().getTokenLangId()));
   }

   /**
    * @param state Search state
    */
   final void onSearchStateChanged(final boolean state) {

   }

   /**
    * Refresh the current search adapter
    */
   final void refreshSearch() {
      // Paging is reset before searching so the new request does not continue the previous paging.
      cancelSearch();
      runSearch();
   }

   /**
    * Request an update for the current search word
    */
   final void runSearch() {
      // E.g. text "cat" searches for it in the user's token language, while an empty field falls
      // back to searchLsa.
      if (!searchField.getText().toString().isEmpty()) {
         adapter.search(activity, searchField.getText().toString(),
               AccountUtils.getLoggedInUser().getTokenLangId(), this);
      } else {
         adapter.searchLsa(activity, this);
      }
   }

   final void clearSearchResults() {

   }

   /** Reset this searching system as a new search is launched */
   public void cancelSearch() {
      adapter.resetPaging();
   }

   /** Start search mode from a non-search scene */
   public void showSearchBar() {
      // A visible stop button means search mode is already on, so repeated calls do not restart
      // searchLsa.
      if(stopButton.getVisibility() == View.VISIBLE){
         return;
      }
      menuView.findViewById(R.id.menu_container).setVisibility(View.GONE);
      stopButton.setVisibility(View.VISIBLE);
      adapter.searchLsa(activity, this);
   }

   @Override
   public WokBaseActivity getBaseActivity() {
      return activity;
   }

   /**
    * The menu belongs to the activity, so the fragment it shows is the activity's active one.
    */
   @Override
   public com.brabevex.wiki.core.BaseFragment getCoreContext() {
      android.support.v4.app.Fragment fragment = activity.getActiveFragment();
      // Null when no fragment is active or it is not a BaseFragment.
      return fragment instanceof com.brabevex.wiki.core.BaseFragment ? (com.brabevex.wiki.core.BaseFragment) fragment : null;
   }

   @Override
   public void showEmptyState() {
      // Both empty-state methods and setLoadingState stop the central progress bar and the swipe
      // spinner.
      progressBar.setVisibility(View.GONE);
      refreshLayout.setRefreshing(false);
   }

   @Override
   public void hideEmptyState() {
      progressBar.setVisibility(View.GONE);
      refreshLayout.setRefreshing(false);
      // Also limits swiping to TOP until SearchClearListener restores BOTH.
      refreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
   }

   @Override
   public void setLoading(boolean loading) {

   }

   @Override
   public void setLoadingState(boolean show, boolean animateAlpha) {
      progressBar.setVisibility(View.GONE);
      refreshLayout.setRefreshing(false);
   }

   @Override
   public RecyclerView getRecyclerView() {
      return resultsList;
   }

   @Override
   public void setApiManager(APIManager manager) {
      // Getting a manager hides the progress bar, limits swiping to TOP and disables the swipe
      // layout entirely.
      progressBar.setVisibility(View.GONE);
      refreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
      refreshLayout.setEnabled(false);
   }

   @Override
   public void setRefreshing(boolean refreshing) {
      // Only show the progress bar while the swipe layout is not refreshing
      if (!refreshLayout.isRefreshing()) {
         progressBar.setVisibility(View.VISIBLE);
      }
   }
}
