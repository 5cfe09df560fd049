package ad.director;

/**
 * Turns channel codes into the text the prefs keep for them.
 */
public class FormatUtils {
    /** The name of the default (build) channel. */
    public static String formatValue(int channel) {
        return ChannelEnums.channelName(channel);
    }

    /** The name of the channel this install resolved to. */
    public static String formatCode(int channel) {
        return ChannelEnums.channelName(channel);
    }
}
