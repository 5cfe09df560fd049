package com.welvelix.common.ui.thinklist;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;

/**
 * Base row: an optional icon, the title with an optional comment line under it, and an end area
 * that subclasses fill (a value, a switch). A subclass that returns a layout from getLayout gets
 * it inflated in place of the title and end area. A tap goes to the OnThinkItemClickListener with
 * the row's position and item id.
 */
public abstract class ThinkListItemView extends ThinkListItem implements View.OnClickListener {

    // The id the screen's listeners switch on
    public final int itemId;

    public String title;

    public String comment;

    @DrawableRes
    public int iconResId;

    public ImageView iconView;

    public LinearLayout textContainer;

    public TextView titleView;

    public TextView commentView;

    // Where subclasses put their views at the row's end
    public LinearLayout endContainer;

    public OnThinkItemClickListener thinkItemClickListener;

    public ThinkListItemView(Context context, int itemId) {
        super(context);
        this.itemId = itemId;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight(dp(56));
        setPadding(dp(16), dp(8), dp(16), dp(8));
        TypedValue background = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, background, true)) {
            setBackgroundResource(background.resourceId);
        }

        iconView = new ImageView(context);
        iconView.setVisibility(View.GONE);
        LayoutParams iconParams = new LayoutParams(dp(24), dp(24));
        iconParams.setMarginEnd(dp(16));
        addView(iconView, iconParams);

        textContainer = new LinearLayout(context);
        textContainer.setOrientation(VERTICAL);
        addView(textContainer, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textContainer.addView(titleView);

        commentView = new TextView(context);
        commentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        commentView.setTextColor(Color.GRAY);
        commentView.setVisibility(View.GONE);
        textContainer.addView(commentView);

        endContainer = new LinearLayout(context);
        endContainer.setGravity(Gravity.CENTER_VERTICAL);
        addView(endContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        int layout = getLayout();
        if (layout != 0) {
            textContainer.setVisibility(View.GONE);
            endContainer.setVisibility(View.GONE);
            LinearLayout custom = new LinearLayout(context);
            LayoutInflater.from(context).inflate(layout, custom, true);
            addView(custom, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        setOnClickListener(this);
    }

    public int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /** A layout to show instead of the built-in title and end area; 0 for none. */
    @LayoutRes
    public int getLayout() {
        return 0;
    }

    /** A TextView for the end area, grey and right-aligned, for values. */
    public TextView addValueView() {
        TextView valueView = new TextView(getContext());
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        valueView.setTextColor(Color.GRAY);
        valueView.setGravity(Gravity.END);
        valueView.setMaxLines(2);
        // At most half the row, so a long value cannot squeeze the title to nothing
        valueView.setMaxWidth(getResources().getDisplayMetrics().widthPixels / 2);
        valueView.setEllipsize(TextUtils.TruncateAt.END);
        valueView.setPadding(dp(8), 0, 0, 0);
        endContainer.addView(valueView);
        return valueView;
    }

    public void setTitle(String title) {
        this.title = title;
        titleView.setText(title);
    }

    public void setComment(String comment) {
        this.comment = comment;
        commentView.setText(comment);
        commentView.setVisibility(TextUtils.isEmpty(comment) ? View.GONE : View.VISIBLE);
    }

    public void setIcon(@DrawableRes int resId) {
        this.iconResId = resId;
        if (resId == 0) {
            iconView.setVisibility(View.GONE);
        } else {
            iconView.setImageResource(resId);
            iconView.setVisibility(View.VISIBLE);
        }
    }

    public void setThinkItemClickListener(OnThinkItemClickListener listener) {
        this.thinkItemClickListener = listener;
    }

    @Override
    public void refreshView() {
        titleView.setText(title);
        setComment(comment);
        setIcon(iconResId);
    }

    @Override
    public void onClick(View v) {
        if (thinkItemClickListener != null) {
            thinkItemClickListener.onThinkItemClick(v, position, itemId);
        }
    }

    public interface OnThinkItemClickListener {
        void onThinkItemClick(View view, int position, int itemId);
    }

    /** Same listener under its short name: onThinkItemClick calls a. */
    public interface a extends OnThinkItemClickListener {
        void a(View view, int position, int itemId);

        @Override
        default void onThinkItemClick(View view, int position, int itemId) {
            a(view, position, itemId);
        }
    }
}
