package app.ads.reward;

import app.Logger;

public class AdsLogInit {
    static {
        Logger.forClass(AdsLogInit.class);
    }
}
