/*
 * Holds shadow settings for an item and carries them across a Parcel through CREATOR. The Parcel
 * constructor reads checked, alpha, adjust, label, offsetX and offsetY in the same order that
 * writeToParcel writes them. centerX and centerY are not written, so after a round trip they come
 * back as 0.
 */
package com.obravia.libappglobal.sell;

import android.os.Parcel;
import android.os.Parcelable;

public class ItemShadow implements Parcelable {
    public boolean checked;
    public int alpha = 100;
    public int adjust;
    public String label;

    public float offsetX = 50.0f, offsetY = 50.0f;
    public float centerX, centerY;

    public static final Creator<ItemShadow> CREATOR = new Creator<ItemShadow>() {
        @Override
        public ItemShadow createFromParcel(Parcel in) {
            return new ItemShadow(in);
        }

        @Override
        public ItemShadow[] newArray(int size) {
            return new ItemShadow[size];
        }
    };

    public ItemShadow(Parcel in) {
        // The boolean travels as one byte, 1 for true and 0 for false, and any non-zero byte reads
        // back as true.
        checked = in.readByte() != 0;
        alpha = in.readInt();
        adjust = in.readInt();
        label = in.readString();
        offsetX = in.readFloat();
        offsetY = in.readFloat();
    }

    public void setCenterX(float centerX) {
        this.centerX = centerX;
    }

    public void setCenterY(float centerY) {
        this.centerY = centerY;
    }

    public void setOffsetX(float offsetX) {
        this.offsetX = offsetX;
    }

    public void setOffsetY(float offsetY) {
        this.offsetY = offsetY;
    }


    @Override
    public String toString() {
        return "ItemShadow{" +
                "check=" + checked +
                " ,alpha=" + alpha +
                " ,adjust=" + adjust +
                '}';
    }

    /**
     * The field order here must match the Parcel constructor exactly; changing one without the
     * other shifts and misreads every later field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (checked ? 1 : 0));
        dest.writeInt(alpha);
        dest.writeInt(adjust);
        dest.writeString(label);
        dest.writeFloat(offsetX);
        dest.writeFloat(offsetY);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
