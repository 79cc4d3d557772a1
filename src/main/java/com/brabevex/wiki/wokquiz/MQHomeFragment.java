/*
 * A four-tab pager sits under a shared search box and a sort button, with the quiz info panel kept
 * in a container over it. The adapter records each page fragment in tabs as the pager creates or
 * restores it. selectTab keeps currentTab and the tabs' visibility in step with the pager, and the
 * search box, sort button and back key all act on the current tab. The arguments are applied in a
 * posted task once the views and pages exist.
 */
package com.brabevex.wiki.wokquiz;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;

import com.brabevex.wiki.R;
import com.brabevex.wiki.core.BaseFragment;
import com.brabevex.wiki.model.ManualQuiz;

/**
 * MQ_HOME, the personal (manual) quiz home: a search box and a sort button over four tabs
 * (0 category wheel, 1 browse, 2 creators, 3 own results), and an info panel (MQInfoFragment) that
 * shows one quiz over the tabs. The tabs reach it as their parent fragment and as the active
 * fragment of the activity.
 * Arguments: "quiz_model" (a ManualQuiz shown at once), "mq.fastback" (back then closes the
 * screen instead of the panel), "tab_type" (the tab index as a string), "opp_name" (search text).
 */
public class MQHomeFragment extends BaseFragment implements View.OnClickListener, View.OnLongClickListener {
    private static final int TAB_COUNT = 4;

    /**
     * Filled by instantiateItem, not getItem; an entry is null until the pager has made that page.
     */
    private final BaseQuizFragment[] tabs = new BaseQuizFragment[TAB_COUNT];
    private ViewPager viewPager;
    private AutoCompleteTextView searchText;
    private View infoContainer;
    private MQInfoFragment infoFragment;
    /**
     * -1 means no tab selected yet, so the first selectTab is not skipped by the same-tab check.
     */
    private int currentTab = -1;
    /**
     * From "mq.fastback"; when set, back with the info panel open is left to the activity.
     */
    private boolean fastBack;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mq_home, container, false);
        searchText = (AutoCompleteTextView) view.findViewById(R.id.mq_search_ET);
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed, so text made only of spaces counts as empty and clears the search.
                onSearchTextChanged(s.toString().trim());
            }
        });
        view.findViewById(R.id.mq_sort_btn).setOnClickListener(this);
        view.findViewById(R.id.mq_sort_btn).setOnLongClickListener(this);
        infoContainer = view.findViewById(R.id.mq_info_container);

        viewPager = (ViewPager) view.findViewById(R.id.mq_viewpager);
        // All four pages stay created, so the entries in tabs keep pointing at live fragments
        // while other tabs are shown.
        viewPager.setOffscreenPageLimit(TAB_COUNT - 1);
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0: return new MQCategoryWheelFragment();
                    case 1: return new RandomSortFragment();
                    case 2: return new RecentActivityFragment();
                    default: return new QuizResultsFragment();
                }
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Also hands back the fragments the child manager restored.
                Object item = super.instantiateItem(container, position);
                // After a restore the adapter takes the fragment from the child manager without
                // calling getItem, so the array is filled here to cover both cases.
                tabs[position] = (BaseQuizFragment) item;
                return item;
            }

            @Override
            public int getCount() {
                return TAB_COUNT;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                switch (position) {
                    case 0: return getString(R.string.category);
                    case 1: return getString(R.string.random);
                    case 2: return getString(R.string.creators);
                    default: return getString(R.string.results);
                }
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        ((TabLayout) view.findViewById(R.id.mq_tabs)).setupWithViewPager(viewPager);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After recreation the child manager has already restored the panel; a new one is added
        // only when none is found, so two panels never stack.
        infoFragment = (MQInfoFragment) getChildFragmentManager().findFragmentById(R.id.mq_info_container);
        if (infoFragment == null) {
            infoFragment = new MQInfoFragment();
            getChildFragmentManager().beginTransaction().replace(R.id.mq_info_container, infoFragment).commit();
        }
        Bundle args = getArguments();
        fastBack = args != null && args.getBoolean("mq.fastback");
        int initialTab = 0;
        if (args != null && args.getString("tab_type") != null) {
            // tab_type must hold a number; any other string makes parseInt throw
            // NumberFormatException.
            initialTab = Integer.parseInt(args.getString("tab_type"));
        }
        final int firstTab = initialTab;
        final String searchArg = args != null ? args.getString("opp_name") : null;
        final ManualQuiz quizArg = args != null ? (ManualQuiz) args.getSerializable("quiz_model") : null;
        // Runs once the pager has created its pages and the child fragments have their views.
        view.post(() -> {
            if (isActivityGone()) {
                return;
            }
            // setCurrentItem does not fire onPageSelected when the pager is already on that page,
            // so that case calls selectTab directly.
            if (viewPager.getCurrentItem() != firstTab) {
                viewPager.setCurrentItem(firstTab, false);
            } else {
                selectTab(firstTab);
            }
            if (searchArg != null) {
                searchText.setText(searchArg);
            }
            if (quizArg != null) {
                // Done in the posted task because showManualQuizInfo does nothing until the
                // panel's view exists.
                showManualQuizInfo(quizArg);
            }
        });
    }

    /**
     * Moves visibility between tabs: the tab left resets its sort and is told it is hidden, and
     * the new one is told it is visible.
     */
    private void selectTab(int position) {
        if (position == currentTab) {
            return;
        }
        BaseQuizFragment previous = currentTab >= 0 ? tabs[currentTab] : null;
        if (previous != null) {
            previous.resetSort();
            previous.onVisibilityChanged(false);
        }
        currentTab = position;
        // If the pager has not made this page yet, currentTab still moves but no tab is told.
        BaseQuizFragment current = tabs[position];
        if (current != null) {
            current.onVisibilityChanged(true);
            current.onScreenVisible();
        }
    }

    private BaseQuizFragment getCurrentTab() {
        return currentTab >= 0 ? tabs[currentTab] : null;
    }

    private void onSearchTextChanged(String text) {
        BaseQuizFragment tab = getCurrentTab();
        if (tab == null) {
            return;
        }
        // An empty box clears the tab's search results and reloads its normal list.
        if (text.isEmpty()) {
            tab.clearResults();
            tab.refreshIfReady();
        } else {
            tab.search(text);
        }
    }

    /**
     * The search box the tabs share.
     */
    public AutoCompleteTextView getSearchText() {
        return searchText;
    }

    /**
     * Shows the quiz in the info panel over the tabs.
     */
    public void showManualQuizInfo(ManualQuiz quiz) {
        // The panel's view is not ready yet, so the quiz is dropped and the panel stays hidden.
        if (infoFragment == null || infoFragment.rootView == null) {
            return;
        }
        infoFragment.setQuiz(quiz);
        infoFragment.showQuizInfo();
        infoContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean shouldHandleBack() {
        if (infoContainer != null && infoContainer.getVisibility() == View.VISIBLE) {
            if (fastBack) {
                // The panel stays open and back goes on to the activity.
                return false;
            }
            infoContainer.setVisibility(View.GONE);
            return true;
        }
        BaseQuizFragment tab = getCurrentTab();
        return tab != null && tab.shouldHandleBack();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.mq_sort_btn) {
            BaseQuizFragment tab = getCurrentTab();
            if (tab != null) {
                tab.showSortDialog();
            }
        } else {
            // Clicks on other views go to BaseFragment.
            super.onClick(v);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        BaseQuizFragment tab = getCurrentTab();
        if (tab != null) {
            tab.cycleSort();
        }
        // Always consumes the long press, so no click follows it.
        return true;
    }
}
