package app.network.api;

import static app.network.api.ApiClient.buildCommonParams;
import static app.network.api.ApiClient.getBaseUrl;

import app.file.StringEncoder;

import i.u;

import java.io.IOException;

public class TrackViewAdsTask implements Runnable {

        public final ApiClient client;
        public final String itemId;
        public final String adsSource;
        public final String adUploadId;
        public final String uploadOccasion;

        public TrackViewAdsTask(ApiClient client, String itemId, String adsSource, String adUploadId, String uploadOccasion) {
            this.client = client;
            this.itemId = itemId;
            this.adsSource = adsSource;
            this.adUploadId = adUploadId;
            this.uploadOccasion = uploadOccasion;
        }

        @Override
        public void run() {
            u.a params = buildCommonParams(client);
            params.a("item_id", StringEncoder.encode(itemId));
            params.a("ads_source", StringEncoder.encode(adsSource));
            params.a("", StringEncoder.encode(adUploadId));
            params.a("place", StringEncoder.encode(uploadOccasion));
            u body = params.b();
            try {
                client.postRequest(body, getBaseUrl(client.appContext) + "/v2/track/track_view_ads");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
