/*
 * Bottom-aligned confirmation dialog for deleting the work named by source_id. newInstance stores
 * the id and a need_finish flag as arguments; onCreateView reads them back and wires the cancel
 * and delete buttons to onClick. Delete runs a FillDeleteTask on TaskExecutor. When the task
 * reports back through callback, the dialog dismisses itself if need_finish was set, then hands
 * the id to its target fragment through onActivityResult.
 */
package app.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.background.tasks.FillDeleteTask;
import app.common.Logger2;
import app.common.TaskExecutor;
import app.progress.BaseDialogFragment;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public class DeleteDialog extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Created along with the dialog, but it reads needFinish and sourceId only when the task
     * finishes, so it uses the values set later in onCreateView.
     */
    public final FillDeleteTask.Listener callback = new ColorFillFragmentListener(this) {

        @Override
        public void onDeleteFinished() {
            // Dismissal comes first, and the result is delivered whether or not the dialog was
            // dismissed.
            if (DeleteDialog.this.needFinish) {
                DeleteDialog.this.dismissSafely(DeleteDialog.this.getActivity());
            }
            Fragment targetFragment = DeleteDialog.this.getTargetFragment();
            if (targetFragment != null) {
                Intent intent = new Intent();
                intent.putExtra("source_id", DeleteDialog.this.sourceId);
                // Result code -1 is Activity.RESULT_OK; the target request code lets the receiver
                // tell this result apart from others.
                targetFragment.onActivityResult(DeleteDialog.this.getTargetRequestCode(), -1, intent);
            }
        }
    };
    public boolean needFinish;
    public String sourceId;

    static {
        Logger2.create(DeleteDialog.class);
    }

    public interface DeleteCallback {
        void onConfirm();
    }

    /**
     * The delete task's listener, holding the dialog it reports to. FillDeleteTask reads dialog for
     * its follow-up work, then calls onDeleteFinished.
     */
    public abstract static class ColorFillFragmentListener implements FillDeleteTask.Listener {
        public final DeleteDialog dialog;

        public ColorFillFragmentListener(DeleteDialog dialog) {
            this.dialog = dialog;
        }
    }

    @Override
    public void onClick(View view) {
        if (view != null) {
            int id = view.getId();
            // Cancel only closes the dialog; no task runs.
            if (id == R.id.btn_cancel) {
                dismissSafely(getActivity());
            } else if (id == R.id.btn_delete) {
                Context context = getContext();
                // Without a context, a tap on delete does nothing.
                if (context != null) {
                    FillDeleteTask taskA = new FillDeleteTask(context, this.sourceId);
                    // The listener is attached before execute, so it is in place when the task
                    // completes.
                    taskA.listener = this.callback;
                    TaskExecutor.execute(taskA, new Void[0]);
                }
            }
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        // 1 is Window.FEATURE_NO_TITLE, which must be requested before content is added.
        getDialog().requestWindowFeature(1);
        Bundle arguments = getArguments();
        // getArguments is used without a null check, so the dialog must be built through
        // newInstance.
        this.sourceId = arguments.getString("source_id");
        this.needFinish = arguments.getBoolean("need_finish");
        View inflate = layoutInflater.inflate(R.layout.dialog_fragment_delete, viewGroup, false);
        TextView textView = inflate.findViewById(R.id.btn_cancel);
        TextView textView2 = inflate.findViewById(R.id.btn_delete);
        textView.setOnClickListener(this);
        textView2.setOnClickListener(this);
        return inflate;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(17170445);
            window.setWindowAnimations(R.style.DialogAnimation);
            WindowManager.LayoutParams attributes = window.getAttributes();
            // 80 is Gravity.BOTTOM; together with the full screen width set below, this pins the
            // dialog to the bottom edge.
            attributes.gravity = 80;
            attributes.width = getResources().getDisplayMetrics().widthPixels;
            window.setAttributes(attributes);
        }
    }

    public static DeleteDialog newInstance(String str, boolean z) {
        DeleteDialog deleteDialog = new DeleteDialog();
        Bundle bundle = new Bundle();
        bundle.putString("source_id", str);
        bundle.putBoolean("need_finish", z);
        deleteDialog.setArguments(bundle);
        return deleteDialog;
    }
}
