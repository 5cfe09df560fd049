/*
 * Clickable span for a progress dialog's link text. A tap passes the fragment and its parameter's
 * linkText to the fragment's listener, if one is set. Drawing colors the link from the theme's
 * secondary color attribute, with a fallback color resource.
 */
package app.progress;

import android.content.Context;
import android.text.Selection;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.asset.loader.AppContextHolder;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;
import com.welvelix.common.ui.dialog.ProgressDialogFragment;

public class DialogLinkSpan extends ClickableSpan {

    public final ProgressDialogFragment fragment;

    public final SpannableString text;

    public DialogLinkSpan(ProgressDialogFragment fragment, SpannableString text) {
        super();

        this.fragment = fragment;
        this.text = text;
    }

    @Override
    public void onClick(View widget) {
        if (fragment.listener != null) {
            fragment.listener.onLinkClick(fragment, fragment.parameter.linkText);
        }
        // Collapses any selection in the text to offset 0 once the click is handled.
        Selection.setSelection(text, 0);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);

        Context context = fragment.getContext();
        // Keeps the default link styling and overrides only its color, resolved through the
        // fragment's context.
        ds.setColor(ContextCompat.getColor(context, AppContextHolder.resolveColorRes(context, R.attr.colorThSecondary, R.color.th_clickable_span)));
    }
}
