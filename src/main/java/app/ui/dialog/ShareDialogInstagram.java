/*
 * Dialog fragment that shows a four-column grid of share methods anchored to the bottom of the
 * screen. onCreateView inflates the share-method layout, and onStart makes the window transparent,
 * bottom-aligned and as wide as the display, using the dialog animation style. onViewCreated fills
 * the grid with four entries whose clicks go to ItemClickListener. Each entry pairs a string key
 * with an icon, and ShareMethodListener declares a callback that takes such a key.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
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
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.progress.BaseDialogFragment;
import app.ui.adapter.ShareMethodAdapter;
import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public class ShareDialogInstagram extends BaseDialogFragment<FragmentActivity> {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_fragment_share_method, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog() and getWindow() may return null, and in either case the window keeps its
        // default styling.
        if (dialog == null) {
            return;
        }

        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }

        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setWindowAnimations(R.style.DialogAnimation);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        // The width is set in pixels to the full display width, so the dialog spans edge to edge
        // whatever width the layout declares.
        attributes.width = this.getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(attributes);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView rvShareMethod = view.findViewById(R.id.rv_share_method);

        Context context = getContext();
        // Without a context the grid gets no layout manager or adapter, so it shows nothing.
        if (context != null) {
            rvShareMethod.setLayoutManager(new GridLayoutManager(context, 4));
            ArrayList<ShareMethodAdapter.ShareMethod> shareMethods = new ArrayList<>();
            shareMethods.add(new ShareMethodAdapter.ShareMethod("facebook", R.drawable.ic_vector_share_facebook));
            shareMethods.add(new ShareMethodAdapter.ShareMethod("twitter", R.drawable.ic_vector_share_twitter));
            shareMethods.add(new ShareMethodAdapter.ShareMethod("instagram", R.drawable.ic_icon_share_instagram));
            // List order is display order, and the four keys fill exactly one row of the
            // four-column grid.
            shareMethods.add(new ShareMethodAdapter.ShareMethod("normal", R.drawable.ic_share_normal));

            rvShareMethod.setAdapter(new ShareMethodAdapter(context, shareMethods, new ItemClickListener(this)));
        }
    }

    public interface ShareMethodListener {
        void onShareMethodSelected(@NonNull String shareTo);
    }
}
