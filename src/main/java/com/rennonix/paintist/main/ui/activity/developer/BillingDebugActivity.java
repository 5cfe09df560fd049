/*
 * Developer screen with two list actions that reset or re-query the stored license state. onCreate
 * sets up the title bar, builds two operation rows that share itemClickListener, and then creates
 * and starts a LicenseManager. The listener switches on the position it receives, and its cases 1
 * and 2 match the ids given to the two rows. The first action writes null under "LicenseInfo" and
 * zeroes the last check time. The second zeroes the time and asks the checker to query the
 * license, so it depends on onCreate having set checker.
 */
package com.rennonix.paintist.main.ui.activity.developer;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import app.debug.listeners.BillingDebugCloseListener;
import app.common.Logger2;
import com.welvelix.common.ui.thinklist.ThinkListAdapter;
import core.common.license.ui.LicenseManager;
import app.billing.BillingHelper;

import com.rennonix.paintist.common.ui.activity.CBBaseActivity;
import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.thinklist.ThinkListItem;
import com.welvelix.common.ui.thinklist.ThinkListItemView;
import com.welvelix.common.ui.thinklist.ThinkListItemViewOperation;
import com.welvelix.common.ui.view.TitleBar;

import java.util.LinkedList;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public class BillingDebugActivity extends CBBaseActivity {

    public static final int DEFAULT_ID = 0;

    static {
        Logger2.buildTag("");
    }

    /**
     * Created and started in onCreate; the query action calls it, so clicks must only come after
     * onCreate has run.
     */
    public LicenseManager checker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_billing_debug);

        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure titleMode = titleBar.getConfigure();
        titleMode.setTitle(TitleBar.TitleMode.View, "Billing Debug Info");
        titleMode.setBackListener(new BillingDebugCloseListener(this));
        titleMode.apply();

        LinkedList<ThinkListItem> dataList = new LinkedList<>();

        // The id 1 here matches case 1 in ItemClickListener.
        ThinkListItemViewOperation operationItem = new ThinkListItemViewOperation(this, 1, "Reset billing");
        operationItem.setThinkItemClickListener(itemClickListener);
        dataList.add(operationItem);

        // The id 2 here matches case 2 in ItemClickListener.
        operationItem = new ThinkListItemViewOperation(this, 2, "Query billing");
        operationItem.setThinkItemClickListener(itemClickListener);
        dataList.add(operationItem);

        ThinkList infoListView = findViewById(R.id.tlv_infos);
        infoListView.setAdapter(new ThinkListAdapter(dataList));

        checker = new LicenseManager(this);
        checker.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * One shared instance handles both rows and tells them apart by the position argument.
     */
    public ThinkListItemView.a itemClickListener = new ItemClickListener();

    private class ItemClickListener implements ThinkListItemView.a {
        @Override
        public void a(View view, int viewType, int position) {
            switch (position) {
                case 1: {
                    BillingHelper helper = BillingHelper.getInstance(BillingDebugActivity.this);
                    // Stores null under the "LicenseInfo" key through the helper's own prefs and
                    // context, clearing whatever license record was saved there.
                    helper.prefs.putString(helper.context, "LicenseInfo", null);
                    BillingHelper.getInstance(BillingDebugActivity.this).setLastCheckTime(0L);
                    Toast.makeText(BillingDebugActivity.this, "User License has been reset!", Toast.LENGTH_SHORT).show();
                    break;
                }
                case 2:
                    // Zeroes the last check time before queryLicense runs, the same reset the
                    // first action performs.
                    BillingHelper.getInstance(BillingDebugActivity.this).setLastCheckTime(0L);
                    checker.queryLicense();
                    Toast.makeText(BillingDebugActivity.this, "Start check license", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }

}
