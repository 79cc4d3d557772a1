/*
 * Hosts the four-page settings pager and keeps a row of radio buttons in step with it. Tab clicks
 * move the pager through selectTab, and page changes reach syncTabGroup and updateTabBackgrounds
 * through a page change listener. The ignoreCheckChange flag stops those two paths from feeding
 * each other. Saving asks the visible page to save, then sends userBase to the server. Media
 * results and activity results are passed to the visible page when it is of the right type.
 */
package com.brabevex.wiki.ui.account;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.brabevex.connectionlayer.realm.Location;
import com.brabevex.connectionlayer.realm.UserBase;
import com.brabevex.connectionlayer.util.LocaleHelper;
import com.brabevex.wiki.R;
import com.brabevex.wiki.core.MediaCaptureFragment;

import app.navigation.AccountUtils;
import app.callback.Callback;
import thumb.url.AppUtils;

import me.relex.circleindicator.CircleIndicator;

public class SettingsPagerFragment extends MediaCaptureFragment implements CompoundButton.OnCheckedChangeListener,ProfileFragment.MeSettingsChanged {

    /**
     * Each page is created from userBase. It starts empty in onCreate, and saveSettings sends it.
     */
    ViewPager pager;
    private RadioGroup tabGroup;
    private UserBase userBase;
    Location location;
    /**
     * Index used by getFragmentAt to find the visible page for saving and result forwarding.
     */
    int currentPage;
    /**
     * Set by selectTab and cleared by syncTabGroup, so that one page change does not re-check the
     * radio group.
     */
    boolean ignoreCheckChange;

    /**
     * Pages that are not a SettingsFragmentBase, or that have not been created yet (null), are
     * skipped.
     */
    final void notifyCurrentFragment() {
        Fragment current = getFragmentAt(currentPage);
        if (current instanceof SettingsFragmentBase) {
            ((SettingsFragmentBase) current).save();
        }
    }

    void setTabBackground(int btnId, int resId) {
        int version = Build.VERSION.SDK_INT;
        if (version >= Build.VERSION_CODES.JELLY_BEAN) {
            // setBackground needs API 16. The drawable comes from the saved language's resources.
            tabGroup.findViewById(btnId).setBackground(ResourcesCompat.getDrawable(LocaleHelper.getSavedLanguageResources(activity), resId, null));
        } else {
            //noinspection deprecation
            tabGroup.findViewById(btnId).setBackgroundDrawable(ResourcesCompat.getDrawable(LocaleHelper.getSavedLanguageResources(activity), resId, null));
        }
    }

    /**
     * Pages 0 and 1 give the display button the bordered background, and pages 2 and 3 give it to
     * the more button. Any other position leaves both as they are.
     */
    final void updateTabBackgrounds(int position) {
        switch (position) {
            case 0:
            case 1:
                tabGroup.findViewById(R.id.display_btn).setBackgroundResource(R.drawable.radio_btn);
                tabGroup.findViewById(R.id.more_btn).setBackgroundResource(R.drawable.radio_btn_no_border);
                break;
            case 2:
            case 3:
                tabGroup.findViewById(R.id.display_btn).setBackgroundResource(R.drawable.radio_btn_no_border);
                tabGroup.findViewById(R.id.more_btn).setBackgroundResource(R.drawable.radio_btn);
                break;
        }
    }

    /**
     * Maps each radio button id to pager page 0 to 3. It does nothing when the pager is not built
     * yet or is already on that page.
     */
    private void selectTab(int btnId) {
        if (pager == null) {
            return;
        }
        ignoreCheckChange = true;
        if (btnId == R.id.me_in_wok_btn) {
            if (pager.getCurrentItem() == 0) {
                return;
            }
            pager.setCurrentItem(0);
        } else if (btnId == R.id.display_btn) {
            if (pager.getCurrentItem() == 1) {
                return;
            }
            pager.setCurrentItem(1);
        } else if (btnId == R.id.more_btn) {
            if (pager.getCurrentItem() == 2) {
                return;
            }
            pager.setCurrentItem(2);
        } else if (btnId == R.id.goal_btn) {
            if (pager.getCurrentItem() == 3) {
                return;
            }
            pager.setCurrentItem(3);
        }
    }

    /**
     * Clears the flag after every call, so only the first page change after a tab click is kept
     * from updating the group.
     */
    final void syncTabGroup(int position) {
        if (!ignoreCheckChange) {
            tabGroup.check(position);
        }
        ignoreCheckChange = false;
    }

