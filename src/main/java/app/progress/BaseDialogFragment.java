package app.progress;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.welvelix.common.activity.ThinkActivity;

import java.util.List;

import app.lifecycle.RunnableActivityCallback;
import app.lifecycle.ShowDialogTask;

/**
 * Base of the app's dialogs. HOST_ACTIVITY is the activity the dialog is shown over. Showing and
 * dismissing go through showSafely and dismissSafely: over a paused ThinkActivity they wait until
 * it resumes, so nothing is committed after its state was saved.
 */
public class BaseDialogFragment<HOST_ACTIVITY extends FragmentActivity> extends DialogFragment {

    /**
     * An endless animation a dialog runs on its views; it is cancelled when the views are
     * destroyed.
     */
    public Animator pulseAnimator;

    @Override
    public void onDestroyView() {
        if (pulseAnimator != null) {
            pulseAnimator.cancel();
            pulseAnimator = null;
        }
        super.onDestroyView();
    }

    /**
     * Shows the dialog under the tag now, or once the paused host resumes. A finishing host shows
     * nothing.
     */
    public void showSafely(FragmentActivity activity, String tag) {
        if (activity == null || activity.isFinishing() || isAdded()) {
            return;
        }
        if (activity instanceof ThinkActivity && ((ThinkActivity) activity).paused) {
            ThinkActivity thinkActivity = (ThinkActivity) activity;
            ThinkActivity.PendingTask task = thinkActivity.new PendingTask();
            task.callback = new RunnableActivityCallback(thinkActivity, new ShowDialogTask(thinkActivity, this, tag));
            thinkActivity.pendingActions.add(task);
            return;
        }
        FragmentManager manager = activity.getSupportFragmentManager();
        if (manager.isStateSaved()) {
            return;
        }
        show(manager, tag);
    }

    /**
     * Same as showSafely, under the name some callers use.
     */
    public void showDialog(FragmentActivity activity, String tag) {
        showSafely(activity, tag);
    }

    /**
     * Same as showSafely, for callers that pass the activity to show.
     */
    public void show(FragmentActivity activity, String tag) {
        showSafely(activity, tag);
    }

    /**
     * Dismisses the dialog now, or once the paused host resumes.
     */
    public void dismissSafely(FragmentActivity activity) {
        if (activity instanceof ThinkActivity && ((ThinkActivity) activity).paused) {
            ThinkActivity thinkActivity = (ThinkActivity) activity;
            String tag = getTag();
            if (tag != null && thinkActivity.pendingDismissTags != null) {
                thinkActivity.pendingDismissTags.add(tag);
                return;
            }
        }
        // A dialog that never got shown has nothing to dismiss.
        if (!isAdded()) {
            return;
        }
        dismissAllowingStateLoss();
    }

    public void dismissDialog(FragmentActivity activity) {
        dismissSafely(activity);
    }

    /**
     * For a dialog that has nothing to show: it removes itself at once and hands back a bare
     * dialog to satisfy onCreateDialog.
     */
    @NonNull
    public Dialog createEmptyDialog() {
        dismissAllowingStateLoss();
        return new Dialog(requireContext());
    }

    /**
     * Finishes the activity the dialog is shown over, if it is still attached.
     */
    public void finishActivity() {
        FragmentActivity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * One row of an item list: id is the caller's, text is what the row shows. Rows are reported
     * to the item listener by position.
     */
    public static class ChoiceItem {
        public int id;
        public String text;

        public ChoiceItem(int id, String text) {
            this.id = id;
            this.text = text;
        }
    }

    /**
     * Builds the dialog's AlertDialog. The body is, in order of precedence: contentView (replaces
     * the message), the item list, or the message; customView goes under the message.
     */
    public static class Builder {

        /**
         * Called with the inflated custom title view so the caller can fill it in.
         */
        public interface ViewCallback {
            void onViewCreated(View customView);
        }

        // Custom title: the layout is shown alone, or above the title text with type 2
        public static final int TITLE_VIEW_TYPE_CUSTOM = 1;
        public static final int TITLE_VIEW_TYPE_CUSTOM_WITH_TITLE = 2;

        public final Context context;

        public CharSequence title;

        public Drawable titleIcon;

        // View.VISIBLE or View.GONE for the title row
        public int titleVisibility = View.VISIBLE;

        public int titleLayoutResId;

        public ViewCallback titleViewCallback;

        public int titleViewType = TITLE_VIEW_TYPE_CUSTOM;

        public CharSequence message;

        public int messageResId;

        public View contentView;

        public View customView;

        public List<? extends ChoiceItem> items;

        public DialogInterface.OnClickListener itemClickListener;

        // View shown under the item list
        public View itemExtra;

        public int positiveButtonTextId;
        public DialogInterface.OnClickListener positiveButtonListener;

        public int negativeButtonTextId;
        public DialogInterface.OnClickListener negativeButtonListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(@StringRes int titleResId) {
            this.title = context.getString(titleResId);
            return this;
        }

        public Builder setPositiveButton(@StringRes int textResId, DialogInterface.OnClickListener listener) {
            this.positiveButtonTextId = textResId;
            this.positiveButtonListener = listener;
            return this;
        }

        public Builder setNegativeButton(@StringRes int textResId, DialogInterface.OnClickListener listener) {
            this.negativeButtonTextId = textResId;
            this.negativeButtonListener = listener;
            return this;
        }

        @NonNull
        public AlertDialog create() {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            if (titleVisibility == View.VISIBLE) {
                if (titleLayoutResId != 0) {
                    builder.setCustomTitle(createCustomTitle());
                } else {
                    if (title != null) {
                        builder.setTitle(title);
                    }
                    if (titleIcon != null) {
                        builder.setIcon(titleIcon);
                    }
                }
            }

            if (contentView != null) {
                builder.setView(contentView);
            } else if (items != null) {
                CharSequence[] texts = new CharSequence[items.size()];
                for (int i = 0; i < texts.length; i++) {
                    texts[i] = items.get(i).text;
                }
                builder.setItems(texts, itemClickListener);
                if (itemExtra != null) {
                    builder.setView(itemExtra);
                }
            } else {
                CharSequence text = message;
                if (text == null && messageResId != 0) {
                    text = context.getText(messageResId);
                }
                if (text != null) {
                    builder.setMessage(text);
                }
                if (customView != null) {
                    builder.setView(customView);
                }
            }

            if (positiveButtonTextId != 0) {
                builder.setPositiveButton(positiveButtonTextId, positiveButtonListener);
            }
            if (negativeButtonTextId != 0) {
                builder.setNegativeButton(negativeButtonTextId, negativeButtonListener);
            }
            return builder.create();
        }

        /**
         * Same as create, under the name some dialogs call.
         */
        @NonNull
        public AlertDialog build() {
            return create();
        }

        /**
         * The inflated title layout, handed to the callback, with the title text under it for
         * type 2.
         */
        public View createCustomTitle() {
            View header = LayoutInflater.from(context).inflate(titleLayoutResId, null);
            if (titleViewCallback != null) {
                titleViewCallback.onViewCreated(header);
            }
            if (titleViewType != TITLE_VIEW_TYPE_CUSTOM_WITH_TITLE || title == null) {
                return header;
            }
            LinearLayout container = new LinearLayout(context);
            container.setOrientation(LinearLayout.VERTICAL);
            container.addView(header);
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            int padding = Math.round(24 * context.getResources().getDisplayMetrics().density);
            titleView.setPadding(padding, padding / 2, padding, 0);
            container.addView(titleView);
            return container;
        }
    }
}
