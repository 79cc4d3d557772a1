/*
 * Shows the users linked to a wiki tag in a paged grid with pull-to-refresh, a search box and quiz
 * buttons. onCreateView or showTag calls loadWokers, which picks the users, wokers or search
 * endpoint and sends the request through the activity. The reply goes to TagWokersCallback, which
 * fills the adapter, stores nextPageUrl and calls updateQuizButtons. nextPageUrl carries the
 * paging position between loads. reset clears that position, the list, any running request and any
 * pending delayed load before a new tag or mode is loaded.
 */
package com.brabevex.wiki.ui.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.connectionlayer.http.APIVersion;
import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.http.URLUtil;
import com.brabevex.connectionlayer.model.More;
import com.brabevex.connectionlayer.util.JsonUtils;
import com.brabevex.wiki.R;
import com.brabevex.wiki.core.BaseFragment;
import com.brabevex.wiki.core.WokBaseActivity;
import com.brabevex.wiki.model.TagWOKer;
import com.brabevex.wiki.realm.WikiTag;
import com.brabevex.wiki.util.ApiEndpoint;
import com.brabevex.wiki.util.WikiUiUtils;

import app.callback.NamedItem;
import app.request.RequestTask;
import app.listener.PagingScrollListener;
import app.wiki.adapter.TagUserAdapter;
import app.navigation.QuizNavigator;
import app.navigation.WikiLauncher;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * The left drawer of the wiki
 */
public class TagWokersFragment extends BaseFragment implements View.OnClickListener, TagUserAdapter.Callback {
	private PagingScrollListener		scrollListener;
	TagUserAdapter						adapter;
	private ProgressBar					progressBar;
	SwipyRefreshLayout					refreshLayout;
	/**
	 * The request in flight: loadWokers starts no second one while it is unfinished, and reset
	 * cancels it.
	 */
	private RequestTask					loadTask;
	private WikiTag						tag;
	private RecyclerView				recyclerView;
	private Button						challengeButton, takeQuizButton;
	Button plusWokersButton;
	/**
	 * Selects TAG_WOKERS over TAG_USERS; the plus-wokers button toggles it.
	 */
	private boolean wokersMode;
	/**
	 * If this is null and the adapter has items, the last page has been reached. If it is null and
	 * the adapter is empty, the first page is still to load.
	 */
	String          nextPageUrl;
	/**
	 * When true, loads use the search endpoint with the box's text, and an empty box loads
	 * nothing.
	 */
	boolean         searchMode;
	EditText		searchEditText;
	View            searchBox;
	Handler         handler;
	Runnable        searchRunnable;
	/**
	 * Runs a DelayedLoadTask 500 ms after a first page arrives; reset removes it if it is still
	 * pending.
	 */
	Runnable        pageLoader;

	/**
	 * Does nothing before the adapter exists.
	 */
	void clearAdapter() {
		if (adapter != null) {
			adapter.clearTags();
		}
	}

	/**
	 * The challenge button shows only when some woker has a non-zero quiz id. Without one,
	 * take-quiz appears if the tag has questions; in every other case take-quiz is hidden. For
	 * example, quiz ids [0, 0] and 12 tag questions give challenge hidden and take-quiz shown. An
	 * empty list also hides plus-wokers outside wokers mode, so in wokers mode the button stays
	 * available to switch back.
	 */
	void updateQuizButtons(List<TagWOKer> wokers) {
		boolean hasQuiz = false;
		for (TagWOKer tagpo : wokers) {
			if (tagpo.getQuizId() != 0) {
				hasQuiz = true;
				break;
			}
		}

		if (wokers.isEmpty()) {
			// no woker to challenge anyway
			challengeButton.setVisibility(View.GONE);
			if (!wokersMode) {
				plusWokersButton.setVisibility(View.GONE);
			}
		}

		if (!hasQuiz) {
			challengeButton.setVisibility(View.GONE);
			if (tag.getTotalQuestion() > 0) {
				takeQuizButton.setVisibility(View.VISIBLE);
				return;
			}
		}
		else {
			challengeButton.setVisibility(View.VISIBLE);
		}
		takeQuizButton.setVisibility(View.GONE);
	}

