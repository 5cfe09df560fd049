/*
 * Shows the interest tags a user can pick, one card per PreferenceItem from a caller-supplied
 * list, each with a name, a tag picture and a selection mark. onCreateViewHolder takes the context
 * from the parent and attaches one click listener per holder, and onBindViewHolder draws the
 * item's selected flag as a card color and a visible mark. The items list is kept by reference, so
 * a change to an item's selected flag shows once that row is bound again.
 */
package app.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.tags.v1.TagInfo;

import java.util.List;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

/**
 * Customize your art of interest list view adapter
 */
public final class PersonalPreferenceAdapter extends RecyclerView.Adapter {

    public Context context;

    public List<PreferenceItem> selectedItems;

    public final List<PreferenceItem> items;

    public final OnPreferenceClickListener listener;

    public PersonalPreferenceAdapter(@NonNull List<PreferenceItem> items,
            @NonNull OnPreferenceClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return (items == null) ? 0 : items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Saved for onBindViewHolder, which needs it to resolve card colors.
        context = parent.getContext();
        PreferenceViewHolder holder = new PreferenceViewHolder(
                LayoutInflater.from(this.context).inflate(R.layout.item_personal_preference_tag,
                        parent, false));
        // The listener gets the holder rather than a position, so it is set once here instead of
        // on every bind.
        holder.itemView.setOnClickListener(new PreferenceItemClickListener(this, holder));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PreferenceViewHolder preferenceViewHolder = (PreferenceViewHolder) holder;
        PreferenceItem item = items.get(position);
        // A null item leaves the row unbound.
        if (item == null) {
            return;
        }
        //Set Tag Names
        preferenceViewHolder.nameView.setText(item.tag.displayName);
        //Set Tag Image
        if (item.tag.tagId.equals("animal")) {
            preferenceViewHolder.pictureImage.setBackgroundResource(R.drawable.ic_preference_animal);
        } else if (item.tag.tagId.equals("butterfly")) {
            preferenceViewHolder.pictureImage.setBackgroundResource(R.drawable.ic_preference_butterfly);
        } else if (item.tag.tagId.equals("character")) {
            preferenceViewHolder.pictureImage.setBackgroundResource(R.drawable.ic_preference_character);
        } else if (item.tag.tagId.equals("daily life")) {
            preferenceViewHolder.pictureImage.setBackgroundResource(R.drawable.ic_preference_daily_life);
        } else if (item.tag.tagId.equals("fantasy")) {
            preferenceViewHolder.pictureImage.setBackgroundResource(R.drawable.ic_preference_fantasy);
        } else if (item.tag.tagId.equals("flower")) {
            preferenceViewHolder.pictureImage.setBackgroundResource(R.drawable.ic_preference_flower);
        } else if (item.tag.tagId.equals("food")) {
            preferenceViewHolder.pictureImage.setBackgroundResource(R.drawable.ic_preference_food);
        } else if (item.tag.tagId.equals("holiday")) {
            preferenceViewHolder.pictureImage.setBackgroundResource(R.drawable.ic_preference_holiday);
        } else if (item.tag.tagId.equals("jigsaw")) {
            preferenceViewHolder.pictureImage.setBackgroundResource(R.drawable.ic_preference_jigsaw);
        } else if (item.tag.tagId.equals("love")) {
            preferenceViewHolder.pictureImage.setBackgroundResource(R.drawable.ic_preference_love);
        } else if (item.tag.tagId.equals("mandala")) {
            preferenceViewHolder.pictureImage.setBackgroundResource(R.drawable.ic_preference_mandala);
        } else if (item.tag.tagId.equals("nature")) {
            preferenceViewHolder.pictureImage.setBackgroundResource(R.drawable.ic_preference_nature);
        } else if (item.tag.tagId.equals("pattern")) {
            preferenceViewHolder.pictureImage.setBackgroundResource(R.drawable.ic_preference_pattern);
        } else if (item.tag.tagId.equals("quote")) {
            preferenceViewHolder.pictureImage.setBackgroundResource(R.drawable.ic_preference_quote);
        } else if (item.tag.tagId.equals("travel")) {
            preferenceViewHolder.pictureImage.setBackgroundResource(R.drawable.ic_preference_travel);
        } else {
            // An unknown tag id writes a debug log and clears any background the view had
            // before.
            preferenceViewHolder.pictureImage.setBackgroundResource(0);
            Log.d("PersonalPreferenceTag", "匹配图片失败");
        }
        //Customize Check Status
        if (item.selected) {
            preferenceViewHolder.cardView.setCardBackgroundColor(
                    ContextCompat.getColor(context, R.color.user_preference_select_picture));
            preferenceViewHolder.selectMarkImage.setVisibility(View.VISIBLE);
        } else {
            preferenceViewHolder.cardView
                    .setCardBackgroundColor(ContextCompat.getColor(context, R.color.color_fill_bg));
            preferenceViewHolder.selectMarkImage.setVisibility(View.GONE);
        }
    }

    public interface OnPreferenceClickListener {

    }

    /**
     * Finds the four views once per holder; the tag picture is drawn through the background of
     * pictureImage.
     */
    public static class PreferenceViewHolder extends RecyclerView.ViewHolder {

        public final AppCompatImageView pictureImage;

        public final CardView cardView;

        public final AppCompatImageView selectMarkImage;

        public final AppCompatTextView nameView;

        public PreferenceViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_personal_preference_tag_item_name);
            pictureImage = itemView.findViewById(R.id.iv_personal_preference_tag_item_picture);
            cardView = itemView.findViewById(R.id.cv_personal_preference_tag_item_picture);
            selectMarkImage =
                    itemView.findViewById(R.id.iv_personal_preference_tag_item_picture_select);
        }
    }

    /**
     * Pairs a tag with a mutable selected flag that starts false and is read on each bind.
     */
    public static class PreferenceItem {

        public final TagInfo tag;

        public boolean selected;

        public PreferenceItem(@NonNull TagInfo tag) {
            this.tag = tag;
        }
    }
}
