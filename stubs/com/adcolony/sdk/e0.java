// Stand-in for AdColony's e0 (its R8 name), not served here. Only what app.util.MessageHelper
// calls: the builder e0.a collects the strings passed to a(String).
package com.adcolony.sdk;

import java.util.ArrayList;
import java.util.List;

public class e0 {
    public static class a {
        public final List<String> values = new ArrayList<>();

        public a a(String value) {
            values.add(value);
            return this;
        }
    }
}
