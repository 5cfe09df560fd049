/*
 * Full-screen comment dialog for one item. It loads the first page of comments when its view is
 * created, and it sends a comment when an EventBus Setting event with its flag set arrives on the
 * main thread while the dialog is resumed. After a send succeeds, it reloads the pages. The item
 * id comes from the arguments bundle under item_id, and each path stops with a debug log if the
 * bundle is missing. Posted work reaches the UI through mainHandler. The first-page request is
 * kept in pendingRequest so it can be cancelled when the view goes away.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rennonix.paintist.main.model.comment.SendCommentResponseInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.common.Logger2;
import app.model.Setting;
import app.network.api.ApiClient;
import app.prefs.UserProfile;
import app.ui.adapter.CommentAdapter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import okhttp3.Call;
import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

/**
 * 分享评论弹窗
 */
public class CommentDialogFragment extends DialogFragment {
    public static final Logger2 LOG = Logger2.create(CommentDialogFragment.class);

    /**
     * Starts at 1; handleSendResult treats it as the number of pages to reload, from page 1 up to
     * this value.
     */
    public int currentPage = 1;
    public int page;
    //页面控件
    public ImageView sendButton;
    public RecyclerView commentList;
    public TextView titleView;
    public TextView emptyView;
    public CommentAdapter adapter;
    public EditText commentInput;
    public ProgressBar loadProgress;
    public ProgressBar sendProgress;
    public String totalCount;
    public Activity hostActivity;
    /**
     * Holds the first-page request started in onViewCreated; onDestroyView cancels and clears it
     * once it has been executed.
     */
    @Nullable
    public Call pendingRequest;
    /**
     * Bound to the main looper, so tasks posted here, such as CommentErrorRunnable and
     * NickNameErrorTask, run on the main thread.
     */
    @NonNull
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public CommentDialogFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events can reach
        // onSendCommentInfoEvent for the whole fragment lifetime; the handler itself ignores them
        // unless the dialog is resumed.
        EventBus.getDefault().register(this);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // hostActivity is captured here and later used as the context for ApiClient and the
        // nickname lookup, so those paths rely on the view having been created.
        hostActivity = getActivity();
        return inflater.inflate(R.layout.dialog_fragment_comment, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (pendingRequest != null && pendingRequest.isExecuted()) {
            pendingRequest.cancel();
            pendingRequest = null;
        }
    }
    /**
     * 评论发送成功后拉取评论列表
     */
    public static void handleSendResult(final CommentDialogFragment fragment, final SendCommentResponseInfo info) {
        Bundle args = fragment.getArguments();
        if (args == null) {
            CommentDialogFragment.LOG.debug("Argument Bundle is null");
            return;
        }
        final String itemId = args.getString("item_id");
        // On success every page from 1 to currentPage is requested again with page size 10. For
        // example, currentPage 3 issues three requests for pages 1, 2 and 3, each handled by its
        // own CommentsReloadCallback.
        if (info.getStatus().equals("success")) {
            for (int currentPage = 1; currentPage <= fragment.currentPage; currentPage++) {
                String page = String.valueOf(currentPage);
                ApiClient.getInstance(fragment.hostActivity).fetchComments(itemId, page, "10", new CommentsReloadCallback(fragment));
            }
        } else {
            // Any other status posts the error task to the main thread through mainHandler.
            fragment.mainHandler.post(new CommentErrorRunnable(fragment));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendCommentInfoEvent(Setting setting) {
        LOG.debug("onSendCommentInfoEvent enter");
        // Events that arrive while the dialog is not resumed are dropped, not queued.
        if (!isResumed()) {
            return;
        }
        LOG.debug("onSendCommentInfoEvent start");
        // Only a Setting with its flag set triggers a send; a missing or empty nickname stops it
        // without any message.
        if (setting.flag) {
            String name = UserProfile.getNickname(hostActivity);
            if (TextUtils.isEmpty(name)) {
                return;
            }
            Bundle args = getArguments();
            if (args == null) {
                CommentDialogFragment.LOG.debug("CommentDialogFragment bundle is null");
                return;
            }
            final String itemId = args.getString("item_id");
            String comment = commentInput.getText().toString();
            // The comment text is read from the input at event time. The anonymous callback routes
            // success into handleSendResult and posts failure to the main thread as
            // NickNameErrorTask.
            ApiClient.getInstance(hostActivity).sendComment(name, itemId, comment, new CommentCallback(this) {
                @Override
                public void onSuccess(Object data) {
                    SendCommentResponseInfo info = (SendCommentResponseInfo) data;
                    CommentDialogFragment.handleSendResult(CommentDialogFragment.this, info);
                }

                @Override
                public void onFailure(Exception exception) {
                    mainHandler.post(new NickNameErrorTask(this));
                }
            });
            // These controls are restored as soon as sendComment returns, without waiting for
            // either callback.
            commentInput.setEnabled(true);
            sendProgress.setVisibility(View.GONE);
            sendButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        // The window gets a transparent background and is stretched to the full screen; with no
        // dialog or no window nothing changes.
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Back presses and outside taps do not cancel the dialog; the back key is routed to
        // FragmentBackKeyListener and the close button to CommentCloseClickListener below.
        setCancelable(false);
        //noinspection ConstantConditions
        ImageView closeButton = (ImageView) view.findViewById(R.id.iv_comment_close);
        commentList = (RecyclerView) view.findViewById(R.id.rv_comment_comment);
        titleView = (TextView) view.findViewById(R.id.tv_comment_title);
        emptyView = (TextView) view.findViewById(R.id.tv_comment_empty);
        TextView artNineNineNineText = (TextView) view.findViewById(R.id.tv_comment_art_nine_nine_nine);
        sendButton = (ImageView) view.findViewById(R.id.iv_comment_art_message);
        commentInput = (EditText) view.findViewById(R.id.et_comment_art_comment);
        sendProgress = (ProgressBar) view.findViewById(R.id.pgb_comment_load);
        loadProgress = (ProgressBar) view.findViewById(R.id.pb_comment_item_load);
        RefreshLayout refreshLayout = (RefreshLayout) view.findViewById(R.id.sr_load);

        commentList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        sendButton.setEnabled(false);

        refreshLayout.setOnRefreshListener(new RefreshDetailListener(this, refreshLayout));
        refreshLayout.setOnLoadMoreListener(new CommentLoadCallback(this, refreshLayout));
        commentInput.addTextChangedListener(new NicknameTextWatcher(this));
        sendButton.setOnClickListener(new CommentSubmitListener(this));
        closeButton.setOnClickListener(new CommentCloseClickListener(this));
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setOnKeyListener(new FragmentBackKeyListener(this));
        }

        Bundle args = getArguments();
        if (args == null) {
            LOG.debug("CommentDialogFragment bundle is null");
            return;
        }
        String itemId = args.getString("item_id");
        // Loads page 1 with page size 10; the returned Call is kept so onDestroyView can cancel
        // it.
        pendingRequest = ApiClient.getInstance(hostActivity).fetchComments(itemId, "1", "10", new CommentsLoadCallback(this));
    }

    /**
     * Callback of a comment sent from this dialog; keeps the dialog for the tasks it posts.
     */
    public abstract static class CommentCallback implements ApiClient.ResultCallback {
        /**
         * The dialog this callback reports to; the anonymous subclass in onSendCommentInfoEvent
         * passes itself to NickNameErrorTask.
         */
        public final CommentDialogFragment fragment;

        public CommentCallback(CommentDialogFragment fragment) {
            this.fragment = fragment;
        }
    }

    /**
     * 如果在 Activity 中有重复显示该弹窗的需求，调用该方法进行防重复检查。
     */
    public void showIfNeeded(FragmentActivity activity) {
        // Does nothing for a missing, finishing or destroyed activity. It also does nothing when a
        // fragment tagged commentDialogFragment is already present or this instance is already
        // added. Otherwise it shows the dialog under that same tag, which is what lets a second
        // call find it.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (activity.getSupportFragmentManager().findFragmentByTag("commentDialogFragment") != null) {
            return;
        }
        if (isAdded()) {
            return;
        }
        show(activity.getSupportFragmentManager(), "commentDialogFragment");
    }
}
