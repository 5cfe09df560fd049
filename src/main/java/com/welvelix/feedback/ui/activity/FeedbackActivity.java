/*
 * Shows the feedback form and hands user input to the presenter, which holds the attachment list,
 * the selected type and the draft storage. onCreate wires the views. It requires
 * FeedbackController to be initialized before it asks the presenter for feedback types and passes
 * on the reason tag from the launch intent. The draft is saved in onStop and restored in onStart,
 * so typed text survives leaving the screen. Picking an image goes through a GET_CONTENT request;
 * the resulting URI is turned into a file path and passed to the presenter, which calls back into
 * showAttachments to redraw the thumbnail row.
 */
package com.welvelix.feedback.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import lib.app.core.startup.init.AppInitializer;
import app.common.Logger2;
import app.framework.common.ui.mvp.annotation.RequiresPresenter;
import app.file.AppForegroundChecker;
import lib.base.feedback.business.FeedbackController;
import app.logs.LogInfo;
import lib.base.feedback.ui.contract.FeedbackPresenterInterface;
import lib.base.feedback.ui.contract.FeedbackView;
import app.ui.listener.BackClickListener;
import lib.base.feedback.ui.listener.FeedbackAreaClickListener;
import lib.base.feedback.ui.listener.FeedbackTypeSelectedListener;
import lib.base.feedback.ui.listener.SubmitClickListener;
import app.asset.loader.AppContextHolder;

import com.welvelix.common.ui.activity.ThemedBaseActivity;
import com.welvelix.common.ui.dialog.ProgressDialogFragment;
import com.welvelix.common.ui.view.TitleBar;
import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;
import com.welvelix.feedback.ui.presenter.FeedbackPresenter;
import com.welvelix.feedback.ui.view.FeedbackTypeOptionsList;

import java.io.File;
import java.util.List;

/**
 * Declares FeedbackPresenter as the presenter for this view; the activity keeps only view state
 * and delegates attachment, type, draft and upload logic to it.
 */
@RequiresPresenter(FeedbackPresenter.class)
public class FeedbackActivity extends ThemedBaseActivity<FeedbackPresenterInterface> implements FeedbackView {
    public static Logger2 log = new Logger2("FeedbackActivity");
    /**
     * Opens a system picker limited to openable images; request code 28 must match the check in
     * onActivityResult, or the chosen image is ignored.
     */
    public View.OnClickListener attachAddClickListener = new View.OnClickListener() {
        @Override // android.view.View.OnClickListener
        public void onClick(View view) {
            final FeedbackActivity feedactiity = FeedbackActivity.this;
            Intent intent = new Intent("android.intent.action.GET_CONTENT");
            intent.setType("image/*");
            intent.addCategory("android.intent.category.OPENABLE");
            try {
                // If no app can handle the picker, the error is only logged and the attachment row
                // stays as it was.
                feedactiity.startActivityForResult(intent, 28);
            } catch (ActivityNotFoundException e) {
                FeedbackActivity.log.error("Activity not found when choosing lock screen", e);
            }
        }
    };
    public EditText contactMethodEditTxt;
    public EditText contentEditText;
    public LinearLayout imagesAttachContainer;
    public CheckBox uploadLogCheckBox;
    public FeedbackTypeOptionsList optionsList;
    /**
     * Each thumbnail item carries its File as a view tag; tapping it opens the image in an
     * external viewer.
     */
    private final View.OnClickListener imageOpenClickListener = new View.OnClickListener() {
        @Override // android.view.View.OnClickListener
        public final void onClick(final View view) {
            final FeedbackActivity feedactiity = FeedbackActivity.this;
            final File file = (File) view.getTag();
            if (file != null) {
                final Intent intent = new Intent("android.intent.action.VIEW");
                intent.addCategory("android.intent.category.DEFAULT");
                intent.setDataAndType(AppForegroundChecker.getUriForFile(feedactiity, file), "image/*");
                // Flag 1 is FLAG_GRANT_READ_URI_PERMISSION, which lets the receiving viewer read
                // the shared URI.
                intent.addFlags(1);
                feedactiity.startActivity(intent);
            }
        }
    };
    /**
     * The remove icon is tagged with the same File as its thumbnail; the presenter removes that
     * file and calls showAttachments to rebuild the row.
     */
    private final View.OnClickListener imageDeleteClickListener = new View.OnClickListener() {
        @Override // android.view.View.OnClickListener
        public final void onClick(final View view) {
            File file = (File) view.getTag();
            if (file != null) {
                getPresenter().removeAttachment(file);
            }
        }
    };

