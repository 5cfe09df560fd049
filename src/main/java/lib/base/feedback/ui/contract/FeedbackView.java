package lib.base.feedback.ui.contract;

import app.logs.LogInfo;
import app.mvp.view.BaseView;

import java.io.File;
import java.util.List;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

/**
 * The feedback screen as its presenter and upload task see it.
 */
public interface FeedbackView extends BaseView {

    void showSubmitProgress(String message);

    void showSubmitResult(boolean success);

    void showAttachments(List<File> files);

    // index is the preselected type, or -1 when none matched.
    void showFeedbackTypes(List<LogInfo> types, int index);

    void showNetworkError();

    /**
     * The upload task's name for showSubmitResult.
     */
    default void showFeedbackResult(boolean success) {
        showSubmitResult(success);
    }

    /**
     * The upload task's name for showSubmitProgress; the task id is not shown to the user.
     */
    default void showSendingProgress(String taskId) {
        showSubmitProgress(getContext().getString(R.string.feedback_sending));
    }
}
