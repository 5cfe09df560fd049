package app.ui.dialog;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.ui.adapter.ShareMethodAdapter;

public final class ItemClickListener implements ShareMethodAdapter.ShareMethodListener {
    public final ShareDialogInstagram fragment;

    public ItemClickListener(ShareDialogInstagram fragment) {
        this.fragment = fragment;
    }

    /**
     * Passes the chosen share type on only if the target fragment implements
     * ShareDialogInstagram.ShareMethodListener. The dialog is dismissed either way.
     */
    @Override
    public final void onShareMethodClick(View view, ShareMethodAdapter.ShareMethod shareMethod, int position) {
        ShareDialogInstagram owner = this.fragment;
        Fragment targetFragment = owner.getTargetFragment();
        if (targetFragment instanceof ShareDialogInstagram.ShareMethodListener)
            ((ShareDialogInstagram.ShareMethodListener) targetFragment).onShareMethodSelected(shareMethod.name);
        owner.dismissAllowingStateLoss();
    }
}
