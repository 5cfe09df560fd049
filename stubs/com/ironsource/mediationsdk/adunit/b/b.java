// Stand-in for ironSource's adunit.b.b (its R8 name), used only as a map key by
// app.util.MessageHelper; the ironSource SDK is not served here.
package com.ironsource.mediationsdk.adunit.b;

public class b {
}
