package com.brabevex.corelibrary.widget;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Data provider for expandable lists of groups and their children.
 */
public abstract class ExpandableDataProvider<GR, CH> {


    public abstract long undoLastRemoval();

    //////////////// GROUP ////////////////

    /**
     * @param fromGroupPosition Index where the item is moved from
     * @param toGroupPosition   Index where the item is moved to
     */
    public abstract void moveGroupItem(int fromGroupPosition, int toGroupPosition);

    public abstract void removeGroupItem(int groupPosition);

    public abstract GroupData getGroupItem(int index);

    public abstract int getGroupCount();

    public abstract int getChildCount(int groupPosition);

    /**
     * @param fromGroupPosition Index where the child is moved from
     * @param fromChildPosition Index where the child is moved from
     * @param toGroupPosition   Index where the child is moved to
     * @param toChildPosition   Index where the child is moved to
     */
    public abstract void moveChildItem(int fromGroupPosition, int fromChildPosition, int toGroupPosition, int toChildPosition);

    public abstract void removeChildItem(int groupPosition, int childPosition);

    public abstract ChildData getChildItem(int groupPosition, int index);

    /**
     * Each group carries its own page counter, which starts at FIRST_PAGE (1). NO_MORE_PAGES (-1)
     * is a separate constant outside the page range.
     */
    public abstract static class GroupData<GR> extends BaseData {
        public static final int FIRST_PAGE = 1;
        public static final int NO_MORE_PAGES = -1;
        /**
         * An AtomicInteger allows updates from several threads without locking.
         */
        private AtomicInteger mPage = new AtomicInteger(FIRST_PAGE);

        public abstract boolean isSectionHeader();

        public abstract long getGroupId();

        public abstract GR getGroupModel();

        /**
         * Returns the live counter, so callers change the group's page directly.
         */
        public AtomicInteger getmPage() {
            return mPage;
        }
    }

    /**
     * Swipe pin state and swipe reaction type shared by groups and children.
     */
    public abstract static class BaseData {
        public abstract boolean isPinnedToSwipeLeft();

        public abstract void setPinnedToSwipeLeft(boolean isPinnedToSwipeLeft);

        public abstract int getSwipeReactionType();
    }

    public abstract static class ChildData<CH> extends BaseData {
        public abstract long getChildId();

        public abstract CH getChildrenModel();
    }
}
