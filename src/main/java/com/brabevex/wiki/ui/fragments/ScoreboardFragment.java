/*
 * Shows a scoreboard list under a header holding three groups of toggle buttons (master category,
 * place scope, time window) and a search field; the header collapses to just the search bar when
 * the list expands. The shared ScoreboardFilter is changed by selectPlaceType and other handlers,
 * and applyFilter hands it to ScoreBoardAdapter, which reports back through AdapterCallback
 * (onStateChanged, onItemsChanged, onExpandChanged). Place buttons keep their PlaceType, with ids,
 * in their view tags: applyLocation fills them from the user's location, and applyPlace fills them
 * from a place passed as an argument or returned by the editor activity. onCreateView creates the
 * buttons, filter and adapter, so nothing touching them may run earlier; onDestroyView drops the
 * adapter again.
 */
package com.brabevex.wiki.ui.fragments;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.http.URLUtil;
import com.brabevex.connectionlayer.model.Place;
import com.brabevex.connectionlayer.model.Place.PlaceType;
import com.brabevex.connectionlayer.realm.Location;
import com.brabevex.connectionlayer.util.JsonUtils;
import com.brabevex.corelibrary.widget.DialogHelper;
import com.brabevex.wiki.R;
import com.brabevex.wiki.core.BaseFragment;
import com.brabevex.wiki.core.BaseHeaderActivity;
import com.brabevex.wiki.core.FragmentFactory;
import com.brabevex.wiki.core.NavBaseActivity;
import com.brabevex.wiki.core.WokBaseActivity;
import com.brabevex.wiki.util.ApiEndpoint;
import com.brabevex.wiki.util.ScoreboardFilter;
import com.brabevex.wiki.util.ScoreboardFilter.WokMaster;

import app.callback.ResponseHandler;
import app.navigation.AccountUtils;
import app.wiki.adapter.ScoreBoardAdapter;
import thumb.url.AppUtils;

