package app.network.api;

import static app.network.api.ApiClient.buildCommonParams;
import static app.network.api.ApiClient.getBaseUrl;

import app.file.StringEncoder;

import i.u;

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
            u.a params = buildCommonParams(client);
            params.a("open_from", StringEncoder.encode(openFrom));
            params.a("item_id", StringEncoder.encode(itemId));
            params.a("action", StringEncoder.encode(action));
            params.a("progress", StringEncoder.encode(String.valueOf(progress)));
            u body = params.b();
            try {
                client.postRequest(body, getBaseUrl(client.appContext) + "/v2/pictures/track_paint");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
