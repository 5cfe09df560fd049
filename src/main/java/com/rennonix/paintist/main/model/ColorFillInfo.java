/*
 * Describes one fill item: its id and type, display flags, publish time, resource identifier, the
 * URLs of its draft, SVG, bottom layer and thumbnails, progress state (finished flag, current and
 * total counts) and a tag list. Instances can be passed through Android Parcels: writeToParcel and
 * the Parcel constructor move every field in one fixed order, and CREATOR rebuilds objects from
 * that stream. Equality and hashing use only the id and resource identifier, so two objects that
 * differ only in progress or URLs count as the same item.
 */
package com.rennonix.paintist.main.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Objects;

public class ColorFillInfo implements Parcelable {
    private String id;
    private int type;
    private boolean isHot;
    private boolean isNew;
    private boolean needUnlock;
    private boolean hasColorfulThumb;
    private boolean hasGif;
    private String resourceIdentifier;
    private String publishTime;
    private String urlDraft;
    private String urlSvg;
    private String urlBottom;
    private String urlColorThumb;
    private String urlGifThumb;
    /**
     * No public constructor sets the progress fields, so they start as false and 0 until their
     * setters run or a Parcel supplies them.
     */
    private boolean isFinished;
    private int currentCount;
    private int totalCount;
    /**
     * The three shorter constructors create a fresh empty list, while the full constructor keeps
     * the caller's list. setTags can replace it with any list, including null.
     */
    private ArrayList<String> tags;

    /**
     * Leaves every flag false, and leaves publishTime, resourceIdentifier and both thumbnail URLs
     * null.
     */
    public ColorFillInfo(String id, int type, String urlDraft, String urlSvg, String urlBottom) {
        this.id = id;
        this.type = type;
        this.urlDraft = urlDraft;
        this.urlSvg = urlSvg;
        this.urlBottom = urlBottom;
        tags = new ArrayList<>();
    }

    /**
     * Sets only id, type and the unlock flag; every URL and publishTime stay null.
     */
    public ColorFillInfo(String id, int type, boolean needUnlock) {
        this.id = id;
        this.type = type;
        this.needUnlock = needUnlock;
        tags = new ArrayList<>();
    }

    /**
     * Fills every constructor-settable field except hasGif, which stays false, and urlGifThumb,
     * which stays null.
     */
    public ColorFillInfo(String id
            , int type
            , boolean isHot
            , boolean isNew
            , boolean needUnlock
            , boolean hasColorfulThumb
            , String publishTime
            , String resourceIdentifier
            , String urlDraft
            , String urlSvg
            , String urlBottom
            , String urlColorThumb) {
        this.id = id;
        this.type = type;
        this.isHot = isHot;
        this.isNew = isNew;
        this.needUnlock = needUnlock;
        this.hasColorfulThumb = hasColorfulThumb;
        this.publishTime = publishTime;
        this.resourceIdentifier = resourceIdentifier;
        this.urlDraft = urlDraft;
        this.urlSvg = urlSvg;
        this.urlBottom = urlBottom;
        this.urlColorThumb = urlColorThumb;
        tags = new ArrayList<>();
    }

    /**
     * Stores the given tags list itself, not a copy, so later changes made through the caller or
     * getTags are shared.
     */
    public ColorFillInfo(String id
            , int type
            , boolean isHot
            , boolean isNew
            , boolean needUnlock
            , boolean hasColorfulThumb
            , boolean hasGif
            , String publishTime
            , String resourceIdentifier
            , String urlDraft
            , String urlSvg
            , String urlBottom
            , String urlColorThumb
            , @Nullable String urlGifThumb
            , @NonNull ArrayList<String> tags) {
        this.id = id;
        this.type = type;
        this.isHot = isHot;
        this.isNew = isNew;
        this.needUnlock = needUnlock;
        this.hasColorfulThumb = hasColorfulThumb;
        this.hasGif = hasGif;
        this.publishTime = publishTime;
        this.resourceIdentifier = resourceIdentifier;
        this.urlDraft = urlDraft;
        this.urlSvg = urlSvg;
        this.urlBottom = urlBottom;
        this.urlColorThumb = urlColorThumb;
        this.urlGifThumb = urlGifThumb;
        this.tags = tags;
    }

