/*
 * Holds a lazily created, process-wide AdsManager singleton built with double-checked locking; the
 * instance carries nothing but its logger.
 */
package app.ads.reward;

import app.common.Logger2;

public class AdsManager {
    public static final Logger2 LOG = new Logger2(Logger2.makeTag(""));

    public static AdsManager instance = null;

    public static AdsManager getInstance() {
        if (instance == null) {
            synchronized (AdsManager.class) {
                if (instance == null) {
                    instance = new AdsManager();
                }
            }
        }
        return instance;
    }

}
