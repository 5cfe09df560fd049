/*
 * Forwards a click on one share-method row to the owning adapter's listener. It passes the clicked
 * view, the row's item and the position captured when this listener was created.
 */
package app.ui.adapter;

import android.view.View;

public final class ChooserItemClickListener implements View.OnClickListener {

    public final ShareMethodAdapter owner;
    public final ShareMethodAdapter.ShareMethod item;
    public final int position;

    public ChooserItemClickListener(ShareMethodAdapter owner, ShareMethodAdapter.ShareMethod item, int position) {
        this.owner = owner;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        ShareMethodAdapter owner = this.owner;
        // The listener is read at click time, so a null listener simply drops the click.
        ShareMethodAdapter.ShareMethodListener listener = owner.listener;
        if (listener != null) {
            listener.onShareMethodClick(v, item, position);
        }
    }
}
