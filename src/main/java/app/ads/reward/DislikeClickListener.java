/*
 * Handles taps on the dislike text of a loading reward dialog. The first tap marks the text
 * selected, swaps its label and calls the dialog's onDislike. Later taps do nothing because the
 * selected flag stays set, and the dialog is not dismissed.
 */
package app.ads.reward;

import android.view.View;
import android.widget.TextView;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public final class DislikeClickListener implements View.OnClickListener {
        public final RewardedVideoHelper.LoadingRewardDialog dialog;
        public final TextView dislikeText;

        public DislikeClickListener(RewardedVideoHelper.LoadingRewardDialog dialog, TextView dislikeText) {
        this.dialog = dialog;
        this.dislikeText = dislikeText;
        }

@Override
public void onClick(View v) {
        if (!dislikeText.isSelected()) {
        dislikeText.setSelected(true);
        dislikeText.setText(R.string.dislike_picture);
        dialog.onDislike();
        }
        }
        }
