/*
 * Posts one picture-unlock report: the client's common form parameters plus the escaped item id
 * and open source, sent to the unlock tracking path under the base URL. Run it off the main
 * thread; a failed request is only printed.
 */
package app.network.api;

import java.io.IOException;

import app.file.StringEscaper;
import okhttp3.FormBody;

public class UnlockPictureTask implements Runnable {
    public final String itemId;
    public final String openFrom;

    public final ApiClient api;

    public UnlockPictureTask(final ApiClient api, String itemId, String openFrom) {
        this.api = api;
        this.itemId = itemId;
        this.openFrom = openFrom;
    }

    @Override
    public void run() {
        final FormBody.Builder paramsBuilder = ApiClient.buildCommonParams(api);
        paramsBuilder.add("item_id", StringEscaper.escape(itemId));
        paramsBuilder.add("open_from", StringEscaper.escape(openFrom));
        final FormBody request = paramsBuilder.build();
        try {
            api.postRequest(request, ApiClient.getBaseUrl(api.appContext) + "/v2/track/track_unlock_picture");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
