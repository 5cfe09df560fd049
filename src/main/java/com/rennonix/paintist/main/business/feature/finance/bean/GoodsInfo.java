/*
 * Carries a prop ID with a count, as a bean that can be filled through setters or rebuilt from a
 * Parcel.
 */
package com.rennonix.paintist.main.business.feature.finance.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.rennonix.paintist.main.model.IGsonUnconfuse;

/**
 *
 * 道具信息
 *
 */
public class GoodsInfo implements IGsonUnconfuse, Parcelable {
    /**
     * 道具ID
     */
    private String id;

    /**
     * 道具个数
     */
    private int count;

    /**
     * Leaves id null and count 0 until the setters are called.
     */
    public GoodsInfo() {
    }

    public int getCount() {
        return count;
    }

    public String getId() {
        return id;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes id, then count; the Parcel constructor must read them in this same order, or the
     * values shift.
     */
    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(count);
    }

    public static final Creator<GoodsInfo> CREATOR = new Creator<GoodsInfo>() {
        @Override
        public GoodsInfo createFromParcel(@NonNull Parcel source) {
            return new GoodsInfo(source);
        }

        @NonNull
        @Override
        public GoodsInfo[] newArray(int size) {
            return new GoodsInfo[size];
        }
    };

    /**
     * Reads the fields in the order writeToParcel wrote them; id comes back null if null was
     * written.
     */
    public GoodsInfo(@NonNull Parcel source) {
        id = source.readString();
        count = source.readInt();
    }
}