public class ScoreboardFragment extends BaseFragment implements
        View.OnClickListener, View.OnLongClickListener, ScoreBoardAdapter.AdapterCallback {
    View rootView;
    RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    ScoreBoardAdapter adapter;
    View recyclerContainer;
    private SwipyRefreshLayout swipeRefreshLayout;
    ImageButton searchStopButton;
    EditText searchField;

    ScoreboardFilter filter;

    /**
     * Set to -1 in onCreate when no "oppid" argument exists; loadUserLocation compares it with the
     * logged-in user's id to decide the URL parameters.
     */
    long opponentId;
    int pendingState;

    /**
     * Each group is keyed by the button's view id, so get(R.id.x) returns that button and
     * selectButton walks the whole group.
     */
    SparseArray<Button> timeFilterButtons;
    SparseArray<Button> masterButtons;
    SparseArray<Button> scoreboardButtons;

    View.OnClickListener scoreboardClickListener = new ScoreboardButtonClickListener(this);
    View.OnClickListener timeFilterClickListener = new TimeFilterClickListener(this);
    private View.OnClickListener masterClickListener = new WokMasterClickListener(this);
    /**
     * Both are created in onCreateView, so they are null before the view exists.
     */
    Handler handler;
    Runnable pendingRunnable;
    View headerView;

    private View searchBarView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        opponentId = getArguments() != null ? getArguments().getLong("oppid", -1) : -1;
    }

    @Override
    public void onScreenVisible() {
    }

    /**
     * Does nothing while the adapter is null, which is the case before setupRecyclerView in
     * onCreateView and after onDestroyView.
     */
    final void applyFilter() {
        if (null != adapter) {
            adapter.setRequest(filter);
        }
    }

    /**
     * Animates only from the fully collapsed position; if the header is already shown or
     * mid-animation, it just resizes the list to match.
     */
    final void showHeader() {
        if (isHeaderHidden()) {
            animateHeaderTo(0);
        } else {
            updateListLayout();
        }
    }

    private boolean isHeaderHidden() {
        // Collapsed means shifted up by the header height minus the search bar height, leaving
        // only the search bar visible; e.g. a 300 px header with a 60 px bar sits at -240.
        return headerView.getTranslationY() == -headerView.getHeight() + searchBarView.getHeight();
    }

    private boolean isHeaderShown() {
        return headerView.getTranslationY() == 0;
    }

    final void hideHeader() {
        // Mirrors showHeader: animates only from the fully shown position (translation 0),
        // otherwise just relayouts the list.
        if (isHeaderShown()) {
            animateHeaderTo(-headerView.getHeight() + searchBarView.getHeight());
        } else {
            updateListLayout();
        }
    }

    private void animateHeaderTo(float y) {
        // Skipping equal targets avoids starting a zero-length animation whose listeners would
        // still fire.
        if (headerView.getTranslationY() == y) {
            return;
        }
        // Runs for 200 ms from the current offset, so a call made mid-animation continues smoothly
        // from wherever the header is.
        ValueAnimator valueAnimator = ValueAnimator
                .ofFloat(headerView.getTranslationY(), y).setDuration(200);
        valueAnimator.addUpdateListener(new HeaderOffsetUpdater(this));
        valueAnimator.addListener(new ExitAnimationListener(this));
        valueAnimator.start();
    }

    private void setupRecyclerView() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);

        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        adapter = new ScoreBoardAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    void setButtonGroupListener(SparseArray<Button> group, View.OnClickListener clickListener) {
        for (int i = 0; i < group.size(); i++) {
            group.valueAt(i).setOnClickListener(clickListener);
        }
    }

    /**
     * Matches by view id, so selectedButton only needs the same id as a group member. The match
     * gets selectDrawable with white text; every other button gets a transparent background and
     * text in selectColor, which is a color resource id.
     */
    void selectButton(SparseArray<Button> buttonGroup, View selectedButton, int selectDrawable, int selectColor) {
        for (int i = 0; i < buttonGroup.size(); i++) {
            Button btn = buttonGroup.valueAt(i);
            if (btn.getId() == selectedButton.getId()) {
                btn.setBackgroundResource(selectDrawable);
                btn.setTextColor(getResources().getColor(R.color.white));
            } else {
                btn.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                btn.setTextColor(getResources().getColor(selectColor));
            }
        }
    }

    private void setupScoreboardButtons(View rootView) {
        // Initial capacity for the five buttons appended below.
        final int count = 5;
        scoreboardButtons = new SparseArray<>(count);
        Button btn = (Button) rootView.findViewById(R.id.wok_world_btn);
        btn.setOnClickListener(scoreboardClickListener);
        scoreboardButtons.append(btn.getId(), btn);

        btn = (Button) rootView.findViewById(R.id.scoreboard_country_btn);
        btn.setOnClickListener(scoreboardClickListener);
        // Only country, state and city get the long-click handler, which opens the place editor
        // from onLongClick; world and wokers respond to plain clicks only.
        btn.setOnLongClickListener(this);
        scoreboardButtons.append(btn.getId(), btn);

        btn = (Button) rootView.findViewById(R.id.scoreboard_state_btn);
        btn.setOnClickListener(scoreboardClickListener);
        btn.setOnLongClickListener(this);
        scoreboardButtons.append(btn.getId(), btn);

        btn = (Button) rootView.findViewById(R.id.scoreboard_city_btn);
        btn.setOnClickListener(scoreboardClickListener);
        btn.setOnLongClickListener(this);
        scoreboardButtons.append(btn.getId(), btn);

        btn = (Button) rootView.findViewById(R.id.wokers_btn);
        btn.setOnClickListener(scoreboardClickListener);
        // The tag is the value returned by setId, read back as a PlaceType when this button is
        // clicked.
        btn.setTag(PlaceType.WOKERS.setId(1));
        scoreboardButtons.append(btn.getId(), btn);

        // Requests the user's location through AccountUtils; ScoreboardFilterLocationCallback
        // receives it, with false meaning the own user rather than the opponent.
        loadScoreboardFilter(false);
        // World is the default place scope until a location or place argument selects another.
        selectButton(scoreboardButtons, scoreboardButtons.get(R.id.wok_world_btn), R.drawable.bg_blue, R.color.Blue);
    }

    private void setupTimeFilterButtons(View rootView) {
        timeFilterButtons = new SparseArray<>();
        // The all-time button carries no tag, while each other time button is tagged with its
        // TimeFilter value.
        Button btn = (Button) rootView.findViewById(R.id.all_time_btn);
        btn.setOnClickListener(timeFilterClickListener);
        timeFilterButtons.append(btn.getId(), btn);

        btn = (Button) rootView.findViewById(R.id.last_12m_btn);
        btn.setOnClickListener(timeFilterClickListener);
        btn.setTag(ScoreboardFilter.TimeFilter.LAST_12M);
        timeFilterButtons.append(btn.getId(), btn);

        btn = (Button) rootView.findViewById(R.id.last_6m_btn);
        btn.setOnClickListener(timeFilterClickListener);
        btn.setTag(ScoreboardFilter.TimeFilter.LAST_6M);
        timeFilterButtons.append(btn.getId(), btn);

        btn = (Button) rootView.findViewById(R.id.last_30d_btn);
        btn.setOnClickListener(timeFilterClickListener);
        btn.setTag(ScoreboardFilter.TimeFilter.LAST_30D);
        timeFilterButtons.append(btn.getId(), btn);

        btn = (Button) rootView.findViewById(R.id.last_7d_btn);
        btn.setOnClickListener(timeFilterClickListener);
        btn.setTag(ScoreboardFilter.TimeFilter.LAST_7D);
        timeFilterButtons.append(btn.getId(), btn);

        btn = (Button) rootView.findViewById(R.id.last_24h_btn);
        btn.setOnClickListener(timeFilterClickListener);
        btn.setTag(ScoreboardFilter.TimeFilter.LAST_24H);
        timeFilterButtons.append(btn.getId(), btn);

        // All-time is highlighted by default.
        selectButton(timeFilterButtons, timeFilterButtons.get(R.id.all_time_btn), R.drawable.bg_grey, R.color.LightGrey);
    }

    private void setupMasterButtons(View rootView) {
        // Master buttons carry no tags; selectMaster maps a WokMaster value to the matching button
        // id instead.
        masterButtons = new SparseArray<>();

        Button btn = (Button) rootView.findViewById(R.id.wok_master_btn);
        btn.setOnClickListener(masterClickListener);
        masterButtons.append(btn.getId(), btn);

        btn = (Button) rootView.findViewById(R.id.wiki_master_btn);
        btn.setOnClickListener(masterClickListener);
        masterButtons.append(btn.getId(), btn);

        btn = (Button) rootView.findViewById(R.id.wiki_legends_btn);
        btn.setOnClickListener(masterClickListener);
        masterButtons.append(btn.getId(), btn);

        btn = (Button) rootView.findViewById(R.id.contest_btn);
        btn.setOnClickListener(masterClickListener);
        masterButtons.append(btn.getId(), btn);

        btn = (Button) rootView.findViewById(R.id.percentage_100_btn);
        btn.setOnClickListener(masterClickListener);
        masterButtons.append(btn.getId(), btn);

        btn = (Button) rootView.findViewById(R.id.me_btn);
        btn.setOnClickListener(masterClickListener);
        masterButtons.append(btn.getId(), btn);

        btn = (Button) rootView.findViewById(R.id.flips_btn);
        btn.setOnClickListener(masterClickListener);
        masterButtons.append(btn.getId(), btn);

        btn = (Button) rootView.findViewById(R.id.my_name_btn);
        btn.setOnClickListener(masterClickListener);
        masterButtons.append(btn.getId(), btn);
    }

    /**
     * Highlights the button, stores the place type in the filter and pushes it to the adapter, so
     * filter must already exist when this runs.
     */
    private void selectPlaceType(PlaceType placeType, View selectButton) {
        selectButton(scoreboardButtons, selectButton, R.drawable.bg_blue, R.color.Blue);
        filter.setPlaceType(placeType);
        applyFilter();
    }

    final void showChangeLocationDialog() {
        AlertDialog.Builder dialog = DialogHelper.createAlertBuilder(activity);
        dialog.setTitle(R.string.change_location_title);
        dialog.setMessage(R.string.change_location_msg);
        // A null listener lets the cancel button simply dismiss the dialog.
        dialog.setNegativeButton(R.string.cancel_btn, null);
        dialog.setPositiveButton(R.string.menu_edit_profile, new LocationSettingsClickListener(this));
        dialog.show();
    }

    private void openPlaceEditor(Place place) {
        Intent intent = new Intent(activity, BaseHeaderActivity.class);
        intent.putExtra("wok_fragment_type", FragmentFactory.WOKFragment.UPDATE_LOCATION);
        intent.putExtra("place_type", place);
        // Request code 111 is not special-cased in onActivityResult, so its result goes to the
        // branch that reads the "place_type" extra.
        startActivityForResult(intent, 111);
    }

    @Override
    public void onPrepareTransition() {
        // The 500 ms delay defers the refresh until the transition has had time to run.
        recyclerContainer.postDelayed(new DelayedRefreshRunnable(this), 500);
    }

    @Override
    public void onResumeUi() {
        recyclerContainer.postDelayed(new DelayedCallRunnable(this), 500);
    }

    @Override
    public void setOpponentId(long id) {
        opponentId = id;
        // Changing the opponent reloads the location, since loadUserLocation builds its URL from
        // opponentId.
        loadUserLocation(new LocationResponseHandler(this));
    }

    /**
     * The default branch covers WOK_MASTERS and any value not listed, so an unmatched value
     * selects the wok master button.
     */
    public void selectMaster(WokMaster id) {
        int btnId;
        switch (id) {
            case WIKI_MASTERS:
                btnId = R.id.wiki_master_btn;
                break;
            case WIKI_LEGENDS:
                btnId = R.id.wiki_legends_btn;
                break;
            case NIGERIA_LEGENDS:
                btnId = R.id.contest_btn;
                break;
            case PERCENTAGE_100:
                btnId = R.id.percentage_100_btn;
                break;
            case ME:
                btnId = R.id.me_btn;
                break;
            case MY_FLIPS:
                btnId = R.id.flips_btn;
                break;
            case MY_NAME:
                btnId = R.id.my_name_btn;
                break;
            default:
                btnId = R.id.wok_master_btn;
                break;
        }
        Button btn = masterButtons.get(btnId);
        selectButton(masterButtons, btn, R.drawable.bg_green, R.color.Green);
    }

    @Override
    public void onRequest(APIManager api) {

    }

    @Override
    public void onExpandChanged(boolean expanded) {
        // An expanded list collapses the header to the search bar, and a collapsed list brings it
        // back.
        if (expanded) {
            hideHeader();
        } else {
            showHeader();
        }
    }

    @Override
    public WokBaseActivity getBaseActivity() {
        return activity;
    }

    @Override
    public void onStateChanged(int state) {
        switch (state) {
            case 0:
                swipeRefreshLayout.setEnabled(false);
                break;
            case 1:
                swipeRefreshLayout.setEnabled(true);
                swipeRefreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
                break;
            case 2:
                swipeRefreshLayout.setEnabled(true);
                swipeRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTTOM);
                break;
            case 3:
                swipeRefreshLayout.setEnabled(true);
                swipeRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
                break;
            default:
                break;
        }
        if (null != swipeRefreshLayout && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        setLoading(false);
    }

    @Override
    public void onItemsChanged(int itemCount) {
        // Posting defers the work until the RecyclerView's pending layout pass has run.
        recyclerView.post(new PageSelectRunnable(this, itemCount));
    }

    @Override
    public void onRefresh() {
        if (swipeRefreshLayout != null) {
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
            // Refresh stays disabled until the next onStateChanged turns it back on.
            swipeRefreshLayout.setEnabled(false);
        }
        setLoading(false);
    }

    private void loadUserLocation(ResponseHandler<Location, Void> handler) {
        APIManager api = APIManager.build(ApiEndpoint.USER_LOCATION);
        // When opponentId differs from the logged-in user's id, both "me" and the opponent id go
        // into the URL; e.g. opponent 42 with user 7 gives {"me", 42}, while equal ids give just
        // {"me"}.
        URLUtil.setUrlParam(api, opponentId != AccountUtils.getLoggedInUser().getId() ? new Object[]{ "me", opponentId } : new Object[]{"me"});
        // The Gson type must match the handler's type, BaseHttpResponse with Location data and
        // Void extra.
        api.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class, Location.class, Void.class));
        activity.executeRequest(api, handler);
    }

    private void loadScoreboardFilter(boolean opponent) {
        AccountUtils.getUserLocation(activity, new ScoreboardFilterLocationCallback(this, opponent));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 115 reloads the location for the opponent. Any other code, including 111 from
        // openPlaceEditor, is read as a place choice if the data carries a "place_type" extra;
        // resultCode is not checked.
        if (requestCode == 115) {
            loadScoreboardFilter(true);
        } else if (null != data && null != data.getExtras() && data.getExtras().containsKey("place_type")) {
            Place place = (Place) data.getExtras().getSerializable("place_type");
            if (null != place) {
                applyPlace(place);
            }
        }
    }

    private void applyPlace(Place place) {
        PlaceType type = place.getType();
        Button countryBtn = scoreboardButtons.get(R.id.scoreboard_country_btn);
        Button stateBtn = scoreboardButtons.get(R.id.scoreboard_state_btn);
        Button cityBtn = scoreboardButtons.get(R.id.scoreboard_city_btn);
        // Returns when the country button has no PlaceType tag yet, so a state or city can only be
        // applied once a country is known.
        if (isActivityGone() || null == countryBtn || !(countryBtn.getTag() instanceof PlaceType)) {
            return;
        }
        // Read before the switch overwrites the country tag, so the COUNTRY case can compare the
        // old country with the new one.
        int countryId = ((PlaceType) countryBtn.getTag()).getId();
        switch (type) {
            case COUNTRY:
                countryBtn.setText(place.getName());
                countryBtn.setTag(type.setId(place.getId()));
                // A different country makes the state and city meaningless, so their labels return
                // to the defaults and their tags are cleared; choosing the same country keeps
                // them.
                if (countryId != place.getId()) {
                    stateBtn.setText(R.string.state);
                    cityBtn.setText(R.string.City);
                    stateBtn.setTag(null);
                    cityBtn.setTag(null);
                    // the state button is only offered for country 254
                    stateBtn.setVisibility(place.getId() == 254 ? View.VISIBLE : View.GONE);
                }
                selectPlaceType(type, countryBtn);
                break;
            case STATE:
                stateBtn.setText(place.getName());
                // The state tag also carries the abbreviation, which onLongClick passes on when
                // opening the city editor.
                stateBtn.setTag(type.setId(place.getId(), place.getAbbreviation()));
                cityBtn.setText(R.string.City);
                cityBtn.setTag(null);
                type.setCountryId(countryId);
                selectPlaceType(type, stateBtn);
                break;
            case CITY:
                cityBtn.setText(place.getName());
                cityBtn.setTag(type.setId(place.getId()));
                type.setCountryId(countryId);
                // For country 254 with a state already tagged on the state button, the city is
                // scoped by both country and state.
                if (countryId == 254 && stateBtn.getTag() instanceof PlaceType) {
                    final int stateId = ((PlaceType) stateBtn.getTag()).getId();
                    type.setStateId(stateId);
                }
                selectPlaceType(type, cityBtn);
                break;
        }
    }

    /**
     * A zero id means that part of the location is missing, and each button is filled only when
     * its id is non-zero. The state button is shown when a state exists, hidden when there is none
     * and the country is not 254 (or unknown), and left as it is for country 254 without a state.
     */
    void applyLocation(Location location) {
        Place country = new Place(location.getCountryId(), location.getCountryName(), Place.PlaceType.COUNTRY);
        if (0 != country.getId()) {
            scoreboardButtons.get(R.id.scoreboard_country_btn).setText(country.getName());
            scoreboardButtons.get(R.id.scoreboard_country_btn).setTag(country.getType().setId(country.getId()));
            scoreboardButtons.get(R.id.scoreboard_country_btn).setTextColor(getResources().getColor(R.color.Blue));
        }
        Place state = new Place(location.getStateId(), location.getStateName(), location.getAbbreviation(), PlaceType.STATE);
        if (0 != state.getId()) {
            scoreboardButtons.get(R.id.scoreboard_state_btn).setText(state.getName());
            scoreboardButtons.get(R.id.scoreboard_state_btn).setTag(state.getType().setId(state.getId()));
            if (0 != country.getId()) {
                state.getType().setCountryId(country.getId());
            }
            scoreboardButtons.get(R.id.scoreboard_state_btn).setTextColor(getResources().getColor(R.color.Blue));
            scoreboardButtons.get(R.id.scoreboard_state_btn).setVisibility(View.VISIBLE);
        } else if (0 == country.getId() || country.getId() != 254) {
            scoreboardButtons.get(R.id.scoreboard_state_btn).setVisibility(View.GONE);
        }
        Place city = new Place(location.getCityId(), location.getCityName(), PlaceType.CITY);
        if (0 != city.getId()) {
            scoreboardButtons.get(R.id.scoreboard_city_btn).setText(city.getName());
            scoreboardButtons.get(R.id.scoreboard_city_btn).setTag(city.getType().setId(city.getId()));
            if (0 != country.getId()) {
                city.getType().setCountryId(country.getId());
            }
            // When the location has no state this sets a state id of 0.
            city.getType().setStateId(state.getId());
            scoreboardButtons.get(R.id.scoreboard_city_btn).setTextColor(getResources().getColor(R.color.Blue));
        }
    }

    /**
     * Triggers the most specific known level, city before state before country; callOnClick runs
     * that button's click listener as if it had been tapped.
     */
    void clickLocationButton(Location location) {
        if (location.getCityId() != 0) {
            scoreboardButtons.get(R.id.scoreboard_city_btn).callOnClick();
        } else if (location.getStateId() != 0) {
            scoreboardButtons.get(R.id.scoreboard_state_btn).callOnClick();
        } else {
            scoreboardButtons.get(R.id.scoreboard_country_btn).callOnClick();
        }
    }

    final void animateHeaderWithCallback() {
        // Loads the user's location and hands the reply to LocationUpdateCallback.
        loadUserLocation(new LocationUpdateCallback(this));
    }

    /**
     * The list height is the activity's header height minus the part of this header still showing;
     * e.g. 1000 px with a 60 px search bar gives 940 when collapsed, and with a 300 px header
     * gives 700 when shown. Mid-animation the height is left unchanged, while the top margin
     * always equals the full header height.
     */
    final void updateListLayout() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) recyclerContainer.getLayoutParams();
        if (isHeaderHidden()) {
            params.height = ((NavBaseActivity) activity).getHeaderHeight() - searchBarView.getHeight();
        } else if (isHeaderShown()) {
            params.height = ((NavBaseActivity) activity).getHeaderHeight() - headerView.getHeight();
        }
        params.topMargin = headerView.getHeight();
        recyclerContainer.requestLayout();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_scoreboard, container, false);
        searchField = (EditText) rootView.findViewById(R.id.searchET);
        searchField.setHint(R.string.search_wokers_challenge);
        searchStopButton = (ImageButton) rootView.findViewById(R.id.search_stop_btn);
        searchStopButton.setOnClickListener(this);
        headerView = rootView.findViewById(R.id.mHeader);
        searchBarView = rootView.findViewById(R.id.mSearchBar);
        // Text changes go to SearchTextWatcher, and handler and pendingRunnable are created here
        // for the search code.
        searchField.addTextChangedListener(new SearchTextWatcher(this));
        handler = new Handler();
        pendingRunnable = new SearchQueryRunnable(this);

        // Buttons are set up before filter exists, so none of these setup calls may reach
        // selectPlaceType.
        setupMasterButtons(rootView);
        setupScoreboardButtons(rootView);
        setupTimeFilterButtons(rootView);

        // The filter starts from a master category chosen from the arguments; with neither
        // argument, wok masters is the default.
        filter = new ScoreboardFilter();
        if (null != getArguments() && getArguments().containsKey("scoreboard_filter_type")) {
            WokMaster type = (WokMaster) getArguments().getSerializable("scoreboard_filter_type");
            filter.setMaster(type);
            selectMaster(type);
            // Posted so the scroll runs after the header has been laid out.
            rootView.post(new WokMasterScrollRunnable(this));
        } else if (null != getArguments() && getArguments().containsKey("place_type")) {
            filter.setMaster(ScoreboardFilter.WokMaster.WOK_MASTERS);
            selectButton(masterButtons, masterButtons.get(R.id.wok_master_btn), R.drawable.bg_green, R.color.Green);

            final Place place = (Place) getArguments().getSerializable("place_type");
            // The adapter does not exist yet, so the filter change made here is not pushed to it;
            // also, applyPlace leaves everything unchanged unless the country button already has a
            // PlaceType tag.
            applyPlace(place);
        } else {
            filter.setMaster(ScoreboardFilter.WokMaster.WOK_MASTERS);
            selectButton(masterButtons, masterButtons.get(R.id.wok_master_btn), R.drawable.bg_green, R.color.Green);
        }
        searchField.clearFocus();

        recyclerContainer = rootView.findViewById(R.id.recycler_container);
        swipeRefreshLayout = (SwipyRefreshLayout) recyclerContainer.findViewById(R.id.swipyrefreshlayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshListener(this));
        FrameLayout.LayoutParams listParams = (FrameLayout.LayoutParams) recyclerContainer.getLayoutParams();
        // Posted because header and container heights are only known after layout.
        recyclerContainer.post(new HeaderHeightRunnable(this, listParams));
        // The adapter is created only now, so applyFilter has an effect from this point on.
        setupRecyclerView();
        recyclerView.post(new PendingActionRunnable(this));

        return rootView;
    }

    @Override
    public void onDestroyView() {
        if (null != recyclerView) {
            // Detaching the adapter and nulling the references makes applyFilter a no-op until a
            // new view is created.
            recyclerView.setItemAnimator(null);
            recyclerView.setAdapter(null);
            recyclerView = null;
        }
        adapter = null;
        layoutManager = null;

        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_stop_btn:
                // The first tap on the stop button clears a non-empty query and keeps the keyboard
                // up. A tap on an empty field closes the search: it hides the button and keyboard,
                // restores the header and reapplies the filter.
                if (!searchField.getText().toString().isEmpty()) {
                    searchField.setText("");
                    AppUtils.showKeyboard(activity);
                } else {
                    searchStopButton.setVisibility(View.GONE);
                    AppUtils.hideKeyboard(activity, searchField.getApplicationWindowToken());
                    showHeader();
                    applyFilter();
                }
                break;
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Falls back to PlaceType.COUNTRY when the country button has no PlaceType tag yet.
        PlaceType countryType = scoreboardButtons.get(R.id.scoreboard_country_btn).getTag() instanceof PlaceType ? (PlaceType) scoreboardButtons.get(R.id.scoreboard_country_btn).getTag() : PlaceType.COUNTRY;

        Place place;
        switch (v.getId()) {
            // Long-clicks on views other than the three place buttons are consumed without opening
            // the editor.
            default:
                return true;
            case R.id.scoreboard_country_btn:
                place = new Place(countryType.getId(), countryType);
                break;
            case R.id.scoreboard_state_btn:
                // The state editor gets a Place built from the country id with type STATE, so
                // states are chosen within the current country.
                place = new Place(countryType.getId(), PlaceType.STATE);
                break;
            case R.id.scoreboard_city_btn:
                // The state abbreviation is passed only when the state button is visible and
                // tagged; otherwise it is null.
                String abbreviation = (scoreboardButtons.get(R.id.scoreboard_state_btn).getVisibility() == View.VISIBLE && scoreboardButtons.get(R.id.scoreboard_state_btn).getTag() instanceof PlaceType) ? ((PlaceType) scoreboardButtons.get(R.id.scoreboard_state_btn).getTag()).getAbbreviation() : null;
                place = new Place(countryType.getId(), countryType.getAbbreviation(), abbreviation, PlaceType.CITY);
                break;
        }
        openPlaceEditor(place);
        return true;
    }
}
