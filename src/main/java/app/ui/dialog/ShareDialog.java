/*
 * Shows a two-choice sheet whose window is restyled every time the fragment starts. onCreateView
 * inflates the layout, onViewCreated gives each row its own click listener built with this dialog,
 * and the video row's listener forwards TYPE_VIDEO to the target fragment before closing the
 * sheet.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.progress.BaseDialogFragment;
import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

/**
 * Bottom sheet asking what to share: the painting video (type 0) or the picture (type 1). The
 * choice goes to the target fragment when it implements ShareContentTypeListener.
 */
public class ShareDialog extends BaseDialogFragment<FragmentActivity> {

    public static final int TYPE_VIDEO = 0;
    public static final int TYPE_IMAGE = 1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_fragment_share_content_type, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // With no dialog or no window there is nothing to style, so the method returns and leaves
        // the window as it is.
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        // A transparent window background lets the inflated layout draw its own background instead
        // of the default dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setWindowAnimations(R.style.DialogAnimation);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        // The width is the full display width in pixels, for example 1080 on a 1080-pixel-wide
        // screen, which makes the sheet span edge to edge. setAttributes is required for the
        // changed gravity and width to apply.
        attributes.width = getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(attributes);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.tv_share_content_video).setOnClickListener(new VideoClickListener(this));
        view.findViewById(R.id.tv_share_content_image).setOnClickListener(new ShareDialogClickListener(this));
    }

    /**
     * Hosts implement this to receive the chosen content type, TYPE_VIDEO or TYPE_IMAGE.
     */
    public interface ShareContentTypeListener {
        void onShareContentTypeSelected(int type);
    }

    /**
     * Reports the video type to the target fragment, then closes the sheet.
     */
    public static final class VideoClickListener implements View.OnClickListener {
        public final ShareDialog dialog;

        public VideoClickListener(ShareDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View view) {
            // When no target fragment was set, getTargetFragment gives null and instanceof is
            // false, so the sheet just closes without reporting a choice.
            Fragment targetFragment = dialog.getTargetFragment();
            if (targetFragment instanceof ShareContentTypeListener) {
                ((ShareContentTypeListener) targetFragment).onShareContentTypeSelected(TYPE_VIDEO);
            }
            // The target is told first and the dismiss comes second. Allowing state loss avoids
            // the exception a plain dismiss throws once state has been saved.
            dialog.dismissAllowingStateLoss();
        }
    }
}
