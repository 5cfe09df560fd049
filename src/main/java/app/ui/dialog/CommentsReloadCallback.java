/*
 * Callback for loading the comment list. On success it stores the total in the dialog, posts it on
 * the default EventBus as a Setting and posts a CommentsUpdateRunnable with the response to the
 * main handler. On failure it posts an error toast task and the re-enabling of the input.
 */
package app.ui.dialog;

import java.util.Objects;

import com.rennonix.paintist.main.model.comment.CommentsResponseInfo;

import org.greenrobot.eventbus.EventBus;

import app.common.Logger2;
import app.model.Setting;
import app.network.api.ApiClient;

/**
 * 请求评论列表回调类
 */
public class CommentsReloadCallback implements ApiClient.ResultCallback {

    public final CommentDialogFragment fragment;

    public CommentsReloadCallback(CommentDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object data) {
        CommentsResponseInfo info = (CommentsResponseInfo) data;
        CommentDialogFragment owner = this.fragment;
        Logger2 log = CommentDialogFragment.LOG;
        // Fails with NullPointerException when the callback was built without a fragment.
        Objects.requireNonNull(owner);
        owner.totalCount = info.getTotalNum();
        EventBus.getDefault().post(new Setting(owner.totalCount));
        // Only the view update goes through the main handler; the count and the event are set on
        // the thread that called onSuccess.
        owner.mainHandler.post(new CommentsUpdateRunnable(owner, info));
    }

    /**
     * The toast and the re-enabled input, so the user can try again, go through the main handler.
     */
    @Override
    public void onFailure(Exception exception) {
        CommentDialogFragment owner = this.fragment;
        owner.mainHandler.post(new ErrorToastTask(this));
        owner.mainHandler.post(() -> owner.commentInput.setEnabled(true));
    }
}
