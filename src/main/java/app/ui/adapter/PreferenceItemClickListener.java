/*
 * Toggles a preference item's selection when its row is tapped, then reports the resulting
 * selected count to the PersonalPreferenceActivity held by the adapter's listener. Selecting adds
 * the item to the adapter's selectedItems, and deselecting removes it; either way the row is
 * notified afterwards. A selection beyond the limit from FeatureFlags is refused, and a custom
 * toast is shown instead. The state involved is the adapter's items, its selectedItems and each
 * item's selected flag.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.prefs.FeatureFlags;
import app.ui.listener.PersonalPreferenceCallback;
import app.util.MessageHelper;

import com.rennonix.paintist.main.ui.activity.PersonalPreferenceActivity;

import java.util.ArrayList;
import java.util.List;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public final class PreferenceItemClickListener implements View.OnClickListener {

    public final PersonalPreferenceAdapter adapter;
    public final PersonalPreferenceAdapter.PreferenceViewHolder viewHolder;

    public PreferenceItemClickListener(PersonalPreferenceAdapter adapter, PersonalPreferenceAdapter.PreferenceViewHolder viewHolder) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View v) {
        PersonalPreferenceAdapter adapter = this.adapter;
        RecyclerView.ViewHolder holder = this.viewHolder;
        if (adapter.items == null) {
            return;
        }
        // The position is -1 when the holder is no longer bound. Out-of-range positions or null
        // items return without reporting any count.
        int adapterPosition = holder.getAdapterPosition();
        if (adapterPosition < 0 || adapterPosition >= adapter.items.size() || adapter.items.get(adapterPosition) == null) {
            return;
        }
        // adapter.listener must be a PersonalPreferenceCallback; any other type makes this cast
        // throw.
        PersonalPreferenceActivity activity = ((PersonalPreferenceCallback) adapter.listener).activity;
        Context context = adapter.context;
        int selectedCount = 0;
        // With a null context the count stays 0, and 0 is still reported to the activity.
        if (context != null) {
            List<PersonalPreferenceAdapter.PreferenceItem> items = adapter.items;
            if (items != null) {
                if (adapterPosition >= 0 && adapterPosition < items.size()) {
                    PersonalPreferenceAdapter.PreferenceItem item = adapter.items.get(adapterPosition);
                    if (item == null) {
                        List<PersonalPreferenceAdapter.PreferenceItem> selectedItems = adapter.selectedItems;
                        if (selectedItems != null) {
                            selectedCount = selectedItems.size();
                        }
                    } else {
                        // selectedItems is created lazily on the first tap that reaches an item.
                        if (adapter.selectedItems == null) {
                            adapter.selectedItems = new ArrayList<>();
                        }
                        // selected is the requested new state, so true means the tap is trying to
                        // select the item.
                        boolean selected = !item.selected;
                        if (selected) {
                            int maxCount = (int) FeatureFlags.getMaxPreferenceChooseCount();
                            // The limit is checked against the items already chosen. With a limit
                            // of 3 and 3 chosen, a tap on a fourth shows the toast, leaves that
                            // item unselected and reports 3.
                            if (adapter.selectedItems.size() >= maxCount) {
                                // Too many items chosen: show a custom toast with the limit.
                                Context toastContext = adapter.context;
                                String message = toastContext.getString(R.string.fill_personal_preference_choose_item_count, maxCount);
                                // A text view with an accent background, white 14sp text and
                                // padding becomes the toast's view. Nothing is shown if the
                                // formatted string is empty.
                                if (!TextUtils.isEmpty(message)) {
                                    AppCompatTextView toastView = new AppCompatTextView(toastContext);
                                    toastView.setBackgroundResource(R.drawable.shape_color_accent_radius_50);
                                    int horizontalPadding = (int) MessageHelper.applyDimension(toastContext, 1, 42.0F);
                                    int verticalPadding = (int) MessageHelper.applyDimension(toastContext, 1, 17.0F);
                                    toastView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
                                    toastView.setTextColor(Color.WHITE);
                                    toastView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                                    toastView.setText(message);
                                    Toast toast = new Toast(toastContext);
                                    toast.setView(toastView);
                                    toast.setDuration(Toast.LENGTH_SHORT);
                                    toast.show();
                                }
                                selectedCount = adapter.selectedItems.size();
                            } else {
                                // The contains check keeps the list free of duplicates even if an
                                // item's flag and the list disagree.
                                if (!adapter.selectedItems.contains(item)) {
                                    adapter.selectedItems.add(item);
                                }
                                item.selected = selected;
                                // Notifying only this row lets its next bind reflect the new
                                // selected flag.
                                adapter.notifyItemChanged(adapterPosition);
                                selectedCount = adapter.selectedItems.size();
                            }
                        } else {
                            // remove does nothing when the item is not in the list, and the flag
                            // is cleared either way.
                            adapter.selectedItems.remove(item);
                            item.selected = selected;
                            adapter.notifyItemChanged(adapterPosition);
                            selectedCount = adapter.selectedItems.size();
                        }
                    }
                } else {
                    List<PersonalPreferenceAdapter.PreferenceItem> selectedItems = adapter.selectedItems;
                    if (selectedItems != null) {
                        selectedCount = selectedItems.size();
                    }
                }
            }
        }
        // Reached on every path past the position checks, including a refused selection, so the
        // activity always gets the current count.
        activity.onSelectedCountChanged(selectedCount);
    }
}
