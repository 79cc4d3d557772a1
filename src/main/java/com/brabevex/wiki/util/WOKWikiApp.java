package com.brabevex.wiki.util;

import android.app.Application;

import com.brabevex.wiki.core.FragmentFactory;

/**
 * The Application: app-wide start-up, and the screen shown by the started activity (read by the push
 * service to skip a chat notification for the open conversation).
 */
public class WOKWikiApp extends Application {
    private static FragmentFactory.WOKFragment currentFragment;

    public static FragmentFactory.WOKFragment getCurrentFragment() {
        return currentFragment;
    }

    public static void setCurrentFragment(FragmentFactory.WOKFragment fragment) {
        currentFragment = fragment;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
