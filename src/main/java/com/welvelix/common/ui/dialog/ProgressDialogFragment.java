/*
 * Reads a Parameter from the fragment arguments in onCreate, or uses a default one, and applies
 * its cancelable flag. onCreateDialog builds the content in code: a 40 dp indeterminate spinner,
 * then a message view that takes the remaining width. The view sits inside a platform AlertDialog,
 * with a title only when one is set. buildMessage appends the link text as a DialogLinkSpan that
 * is given this fragment. Parameter travels through the arguments as a Parcelable.
 */
package com.welvelix.common.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import app.progress.BaseDialogFragment;
import app.progress.DialogLinkSpan;

/**
 * Waiting dialog: a spinning progress bar beside a message, with an optional title. Its texts
 * come from the Parameter in the "parameter" argument. The screen dismisses it by its tag.
 */
public class ProgressDialogFragment extends BaseDialogFragment<FragmentActivity> {

    public Parameter parameter;

    public Listener listener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            parameter = arguments.getParcelable("parameter");
        }
        // With no arguments or no stored Parameter, the defaults apply: no title, an empty
        // message, no link and cancelable true.
        if (parameter == null) {
            parameter = new Parameter();
        }
        setCancelable(parameter.cancelable);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Context context = requireContext();
        float density = context.getResources().getDisplayMetrics().density;
        // 24 dp converted to pixels, so a density of 2.0 gives 48 px on each side.
        int padding = Math.round(24 * density);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER_VERTICAL);
        content.setPadding(padding, padding, padding, padding);

        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        content.addView(progressBar, new LinearLayout.LayoutParams(Math.round(40 * density), Math.round(40 * density)));

        TextView messageView = new TextView(context);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // Half the padding, 12 dp, separates the text from the spinner.
        messageView.setPadding(padding / 2, 0, 0, 0);
        messageView.setText(buildMessage(messageView));
        // Zero width with weight 1 gives the text all the width left beside the spinner, and the
        // text wraps there.
        content.addView(messageView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

        AlertDialog.Builder builder = new AlertDialog.Builder(context).setView(content);
        // A null or empty title leaves out the title area completely.
        if (!TextUtils.isEmpty(parameter.title)) {
            builder.setTitle(parameter.title);
        }
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(parameter.cancelable);
        return dialog;
    }

    /** The message, followed by the link text as a clickable span when one is set. */
    public CharSequence buildMessage(TextView messageView) {
        String message = parameter.message == null ? "" : parameter.message;
        if (TextUtils.isEmpty(parameter.linkText)) {
            return message;
        }
        SpannableStringBuilder text = new SpannableStringBuilder(message);
        // A space goes in only when a message exists. For example, "Loading" with the link
        // "Cancel" gives "Loading Cancel", with the span covering positions 8 to 14.
        if (text.length() > 0) {
            text.append(' ');
        }
        int start = text.length();
        text.append(parameter.linkText);
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new DialogLinkSpan(this, spannable), start, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Clickable spans get taps only when the view uses a link movement method.
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        return spannable;
    }

    /** Told when the link in the message is tapped. */
    public interface Listener {
        void onLinkClick(ProgressDialogFragment fragment, String linkText);
    }

    /**
     * What the dialog shows. id tells dialogs apart for the screen; cancelable lets back and
     * outside taps close it.
     */
    public static class Parameter implements Parcelable {

        public String id;

        public String title;

        public String message;

        public String linkText;

        /**
         * True unless set otherwise, so the default dialog closes with back and with outside taps.
         */
        public boolean cancelable = true;

        public Parameter() {
        }

        /**
         * Fields must be read in the same order writeToParcel writes them: id, title, message,
         * linkText, then cancelable.
         */
        public Parameter(Parcel in) {
            id = in.readString();
            title = in.readString();
            message = in.readString();
            linkText = in.readString();
            cancelable = in.readInt() != 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(title);
            dest.writeString(message);
            dest.writeString(linkText);
            // The boolean is stored as 1 or 0 and read back as nonzero.
            dest.writeInt(cancelable ? 1 : 0);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Parcelable requires this field, and it is what lets getParcelable rebuild the Parameter
         * from the arguments.
         */
        public static final Creator<Parameter> CREATOR = new Creator<Parameter>() {
            @Override
            public Parameter createFromParcel(Parcel in) {
                return new Parameter(in);
            }

            @Override
            public Parameter[] newArray(int size) {
                return new Parameter[size];
            }
        };
    }
}
