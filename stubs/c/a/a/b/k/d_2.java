// Stand-in for Play services' OnCompleteListener.
package c.a.a.b.k;

public interface d_2<T> {
    void a(i<T> task);
}
