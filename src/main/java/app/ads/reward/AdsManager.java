package app.ads.reward;

import app.Logger;

public class AdsManager {
    public static final Logger LOG = new Logger(Logger.makeTag(""));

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
