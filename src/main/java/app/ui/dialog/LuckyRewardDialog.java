/*
 * Shows a full-screen lucky reward dialog whose reward count comes from remote config. The window
 * is made fullscreen and sized to match the screen, and the view shows "+N " with a smiley beside
 * the hint. On first creation, the current time is stored and N gold coins are added. A restored
 * instance neither stores the time nor grants again.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.FragmentActivity;

import app.common.config.RemoteConfig;
import app.prefs.AppPrefs;
import app.progress.BaseDialogFragment;
import app.asset.loader.AppContextHolder;

import com.rennonix.paintist.main.business.feature.UserAssetsManager;

import java.util.Locale;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

/**
 * Full-screen dialog that shows the remote-configured gold coin reward and grants it when its view
 * is first built.
 */
public class LuckyRewardDialog extends BaseDialogFragment<FragmentActivity> {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // 1024 is WindowManager.LayoutParams.FLAG_FULLSCREEN; the null checks skip this
                // step when no dialog window exists yet.
                window.addFlags(1024);
            }
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        return layoutInflater.inflate(R.layout.dialog_fragment_lucky_reward, viewGroup, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // -1 for both sizes is MATCH_PARENT; the fullscreen flag is added again here
                // because onCreate skips it when getDialog returns null.
                window.setLayout(-1, -1);
                window.addFlags(1024);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        TextView textView = view.findViewById(R.id.tv_lucky_reward_props_count);
        TextView textView2 = view.findViewById(R.id.tv_lucky_reward_hint);
        TextView textView3 = view.findViewById(R.id.tv_lucky_reward_know);

        // Uses a default of 1 when the key is unset; a configured value of 5 reads "+5 ".
        textView.setText(String.format(Locale.getDefault(), "+%d ", Long.valueOf(RemoteConfig.getInstance().getLong("app_LuckyRewardCount", 1L))));
        Context context = getContext();
        if (context != null) {
            Drawable drawable = AppCompatResources.getDrawable(context, R.drawable.ic_lucky_reward_smiley);
            if (drawable != null) {
                // The smiley is sized to a 14 dp square in pixels, because
                // setCompoundDrawablesRelative draws with the bounds as given.
                int m = AppContextHolder.dpToPx(context, 14.0f);

                drawable.setBounds(0, 0, m, m);
                textView2.setCompoundDrawablesRelative(drawable, null, null, null);
            }
        }
        textView3.setOnClickListener(new DismissClickListener(this));

        Context context2 = getContext();
        // A non-null bundle means the view is being restored, so skipping in that case keeps a
        // recreated dialog from granting coins twice.
        if (context2 != null && bundle == null) {
            // Granting happens here when the view is first built, independent of the dismiss button.
            long currentTimeMillis = System.currentTimeMillis();
            SharedPreferences.Editor editor = AppPrefs.config.edit(context2);
            if (editor != null) {
                // The timestamp is written only when AppPrefs returns an editor; apply saves it
                // asynchronously.
                editor.putLong("show_lucky_reward_dialog_last_time", currentTimeMillis);
                editor.apply();
            }

            // Uses the same config value as the label, narrowed to int; a value outside the int
            // range wraps when cast.
            UserAssetsManager.getInstance().increasePropsCountWithCommit(context2, "gold_coin", (int) RemoteConfig.getInstance().getLong("app_LuckyRewardCount", 1L));
        }
    }
}
