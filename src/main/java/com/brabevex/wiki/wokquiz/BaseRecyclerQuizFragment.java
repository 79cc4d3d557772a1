/*
 * Turns a quiz list screen into a paged RecyclerView with a two-way pull layout. onCreateView
 * wires the layout manager and scroll listener, then the pull layout, then the adapter. The scroll
 * listener, a bottom pull and a top pull all end in requestPage, which asks the adapter for its
 * next page. Subclasses build request before calling loadFirstPage, and setRefreshEnabled re-arms
 * paging after each new load or search. Most methods reach into the adapter, the pull layout and
 * the scroll listener, so onCreateView must run first.
 */
package com.brabevex.wiki.wokquiz;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.wiki.R;
import com.brabevex.wiki.wokquiz.adapter.QuizListAdapter;

import app.listener.LoadMoreScrollListener;

public abstract class BaseRecyclerQuizFragment extends BaseQuizFragment {
   protected QuizListAdapter adapter;
   protected APIManager request;
   private RecyclerView recyclerView;
   private LoadMoreScrollListener scrollListener;
   private SwipyRefreshLayout swipeRefreshLayout;

   private void attachScrollListener(LinearLayoutManager manager) {
      // The listener outlives a recreated view: on later onCreateView calls it is reused with its
      // state reset to a zero count and loading enabled, then attached to the new RecyclerView.
      if(this.scrollListener == null) {
         this.scrollListener = new QuizListScrollListener(this, manager);
      } else {
         this.scrollListener.restoreState(0, true);
      }

      this.recyclerView.addOnScrollListener(this.scrollListener);
   }

   private void setupLayoutManager() {
      LinearLayoutManager manager = new LinearLayoutManager(this.activity);
      this.recyclerView.setLayoutManager(manager);
      this.attachScrollListener(manager);
   }

   @Override
   public void clearResults() {
      // Tolerates a call before the adapter exists, unlike search and loadFirstPage.
      if(this.adapter != null) {
         this.adapter.clearQuizzes();
      }

   }

   protected void createAdapter() {
      this.adapter = new QuizListAdapter(this);
      this.recyclerView.setAdapter(this.adapter);
   }

   protected boolean hasContent() {
      boolean result;
      // True only when an adapter exists and holds a non-null search text; the subclasses skip
      // their sort dialog and sort cycling while this is true.
      if(this.adapter != null && this.adapter.getSearchText() != null) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   protected void loadFirstPage() {
      // Order matters here. The list is cleared before setRefreshEnabled so that the scroll
      // listener restarts from the cleared item count. request must already be built by the
      // subclass, since it is handed to the adapter as is.
      this.adapter.clearQuizzes();
      this.setRefreshEnabled(true);
      this.setHeaderVisible(true);
      this.adapter.loadRequest(this.request);
   }

   final void requestPage(boolean fromTop) {
      // A top pull first resets the adapter's filters and re-arms paging; both directions then ask
      // the adapter for its next page.
      if(fromTop) {
         this.adapter.resetFilters();
         this.setRefreshEnabled(true);
         this.setHeaderVisible(true);
      }

      this.adapter.loadNextPage();
   }

   @Override
   void refreshIfReady() {
      // Does nothing before the adapter is created in onCreateView.
      if(this.adapter != null) {
         this.loadFirstPage();
      }

   }

   @Override
   public void search(String text) {
      // Paging is re-armed from the current item count before the adapter runs the text search.
      this.setRefreshEnabled(true);
      this.adapter.searchByText(text);
   }

   @Override
   public void setApiManager(APIManager manager) {
      // Calls setRefreshEnabled(false), which switches off the pull layout and hands false to the
      // scroll listener; it needs the views and adapter from onCreateView.
      this.setRefreshEnabled(false);
   }

   /**
    * Always resets the direction to BOTH, undoing hideEmptyState. Paging restarts from the
    * current item count.
    */
   protected void setRefreshEnabled(boolean enabled) {
      this.swipeRefreshLayout.setEnabled(enabled);
      this.swipeRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
      this.scrollListener.restoreState(this.adapter.getItemCount(), enabled);
      this.showEmptyState();
   }

   @Override
   public void hideEmptyState() {
      // Limits pulls to the top edge, so a bottom pull cannot request more pages until
      // setRefreshEnabled sets BOTH again; the spinner is then stopped through showEmptyState.
      this.swipeRefreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
      this.showEmptyState();
   }

   @Override
   public boolean shouldHandleBack() {
      boolean handled;
      // Back is consumed only when the adapter has an open swipe row, which this closes; otherwise
      // the caller handles back.
      if(this.adapter.getSwipeLayout() != null) {
         this.adapter.getSwipeLayout().close();
         handled = true;
      } else {
         handled = false;
      }

      return handled;
   }

   @Override
   public void showEmptyState() {
      super.showEmptyState();
      // Stops any running pull spinner whenever the empty state is shown, including from
      // setRefreshEnabled and hideEmptyState.
      this.swipeRefreshLayout.setRefreshing(false);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.recycler, container, false);
      this.recyclerView = (RecyclerView)view.findViewById(R.id.recyclerview);
      // The layout manager and scroll listener are set up before the adapter. setRefreshEnabled
      // must not run until createAdapter at the end, because it reads both the adapter and the
      // pull layout.
      this.setupLayoutManager();
      this.swipeRefreshLayout = (SwipyRefreshLayout)view.findViewById(R.id.swipyrefreshlayout);
      this.swipeRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
      this.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshListener(this));
      this.createAdapter();
      return view;
   }
}
