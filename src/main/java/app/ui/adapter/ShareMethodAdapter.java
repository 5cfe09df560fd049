/*
 * Lists share options as icons in a RecyclerView. Each ShareMethod pairs a drawable resource with
 * a name, and rows are inflated from item_share_method. Binding loads the icon with Glide and
 * attaches a ChooserItemClickListener that carries the adapter, the method and its bind-time
 * position. ShareMethodListener receives the clicked view, the method and the position.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.prefs.AppUtils;

import java.util.List;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public class ShareMethodAdapter extends RecyclerView.Adapter {

    public final Context context;
    public final List<ShareMethod> items;
    public final ShareMethodListener listener;

    public ShareMethodAdapter(
            @NonNull Context context,
            @NonNull final List<ShareMethod> items,
            @NonNull ShareMethodListener listener
    ) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so no binds are requested.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull @SuppressWarnings("rawtypes") RecyclerView.ViewHolder holder1, int position) {
        ShareMethodViewHolder holder = (ShareMethodViewHolder) holder1;

        // Returning early leaves a recycled row showing its previous icon and click listener.
        if (context == null || items == null) {
            return;
        }

        final ShareMethod info = items.get(position);
        if (info == null) {
            return;
        }

        AppUtils.glideWith(context)
                .load(info.iconResId)
                .into(holder.iconView);

        // The position is captured at bind time, so after later inserts or removals without a
        // rebind it can differ from the row's current place.
        holder.itemView.setOnClickListener(new ChooserItemClickListener(this, info, position));
    }

    @NonNull
    @SuppressWarnings("rawtypes")
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_share_method, parent, false);
        return new ShareMethodViewHolder(view);
    }

    public static class ShareMethod {

        @DrawableRes
        public final int iconResId;
        @NonNull
        public final String name;

        public ShareMethod(@NonNull String name, @DrawableRes int iconResId) {
            this.name = name;
            this.iconResId = iconResId;
        }
    }

    public interface ShareMethodListener {
        void onShareMethodClick(@NonNull View view, @NonNull ShareMethod info, int position);
    }

    public static class ShareMethodViewHolder extends RecyclerView.ViewHolder {

        public final AppCompatImageView iconView;

        public ShareMethodViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_share_method_item_icon);
        }
    }
}
