/*
 * Shows a caller-supplied list of EventItem rows, each with a picture, title, description and
 * action text taken from its EventInfo. The context is taken from the parent in onCreateViewHolder
 * and reused by onBindViewHolder for image loading, and each bind installs a fresh click listener
 * that carries the adapter, the item and its position.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.prefs.AppUtils;

import com.rennonix.paintist.main.model.EventInfo;

import java.util.List;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

/**
 * Event list view adapter
 */
public final class EventAdapter extends RecyclerView.Adapter {

    public Context context;

    /**
     * May be null; getItemCount then reports 0 and binding stops early.
     */
    public List<EventItem> events;

    public final OnEventClickListener listener;

    public EventAdapter(@NonNull List<EventItem> events, @NonNull OnEventClickListener listener) {
        this.events = events;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return (events == null) ? 0 : events.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Stored so binding can load images; binding returns early while it is still null.
        context = parent.getContext();
        return new EventViewHolder(
                LayoutInflater.from(context).inflate(R.layout.item_event, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (context == null || events == null) {
            return;
        }
        EventViewHolder viewHolder = (EventViewHolder) holder;
        EventItem item = events.get(position);
        // Null entries are skipped.
        if (item == null) {
            return;
        }
        //Load the picture
        AppUtils.imageLoader(context)
                .load(item.info.getPicture_url())
                .placeholder(R.drawable.ic_vector_loading).error(R.drawable.ic_vector_loading)
                .into(viewHolder.pictureView);
        //Set the title
        viewHolder.titleView.setText(item.info.getTitle());
        //Set the description
        viewHolder.contentView.setText(item.info.getContent());
        //Set the action button text
        viewHolder.actionView.setText(item.info.getAction_button());
        // Rebind on every bind so a recycled holder does not keep a stale item
        viewHolder.itemView.setOnClickListener(new EventItemClickListener(this, item, position));
    }


    /**
     * Finds the four views once per holder so each bind only sets their content.
     */
    public static class EventViewHolder extends RecyclerView.ViewHolder {

        public final AppCompatImageView pictureView;

        public final AppCompatTextView titleView;

        public final AppCompatTextView contentView;

        public final AppCompatTextView actionView;

        public EventViewHolder(@NonNull View itemView) {
            super(itemView);
            pictureView = itemView.findViewById(R.id.iv_event_item_picture);
            titleView = itemView.findViewById(R.id.tv_event_item_title);
            contentView = itemView.findViewById(R.id.tv_event_item_content);
            actionView = itemView.findViewById(R.id.tv_event_item_facebook);
        }
    }

    public interface OnEventClickListener {

    }

    /**
     * Wraps one EventInfo; onBindViewHolder reads the info without a null check, so it must be
     * set.
     */
    public static class EventItem {

        public final EventInfo info;

        public EventItem(@NonNull EventInfo info) {
            this.info = info;
        }
    }
}
