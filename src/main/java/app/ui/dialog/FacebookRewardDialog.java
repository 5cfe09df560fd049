/*
 * Shows a reward dialog for one picture, whose code arrives in the "picid" argument. On creation
 * it requests that picture's info from the pictures API with OkHttp and passes the response to
 * ItemInfoCallback. A handler message with what 0 loads a blurred draft image into the preview.
 * The close and got-it buttons go to BonusCloseListener and BonusClickListener. saveBonusItem
 * appends bonusItem to the stored user_bonus JSON file and posts a Badge event, so colorFill,
 * bonusItem and resourceBaseUrl must be set before those paths run.
 */
package app.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import app.common.Logger2;
import app.files.CacheFiles;
import app.files.ColorFillParser;
import app.model.Badge;
import app.network.api.TrackingManager;
import app.prefs.AppUtils;
import app.prefs.image.ImageRequestBuilder;
import app.progress.BaseDialogFragment;
import com.rennonix.paintist.main.model.ColorFillInfo;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public class FacebookRewardDialog extends BaseDialogFragment {
    public static final Logger2 LOG = Logger2.getLogger(FacebookRewardDialog.class);
    /**
     * Picture info that gives the draft image URL. BonusCloseListener saves the bonus only when
     * this is non-null.
     */
    public ColorFillInfo colorFill;
    /**
     * Picture code from the "picid" argument. If it is null or empty, the buttons get no listeners
     * and no request is made.
     */
    public String picId;
    /**
     * Written as resource_base_url at the top of the user_bonus file by saveBonusItem.
     */
    public String resourceBaseUrl;
    /**
     * Item appended to the stored items array. Its "id" is compared with existing entries so that
     * it is stored once.
     */
    public JSONObject bonusItem;
    public ImageView previewImage;
    /**
     * Bound to the looper of the thread that constructs the fragment. A message with what 0 loads
     * the blurred preview, and other values are ignored.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                FragmentActivity activity = FacebookRewardDialog.this.getActivity();
                // The message can arrive after the fragment is detached. getActivity is then null
                // and nothing loads.
                if (activity != null) {
                    // loads the draft image blurred into the preview
                    ((ImageRequestBuilder) AppUtils.with(activity).load(FacebookRewardDialog.this.colorFill.getUrlDraft()).transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation() {
                        @Override
                        protected Bitmap transform(@NonNull com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
                            // Returns the draft passed through AppUtils.blur with 30.0, and does
                            // not use the pool, outWidth or outHeight.
                            return AppUtils.blur(toTransform, 30.0f);
                        }

                        // Adds no bytes to Glide's disk cache key for this transform.
                        @Override
                        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
                        }
                    })).into(FacebookRewardDialog.this.previewImage);
                }
            }
        }
    };

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_facebook_reward, container, false);
        Bundle args = getArguments();
        if (args != null) {
            this.picId = args.getString("picid");
        }
        // Without a picture code the inflated view is still returned, only without listeners or a
        // network request.
        if (!TextUtils.isEmpty(this.picId)) {
            ((ImageView) view.findViewById(R.id.iv_cancel)).setOnClickListener(new BonusCloseListener(this));
            RelativeLayout rlProgressLoading = (RelativeLayout) view.findViewById(R.id.rl_progress_loading);
            this.previewImage = (ImageView) view.findViewById(R.id.iv_pre_img);
            ((TextView) view.findViewById(R.id.btn_got_it)).setOnClickListener(new BonusClickListener(this));
            // Builds the pictures URL plus /pic?pic_code=<picId>. For a picId of abc, the URL ends
            // with /pic?pic_code=abc.
            Uri picInfoUri = Uri.parse(TrackingManager.getInstance(getActivity()).api.buildPicturesUrl()).buildUpon().appendPath("pic").appendQueryParameter("pic_code", this.picId).build();
            String picInfoUrl = String.valueOf(picInfoUri);
            LOG.debug("uri ===> " + picInfoUri, null);
            okhttp3.OkHttpClient.Builder okhttpBuilder = new okhttp3.OkHttpClient.Builder();
            // callTimeout limits the whole call, including connecting, redirects and reading the
            // body, to 10 seconds.
            okhttpBuilder.callTimeout(10L, TimeUnit.SECONDS);
            okhttp3.Call picInfoCall = okhttpBuilder.build().newCall(new okhttp3.Request.Builder().url(picInfoUrl).get().build());
            ItemInfoCallback callback = new ItemInfoCallback(this);
            // enqueue runs the call on OkHttp's dispatcher threads, so ItemInfoCallback is invoked
            // off the main thread.
            picInfoCall.enqueue(callback);
        }
        return view;
    }

    @Override
    public void onStart() {
        // super.onStart shows the dialog, so the window size set after it is the one applied.
        super.onStart();
        Dialog dialog = getDialog();
        Activity activity = getActivity();
        if (dialog != null && activity != null) {
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Width is 75% of the screen width and height is -2 (WRAP_CONTENT). On a screen 1080
            // pixels wide the dialog is (int)(1080 × 0.75) = 810 pixels wide.
            dialog.getWindow().setLayout((int) (((double) dm.widthPixels) * 0.75d), -2);
        }
    }

    /**
     * Appends the bonus item to the stored user bonus list unless its id is already there.
     */
    public static void saveBonusItem(FacebookRewardDialog facebookRewardDialog, Activity activity) {
        try {
            File filesPath = CacheFiles.getTagFile(activity, "user_bonus");
            // File text that is not a JSON object makes this throw JSONException. The catch below
            // then skips the write, but the Badge event is still posted.
            JSONObject jsonObject = new JSONObject(ColorFillParser.readFileText(filesPath));
            JSONArray urlPaths = jsonObject.optJSONArray("items");
            // Linear scan for an entry with the same id. If items holds ids a and b and the bonus
            // id is b, the method returns at i = 1, before writing and before posting Badge.
            for (int i = 0; i < urlPaths.length(); i++) {
                JSONObject object = urlPaths.getJSONObject(i);
                String oldId = object.optString("id");
                if (oldId.equals(facebookRewardDialog.bonusItem.optString("id"))) {
                    return;
                }
            }
            // The array read from the file is changed in place and then wrapped in a new object,
            // so any top-level keys other than resource_base_url and items are dropped on rewrite.
            urlPaths.put(facebookRewardDialog.bonusItem);
            JSONObject json = new JSONObject();
            json.put("resource_base_url", facebookRewardDialog.resourceBaseUrl);
            json.put("items", urlPaths);
            BufferedWriter writer = null;
            try {
                // Append is false, so the file is truncated and the whole JSON document replaces
                // its old content, written as UTF-8.
                writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(filesPath, false), StandardCharsets.UTF_8));
                writer.write(json.toString());
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (writer != null) {
                    try {
                        writer.close();
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                }
            }
        } catch (JSONException e3) {
            e3.printStackTrace();
        }
        // Posted after a successful write and also after the JSON or IO failures above. Only the
        // duplicate-id return skips it.
        org.greenrobot.eventbus.EventBus.getDefault().post(new Badge());
    }
}
