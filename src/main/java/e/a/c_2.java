package e.a;

/**
 * Implementers must supply both a overloads, which differ only in their parameters.
 */
public interface c_2 {

    void a(e.a.b.b_2 subscription);

    void a();

}
