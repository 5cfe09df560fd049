/*
 * Shows a list of privilege rows, each an icon resource and a message, all using one layout. The
 * list is kept by reference, so changes the caller makes to it are shown only after the caller
 * notifies the adapter.
 */
package app.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.util.MessageHelper;

import java.util.List;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public final class PrivilegeAdapter extends RecyclerView.Adapter {
    
    /**
     * Row data that cannot change after construction; iconRes must be a drawable resource id.
     */
    public static class PrivilegeItem {
        @DrawableRes
        public final int iconRes;
        public final String message;
        
        public PrivilegeItem(@DrawableRes int iconRes, @NonNull String message) {
            this.iconRes = iconRes;
            this.message = message;
        }
    }
    
    public static class PrivilegeViewHolder extends RecyclerView.ViewHolder {
        public final AppCompatImageView icon;
        public final AppCompatTextView message;
        
        public PrivilegeViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_pro_upgrade_privilege_icon);
            message = itemView.findViewById(R.id.tv_pro_upgrade_privilege_msg);
            
        }
    }
    
    @NonNull
    public final List<PrivilegeItem> privileges;
    
    /**
     * Stores the caller's list as given, without copying it.
     */
    public PrivilegeAdapter(@NonNull List<PrivilegeItem> privileges) {
        this.privileges = privileges;
    }
    
    @Override
    public int getItemCount() {
        return privileges.size();
    }
    
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PrivilegeViewHolder viewHolder = (PrivilegeViewHolder) holder;
        PrivilegeItem item = privileges.get(position);
        // Null entries are skipped, leaving whatever a recycled holder showed before.
        if (item == null) {
            return;
        }
        viewHolder.icon.setImageResource(item.iconRes);
        viewHolder.message.setText(item.message);
    }
    
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored because every row uses the same layout.
        View view = MessageHelper.inflateLayout(parent, R.layout.item_pro_upgrade_privilege, parent, false);
        return new PrivilegeViewHolder(view);
    }
}
