/*
 * Holds the data for one frame entry: its bitmaps, type, id, order, lock state, and optional
 * shadow and border settings. Two frames count as equal when their type and id match, and hashCode
 * hashes the same two fields. This keeps frames consistent as keys in hash-based collections,
 * whatever their bitmaps, name or styling.
 */
package com.obravia.libappglobal.sell;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.obravia.libappglobal.utils.AppUtils;

import java.util.Objects;

@SuppressLint("ParcelCreator")
public class ItemFrame implements Parcelable {

    public Bitmap bitmap;
    public AppUtils.FrameType type;
    /**
     * Both sortOrder and index start at -1 until a caller assigns them.
     */
    public int sortOrder = -1;
    public int index = -1;
    public String id;
    public boolean checkAddIcon = false;
    public ItemShadow shadow;
    public ItemBorder border;
    public boolean locked = false;
    public String name;
    public Bitmap iconBitmap;

    public ItemFrame() {
        AppUtils.ItemAction addNew = AppUtils.ItemAction.ADD_NEW;
    }


    public Bitmap getBitmap() {
        return this.bitmap;
    }

    public Bitmap getIconBitmap() {
        return this.iconBitmap;
    }

    public ItemShadow getShadow() {
        return this.shadow;
    }

    public AppUtils.FrameType getType() {
        return this.type;
    }

    public int getIndex() {
        return this.index;
    }

    /**
     * Compares only type and id. Bitmaps, name, lock state, shadow and border are ignored, so two
     * frames with the same type and id but different images are equal.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || ItemFrame.class != obj.getClass()) {
            return false;
        }
        ItemFrame itemFrame = (ItemFrame) obj;
        if (this.type != itemFrame.type || !this.id.equals(itemFrame.id)) {
            return false;
        }
        return true;
    }

    public int getSortOrder() {
        return this.sortOrder;
    }

    public boolean isLocked() {
        return this.locked;
    }

    public boolean isCheckAddIcon() {
        return this.checkAddIcon;
    }

    /**
     * Hashes exactly the fields equals compares, so equal frames always produce the same hash.
     */
    public int hashCode() {
        return Objects.hash(new Object[]{this.type, this.id});
    }

    @Override
    public String toString() {
        return "ItemFrame{type=" + type + ", checkAddIcon=" + "" + ", nameFrame=" + name + ", ItemShadow=" + shadow + ", ItemBorder=" + border + ", id =" + id + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
