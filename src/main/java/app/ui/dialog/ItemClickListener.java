package app.ui.dialog;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.ui.adapter.ShareMethodAdapter;

public final class ItemClickListener implements ShareMethodAdapter.ShareMethodListener {
    public final ShareMethodDialog fragment;

    public ItemClickListener(ShareMethodDialog fragment) {
        this.fragment = fragment;
    }

    /**
     * Passes the chosen share type on only if the target fragment implements
     * ShareMethodDialog.ShareMethodListener. The dialog is dismissed either way.
     */
    @Override
    public final void onItemClick(View view, ShareMethodAdapter.ShareMethod shareMethod, int position) {
        ShareMethodDialog owner = this.fragment;
        Fragment targetFragment = owner.getTargetFragment();
        if (targetFragment instanceof ShareMethodDialog.ShareMethodListener)
            ((ShareMethodDialog.ShareMethodListener) targetFragment).onShareMethodSelected(shareMethod.type);
        owner.dismissAllowingStateLoss();
    }
}
