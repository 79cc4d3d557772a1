/*
 * Lists the users or wokers ranked for one wiki tag or one quiz, with search, sort order, country
 * filter and swipe refresh. onCreate reads the tag or quiz from the arguments and creates the
 * handler and loadRunnable, and onCreateView wires the views and posts the first load. A reload
 * calls reloadList, which clears nextPageUrl and cancels any unfinished request and queued load;
 * the caller then posts loadRunnable or calls loadUsers. loadUsers builds an APIManager for the
 * matching endpoint, adds the sort order and country filter, and starts a request whose results
 * come back through TagUsersCallback.
 */
package com.brabevex.wiki.ui.fragments;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.connectionlayer.http.APIVersion;
import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.http.URLUtil;
import com.brabevex.connectionlayer.model.Place;
import com.brabevex.connectionlayer.realm.Location;
import com.brabevex.connectionlayer.util.JsonUtils;
import com.brabevex.connectionlayer.util.ConnectionUtils;
import com.brabevex.corelibrary.widget.DialogHelper;
import com.brabevex.wiki.R;
import com.brabevex.wiki.core.BaseFragment;
import com.brabevex.wiki.core.BaseHeaderActivity;
import com.brabevex.wiki.core.FragmentFactory;
import com.brabevex.wiki.core.WokBaseActivity;
import com.brabevex.wiki.model.ManualQuiz;
import com.brabevex.wiki.model.Quiz;
import com.brabevex.wiki.model.TagUsersMore;
import com.brabevex.wiki.model.TagWOKer;
import com.brabevex.wiki.realm.WikiTag;
import com.brabevex.wiki.util.ApiEndpoint;
import com.brabevex.wiki.util.TextFormatUtils;
import com.brabevex.wiki.util.WikiUiUtils;

import app.callback.NamedItem;
import app.request.RequestTask;
import thumb.url.NumberFormatter;
import thumb.url.SearchTextWatcher;
import app.wiki.adapter.TagUserAdapter;
import app.navigation.AccountUtils;
import app.navigation.WikiLauncher;
import app.navigation.QuizNavigator;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import me.grantland.widget.AutofitHelper;

public class TagUsersFragment extends BaseFragment implements View.OnClickListener, TagUserAdapter.Callback, SearchTextWatcher.SearchCallback {

    /**
     * Values sent as the "order" parameter; a click on the tag icon or the average badge switches
     * between them.
     */
    private final String sortWokbits = "wokbits";
    private final String sortCp = "cp";
    /**
     * Marks "no country filter"; while countryId equals it, no country_id parameter is sent.
     */
    private final int noneId = -1;
    /**
     * Country ids offered in the filter dialog; showCountryFilter does nothing while this is null.
     */
    Set<Integer> countryIds;
    /**
     * Filter entries, built on the first showCountryFilter call; null means the dialog has not
     * been built yet.
     */
    List<Place> places;
    /**
     * When tag is set it decides the endpoint, even if quiz is also set; quiz is used only when
     * tag is null.
     */
    WikiTag tag;
    APIManager apiManager;
    /**
     * URL of the next result page; null means the first page, and reloadList sets it back to null.
     */
    String nextPageUrl;
    Quiz quiz;
    TagUserAdapter adapter;
    View searchLogo;
    ImageView tagIcon;
    private Button takeQuizButton;
    private SearchTextWatcher searchWatcher;
    /**
     * Switched by plus_wokers_Btn; it picks the wokers-only endpoints and, for quizzes, adds
     * wokers=1.
     */
    private boolean wokersOnly;
    private final View.OnLongClickListener longClickListener = new QuizItemLongClickListener(this);
    private SwipyRefreshLayout refreshLayout;
    /**
     * Request in progress; loadUsers starts nothing while it is unfinished, so at most one request
     * runs at a time.
     */
    private RequestTask loadTask;
    private TextView averageText;
    private TextView tagNameText;
    private TextView totalQuestionsText;
    private ImageButton flagButton;
    private String order = sortWokbits;
    /**
     * Selected country filter, noneId until the user picks a country.
     */
    private int countryId = noneId;
    /**
     * Created in onCreate on the thread that runs it; loadRunnable just calls loadUsers and is
     * posted to this handler.
     */
    Handler handler;
    AlertDialog countryDialog;
    Runnable loadRunnable;
    private EditText searchEditText;
    View searchBox;

    public TagUsersFragment() {

    }

