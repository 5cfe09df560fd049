/*
 * Full-screen dialog that shows up to two received goods, each with an icon and a "+count" label,
 * over two endlessly spinning flash backgrounds. The goods list is read from the goods_info_list
 * argument in onViewCreated. The spinners are kept in a list so that onDestroyView can stop them.
 * Taps on the root view and key events on the dialog go to listeners built with this fragment.
 */
package app.ui.dialog;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;

import app.progress.BaseDialogFragment;

import com.rennonix.paintist.main.business.feature.finance.bean.GoodsInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public class PackReceivedDialogFragment extends BaseDialogFragment<FragmentActivity> {

    public static final int DEFAULT_VALUE = 0;

    public Runnable pendingRunnable;

    public List<GoodsInfo> goodsInfoList;

    /**
     * Holds every animator started by startRotateAnimation so onDestroyView can cancel it;
     * otherwise the endless animators would outlive the view.
     */
    private final List<ValueAnimator> rotateAnimators = new ArrayList<>();

    public final void startRotateAnimation(@NonNull View target) {
        // One full turn every 6 seconds, repeated without end. The default RESTART mode starts
        // each turn again at 0 degrees, which looks the same as 360.
        ValueAnimator animator = ValueAnimator.ofFloat(0F, 360F).setDuration(6_000L);
        animator.addUpdateListener(new RotationUpdateListener(target));
        animator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimators.add(animator);
        animator.start();
    }

    public final void bindGoodsItem(@Nullable GoodsInfo goodsInfo,
                                    @NonNull AppCompatImageView iconView,
                                    @NonNull AppCompatTextView countView) {
        // Items without an id are skipped and keep the layout's defaults.
        if (goodsInfo == null || TextUtils.isEmpty(goodsInfo.getId())) {
            return;
        }
        switch (goodsInfo.getId()) {
            case "tip":
                iconView.setImageResource(R.drawable.ic_tip_received);
                break;

            case "paint_bucket":
                iconView.setImageResource(R.drawable.ic_paint_bucket_received);
                break;

            // An unknown id clears the icon with resource 0 but still shows the count. For
            // example, a count of 3 reads "+3 " with a trailing space.
            default:
                iconView.setImageResource(0);
                break;
        }
        countView.setText(String.format(Locale.getDefault(), "+%d ", goodsInfo.getCount()));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // FLAG_FULLSCREEN hides the status bar while this dialog's window is shown.
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_fragment_pack_received, container, false);
    }

    @Override
    public void onDestroyView() {
        for (ValueAnimator animator : rotateAnimators) {
            // Dropping the update listeners releases the target views they hold.
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
        rotateAnimators.clear();
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        // MATCH_PARENT in both directions makes the window cover the whole screen.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        AppCompatImageView flashBgFirst = view.findViewById(R.id.iv_pack_received_flash_bg_first);
        AppCompatImageView flashBgSecond = view.findViewById(R.id.iv_pack_received_flash_bg_second);

        AppCompatImageView propsIconFirst = view.findViewById(R.id.iv_pack_received_props_icon_first);
        AppCompatImageView propsIconSecond = view.findViewById(R.id.iv_pack_received_props_icon_second);

        AppCompatTextView propsCountFirst = view.findViewById(R.id.tv_pack_received_item_count_first);
        AppCompatTextView propsCountSecond = view.findViewById(R.id.tv_pack_received_item_count_second);

        Bundle bundle = getArguments();
        if (bundle != null) {
            goodsInfoList = bundle.getParcelableArrayList("goods_info_list");
        }

        // A missing bundle or key leaves an empty list, so the size checks below bind nothing
        // instead of failing.
        if (goodsInfoList == null) {
            goodsInfoList = new ArrayList<>();
        }

        startRotateAnimation(flashBgFirst);

        startRotateAnimation(flashBgSecond);

        // Only the first two goods have slots; any further entries are not shown.
        if (goodsInfoList.size() > 0) {
            bindGoodsItem(goodsInfoList.get(0), propsIconFirst, propsCountFirst);
        }

        if (goodsInfoList.size() > 1) {
            bindGoodsItem(goodsInfoList.get(1), propsIconSecond, propsCountSecond);
        }

        view.setOnClickListener(new DismissWithCallbackClickListener(this));

        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setOnKeyListener(new BackKeyListener(this));
        }
    }
}
