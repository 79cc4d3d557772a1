package e.a;

/**
 * Adds to e_2 an a(e.a.b.b_2) method and a boolean query h.
 */
public interface i_2<T> extends e_2<T> {

    void a(e.a.b.b_2 s);

    boolean h();

}