    /**
     * Runs when typing starts in the search field: it empties the list and turns off swipe refresh
     * until a reload turns it back on.
     */
    private void disableRefresh() {
        adapter.clearTags();
        refreshLayout.setEnabled(false);
    }

    /**
     * Builds the request for the current page, search text, filter and order, then starts it. It
     * returns early if a request is unfinished or there is neither a tag nor a quiz.
     */
    private void loadUsers() {
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            return;
        }
        if (tag != null) {
            String text = searchEditText.getText().toString().trim();
            // A tag search sends the tag id and the encoded text as URL parameters to the search
            // endpoint.
            if (!text.isEmpty()) {
                apiManager = APIManager.build(ApiEndpoint.TAG_SEARCH_WOKERS, APIVersion.API_2_7);
                try {
                    // URLEncoder turns spaces into "+", so they are swapped for "%20"; for example
                    // "john doe" becomes "john%20doe".
                    text = URLEncoder.encode(text, "UTF-8").replace("+", "%20");
                } catch (UnsupportedEncodingException ignored) {
                }
                URLUtil.setUrlParam(apiManager, "me", tag.getId(), text);
            } else {
                // The text here trims to empty. If it is really empty, wokersOnly picks between
                // the wokers and users endpoints. If it holds only spaces, for example "  ", the
                // search endpoint is still used but without any text parameter.
                apiManager = APIManager.build(
                        searchEditText.getText().toString().isEmpty() ?
                                (wokersOnly ? ApiEndpoint.TAG_WOKERS : ApiEndpoint.TAG_USERS)
                                : ApiEndpoint.TAG_SEARCH_WOKERS,
                        APIVersion.API_2_7);
                URLUtil.setUrlParam(apiManager, "me", tag.getId());
            }
        } else if (quiz != null) {
            apiManager = APIManager.build(wokersOnly ? ApiEndpoint.MQ_WOKERS : ApiEndpoint.MQ_USERS, APIVersion.API_2_7);
            String text = searchEditText.getText().toString().trim();
            if (!text.isEmpty()) {
                try {
                    text = URLEncoder.encode(text, "UTF-8").replace("+", "%20");
                } catch (UnsupportedEncodingException ignored) {
                }
                apiManager.addNamedPair("text", text);
            }
            URLUtil.setUrlParam(apiManager, "me", quiz.getId());
            if (wokersOnly) {
                apiManager.addNamedPair("wokers", 1);
            }
        } else
            return;
        // The header is shown again only when the first page is requested, not on later pages.
        if (nextPageUrl == null) {
            setHeaderVisible(true);
        }
        apiManager.setNextPageUrl(nextPageUrl);
        apiManager.addNamedPair("order", order);
        // country_id is added only after the user has picked a country in the filter.
        if (countryId != noneId) {
            apiManager.addNamedPair("country_id", countryId);
        }
        // Tells the parser the response is a BaseHttpResponse holding a List of TagWOKer with
        // TagUsersMore as its extra data.
        apiManager.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class,
                JsonUtils.getParameterizedType(List.class, TagWOKer.class), TagUsersMore.class));
        // TagUsersCallback gets the result; keeping the task lets the unfinished check and
        // reloadList's cancel apply to it.
        loadTask = activity.createAsyncTask(apiManager, new TagUsersCallback(this));
    }

    /**
     * Quiz header: only the icon gets a long-press listener, so with a quiz, taps on the icon and
     * the name do nothing.
     */
    private void bindQuiz() {
        tagNameText.setText(quiz.getName());
        WikiLauncher.loadImage(activity, quiz.getIcon(), tagIcon);
        tagIcon.setOnLongClickListener(new WikiUnitLongClickListener(this));
    }

    /**
     * Tag header: taps on the icon and the name go to onClick, where the icon switches the sort
     * order and the name opens the article.
     */
    private void bindTag() {
        String name = tag.getName();
        name = TextFormatUtils.formatText(name);
        tagNameText.setText(name);
        tagIcon.setOnClickListener(this);
        tagNameText.setOnClickListener(this);
        WikiLauncher.loadImage(activity, tag.getIcon(), tagIcon);
        tagIcon.setOnLongClickListener(new IconLongClickListener(this));
    }

    /**
     * Badge colour by percent: 80 to under 90 is bronze, 90 to under 100 is silver, exactly 100 is
     * yellow, and anything else is green. For example 85 gives bronze, 99.5 gives silver and 72
     * gives green.
     */
    private void setPercentBackground(TextView textView, float value) {
        textView.setBackgroundResource(value >= 80 && value < 90 ? R.drawable.bg_circle_bronze
                : value >= 90 && value < 100 ? R.drawable.bg_circle_silver
                : value == 100 ? R.drawable.bg_circle_yellow : R.drawable.bg_circle_green);
    }

    /**
     * The text shows the rounded percent while the colour uses the raw value; for example 89.6
     * shows "90" on a bronze badge. Total questions are shown only for a ManualQuiz.
     */
    void showQuizInfo(TagUsersMore.MQInfo info) {

        if (averageText != null) {
            averageText.setText(String.format(getString(R.string.percentage_value_int), Math.round(info.getMqPercentage())));
            averageText.setVisibility(View.VISIBLE);
            setPercentBackground(averageText, info.getMqPercentage());
        }
        if (quiz instanceof ManualQuiz && totalQuestionsText != null) {
            totalQuestionsText.setText(NumberFormatter.format(((ManualQuiz) quiz).getTotalQuestionInQuiz()));
            totalQuestionsText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The list and dialog are built on the first call with countryIds set; later calls only show
     * the same dialog again, so changes to countryIds after that have no effect.
     */
    void showCountryFilter(Location userLocation) {
        if (countryIds == null)
            return;
        if (places == null) {
            places = ConnectionUtils.getPlaces(activity);
            Iterator<Place> iterator = places.iterator();
            Place userCountry = null;
            while (iterator.hasNext()) {
                Place place = iterator.next();
                // Drops places that are not offered. The user's own country is also taken out here
                // so it can be put back second; a country id of 0 counts as no known location.
                if (!countryIds.contains(place.getId())) {
                    iterator.remove();
                } else if (userLocation != null && userLocation.getCountryId() != 0 && userLocation.getCountryId() == place.getId()) {
                    iterator.remove();
                    userCountry = place;
                }
            }
            // A fixed Place entry always goes first, then the user's country second when it was
            // found.
            places.add(0, new Place(276));
            if (userCountry != null)
                places.add(1, userCountry);
            GridLayoutManager layoutManager = new GridLayoutManager(activity,
                    getResources().getInteger(R.integer.grid_spain_size));
            View view = LayoutInflater.from(activity).inflate(R.layout.recycler_filter_options, null);
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
            recyclerView.setLayoutManager(layoutManager);
            // CountryAdapter receives this fragment, and the user's choice comes back through
            // onCountryClick.
            recyclerView.setAdapter(new CountryAdapter(this));
            AlertDialog.Builder builder = DialogHelper.createAlertBuilder((Context) activity);
            builder.setView(view);
            countryDialog = builder.create();
        }
        if (countryDialog != null)
            countryDialog.show();
    }

    /**
     * Works like showQuizInfo, but the percentage comes from the tag passed in, while the question
     * total comes from this fragment's own tag.
     */
    void showTagInfo(WikiTag tag) {
        if (averageText != null) {
            averageText.setText(String.format(getString(R.string.percentage_value_int), Math.round(tag.getTagCorrectPercentage())));
            averageText.setVisibility(View.VISIBLE);
            setPercentBackground(averageText, tag.getTagCorrectPercentage());
        }
        if (this.tag != null && totalQuestionsText != null) {
            totalQuestionsText.setText(NumberFormatter.format(this.tag.getTotalQuestion()));
            totalQuestionsText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Circular reveal needs API 21, so older devices get an alpha animation instead; in both cases
     * the listener finishes the change of visibility.
     */
    private void animateSearchBox(boolean show) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            searchBox.animate().alpha(show ? 0.0f : 1.0f).setListener(new VisibilityAnimatorListener(this,show));
        } else {
            int cx = searchBox.getWidth() / 2;
            int cy = searchBox.getHeight() / 2;
            // The radius is half the box's diagonal, so the circle covers it all; for example a
            // 400 by 100 box gives cx 200, cy 50 and a radius of about 206.2.
            float finalRadius = (float) Math.hypot(cx, cy);
            VisibilityAnimationListener listener = new VisibilityAnimationListener(this, show);
            Animator anim = ViewAnimationUtils.createCircularReveal(searchBox, cx, cy,
                    show ? finalRadius : 0, show ? 0 : finalRadius);
            anim.addListener(listener);
            anim.start();
        }
    }

    /**
     * Calls showEmptyState first, which stops the refresh spinner, then sets swipe on or off and
     * allows both pull directions again.
     */
    private void setRefreshEnabled(boolean show){
        showEmptyState();
        if(refreshLayout==null)
            return;
        refreshLayout.setEnabled(show);
        refreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
    }

    /**
     * Resets paging and cancels any unfinished request, queued loadRunnable and pending
     * search-watcher delay, but starts no load. Every caller must post loadRunnable or call
     * loadUsers afterwards.
     */
    public void reloadList() {
        nextPageUrl = null;
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancelRequest();
            loadTask = null;
        }
        if (handler != null) {
            handler.removeCallbacks(loadRunnable);
            if (searchWatcher != null)
                searchWatcher.cancel();
        }
        setRefreshEnabled(true);
    }

    /**
     * The passed manager is not used; this only turns off swipe refresh and shows the empty state.
     */
    @Override
    public void setApiManager(APIManager apiManagerClone) {
        setRefreshEnabled(false);
    }

    @Override
    public void onCountryClick(int countryId) {
        // Choosing the country that is already selected does nothing, so no extra request is made.
        if (this.countryId == countryId) {
            return;
        }
        this.countryId = countryId;
        flagButton.setImageResource(WikiUiUtils.getFlagResourceId(activity, this.countryId));
        reloadList();
        // Loads after a 100 ms delay; the earlier reloadList call removed any queued load, so only
        // this one runs.
        handler.postDelayed(loadRunnable, 100);
    }

    @Override
    public WokBaseActivity getBaseActivity() {
        return activity;
    }

    @Override
    public void showEmptyState() {
        super.showEmptyState();
        if (refreshLayout != null)
            refreshLayout.setRefreshing(false);
    }

    /**
     * Limits swipe refresh to a pull from the top, then stops the refresh spinner through
     * showEmptyState.
     */
    @Override
    public void hideEmptyState() {
        if (refreshLayout != null)
            refreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
        showEmptyState();
    }

    /**
     * Only acts once the view exists; the reload goes through refreshLayout's queue, and the load
     * follows 500 ms after it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (refreshLayout != null) {
            refreshLayout.post(() -> {
                reloadList();
                handler.postDelayed(loadRunnable, 500);
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.challenge_btn:
                if (this.tag != null) {
                    QuizNavigator.startQuizLoadingDefault(this, tag);
                } else {
                    if (quiz instanceof ManualQuiz)
                        QuizNavigator.startChallengeForTag(this, (NamedItem) quiz, (TagWOKer) null);
                }
                break;
            case R.id.tag_icon:
            case R.id.averageTV:
                // Switches the sort order, for example from wokbits to cp, then reloads from the
                // first page.
                if (order.equals(sortWokbits)) order = sortCp;
                else order = sortWokbits;
                reloadList();
                handler.post(loadRunnable);
                break;
            case R.id.flag_IV:
                AccountUtils.getUserLocation(activity, new LocationCallback(this));
                break;
            case R.id.tag_name_TV:
                Intent intent = new Intent(activity, BaseHeaderActivity.class);
                intent.putExtra("wok_fragment_type", FragmentFactory.WOKFragment.WIKIPEDIA_ARTICLE);
                intent.putExtra("tag_object", tag);
                activity.startActivity(intent);
                break;
            case R.id.take_quiz_Btn:
                // A tag is used as it is; without a tag only a ManualQuiz can be started, and
                // other quiz types return here.
                NamedItem item = this.tag;
                if (item == null) {
                    if (!(quiz instanceof ManualQuiz)) {
                        return;
                    }
                    item = (ManualQuiz) quiz;
                }
                QuizNavigator.startQuizLoadingByDefault(this, item);
                break;
            case R.id.plus_wokers_Btn:
                if (adapter == null)
                    return;
                // The button's tag stores the next value. First click: the tag is null, so
                // wokersOnly becomes true, the label becomes "All" and the tag becomes false. The
                // next click reads false and switches back.
                wokersOnly = v.getTag() == null || (Boolean) v.getTag();
                ((Button) v).setText(wokersOnly ? R.string.All : R.string.plus_wokers);
                v.setTag(!wokersOnly);
                reloadList();
                adapter.clearTags();
                refreshLayout.setEnabled(true);
                handler.post(loadRunnable);
                break;
            case R.id.search_stop_btn:
                // With an empty field the box is animated and the list reloaded, unless it already
                // holds results that did not come from a search. With text, clearing it fires the
                // attached search watcher instead.
                if (searchEditText.getText().toString().isEmpty()) {
                    animateSearchBox(true);
                    if (apiManager != null && apiManager.getApiURL() != ApiEndpoint.TAG_SEARCH_WOKERS && !adapter.getTags().isEmpty()) {
                        return;
                    }
                    reloadList();
                    loadUsers();
                } else {
                    searchEditText.setText("");
                }
                break;
            case R.id.search_logo:
                animateSearchBox(false);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A tag comes from "tag_object" and a quiz from "quiz_model"; either may be missing.
            tag = (WikiTag) getArguments().getSerializable("tag_object");
            quiz = (Quiz) getArguments().getSerializable("quiz_model");
            if (quiz instanceof ManualQuiz)
                activity.setBottomPadding(R.color.Green);
        }
        // Both are needed before onCreateView, which posts loadRunnable to this handler.
        handler = new Handler();
        loadRunnable = this::loadUsers;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tag_users, container, false);
        tagIcon = (ImageView) view.findViewById(R.id.tag_icon);
        tagNameText = (TextView) view.findViewById(R.id.tag_name_TV);
        AutofitHelper.create(tagNameText);
        RecyclerView rv = (RecyclerView) view.findViewById(R.id.recyclerview);
        rv.setLayoutManager(new GridLayoutManager(activity,
                activity.getResources().getInteger(R.integer.tag_user_colNum)));
        refreshLayout = (SwipyRefreshLayout) view.findViewById(R.id.swipyrefreshlayout);
        refreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
        refreshLayout.setOnRefreshListener(new TagUsersRefreshListener(this));
        // The adapter gets the same tag and quiz that decide the endpoint in loadUsers.
        adapter = new TagUserAdapter(this, tag, quiz);
        rv.setAdapter(adapter);

        rv.setOnTouchListener(new BackPressDialog(this, activity));

        view.findViewById(R.id.challenge_btn).setVisibility(View.GONE);
        takeQuizButton= (Button) view.findViewById(R.id.take_quiz_Btn);
        takeQuizButton.setOnClickListener(this);
        takeQuizButton.setVisibility(View.VISIBLE);
        view.findViewById(R.id.plus_wokers_Btn).setOnClickListener(this);
        if (tag != null) {
            bindTag();
        } else if (quiz != null) {
            bindQuiz();
        }
        takeQuizButton.setOnLongClickListener(longClickListener);
        // The first load runs 300 ms after the view is built, so it uses the search field set up
        // further down in this method.
        handler.postDelayed(loadRunnable, 300);

        averageText = (TextView) view.findViewById(R.id.averageTV);
        totalQuestionsText = (TextView) view.findViewById(R.id.total_questionTV);
        flagButton = (ImageButton) view.findViewById(R.id.flag_IV);
        view.findViewById(R.id.top_bar_layout).setOnClickListener(this);
        averageText.setOnClickListener(this);
        flagButton.setOnClickListener(this);

        searchBox = view.findViewById(R.id.wiki_search_box);
        View stopBtn = view.findViewById(R.id.search_stop_btn);
        stopBtn.setOnClickListener(this);
        stopBtn.setVisibility(View.VISIBLE);
        searchLogo = view.findViewById(R.id.search_logo);
        searchLogo.setOnClickListener(this);

        // Search is offered only for tags, so the logo is hidden for quizzes.
        if (tag == null) {
            searchLogo.setVisibility(View.GONE);
        }
        searchEditText = (EditText) searchBox.findViewById(R.id.searchET);

        searchEditText.setHint(R.string.search_woker_who_took_this_quiz);
        // The watcher uses the same handler and reports back through onSearchStarted and onSearch.
        searchWatcher = SearchTextWatcher.create(this, handler);
        searchEditText.addTextChangedListener(searchWatcher);
        searchBox.post(new HideProgressRunnable(this));
        return view;
    }

    /**
     * Cancels any queued or running load before destruction, so no loadRunnable runs after the
     * fragment is gone.
     */
    @Override
    public void onDestroy() {
        reloadList();
        super.onDestroy();
    }

    /**
     * Starts a fresh search at once, from the first page, without the delay used elsewhere.
     */
    @Override
    public void onSearch() {
        reloadList();
        loadUsers();
    }

    @Override
    public void onSearchStarted() {
        disableRefresh();
    }

    @Override
    public void onSearchIdle() {
    }

    /**
     * Holds the flag image and name for one country row; as an inner class it keeps a reference to
     * this fragment.
     */
    class CountryViewHolder extends RecyclerView.ViewHolder {
        ImageView flagImage;
        TextView countryName;

        public CountryViewHolder(View itemView) {
            super(itemView);
            flagImage = (ImageView) itemView.findViewById(R.id.flag_IV);
            countryName = (TextView) itemView.findViewById(R.id.countryTV);
        }
    }
}
