/*
 * A full-screen dialog fragment that introduces a challenge's plot with a picture, a title and a
 * description. The Android lifecycle drives it: onActivityCreated adds the full-screen window
 * flag, onCreateView inflates the layout, onStart stretches the window, and onViewCreated does the
 * rest. onViewCreated reads the arguments into the fields and marks the stored challenge session
 * as having shown the plot. It then loads the picture with Glide, fills the texts from the fields
 * and hands this fragment to an EnjoyClickListener for the enjoy view.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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

import app.common.Logger2;
import app.asset.loader.ChallengeRepository;
import app.files.CacheFiles;
import app.prefs.image.GlideRequestManager;
import app.prefs.image.ImageRequestBuilder;
import app.progress.BaseDialogFragment;

import com.rennonix.paintist.main.model.ColorFillInfo;
import com.rennonix.paintist.main.model.LocalChallengeSessionInfo;

import java.io.File;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public final class ChallengePrefixPlotDialog extends BaseDialogFragment<FragmentActivity> {
    public static final Logger2 LOG = Logger2.forClass(ChallengePrefixPlotDialog.class);
    /**
     * Filled from the "color_fill_info" argument in onViewCreated; it keeps its earlier value when
     * the fragment has no arguments.
     */
    public ColorFillInfo colorFillInfo;
    public String title;
    public String description;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // getDialog() is null when the fragment is not shown as a dialog, and then the flag is
        // skipped. The flag is added before super.onActivityCreated runs.
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }

        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passes false so the fragment machinery, not the inflater, attaches the view to the
        // container.
        return inflater.inflate(R.layout.dialog_fragment_challenge_prefix_plot, container, false);
    }

    @Override
    public void onStart() {
        // The window size is set after super.onStart, which shows the dialog, so MATCH_PARENT on
        // both axes replaces the dialog's default size.
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }

        final Window window = dialog.getWindow();
        if (window == null) {
            return;
        }

        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final AppCompatImageView draftImageView = view.findViewById(R.id.iv_challenge_prefix_plot_picture);
        final AppCompatTextView titleTextView = view.findViewById(R.id.tv_challenge_prefix_plot_title);
        final AppCompatTextView descTextView = view.findViewById(R.id.tv_challenge_prefix_plot_description);
        final AppCompatTextView enjoyTextView = view.findViewById(R.id.tv_challenge_prefix_plot_enjoy);

        // Without arguments the fields keep their values and the session update is skipped
        // entirely.
        Bundle args = getArguments();
        if (args != null) {
            colorFillInfo = args.getParcelable("color_fill_info");
            title = args.getString("title");
            description = args.getString("description");

            // The ids may be null if the caller did not supply them; they are passed on unchanged.
            final String challengeId = args.getString("challenge_id");
            final String sessionId = args.getString("session_id");

            Context context = getContext();
            if (context != null) {
                // Mark the stored challenge session as having shown the plot.
                ChallengeRepository.Holder.INSTANCE.updateSessionByIds(context, challengeId, sessionId, new ChallengeRepository.SessionUpdater() {
                    @Override
                    public void onMissing() {
                        // No matching session only logs a warning, and the dialog still shows.
                        LOG.warn("updateLocalChallengeSessionInfo ===> onFindLocalChallengeSessionInfoFailed");
                    }

                    @NonNull
                    @Override
                    public LocalChallengeSessionInfo apply(@NonNull LocalChallengeSessionInfo challengeSessionInfo) {
                        // Changes the session it receives and returns that same object as the
                        // updated value.
                        challengeSessionInfo.setHasShownPlot(true);
                        return challengeSessionInfo;
                    }
                });
            }
        }

        Context context = getContext();
        // Returning here also leaves the title, the description and the click listener unset, not
        // only the picture.
        if (context == null) {
            return;
        }

        if (colorFillInfo == null) {
            // A missing fill info skips only the picture; the texts and the listener are still set
            // below.
            LOG.error("showPicture ===> mColorFillInfo == null", null);
        } else {
            // Use the local file when it exists, otherwise the remote draft image.
            File file = CacheFiles.getProgressFile(context, colorFillInfo.getId());
            if (file.exists()) {
                GlideRequestManager requestManager = (GlideRequestManager) com.bumptech.glide.Glide.with(context);
                ImageRequestBuilder<Drawable> requestBuilder = requestManager.asDrawable();
                requestBuilder.load(file);

                // Both the memory cache and the disk cache are bypassed, so a progress file
                // rewritten under the same path is read afresh rather than served from Glide's
                // caches.
                requestBuilder.placeholder(R.drawable.ic_vector_loading)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                        .into(draftImageView);
            } else {
                GlideRequestManager requestManager = (GlideRequestManager) com.bumptech.glide.Glide.with(context);
                // The remote draft URL uses Glide's default caching, unlike the local file above.
                ImageRequestBuilder<Drawable> requestBuilder = requestManager.load(colorFillInfo.getUrlDraft());

                requestBuilder.placeholder(R.drawable.ic_vector_loading)
                        .into(draftImageView);
            }
        }

        // A null title or description shows as empty text.
        titleTextView.setText(title);
        descTextView.setText(description);

        enjoyTextView.setOnClickListener(new EnjoyClickListener(this));
    }
}
