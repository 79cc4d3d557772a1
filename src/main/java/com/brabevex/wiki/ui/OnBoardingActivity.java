/*
 * Shows a four-page introduction in a ViewPager with a custom page transformer and a single
 * Next/Done button. The activity listens to its own pager: onPageSelected restyles the button for
 * each page, a button tap calls goToNextPage, and onBackPressed steps back one page. Tapping the
 * button on the last page, or pressing back on the first, leaves through the base class's back
 * handling via notifyActiveFragment. Each page is an OnBoardingFragment whose colours, titles and
 * image depend on the position stored in its arguments.
 */
package com.brabevex.wiki.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabevex.connectionlayer.http.URLUtil;
import com.brabevex.connectionlayer.util.ScreenDensity;
import com.brabevex.corelibrary.widget.CustomPageTransformer;
import com.brabevex.wiki.R;
import com.brabevex.wiki.core.WokBaseActivity;
import com.brabevex.wiki.core.BaseFragment;

import app.graph.ImageLoader;

import java.util.Locale;

import timber.log.Timber;

public class OnBoardingActivity extends WokBaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private ViewPager viewPager;
    /**
     * The adapter returns this from getCount, and onPageSelected uses pageCount - 1 to recognise
     * the last page.
     */
    private final int pageCount = 4;

    /**
     * Calls the base class's onBackPressed directly, skipping this class's override, which would
     * only step back a page.
     */
    private void notifyActiveFragment() {
        super.onBackPressed();
    }

    void goToNextPage() {
        // 3 is the last index while pageCount is 4. On that page the button leaves the screen; on
        // pages 0 to 2 it moves forward one page.
        if (viewPager.getCurrentItem() == 3) {
            notifyActiveFragment();
        } else {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }


    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        // Example: selecting page 3 gives the button the done text, a white background and
        // gold-yellow text, while page 0 gets the primary-colour background with white text.
        // Positions outside 0 to 3 keep the current colours.
        Button button = (Button) findViewById(R.id.next_btn);
        if (position == (pageCount - 1)) {
            button.setText(R.string.done);
        } else {
            button.setText(R.string.Next);
        }
        switch (position) {
            case 0:
                button.setBackgroundResource(R.drawable.bg_primary_color);
                button.setTextColor(getResources().getColor(R.color.white));
                break;
            case 1:
                button.setBackgroundResource(R.drawable.bg_white);
                button.setTextColor(getResources().getColor(R.color.colorPrimary));
                break;
            case 2:
                button.setBackgroundResource(R.drawable.bg_white);
                button.setTextColor(getResources().getColor(R.color.Green));
                break;
            case 3:
                button.setBackgroundResource(R.drawable.bg_white);
                button.setTextColor(getResources().getColor(R.color.Gold_Yellow));
                break;
            default:
                return;
        }
    }

    @Override
    public void onBackPressed() {
        // Back on page 0 leaves via notifyActiveFragment; on any other page, for example page 2,
        // it moves to page 1.
        if (viewPager.getCurrentItem() == 0) {
            notifyActiveFragment();
        } else {
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next_btn:
                goToNextPage();
                break;
        }
    }

    /**
     * One introduction page. Its position must be set through newInstance, because onCreate reads
     * it back from the arguments under the key pos.
     */
    public static class OnBoardingFragment extends BaseFragment {

        private int position;

        /**
         * Stores the page index in the fragment arguments, which the framework keeps when it
         * recreates the fragment.
         */
        public static OnBoardingFragment newInstance(int arg) {
            OnBoardingFragment fragment = new OnBoardingFragment();
            Bundle args = new Bundle();
            args.putInt("pos", arg);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // getArguments is only set by newInstance, so a fragment created any other way gets
            // null here.
            position = getArguments().getInt("pos");
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_onboarding, container, false);
            TextView h1Title = (TextView) view.findViewById(R.id.h1_titleTV);
            TextView h2Title = (TextView) view.findViewById(R.id.h2_titleTV);
            TextView h3Title = (TextView) view.findViewById(R.id.h3_titleTV);
            TextView footerTitle = (TextView) view.findViewById(R.id.footer_titleTV);
            TextView titleImages = (TextView) view.findViewById(R.id.image_head_titleTV);
            TextView subTitleImages = (TextView) view.findViewById(R.id.image_sub_head_titleTV);
            // The image heading and subheading are visible only on the first page.
            titleImages.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            subTitleImages.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            // The image name combines the screen-size qualifier with a 1-based page number,
            // formatted with Locale.US so the digits are plain ASCII. For example, position 2
            // gives a name ending in _3.png. The result then passes through URLUtil.local before
            // loading.
            String url = URLUtil.local(String.format(Locale.US, "http://cdn.example/onboarding_%s_%d.png",
                    ScreenDensity.getScreenSizeQualifier(activity), position + 1));
            Timber.d(url);
            ImageLoader.showUrl(activity, url, (ImageView) view.findViewById(R.id.image));

            // Page 0 is transparent with no titles, and page 1 adds the first title and a footer
            // on the primary colour. Page 2 adds the second title on green, and page 3 shows all
            // three titles on gold-yellow. Pages 1 to 3 each have their own footer text.
            switch (position) {
                case 0:
                    view.setBackgroundColor(getResources().getColor(R.color.transparent));
                    h1Title.setVisibility(View.GONE);
                    h2Title.setVisibility(View.GONE);
                    h3Title.setVisibility(View.GONE);
                    footerTitle.setVisibility(View.GONE);
                    break;
                case 1:
                    view.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    h1Title.setVisibility(View.VISIBLE);
                    h2Title.setVisibility(View.GONE);
                    h3Title.setVisibility(View.GONE);
                    footerTitle.setVisibility(View.VISIBLE);
                    footerTitle.setText(R.string.onboarding_wikimaster_aim);
                    break;
                case 2:
                    view.setBackgroundColor(getResources().getColor(R.color.Green));
                    h1Title.setVisibility(View.VISIBLE);
                    h2Title.setVisibility(View.VISIBLE);
                    h3Title.setVisibility(View.GONE);
                    footerTitle.setVisibility(View.VISIBLE);
                    footerTitle.setText(R.string.onboarding_wikimaster_upgrade_wikipedia);
                    break;
                case 3:
                    view.setBackgroundColor(getResources().getColor(R.color.Gold_Yellow));
                    h1Title.setVisibility(View.VISIBLE);
                    h2Title.setVisibility(View.VISIBLE);
                    h3Title.setVisibility(View.VISIBLE);
                    footerTitle.setVisibility(View.VISIBLE);
                    footerTitle.setText(R.string.onboarding_wikimaster_time_will_spent);
                    break;
            }
            return view;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.viewpager_intro);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        viewPager.setPageTransformer(true, new CustomPageTransformer());
        // Registering this activity keeps the button's text and colours in step with the selected
        // page through onPageSelected.
        viewPager.addOnPageChangeListener(this);
        // The page indicator in this layout is hidden.
        findViewById(R.id.indicator_pager).setVisibility(View.GONE);
        // Touch events on the pager are handed to an OnBoardingTask that holds this activity.
        viewPager.setOnTouchListener(new OnBoardingTask(this, this));

    }

    @Override
    public String getScreenTitle() {
        return "Help_screen";
    }

    /**
     * Builds a new OnBoardingFragment for each position through newInstance, so every page gets
     * its position argument.
     */
    private class MyPagerAdapter extends FragmentStatePagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public Fragment getItem(int position) {
            return OnBoardingFragment.newInstance(position);
        }
    }
}
