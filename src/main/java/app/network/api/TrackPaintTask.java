/*
 * Blocking Runnable that posts painting progress to "/v2/pictures/track_paint". It sends the
 * common form fields plus open_from, item_id, action and progress. The parsed reply is discarded
 * by postRequest, and IOExceptions are only printed.
 */
package app.network.api;

import static app.network.api.ApiClient.buildCommonParams;
import static app.network.api.ApiClient.getBaseUrl;

import app.file.StringEscaper;

import okhttp3.FormBody;

import java.io.IOException;

public class TrackPaintTask implements Runnable {

        public final ApiClient client;
        public final String openFrom;
        public final String itemId;
        public final String action;
        public final int progress;

        public TrackPaintTask(ApiClient client, String openFrom, String itemId, String action, int progress) {
            this.client = client;
            this.openFrom = openFrom;
            this.itemId = itemId;
            this.action = action;
            this.progress = progress;
        }

        @Override
        public void run() {
            // A new builder on every run; the common fields are added first and these task fields
            // after them.
            FormBody.Builder params = buildCommonParams(client);
            params.add("open_from", StringEscaper.encode(openFrom));
            params.add("item_id", StringEscaper.encode(itemId));
            params.add("action", StringEscaper.encode(action));
            // The int becomes text before encoding, e.g. 75 gives "75".
            params.add("progress", StringEscaper.encode(String.valueOf(progress)));
            FormBody body = params.build();
            try {
                client.postRequest(body, getBaseUrl(client.appContext) + "/v2/pictures/track_paint");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
