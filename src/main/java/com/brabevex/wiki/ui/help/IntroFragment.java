/*
 * Shows a 21-page swipeable introduction in a ViewPager with a circle indicator and a Next button.
 * Back steps to the previous page, or finishes the activity on the first page. Next steps forward,
 * reads Done on the last page and finishes the activity there. A touch listener also finishes the
 * activity on an upward swipe or whenever its double-tap check runs.
 */
package com.brabevex.wiki.ui.help;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import app.navigation.HelpDialogBinder;

import com.brabevex.corelibrary.widget.CustomPageTransformer;
import com.brabevex.wiki.R;
import com.brabevex.wiki.core.BaseFragment;

import me.relex.circleindicator.CircleIndicator;

public class IntroFragment extends BaseFragment implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private ViewPager pager;
    private Button nextButton;

    @Override
    public boolean shouldHandleBack() {
        // Always returns true, so the back press is consumed here whether it pages back or
        // finishes.
        if (pager.getCurrentItem() != 0) {
            pager.setCurrentItem(pager.getCurrentItem() - 1);
        }else {
            finishActivity();
        }
        return true;
    }

    private void goNext() {
        int count = pager.getCurrentItem();
        // Index 20 is the last of the 21 pages from getCount; these checks and the count must
        // change together.
        if (count == 20) {
            // last page reached
            finishActivity();
        }else {
            pager.setCurrentItem(pager.getCurrentItem() + 1);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // This uses the same last-page index as goNext, so the label reads Done exactly when the
        // next click finishes.
        if (position == 20) {
            nextButton.setText(R.string.done);
        }else {
            nextButton.setText(R.string.Next);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        switch (id) {
            case R.id.next_btn:
                goNext();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        final View view = inflater.inflate(R.layout.viewpager_intro, container, false);

        pager = (ViewPager) view.findViewById(R.id.viewPager);
        nextButton = (Button) view.findViewById(R.id.next_btn);
        nextButton.setOnClickListener(this);

        // FragmentStatePagerAdapter creates each page on demand through
        // HelpPageFragment.newInstance and may drop off-screen pages, keeping only their saved
        // state.
        pager.setAdapter(new MyPagerAdapter(activity.getSupportFragmentManager()));
        pager.setPageTransformer(true, new CustomPageTransformer());

        pager.addOnPageChangeListener(this);

        CircleIndicator indicator = (CircleIndicator) view.findViewById(R.id.indicator_pager);
        indicator.setViewPager(pager);

        pager.setOnTouchListener(new TouchNavigationListener(this, activity));

        return view;
    }

    private class MyPagerAdapter extends FragmentStatePagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // A new pane is built for each request and carries only its position.
            final HelpPageFragment f = HelpPageFragment.newInstance(position);
            return f;
        }

        @Override
        public int getCount() {
            return 21;
        }
    }

    public static class HelpPageFragment extends BaseFragment {
        private int position;

        public static HelpPageFragment newInstance(int position) {
            HelpPageFragment pane = new HelpPageFragment();
            Bundle args = new Bundle();
            // The position is kept in the arguments so that it is restored with the fragment and
            // read back in onCreate.
            args.putInt("pos", position);
            pane.setArguments(args);
            return pane;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            position = getArguments().getInt("pos");
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
                savedInstanceState) {

            View view = inflater.inflate(R.layout.fragment_instruction, container, false);

            // Pager positions start at 0 but the binder gets page numbers starting at 1: position
            // 0 binds page 1, and position 20 binds page 21.
            HelpDialogBinder.bindHelpPage(activity, view, position + 1);

            return view;
        }
    }
}
