// Stand-in for a Firebase Performance config value holder of the app's build (R8 name
// c.p.d.y.n.c), which is not served here. Only the member app.util.MessageHelper calls: b() gives
// the held value.
package c.p.d.y.n;

public class c<T> {
    public final T value;

    public c(T value) {
        this.value = value;
    }

    public T b() {
        return value;
    }
}
