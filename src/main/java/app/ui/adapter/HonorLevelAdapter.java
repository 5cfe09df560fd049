/*
 * Shows a row of level badges, one per HonorLevel, each an image background with a text label.
 * Every badge is in one of three states (completed, underway, or neither), and that state picks
 * both the background drawable and the text color. The levels list is a public field that callers
 * may swap and then notify, as HonorTaskAdapter does when it refreshes badges.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public class HonorLevelAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<HonorLevel> levels;

    public HonorLevelAdapter(@NonNull final Context context, @NonNull final List<HonorLevel> levels) {
        this.context = context;
        this.levels = levels;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        return levels == null ? 0 : levels.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        HonorLevelViewHolder holder = (HonorLevelViewHolder) viewHolder;
        // Binding is skipped when the list or the context is null, leaving the holder as it was.
        if (levels == null || context == null) {
            return;
        }
        HonorLevel level = levels.get(position);
        if (level == null) {
            return;
        }
        // completed is checked before underway, so a level flagged as both gets the completed
        // look. The uncompleted drawable is the fallback when neither flag is set.
        int backgroundId = R.drawable.ic_vector_honor_task_level_uncompleted;
        if (level.completed) {
            backgroundId = R.drawable.ic_vector_honor_task_level_completed;
        } else if (level.underway) {
            backgroundId = R.drawable.ic_vector_honor_task_level_underway;
        }
        holder.backgroundView.setImageResource(backgroundId);
        int textColor;
        if (level.completed) {
            textColor = Color.WHITE;
        } else if (level.underway) {
            textColor = Color.BLACK;
        } else {
            // Levels that are neither completed nor underway use the muted mine_empty_text color
            // from resources.
            textColor = ContextCompat.getColor(context, R.color.mine_empty_text);
        }
        holder.levelText.setTextColor(textColor);
        holder.levelText.setText(level.label);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_honor_task_level, parent, false);
        return new HonorLevelViewHolder(view);
    }

    /**
     * completed and underway are plain flags set by the caller. The levels built by
     * HonorTaskAdapter never have both set on the same level.
     */
    public static class HonorLevel {

        public String label;
        public boolean completed;
        public boolean underway;

        public HonorLevel(@NonNull final String label, final boolean completed, final boolean underway) {
            this.label = label;
            this.completed = completed;
            this.underway = underway;
        }
    }

    public static class HonorLevelViewHolder extends RecyclerView.ViewHolder {

        public AppCompatImageView backgroundView;
        public AppCompatTextView levelText;

        public HonorLevelViewHolder(@NonNull final View itemView) {
            super(itemView);
            backgroundView = itemView.findViewById(R.id.iv_honor_task_level_item_bg);
            levelText = itemView.findViewById(R.id.tv_honor_task_level_item_level);
        }
    }
}
