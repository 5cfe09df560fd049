/*
 * Builds a horizontal bar of a back button and a one-line title entirely in code, with nothing
 * read from attributes. Titles are stored per TitleMode, and refresh() shows the title of the
 * current mode plus the back button whenever a listener is set. Each Configure from getConfigure()
 * is a fresh set of pending changes; apply() copies them into the bar's fields and calls
 * refresh(), so writing a field directly shows nothing until refresh() runs.
 */
package com.welvelix.common.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.EnumMap;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

/**
 * Title bar built in code: a back button on the start side and the title text. Screens change it
 * through getConfigure(), then apply().
 */
public class TitleBar extends LinearLayout {

    public ImageView backButton;

    public TextView titleText;

    /**
     * The only TitleMode is View, so titles holds at most one entry.
     */
    public TitleMode mode = TitleMode.View;

    /**
     * A mode with no entry, or an entry stored as null, shows an empty title.
     */
    public final EnumMap<TitleMode, String> titles = new EnumMap<>(TitleMode.class);

    /**
     * Null hides the back button in refresh(); non-null shows it and makes it the click handler.
     */
    public View.OnClickListener backListener;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Sizes go through dp() so the bar keeps its physical size on every screen density.
        setMinimumHeight(dp(56));

        backButton = new ImageView(context);
        backButton.setImageResource(R.drawable.abc_ic_ab_back_material);
        backButton.setScaleType(ImageView.ScaleType.CENTER);
        backButton.setContentDescription("Back");
        backButton.setVisibility(View.GONE);
        addView(backButton, new LayoutParams(dp(56), dp(56)));

        titleText = new TextView(context);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleText.setSingleLine(true);
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        titleText.setPadding(dp(16), 0, dp(16), 0);
        addView(titleText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public int dp(int value) {
        // The int is multiplied by a float density and rounded to the nearest pixel: with density
        // 2.75, dp(56) is 154 and dp(16) is 44.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    public Configure getConfigure() {
        return new Configure();
    }

    /** Shows the values held for the current mode. */
    public void refresh() {
        String title = titles.get(mode);
        titleText.setText(title == null ? "" : title);
        // The listener is set even when null, so a cleared listener also clears the click handler.
        backButton.setOnClickListener(backListener);
        backButton.setVisibility(backListener == null ? View.GONE : View.VISIBLE);
    }

    public enum TitleMode {
        View
    }

    /**
     * Collects changes; nothing shows until apply().
     */
    public class Configure {

        public String pendingTitle;

        public TitleMode pendingMode;

        public View.OnClickListener pendingBackListener;

        public Configure setTitle(TitleMode mode, String title) {
            this.pendingMode = mode;
            this.pendingTitle = title;
            return this;
        }

        public Configure setBackListener(View.OnClickListener listener) {
            this.pendingBackListener = listener;
            return this;
        }

        public Configure setBackClickListener(View.OnClickListener listener) {
            return setBackListener(listener);
        }

        public void apply() {
            // Without a setTitle call the stored titles and the mode stay as they were; a setTitle
            // with a null title stores null, which refresh() shows as empty text.
            if (pendingMode != null) {
                titles.put(pendingMode, pendingTitle);
                mode = pendingMode;
            }
            // A null pending listener leaves the current listener in place.
            if (pendingBackListener != null) {
                backListener = pendingBackListener;
            }
            refresh();
        }
    }
}
