package app.diagnostics;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Pair;

import app.logs.LogsApplication;
import app.logs.LogsCollector;

import java.io.File;
import java.util.List;

/**
 * The log collector used when feedback is sent: the device lines plus the app version and the
 * space left in the app's storage folder.
 */
public class DiagnosticsCollector extends LogsCollector {
    public final File storageDir;

    public DiagnosticsCollector(File storageDir) {
        super(LogsApplication.currentContext());
        this.storageDir = storageDir;
    }

    @Override
    public List<Pair<String, String>> getDeviceInfo() {
        List<Pair<String, String>> infoList = super.getDeviceInfo();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            infoList.add(new Pair<>("App Version", info.versionName + " (" + info.versionCode + ")"));
        } catch (PackageManager.NameNotFoundException e) {
            logger.error(null, e);
        }
        if (storageDir != null) {
            infoList.add(new Pair<>("Free Space", (storageDir.getUsableSpace() / (1024 * 1024)) + " MB"));
        }
        return infoList;
    }
}
