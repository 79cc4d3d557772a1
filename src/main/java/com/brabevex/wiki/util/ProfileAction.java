/*
 * Profile action kinds, each carrying a mutable actionId shared by every holder of that constant.
 */
package com.brabevex.wiki.util;

public enum ProfileAction {
    NONE,
    EDIT_PROFILE,
    FOLLOW_WOKER,
    UN_FOLLOW_WOKER;

    private long actionId;

    public void setActionId(long id) {
        actionId = id;
    }

    public long getActionId() {
        return actionId;
    }
}
