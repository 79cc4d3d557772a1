package e.a;

/**
 * Four a overloads differ only by parameter type, so a lambda cannot implement this interface.
 */
public interface l<T> {

    void a(e.a.b.b_2 s);

    void a(T t);

    void a(Throwable t);

    void a();
}
