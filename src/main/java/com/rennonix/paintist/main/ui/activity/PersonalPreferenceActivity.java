/*
 * Lets the user pick preferred tags from a three-column grid. Cached tags are shuffled, the
 * "featured" and "new" ids are filtered out, and the rest are shown through an adapter whose
 * callback reports the selection count. updateSubmitState puts the count and the configured submit
 * count into the button text, and enables the button only when the count is above zero. A loading
 * overlay is shown or hidden with setLoadingVisible, and any OkHttp Call held in loadingDialog is
 * cancelled when the activity is destroyed.
 */
package com.rennonix.paintist.main.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.tags.v1.TagInfo;
import app.tags.v1.TagsController;
import app.ui.adapter.PersonalPreferenceAdapter;
import app.ui.listener.PersonalPreferenceCallback;
import app.ui.listener.PersonalPreferenceCloseListener;
import app.ui.listener.PersonalPreferenceSubmitListener;
import app.ui.listener.PersonalPreferenceToastRunnable;
import app.prefs.FeatureFlags;
import app.common.Logger2;
import app.analytics2.AnalyticsManager;

import com.welvelix.common.ui.activity.BaseActivity;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public final class PersonalPreferenceActivity extends BaseActivity {

    public static final Logger2 logger = Logger2.create(PersonalPreferenceActivity.class);

    public AppCompatTextView submitButton;
    public View loadingContainer;
    /**
     * Pending network call that dismissLoading cancels; despite its name, it is a Call, not a
     * dialog.
     */
    public Call loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_preference);

        // Records the show event each time onCreate runs.
        AnalyticsManager.getInstance().sendEvent("user_preference_show", null);

        AppCompatImageView closeView = findViewById(R.id.iv_personal_preference_close);
        AppCompatTextView titleView = findViewById(R.id.tv_personal_preference_title);
        RecyclerView recyclerView = findViewById(R.id.rv_personal_preference_tag);
        submitButton = findViewById(R.id.tv_personal_preference_submit);
        loadingContainer = findViewById(R.id.fl_personal_preference_loading_container);

        titleView.setText(R.string.fill_personal_preference_title);

        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);

        List<TagInfo> tagList = TagsController.getInstance(this).loadCachedTags();
        // The tag order is randomized every time the screen opens.
        Collections.shuffle(tagList);
        List<PersonalPreferenceAdapter.PreferenceItem> items = new ArrayList<>();
        for (TagInfo entity : tagList) {
            // Null entries and the ids "featured" and "new" never become selectable items.
            if (entity != null && !"featured".equals(entity.tagId)
                    && !"new".equals(entity.tagId)) {
                items.add(new PersonalPreferenceAdapter.PreferenceItem(entity));
            }
        }
        PersonalPreferenceAdapter adapter = new PersonalPreferenceAdapter(items, new PersonalPreferenceCallback(this));
        recyclerView.setAdapter(adapter);
        // Starts with zero selected, so the button is disabled until the first pick.
        updateSubmitState(0);

        closeView.setOnClickListener(new PersonalPreferenceCloseListener(this));

        submitButton.setOnClickListener(new PersonalPreferenceSubmitListener(this, recyclerView));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissLoading();
    }

    public final void updateSubmitState(int selectedCount) {
        if (submitButton == null) {
            return;
        }

        // The text gets the current count and the configured submit count, in that order, as
        // format arguments.
        submitButton.setText(getString(R.string.fill_personal_preference_submit,
                selectedCount, FeatureFlags.getPersonalPreferenceTagSubmitCount()));

        // The text updates for every count, but the button is enabled only when the count is above
        // zero.
        submitButton.setEnabled(selectedCount > 0);
    }

    // The tag list's name for updateSubmitState.
    public final void onSelectedCountChanged(int selectedCount) {
        updateSubmitState(selectedCount);
    }

    /**
     * 显示Toast
     * @param text 文本
     */
    public final void showToast(@NonNull String text) {
        // 为空判断
        if (TextUtils.isEmpty(text)) {
            return;
        }

        // 定义Toast View
        AppCompatTextView toastView = new AppCompatTextView(this);

        // 设置Toast背景
        toastView.setBackgroundResource(R.drawable.shape_color_accent_radius_50);

        // 设置Toast内间距
        int hPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 42, getResources().getDisplayMetrics());
        int vPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 17, getResources().getDisplayMetrics());
        toastView.setPadding(hPadding, vPadding, hPadding, vPadding);

        // 设置文本
        toastView.setTextColor(Color.WHITE);
        toastView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        toastView.setText(text);

        // 定义Toast
        Toast toast = new Toast(this);
        toast.setView(toastView);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void postSelectedCount(PersonalPreferenceActivity activity, int selectCount) {
        // May be called from any thread; runOnUiThread runs the runnable on the main thread,
        // immediately if that is already the current thread.
        activity.runOnUiThread(new PersonalPreferenceToastRunnable(activity, selectCount));
    }

    public final void setLoadingVisible(boolean visible) {
        if (loadingContainer == null) {
            return;
        }
        // GONE rather than INVISIBLE, so the hidden overlay takes no layout space.
        loadingContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public final void dismissLoading() {
        if (loadingDialog == null) {
            return;
        }
        // Cancels only a call that is still live, then clears the field so repeated calls do
        // nothing.
        if (!loadingDialog.isCanceled()) {
            loadingDialog.cancel();
        }
        loadingDialog = null;
    }
}
