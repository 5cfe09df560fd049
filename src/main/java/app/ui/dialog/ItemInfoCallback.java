/*
 * OkHttp callback that loads the bonus item for FacebookRewardDialog. On a reply it parses the
 * JSON body and stores the resource base URL, the item_info object and the parsed color-fill data
 * on the dialog. It then sends message 0 to the dialog's handler. A network failure is only
 * logged.
 */
package app.ui.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import app.files.ColorFillParser;
import app.prefs.AppUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public class ItemInfoCallback implements Callback {

    public final FacebookRewardDialog dialog;
    public ItemInfoCallback(FacebookRewardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        FacebookRewardDialog.LOG.error("onFailure ===> " + e.getMessage(), null);
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
        // With no body, nothing is stored and the handler is not signalled.
        ResponseBody body = response.body();
        if (body != null) {
            try {
                String json = body.string();
                JSONObject dataObj = new JSONObject(json);
                // optString gives an empty string when resource_base_url is absent. A missing or
                // non-object item_info gives null, which stops here with a data_exception toast.
                dialog.resourceBaseUrl = dataObj.optString("resource_base_url");
                dialog.bonusItem = dataObj.optJSONObject("item_info");
                if (dialog.bonusItem == null) {
                    Context context = dialog.getContext();
                    if (context != null) {
                        AppUtils.showToast(context, dialog.getString(R.string.data_exception));
                    }
                    return;
                }

                dialog.colorFill = ColorFillParser.parseColorFillInfo(
                        dialog.resourceBaseUrl, dialog.bonusItem);
                dialog.handler.sendEmptyMessage(0);
            } catch (JSONException e) {
                // Malformed JSON is logged and the handler is not signalled; an IOException from
                // reading the body propagates to OkHttp.
                FacebookRewardDialog.LOG.error(null, e);
            }
        }
    }
}
