/*
 * Dialog shown after a picture is finished that lets the user take a coin reward once, take double
 * by watching a rewarded video, or decline. The coin count comes from the gold_coin_count argument
 * and is shown both as a single and as a doubled amount, and the double button pulses. Each choice
 * is passed through callback to the FinishArtShowDialogFragment it wraps. Single plays that
 * dialog's reward animation, double sets a pending action and starts its video flow, and no-thanks
 * ends its flow.
 */
package app.ui.dialog;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import app.analytics2.AnalyticsManager;
import app.network.api.TrackingManager;
import app.progress.BaseDialogFragment;

import com.rennonix.paintist.main.model.ColorFillInfo;

import java.util.Locale;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public class FinishArtReceiveDialogFragment extends BaseDialogFragment<FragmentActivity> implements View.OnClickListener {

    /**
     * onClick casts any callback to CallbackAdapter, so only that type may be assigned
     * here.
     */
    public interface ReceiveCallback {
    }

    /**
     * When this is left null, the close, single and double buttons only dismiss this dialog, and
     * no-thanks does nothing.
     */
    public ReceiveCallback callback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.ExchangeConfirmDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The transparent window background lets the layout's own shape show instead of the
        // default dialog frame.
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
        return inflater.inflate(R.layout.dialog_fragment_finish_art_receive, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                // Width is 84% of the screen and the height is kept. On a 1080-pixel-wide screen
                // the dialog is (int) 907.2 = 907 pixels wide.
                window.setLayout((int) (displayMetrics.widthPixels * 0.84), window.getAttributes().height);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A missing bundle or key falls back to 1 coin. With 5 coins the labels read "+5" and
        // "+10".
        final int goldCoinCount;
        Bundle arguments = getArguments();
        if (arguments != null) {
            goldCoinCount = arguments.getInt("gold_coin_count", 1);
        } else {
            goldCoinCount = 1;
        }

        ImageView backIv = view.findViewById(R.id.iv_finish_art_receive_close);

        View singleReceive = view.findViewById(R.id.ll_single_receive_container);
        View rlContainer = view.findViewById(R.id.rl_double_receive_container);
        TextView singleCount = view.findViewById(R.id.tv_single_receive_count);
        TextView tvDoubleReceiveCount = view.findViewById(R.id.tv_double_receive_count);
        TextView tvNoThanks = view.findViewById(R.id.tv_no_thanks);

        singleCount.setText(String.format(Locale.getDefault(), "+%d", goldCoinCount));
        tvDoubleReceiveCount.setText(String.format(Locale.getDefault(), "+%d", (goldCoinCount * 2)));

        backIv.setOnClickListener(this);
        singleReceive.setOnClickListener(this);
        rlContainer.setOnClickListener(this);

        // The underline makes the no-thanks text look like a link.
        tvNoThanks.getPaint().setUnderlineText(true);
        tvNoThanks.getPaint().setAntiAlias(true);
        tvNoThanks.setOnClickListener(this);

        PropertyValuesHolder pvhRotation = PropertyValuesHolder.ofFloat("rotation", -0.5F, 0.5F);
        PropertyValuesHolder pvhScaleX = PropertyValuesHolder.ofFloat("scaleX", 1F, 1.1F, 1F);
        PropertyValuesHolder pvhScaleY = PropertyValuesHolder.ofFloat("scaleY", 1F, 1.1F, 1F);

        // Each one-second pass tilts from -0.5 to 0.5 degrees while scaling up to 1.1 and back.
        // REVERSE with an endless repeat makes the next pass run backwards, so the button sways
        // without a jump.
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(rlContainer, pvhRotation, pvhScaleX, pvhScaleY).setDuration(1_000);
        animator.setRepeatCount(-1);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.start();
        pulseAnimator = animator;
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        switch (v.getId()) {

            // dismissAllowingStateLoss lets the dialog close even after the activity has saved its
            // state, where a plain dismiss would throw.
            case R.id.iv_finish_art_receive_close: {
                dismissAllowingStateLoss();
                break;
            }

            // Takes the normal amount: the wrapped dialog plays its reward animation with 1 and
            // false, then this dialog closes.
            case R.id.ll_single_receive_container: {
                if (callback != null) {
                    CallbackAdapter listener = (CallbackAdapter) callback;
                    AnalyticsManager.getInstance().trackEvent("finish_get_coin_normal", null);
                    FinishArtShowDialogFragment finishArtDialog = listener.dialog;
                    finishArtDialog.showRewardAnimation(1, false);
                }

                dismissAllowingStateLoss();
                break;
            }

            case R.id.rl_double_receive_container: {
                if (callback != null) {
                    CallbackAdapter listener = (CallbackAdapter) callback;
                    AnalyticsManager.getInstance().trackEvent("finish_get_coin_double", null);
                    FinishArtShowDialogFragment finishArtDialog = listener.dialog;
                    // pendingAction is set to 2 on the wrapped dialog before its video flow
                    // starts. The scene is tracked with the picture id, or with "none" when no
                    // fill info is set.
                    finishArtDialog.pendingAction = 2;
                    ColorFillInfo info = finishArtDialog.colorFillInfo;
                    String id = info != null ? info.getId() : "none";
                    TrackingManager.getInstance(listener.dialog.getContext()).trackRewardScene(id, "finish_art", "paint");
                    listener.dialog.onRewardVideoClicked("finish_art");
                }

                dismissAllowingStateLoss();
                break;
            }

            // Unlike the other choices, this one does not dismiss this dialog; it only ends the
            // wrapped dialog's flow.
            case R.id.tv_no_thanks: {
                if (callback != null) {
                    CallbackAdapter listener = (CallbackAdapter) callback;
                    AnalyticsManager.getInstance().trackEvent("pro_finish_no_receive", null);
                    FinishArtShowDialogFragment finishArtDialog = listener.dialog;
                    finishArtDialog.finishFlow();
                }

                break;
            }

            default: {
                break;
            }
        }
    }
}