    /**
     * Two items match when both id and resourceIdentifier are equal, with null counting as equal
     * to null. For example, two objects with id "a" and null identifiers match even if their
     * counts differ.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Because this compares getClass, a subclass instance never equals a plain ColorFillInfo,
        // even with the same id and identifier.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ColorFillInfo that = (ColorFillInfo) o;
        return Objects.equals(id, that.id)
                && Objects.equals(resourceIdentifier, that.resourceIdentifier);
    }

    public int getCurrentCount() {
        return currentCount;
    }

    public String getId() {
        return id;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getResourceIdentifier() {
        return resourceIdentifier;
    }

    /**
     * Returns the live list, which may be null if setTags(null) was called.
     */
    public ArrayList<String> getTags() {
        return tags;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getType() {
        return type;
    }

    public String getUrlBottom() {
        return urlBottom;
    }

    public String getUrlColorThumb() {
        return urlColorThumb;
    }

    public String getUrlDraft() {
        return urlDraft;
    }

    public String getUrlGifThumb() {
        return urlGifThumb;
    }

    public String getUrlSvg() {
        return urlSvg;
    }

    public boolean isNeedUnlock() {
        return needUnlock;
    }

    /**
     * Hashes the same two fields that equals compares, so equal objects get equal hash codes in
     * sets and maps. Change both methods together.
     */
    @Override
    public int hashCode() {
        return Objects.hash(id, resourceIdentifier);
    }

    public boolean isFinished() {
        return isFinished;
    }

    public boolean isHasColorfulThumb() {
        return hasColorfulThumb;
    }

    public boolean isHasGif() {
        return hasGif;
    }

    public boolean isHot() {
        return isHot;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setCurrentCount(int currentCount) {
        this.currentCount = currentCount;
    }

    public void setFinished(boolean finished) {
        isFinished = finished;
    }

    public void setHasGif(boolean hasGif) {
        this.hasGif = hasGif;
    }

    public void setNeedUnlock(boolean needUnlock) {
        this.needUnlock = needUnlock;
    }

    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setUrlDraft(String urlDraft) {
        this.urlDraft = urlDraft;
    }

    public void setUrlSvg(String urlSvg) {
        this.urlSvg = urlSvg;
    }

    /**
     * Android uses this field to rebuild instances from a Parcel. createFromParcel delegates to
     * the Parcel constructor, and newArray returns an array of nulls of the given size.
     */
    public static final Creator<ColorFillInfo> CREATOR = new Creator<ColorFillInfo>() {
        @Override
        public ColorFillInfo createFromParcel(Parcel in) {
            return new ColorFillInfo(in);
        }

        @Override
        public ColorFillInfo[] newArray(int size) {
            return new ColorFillInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding, removing or reordering
     * a field on one side without the other shifts every later value.
     */
    public ColorFillInfo(Parcel in) {
        id = in.readString();
        type = in.readInt();
        // Each flag is stored as one byte, and only the value 1 reads as true.
        isHot = in.readByte() == 1;
        isNew = in.readByte() == 1;
        needUnlock = in.readByte() == 1;
        hasColorfulThumb = in.readByte() == 1;
        hasGif = in.readByte() == 1;
        publishTime = in.readString();
        resourceIdentifier = in.readString();
        urlDraft = in.readString();
        urlSvg = in.readString();
        urlBottom = in.readString();
        urlColorThumb = in.readString();
        urlGifThumb = in.readString();
        // isFinished is read as an int because writeToParcel writes it with writeInt, unlike the
        // other flags.
        isFinished = in.readInt() == 1;
        currentCount = in.readInt();
        totalCount = in.readInt();
        tags = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(type);
        dest.writeByte((byte) (isHot ? 1 : 0));
        dest.writeByte((byte) (isNew ? 1 : 0));
        dest.writeByte((byte) (needUnlock ? 1 : 0));
        dest.writeByte((byte) (hasColorfulThumb ? 1 : 0));
        dest.writeByte((byte) (hasGif ? 1 : 0));
        dest.writeString(publishTime);
        dest.writeString(resourceIdentifier);
        dest.writeString(urlDraft);
        dest.writeString(urlSvg);
        dest.writeString(urlBottom);
        dest.writeString(urlColorThumb);
        dest.writeString(urlGifThumb);
        // The byte cast is widened back to int, so a full int of 0 or 1 is written, matching
        // readInt on the reading side.
        dest.writeInt((byte) (isFinished ? 1 : 0));
        dest.writeInt(currentCount);
        dest.writeInt(totalCount);
        // Null tags are written as an empty list, so the rebuilt object gets an empty list rather
        // than null.
        dest.writeStringList(tags == null ? new ArrayList<String>() : tags);
    }

    @Override
    @NonNull
    public String toString() {
        StringBuilder sb = new StringBuilder("ColorFillInfo{");
        sb.append("id='").append(id).append('\'')
                .append(", type=").append(type)
                .append(", isHot=").append(isHot)
                .append(", isNew=").append(isNew)
                .append(", needUnlock=").append(needUnlock)
                .append(", hasColorfulThumb=").append(hasColorfulThumb)
                .append(", hasGif=").append(hasGif)
                .append(", resourceIdentifier='").append(resourceIdentifier).append('\'')
                .append(", publishTime='").append(publishTime).append('\'')
                .append(", urlDraft='").append(urlDraft).append('\'')
                .append(", urlSvg='").append(urlSvg).append('\'')
                .append(", urlBottom='").append(urlBottom).append('\'')
                .append(", urlColorThumb='").append(urlColorThumb).append('\'')
                .append(", urlGifThumb='").append(urlGifThumb).append('\'')
                .append(", isFinished=").append(isFinished)
                .append(", currentCount=").append(currentCount)
                .append(", totalCount=").append(totalCount)
                .append(", tags=").append(tags)
                .append('}');
        return sb.toString();
    }
}
