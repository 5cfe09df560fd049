package app.ui.listener;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.analytics2.AnalyticsManager;
import app.network.api.ApiClient;
import app.network.api.UserInfoReporter;
import app.network.api.UserPreferenceUpdater;
import app.prefs.FeatureFlags;
import app.ui.adapter.PersonalPreferenceAdapter;

import com.rennonix.paintist.main.ui.activity.PersonalPreferenceActivity;

import java.util.ArrayList;
import java.util.List;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

/**
 * Submit handler for the personal preference screen: it checks that exactly the configured number
 * of tags is selected, joins their ids and sends them through the API client with a loading
 * indicator shown. Results come back through PreferenceSubmitCallback.
 */
public final class PersonalPreferenceSubmitListener implements View.OnClickListener {

    public final PersonalPreferenceActivity activity;

    public final RecyclerView recyclerView;

    public PersonalPreferenceSubmitListener(PersonalPreferenceActivity activity, RecyclerView recyclerView) {
        this.activity = activity;
        this.recyclerView = recyclerView;
    }

    @Override
    public final void onClick(View view) {
        PersonalPreferenceActivity preferenceActivity = this.activity;
        RecyclerView list = this.recyclerView;
        AnalyticsManager.getInstance().trackEvent("user_preference_submit", null);
        RecyclerView.Adapter adapter = list.getAdapter();
        // When the adapter is not a PersonalPreferenceAdapter, or is null, only the analytics
        // event is sent.
        if (adapter instanceof PersonalPreferenceAdapter) {
            List<PersonalPreferenceAdapter.PreferenceItem> items = ((PersonalPreferenceAdapter) adapter).selectedItems;

            // A null selection counts as empty, so it fails the count check unless the configured
            // count is 0.
            if (items == null) {
                items = new ArrayList<>();
            }

            // The count must match exactly; both too few and too many selections show the message
            // with the required number.
            if (items.size() != FeatureFlags.getPersonalPreferenceTagSubmitCount()) {
                preferenceActivity.showToast(preferenceActivity.getString(R.string.fill_personal_preference_msg, new Object[]{FeatureFlags.getPersonalPreferenceTagSubmitCount()}));
            } else {
                // Tag ids are joined with "&", so ids 3, 7 and 12 become "3&7&12".
                StringBuilder tags = new StringBuilder();
                boolean first = true;

                for (PersonalPreferenceAdapter.PreferenceItem item : items) {
                    // Null entries are skipped in the joined string, but they still counted toward
                    // the size check above.
                    if (item == null) {
                        continue;
                    }

                    if (first) {
                        first = false;
                    } else {
                        tags.append("&");
                    }
                    tags.append(item.tag.tagId);
                }

                String tagIds = tags.toString();
                // Any open loading state is dismissed before the loading view is shown for the
                // request.
                preferenceActivity.dismissLoading();
                preferenceActivity.setLoadingVisible(true);
                ApiClient apiClient = ApiClient.getInstance(preferenceActivity);
                // The reporter wraps the preference updater, which wraps the callback, so the tag
                // ids are sent through that chain.
                apiClient.executeTrackUidTask(new UserInfoReporter(apiClient, new UserPreferenceUpdater(apiClient, tagIds, new PreferenceSubmitCallback(preferenceActivity))));
            }
        }
    }
}
