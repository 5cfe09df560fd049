/*
 * Blocking Runnable that posts an ad view to "/v2/track/track_view_ads". It sends the common form
 * fields plus item_id, ads_source, the upload id and the place. The reply is discarded by
 * postRequest, and IOExceptions are only printed.
 */
package app.network.api;

import static app.network.api.ApiClient.buildCommonParams;
import static app.network.api.ApiClient.getBaseUrl;

import app.file.StringEscaper;

import okhttp3.FormBody;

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
            FormBody.Builder params = buildCommonParams(client);
            params.add("item_id", StringEscaper.encode(itemId));
            params.add("ads_source", StringEscaper.encode(adsSource));
            params.add("", StringEscaper.encode(adUploadId));
            // The uploadOccasion value goes out under the form name "place".
            params.add("place", StringEscaper.encode(uploadOccasion));
            FormBody body = params.build();
            try {
                client.postRequest(body, getBaseUrl(client.appContext) + "/v2/track/track_view_ads");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
