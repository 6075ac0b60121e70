/*
 * Holds the data for one pop-up entry, with optional product details, and can be passed as a
 * Parcelable. writeToParcel puts seven fields into the Parcel, and the Parcel constructor reads
 * the same seven back in the same order: six strings and one int.
 */
package com.garrolia.dkw.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PopWindowEntity implements Parcelable {
    public String layLevelId;
        public String sort;
    public String layImg;
    public String layUrl;
    public String layTopic;
    public int isProduct;
    public String productId;
    public String productName;
    public String productImg;
    public int cooperationType;
    public int isDetail;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.layLevelId);
        dest.writeString(this.layImg);
        dest.writeString(this.layUrl);
        dest.writeString(this.layTopic);
        dest.writeString(this.productName);
        // isProduct is the one int in the parcel sequence, placed between productName and
        // productId, and the readInt in the constructor relies on that position.
        dest.writeInt(this.isProduct);
        dest.writeString(this.productId);
    }

    protected PopWindowEntity(Parcel in) {
        this.layLevelId = in.readString();
        this.layImg = in.readString();
        this.layUrl = in.readString();
        this.layTopic = in.readString();
        this.productName = in.readString();
        this.isProduct = in.readInt();
        this.productId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PopWindowEntity> CREATOR = new Creator<PopWindowEntity>() {
        @Override
        public PopWindowEntity createFromParcel(Parcel source) {
            return new PopWindowEntity(source);
        }

        @Override
        public PopWindowEntity[] newArray(int size) {
            return new PopWindowEntity[size];
        }

    };

}
