package ad.director;

/**
 * Maps the finish card's layout mode to the layout it shows:
 * 1 = just finished coloring (transition animation, then the reward buttons),
 * 2 = reward received (continue goes on to the next step),
 * 3 = picture in progress (continue reopens coloring),
 * 4 = finished picture (continue shares it, download shown),
 * 5 = just finished a picture saved for a greeting card (continue makes the card).
 */
public final class LayoutDirector {

    // Layout modes of FinishArtShowDialogFragment
    public static final int MODE_COMMON = 1;
    public static final int MODE_COLOR_FILL = 2;
    public static final int MODE_RECEIVED = 3;
    public static final int MODE_PROGRESS_ITEM = 4;
    public static final int MODE_FINISHED_ITEM = 5;
    public static final int MODE_COLOR_FILL_SAVED = 6;

    private LayoutDirector() {
    }

    /**
     * An unknown mode gets 0, which no layout handles. A card opened from any other source shows
     * as a finished picture.
     */
    public static int getLayoutType(int layoutMode) {
        switch (layoutMode) {
            case MODE_COLOR_FILL:
                return 1;
            case MODE_RECEIVED:
                return 2;
            case MODE_PROGRESS_ITEM:
                return 3;
            case MODE_COMMON:
            case MODE_FINISHED_ITEM:
                return 4;
            case MODE_COLOR_FILL_SAVED:
                return 5;
            default:
                return 0;
        }
    }
}
