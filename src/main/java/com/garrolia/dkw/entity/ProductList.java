/*
 * Carries one page of product entries together with paging counters and passes it between Android
 * components as a Parcelable. writeToParcel writes the three ints and then the list, and the
 * Parcel constructor reads them back in that same order, so a new field has to be added at
 * matching positions in both.
 */
package com.garrolia.dkw.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ProductList implements Parcelable {
	public int totalPageIndex;
	public int currentPageIndex;
	public int noRecommendCount;
	public List<ProductMsgEntity> list;

	public ProductList() {
	}

	protected ProductList(Parcel in) {
		totalPageIndex = in.readInt();
		currentPageIndex = in.readInt();
		noRecommendCount = in.readInt();
		// A new list is created before readList fills it, so list is non-null on any unparcelled
		// instance.
		list = new ArrayList<ProductMsgEntity>();
		in.readList(list, ProductMsgEntity.class.getClassLoader());
	}

	public static final Creator<ProductList> CREATOR = new Creator<ProductList>() {
		@Override
		public ProductList createFromParcel(Parcel in) {
			return new ProductList(in);
		}

		@Override
		public ProductList[] newArray(int size) {
			return new ProductList[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(totalPageIndex);
		dest.writeInt(currentPageIndex);
		dest.writeInt(noRecommendCount);
		dest.writeList(list);
	}
}