    public final void showToast(String str) {
        // Duration 1 is Toast.LENGTH_LONG.
        Toast.makeText(this, str, 1).show();
    }


    /**
     * Called with each progress message of the upload; the dialog is shown under the tag
     * feedback_progress_dialog, which showSubmitResult later dismisses by that same tag.
     */
    @Override
    public void showSubmitProgress(String str) {
        Context applicationContext = getApplicationContext();
        ProgressDialogFragment.Parameter parameter = new ProgressDialogFragment.Parameter();
        parameter.title = applicationContext.getString(R.string.please_wait);
        // The user cannot dismiss the dialog; only showSubmitResult removes it.
        parameter.cancelable = false;
        parameter.message = str;
        ProgressDialogFragment fragment = new ProgressDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("parameter", parameter);
        fragment.setArguments(bundle);
        fragment.listener = null;
        fragment.show(getSupportFragmentManager(), "feedback_progress_dialog");
    }

    @Override
    public void showSubmitResult(boolean success) {
        // The progress dialog is dismissed before either outcome is reported.
        AppContextHolder.dismissDialogFragment(this, "feedback_progress_dialog");
        if (success) {
            // On success the fields are cleared before finish(), so the following onStop saves
            // empty strings as the draft. onStart then skips them as empty, and the next visit
            // starts blank.
            this.contentEditText.setText(null);
            this.contactMethodEditTxt.setText(null);
            showToast(getString(R.string.toast_success_to_feedback));
            finish();
        } else {
            // On failure the screen stays open with the user's text intact, so the submit can be
            // tried again.
            showToast(getString(R.string.toast_fail_to_feedback));
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.activity_feedback);
        Intent intent = getIntent();
        // Optional extras: the type name to preselect in the options list, and the reason tag the
        // presenter copies onto the upload task as its title.
        String feedType = intent.getStringExtra("open_for_feedback_type");
        String stringExtra = intent.getStringExtra("feedback_reason_tag");

        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        TitleBar.Configure configure2 = titleBar.getConfigure();
        TitleBar.TitleMode mode = TitleBar.TitleMode.View;
        int i = R.string.feedback;
        configure2.setTitle(mode, titleBar.getContext().getString(i));
        configure2.setBackClickListener(new BackClickListener(this));
        configure2.apply();
        this.contentEditText = (EditText) findViewById(R.id.et_content);
        this.contactMethodEditTxt = (EditText) findViewById(R.id.et_contact_method);
        this.uploadLogCheckBox = (CheckBox) findViewById(R.id.cb_upload_logs);
        FeedbackTypeOptionsList feedbackTypeOptionsList = (FeedbackTypeOptionsList) findViewById(R.id.v_feedback_type_options);
        this.optionsList = feedbackTypeOptionsList;
        feedbackTypeOptionsList.setOptionSelectedListener(new FeedbackTypeSelectedListener(this));
        findViewById(R.id.v_feedback_area).setOnClickListener(new FeedbackAreaClickListener(this));
        this.imagesAttachContainer = (LinearLayout) findViewById(R.id.v_attach_images);
        findViewById(R.id.btn_submit).setOnClickListener(new SubmitClickListener(this));
        Intent intent2 = getIntent();
        // The content extra, if present, prefills the message; onStart runs afterwards and
        // overwrites it with any non-empty saved draft.
        if (intent2 != null) {
            String stringExtra2 = intent2.getStringExtra("content");
            this.contentEditText.setText(stringExtra2);
        }
        FeedbackController controller = FeedbackController.getInstance(this);
        // The controller must already be initialized; otherwise onCreate throws
        // IllegalStateException instead of showing the form.
        if (controller.initialized) {
            // Passing null draws only the add slot, since no attachments exist yet.
            showAttachments(null);
            getPresenter().loadFeedbackTypes(feedType);
            getPresenter().setReasonTag(stringExtra);
            return;
        }
        throw new IllegalStateException("FeedbackController is not init");
    }

