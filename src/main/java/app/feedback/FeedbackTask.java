/*
 * Sends a user feedback message as a task. The constructor captures the message, contact string
 * and options, and builds the send client. doWork assembles a subject, optional zipped logs,
 * attachments and device details, and submits them. The start and result callbacks update the
 * presenter's view. doWork calls the collector's clearLogs before zipLogs so the archive holds
 * freshly regenerated files, and its finally block removes the archive and the log directory
 * whether or not sending succeeds, with analytics events recorded around the send.
 */
package app.feedback;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.util.Patterns;

import androidx.annotation.NonNull;

import app.analytics2.AnalyticsManager;
import app.core.FeedbackClient;
import app.diagnostics.DiagnosticsCollector;
import lib.base.feedback.ui.contract.FeedbackView;
import app.file.AppForegroundChecker;
import app.init.modules.FileModule.Holder;
import app.logs.LogsApplication;
import app.logs.LogsCollector;
import app.task.BaseAsyncTask;
import app.util.MessageHelper;

import com.welvelix.feedback.ui.presenter.FeedbackPresenter;
import com.welvelix.feedback.ui.presenter.FeedbackPresenter.ResultListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class FeedbackTask extends BaseAsyncTask {
    /**
     * Replaced in doWork by a DiagnosticsCollector built from the module's directory, so the
     * instance created in the constructor is used only until then.
     */
    public LogsCollector logsCollector  ;
    public FeedbackTask.Listener listener;
    /**
     * Extra files from the caller, sent after the log archive and counted in the send_feedback
     * event; may be left null.
     */
    public List<File> attachments;

    public String content;
    public String email;
    public boolean attachLogs;
    /**
     * Optional; when non-empty it is appended to the subject after the type tag.
     */
    public String title;
    public String type;
    public FeedbackClient feedbackClient;
    public LogsApplication app;
    /**
     * Stores the message settings and resolves the LogsApplication from the context; the collector
     * is built on the application context.
     */
    public FeedbackTask(Context context, String sendContent, String sendEmail, boolean shouldAttachLogs, String type) {
        content = sendContent;
        email = sendEmail;
        attachLogs = shouldAttachLogs;
        this.type = type;
        this.app = LogsApplication.from(context);

        this.logsCollector = new LogsCollector(context.getApplicationContext());
        // Fresh desk params
        LogsApplication.ServiceParams freshDeskParams = app.module == null ? null : new LogsApplication.ServiceParams("examplesupport", "", "");
        // ServiceParams is built only when app.module is set, so a task created before the module
        // exists fails here with IllegalStateException.
        if (freshDeskParams == null) {
            throw new IllegalStateException("freshDeskParameters shouldn't be null");
        }

        // Fresh desk client
        this.feedbackClient = new FeedbackClient(context, "examplesupport", "", "");
    }

    @Override
    public Object doWork(Object[] params) {
        // Diagnostics collector
        DiagnosticsCollector diagnosticsCollector = app.module == null ? null : new DiagnosticsCollector(((Holder) app.module).owner.dir);
        // DiagnosticsCollector is assigned to a LogsCollector field, so it is a LogsCollector
        // subtype; every later log step here and in buildContent uses it.
        this.logsCollector = diagnosticsCollector;

        // Without a module there is no collector, so the task reports failure and sends nothing.
        if (diagnosticsCollector == null) {
            return false;
        }
        // Step 1: 组织邮件标题
        String feedbackSubject;
        {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd-HH:mm:ss", Locale.US);
            Date curdate = new Date();
            String dateStr = dateFormat.format(curdate);
            String appName = app.module == null ? null : "Paintist";
            AppForegroundChecker.AppInfo appInfo = AppForegroundChecker.getAppInfo(this.app.context, this.app.context.getPackageName());
            String appVer = appInfo == null ? null : appInfo.appName;
            feedbackSubject = String.format("", appName, appVer, dateStr);

            // 增加类型
            if (!TextUtils.isEmpty(this.type)) {
                // The subject always ends with a bracketed tag: the given type, or "[Default]"
                // when type is null or empty; for example, type "bug" adds "[bug]".
                feedbackSubject += "[" + type + "]";
            } else {
                feedbackSubject += "[" + "Default" + "]";
            }

            // 增加标题内容
            if (!TextUtils.isEmpty(title)) {
                // A non-empty title follows the tag, so title "Crash" after type "bug" gives
                // "[bug] - [Crash]".
                feedbackSubject += " - " + "[" + title + "]";
            }
        }
        File zipFile = null;

        // The try makes the finally block below delete the archive even when collecting or sending
        // throws.
        try {
            // 收集并打包日志
            if (this.attachLogs) {
                // Regenerates the log directory before zipping so the archive reflects the current
                // state; if zipping fails, zipFile stays null and the message is still sent
                // without it.
                this.logsCollector.clearLogs();
                zipFile = this.logsCollector.zipLogs();
            }

            // 是否邮件有效的
            String emailAddr = null;
            String phone = null;
            // The contact string is classified: a valid email fills emailAddr, else a phone-like
            // value fills phone, else both stay null, and the raw string is still passed to send.
            // It must be non-null, since Pattern.matcher rejects null.
            if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                emailAddr = email;
            } else if (Patterns.PHONE.matcher(email).matches()) {
                phone = email;
            }

            // 附件列表
            List<File> attachmentsFiles = new ArrayList<>();

            // The log archive, when present, is listed before the caller's attachments.
            if(zipFile!=null){
                attachmentsFiles.add(zipFile);
            }
            if(this.attachments!=null){
                attachmentsFiles.addAll(this.attachments);
            }
            // Device details are appended after a newline only when there is a message body; a
            // null body stays null.
            if (content != null) {
                content += "\n" + buildContent(this.logsCollector);
            }


            {
                AnalyticsManager af = AnalyticsManager.getInstance();
                HashMap<String, Object> values = new HashMap<>();
                values.put("feedback_type", TextUtils.isEmpty(type) ? "null" : type);
                // Counts only the caller's attachments, not the log archive.
                values.put("feedback_images", this.attachments != null ? this.attachments.size() : 0);
                af.trackEvent("send_feedback", values);
            }
            // The send result is both tracked as send_feedback_result and returned as a Boolean
            // for onResult.
            boolean ret = feedbackClient.send(feedbackSubject, content, emailAddr, phone, email, attachmentsFiles);
            {
                AnalyticsManager af = AnalyticsManager.getInstance();
                HashMap<String, Object> values = new HashMap<>();
                values.put("value1", ret);
                af.trackEvent("send_feedback_result", values);
            }

            return ret;
        } finally {
            // 清除打包过的zip文件
            if (zipFile != null) {
                // This also deletes the whole log storage directory, not just the archive, as
                // LogsCollector.deleteLogFile shows.
                this.logsCollector.deleteLogFile(zipFile);
            }
        }
    }

    @Override
    public void onResult(Object result) {
        // doWork returns a Boolean on every path, so the cast and the unboxing below hold.
        Boolean success = (Boolean) result;
        if (listener != null) {
            boolean succeeded = success;
            // The listener must be a FeedbackPresenter.ResultListener; its presenter's view
            // receives the outcome, and nothing is shown, logged or tracked when that view is
            // null.
            FeedbackView view = (FeedbackView) ((ResultListener) listener).presenter.view;
            if (view != null) {
                view.showFeedbackResult(succeeded);
                if (succeeded) {
                    FeedbackPresenter.logger.info("Success to feedback.");
                } else {
                    FeedbackPresenter.logger.error("Fail to feedback!", null);
                }
                AnalyticsManager af = AnalyticsManager.getInstance();
                HashMap<String, Object> values = new HashMap<>();
                values.put("result", "success");
                af.trackEvent("feedback", values);
            }
        }
    }


    @Override
    public void onStart2() {
        if (listener != null) {
            // taskId comes from BaseAsyncTask and is passed to the view's progress display.
            String id = taskId;
            FeedbackView view = (FeedbackView) ((ResultListener) listener).presenter.view;
            if (view != null) {
                view.showSendingProgress(id);
            }
        }
    }

    /**
     * Formats device info as one "name: value" line per pair, writing a null value as empty; for
     * example, ("Language", "en_US") gives "Language: en_US\n". A null list yields only the
     * builder's initial content.
     */
    public final String buildContent(@NonNull LogsCollector logStorage) {
        StringBuilder sb = MessageHelper.newStringBuilder("");

        List<Pair<String, String>> deviceInfo = logStorage.getDeviceInfo();
        if (deviceInfo != null) {
            for (int i = 0; i < deviceInfo.size(); i++) {
                Pair<String, String> info = deviceInfo.get(i);
                sb.append(info.first).append(": ").append(info.second == null ? "" : info.second).append("\n");
            }
        }

        return sb.append("").toString();
    }

    /**
     * Callback contract for completion and progress; onResult and onStart2 cast the assigned
     * instance to ResultListener, so it must be one.
     */
    public interface Listener {
        void onFinished(boolean success);

        void onProgressUpdate(String progressMsg);
    }
}
