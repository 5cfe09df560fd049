/*
 * Calls Logger2.forClass for this class once, when the class is initialized.
 */
package app.ads.reward;

import app.common.Logger2;

public class AdsLogInit {
    static {
        Logger2.forClass(AdsLogInit.class);
    }
}
