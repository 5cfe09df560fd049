/*
 * Forwards events to the Adjust SDK only when the event name maps to a token in the loaded
 * AdjustEventConfig, and logs and drops every other event. A Double "value" parameter turns the
 * event into a revenue event, with "currency" as its currency. Initialization and user properties
 * do nothing, and the constructor argument is not kept.
 */
package app.analytics.handler;

import android.app.Application;
import android.text.TextUtils;
import android.util.Pair;

import app.prefs.AdjustEventConfig;
import app.util.MessageHelper;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;

import java.util.List;
import java.util.Map;

public class AdjustTrackHandler extends AbstractTrackHandler {
    public AdjustTrackHandler(AdjustHandlerArg adapterInfo) {

    }

    @Override
    public void initialize(Application application) {
        
    }

    @Override
    public void sendEvent(String event, Map<String, Object> params) {
        // The token map is read from the config holder on every call, so tokens loaded later apply
        // to the next event.
        AdjustEventConfig.AdjustEventLoader config = AdjustEventConfig.InstanceHolder.INSTANCE;
        Map<String, String> eventTokens = config.values;
        String adjustToken;
        if (eventTokens != null && eventTokens.containsKey(event)) {
            MessageHelper.appendAndLog(MessageHelper.concatBuilder("==> getAdjustEventToken, ", event, " -> "), config.values.get(event), AdjustEventConfig.logger);
            adjustToken = config.values.get(event);
        } else {
            AdjustEventConfig.logger.debug("==> getAdjustEventToken, " + event + ", no token");
            adjustToken = null;
        }
        // A missing entry and an empty token both end here; an event with no mapping sends nothing
        // to Adjust.
        if (TextUtils.isEmpty(adjustToken)) return;

        AdjustEvent adjustEvent = new AdjustEvent(adjustToken);
        // Only a boxed Double counts as revenue, so an Integer or Float "value" leaves the event
        // without revenue.
        Double value = (params != null && params.containsKey("value") && params.get("value") instanceof Double) ? (Double) params.get("value") : null;
        if (value != null) {
            String currency = (params != null && params.containsKey("currency") && params.get("currency") instanceof String) ? (String) params.get("currency") : null;
            // A missing or non-String currency is passed as the empty string.
            adjustEvent.setRevenue(value, TextUtils.isEmpty(currency) ? "" : currency);
        }
        Adjust.trackEvent(adjustEvent);
    }

    @Override
    public void setUserProperties(List<Pair<String, String>> properties) {

    }

    public interface AdjustHandlerArg {

    }
}
