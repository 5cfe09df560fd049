package app.data;

import android.content.Context;

import java.util.concurrent.CopyOnWriteArrayList;

import app.tags.v1.TagInfo;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

/**
 * The tags bundled with the app, used until the server list has been cached. Their lists are the
 * raw files FeaturedTagsTask copies into the tag folder as "featured" and "new".
 */
public class LocalTagsSource {

    public static CopyOnWriteArrayList<TagInfo> load(Context context) {
        CopyOnWriteArrayList<TagInfo> tags = new CopyOnWriteArrayList<>();
        tags.add(create("featured", context.getString(R.string.tag_featured)));
        tags.add(create("new", context.getString(R.string.tag_new)));
        return tags;
    }

    public static TagInfo create(String tagId, String displayName) {
        TagInfo tagInfo = new TagInfo();
        tagInfo.tagId = tagId;
        tagInfo.displayName = displayName;
        return tagInfo;
    }
}
