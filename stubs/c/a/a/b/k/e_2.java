// Stand-in for Play services' OnFailureListener.
package c.a.a.b.k;

public interface e_2 {
    void c(Exception exception);
}
