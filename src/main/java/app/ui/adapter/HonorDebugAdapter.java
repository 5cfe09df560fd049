/*
 * Binds a list of honor tasks into debug rows, each showing the task's name, its current level
 * text and two buttons. Names and level text come from AppUtils, using the task id and the current
 * level. On every bind, both buttons get new click listeners built from this adapter and the row's
 * task info. The list is kept by reference, so callers that change it must notify the adapter
 * themselves.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.prefs.AppUtils;

import com.rennonix.paintist.main.model.LocalHonorTaskItemInfo;

import java.util.List;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public class HonorDebugAdapter extends RecyclerView.Adapter {

    public Context context;
    public DebugHonorListener listener;

    /**
     * A null entry makes binding return early, so its row keeps whatever the recycled holder last
     * displayed.
     */
    public List<HonorItem> items;

    public HonorDebugAdapter(Context context, List<HonorItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        DebugHonorViewHolder holder = (DebugHonorViewHolder) viewHolder;
        HonorItem item = items.get(position);
        if (item == null) {
            return;
        }
        LocalHonorTaskItemInfo info = item.info;
        // The buttons show while the current level is at most the max level. For example, level 3
        // of max 3 shows them, and level 4 of max 3 hides them.
        boolean needShowButtons = info.getCurrentLevel() <= info.getMaxLevel();
        holder.nameText.setText(AppUtils.getHonorName(context, info.getId()));
        holder.levelText.setText(AppUtils.getLevelText(info.getCurrentLevel()));
        if (needShowButtons) {
            holder.upLevelOneButton.setVisibility(View.VISIBLE);
            holder.upLevelTopButton.setVisibility(View.VISIBLE);
        } else {
            holder.upLevelOneButton.setVisibility(View.GONE);
            holder.upLevelTopButton.setVisibility(View.GONE);
        }
        // Listeners are replaced on each bind, so a recycled holder acts on the task now bound
        // rather than the one it showed before.
        holder.upLevelOneButton.setOnClickListener(new MaxProgressClickListener(this, info));
        holder.upLevelTopButton.setOnClickListener(new MaxLevelClickListener(this, info));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_debug_honor, parent, false);
        return new DebugHonorViewHolder(view);
    }

    public static class HonorItem {

        public final LocalHonorTaskItemInfo info;

        public HonorItem(@NonNull final LocalHonorTaskItemInfo info) {
            this.info = info;
        }
    }

    /**
     * Looks up the four views once per inflated row, so binding never searches the layout again.
     */
    public static class DebugHonorViewHolder extends RecyclerView.ViewHolder {

        public final AppCompatTextView nameText;
        public final AppCompatTextView levelText;
        public final AppCompatButton upLevelOneButton;
        public final AppCompatButton upLevelTopButton;

        public DebugHonorViewHolder(@NonNull final View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_debug_honor_name);
            levelText = itemView.findViewById(R.id.tv_debug_honor_level);
            upLevelOneButton = itemView.findViewById(R.id.tv_debug_honor_uplevel_one);
            upLevelTopButton = itemView.findViewById(R.id.tv_debug_honor_uplevel_top);
        }
    }

    public interface DebugHonorListener {

    }
}
