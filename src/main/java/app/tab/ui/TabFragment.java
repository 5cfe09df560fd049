/*
 * Base fragment for one tab page. It reads its tag from the arguments the pager adapter sets. Once
 * the host activity exists, it checks the activity's controller and calls onTabSelected if its tag
 * equals the controller's currentTag.
 */
package app.tab.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.welvelix.common.ui.activity.BaseActivity;

public class TabFragment extends Fragment {

    public String tag;

    public BaseActivity tabActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        // Arguments must be present, as TabPagerAdapter.getItem supplies them.
        tag = arguments.getString(TabLayoutController.TabPagerAdapter.FRAGMENT_TAG_KEY);
        // 位置未使用
        int position = arguments.getInt(TabLayoutController.TabPagerAdapter.FRAGMENT_POSITION_KEY);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);

        FragmentActivity activity = getActivity();

        if (!(activity instanceof BaseActivity)) {
            throw new IllegalStateException("The hosting activity must be ThinkTabActivity!");
        }

        tabActivity = (BaseActivity) activity;

        TabLayoutController tabDelegate = tabActivity.h;
        if (tabDelegate == null) {
            throw new IllegalStateException("Call getTabActivityDelegate() only when getTabDescriptor returns valid value!");
        }

        // Catches up a fragment created after its tab was already selected, since the controller's
        // selection callback reaches only fragments already cached by the adapter.
        if (tag != null && tag.equals(tabDelegate.currentTag)) {
            onTabSelected();
        }
    }

    /**
     * 是否有更新提示
     *
     * @return 是否有更新提示
     */
    public boolean hasUpdateBadge() {
        return false;
    }

    public void onTabSelected() {
    }

}