    @Override
    public boolean shouldHandleBack() {
        // Back steps one page left. On the first page, or with no pager, it saves instead.
        if(pager!=null&&pager.getCurrentItem()!=0){
            pager.setCurrentItem(pager.getCurrentItem()-1,true);
        }else{
            saveSettings(new ProfileSaveCallback(this));
        }
        // Returns true, so the host treats every back press as handled here.
        return true;
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        super.onBitmapReady(bitmap);
        // getFragmentAt returns null for a page the adapter has not created, and the instanceof
        // check then skips it.
        Fragment selectedFragment = getFragmentAt(currentPage);
        if (selectedFragment instanceof ProfileFragment) {
            ((ProfileFragment) selectedFragment).setAvatar(bitmap);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        this.location=location;
    }

    @Override
    public void onPhotoRequested() {
        openMediaPicker();
    }

    /**
     * The visible page saves first so its edits are in place before userBase is sent.
     */
    public void saveSettings(Callback<Void> callback) {
        notifyCurrentFragment();
        AccountUtils.updateUser(activity, userBase, new SaveCallbackWrapper(this, callback));
    }

    public Fragment getFragmentAt(int position) {
        // Tag under which the pager adapter stores its page fragments
        return getChildFragmentManager().findFragmentByTag("android:switcher:2131297457:" + position);
    }

    @Override
    public void onActivityResult(int code, int result, Intent data) {
        super.onActivityResult(code, result, data);
        // Media request codes are handled by the superclass. Other codes go to the visible
        // settings page.
        if (!isMediaRequestCode(code)) {
            Fragment selectedFragment = getFragmentAt(currentPage);
            if (selectedFragment instanceof SettingsFragmentBase) {
                selectedFragment.onActivityResult(code, result, data);
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The checked button gets white text, and the unchecked one gets blue.
        compoundButton.setTextColor(getResources().getColor(isChecked ? R.color.white : R.color.Blue));
        // Unchecking the old button also fires this listener, so only the newly checked one moves
        // the pager.
        if (isChecked) {
            selectTab(compoundButton.getId());
        }
    }

    @Override
    public void onCreate(Bundle instance) {
        super.onCreate(instance);
        // Fresh objects are made for each creation of this fragment. ProfileFragment replaces
        // location through onLocationChanged.
        userBase = new UserBase();
        location=new Location();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle instance) {
        View root = inflater.inflate(R.layout.fragment_settings, container, false);
        AppUtils.hideKeyboard(activity);
        pager = root.findViewById(R.id.viewPager);
        // Pages are added to this fragment's child fragment manager, which is why getFragmentAt looks
        // them up there.
        pager.setAdapter(new MyPagerAdapter(getChildFragmentManager()));
        tabGroup = root.findViewById(R.id.btn_group);
        CircleIndicator indicator = root.findViewById(R.id.indicator_pager);
        indicator.setViewPager(pager);
        pager.addOnPageChangeListener(new ProfilePageChangeListener(this));
        ((RadioButton) root.findViewById(R.id.me_in_wok_btn)).setOnCheckedChangeListener(this);
        ((RadioButton) root.findViewById(R.id.display_btn)).setOnCheckedChangeListener(this);
        ((RadioButton) root.findViewById(R.id.more_btn)).setOnCheckedChangeListener(this);
        ((RadioButton) root.findViewById(R.id.goal_btn)).setOnCheckedChangeListener(this);
        // Posted so the tab selection runs after onCreateView returns and the views are attached.
        pager.post(new SelectTabRunnable(this));
        return root;
    }

    private class MyPagerAdapter extends FragmentPagerAdapter {

        MyPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public int getCount() {
            // Four pages, matching positions 0 to 3 in selectTab and updateTabBackgrounds.
            return 4;
        }

        @Override
        public Fragment getItem(int position) {
            // Position 1 is the first settings page, 2 is account settings and 3 is the goal page.
            switch (position) {
                case 1:
                    return SettingsPage1Fragment.newInstance(userBase);
                case 2:
                    return AccountSettingsFragment.newInstance(userBase);
                case 3:
                    return GoalFragment.newInstance(userBase);
                default:
                    // Position 0, and any position not listed, is the profile page. It also gets
                    // this fragment so it can call onLocationChanged.
                    return ProfileFragment.newInstance(userBase,location, SettingsPagerFragment.this);
            }
        }
    }

}
