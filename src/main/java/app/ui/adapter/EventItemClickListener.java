/*
 * Opens an event's action URL when its row in the EventAdapter list is tapped. The adapter's
 * listener must be an ExploreCallback, whose fragment supplies the activity. An empty URL shows an
 * error message and is logged. Otherwise a VIEW intent starts if some app can handle it, and the
 * URL is tracked as an analytics event.
 */
package app.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.analytics2.AnalyticsManager;
import app.prefs.AppUtils;
import app.gallery.list.EventFragment;
import app.gallery.list.ExploreCallback;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public final class EventItemClickListener
implements View.OnClickListener {
    public final EventAdapter owner;
    public final EventAdapter.EventItem item;
    public final int position;

    @Override
    public final void onClick(View v) {
        EventAdapter owner = this.owner;
        EventAdapter.EventItem item = this.item;

        Fragment fragment = ((ExploreCallback) owner.listener).owner;
        Activity activity = fragment.getActivity();
        // A fragment no longer attached to an activity returns null here, so the tap is ignored.
        if (activity == null) {
            return;
        }
        String action = item.info.getAction_url();
        if (TextUtils.isEmpty(action)) {
            AppUtils.showMessage(activity, fragment.getString(R.string.error_data));
            EventFragment.LOG.error("EventFragment ===> onClickItem: TextUtils.isEmpty(url)", null);
            return;
        }
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(action));
        // With no app able to open the URL the tap does nothing, because startActivity would throw
        // ActivityNotFoundException.
        if (intent.resolveActivity(fragment.getActivity().getPackageManager()) == null) {
            return;
        }
        activity.startActivity(intent);
        AnalyticsManager.getInstance().trackEvent(action, null);
    }

    public EventItemClickListener(EventAdapter o, EventAdapter.EventItem item, int position) {
        owner = o;
        this.item = item;
        this.position = position;
    }
}
