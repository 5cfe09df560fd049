package lib.base.feedback.ui.contract;

import android.util.Pair;

import app.logs.LogInfo;
import app.mvp.presenter.BasePresenter;

import java.io.File;

/**
 * What the feedback screen asks of its presenter.
 */
public interface FeedbackPresenterInterface extends BasePresenter {

    void submitFeedback(String content, String contactMethod, boolean uploadLog);

    void addAttachment(File file);

    void removeAttachment(File file);

    void setReasonTag(String tag);

    void loadFeedbackTypes(String tag);

    void setSelectedType(LogInfo type);

    // first is the content, second the contact method; either may be null.
    Pair<String, String> loadDraft();

    void saveDraft(String content, String contactMethod);
}
