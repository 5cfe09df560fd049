/*
 * A lazily created singleton that holds seven impression handlers in a fixed order. Each handler
 * receives ad impression revenue data through onAdImpression.
 */
package app.ads.revenue;

import android.content.Context;

import ad.ilrd.IlrdInfo;
import app.common.Logger2;

import java.util.ArrayList;
import java.util.List;

public class AdRevenueDispatcher {

    public static volatile AdRevenueDispatcher instance;

    public final List<AdEventHandler> handlers = new ArrayList<>();

    public static final Logger2 LOG = Logger2.forClass(AdRevenueDispatcher.class);


    /**
     * Uses double-checked locking: the volatile field lets the unlocked first check see a fully
     * built instance, and the locked second check stops two threads from each creating one.
     */
    public static AdRevenueDispatcher getInstance() {
        if (instance == null) {
            synchronized (AdRevenueDispatcher.class) {
                if (instance == null) {
                    instance = new AdRevenueDispatcher();
                }
            }
        }

        return instance;
    }

    /**
     * Handlers sit in the list in the order they are added here.
     */
    public AdRevenueDispatcher() {
        handlers.add(new RevenueReporter());
        handlers.add(new RevenueForwarder());
        handlers.add(new RevenueNotifier());
        handlers.add(new AroImpressionSender());
        handlers.add(new TaichiRevenueSender());
        handlers.add(new RevenueRecorder());
        handlers.add(new RevenuePublisher());
    }


    public interface AdEventHandler {
        void onAdImpression(Context context, IlrdInfo ilrdInfo);

    }

}
