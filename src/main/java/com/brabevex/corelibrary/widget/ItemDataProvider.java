/*
 * Base for a flat list source with moving, removal and undo, whose items report pinned state,
 * section-header role, view type, stable id and wrapped value.
 */
package com.brabevex.corelibrary.widget;

public abstract class ItemDataProvider {
    
    public abstract int getCount();

    public abstract Data getItem(int index);

    public abstract void moveItem(int fromPosition, int toPosition);

    public abstract void removeItem(int position);

    public abstract int undoLastRemoval();

    public abstract static class Data<T> {
        public abstract boolean isPinned();

        public abstract void setPinned(boolean pinned);

        public abstract boolean isSectionHeader();

        public abstract int getViewType();

        public abstract long getId();

        public abstract T getItem();
    }
}
