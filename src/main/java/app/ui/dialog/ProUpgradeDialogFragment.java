/*
 * Dialog that promotes the pro upgrade. It logs a show event when its view is built and draws a
 * transparent window 84% as wide as the screen. It lists the pro privileges in a RecyclerView
 * built from two paired resource arrays, and it wires the enjoy and close buttons to click
 * listeners that are given this fragment.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics2.AnalyticsManager;
import app.progress.BaseDialogFragment;
import app.ui.adapter.PrivilegeAdapter;
import app.ui.adapter.SpacingItemDecoration;

import app.asset.loader.AppContextHolder;

import java.util.ArrayList;
import java.util.List;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public final class ProUpgradeDialogFragment extends BaseDialogFragment<FragmentActivity> {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.ExchangeConfirmDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // This event is sent from onCreateView, so it fires each time the dialog's view is
        // created, including after recreation.
        AnalyticsManager.getInstance().trackEvent("pro_upgrade_dialog_show", null);
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
        return inflater.inflate(R.layout.dialog_fragment_pro_upgrade, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                // A 720-pixel-wide screen gives (int) 604.8 = 604 pixels; the height stays as set
                // in the window attributes.
                window.setLayout((int) (displayMetrics.widthPixels * 0.84),
                        window.getAttributes().height);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AppCompatTextView enjoyButton = view.findViewById(R.id.tv_pro_upgrade_enjoy);
        AppCompatTextView closeButton = view.findViewById(R.id.tv_pro_upgrade_close);
        RecyclerView privilegeContainer = view.findViewById(R.id.rv_pro_upgrade_privilege);

        Context context = getContext();

        // Bind privilege information
        if (context != null) {
            // Without a context the list stays empty, but the buttons are still wired.
            privilegeContainer.setLayoutManager(new LinearLayoutManager(context));
            privilegeContainer.addItemDecoration(new SpacingItemDecoration(0,
                    AppContextHolder.dpToPx(context, 8.0F), 0));

            // The icon and message arrays are paired by index. The loop runs over the icon count,
            // so the messages array needs at least as many entries or messages[i] throws. An entry
            // that is not a resource gives icon id 0.
            TypedArray icons = context.getResources().obtainTypedArray(R.array.pro_upgrade_privilege_icons);
            String[] messages = context.getResources().getStringArray(R.array.pro_upgrade_privilege_messages);
            List<PrivilegeAdapter.PrivilegeItem> children = new ArrayList<>(icons.length());
            for (int i = 0; i < icons.length(); i++) {
                int iconResId = icons.getResourceId(i, 0);
                children.add(new PrivilegeAdapter.PrivilegeItem(iconResId, messages[i]));
            }
            // The TypedArray must be recycled once read so its storage can be reused.
            icons.recycle();
            PrivilegeAdapter privilegeAdapter = new PrivilegeAdapter(children);
            privilegeContainer.setAdapter(privilegeAdapter);
        }

        enjoyButton.setOnClickListener(new ProUpgradeConfirmClickListener(this));
        closeButton.setOnClickListener(new UpgradeCloseClickListener(this));
    }
}
