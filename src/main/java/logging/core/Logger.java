/*
 * Routes every app log call to Timber at a fixed level per method, with several method names
 * sharing the debug and error levels; tag returns a small holder that adds a tag to debug lines.
 */
package logging.core;

import timber.log.Timber;

/**
 * The app's logging facade; every call is handed on to Timber.
 */
public final class Logger {

    private Logger() {
    }

    public static void log(String message, Object... args) {
        Timber.d(message, args);
    }

    public static void debug(String message, Object... args) {
        Timber.d(message, args);
    }

    public static void info(String message, Object... args) {
        Timber.i(message, args);
    }

    public static void verbose(String message, Object... args) {
        Timber.v(message, args);
    }

    public static void error(String message, Object... args) {
        Timber.e(message, args);
    }

    public static void error(Throwable t) {
        Timber.e(t);
    }

    /**
     * Logs at the same debug level as debug and log.
     */
    public static void a(String message, Object... args) {
        Timber.d(message, args);
    }

    /**
     * Logs at the same error level as error.
     */
    public static void b(String message, Object... args) {
        Timber.e(message, args);
    }

    public static Tagged tag(String tag) {
        return new Tagged(tag);
    }

    /**
     * Logs under a one-off tag.
     */
    public static final class Tagged {
        private final String tag;

        Tagged(String tag) {
            this.tag = tag;
        }

        public void debug(String message, Object... args) {
            // Timber.tag applies to the next call only, so the tag is set again on every call.
            Timber.tag(tag).d(message, args);
        }
    }
}
