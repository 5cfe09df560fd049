/*
 * Handles the music library's on/off switch. It records an analytics event, tells a
 * MusicLibraryListener activity the new value through onVipSwitched, and then flips the selected
 * row between playing and paused. It runs for user taps and also for setChecked calls made while
 * the listener is attached, such as the VIP pause in showMusicList.
 */
package app.ui.dialog;

import android.widget.CompoundButton;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics2.AnalyticsManager;
import app.ui.adapter.MusicLibraryAdapter;

import java.util.List;

/**
 * 音乐开关被开启或者关闭的时候的回调
 */
public final class MusicSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final MusicLibraryDialog musicLibrary;

    public MusicSwitchListener(MusicLibraryDialog musicLibrary) {
        this.musicLibrary = musicLibrary;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        MusicLibraryDialog dialog = this.musicLibrary;

        // 事件统计
        AnalyticsManager.getInstance().trackEvent(isChecked ? "music_turn_on" : "music_turn_off", null);
        FragmentActivity activity = dialog.getActivity();
        if (activity instanceof MusicLibraryDialog.MusicLibraryListener) {
            // 通知音乐开关状态
            MusicLibraryDialog.MusicLibraryListener listener = (MusicLibraryDialog.MusicLibraryListener) activity;
            listener.onVipSwitched(isChecked);
        }

        // Without a view or an adapter, only the event and the activity notification happen.
        RecyclerView rcView = dialog.recyclerView;
        if (null == rcView) {
            return;
        }
        RecyclerView.Adapter adapter = rcView.getAdapter();
        if (null == adapter) {
            return;
        }
        if (adapter instanceof MusicLibraryAdapter) {
            MusicLibraryAdapter musicAdapter = (MusicLibraryAdapter) adapter;
            int selected = musicAdapter.selectedPosition;
            if (selected == -1) {
                // 没有被选中的音乐，直接返回
                return;
            }
            List<MusicLibraryAdapter.MusicItem> items = musicAdapter.items;
            if (null == items) {
                return;
            }
            // selectedPosition must be a valid index into items.
            MusicLibraryAdapter.MusicItem item = items.get(selected);
            if (null != item) {
                int state = item.state;
                // Only states 0 and 1 change: off turns 0 into 1 and on turns 1 into 0. Rows in
                // states 2 to 4 keep their state but are still redrawn.
                if (state == 0 && !isChecked) {
                    // 开关关闭了，播放暂停
                    item.state = 1;
                } else if (state == 1 && isChecked) {
                    // 开关打开了，播放恢复
                    item.state = 0;
                }
                musicAdapter.notifyItemChanged(musicAdapter.selectedPosition);
            }
        }
    }
}
