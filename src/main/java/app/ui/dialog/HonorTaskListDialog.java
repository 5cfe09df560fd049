/*
 * Full-screen dialog listing the locally stored honor task items in a vertical RecyclerView. It
 * reads the task info once, when the view is created, wraps each item in a
 * HonorDebugAdapter.HonorItem and hands the list to a new adapter. Items are separated by a 12 dp
 * spacing decoration, and onStart stretches the window to match the screen in both directions.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.HonorDebugAdapter;
import app.ui.adapter.SpacingItemDecoration;

import com.rennonix.paintist.main.business.feature.honor.HonorManager;
import com.rennonix.paintist.main.model.LocalHonorTaskInfo;
import com.rennonix.paintist.main.model.LocalHonorTaskItemInfo;

import java.util.ArrayList;
import java.util.List;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public class HonorTaskListDialog extends DialogFragment {

    /**
     * Null until onCreateView runs; replaced with a new adapter each time the view is recreated.
     */
    public HonorDebugAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_open_honor_uplevel, container, false);
        RecyclerView rv = view.findViewById(R.id.rv_debug_honor);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        // Converts 12 dp to pixels and truncates, e.g. density 3.0 gives 36 px and density 1.5
        // gives 18 px.
        int spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        rv.addItemDecoration(new SpacingItemDecoration(0,spacing,0));
        Context context = getContext();
        List<HonorDebugAdapter.HonorItem> data = new ArrayList<>();
        // Fetched once here, so changes to the task info after the dialog opens are not shown
        // unless the view is rebuilt.
        LocalHonorTaskInfo localHonorTaskInfo = HonorManager.getTaskHelper().getLocalHonorTaskInfo(getContext());
        // Missing task info or a null item list both leave data empty, so the dialog shows an
        // empty list instead of failing.
        if(localHonorTaskInfo != null){
            List<LocalHonorTaskItemInfo> itemInfoList = localHonorTaskInfo.getHonorTaskItems();
            if(itemInfoList != null){
                for(LocalHonorTaskItemInfo itemInfo : itemInfoList){
                    data.add(new HonorDebugAdapter.HonorItem(itemInfo));
                }
            }
        }
        adapter = new HonorDebugAdapter(context, data);
        rv.setAdapter(adapter);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if(dialog == null){
            return;
        }
        Window window = dialog.getWindow();
        if(window == null){
            return;
        }
        // Without this the dialog window would wrap its content instead of filling the screen.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }
}
