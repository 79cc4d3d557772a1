/*
 * Shows a user's challenges in one list under three radio tabs, each backed by its own adapter,
 * endpoint and next-page URL. Selecting a tab swaps the adapter on the shared RecyclerView and
 * starts a request. That request's response callback fills the adapter and stores the next-page
 * URL for the tab's following load. onCreateView wires the views, the swipe-refresh and scroll
 * listeners and a Realm transaction, then selects the tab named by the "tab_type" argument,
 * falling back to the pending tab. Win and loss totals from the response extras are written to two
 * text views by updateStats.
 */
package com.brabevex.wiki.ui.challenge;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.connectionlayer.http.APIVersion;
import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.http.URLUtil;
import com.brabevex.connectionlayer.util.JsonUtils;
import com.brabevex.wiki.R;
import com.brabevex.wiki.core.BaseFragment;
import com.brabevex.wiki.model.ChallengeMore;
import com.brabevex.wiki.model.HomeChallenges;
import com.brabevex.wiki.model.PendingModel;
import com.brabevex.wiki.realm.WOKerDataRealmHelper;
import com.brabevex.wiki.realm.WikiTag;
import com.brabevex.wiki.util.ApiEndpoint;

import app.wiki.adapter.ChallengesAdapter;
import app.wiki.adapter.PendingAdapter;
import app.wiki.adapter.WikiTagAdapter;

import java.util.List;

public class ChallengeListFragment extends BaseFragment implements View.OnClickListener {
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    WikiTagAdapter meAdapter;
    PendingAdapter pendingAdapter;
    ChallengesAdapter challengesAdapter;
    SwipyRefreshLayout refreshLayout;
    private RadioButton inviteButton;
    private RadioButton meButton;
    private RadioButton pendingButton;
    private TextView wonText;
    private TextView loseText;
    /**
     * Next-page URLs, one per tab, written by the response callbacks and passed to the next
     * request of the same tab, so each tab pages independently of the others.
     */
    String meNextPageUrl;
    String pendingNextPageUrl;
    String challengesNextPageUrl;

    /**
     * View id of the last selected tab, stored even when it matches none of the three buttons.
     */
    int tabType;


    /**
     * Switches the refresh gesture from the bottom edge set in onCreateView to the top; the home
     * callback calls this once the server reports no further page.
     */
    @Override
    public void hideEmptyState() {
        refreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
    }

