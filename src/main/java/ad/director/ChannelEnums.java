package ad.director;

/**
 * The distribution channels a build can be made for. Each channel is an int code (its place in
 * the list plus one); its name is what reports carry and its id is what the "main" prefs keep
 * under "channel_id". This build knows one channel, Global (the Play Store build), with id 0, so an
 * install that never stored a channel id counts as Global.
 */
public class ChannelEnums {
    private static final String[] NAMES = {"Global"};

    /** Every channel code, in list order. */
    public static int[] channelValues() {
        int[] values = new int[NAMES.length];
        for (int i = 0; i < values.length; i++) {
            values[i] = i + 1;
        }
        return values;
    }

    /** The channel's name; an unknown code names the last channel. */
    public static String channelName(int code) {
        return NAMES[indexOf(code)];
    }

    /** The id kept in prefs for the channel. */
    public static int channelId(int code) {
        return indexOf(code);
    }

    private static int indexOf(int code) {
        return code >= 1 && code <= NAMES.length ? code - 1 : NAMES.length - 1;
    }
}
