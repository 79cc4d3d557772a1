// Stand-in for Play Services' Tasks (com.google.android.gms.tasks, a host service not rebuilt): forResult / forException make an already finished Task (see Task). Every task the stand-ins make comes from here.
package com.google.android.gms.tasks;

public final class Tasks {
    private Tasks() {
    }

    public static <T> Task<T> forResult(T result) {
        return new Finished<>(result, null);
    }

    public static <T> Task<T> forException(Exception e) {
        return new Finished<>(null, e);
    }

    private static final class Finished<T> extends Task<T> {
        Finished(T result, Exception exception) {
            super(result, exception);
        }
    }
}
