// Stand-in for RxJava 2's BackpressureStrategy (io.reactivex.BackpressureStrategy) under its obfuscated name: the same constants, looked up by name in the real enum.
package e.a;

public enum a_2 {
    MISSING, ERROR, BUFFER, DROP, LATEST
}
