/*
 * Drives a quiz-browsing screen built from two nested wheels and a quiz list below them. The main
 * wheel shows categories in mode 0 or curricula in mode 1, and the sub wheel is filled for
 * whichever main item is selected. Loading starts in onScreenVisible, setMode or cycleSort through
 * loadCategories, whose results end in onCategoriesLoaded or showCurricula. Both of those call
 * refreshWheelSelection, which loads the sub wheel. Results reach listAdapter from reloadResults,
 * search and onCategorySelected. The flags subWheelShown, animating and dataLoaded, together with
 * the measured wheel size, decide toggling, back handling and list layout.
 */
package com.brabevex.wiki.wokquiz;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.szugyi.circlemenu.view.TextWheelLayout;
import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.connectionlayer.http.APIVersion;
import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.http.CommonAPI;
import com.brabevex.connectionlayer.util.ConnectionUtils;
import com.brabevex.connectionlayer.util.JsonUtils;
import com.brabevex.corelibrary.widget.DialogHelper;
import com.brabevex.wiki.R;
import com.brabevex.wiki.wokquiz.adapter.QuizListAdapter;
import com.brabevex.wiki.wokquiz.adapter.SearchCategoryAdapter;
import com.brabevex.wiki.wokquiz.model.WheelCategory;
import com.brabevex.wiki.wokquiz.model.Curriculum;

import app.categories.CategoryCache;
import app.listener.AnimatorAdapter;
import app.listener.LoadMoreScrollListener;
import thumb.url.AppUtils;
import app.navigation.AccountUtils;
import logging.core.Logger;

import java.util.Arrays;
import java.util.List;

