/*
 * Shows the awards of a given user, or of the logged-in user when none is passed, in a grid fed by
 * an adapter. onCreateView reads the user argument, wires the adapter and a swipe layout that can
 * be pulled at either edge, fills the header, and posts a task that measures the container once it
 * is laid out. When hideEmptyState is called, the grid switches to a roughly square column count.
 * After that, opening or closing the drawer removes or adds one column, within 1 to 8.
 */
package com.brabevex.wiki.ui.profile;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.brabevex.connectionlayer.model.WOKerBaseInterface;
import com.brabevex.wiki.R;
import com.brabevex.wiki.core.BaseFragment;
import com.brabevex.wiki.model.TagWOKer;

import app.navigation.AccountUtils;
import app.wiki.adapter.AwardsAdapter;

public class AwardsFragment extends BaseFragment implements AwardsAdapter.AwardsCallback {
    AwardsAdapter adapter;
    SwipyRefreshLayout refreshLayout;
    View view;
    /**
     * Set by ContainerWidthRunnable to 70% of the container width after layout; it stays zero
     * until then.
     */
    int itemWidth;
    private final int minColumns = 1;
    private final int maxColumns = 8;
    /**
     * Zero until updateColumns first runs; the drawer handlers leave the grid alone while it is
     * zero.
     */
    private int columns;
    private RecyclerView recyclerView;
    private TagWOKer user;

    private void bindUserHeader() {
        // The user argument may be null, in which case the header shows the logged-in user's name
        // and balance.
        WOKerBaseInterface woker = user == null ? AccountUtils.getLoggedInUser() : user;
        ((ImageView) view.findViewById(R.id.top_icon)).setImageResource(R.drawable.awards_top_icon);
        view.findViewById(R.id.top_icon_TV).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.name)).setText(woker.getName());
        ((TextView) view.findViewById(R.id.name)).setTextColor(getResources().getColor(R.color.colorPrimary));
        ((TextView) view.findViewById(R.id.coins_TV)).setText(
                String.format(getString(R.string.wb_value), woker.getWokbits()));
    }

    private void updateColumns(int totalSize) {
        // Roughly square grid, kept between 1 and 8 columns
        columns = Math.round((float) Math.sqrt(totalSize));
        if (columns < 1) {
            columns = 1;
        } else if (columns > 8) {
            columns = 8;
        }
        recyclerView.setLayoutManager(new GridLayoutManager(activity, columns));
    }

    @Override
    protected void onDrawerOpened() {
        // While columns is still 0 the grid is left unchanged; otherwise one column is removed,
        // down to a minimum of 1.
        if (columns != 0 && columns > 1) {
            columns--;
            recyclerView.setLayoutManager(new GridLayoutManager(activity, columns));
        }
    }

    @Override
    protected void onDrawerClosed() {
        // Adds one column up to 8, again only once a count has been set.
        if (columns != 0 && columns < 8) {
            columns++;
            recyclerView.setLayoutManager(new GridLayoutManager(activity, columns));
        }
    }

    public void loadAwards() {
        adapter.refresh();
    }

    @Override
    public void showEmptyState() {
        refreshLayout.setRefreshing(false);
        setHeaderVisible(false);
    }

    @Override
    public void hideEmptyState() {
        refreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
        showEmptyState();
        updateColumns(adapter.getItemCount());
    }

    @Override
    public int getSpanCount() {
        // Example: an item width of 700 px with 3 columns gives 233.
        return itemWidth / columns;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_tasks_awards, container, false);
        user = (TagWOKer) getArguments().getSerializable("w2_obj");
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 1);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new AwardsAdapter(this, user);
        recyclerView.setAdapter(adapter);
        refreshLayout = (SwipyRefreshLayout) view.findViewById(R.id.swipyrefreshlayout);
        refreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
        refreshLayout.setOnRefreshListener(new AwardsRefreshListener(this));
        bindUserHeader();
        // The width is read in a posted runnable because a view reports 0 width before it has been
        // measured and laid out.
        view.post(new ContainerWidthRunnable(this));
        return view;
    }

    @Override
    public void onDestroy() {
        // The null check covers destruction before onCreateView created the adapter.
        if (adapter != null) {
            adapter.cancelLoading();
        }
        super.onDestroy();
    }
}
