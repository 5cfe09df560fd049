package app.prefs;

import app.common.Logger2;

/**
 * The rate dialog's logic logs under this class: whether and when the main screen may ask for a
 * rating.
 */
public class RateController {
    public static final Logger2 LOG = Logger2.getLogger(RateController.class);
}
