/*
 * Plain holder for one tag's id, display name and optional cover image URL.
 */
package app.tags.v1;

public class TagInfo {
    public String tagId;
    public String displayName;
    public String coverImageUrl;
}
