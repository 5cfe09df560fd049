// Stand-in for ironSource's adunit.b.d (its R8 name); the ironSource SDK is not served here. Only
// what app.util.MessageHelper calls: the inner class a holding two counts.
package com.ironsource.mediationsdk.adunit.b;

public class d {
    public class a {
        public final int first;
        public final int second;

        public a(int first, int second) {
            this.first = first;
            this.second = second;
        }
    }
}
