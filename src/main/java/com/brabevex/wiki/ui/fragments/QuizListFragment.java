/*
 * Lists quizzes from one of two sources: quizzes tied to a "created_quiz" argument when that
 * argument is present, otherwise the quizzes of a tag. Pages are fetched through executeRequest,
 * which allows only one running request and passes along the stored nextPage link.
 * QuizListCallback fills the adapter and advances nextPage, and QuizRefreshListener starts further
 * loads from the pull layout. When the arguments already carry a "quiz_model" list, that list is
 * shown with its "next_page" link and no request is made.
 */
package com.brabevex.wiki.ui.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.brabevex.wiki.model.ManualQuiz;
import com.brabevex.wiki.model.NormalQuiz;
import com.brabevex.wiki.model.Quiz;
import com.brabevex.wiki.realm.WikiTag;
import com.brabevex.wiki.util.ApiEndpoint;

import app.request.RequestTask;
import app.wiki.adapter.QuizAdapter;

import java.util.List;

/**
 * Fragment to hold quiz list on my profile and quiz list on tag.
 */
public class QuizListFragment extends BaseFragment implements View.OnClickListener {

	private RecyclerView recyclerView;
	/**
	 * The adapter and refresh layout are package-visible because QuizListCallback updates them
	 * directly.
	 */
	QuizAdapter adapter;
	SwipyRefreshLayout refreshLayout;
	private WikiTag tag;
	/**
	 * A non-null createdQuiz selects the created-quiz mode for the adapter, the loads, the
	 * refreshes and the green bottom padding.
	 */
	ManualQuiz createdQuiz;
	private boolean isInvite;
	private RequestTask loadTask;

	/**
	 * Link of the next page to request. Null means the next result replaces the list instead of
	 * being appended. QuizListCallback writes it and cancelLoading clears it.
	 */
	String nextPage;

	private void executeRequest(APIManager manager, boolean showLoader) {
		// While a previous task is pending or running, this call does nothing, so repeated pulls
		// never overlap and never show the loader twice.
		if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
			return;
		}
		if (showLoader) {
			setLoading(true);
		}
		// Every load builds a new manager, so the stored link has to be copied onto it here each
		// time.
		manager.setNextPageUrl(nextPage);
		loadTask = activity.executeRequest(manager,
				new QuizListCallback(this));
	}

	/**
	 * API : {@link com.brabevex.wiki.util.ApiEndpoint#MQ_ME_QUIZZES}
	 * Load quizzes created by me.
	 */
	final void loadMyQuizzes(boolean showLoader) {
		APIManager manager = APIManager.build(ApiEndpoint.MQ_ME_QUIZZES, APIVersion.API_2_7);
		// createdQuiz must be non-null here, because its id fills the "me" URL parameter.
		URLUtil.setUrlParam(manager, "me", createdQuiz.getId());
		// The declared type makes the JSON parse into a list of ManualQuiz plus a More section,
		// and QuizListCallback reads that More section for paging.
		manager.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class,
				JsonUtils.getParameterizedType(List.class, ManualQuiz.class),
				More.class));
		executeRequest(manager, showLoader);
	}

	/**
	 * API : {@link com.brabevex.wiki.util.ApiEndpoint#YOU_TAG_QUIZ}
	 * Load tag quizzes.
	 */
	final void loadTagQuizzes(boolean showLoader) {
		APIManager manager = APIManager.build(ApiEndpoint.YOU_TAG_QUIZ, APIVersion.API_2_7);
		// tag must be non-null in this mode, because its id fills the same "me" parameter.
		URLUtil.setUrlParam(manager, "me", tag.getId());
		manager.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class,
				JsonUtils.getParameterizedType(List.class, NormalQuiz.class),
				More.class));
		executeRequest(manager, showLoader);
	}

	public void cancelLoading() {
		// Clearing the link makes the next load start over and replace the list; an unfinished
		// task is also cancelled.
		nextPage = null;
		if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
			loadTask.cancelRequest();
		}
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// getArguments must be non-null here. Both values may be absent, and a null createdQuiz
		// selects tag mode.
		tag = (WikiTag) getArguments().getSerializable("tag_object");
		createdQuiz = (ManualQuiz) getArguments().getSerializable("created_quiz");

		isInvite = getArguments().getBoolean("is_invite", false);

		if (createdQuiz != null) {
			activity.setBottomPadding(R.color.Green);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.recycler, container, false);
		recyclerView = (RecyclerView) v.findViewById(R.id.recyclerview);
		recyclerView.setHasFixedSize(true);
		LinearLayoutManager llm = new LinearLayoutManager(activity);
		recyclerView.setLayoutManager(llm);

		if (createdQuiz != null) {
			adapter = new QuizAdapter(this, createdQuiz, isInvite);
		} else {
			adapter = new QuizAdapter(this, tag, isInvite);
		}
		recyclerView.setAdapter(adapter);
		refreshLayout = (SwipyRefreshLayout) v.findViewById(R.id.swipyrefreshlayout);
		refreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTTOM);
		refreshLayout.setOnRefreshListener(new QuizRefreshListener(this));
		// A network load runs only when there is no usable preloaded "quiz_model" list; the
		// initial load shows the loader.
		if (!getArguments().containsKey("quiz_model")
				|| getArguments().getSerializable("quiz_model") == null) {
			if (createdQuiz != null) {
				loadMyQuizzes(true);
			} else {
				loadTagQuizzes(true);
			}
		} else {
			// The preloaded list is shown as given, and its "next_page" value becomes the link for
			// the next bottom pull.
			adapter.setQuizzes((List<Quiz>) getArguments().getSerializable("quiz_model"));
			nextPage = getArguments().getString("next_page");
		}
		return v;
	}

	@Override
	public void onDestroyView() {
		// The adapter and item animator are detached and the field is dropped, so nothing here
		// still refers to the destroyed view once the fragment instance outlives it.
		if (recyclerView != null) {
			recyclerView.setItemAnimator(null);
			recyclerView.setAdapter(null);
			recyclerView = null;
		}
		super.onDestroyView();
	}
}
