/*
 * Loads jigsaw assets from the app's cache. It turns a cached SVG or raster image into a bitmap
 * bounded by a size, reads the cached "jigsaw" data file into a JigsawGroupInfo of groups and
 * picture items, finds the group that holds a picture id, and writes groups and items back to
 * JSON. Parsing runs loadGroupInfo → parseGroupInfo → parseGroupItem →
 * ColorFillParser.parseColorFillInfo for each picture, passing the resource base URL down so every
 * item is built against it. groupToJson calls toJson once for each non-null picture. The shared
 * instance lives in JigsawHolder, and Holder exposes the same object.
 */
package app.asset.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rennonix.paintist.main.model.ColorFillInfo;
import com.rennonix.paintist.main.model.JigsawGroupInfo;
import com.rennonix.paintist.main.model.JigsawGroupItemInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.files.CacheFiles;
import app.files.ColorFillParser;
import app.common.Logger2;
import app.prefs.AppUtils;
import svg.SvgDocument;
import svg.SvgStringSource;

public final class JigsawLoader {
    public static final Logger2 LOG = Logger2.createLogger(JigsawLoader.class);
    public JigsawMainHandler mainHandler;

    public JigsawLoader() { }

    /**
     * Holder idiom: the instance is created when JigsawHolder is first initialized, which the
     * JVM's class initialization performs exactly once.
     */
    public static class JigsawHolder {
        public static final JigsawLoader instance = new JigsawLoader();
    }

    /**
     * The same instance, under the name some callers use.
     */
    public static class Holder {
        public static final JigsawLoader INSTANCE = JigsawHolder.instance;
    }

    /**
     * Bound to the main looper, so runnables posted to it run on the UI thread.
     */
    public static class JigsawMainHandler extends Handler {
        public JigsawMainHandler() {
            super(Looper.getMainLooper());
        }
    }

    public interface JigsawListener {
        /**
         * The cached group list, or null when it is missing or unreadable.
         */
        void onGroupLoaded(@Nullable JigsawGroupInfo info);
    }

