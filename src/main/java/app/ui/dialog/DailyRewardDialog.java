/*
 * Dialog that shows a blurred preview of a picture passed in through fragment arguments, with a
 * close button and a watch-video button. The watch listener calls grantReward, which unlocks that
 * picture as VIP content and posts a Badge event on the default EventBus. onStart sizes the window
 * to three quarters of the screen width.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.common.Logger2;
import app.asset.loader.PictureUnlockCache;
import app.prefs.AppUtils;
import app.prefs.image.ImageRequestBuilder;
import app.model.Badge;
import app.progress.BaseDialogFragment;

import com.rennonix.paintist.main.model.ColorFillInfo;

import java.util.Objects;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public class DailyRewardDialog extends BaseDialogFragment {

    /**
     * Read from the "color_fill_info" argument in onCreateView; grantReward and the listeners read
     * it without a null check, so they rely on it having been set there.
     */
    public ColorFillInfo colorFillInfo;

    static {
        Logger2.forClass(DailyRewardDialog.class);
    }

    /*
     * grant unlock picture to user
     */
    public static void grantReward(DailyRewardDialog dialog, Context context) {
        // Throws NullPointerException for a null dialog before any unlock takes place.
        Objects.requireNonNull(dialog);
        PictureUnlockCache.getInstance().unlockVipPicture(context, dialog.colorFillInfo.getId());
        // post an event after the picture is unlocked
        org.greenrobot.eventbus.EventBus.getDefault().post(new Badge());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle bundle) {
        View root_view_layout = inflater.inflate(R.layout.dialog_fragment_daily_reward, container, false);

        Bundle bd = getArguments();
        if(bd!=null){
            colorFillInfo = bd.getParcelable("color_fill_info");
        }
        // Without fill info the bare layout is returned with no click listeners and no preview
        // loaded, so the buttons do nothing.
        if(colorFillInfo==null) return root_view_layout;

        root_view_layout.findViewById(R.id.iv_cancel).setOnClickListener(new DailyRewardCloseListener(this));
        ImageView preImage = root_view_layout.findViewById(R.id.iv_pre_img);
        ((ImageRequestBuilder) AppUtils.imageLoader(root_view_layout.getContext()).load(colorFillInfo.getUrlDraft())
                .transform(new BlurTransformation(this)))
                .placeholder(R.drawable.ic_vector_loading)
                .into(preImage);
        // Reward and launch happen only through this listener; the cancel button gets a separate
        // listener.
        root_view_layout.findViewById(R.id.btn_watch_video).setOnClickListener(new DailyRewardWatchClickListener(this));


        return root_view_layout;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Activity activity = getActivity();
        if (dialog != null && activity != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // Truncates toward zero, e.g. a 1080 px wide display gives 810 px.
            int width = (int) (metrics.widthPixels * 0.75);
            // Height follows the content; only the width is fixed.
            dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
