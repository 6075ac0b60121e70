/*
 * Holds one collection id string and carries it across Android parcels. writeToParcel writes that
 * string, and the protected Parcel constructor, reached through CREATOR, reads it back from the
 * same position.
 */
package com.garrolia.dkw.entity.product.detail;

import android.os.Parcel;
import android.os.Parcelable;

public class CollectionBackBean implements Parcelable {
    private String collectionId;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This is the only value written, so the Parcel constructor must read exactly one string;
        // a null id is written and read back as null.
        dest.writeString(this.collectionId);
    }

    public CollectionBackBean() {
    }

    public String getCollectionId() {
        return collectionId;
    }

    public void setCollectionId(String collectionId) {
        this.collectionId = collectionId;
    }

    protected CollectionBackBean(Parcel in) {
        this.collectionId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CollectionBackBean> CREATOR = new Creator<CollectionBackBean>() {
        @Override
        public CollectionBackBean createFromParcel(Parcel source) {
            return new CollectionBackBean(source);
        }

        @Override
        public CollectionBackBean[] newArray(int size) {
            return new CollectionBackBean[size];
        }
    };
}