    /**
     * Type 0 reads the cached SVG for name, XOR-decodes its bytes and parses them through
     * SvgStringSource. It then waits up to 10 seconds for the drawable and scales it so its longer
     * side equals max. Type 1 decodes the cached image file with subsampling. Any other type
     * returns null. Type 0 blocks the calling thread while it waits on the latch.
     */
    @Nullable
    public final Bitmap loadBitmap(@NonNull Context context, float max, int type, @NonNull String name) {
        byte[] datas = null;
        Bitmap bitmap = null;
        if (type == 0) {
            String url = CacheFiles.getSvgFile(context, name).getAbsolutePath();

            try (FileInputStream is = new FileInputStream(url)) {
                ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
                int ch;
                byte buffer[] = new byte[1024];
                // Reads in 1024-byte chunks; ch is how many bytes this read filled, and only those
                // ch bytes are written out.
                while ((ch = is.read(buffer)) != -1) {
                    // The stored file is decoded by XOR-ing every byte with 0x79
                    for (int i = 0; i < 1024; i++) {
                        buffer[i] = (byte) (buffer[i] ^ 0x79);
                    }
                    bytestream.write(buffer, 0, ch);
                }
                bytestream.flush();
                bytestream.close();
                datas = bytestream.toByteArray();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // new String(byte[]) decodes with the platform default charset.
            String xml = new String(datas);

            // level is a static field, so this value is shared by every SvgDocument user, not just
            // this load.
            SvgDocument.level = 3;
            SvgDocument s = new SvgStringSource(xml);
            // DrawableLoadListener receives the one-slot array and the latch; the await below ends
            // when the latch reaches zero or after 10 seconds, and drawable[0] is read in either
            // case.
            final CountDownLatch latch = new CountDownLatch(1);
            final Drawable[] drawable = new Drawable[1];
            s.load(new DrawableLoadListener(drawable, latch));

            try {
                latch.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Fits the drawable inside a max-by-max square while keeping its aspect ratio: a
            // 200×100 drawable with max 400 gives r = min(2, 4) = 2, so the bitmap is 400×200.
            float r = Math.min(max / drawable[0].getIntrinsicWidth(),
                    max / drawable[0].getIntrinsicHeight());
            int w = (int) (drawable[0].getIntrinsicWidth() * r);
            int h = (int) (drawable[0].getIntrinsicHeight() * r);
            bitmap = AppUtils.toBitmap(drawable[0], w, h);
        } else if (type == 1) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // First pass only measures: with inJustDecodeBounds set, decodeFile fills outWidth and
            // outHeight without allocating pixels.
            options.inJustDecodeBounds = true;
            String filepath = CacheFiles.getImageFile(context, name).getAbsolutePath();
            BitmapFactory.decodeFile(filepath, options);

            // The sample size is the smaller side-to-max ratio, truncated: a 2000×1500 image with
            // max 500 gives min(4, 3) = 3. BitmapFactory treats values below 1 as 1 and rounds
            // others down to a power of two, so that image decodes at half size, 1000×750.
            float r = Math.min((float) options.outWidth / (float) max, (float) options.outHeight / (float) max);
            options.inSampleSize = (int) r;
            options.inJustDecodeBounds = false;


            bitmap = BitmapFactory.decodeFile(CacheFiles.getImageFile(context, name).getAbsolutePath(), options);
        }

        return bitmap;
    }


    /**
     * Writes the item's fields under snake_case keys and its tags as an array. Returns null if any
     * put throws JSONException.
     */
    @Nullable
    public final JSONObject toJson(@NonNull ColorFillInfo pictureItemInfo) {
        try {
            JSONObject itemJson = new JSONObject();
            itemJson.put("id", pictureItemInfo.getId());
            itemJson.put("type", pictureItemInfo.getType());
            itemJson.put("is_hot", pictureItemInfo.isHot());
            itemJson.put("is_new", pictureItemInfo.isNew());
            itemJson.put("need_unlock", pictureItemInfo.isNeedUnlock());
            itemJson.put("has_colorful_thumb", pictureItemInfo.isHasColorfulThumb());
            itemJson.put("publish_time", pictureItemInfo.getPublishTime());
            itemJson.put("resource_identifier", pictureItemInfo.getResourceIdentifier());

            JSONArray tagsJson = new JSONArray();
            List<String> tags = pictureItemInfo.getTags();
            int size = tags == null ? 0 : tags.size();
            for (int i = 0; i < size; i++) {
                String tag = tags.get(i);
                // Empty tags are skipped, but the index i is still used, so put(index, value) pads
                // the gap with null: tags ["a", "", "b"] become ["a", null, "b"].
                if (!TextUtils.isEmpty(tag)) {
                    tagsJson.put(i, tag);
                }
            }
            itemJson.put("tags", tagsJson);

            return itemJson;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Writes the group id, the count and one toJson object for each picture. A null picture leaves
     * its index unused, so the array pads that slot with null. Logs and returns null on
     * JSONException.
     */
    @Nullable
    public final JSONObject groupToJson(@NonNull JigsawGroupItemInfo groupItemInfo) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("jigsaw_group_id", groupItemInfo.getJigsawGroupId());
            jsonObject.put("jigsaw_pic_count", groupItemInfo.getJigsawPicCount());

            JSONArray itemsJson = new JSONArray();
            List<ColorFillInfo> picItems = groupItemInfo.getPicItems();
            int size = picItems == null ? 0 : picItems.size();
            for (int i = 0; i < size; i++) {
                ColorFillInfo pictureItemInfo = picItems.get(i);
                if (pictureItemInfo == null) {
                    continue;
                }
                JSONObject itemJson = toJson(pictureItemInfo);
                itemsJson.put(i, itemJson);
            }
            jsonObject.put("pic_items", itemsJson);
            return jsonObject;
        } catch (JSONException e) {
            LOG.error("fromJigsawGroupItemInfoToJSONObject ===> " + e.getMessage(), null);
        }
        return null;
    }

    /**
     * Rereads and parses the jigsaw file on every call. It then scans the groups in order and
     * returns the first group that holds a picture whose id equals targetId. Null groups, null
     * picture lists and null pictures are skipped. Returns null when the file is missing or
     * unparsable, or when no picture matches.
     */
    @Nullable
    public JigsawGroupItemInfo findGroupByItemId(@NonNull Context context, @NonNull String targetId) {
        JigsawGroupInfo info = loadGroupInfo(context);
        if (info == null) {
            LOG.debug("getJigsawGroupItemInfo ===> info == null");
            return null;
        }

        List<JigsawGroupItemInfo> groups = info.getJigsawGroups();
        if (groups == null) {
            LOG.debug("getJigsawGroupItemInfo ===> List<JigsawGroupItemInfo> == null");
            return null;
        }


        for (JigsawGroupItemInfo item : groups) {
            if (item == null) {
                continue;
            }
            List<ColorFillInfo> itemInfos = item.getPicItems();
            if (itemInfos == null) {
                LOG.debug("getJigsawGroupItemInfo ===> List<ColorFillInfo> == null");
                continue;
            }

            for (ColorFillInfo itemInfo : itemInfos) {
                if (itemInfo == null) {
                    continue;
                }
                // Calling equals on the non-null targetId lets pictures with a null id pass
                // through without error.
                if (targetId.equals(itemInfo.getId())) {
                    return item;
                }
            }
        }

        return null;
    }

    /**
     * The data file comes from CacheFiles under the name "jigsaw"; when it is missing, the method
     * returns null without reading anything.
     */
    @Nullable
    public final JigsawGroupInfo loadGroupInfo(@NonNull Context context) {
        File targetFile = CacheFiles.getDataFile(context, "jigsaw");
        if (!targetFile.exists()) {
            LOG.error("parseChallengeDetailInfo ===> !targetFile.exists()", null);
            return null;
        }

        String json = ColorFillParser.readFileText(targetFile);
        return parseGroupInfo(json);
    }

    /**
     * Null or empty text returns null. resource_base_url and jigsaw_groups are required: a missing
     * key or malformed JSON makes the whole parse return null. The base URL is stored before the
     * groups are parsed so that each parseGroupItem call can read it.
     */
    @Nullable
    public final JigsawGroupInfo parseGroupInfo(@Nullable String json) {
        if (TextUtils.isEmpty(json)) {
            LOG.error("parseChallengeDetailInfo ===> TextUtils.isEmpty(json)", null);
            return null;
        }
        
        try {
            JSONObject jigsawGroupsJson = new JSONObject(json);
            JigsawGroupInfo jigsawGroupInfo = new JigsawGroupInfo();
            jigsawGroupInfo.setResourceBaseUrl(jigsawGroupsJson.getString("resource_base_url"));

            JSONArray jigsawGroupsArr = jigsawGroupsJson.getJSONArray("jigsaw_groups");
            int groupsSize = jigsawGroupsArr.length();
            List<JigsawGroupItemInfo> jigsawGroups = new ArrayList<>(groupsSize);
            for (int i = 0; i < groupsSize; i++) {
                jigsawGroups.add(parseGroupItem(jigsawGroupInfo.getResourceBaseUrl(), jigsawGroupsArr.getJSONObject(i)));
            }
            jigsawGroupInfo.setJigsawGroups(jigsawGroups);

            return jigsawGroupInfo;
        } catch (JSONException e) {
            LOG.error("parseJigsawGroupInfo ===> " + e.getMessage(), null);
        }
        
        return null;
    }

    @NonNull
    public final JigsawGroupItemInfo parseGroupItem(@NonNull String baseUrl, @NonNull JSONObject itemJson) {
        JigsawGroupItemInfo itemInfo = new JigsawGroupItemInfo();
        try {
            itemInfo.setJigsawGroupId(itemJson.getString("jigsaw_group_id"));
            itemInfo.setJigsawPicCount(itemJson.getInt("jigsaw_pic_count"));

            JSONArray pictureItemsArr = itemJson.getJSONArray("pic_items");
            int itemsSize = pictureItemsArr.length();
            List<ColorFillInfo> picItems = new ArrayList<>(itemsSize);
            for (int i = 0; i < itemsSize; i++) {
                picItems.add(ColorFillParser.parseColorFillInfo(baseUrl, pictureItemsArr.getJSONObject(i)));
            }
            itemInfo.setPicItems(picItems);

        } catch (JSONException e) {
            LOG.error("parseJigsawGroupItemInfo ===> " + e.getMessage(), null);
        }
        return itemInfo;
    }


}
