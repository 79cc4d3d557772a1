/*
 * Lists wiki sets through a BookletAdapter in a RecyclerView. The package-private listeners reach
 * that adapter through the adapter field. onCreateView wires everything: the done button and FAB
 * go to onClick, a SwipyRefreshLayout loads the first or next page, and the search field feeds a
 * debounced Handler and Runnable that call searchWikis. setLoading and the empty-state overrides
 * switch the refresh direction between BOTH and TOP. Request code 118 adds tags returned by
 * another screen to the adapter at a given position.
 */
package com.brabevex.wiki.ui.wikiset;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.brabevex.corelibrary.widget.DialogHelper;
import com.brabevex.wiki.R;
import com.brabevex.wiki.core.BaseFragment;

import app.wiki.adapter.BookletAdapter;

import java.util.List;

public class WikiSetFragment extends BaseFragment implements View.OnClickListener {

    private SwipyRefreshLayout refreshLayout;
    /**
     * Package-private so the refresh, search and dialog listeners can call it. It is set in
     * onCreateView, so it is null until the view exists.
     */
    BookletAdapter adapter;

    private void showCreateWikiSetDialog() {
        AlertDialog.Builder  builder = DialogHelper.createAlertBuilder(activity);
        builder.setView(R.layout.layout_wikiset_create_popup);
        AlertDialog dialog = builder.show();

        // The fields are looked up on the dialog returned by builder.show(), because they live in
        // layout_wikiset_create_popup, not in the fragment's views.
        EditText searchEditText = dialog.findViewById(R.id.wiki_name_ET);
        Button createBtn = dialog.findViewById(R.id.create_btn);

        // The listener receives the dialog itself so it can dismiss it once a non-empty name is
        // given.
        createBtn.setOnClickListener(new CreateWikiSetClickListener(this, searchEditText, dialog));
    }

    final void searchWikis(String search) {
        adapter.searchBooklets(search);
    }

    @Override
    public boolean shouldHandleBack() {
        // Always pops the back stack and reports the back press as handled. The done button also
        // uses this path.
        activity.getSupportFragmentManager().popBackStack();
        return true;
    }

    @Override
    public void restoreFromArguments() {
        super.restoreFromArguments();
        activity.findViewById(R.id.heart_IV).setVisibility(View.INVISIBLE);
        activity.findViewById(R.id.favorite_btn).setVisibility(View.INVISIBLE);
        activity.onLayoutChanged(true, true);
    }

    /**
     * True shows the header and allows pulls from both edges. False hides the header but leaves
     * the pull direction as it was.
     */
    @Override
    public void setLoading(boolean headerShowing) {
        if (headerShowing) {
            setHeaderVisible(true);
            refreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
        } else {
            setHeaderVisible(false);
        }
    }

    @Override
    public void showEmptyState() {
        super.showEmptyState();
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void hideEmptyState() {
        super.hideEmptyState();
        // Only a top pull stays enabled, so loading the next page is off until setLoading(true)
        // restores BOTH.
        refreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without extras are dropped before the request code is even checked.
        if (data == null || data.getExtras() == null) return;
        if(requestCode == 118) {
            List selectedTag = (List) data.getSerializableExtra("tag_object");
            // A missing "pos" yields -1, which is passed to the adapter unchanged.
            int bookletPosition = data.getIntExtra("pos", -1);
            adapter.addWikisToBooklet(bookletPosition, selectedTag);
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.done_btn:
                shouldHandleBack();
                break;
            case R.id.fab:
                showCreateWikiSetDialog();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_wikiset, container, false);

        root.findViewById(R.id.done_btn).setOnClickListener(this);
        root.findViewById(R.id.fab).setOnClickListener(this);

        EditText search = root.findViewById(R.id.searchET);
        search.setHint(R.string.search_in_booklets);

        RecyclerView recyclerView = root.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        refreshLayout = root.findViewById(R.id.swipyrefreshlayout);
        adapter = new BookletAdapter(this);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new WikiSetRefreshListener(this));
        EditText searchEditText = root.findViewById(R.id.searchET);
        ImageButton clearSearch = root.findViewById(R.id.search_stop_btn);

        clearSearch.setOnClickListener(new SearchClearClickListener(this, searchEditText, clearSearch));

        // new Handler() binds to the looper of the thread running onCreateView, so the delayed
        // search runs on that thread.
        Handler handler = new Handler();
        // The watcher shares one Runnable instance, so its removeCallbacks can cancel the previous
        // post.
        Runnable searchRunnable = new SearchTextRunnable(this, searchEditText, clearSearch);

        searchEditText.addTextChangedListener(new SearchTextWatcher(this, handler, searchRunnable));
        return root;
    }
}
