/*
 * Subscription success dialog, 80 percent of the screen wide, that cannot be cancelled.
 * closeAndNotify posts a Token carrying the source on EventBus. It then either notifies the host
 * activity through OnSubscribeSuccessListener or dismisses itself and finishes the activity. The
 * choice depends on flags that newInstance stores in the arguments.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.rennonix.paintist.main.ui.activity.ProLicenseUpgradeActivity;

import org.greenrobot.eventbus.EventBus;

import app.common.Logger2;
import app.model.Token;
import app.progress.BaseDialogFragment;
import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public class SubscribeSuccessDialog extends BaseDialogFragment<ProLicenseUpgradeActivity> {
    static {
        Logger2.create(SubscribeSuccessDialog.class);
    }

    public interface OnSubscribeSuccessListener {
        void onSubscribed();
    }

    public static SubscribeSuccessDialog newInstance(boolean useCallback) {
        SubscribeSuccessDialog fragment = new SubscribeSuccessDialog();
        Bundle args = new Bundle();
        args.putBoolean("use_callback", useCallback);
        // This factory always sets need_close_activity to true and source to an empty string, and
        // makes the dialog ignore back presses and outside taps.
        args.putBoolean("need_close_activity", true);
        args.putString("source", "");
        fragment.setArguments(args);
        fragment.setCancelable(false);
        return fragment;
    }

    public final void closeAndNotify() {
        Bundle args = getArguments();
        // The Token carries the source string, or an empty one when there are no arguments.
        EventBus.getDefault().post(new Token(args == null ? "" : args.getString("source")));
        args = getArguments();
        boolean useCallback = args != null ? args.getBoolean("use_callback", false) : false;
        // With the callback flag, the activity is notified before the dismiss and is not finished.
        // Without it, the dialog dismisses first and then finishes the activity unless
        // need_close_activity is false; when the key is absent it counts as true.
        if (useCallback) {
            FragmentActivity activity = getActivity();
            if (activity instanceof OnSubscribeSuccessListener) {
                ((OnSubscribeSuccessListener) activity).onSubscribed();
            }
            dismiss();
        } else {
            boolean needClose;
            dismiss();
            args = getArguments();
            needClose = args != null ? args.getBoolean("need_close_activity", true) : true;
            if (needClose) {
                finishActivity();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_fragment_subscribe_success, container, false);
        root.findViewById(R.id.iv_cancel).setOnClickListener(new SubscribeSuccessCancelClickListener(this));
        root.findViewById(R.id.tv_btn_ok).setOnClickListener(new OwnerDelegateClickListener(this));
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Activity activity = getActivity();
        if (dialog != null && activity != null) {
            DisplayMetrics metric = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
            // Width is 80 percent of the screen width, truncated: 1080 px gives 864, and the
            // height wraps the content.
            int width = (int) (metric.widthPixels * 0.8);
            dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
