// Stand-in for Twitter Kit's DefaultLogger (com.twitter.sdk.android.core, a host service not rebuilt): the log level asked for.
package com.twitter.sdk.android.core;

/**
 * Only keeps the level, unlike Twitter Kit's DefaultLogger, which also writes messages to the
 * Android log.
 */
public class DefaultLogger {
    private final int level;

    public DefaultLogger(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }
}
