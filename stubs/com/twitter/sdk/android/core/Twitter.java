// Stand-in for Twitter Kit's Twitter (com.twitter.sdk.android.core, a host service not rebuilt): initialize keeps the config; nothing is contacted.
package com.twitter.sdk.android.core;

public final class Twitter {
    private static TwitterConfig config;

    private Twitter() {
    }

    public static void initialize(TwitterConfig value) {
        // Only keeps the config, unlike Twitter Kit, which also builds its shared instance from
        // it.
        config = value;
    }

    public static boolean isInitialized() {
        return config != null;
    }

    public static TwitterConfig getConfig() {
        return config;
    }
}
