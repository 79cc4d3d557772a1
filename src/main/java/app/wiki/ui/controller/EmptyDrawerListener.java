/*
 * Implements every DrawerLayout.DrawerListener callback as a no-op, so a subclass overrides only
 * the callbacks it needs.
 */
package app.wiki.ui.controller;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

public class EmptyDrawerListener implements DrawerLayout.DrawerListener {

    @Override
    public void onDrawerSlide(View view, float v) {

    }

    @Override
    public void onDrawerClosed(View view) {

    }

    @Override
    public void onDrawerOpened(View view) {

    }

    @Override
    public void onDrawerStateChanged(int i) {

    }
}
