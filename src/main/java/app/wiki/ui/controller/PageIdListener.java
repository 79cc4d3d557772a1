package app.wiki.ui.controller;

/**
 * Takes a page id; page ids are longs, not ints.
 */
public interface PageIdListener {

    void setPageId(long pageId);
}