    @Override
    public void onStart() {
        super.onStart();
        // loadDraft returns null only when the presenter has no view; empty or missing saved
        // values leave the current field text untouched.
        Pair<String, String> v = getPresenter().loadDraft();
        if (v != null) {
            String str = (String) v.first;
            String str2 = (String) v.second;
            if (!TextUtils.isEmpty(str)) {
                this.contentEditText.setText(str);
            }
            if (!TextUtils.isEmpty(str2)) {
                this.contactMethodEditTxt.setText(str2);
            } else {
                FeedbackController.Callback callback = FeedbackController.getInstance(this).callback;
                if (!TextUtils.isEmpty(null)) {
                    this.contactMethodEditTxt.setText((String) null);
                }
            }
        }
    }

    @Override
    public void onStop() {
        // The draft is saved on every stop, trimmed of surrounding whitespace, including right
        // after a successful submit.
        String obj = this.contentEditText.getText().toString().trim();
        String obj2 = this.contactMethodEditTxt.getText().toString().trim();
        getPresenter().saveDraft(obj, obj2);
        super.onStop();
    }

    // Lists the attached images and adds an "add" button while fewer than four are attached.
    @Override
    public void showAttachments(List<File> list) {
        int i2;
        // The row is rebuilt from scratch on each call, so the list passed in must be the full
        // current set rather than a change.
        this.imagesAttachContainer.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        if (list != null) {
            int size = list.size();
            // Both the item and its remove icon are tagged with the File, which the open and
            // delete listeners read back.
            for (File file : list) {
                View inflate = inflater.inflate(R.layout.grid_item_image_attachment, this.imagesAttachContainer, false);
                inflate.setTag(file);
                inflate.setOnClickListener(this.imageOpenClickListener);
                ImageView imageView = (ImageView) inflate.findViewById(R.id.iv_attachment_image);
                ImageView imageView2 = (ImageView) inflate.findViewById(R.id.iv_remove);
                imageView2.setTag(file);
                imageView2.setOnClickListener(this.imageDeleteClickListener);
                this.imagesAttachContainer.addView(inflate);
                Uri fromFile = Uri.fromFile(file);
                FeedbackController.Callback callback = FeedbackController.getInstance(this).callback;
                // Thumbnails are loaded with Glide only when a FeedbackController callback is
                // registered; otherwise the image view keeps what the layout defines.
                if (callback != null) {
                    AppInitializer.FeedbackCallback feedbackCallback = (AppInitializer.FeedbackCallback) callback;
                    if (fromFile != null && imageView != null) {
                        Glide.with(this).load(fromFile).into(imageView);
                    }
                }
            }
            i2 = size;
        } else {
            i2 = 0;
        }
        // The limit is applied only here, by hiding the add slot. For example, 3 files give 3
        // thumbnails plus the add slot, while 4 files give just 4 thumbnails. The presenter itself
        // does not cap the list.
        if (i2 < 4) {
            // The add slot reuses the attachment layout with the remove icon set to GONE (8) and
            // carries no File tag. Only its image view has a click listener, so only a tap on the
            // image opens the picker.
            View inflate2 = inflater.inflate(R.layout.grid_item_image_attachment, this.imagesAttachContainer, false);
            ImageView imageView3 = (ImageView) inflate2.findViewById(R.id.iv_attachment_image);
            ((ImageView) inflate2.findViewById(R.id.iv_remove)).setVisibility(8);
            this.imagesAttachContainer.addView(inflate2);
            imageView3.setImageResource(R.drawable.btn_add_app_select);
            imageView3.setOnClickListener(this.attachAddClickListener);
        }
    }

