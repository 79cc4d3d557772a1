package app.wiki.ui.controller;

/**
 * Takes the id of the user picked in a list; ids are longs, not ints.
 */
public interface PageIdListener {

    void setOpponentId(long id);
}
