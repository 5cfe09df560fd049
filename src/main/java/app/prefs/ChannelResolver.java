/*
 * Maps int channel codes from ChannelEnums to a channel for this install. findGlobalChannel picks
 * the first value whose name equals "global" ignoring case, and resolveChannel picks the first
 * whose channel id equals the "channel_id" int in the "main" preferences; both fall back to 1 when
 * nothing matches. getResolvedChannel returns a non-empty "channel_name" string from those
 * preferences before falling back to the name of the resolved channel, and the other methods
 * forward to these three.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import ad.director.ChannelEnums;

import app.common.Logger2;

public class ChannelResolver {

    static {
        Logger2.fromTag("");
        boolean debugEnabled = Logger2.debugEnabled;
    }

    // Channels are int codes; 1 is returned when no channel matches.
    public static int findGlobalChannel() {
        int[] all = ChannelEnums.channelValues();

        int result = 1;
        // Reads exactly indexes 0 to 14, so channelValues() must return at least 15 entries.
        for (int i = 0; i < 15; i++) {
            if (ChannelEnums.channelName(all[i]).equalsIgnoreCase("global")) {
                result = all[i];
                break;
            }
        }

        return result;
    }

    public static int resolveChannel(Context context) {
        int channelId;
        SharedPreferences shPref = context.getSharedPreferences("main", Context.MODE_PRIVATE);
        if (shPref == null) {
            channelId = 0;
        } else {
            channelId = shPref.getInt("channel_id", 0);
        }

        int c;
        int[] all = ChannelEnums.channelValues();

        c = 1;
        for (int i = 0; i < 15; i++) {
            // With no stored id the value compared is 0, so a channel whose id is 0 would match; a
            // stored id matching none of the 15 leaves c at 1.
            if (ChannelEnums.channelId(all[i]) == channelId) {
                c = all[i];
                break;
            }
        }

        return c;
    }

    // The channel this build was made for
    public static int getBuildChannel() { return findGlobalChannel(); }

    public static int resolveDefault() { return findGlobalChannel(); }

    public static String getDefaultChannel() { return ChannelEnums.channelName(findGlobalChannel()); }

    public static String getChannel() { return getDefaultChannel(); }

    // The channel stored at install (or chosen on the debug page)
    public static int getInitialChannel(Context context) { return resolveChannel(context); }

    public static int resolve(Context context) { return resolveChannel(context); }

    /**
     * A channel name set on the debug page wins over the stored channel id.
     */
    public static String getResolvedChannel(Context context) {
        SharedPreferences shPref = context.getSharedPreferences("main", Context.MODE_PRIVATE);
        String name = shPref == null ? null : shPref.getString("channel_name", null);
        // A null or empty name counts as unset.
        if (name != null && !name.isEmpty()) {
            return name;
        }
        return ChannelEnums.channelName(resolveChannel(context));
    }
}