    @Override
    public void onActivityResult(int i, int i2, final Intent intent) {
        // Only results for request code 28 with RESULT_OK (-1) are handled; a cancelled picker
        // returns early.
        if (i != 28 || i2 != -1) {
            return;
        }
        final Uri data = intent.getData();
        File file = null;
        if (data != null) {
            String str;
            // The picked URI is resolved to a filesystem path by provider: external storage
            // documents, downloads, media documents, other content URIs and file URIs each have
            // their own rule, and anything else yields no path.
            if (DocumentsContract.isDocumentUri(this, data)) {
                if ("com.android.externalstorage.documents".equals(data.getAuthority())) {
                    // External storage IDs have the form volume:relative/path. For example,
                    // primary:Pictures/a.jpg becomes the external storage directory plus
                    // /Pictures/a.jpg, and any other volume name is placed under
                    // /storage/<volume>/.
                    String[] split = DocumentsContract.getDocumentId(data).split(":");
                    String type = split[0];
                    if ("primary".equalsIgnoreCase(type)) {
                        str = Environment.getExternalStorageDirectory() + "/" + split[1];
                    } else {
                        str = "/storage/" + type + "/" + split[1];
                    }
                } else if ("com.android.providers.downloads.documents".equals(data.getAuthority())) {
                    // Download document IDs are parsed as a long; a "raw:" ID carries the path
                    // itself, and any other non-numeric ID resolves to no path.
                    String documentId = DocumentsContract.getDocumentId(data);
                    if (documentId != null && documentId.startsWith("raw:")) {
                        str = documentId.substring(4);
                    } else {
                        try {
                            str = AppContextHolder.getDataColumn(this,
                                    ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                                            Long.valueOf(documentId)), null, null);
                        } catch (NumberFormatException e) {
                            str = null;
                        }
                    }
                } else if ("com.android.providers.media.documents".equals(data.getAuthority())) {
                    // Media IDs have the form image:123. The prefix picks the images, video or
                    // audio table, and the number is matched against _id; an unknown prefix passes
                    // a null URI.
                    String[] split = DocumentsContract.getDocumentId(data).split(":");
                    String type = split[0];
                    str = AppContextHolder.getDataColumn(this,
                            "image".equals(type) ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                                    : "video".equals(type) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                                    : "audio".equals(type) ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI : null,
                            "_id=?", new String[]{split[1]});
                } else {
                    str = null;
                }
            } else if ("content".equalsIgnoreCase(data.getScheme())) {
                // For the com.google.android.apps.photos.content authority, the last path segment
                // is taken as the path.
                if ("com.google.android.apps.photos.content".equals(data.getAuthority())) {
                    str = data.getLastPathSegment();
                } else {
                    str = AppContextHolder.getDataColumn(this, data, null, null);
                }
            } else if ("file".equalsIgnoreCase(data.getScheme())) {
                str = data.getPath();
            } else {
                str = null;
            }
            // Values that are really http or https URLs are rejected, so only local paths become
            // File objects.
            if (str != null && !(str.startsWith("http://") || str.startsWith("https://"))) {
                file = new File(str);
            }
        }
        // When no path was found nothing happens. Otherwise the presenter adds the file only if it
        // exists, then redraws the row.
        if (file != null) {
            getPresenter().addAttachment(file);
        }
    }

    /**
     * The index is the option to preselect, or -1 when the requested type name matched none.
     */
    @Override
    public void showFeedbackTypes(List<LogInfo> list, int i) {
        this.optionsList.setOptions(list, i);
    }

    @Override
    public void showNetworkError() {
        // The presenter shows this when submit finds no network, before any upload task is
        // created.
        Toast.makeText(this, R.string.msg_network_error, 1).show();
    }

    /**
     * The activity itself serves as the context the presenter uses for network checks, preferences
     * and the upload task.
     */
    @Override
    public Context getContext() {
        return this;
    }

}
