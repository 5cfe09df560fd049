/*
 * Blocking Runnable that posts a tool use to "/v2/track/track_tool_action". It sends the common
 * form fields plus item_id, tool_type, remain_count and open_from. Nothing is returned to the
 * caller, and IOExceptions are only printed.
 */
package app.network.api;

import static app.network.api.ApiClient.buildCommonParams;
import static app.network.api.ApiClient.getBaseUrl;

import app.file.StringEscaper;

import okhttp3.FormBody;

import java.io.IOException;

public class TrackToolActionTask implements Runnable {

        public final ApiClient client;
        public final String itemId;
        public final String toolType;
        public final int remainCount;
        public final String openFrom;

        public TrackToolActionTask(ApiClient client, String itemId, String toolType, int remainCount, String openFrom) {
            this.client = client;
            this.itemId = itemId;
            this.toolType = toolType;
            this.remainCount = remainCount;
            this.openFrom = openFrom;
        }

        @Override
        public void run() {
            // Common fields first; each call builds its own body, so a task can run again safely.
            FormBody.Builder params = buildCommonParams(client);
            params.add("item_id", StringEscaper.encode(itemId));
            params.add("tool_type", StringEscaper.encode(toolType));
            // The only field here not passed through StringEscaper; an int gives plain digits such
            // as "3" or "-1".
            params.add("remain_count", String.valueOf(remainCount));
            params.add("open_from", StringEscaper.encode(openFrom));
            FormBody body = params.build();
            try {
                client.postRequest(body, getBaseUrl(client.appContext) + "/v2/track/track_tool_action");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
