/*
 * List row that shows fixed text and a preview image chosen by a saved style index, and forwards
 * clicks to an optional listener.
 */
package com.rennonix.paintist.main.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.prefs.AppPrefs;
import app.prefs.AppUtils;
import app.asset.loader.SampleStyleIds;

import com.welvelix.common.ui.thinklist.ThinkListItemView;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public class ListItemViewSelection extends ThinkListItemView {

    public Context context;

    public String text;
    public TextView textView;
    public ImageView imageView;

    public OnSelectionClickListener selectionListener;

    public ListItemViewSelection(Context context, int dataIndex, String text) {
        super(context, dataIndex);
        this.context = context;
        this.text = text;
        initComponents();
    }

    /**
     * Looks up the row's text and image views; it runs in the constructor right after super(), so
     * the views must already exist by then.
     */
    private void initComponents() {
        textView = findViewById(R.id.tv_list_item_text);
        imageView = findViewById(R.id.iv_selected_image);
    }


    @Override
    public void refreshView() {
        super.refreshView();
        textView.setText(text);
        // The saved style index picks an entry of vectorSampleIds, so it must lie within that
        // array's bounds or the lookup throws.
        int position = AppPrefs.getSelectedStyle(context);
        AppUtils.with(context).load(SampleStyleIds.vectorSampleIds[position]).into(imageView);
    }

    @Override
    public int getLayout() {
        return R.layout.list_item_view_text_selection;
    }

    public void setSelectionClickListener(OnSelectionClickListener listener) {
        this.selectionListener = listener;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, clicks are ignored.
        if (this.selectionListener != null) {
            selectionListener.onSelectionClick(v);
        }
    }

    public interface OnSelectionClickListener {
        void onSelectionClick(View v);
    }

}
