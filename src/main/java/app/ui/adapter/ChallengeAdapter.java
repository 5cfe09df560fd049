/*
 * Turns a list of ChallengeItem rows into cards inflated from the layout passed in.
 * onCreateViewHolder inflates the layout, finds the three optional views and attaches one click
 * listener per holder; onBindViewHolder then fills whichever views the layout has. The progress
 * count is worked out during each bind by reading the locally kept sessions for the challenge id,
 * so it reflects the latest local state whenever the row is rebound, and a null list, row or
 * challenge leaves the card unfilled.
 */
package app.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.rennonix.paintist.main.model.ChallengeInfo;
import com.rennonix.paintist.main.model.LocalChallengeSessionInfo;

import java.util.List;

import app.asset.loader.ChallengeRepository;
import app.prefs.AppUtils;
import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

/**
 * One card per challenge: cover picture, title and how many of its sessions are completed. The
 * row layout is passed in, so the challenge list screen and the explore strip share this adapter.
 */
public final class ChallengeAdapter extends RecyclerView.Adapter<ChallengeAdapter.ListingViewHolder> {

    @LayoutRes
    public final int layoutRes;
    /**
     * Not final, so it can be swapped; a null list gives zero rows.
     */
    public List<ChallengeItem> items;
    @NonNull
    public final OnItemClickListener listener;

    public ChallengeAdapter(@LayoutRes int layoutRes, List<ChallengeItem> items, @NonNull OnItemClickListener listener) {
        this.layoutRes = layoutRes;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @NonNull
    @Override
    public ListingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        ListingViewHolder holder = new ListingViewHolder(view);
        // Made once per holder when it is created, not on each bind, and given both the adapter
        // and the holder.
        view.setOnClickListener(new ListingItemClickListener(this, holder));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ListingViewHolder holder, int position) {
        if (items == null) {
            return;
        }
        ChallengeItem item = items.get(position);
        // A recycled holder keeps what it showed before when its row is skipped here.
        if (item == null || item.challenge == null) {
            return;
        }
        ChallengeInfo challenge = item.challenge;
        Context context = holder.itemView.getContext();
        // Each view is looked up by id in the given layout and is null when that layout lacks it,
        // so each one is filled only if present.
        if (holder.title != null) {
            holder.title.setText(challenge.getChallenge_title());
        }
        if (holder.picture != null) {
            // Goes through GlideRequestManager, so placeholder and error can be chained; the
            // loading icon serves as both.
            AppUtils.glide(context)
                    .load(challenge.getChallenge_cover_image_url())
                    .placeholder(R.drawable.ic_vector_loading)
                    .error(R.drawable.ic_vector_loading)
                    .into(holder.picture);
        }
        if (holder.progress != null) {
            // Completed sessions come from the locally kept session state, e.g. "2/5".
            int completed = 0;
            if (!TextUtils.isEmpty(challenge.getChallenge_id())) {
                // Lists the sessions the app has stored for this challenge; only those marked
                // completed are counted.
                List<LocalChallengeSessionInfo> sessions = ChallengeRepository.Holder.INSTANCE.listLocalSessions(context, challenge.getChallenge_id());
                for (LocalChallengeSessionInfo session : sessions) {
                    if (session != null && session.isHasCompleted()) {
                        completed++;
                    }
                }
            }
            // Capped at the session count, e.g. 6 stored completed sessions with a count of 5 give
            // 5 and 5; an empty challenge id leaves completed at 0.
            holder.progress.setText(context.getString(R.string.challenge_progress, Math.min(completed, challenge.getSession_count()), challenge.getSession_count()));
        }
    }

    public static class ListingViewHolder extends RecyclerView.ViewHolder {
        public final AppCompatImageView picture;
        public final AppCompatTextView title;
        public final AppCompatTextView progress;

        public ListingViewHolder(@NonNull View itemView) {
            super(itemView);
            // Any of these three lookups gives null when the row layout has no view with that id.
            picture = itemView.findViewById(R.id.iv_challenge_item_picture);
            title = itemView.findViewById(R.id.tv_challenge_item_title);
            progress = itemView.findViewById(R.id.tv_challenge_item_progress);
        }
    }

    /**
     * One row of the list.
     */
    public static class ChallengeItem {
        public final ChallengeInfo challenge;

        public ChallengeItem(ChallengeInfo challenge) {
            this.challenge = challenge;
        }
    }

    public interface OnItemClickListener {
        /**
         * Receives the tapped card view, its row and that row's position.
         */
        void onItemClick(View view, ChallengeItem item, int position);
    }
}
