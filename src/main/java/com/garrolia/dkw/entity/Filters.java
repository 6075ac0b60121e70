/*
 * Parcelable model for search filters. Filters wraps a list of SearchFilter groups, each group
 * holds its FilterValue options along with selection state, and each FilterValue carries a value,
 * a type and a label code. Every class writes its fields in writeToParcel and reads them back in
 * its protected Parcel constructor, so the two must list the fields in the same order and with the
 * same types. Each class exposes a CREATOR, which Android requires to rebuild Parcelable objects
 * by reflection, and each reports 0 from describeContents because no file descriptors are written.
 */
package com.garrolia.dkw.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Filters implements Parcelable {

    private List<SearchFilter> search_filters;

    public List<SearchFilter> getSearch_filters() {
        return search_filters;
    }

    public void setSearch_filters(List<SearchFilter> search_filters) {
        this.search_filters = search_filters;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes a null list as a marker that createTypedArrayList reads back as
        // null, so a null list survives the trip.
        dest.writeTypedList(this.search_filters);
    }

    public Filters() {
    }

    protected Filters(Parcel in) {
        // Elements are rebuilt through SearchFilter.CREATOR, which calls the protected
        // SearchFilter constructor.
        this.search_filters = in.createTypedArrayList(SearchFilter.CREATOR);
    }

    public static final Parcelable.Creator<Filters> CREATOR = new Parcelable.Creator<Filters>() {
        @Override
        public Filters createFromParcel(Parcel source) {
            return new Filters(source);
        }

        @Override
        public Filters[] newArray(int size) {
            return new Filters[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public static class SearchFilter implements Parcelable {
        private List<FilterValue> filters;
        private String name;
        private String parameter_name;
        /**
         * isMultiSelect is a flag stored next to both selection fields; its getter is
         * isMultiSelect while its setter is setMultiSelect.
         */
        private boolean isMultiSelect;
        /**
         * Defaults to 0 when the filter is created without a parcel.
         */
        private int mCurSelected;
        /**
         * Starts as an empty list so a new filter never returns null from getMultiSelected;
         * setMultiSelected or a parcel holding a null list can still make it null.
         */
        private List<FilterValue> mMultiSelected = new ArrayList<>();
        private int filterType;

        public int getFilterType() {
            return filterType;
        }

        public void setFilterType(int filterType) {
            this.filterType = filterType;
        }

        public boolean isMultiSelect() {
            return isMultiSelect;
        }

        public List<FilterValue> getFilters() {
            return filters;
        }

        public void setFilters(List<FilterValue> filters) {
            this.filters = filters;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getParameter_name() {
            return parameter_name;
        }

        public void setParameter_name(String parameter_name) {
            this.parameter_name = parameter_name;
        }

        public int getCurSelected() {
            return mCurSelected;
        }

        public void setCurSelected(int mCurSelected) {
            this.mCurSelected = mCurSelected;
        }

        public void setMultiSelect(boolean multiSelect) {
            isMultiSelect = multiSelect;
        }

        public List<FilterValue> getMultiSelected() {
            return mMultiSelected;
        }

        public void setMultiSelected(List<FilterValue> mMultiSelected) {
            // The list reference is stored directly, so later changes to the caller's list show up
            // here.
            this.mMultiSelected = mMultiSelected;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Write order is filters, name, parameter_name, isMultiSelect, mCurSelected,
            // mMultiSelected, filterType; adding a field means adding it at the same place in the
            // constructor.
            dest.writeTypedList(this.filters);

            dest.writeString(this.name);
            dest.writeString(this.parameter_name);
            // The boolean travels as a byte, 1 or 0; the reader counts any nonzero byte as true.
            dest.writeByte(this.isMultiSelect ? (byte) 1 : (byte) 0);
            dest.writeInt(this.mCurSelected);
            dest.writeTypedList(this.mMultiSelected);
            dest.writeInt(this.filterType);
        }

        public SearchFilter() {
        }

        /**
         * Reads follow the exact write order; reading an int where a string was written would
         * misalign every field after it.
         */
        protected SearchFilter(Parcel in) {
            this.filters = in.createTypedArrayList(FilterValue.CREATOR);
            this.name = in.readString();
            this.parameter_name = in.readString();
            this.isMultiSelect = in.readByte() != 0;
            this.mCurSelected = in.readInt();
            // Replaces the default empty list with whatever was written, including null.
            this.mMultiSelected = in.createTypedArrayList(FilterValue.CREATOR);
            this.filterType = in.readInt();
        }

        public static final Parcelable.Creator<SearchFilter> CREATOR = new Parcelable.Creator<SearchFilter>() {
            @Override
            public SearchFilter createFromParcel(Parcel source) {
                return new SearchFilter(source);
            }

            @Override
            public SearchFilter[] newArray(int size) {
                return new SearchFilter[size];
            }
        };
    }


    public static class FilterValue implements Parcelable {
        private String value;
        private String type;

        /**
         * Initialized so a new FilterValue returns a non-null label code; setLabelCode or a parcel
         * holding null can replace it with null.
         */
        private String labelCode = "";

        public String getValue() {
            return value;
        }

        public String getLabelCode() {
            return labelCode;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setLabelCode(String labelCode) {
            this.labelCode = labelCode;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Order value, type, labelCode must match the three reads in the Parcel constructor.
            dest.writeString(this.value);
            dest.writeString(this.type);
            dest.writeString(this.labelCode);
        }

        public FilterValue() {
        }

        protected FilterValue(Parcel in) {
            this.value = in.readString();
            this.type = in.readString();
            this.labelCode = in.readString();
        }

        public static final Parcelable.Creator<FilterValue> CREATOR = new Parcelable.Creator<FilterValue>() {
            @Override
            public FilterValue createFromParcel(Parcel source) {
                return new FilterValue(source);
            }

            @Override
            public FilterValue[] newArray(int size) {
                return new FilterValue[size];
            }
        };
    }

}
