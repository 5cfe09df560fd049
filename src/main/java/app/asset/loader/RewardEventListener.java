/*
 * Listens on the main thread for subscription status events. When a subscription becomes active,
 * it marks a pending pro gift and grants the subscribed and daily rewards. grantSubscribeRewards
 * can also be called directly; it pays out only while the "user_profile" flag is set and billing
 * reports a subscription, then clears the flag.
 */
package app.asset.loader;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import app.billing.BillingHelper;
import app.prefs.UserProfile;

import com.rennonix.paintist.main.business.feature.finance.FinanceManager;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class RewardEventListener {
    /**
     * Held weakly so the listener does not keep a finished activity alive; events that arrive
     * after it is collected are ignored.
     */
    public WeakReference<FragmentActivity> activityRef;

    public RewardEventListener(@NonNull FragmentActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public final void grantSubscribeRewards(@Nullable Context context) {
        if (context == null) {
            return;
        }

        boolean iSubscribed = BillingHelper.getInstance(context).isSubscribed();

        SharedPreferences sharedPreferences = context.getSharedPreferences("user_profile", Context.MODE_PRIVATE);
        boolean shouldSendProGift = sharedPreferences != null
                && sharedPreferences.getBoolean("should_send_pro_gift", false);
        // If the flag is set but billing does not yet report a subscription, the flag stays set
        // and a later call can still pay out.
        if (shouldSendProGift && iSubscribed) {
            FinanceManager.getSubscribeHelper().receiveSubscribedReward(context);
            FinanceManager.getSubscribeHelper().receiveDailyBounds(context);

            // Reset flag
            UserProfile.setShouldSendProGift(context, false);
        }
    }

    /* Grant subscribe rewards when the subscription state changes from not active to active.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BillingHelper.ProStatusChangedEvent billingEvent) {
        if (billingEvent == null || activityRef == null || activityRef.get() == null) {
            return;
        }

        // A null state counts as inactive. Null or inactive to active grants; active to active, or
        // any change to null or inactive, does not.
        boolean oldStateNotActive = billingEvent.oldState == null || !billingEvent.oldState.isActive();
        boolean newStateNotActive = billingEvent.newState == null || !billingEvent.newState.isActive();
        boolean shouldSendSubscribedReward = oldStateNotActive && !newStateNotActive;

        if (shouldSendSubscribedReward) {
            UserProfile.setShouldSendProGift(activityRef.get(), true);
            grantSubscribeRewards(activityRef.get());
        }
    }
}