	public static TagWokersFragment newInstance(WikiTag tag) {
		TagWokersFragment fragment = new TagWokersFragment();
		Bundle bundle = new Bundle();
		// The tag is stored under "tag_object", the same key onSaveInstanceState uses.
		bundle.putSerializable("tag_object", tag);
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * Loads the next page of wokers of the current tag
	 * @param showProgress whether to show the progress bar while loading
	 */
	void loadWokers(boolean showProgress) {
		// Each early exit calls setLoading(false). The exits are: no tag or an empty search, a
		// request still running, or no next page once the list already has items.
		if (tag == null || (searchMode && searchEditText.getText().toString().isEmpty())) {
			setLoading(false);
			return;
		}

		if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
			setLoading(false);
			return;
		}
		if (nextPageUrl == null && adapter.getItemCount() != 0) {
			setLoading(false);
			return;
		}

		if (progressBar == null) {
			setLoading(false);
			return;
		}

		ApiEndpoint apiEndpoint;
		if (searchMode) {
			apiEndpoint = ApiEndpoint.TAG_SEARCH_WOKERS;
		}
		else {
			apiEndpoint = wokersMode ? ApiEndpoint.TAG_WOKERS : ApiEndpoint.TAG_USERS;
		}
		APIManager manager = APIManager.build(apiEndpoint, APIVersion.API_2_7);
		// The term is URL-encoded as UTF-8 and '+' becomes %20, so "ann lee" is sent as
		// "ann%20lee". UTF-8 is always supported, so the ignored exception does not arise.
		if (searchMode) {
			String searchTerm = searchEditText.getText().toString().trim();
			try {
				searchTerm = URLEncoder.encode(searchTerm, "UTF-8");
				searchTerm = searchTerm.replace("+", "%20");
			} catch (UnsupportedEncodingException e) {}
			URLUtil.setUrlParam(manager, "me", tag.getId(), searchTerm);
		}
		else {
			URLUtil.setUrlParam(manager, "me", tag.getId());
		}
		// Passes the stored next link, which is null on the first page.
		manager.setNextPageUrl(nextPageUrl);
		manager.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class, JsonUtils.getParameterizedType(List.class, TagWOKer.class), More.class));
		// With showProgress false, a load runs without showing the central spinner.
		if (showProgress) {
			setLoading(true);
		}
		// Keeping the task lets the running-request guard above block overlapping loads.
		loadTask = activity.createAsyncTask(manager, new TagWokersCallback(this));
	}

	/**
	 * An unfinished request is cancelled and then dropped, so the next loadWokers is not stopped
	 * by the running-task guard. Removing pageLoader keeps a delayed load meant for the old state
	 * from firing.
	 */
	public void reset() {
		nextPageUrl = null;
		clearAdapter();
		if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
			loadTask.cancelRequest();
		}
		loadTask = null;
		if (handler != null) {
			handler.removeCallbacks(pageLoader);
		}
	}

	@Override
	public void setLoading(boolean loging) {
		progressBar.setVisibility(loging ? View.VISIBLE : View.GONE);
		if (!loging && refreshLayout != null) {
			refreshLayout.setRefreshing(false);
		}
	}

	@Override
	public void onCountryClick(int id) {
	}

	public void showTag(WikiTag tag) {
		// A null tag keeps the previous tag and leaves only the take-quiz button visible.
		if (tag == null) {
			challengeButton.setVisibility(View.GONE);
			takeQuizButton.setVisibility(View.VISIBLE);
			plusWokersButton.setVisibility(View.GONE);
			return;
		}
		this.tag = tag;
		reset();
		// Pulls in both directions are re-enabled because a previous tag's last page or status 0
		// reply may have narrowed them to top or disabled them.
		if (refreshLayout != null) {
			refreshLayout.setEnabled(true);
			refreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
		}
		if (scrollListener != null) {
			scrollListener.resetState();
		}
		if (adapter == null) {
			adapter = new TagUserAdapter(this, tag);
			recyclerView.setAdapter(adapter);
		}
		loadWokers(true);
	}

	@Override
	public WokBaseActivity getBaseActivity() {
		return activity;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The saved tag is used only if the arguments gave none.
		if (tag == null	&& savedInstanceState != null && savedInstanceState.containsKey("tag_object")) {
			tag = (WikiTag) savedInstanceState.getSerializable("tag_object");
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.challenge_btn) {
			if (tag != null) {
				QuizNavigator.startQuizLoadingDefault((BaseFragment) this, (NamedItem) tag);
			}
		}
		else if (id == R.id.plus_wokers_Btn) {
			if (adapter != null) {
				// The button's tag holds the next mode: unset or true turns wokers mode on, and
				// the label then offers "All". The flipped value is stored for the next click. For
				// example, the first click finds null, so wokersMode becomes true and the tag is
				// set to false; the second click sets wokersMode false.
				wokersMode = (v.getTag() == null) || (Boolean) v.getTag();
				((Button)v).setText(wokersMode ? R.string.All : R.string.plus_wokers);
				v.setTag(!wokersMode);
				// Loading restarts from the first page of the newly chosen endpoint.
				reset();
				clearAdapter();
				loadWokers(true);
			}
		}
		else if (id == R.id.take_quiz_Btn) {
			if (tag != null) {
				QuizNavigator.fetchTagQuizzes(this, tag);
			}
		}
		else if (id == R.id.top_title_tv) {
			if (tag != null) {
				WikiLauncher.openQuizUsers(activity, tag);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments may be absent, which leaves tag null until showTag or a saved state supplies
		// it.
		tag = getArguments() != null ? (WikiTag) getArguments().getSerializable("tag_object") : null;
		pageLoader = new DelayedLoadTask(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_wiki_left_drawer, container, false);
		progressBar = (ProgressBar) view.findViewById(R.id.central_progress);
		recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
		// The column count comes from the wiki_cm_colNum integer resource.
		GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, activity.getResources().getInteger(
				R.integer.wiki_cm_colNum));
		recyclerView.setLayoutManager(gridLayoutManager);
		scrollListener = new GridScrollListener(this, gridLayoutManager);
		recyclerView.addOnScrollListener(scrollListener);

		refreshLayout = (SwipyRefreshLayout) view.findViewById(R.id.swipyrefreshlayout);
		refreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
		refreshLayout.setOnRefreshListener(new RefreshListener(this));
		// The adapter is created here before loadWokers below reads its item count.
		adapter = new TagUserAdapter(this, tag);
		recyclerView.setAdapter(adapter);
		challengeButton = (Button) view.findViewById(R.id.challenge_btn);
		takeQuizButton = (Button) view.findViewById(R.id.take_quiz_Btn);
		{
			View title = view.findViewById(R.id.top_title_tv);
			title.setOnClickListener(this);
		}
		takeQuizButton.setOnClickListener(this);
		challengeButton.setOnClickListener(this);
		plusWokersButton = (Button) view.findViewById(R.id.plus_wokers_Btn);
		plusWokersButton.setOnClickListener(this);
		// The drawer takes two thirds of the screen size's x value, e.g. 720 gives 480.
		view.getLayoutParams().width = WikiUiUtils.getScreenSize(activity).x * 2 / 3;
		if (tag != null) {
			// searchEditText is bound only further down, so this call relies on searchMode being
			// false at this point.
			loadWokers(true);
		}
		else {
			challengeButton.setVisibility(View.GONE);
			takeQuizButton.setVisibility(View.VISIBLE);
			plusWokersButton.setVisibility(View.GONE);
		}

		searchBox = view.findViewById(R.id.wiki_search_box);
		ImageButton clear = (ImageButton) view.findViewById(R.id.search_stop_btn);
		searchEditText = (EditText) view.findViewById(R.id.searchET);
		searchEditText.setHint(R.string.search_wokers);
		clear.setOnClickListener(new SearchClearListener(this, clear));
		searchRunnable = new ShowSearchRunnable(this);
		handler = new Handler();
		searchEditText.addTextChangedListener(new TagWokerSearchWatcher(this, clear));
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Saving the tag lets onActivityCreated restore it when the fragment is recreated without
		// arguments.
		outState.putSerializable("tag_object", tag);
		super.onSaveInstanceState(outState);
	}
}
