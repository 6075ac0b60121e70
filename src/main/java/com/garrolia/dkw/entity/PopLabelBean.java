/*
 * Carries five lists of label entries as a Parcelable, where each entry is a name, a code and an
 * image string. The outer writeToParcel writes the lists in order 1 through 5 with writeTypedList,
 * which hands each element to ProductTagBean.writeToParcel. The outer Parcel constructor reads
 * them back in the same order through ProductTagBean.CREATOR, so the nested class's field order is
 * part of the outer format as well.
 */
package com.garrolia.dkw.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PopLabelBean implements Parcelable {
        public List<ProductTagBean> queryList1;
        public List<ProductTagBean> queryList2;
        public List<ProductTagBean> queryList3;
        public List<ProductTagBean> queryList4;
        public List<ProductTagBean> queryList5;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as a length marker and comes back as null from
        // createTypedArrayList, so a null list and an empty list stay distinct after the round
        // trip.
        dest.writeTypedList(this.queryList1);
        dest.writeTypedList(this.queryList2);
        dest.writeTypedList(this.queryList3);
        dest.writeTypedList(this.queryList4);
        dest.writeTypedList(this.queryList5);
    }

    public PopLabelBean() {
    }

    protected PopLabelBean(Parcel in) {
        // Each call builds a new ArrayList through ProductTagBean.CREATOR, and these five reads
        // must follow the same order as the five writes.
        this.queryList1 = in.createTypedArrayList(ProductTagBean.CREATOR);
        this.queryList2 = in.createTypedArrayList(ProductTagBean.CREATOR);
        this.queryList3 = in.createTypedArrayList(ProductTagBean.CREATOR);
        this.queryList4 = in.createTypedArrayList(ProductTagBean.CREATOR);
        this.queryList5 = in.createTypedArrayList(ProductTagBean.CREATOR);
    }

    public static final Creator<PopLabelBean> CREATOR = new Creator<PopLabelBean>() {
        @Override
        public PopLabelBean createFromParcel(Parcel source) {
            return new PopLabelBean(source);
        }

        @Override
        public PopLabelBean[] newArray(int size) {
            return new PopLabelBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public static class ProductTagBean implements Parcelable {

        public String labelName;
        public String labelCode;
        public String labelImg;

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Three strings in fixed order; the Parcel constructor below reads them back in this
            // same order.
            dest.writeString(this.labelName);
            dest.writeString(this.labelCode);
            dest.writeString(this.labelImg);
        }

        public ProductTagBean() {
        }

        protected ProductTagBean(Parcel in) {
            this.labelName = in.readString();
            this.labelCode = in.readString();
            this.labelImg = in.readString();
        }

        public static final Creator<ProductTagBean> CREATOR = new Creator<ProductTagBean>() {
            @Override
            public ProductTagBean createFromParcel(Parcel source) {
                return new ProductTagBean(source);
            }

            @Override
            public ProductTagBean[] newArray(int size) {
                return new ProductTagBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
