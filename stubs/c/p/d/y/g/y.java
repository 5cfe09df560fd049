// Stand-in for a Firebase Performance class of the app's build (R8 name c.p.d.y.g.y), which is not
// served here. Only the member app.util.MessageHelper calls: d(key, value) records a timed value.
package c.p.d.y.g;

import java.util.HashMap;
import java.util.Map;

public class y {
    public final Map<String, Long> values = new HashMap<>();

    public void d(String key, Long value) {
        values.put(key, value);
    }
}
