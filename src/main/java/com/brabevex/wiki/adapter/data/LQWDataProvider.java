/*
 * Holds expandable-list data: groups built from conversations, each with children built from tags.
 * Group ids come from a counter that is never reset, so groups built after a clear or a reload get
 * new ids. Each group with a model starts with one null child with id 0. Pages of tags are
 * inserted in front of that child, so it always stays last.
 */
package com.brabevex.wiki.adapter.data;

import com.brabevex.wiki.model.UserConversation;
import com.brabevex.wiki.realm.WikiTag;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Groups and children of the wiki conversation list: one group per user, its children the wiki
 * tags loaded page by page. Each group ends with a null child, the paging placeholder.
 */
public class LQWDataProvider {

    private final List<GroupData> groups = new ArrayList<>();
    /**
     * This counter only grows; clear and setDataProvider leave it alone.
     */
    private long nextId;

    public void setDataProvider(List<UserConversation> conversations) {
        groups.clear();
        addDataProvider(conversations);
    }

    public void setDataProvider(UserConversation conversation) {
        groups.clear();
        groups.add(new GroupData(nextId++, conversation));
    }

    public void addDataProvider(List<UserConversation> conversations) {
        if (conversations == null) {
            return;
        }
        for (UserConversation conversation : conversations) {
            // A null element still gets a group, but that group has no placeholder child.
            groups.add(new GroupData(nextId++, conversation));
        }
    }

    public List<GroupData> getDataProvider() {
        return groups;
    }

    public void clear() {
        groups.clear();
    }

    public int getGroupCount() {
        return groups.size();
    }

    /**
     * Positions past the loaded groups (loading placeholders) get an empty group.
     */
    public GroupData getGroupItem(int groupPosition) {
        if (groupPosition < 0 || groupPosition >= groups.size()) {
            // Position 3 gives id -4. With no model the group has no children, so its child count
            // is 0.
            return new GroupData(-1 - groupPosition, null);
        }
        return groups.get(groupPosition);
    }

    public int getChildCount(int groupPosition) {
        return getGroupItem(groupPosition).children.size();
    }

    public ChildData getChildItem(int groupPosition, int childPosition) {
        return getGroupItem(groupPosition).children.get(childPosition);
    }

    /**
     * Adds a loaded page of tags before the group's paging placeholder.
     */
    public void addChildDataProvider(int groupPosition, List<WikiTag> tags) {
        GroupData group = getGroupItem(groupPosition);
        // This is the placeholder's index: a group holding only the placeholder gives 0, so the
        // first tag goes to the front.
        int at = group.children.size() - 1;
        for (WikiTag tag : tags) {
            // Incrementing at keeps the page in the order it was given, and child ids continue
            // upward from 1 across pages.
            group.children.add(at++, new ChildData(group.nextChildId++, tag));
        }
    }

    public static class GroupData {
        private final long id;
        private final UserConversation model;
        /**
         * A page counter that starts at 1. It is held in an AtomicInteger, so callers can read and
         * change it in place.
         */
        private final AtomicInteger mPage = new AtomicInteger(1);
        private final List<ChildData> children = new ArrayList<>();
        private long nextChildId = 1;

        GroupData(long id, UserConversation model) {
            this.id = id;
            this.model = model;
            if (model != null) {
                // Groups with a null model get no placeholder.
                children.add(new ChildData(0, null));
            }
        }

        public long getGroupId() {
            return id;
        }

        public UserConversation getGroupModel() {
            return model;
        }

        public AtomicInteger getmPage() {
            return mPage;
        }
    }

    public static class ChildData {
        private final long id;
        private final WikiTag model;

        ChildData(long id, WikiTag model) {
            this.id = id;
            this.model = model;
        }

        public long getChildId() {
            return id;
        }

        /**
         * Null for the paging placeholder.
         */
        public WikiTag getChildrenModel() {
            return model;
        }
    }
}