public class MQCategoryWheelFragment extends BaseQuizFragment implements
        SearchCategoryAdapter.SearchCategoryCallback,
        MQSCTextWheel.Callback {

    /**
     * Container height and width measured after the first layout pass. They are zero until the
     * posted runnable in onCreateView has run, and they feed the slide offsets and the recycler
     * height.
     */
    private int wheelHeight;
    private int wheelWidth;

    private View recyclerContainer;
    private TextWheelLayout categoryWheel;
    private RecyclerView recyclerView;
    private MQSCTextWheel subCategoryWheel;
    private AutoCompleteTextView searchView;
    private QuizListAdapter listAdapter;
    private SwipyRefreshLayout refreshLayout;
    View wheelView;
    View spinSprView;
    private LoadMoreScrollListener scrollListener;
    private SearchCategoryAdapter searchAdapter;
    /**
     * Set to true only in onCategoriesLoaded. It stops onScreenVisible from fetching again and
     * lets loadCategories reuse cached lists.
     */
    private boolean dataLoaded;

    /**
     * Filled by loadCurricula and shown on the main wheel in mode 1.
     */
    List<Curriculum> curricula;
    private List<WheelCategory> categories;
    /**
     * toggleSubWheel ignores requests while this is true. This file only reads it.
     */
    boolean animating;
    /**
     * Whether the sub wheel is expanded. It picks the toggle direction, lets back collapse it, and
     * decides whether mode changes and sub-wheel loads refresh the results.
     */
    boolean subWheelShown;

    public MQCategoryWheelFragment() {
        // defaultMode is a constant 0, so the screen always starts in category mode.
        mode = defaultMode;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_mq_category_wheel,
                container, false);
        wheelView = view.findViewById(R.id.mq_wheel);
        spinSprView = view.findViewById(R.id.spin_spr_view);
        bindViews(view);
        // Posted so it runs after layout, when the sizes are real. Each wheel becomes a square
        // whose side is min(width minus half the spin mark width, height). For example, a width of
        // 1080, a mark of 40 and a height of 900 give min(1060, 900) = 900. The local wheelWidth
        // here shadows the field.
        wheelView.post(() -> {
            int spinTeethWidth = activity.getResources().getDimensionPixelSize(R.dimen.mq_spin_mark_width);
            spinTeethWidth = spinTeethWidth / 2;

            int wheelWidth = categoryWheel.getWidth();
            int height = categoryWheel.getHeight();
            wheelWidth = Math.min(wheelWidth - spinTeethWidth, height);
            ((FrameLayout.LayoutParams) categoryWheel.getLayoutParams()).width = wheelWidth;
            ((FrameLayout.LayoutParams) categoryWheel.getLayoutParams()).height = wheelWidth;
            ((FrameLayout.LayoutParams) subCategoryWheel.getLayoutParams()).width = wheelWidth;
            ((FrameLayout.LayoutParams) subCategoryWheel.getLayoutParams()).height = wheelWidth;

            // Stores the whole wheel container's size rather than the square side. Later offsets
            // use it.
            wheelHeight = wheelView.getHeight();
            MQCategoryWheelFragment.this.wheelWidth = wheelView.getWidth();
        });
        recyclerContainer = view.findViewById(R.id.recycler_container);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        setupRecycler();
        refreshLayout = (SwipyRefreshLayout) view.findViewById(R.id.swipyrefreshlayout);

        // A pull from the top resets filters, and a pull from either end loads the next page (see
        // onSwipeRefresh).
        refreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
        refreshLayout.setOnRefreshListener(direction -> onSwipeRefresh(direction == SwipyRefreshLayoutDirection.TOP));

        // The list starts hidden until onResumeUi, search or layoutRecycler shows it.
        recyclerContainer.setVisibility(View.GONE);
        listAdapter = new QuizListAdapter(this);
        recyclerView.setAdapter(listAdapter);
        view.setOnTouchListener(new SubWheelSwipeListener(this, activity));

        searchAdapter = new SearchCategoryAdapter(this);
        // The search field belongs to the parent MQHomeFragment. Under any other parent,
        // searchView stays null and onScreenVisible skips the search wiring.
        android.support.v4.app.Fragment m = getParentFragment();
        if (m instanceof MQHomeFragment) {
            Logger.log("MQ home instance", new Object[0]);
            searchView = ((MQHomeFragment) m).getSearchText();
        }

        return view;
    }
  
    /**
     * Taps on the sub wheel, on an item or its centre, toggle it open or closed. Taps on the main
     * wheel reload the sub wheel for the new selection. Each rotation listener receives the
     * matching side image and a rotation amount read from resources.
     */
    private void bindViews(final View v) {
        categoryWheel = (TextWheelLayout) v.findViewById(R.id.mc_wheel);
        categoryWheel.setBgImageView((ImageView) v.findViewById(R.id.mc_bg));
        subCategoryWheel = (MQSCTextWheel) v.findViewById(R.id.sc_wheel);
        subCategoryWheel.setBgImageView((ImageView) v.findViewById(R.id.sc_bg));
        final ImageView sprLeft = (ImageView) v.findViewById(R.id.spr_left);
        final ImageView sprRight = (ImageView) v.findViewById(R.id.spr_right);

        final int sprLeftDegree = getResources().getInteger(R.integer.spr_left_rotate);
        final int sprRightDegree = getResources().getInteger(R.integer.spr_right_rotate);
        subCategoryWheel.setOnItemClickListener(itemView -> onWheelTapped());
        subCategoryWheel.setOnCenterClickListener(() -> onWheelTapped());
        subCategoryWheel.setOnRotationChangedListener(new WheelRotationListener(this, sprRight, sprRightDegree));
        categoryWheel.setOnItemClickListener(itemView -> refreshWheelSelection());
        categoryWheel.setOnRotationChangedListener(new WheelRotationRefreshListener(this, sprLeft, sprLeftDegree));
    }

    /**
     * Called by the category loader once the category list is available.
     */
    public static void onCategoriesLoaded(MQCategoryWheelFragment fragment, List list) {
        // Static entry point for the category loader. It stores the list, puts it on the wheel,
        // loads the sub wheel for the current selection, and only then marks the data as loaded.
        fragment.categories = list;
        fragment.categoryWheel.setItems(fragment.categories);
        fragment.refreshWheelSelection();
        fragment.dataLoaded = true;
    }

    /**
     * A top pull clears the adapter's filters and re-enables refresh first. Both directions then
     * ask the adapter for the next page.
     */
    void onSwipeRefresh(final boolean isTopRefresh) {
        if(isTopRefresh) {
            listAdapter.resetFilters();
            setRefreshEnabled(true);
        }
        listAdapter.loadNextPage();
    }

    private void onWheelTapped() {
        toggleSubWheel();
    }

    /**
     * HIDE sub-wheel if showing
     */
    final void collapseSubWheel() {
        if (subWheelShown) {
            toggleSubWheel();
        }
    }

    /**
     * Load category list by mode. This is called when either the frag is
     * visible or mode changes.
     */
    private void loadCategories() {
        // Mode 0 reuses cached categories when they exist, and otherwise fetches them for the
        // logged-in user's language id. The response type is BaseHttpResponse<List<WheelCategory>,
        // Void>. Because dataLoaded is set only by onCategoriesLoaded, the cached curriculum
        // branch is taken only after categories have loaded once.
        if (mode == 0) {
            if(dataLoaded && categories != null) {
                categoryWheel.setItems(categories);
                refreshWheelSelection();
                return;
            }
            // load categories
            CategoryCache.fetchCategories(activity, AccountUtils.getLoggedInUser().getTokenLangId(),
                    new ListDataCallback(this), JsonUtils.getParameterizedType(BaseHttpResponse.class,
                    JsonUtils.getParameterizedType(List.class, WheelCategory.class),
                    Void.class));
        } else {
            if(dataLoaded && curricula != null) {
                showCurricula();
                return;
            }
            categoryWheel.c();
            subCategoryWheel.c();
            // load curriculum list.
            APIManager apiManager = APIManager.build(CommonAPI.COUNTRIES_WITH_CURRICULUM, APIVersion.API_2_7);
            apiManager.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class,
                    JsonUtils.getParameterizedType(List.class, Curriculum.class), Void.class));
            activity.startTask(apiManager, new TabListCallback(this));
        }
    }

    final void loadCurricula() {
        // Reads six fixed country ids. Id 113 is the entry that showCurricula preselects.
        curricula = ConnectionUtils.loadCountriesByIds(activity, Arrays.asList(277L, 253L,
                254L, 71L, 113L, 233L), JsonUtils.getParameterizedType(List.class, Curriculum.class));
        showCurricula();
    }

    private void setupRecycler() {
        final LinearLayoutManager llm = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(llm);
        setupScrollListener(llm);
    }

    /**
     * The listener is a fragment field, so it outlives the view. On later view creations it is
     * reset to zero items and enabled, then attached to the new RecyclerView.
     */
    private void setupScrollListener(LinearLayoutManager llm) {
        if(scrollListener == null)
            scrollListener = new ScrollLoadMoreListener(this, llm);
        else
            scrollListener.restoreState(0, true);
        recyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * true slides the wheel up by the full container height and shows the list. false returns the
     * wheel to rest and hides the list.
     */
    private void animateWheelOffset(boolean borrowSpace) {
        wheelView.animate().translationY(borrowSpace? -wheelHeight : 0);
        recyclerContainer.setVisibility(borrowSpace ? View.VISIBLE : View.GONE);
    }

    private void showRecyclerContainer() {
        recyclerContainer.setVisibility(View.VISIBLE);
        ((FrameLayout.LayoutParams) recyclerContainer.getLayoutParams()).height = FrameLayout.LayoutParams.WRAP_CONTENT;
    }

    /**
     * Opening moves the sub wheel's layout up and left by half the container and rotates it -90
     * degrees. With a 1080×900 container that is (-540, -450). Closing returns it to (0, 0) and
     * rotates +90, which undoes the opening turn. This method does not change subWheelShown or
     * animating itself. Each direction attaches its own animator listener.
     */
    private void toggleSubWheel() {
        if (animating) { return; }
        final ViewPropertyAnimator animator;
        AnimatorAdapter listener;
        if (subWheelShown) {
            animator = wheelView.findViewById(R.id.scLayout)
                    .animate()
                    .translationX(0)
                    .translationY(0)
                    .rotationBy(90);
            listener = new ShowContentAnimatorListener(this);
        } else {
            animator = wheelView.findViewById(R.id.scLayout)
                    .animate()
                    .translationX(-wheelWidth / 2)
                    .translationY(-wheelHeight / 2)
                    .rotationBy(-90);
            listener = new HideContentAnimatorListener(this);
        }
        animator.setListener(listener);
    }

    /**
     * Loads the sub wheel for the selected main item's id, expanding it when isSubWheel is true.
     * With no selection, the sub wheel gets c() instead.
     */
    private void selectWheelItem(final boolean isSubWheel) {
        final com.szugyi.circlemenu.view.b_2 wheelItem = getSelectedCategoryItem();
        if(wheelItem != null) {
            loadSubWheel(wheelItem.getId(), isSubWheel);
        } else {
            subCategoryWheel.c();
        }
    }

    final void refreshWheelSelection() {
        // Passes the current open state, so reloading the sub wheel does not change whether it is
        // expanded.
        selectWheelItem(subWheelShown);
    }

    /**
     * Show the curriculum list on the main wheel and preselect one entry.
     */
    final void showCurricula() {
        categoryWheel.setItems(curricula);

        categoryWheel.a(new Curriculum(113L));

        refreshWheelSelection();
    }

    final void reloadResults() {
        // Re-enables refresh before touching the list. With no sub-category selected, the list is
        // emptied instead of searched.
        setRefreshEnabled(true);
        if(getSelectedSubItem() == null) {
            listAdapter.clearQuizzes();
        } else {
            listAdapter.searchCategory(mode, getSelectedCategoryItem(), getSelectedSubItem());
        }
    }

    /**
     * Resets the swipe to both directions. It hands the scroll listener the current item count and
     * the enable flag, so load-more continues from what is shown. It then runs showEmptyState,
     * which also stops the refresh spinner.
     */
    private void setRefreshEnabled(boolean enable) {
        refreshLayout.setEnabled(enable);
        refreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
        scrollListener.restoreState(listAdapter.getItemCount(), enable);

        showEmptyState();
    }

    @Override
    public boolean shouldHandleBack() {
        // Back collapses an open sub wheel and consumes the event. Otherwise the base class
        // decides.
        if(subWheelShown) {
            toggleSubWheel();
            return true;
        }
        return super.shouldHandleBack();
    }

    @Override
    public void onScreenVisible() {
        // Only the first visibility fetches. Every visibility re-attaches this fragment's category
        // search adapter to the shared search field and clears its click and selection listeners.
        if(!dataLoaded) loadCategories();
        if(searchView == null) return;
        searchView.setAdapter(searchAdapter);
        searchView.setOnItemClickListener(null);
        searchView.setOnItemSelectedListener(null);
    }

    @Override
    public void onPrepareTransition() {
        // Runs when the sub wheel is open or the adapter has no search text. The wheel returns to
        // rest, and layoutRecycler then shows the list at a fixed height if the sub wheel is open,
        // or hides it.
        if(subWheelShown || listAdapter.getSearchText() == null) {
            animateWheelOffset(false);
            layoutRecycler(subWheelShown);
        }
    }

    @Override
    public void onResumeUi() {
        // Slides the wheel up and shows the list at wrap-content height.
        animateWheelOffset(true);
        showRecyclerContainer();
    }

    private void applyWheelColors() {
        // Order is main background, sub background, left image, right image. Mode 0 uses
        // blue/golden, and any other mode uses green/grey.
        int[] resIds = (mode == 0) ? new int[] {R.drawable.spin_wheel_blue, R.drawable.spin_wheel_golden,
                R.drawable.spr_blue, R.drawable.spr_golden} : new int[] {R.drawable.spin_wheel_green,
                R.drawable.spin_wheel_grey, R.drawable.spr_green, R.drawable.spr_grey};
        setSpinnerImage(R.id.mc_bg, resIds[0]);
        setSpinnerImage(R.id.sc_bg, resIds[1]);
        setSpinnerImage(R.id.spr_left, resIds[2]);
        setSpinnerImage(R.id.spr_right, resIds[3]);
    }

    /**
     * When shown, the list is as tall as the container minus half the sub wheel and the bottom
     * margin. For example, 900 - 800/2 - 40 = 460.
     */
    final void layoutRecycler(boolean borrowSpace) {
        recyclerContainer.setVisibility(borrowSpace? View.VISIBLE : View.GONE);
        ((FrameLayout.LayoutParams) recyclerContainer.getLayoutParams()).height = borrowSpace?
                wheelHeight - subCategoryWheel.getHeight() / 2 - getResources().getDimensionPixelSize(R.dimen.mq_wheel_bottom_margin)
                : FrameLayout.LayoutParams.WRAP_CONTENT;
    }

    private void setSpinnerImage(int imageId, int resId) {
        ImageView imageView = (ImageView) wheelView.findViewById(imageId);
        // Below API 17 the drawable is fetched from resources and set directly.
        if(Build.VERSION.SDK_INT >= 17)
            imageView.setImageResource(resId);
        else
            imageView.setImageDrawable(getResources().getDrawable(resId));
    }

    /**
     * Fill the sub-category wheel for the given category in the current mode.
     */
    private void loadSubWheel(long categoryId, boolean expand) {
        // Passes this fragment as the MQSCTextWheel callback, so onLoaded runs through it.
        subCategoryWheel.loadWheel(categoryId, mode, expand, this);
    }

    /**
     * @return selected sub category
     */
    public com.szugyi.circlemenu.view.b_2 getSelectedSubItem() {
        // Null before the views are bound.
        return (subCategoryWheel != null) ? subCategoryWheel.getSelectedWheelItem() : null;
    }

    /**
     * @return selected category
     */
    public com.szugyi.circlemenu.view.b_2 getSelectedCategoryItem() {
        return (categoryWheel != null) ? categoryWheel.getSelectedWheelItem() : null;
    }

    /**
     * @return either 0 or 1. Currently only these two options are provided.
     */
    protected int getMode() {
        return mode;
    }

    protected void setMode(Integer sc) {
        // 1 maps to 1 and every other value to 0. A null argument throws a NullPointerException on
        // unboxing. The categories are then loaded for the new mode.
        mode = (sc == 1 ? 1 : 0);
        loadCategories();
    }

    @Override
    void showSortDialog() {
      AlertDialog.Builder builder = DialogHelper.createAlertBuilder((Context) activity);
      builder.setTitle(R.string.category_curriculum);
      builder.setPositiveButton(R.string.cancel_btn, null);
      // The current mode is preselected. The option order matches the mode values: index 0 is
      // category and index 1 is curriculum.
      DialogHelper.showChoiceDialog(activity, builder.create(), getMode(),
          new IntegerDataCallback(this), getString(R.string.category),
          getString(R.string.curriculum));
    }

    @Override
    void refreshIfReady() {
        // Returns the wheel to rest and hides the list before reloading the results.
        animateWheelOffset(false);
        reloadResults();
    }

    @Override
    protected void resetSort() {
        // Detaches the suggestions and closes any open dropdown. searchView must be non-null here.
        searchView.setAdapter(null);
        searchView.dismissDropDown();
    }

    @Override
    void cycleSort() {
        // Does nothing once the activity is gone or before the views are bound. It flips between
        // the two modes, recolours the wheels and loads the matching list. Results refresh only if
        // the sub wheel is open.
        if(isActivityGone() || categoryWheel == null) return;
        mode = (mode == 0) ? 1 : 0;
        applyWheelColors();
        loadCategories();
        if(subWheelShown) {
            reloadResults();
        }
    }

    @Override
    public void search(final String narg) {
        // Refresh is re-enabled, and the list is shown if hidden or if the sub wheel is open.
        setRefreshEnabled(true);
        if(recyclerContainer.getVisibility() == View.GONE || subWheelShown) {
            showRecyclerContainer();
        }
        // In curriculum mode the text filters quizzes within the current selections. In category
        // mode it searches category names, and onSearchDone and onCategorySelected are this
        // fragment's SearchCategoryCallback methods.
        if(mode == 1) {
            listAdapter.searchCategoryWithText(mode, getSelectedCategoryItem(), getSelectedSubItem(), narg);
            return;
        }
        if(searchAdapter != null) searchAdapter.search(narg);
    }

    @Override
    public void setApiManager(APIManager apiManager) {
        // Ignores the argument and only disables refresh and load-more.
        setRefreshEnabled(false);
    }

    @Override
    public void clearResults() {
        listAdapter.clearQuizzes();
    }

    @Override
    public void showEmptyState() {
        super.showEmptyState();
        // Stops the refresh spinner after the base empty-state handling.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void hideEmptyState() {
        // Limits swiping to a top pull, then runs showEmptyState, which stops the spinner.
        refreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
        showEmptyState();
    }

    @Override
    public void onSearchDone() {
        searchView.showDropDown();
    }

    @Override
    public void onCategorySelected(WheelCategory catItem, WheelCategory subCatItem) {
        // Closes the suggestions and keyboard, moves the main wheel to the chosen category, and
        // searches the list at once. With a sub-category, the sub wheel is loaded around it and
        // opened afterwards if it is still closed. Otherwise only the sub wheel is refreshed.
        searchView.dismissDropDown();
        AppUtils.hideKeyboard(activity);
        categoryWheel.a(catItem);
        listAdapter.searchCategory(mode, catItem, subCatItem);
        if(subCatItem != null) {
            subCategoryWheel.loadWheelWithItem(catItem.getId(), subCatItem, () -> {
                if(!subWheelShown) toggleSubWheel();
            });
        } else {
            refreshWheelSelection();
        }
    }

    @Override
    public void onLoaded() {
        // Sub-wheel load callback. Results refresh only while the sub wheel is open.
        if(subWheelShown) {
            reloadResults();
        }
    }

    /**
     * Mode values: 0 is category and 1 is curriculum.
     */
    private final int defaultMode = 0;
    private final int altMode = 1;

    /**
     * Either 0 or 1. It chooses the data source, the wheel colours and how search behaves.
     */
    private int mode;
}
