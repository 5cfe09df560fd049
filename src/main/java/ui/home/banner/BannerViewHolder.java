/*
 * Base banner holder that calls initView with the view type from its constructor. That call runs
 * before subclass field initializers, and updateUI is left to subclasses for each bound
 * BannerInfo.
 */
package ui.home.banner;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.rennonix.paintist.main.model.banner.BannerInfo;

public abstract class BannerViewHolder extends RecyclerView.ViewHolder {

    public BannerViewHolder(View itemView, int type) {
        super(itemView);
        initView(itemView, type);
    }

    public abstract void initView(View view, int type);

    public abstract void updateUI(BannerInfo bannerInfo);

}