    /**
     * Loads the tab for the challenge_invite button: WikiTag items for meAdapter from the LQ_ME
     * endpoint, continuing from meNextPageUrl.
     */
    final void loadMeChallenges() {
        // The adapter is only swapped when the view still exists and shows a different adapter
        // type, so repeated loads on the same tab keep the items already shown; the request is
        // sent either way.
        if (recyclerView != null) {
            if (!(recyclerView.getAdapter() instanceof WikiTagAdapter)) {
                recyclerView.setAdapter(meAdapter);
            }
        }
        APIManager apiManager = APIManager.build(ApiEndpoint.LQ_ME, APIVersion.API_2_7);
        URLUtil.setUrlParam(apiManager, "me");
        apiManager.setNextPageUrl(meNextPageUrl);
        // Response type is BaseHttpResponse of a WikiTag list with ChallengeMore extras, matching
        // the generic types the callback is declared with.
        apiManager.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class, JsonUtils.getParameterizedType(List.class, WikiTag.class), ChallengeMore.class));
        activity.startTask(apiManager, new ChallengeMoreCallback(this));
    }

    /**
     * Same flow for the me_btn tab, with HomeChallenges items from CHALLENGES_ME for
     * challengesAdapter; HomeChallengesCallback updates challengesNextPageUrl and the stats.
     */
    final void loadHomeChallenges() {
        if (recyclerView != null) {
            if (!(recyclerView.getAdapter() instanceof ChallengesAdapter)) {
                recyclerView.setAdapter(challengesAdapter);
            }
        }
        APIManager apiManager = APIManager.build(ApiEndpoint.CHALLENGES_ME, APIVersion.API_2_7);
        URLUtil.setUrlParam(apiManager, "me");
        apiManager.setNextPageUrl(challengesNextPageUrl);
        apiManager.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class, JsonUtils.getParameterizedType(List.class, HomeChallenges.class), ChallengeMore.class));
        activity.startTask(apiManager, new HomeChallengesCallback(this));
    }

    /**
     * Unlike the other two loads, this sets the pending adapter without checking the current one
     * and builds its request without an API version.
     */
    private void loadPendingChallenges() {
        recyclerView.setAdapter(pendingAdapter);
        // Hidden again in the finally block of PendingChallengesPageCallback.
        setHeaderVisible(true);
        APIManager apiManager = APIManager.build(ApiEndpoint.CHALLENGE_PENDING);
        URLUtil.setUrlParam(apiManager, "me");
        apiManager.setNextPageUrl(pendingNextPageUrl);

        apiManager.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class, JsonUtils.getParameterizedType(List.class, PendingModel.class), ChallengeMore.class));
        activity.startTask(apiManager, new PendingChallengesPageCallback(this));
    }

    /**
     * A zero total is shown as empty text rather than "0", e.g. totalWon 3 and totalLose 0 show
     * "3" and nothing; null extras or stats leave both texts unchanged.
     */
    void updateStats(ChallengeMore more) {
        if (more != null && more.getChallengeStats() != null) {
            if (more.getChallengeStats().getTotalWon() != 0) {
                wonText.setText(String.valueOf(more.getChallengeStats().getTotalWon()));
            } else {
                wonText.setText("");
            }
            if (more.getChallengeStats().getTotalLose() != 0) {
                loseText.setText(String.valueOf(more.getChallengeStats().getTotalLose()));
            } else {
                loseText.setText("");
            }
        }
    }

    /**
     * Every button is first reset to the unselected look so only the chosen one ends up
     * highlighted.
     */
    private void selectTab(int id) {
        tabType = id;

        inviteButton.setTextColor(getResources().getColor(R.color.Blue));
        inviteButton.setBackgroundColor(Color.TRANSPARENT);

        meButton.setTextColor(getResources().getColor(R.color.Blue));
        meButton.setBackgroundColor(Color.TRANSPARENT);

        pendingButton.setTextColor(getResources().getColor(R.color.Blue));
        pendingButton.setBackgroundColor(Color.TRANSPARENT);

        // An unknown id returns without loading anything, leaving all buttons unselected and the
        // refresh enabled state as it was.
        switch (id) {
            case R.id.challenge_invite:
                inviteButton.setTextColor(getResources().getColor(R.color.white));
                inviteButton.setBackgroundResource(R.drawable.bg_blue_no_round);
                loadMeChallenges();
                break;
            case R.id.me_btn:
                meButton.setTextColor(getResources().getColor(R.color.white));
                meButton.setBackgroundResource(R.drawable.round_left_blue_selected);
                loadHomeChallenges();
                break;
            case R.id.pending_btn:
                pendingButton.setTextColor(getResources().getColor(R.color.white));
                pendingButton.setBackgroundResource(R.drawable.round_right_blue_selected);
                // The pending list is replaced on each load, so selecting the tab starts again at
                // the first page.
                pendingNextPageUrl = null;
                loadPendingChallenges();
                // Swipe refresh is off on the pending tab and is turned back on by selecting
                // either of the other tabs.
                refreshLayout.setEnabled(false);
                return;
            default:
                return;
        }
        refreshLayout.setEnabled(true);
    }

    public int getTabType() {
        return tabType;
    }

    @Override
    public void onClick(View v) {
        // Clicks from views other than the three tab buttons are ignored.
        int i = v.getId();
        if (i != R.id.challenge_invite && i != R.id.me_btn && i != R.id.pending_btn) {
            return;
        }
        selectTab(v.getId());
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_list_challenge, viewGroup, false);
        inviteButton = (RadioButton) view.findViewById(R.id.challenge_invite);
        inviteButton.setOnClickListener(this);
        meButton = (RadioButton) view.findViewById(R.id.me_btn);
        meButton.setOnClickListener(this);
        // Default tab when no "tab_type" argument is given.
        int selectedBtn = R.id.pending_btn;

        pendingButton = (RadioButton) view.findViewById(R.id.pending_btn);
        pendingButton.setOnClickListener(this);

        wonText = (TextView) view.findViewById(R.id.wonTV);
        loseText = (TextView) view.findViewById(R.id.loseTV);

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        recyclerView.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);

        meAdapter = new WikiTagAdapter(activity, this);
        pendingAdapter = new PendingAdapter(activity, this);
        challengesAdapter = new ChallengesAdapter(activity, this);

        refreshLayout = (SwipyRefreshLayout) view.findViewById(R.id.swipyrefreshlayout);
        // Starts with the gesture at the bottom edge; hideEmptyState later moves it to the top.
        refreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTTOM);

        refreshLayout.setOnRefreshListener(new ChallengeRefreshListener(this));

        recyclerView.addOnScrollListener(new ChallengeLoadMoreListener(this, layoutManager));


        // Runs PendingChallengesCallback as a Realm transaction before the first tab is selected.
        WOKerDataRealmHelper.getInstance().executeExtraTransaction(new PendingChallengesCallback(this));
        if (getArguments() != null && getArguments().containsKey("tab_type")) {
            selectedBtn = getArguments().getInt("tab_type");
        }
        // Selecting the tab here both highlights it and sends the first request.
        selectTab(selectedBtn);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Detaching the adapter and animator releases the list's hold on them; nulling the field
        // makes loads started after this point skip the adapter swap in the first two load
        // methods.
        if (recyclerView != null) {
            recyclerView.setItemAnimator(null);
            recyclerView.setAdapter(null);
            recyclerView = null;
        }
        super.onDestroyView();
    }
}
