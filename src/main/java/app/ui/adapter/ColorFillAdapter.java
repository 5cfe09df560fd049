/*
 * RecyclerView adapter for the palette of a color-by-number picture. Each row is a DrawProgressBar
 * showing the color's index number on that color, with progress equal to the areas already filled.
 * The row at selectedPosition gets a colored ring and a smaller margin. ColorItemClickListener,
 * attached in ColorViewHolder, moves that selection and notifies the listener.
 */
package app.ui.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.prefs.AppUtils;
import app.util.MessageHelper;

import com.rennonix.paintist.main.model.ColorFillData;
import com.rennonix.paintist.main.model.ColorFillIndex;
import com.rennonix.paintist.main.ui.view.DrawProgressBar;

import java.util.ArrayList;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public class ColorFillAdapter extends RecyclerView.Adapter {
    public Context context;
    public ColorFillData data;
    public ColorSelectListener listener;
    /**
     * Index of the highlighted color row; -1 means no row is selected yet.
     */
    public int selectedPosition = -1;

    /**
     * Positions already tapped once, so each color counts toward the honor task at most once for
     * this adapter.
     */
    public ArrayList<Integer> clickedPositions = new ArrayList<>();


    @Override
    public int getItemCount() {
        if (data == null || data.getColorIndexItemList() == null) {
            return 0;
        }
        return data.getColorIndexItemList().size();
    }


    @Override
    public long getItemId(int position) {
        // The id comes from the item's hashCode rather than its position, so it stays with the
        // item.
        return ((ColorFillIndex) data.getColorIndexItemList().get(position)).hashCode();
    }

    public interface ColorSelectListener {
        void onColorSelected(ColorFillIndex colorFillIndex);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ColorViewHolder colorViewHolder = (ColorViewHolder) holder;
        colorViewHolder.progressBar.setFixedText(String.valueOf(((ColorFillIndex) data.getColorIndexItemList().get(position)).getIndex()));
        colorViewHolder.progressBar.setFixedTextBg(((ColorFillIndex) data.getColorIndexItemList().get(position)).getColor());
        colorViewHolder.progressBar.setMax(((ColorFillIndex) data.getColorIndexItemList().get(position)).getTotalCount());
        // Progress counts filled areas: with totalCount 50 and 20 areas still in getAreaList, the
        // bar shows 30 of 50.
        colorViewHolder.progressBar.setProgress(((ColorFillIndex) data.getColorIndexItemList().get(position)).getTotalCount() - ((ColorFillIndex) data.getColorIndexItemList().get(position)).getAreaList().size());
        if (selectedPosition == position) {
            colorViewHolder.progressBar.setPosition(true);
            colorViewHolder.progressBar.setPositionColor(((ColorFillIndex) data.getColorIndexItemList().get(position)).getColor());
            // Unit 1 is dip, so the selected row gets a 3 dp margin, against 8 dp for the other
            // rows.
            colorViewHolder.progressBar.setMargin(TypedValue.applyDimension(1, 3.0f, context.getResources().getDisplayMetrics()));
            // On the selected row the number is black when the color's brightness is 180 or more
            // and white otherwise; unselected rows switch to black at a lower cutoff, above 80.
            colorViewHolder.progressBar.setTextColor(AppUtils.getBrightness(((ColorFillIndex) data.getColorIndexItemList().get(position)).getColor()) >= 180 ? -16777216 : -1);
        } else {
            colorViewHolder.progressBar.setPosition(false);
            colorViewHolder.progressBar.setMargin(TypedValue.applyDimension(1, 8.0f, context.getResources().getDisplayMetrics()));
            colorViewHolder.progressBar.setTextColor(AppUtils.getBrightness(((ColorFillIndex) data.getColorIndexItemList().get(position)).getColor()) > 80 ? -16777216 : -1);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ColorViewHolder(MessageHelper.inflateLayout(parent, R.layout.view_item_color, parent, false));
    }

    public class ColorViewHolder extends RecyclerView.ViewHolder {
        public DrawProgressBar progressBar;

        public ColorViewHolder(View itemView) {
            super(itemView);
            progressBar = (DrawProgressBar) itemView.findViewById(R.id.id_num);
            progressBar.setOnClickListener(new ColorItemClickListener(this, ColorFillAdapter.this));
        }
    }
}
