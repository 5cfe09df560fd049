/*
 * Preview dialog for a coloring picture that was started but not finished. onCreate reads the fill
 * info and open source from the arguments. onCreateView hides the card behind a progress bar,
 * disables the actions and starts loading. On success, onFillResult fills the zoom view, reveals
 * the card, enables the actions and posts one timed runnable per completed area to replay
 * progress. Each button first clears that pending replay, then opens the coloring screen or a
 * restart or delete dialog and dismisses this one.
 */
package app.ui.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;

import app.analytics2.AnalyticsManager;
import app.common.Logger2;
import app.util.MessageHelper;

import com.rennonix.paintist.main.model.Area;
import com.rennonix.paintist.main.model.ColorFillData;
import com.rennonix.paintist.main.model.ColorFillIndex;
import com.rennonix.paintist.main.model.ColorFillInfo;
import com.rennonix.paintist.main.model.SvgDrawableInfo;
import com.rennonix.paintist.main.ui.activity.ColorFillActivity;
import com.rennonix.paintist.main.ui.view.zoom.ZoomImageView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public class UnfinishedFillDialog extends ColorFillDialogBase implements View.OnClickListener {

    public static final Logger2 log = Logger2.getLogger(UnfinishedFillDialog.class);
    public CardView container;
    public ZoomImageView imageView;
    public ProgressBar loadingBar;
    public TextView continueButton;
    public RelativeLayout restartLayout;
    public RelativeLayout deleteLayout;
    public ImageView cancelButton;
    /**
     * Application context taken in onAttach, so loading does not hold on to the activity.
     */
    public Context context;

    public ColorFillInfo colorFillInfo;
    public String openFromSource;
    /**
     * Handler on the thread that creates the fragment; it queues the area-replay runnables and is
     * cleared by every button.
     */
    public Handler handler = new Handler();


    @Override
    public void onFillResult(boolean success, SvgDrawableInfo svgDrawableInfo, BitmapDrawable bitmapDrawable, ColorFillData colorFillData, CopyOnWriteArrayList<Area> completedList, int width, int height) {
        imageView.setSourceType(colorFillInfo.getType());
        // Every area of every color index is added, then the completed areas, so the view holds
        // the full set before it redraws.
        for (ColorFillIndex colorFillIndex : colorFillData.getColorIndexItemList()) {
            List<Area> areas = colorFillIndex.getAreaList();
            imageView.addAreas(areas);
        }
        imageView.areas.addAll(completedList);

        imageView.invalidate();
        // For type 1 the bitmap is layered beneath the SVG drawable; other types show the SVG
        // alone.
        if (colorFillInfo.getType() == 1) {
            Drawable[] layers = new Drawable[2];
            layers[0] = bitmapDrawable;
            layers[1] = svgDrawableInfo.getDrawable();
            LayerDrawable layerDrawable = new LayerDrawable(layers);
            // 1.0f forces float division: a 2048-wide bitmap over a 1024-wide SVG gives 2.0, not
            // an integer quotient.
            imageView.setPngMatrix(1.0f * layers[0].getIntrinsicWidth() / layers[1].getIntrinsicWidth());
            imageView.setImageDrawable(layerDrawable);
        } else {
            imageView.setImageDrawable(svgDrawableInfo.getDrawable());
        }
        // The card, the action buttons and the progress bar switch only after a successful load;
        // onLoadFailed leaves them hidden and disabled.
        container.setVisibility(View.VISIBLE);
        loadingBar.setVisibility(View.GONE);
        continueButton.setEnabled(true);
        restartLayout.setEnabled(true);
        deleteLayout.setEnabled(true);

        // Completed areas are replayed one every 100 ms in list order: the third, index 2, is
        // posted at 200 ms.
        if (completedList != null && completedList.size() > 0) {
            log.debug("===> playDrawProgress fill record size = " + completedList.size());
            for (int i = 0; i < completedList.size(); i++) {
                final Area area = completedList.get(i);
                handler.postDelayed(new AreaSetRunnable(this,area), i * 100);
            }
        }

    }

    @Override
    public void onLoadStarted() {

    }

    @Override
    public void onLoadFailed() {
        // With no activity the failure is dropped silently; otherwise a toast is shown and the
        // fill info id is reported under err_load_unfinish_fr.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            Toast.makeText(activity, activity.getString(R.string.toast_load_svg_err), Toast.LENGTH_SHORT).show();
            AnalyticsManager analyticsManager = AnalyticsManager.getInstance();
            MessageHelper.reportFillInfoId(colorFillInfo, analyticsManager, "err_load_unfinish_fr");

        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context.getApplicationContext();
    }

    @Override
    public void onClick(View view) {
        // Each branch first removes every pending replay runnable and message, so none runs on the
        // dismissed view.
        switch (view.getId()) {
            case R.id.btn_continue:
                handler.removeCallbacksAndMessages(null);
                AnalyticsManager.getInstance().trackEvent("un_fr_continue", null);
                FragmentActivity activity = getActivity();
                // Launch and dismiss happen only with a live activity; the other branches pass
                // getActivity straight to showSafely and dismissSafely, even when it is null.
                if (activity != null) {
                    ColorFillActivity.launch(activity, colorFillInfo, false, openFromSource);
                    dismissSafely(activity);
                }
                break;
            case R.id.rl_restart:
                handler.removeCallbacksAndMessages(null);
                AnalyticsManager.getInstance().trackEvent("un_fr_restart", null);
                RestartColorFillDialog.newInstance(colorFillInfo.getId(), colorFillInfo, false, null, openFromSource).showSafely(getActivity(), "RestartDialogFragment");
                dismissSafely(getActivity());
                break;
            case R.id.rl_delete:
                handler.removeCallbacksAndMessages(null);
                AnalyticsManager.getInstance().trackEvent("un_fr_delete", null);
                DeleteDialog.newInstance(colorFillInfo.getId(), false).showSafely(getActivity(), "DeleteDialogFragment");
                dismissSafely(getActivity());
                break;
            case R.id.iv_cancel:
                handler.removeCallbacksAndMessages(null);
                dismissSafely(getActivity());
                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Arguments must exist and carry color_fill_info: a null bundle throws here, and a missing
        // parcel leaves colorFillInfo null for onCreateView, which dereferences it.
        colorFillInfo = arguments.getParcelable("color_fill_info");
        // A missing source falls back to "unknown".
        openFromSource = arguments.getString("open_from_source", "unknown");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.dialog_fragment_unfinish, null);
        this.container = inflate.findViewById(R.id.cv_unfinish_container);
        imageView = inflate.findViewById(R.id.iv_unfinish_image);
        loadingBar = inflate.findViewById(R.id.pb_image_load);

        continueButton = inflate.findViewById(R.id.btn_continue);
        restartLayout = inflate.findViewById(R.id.rl_restart);
        deleteLayout = inflate.findViewById(R.id.rl_delete);
        cancelButton = inflate.findViewById(R.id.iv_cancel);
        continueButton.setOnClickListener(this);
        restartLayout.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // Actions stay disabled and the card invisible until onFillResult, so no action runs on an
        // unloaded picture.
        continueButton.setEnabled(false);
        restartLayout.setEnabled(false);
        deleteLayout.setEnabled(false);
        imageView.setZoomable(false);
        imageView.setTranslatable(false);
        this.container.setVisibility(View.INVISIBLE);
        loadingBar.setVisibility(View.VISIBLE);

        String id = colorFillInfo.getId();
        // Loading uses the application context stored in onAttach, which the fragment lifecycle
        // runs before onCreateView.
        startLoading(context, id, colorFillInfo.getType());

        return inflate;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

}
