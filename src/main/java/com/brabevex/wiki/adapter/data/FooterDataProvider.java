/*
 * State lives in static lists shared by every instance, so a reorder made through one provider is
 * seen by all. mData is always rebuilt as a copy of a leading run of mDataBackup, so an index in
 * mData names the same item in mDataBackup, and moveItem relies on this. Moving MORE moves the
 * collapse point with it.
 */
package com.brabevex.wiki.adapter.data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Footer grid items. mDataBackup holds the full order (what is saved per user); mData holds the
 * cells shown: everything up to MORE while collapsed, everything while expanded.
 */
public class FooterDataProvider {

    public static boolean isFooterDataSetLoaded;
    public static List<ConcreteData> mData;
    public static List<ConcreteData> mDataBackup;

    private static final List<FooterItem> DEFAULT_ORDER = Arrays.asList(
            FooterItem.NOTIFICATION, FooterItem.CHALLENGES, FooterItem.CHAT, FooterItem.WIKI_SEARCH,
            FooterItem.MORE,
            FooterItem.LQ, FooterItem.PLAY, FooterItem.INVITE, FooterItem.RANDOM, FooterItem.SCOREBOARD,
            FooterItem.REVIEW, FooterItem.PROFILE, FooterItem.TASKS, FooterItem.HELP, FooterItem.SETTINGS);

    public FooterDataProvider() {
        // An existing order is kept, and only a missing or empty one falls back to the defaults.
        // The view always starts collapsed.
        if (mDataBackup == null || mDataBackup.isEmpty()) {
            mDataBackup = defaultData();
        }
        showFooterMore(false);
    }

    public static List<ConcreteData> getFooterBackupData() {
        return mDataBackup;
    }

    private static List<ConcreteData> defaultData() {
        List<ConcreteData> list = new ArrayList<>();
        for (FooterItem item : DEFAULT_ORDER) {
            // Ids are enum ordinals, not positions: NOTIFICATION gets id 4 although it comes
            // first. Only MORE gets view type 1.
            list.add(new ConcreteData(item.ordinal(), item, item == FooterItem.MORE ? 1 : 0));
        }
        return list;
    }

    public int getCount() {
        return mData.size();
    }

    public ConcreteData getItem(int index) {
        return mData.get(index);
    }

    /**
     * Returns -1 both for an item hidden while collapsed and for one that is not present.
     */
    public int getIndex(FooterItem item) {
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getItem() == item) {
                return i;
            }
        }
        return -1;
    }

    public void moveItem(int fromPosition, int toPosition) {
        if (fromPosition == toPosition) {
            return;
        }
        // The item is removed first and then inserted at toPosition, which shifts the items in
        // between; moving index 0 to 2 turns A B C into B C A.
        mData.add(toPosition, mData.remove(fromPosition));
        mDataBackup.add(toPosition, mDataBackup.remove(fromPosition));
    }

    /**
     * Index right after MORE in the full order: where the extra section starts.
     */
    public int getFooterMoreInsertionStart() {
        for (int i = 0; i < mDataBackup.size(); i++) {
            if (mDataBackup.get(i).getItem() == FooterItem.MORE) {
                return i + 1;
            }
        }
        return mDataBackup.size();
    }

    public int getFooterMoreCount() {
        // With the default order MORE sits at index 4, so this is 15 minus 5, which gives 10.
        return mDataBackup.size() - getFooterMoreInsertionStart();
    }

    public void showFooterMore(boolean show) {
        int end = show ? mDataBackup.size() : getFooterMoreInsertionStart();
        // Copying matters here, because a bare subList view stops working once its backing list is
        // changed structurally.
        mData = new ArrayList<>(mDataBackup.subList(0, end));
    }

    public void resetFooterBackup() {
        mDataBackup = defaultData();
        // Leaves the grid expanded, unlike the constructor.
        mData = new ArrayList<>(mDataBackup);
    }

    public static class ConcreteData {
        private final long id;
        private final FooterItem item;
        private final int viewType;

        public ConcreteData(long id, FooterItem item, int viewType) {
            this.id = id;
            this.item = item;
            this.viewType = viewType;
        }

        public long getId() {
            return id;
        }

        public FooterItem getItem() {
            return item;
        }

        public int getViewType() {
            return viewType;
        }
    }
}
