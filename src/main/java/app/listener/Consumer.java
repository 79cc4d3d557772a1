/*
 * Single-method callback that receives one value of type T.
 */
package app.listener;

public interface Consumer<T> {
    void accept(T value);
}
