/*
 * Shows quiz creators in a paged list whose order comes from sortKey, which is passed to
 * MQCreatorAdapter.loadCreators. reloadList is the hub. With true it resets the adapter,
 * re-enables refresh and marks loading. With false it appends the next page. Scroll-end events,
 * swipes, screen visibility and sort changes from cycleSort or the dialog through setSort all end
 * there. getSortIndex and setSort translate between sort keys and the dialog's option indices 0 to
 * 5.
 */
package com.brabevex.wiki.wokquiz;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.corelibrary.widget.DialogHelper;
import com.brabevex.wiki.R;
import com.brabevex.wiki.wokquiz.adapter.MQCreatorAdapter;

import app.listener.LoadMoreScrollListener;

import logging.core.Logger;

public class RecentActivityFragment extends BaseQuizFragment {

  private RecyclerView recyclerView;
  private SwipyRefreshLayout refreshLayout;
  private MQCreatorAdapter recentAdapter;
  private LoadMoreScrollListener scrollListener;

  /**
   * Key order here matches the dialog options, getSortIndex and the cycleSort sequence.
   */
  private final String sortRecent = "recent_activity";
  private final String sortTotalMq = "total_mq";
  private final String sortTotalTaken = "total_taken";
  private final String sortAz = "az";
  private final String sortZa = "zd";
  private final String sortRand = "rand";

  private String sortKey = sortRecent;

  public RecentActivityFragment() {
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    final View v = inflater.inflate(R.layout.recycler, container, false);

    recyclerView = (RecyclerView) v.findViewById(R.id.recyclerview);
    setupRecycler();
    refreshLayout = (SwipyRefreshLayout) v.findViewById(R.id.swipyrefreshlayout);

    refreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
    refreshLayout.setOnRefreshListener(new RecentRefreshListener(this));

    recentAdapter = new MQCreatorAdapter(this);
    recyclerView.setAdapter(recentAdapter);

    return v;
  }

  private void setupRecycler() {
    final LinearLayoutManager llm = new LinearLayoutManager(activity);
    recyclerView.setLayoutManager(llm);
    setupScrollListener(llm);
  }

  /**
   * The listener is a fragment field, so on later view creations it is reset to zero items and
   * enabled, then attached to the new RecyclerView.
   */
  private void setupScrollListener(LinearLayoutManager llm) {
    if(scrollListener == null)
      scrollListener = new ListEndlessScrollListener(this, llm);
    else
      scrollListener.restoreState(0, true);
    recyclerView.addOnScrollListener(scrollListener);
  }

  /**
   * The reset must happen before loadCreators so the fresh first page is not appended to old rows.
   */
  void reloadList(boolean reset) {
    if(reset) {
      recentAdapter.reset();
      setRefreshEnabled(true);

      setLoading(true);
    }
    recentAdapter.loadCreators(sortKey);
  }

  /**
   * Resets the swipe to both directions, syncs load-more with the current item count and the
   * enable flag, then runs showEmptyState, which stops the spinner.
   */
  private void setRefreshEnabled(boolean enabled) {
    refreshLayout.setEnabled(enabled);
    refreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
    scrollListener.restoreState(recentAdapter.getItemCount(), enabled);

    showEmptyState();
  }

  @Override
  public void onScreenVisible() {
    // Every visibility reloads from the first page.
    reloadList(true);
  }

  @Override
  void showSortDialog() {
    AlertDialog.Builder builder = DialogHelper.createAlertBuilder((Context) activity);
    builder.setTitle(R.string.creators);
    builder.setPositiveButton(R.string.cancel_btn, null);

    // Option positions must stay in step with getSortIndex and setSort, for example position 4 ↔
    // "zd".
    DialogHelper.showChoiceDialog(activity, builder.create(), getSortIndex(),
      new SortChoiceCallback(this), getString(R.string.recent_active), getString(R.string.most_quizzes),
      getString(R.string.tap_popular), getString(R.string.a_z), getString(R.string.z_a), getString(R.string.random));
  }

  @Override
  void refreshIfReady() {
    setRefreshEnabled(true);
    reloadList(true);
  }

  @Override
  void resetSort() {
    sortKey = sortRecent;
  }

  @Override
  void cycleSort() {
    // Order is recent → total_mq → total_taken → az → zd → rand → recent. "rand" and any unknown
    // key fall to default, which restarts at recent. Each step reloads from scratch.
    switch (sortKey) {
      case sortRecent:
        sortKey = sortTotalMq;
        break;

      case sortTotalMq:
        sortKey = sortTotalTaken;
        break;

      case sortTotalTaken:
        sortKey = sortAz;
        break;

      case sortAz:
        sortKey = sortZa;
        break;

      case sortZa:
        sortKey = sortRand;
        break;

      default:
        sortKey = sortRecent;
        break;
    }
    Logger.log(sortKey, new Object[0]);
    reloadList(true);
  }

  protected int getSortIndex() {
    int index;
    // Unknown keys map to 0, so the dialog then preselects the recent option.
    switch (sortKey) {
      case sortRecent:
        index = 0;
        break;

      case sortTotalMq:
        index = 1;
        break;

      case sortTotalTaken:
        index = 2;
        break;

      case sortAz:
        index = 3;
        break;

      case sortZa:
        index = 4;
        break;

      case sortRand:
        index = 5;
        break;

      default:
        index = 0;
    }

    return index;
  }

  @Override
  public void setApiManager(APIManager apiManager) {
    // Ignores the argument and only disables refresh and load-more.
    setRefreshEnabled(false);
  }

  protected void setSort(Integer sortIndex) {
    String newSort;
    // Indices outside 1 to 5 fall back to "recent_activity". For example, 4 gives "zd". A null
    // index throws a NullPointerException when unboxed by the switch.
    switch (sortIndex) {
      case 1:
        newSort = sortTotalMq;
        break;

      case 5:
        newSort = sortRand;
        break;

      case 4:
        newSort = sortZa;
        break;

      case 3:
        newSort = sortAz;
        break;

      case 2:
        newSort = sortTotalTaken;
        break;

      default:
        newSort = sortRecent;
    }
    sortKey = newSort;
    reloadList(true);
  }

  @Override
  void clearResults() {
    recentAdapter.clearItems();
  }

  @Override
  void search(String narg) {
    // Marks loading and re-enables refresh before the adapter searches.
    setLoading(true);
    setRefreshEnabled(true);
    recentAdapter.search(narg);
  }

  @Override
  public void onVisibilityChanged(boolean isUiVisible) {
    // Sets auto-expand on every change, whatever the visibility flag is.
    recentAdapter.setAutoExpand(true);
  }

  @Override
  public void showEmptyState() {
    super.showEmptyState();
    refreshLayout.setRefreshing(false);
  }

  @Override
  public void hideEmptyState() {
    // Limits swiping to a top pull, then runs showEmptyState, which stops the spinner.
    refreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
    showEmptyState();
  }
}
