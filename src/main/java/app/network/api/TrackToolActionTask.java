package app.network.api;

import static app.network.api.ApiClient.buildCommonParams;
import static app.network.api.ApiClient.getBaseUrl;

import app.file.StringEncoder;

import i.u;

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
            u.a params = buildCommonParams(client);
            params.a("item_id", StringEncoder.encode(itemId));
            params.a("tool_type", StringEncoder.encode(toolType));
            params.a("remain_count", String.valueOf(remainCount));
            params.a("open_from", StringEncoder.encode(openFrom));
            u body = params.b();
            try {
                client.postRequest(body, getBaseUrl(client.appContext) + "/v2/track/track_tool_action");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
