/*
 * Progress dialog shown while a rewarded ad loads. It builds a title-less "please wait" dialog
 * through BaseDialogFragment.Builder, and on cancel it clears the loading flag on the reward
 * helper it reaches through its listener.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.ads.reward.LoadingCancelListener;
import app.progress.BaseDialogFragment;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public class RewardedAdProgressDialog extends BaseDialogFragment {
    /**
     * When set, this must be a LoadingCancelListener, because onCancel casts it to that class.
     */
    public CancelListener listener;


    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);

        if (listener != null) {
            // the progress dialog was cancelled, so stop waiting for the ad
            ((LoadingCancelListener) listener).rewardHelper.loadingRequested = false;
        }
    }

    /**
     * Marker type with no methods; the dialog reads state from the concrete listener instead.
     */
    public interface CancelListener {
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.dialog_rewarded_ad_progress, null);
        TextView tvMessage = view.findViewById(R.id.tv_message);
        tvMessage.setText(getContext().getString(paintist.relax.paint.color.by.number.coloring.book.pixel.art.R.string.please_wait));
        BaseDialogFragment.Builder builder = new BaseDialogFragment.Builder(getActivity());
        builder.contentView = view;
        // 8 is View.GONE, so the builder hides its title.
        builder.titleVisibility = 8;
        return builder.create();
    }

}
