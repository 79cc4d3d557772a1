/*
 * Runs the process-wide start-up once, before any activity, and keeps one static slot for the
 * screen the started activity shows. onCreate sets up logging, the Realm database, image loading,
 * emoji and Twitter sharing in that order; Realm must be set up before any Realm helper is used.
 * The static slot is written by setCurrentFragment and read through getCurrentFragment by code
 * outside the UI, and it lasts as long as the process.
 */
package com.brabevex.wiki.util;

import android.app.Application;

import com.brabevex.wiki.core.FragmentFactory;
import com.vanniktech.emoji.EmojiManager;
import com.vanniktech.emoji.one.EmojiOneProvider;

import io.realm.Realm;
import thumb.url.AppUtils;
import timber.log.Timber;

/**
 * The Application: app-wide start-up, and the screen shown by the started activity (read by the push
 * service to skip a chat notification for the open conversation).
 */
public class WOKWikiApp extends Application {
    /**
     * Static, so one value is shared by all callers for the whole process; it is null until some
     * screen sets it.
     */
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
        // Logger and the obfuscated Timber name hand on to Timber, which logs nothing until a tree is planted.
        if (Timber.treeCount() == 0) Timber.plant(new Timber.DebugTree());
        // Before any *RealmHelper.getInstance(); each helper builds its own configuration.
        Realm.init(this);
        // Done in Application.onCreate, which runs before any activity is created, so every screen
        // can load images.
        AppUtils.initPicasso(this);
        // EmojiEditText and the emoji popup need an installed emoji set.
        EmojiManager.install(new EmojiOneProvider());
        // The code names no Twitter consumer key or secret; sharing goes through TweetComposer.
        AppUtils.initTwitter(this, "", "");
    }
}
