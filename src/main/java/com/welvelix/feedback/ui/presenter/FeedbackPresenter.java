/*
 * Holds the feedback form's state (chosen type, reason tag and attachment list) and runs the
 * upload. The attachment list is created in onTakeView, so a view must be taken before attachments
 * are added or removed. submitFeedback starts a FeedbackTask on TaskExecutor, and the task's
 * listener routes progress and the final result back to the view. onDropView detaches that
 * listener and cancels the task. Drafts are kept under the feedback_draft preferences name between
 * visits.
 */
package com.welvelix.feedback.ui.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Pair;

import lib.app.core.startup.init.AppInitializer;
import app.common.ConfigStore;
import app.common.Logger2;
import app.common.TaskExecutor;
import app.framework.common.ui.mvp.presenter.AbstractPresenter;
import app.file.AppForegroundChecker;
import lib.base.feedback.business.FeedbackController;
import app.logs.LogInfo;
import app.feedback.FeedbackTask;
import lib.base.feedback.ui.contract.FeedbackPresenterInterface;
import lib.base.feedback.ui.contract.FeedbackView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public class FeedbackPresenter extends AbstractPresenter<FeedbackView> implements FeedbackPresenterInterface {
    public static final Logger2 log = new Logger2("FeedbackPresenter");
    public static final Logger2 logger = log;
    /**
     * Set by the initial tag match in loadFeedbackTypes or by setSelectedType; its name is sent
     * with the upload, or null when nothing was chosen.
     */
    public LogInfo selectedType;
    /**
     * The reason tag from the launch intent; it replaces the upload task's title.
     */
    public String title;
    /**
     * Null until onTakeView creates it; the upload task receives this same list object, not a
     * copy.
     */
    public List<File> attachments;
    /**
     * Non-null only while an upload is running; cleared when it finishes with a view attached, or
     * in onDropView.
     */
    public FeedbackTask feedbackUploadTask;
    /**
     * Both callbacks ignore updates when no view is attached. On finish, the task reference is
     * cleared before the result is reported.
     */
    public final FeedbackTask.Listener uploadCallback = new ResultListener(this) {
        @Override // app.feedback.FeedbackTask.Listener
        public void onFinished(boolean success) {
            FeedbackView view = (FeedbackView) FeedbackPresenter.this.view;
            if (view != null) {
                FeedbackPresenter.this.feedbackUploadTask = null;
                view.showSubmitResult(success);
            }
        }

        @Override // app.feedback.FeedbackTask.Listener
        public void onProgressUpdate(String progressMsg) {
            FeedbackView view = (FeedbackView) FeedbackPresenter.this.view;
            if (view != null) {
                view.showSubmitProgress(progressMsg);
            }
        }
    };

    @Override
    public void submitFeedback(String title, String content, boolean uploadLog) {
        FeedbackView view = (FeedbackView) this.view;
        if (view == null) {
            return;
        }
        // Without a network nothing is sent, and the view shows an error instead.
        if (AppForegroundChecker.isNetworkAvailable(view.getContext())) {
            LogInfo logInfo = this.selectedType;
            FeedbackTask feedbackTask = new FeedbackTask(view.getContext(), title, content, uploadLog, logInfo != null ? logInfo.name : null);
            this.feedbackUploadTask = feedbackTask;
            // The task's title field is then replaced with the reason tag from setReasonTag.
            feedbackTask.title = this.title;
            feedbackTask.attachments = this.attachments;
            feedbackTask.listener = this.uploadCallback;
            // Runs asynchronously; progress and the result come back through uploadCallback.
            TaskExecutor.execute(feedbackTask, new Void[0]);
            return;
        }
        view.showNetworkError();
    }

    @Override
    public void removeAttachment(File file) {
        // Removal compares files with File.equals, i.e. by path; the view is refreshed only if one
        // is still attached.
        this.attachments.remove(file);
        FeedbackView view = (FeedbackView) this.view;
        if (view == null) {
            return;
        }
        view.showAttachments(this.attachments);
    }

    @Override
    public void onDropView() {
        FeedbackTask feedbackTask = this.feedbackUploadTask;
        if (feedbackTask != null) {
            feedbackTask.listener = null;
            feedbackTask.cancel(true);
            this.feedbackUploadTask = null;
        }
    }

    @Override
    public void onTakeView(FeedbackView feedbackView) {
        // A fresh empty list for each taken view, so attachments do not carry over to a new view.
        this.attachments = new ArrayList<>();
    }

    @Override
    public void setReasonTag(String title) {
        this.title = title;
    }

    @Override
    public void loadFeedbackTypes(String tag) {
        FeedbackView view = (FeedbackView) this.view;
        if (view == null) {
            return;
        }
        FeedbackController.Callback callback = FeedbackController.getInstance(view.getContext()).callback;
        List<LogInfo> types;
        // Types exist only when a callback is registered (AppCrash and Suggestion with localized
        // labels); without one, no options are shown.
        if (callback == null) {
            types = null;
        } else {
            AppInitializer.FeedbackCallback feedbackCallback = (AppInitializer.FeedbackCallback) callback;
            ArrayList<LogInfo> arrayList = new ArrayList<>();
            arrayList.add(new LogInfo("AppCrash", feedbackCallback.initializer.context.getString(R.string.app_crash)));
            arrayList.add(new LogInfo("Suggestion", feedbackCallback.initializer.context.getString(R.string.suggestion)));
            types = arrayList;
        }
        if (types == null || types.size() <= 0) {
            return;
        }
        int findLogTypeIndex = -1;
        // Matching is case-insensitive; for example, tag suggestion selects index 1. A null or
        // unknown tag leaves selectedType unchanged and passes -1.
        for (int i = 0; i < types.size(); i++) {
            LogInfo logInfo = types.get(i);
            if (logInfo.name.equalsIgnoreCase(tag)) {
                this.selectedType = logInfo;
                findLogTypeIndex = i;
                break;
            }
        }
        view.showFeedbackTypes(types, findLogTypeIndex);
    }

    @Override
    public void addAttachment(File file) {
        // Missing files are skipped, but the view is redrawn either way.
        if (file.exists()) {
            this.attachments.add(file);
        }
        FeedbackView view = (FeedbackView) this.view;
        if (view == null) {
            return;
        }
        view.showAttachments(this.attachments);
    }

    @Override
    public void setSelectedType(LogInfo logInfo) {
        this.selectedType = logInfo;
    }

    @Override
    public Pair<String, String> loadDraft() {
        FeedbackView view = (FeedbackView) this.view;
        if (view == null) {
            return null;
        }
        // Both values are read from the private feedback_draft preferences; absent keys give null,
        // which onStart treats like empty.
        SharedPreferences sharedPreferences = view.getContext().getSharedPreferences("feedback_draft", 0);
        String content = sharedPreferences == null ? null : sharedPreferences.getString("content", null);
        SharedPreferences sharedPreferences1 = view.getContext().getSharedPreferences("feedback_draft", 0);
        String contactMethod = sharedPreferences1 == null ? null : sharedPreferences1.getString("contact_method", null);
        return new Pair<>(content, contactMethod);
    }

    @Override
    public void saveDraft(String content, String contactMethod) {
        FeedbackView view = (FeedbackView) this.view;
        if (view == null) {
            return;
        }
        Context context = view.getContext();
        // Written through a ConfigStore named feedback_draft, the name loadDraft reads. Each key
        // uses its own editor and apply, so the two writes are independent.
        ConfigStore store = DraftHolder.draftPrefs;
        SharedPreferences.Editor editor = store.edit(context);
        if (editor != null) {
            editor.putString("content", content);
            editor.apply();
        }
        SharedPreferences.Editor editor2 = store.edit(view.getContext());

        if (editor2 != null) {
            editor2.putString("contact_method", contactMethod);
            editor2.apply();
        }
    }

    /**
     * The upload listener that knows its presenter; the task reads the view through it.
     */
    public abstract static class ResultListener implements FeedbackTask.Listener {
        public final FeedbackPresenter presenter;

        public ResultListener(FeedbackPresenter presenter) {
            this.presenter = presenter;
        }
    }

    // Holds the store for the unsent feedback draft.
    public static class DraftHolder {
        public static final ConfigStore draftPrefs = new ConfigStore("feedback_draft");
    }
}
