/*
 * Guides the user through granting the special permissions on the factory's guide-page list.
 * onCreate only builds an empty vertical container. Each onResume works out again which
 * permissions are missing, then either closes the screen or rebuilds one button per missing
 * permission. Tapping a button opens that permission's system setting, and coming back resumes the
 * screen, which refreshes the list.
 */
package lib.common.base.permission.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.core.permission.PermissionCheckerFactory;
import app.core.permission.checker.PermissionStatusChecker;

import com.welvelix.common.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

/**
 * Lists the guide-page permissions (PermissionCheckerFactory.showPageCheckers) that are not yet
 * granted, each with a button to its system setting. Closes itself once none is left.
 */
public class PermissionGuideActivity extends BaseActivity {
    public LinearLayout container;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        container = new LinearLayout(this);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER_HORIZONTAL);
        // Converts 16 dp to pixels, e.g. at density 2.0 the padding is 32 px.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        container.setPadding(padding, padding, padding, padding);
        setContentView(container);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The user may have granted a permission in the settings screen just left.
        List<PermissionStatusChecker> missing = getMissingCheckers();
        if (missing.isEmpty()) {
            finish();
            return;
        }
        // The views are rebuilt on every resume, so the old ones are cleared first to avoid
        // duplicate buttons.
        container.removeAllViews();
        TextView title = new TextView(this);
        title.setText(getString(R.string.app_name));
        title.setTextSize(20);
        container.addView(title);
        for (final PermissionStatusChecker checker : missing) {
            Button button = new Button(this);
            button.setText(getLabel(checker.getType()));
            // The lambda captures this loop's checker, so each button opens its own setting.
            button.setOnClickListener(v -> checker.openSetting(PermissionGuideActivity.this));
            container.addView(button);
        }
    }

    public List<PermissionStatusChecker> getMissingCheckers() {
        List<PermissionStatusChecker> missing = new ArrayList<>();
        List<PermissionStatusChecker> checkers = PermissionCheckerFactory.getInstance().showPageCheckers;
        // A null list yields no missing checkers, so onResume closes the screen.
        if (checkers != null) {
            for (PermissionStatusChecker checker : checkers) {
                int status = checker.getStatus(this);
                // && binds tighter than ||, so a checker counts as granted when its status is
                // GRANTED, or when it is UNKNOWN and isAllowed returns true. Any other status is
                // listed as missing, and so is UNKNOWN with isAllowed false.
                if (!(status == PermissionStatusChecker.STATUS_GRANTED
                        || status == PermissionStatusChecker.STATUS_UNKNOWN && checker.isAllowed(this))) {
                    missing.add(checker);
                }
            }
        }
        return missing;
    }

    public static String getLabel(int type) {
        switch (type) {
            case PermissionStatusChecker.TYPE_FLOAT_WINDOW:
                return "Display over other apps";
            case PermissionStatusChecker.TYPE_USAGE_ACCESS:
                return "Usage access";
            case PermissionStatusChecker.TYPE_ACCESSIBILITY:
                return "Accessibility";
            default:
                // Any type without a label of its own shows its number, e.g. type 7 shows
                // "Permission 7".
                return "Permission " + type;
        }
    }
}
