/*
 * Shows a dialog with three NumberPicker wheels for province, city and district. Each call to show
 * parses the JSON asset into Province objects with Gson, fills the first wheel with province
 * names, and then fills the city and district wheels from the current values of the wheels before
 * them. For that reason the province wheel must be filled before cities and cities before
 * districts. OK sends the displayed names at the three current positions to the listener; Cancel
 * calls onCancel.
 */
package com.garrolia.dkw.widget.citypickerview.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Arrays;
import java.util.List;

/**
 * Province / city / district picker: three wheels in a dialog over the region table of the asset
 * city_data.json. Each wheel opens at the entry the builder names (else the first), and turning a
 * wheel refills the ones after it.
 */
public class CityPicker {
    private static final String REGIONS = "city_data.json";
    private final Builder builder;
    private OnCityItemClickListener listener;
    /**
     * Set in show; the fill methods index into it, so they work only after show has parsed the
     * asset.
     */
    private Province[] provinces;

    /**
     * Gson maps JSON keys to these field names: each province has a name and a city list, and each
     * city has a name and an area list of district names.
     */
    static class Province {
        String name;
        List<City> city;
    }

    static class City {
        String name;
        List<String> area;
    }

    private CityPicker(Builder builder) {
        this.builder = builder;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        // The reader is closed by try-with-resources, and a read failure becomes an unchecked
        // IllegalStateException whose message is the asset name.
        try (Reader in = new InputStreamReader(builder.context.getAssets().open(REGIONS), "UTF-8")) {
            provinces = new Gson().fromJson(in, Province[].class);
        } catch (IOException e) {
            throw new IllegalStateException(REGIONS, e);
        }
        LinearLayout wheels = new LinearLayout(builder.context);
        wheels.setPadding(builder.itemPadding, builder.itemPadding, builder.itemPadding, builder.itemPadding);
        // The array order is the column order, province then city then district, which the fill
        // methods and the OK handler rely on.
        final NumberPicker[] pickers = {
                wheel(wheels, builder.provinceCyclic),
                wheel(wheels, builder.cityCyclic),
                wheel(wheels, builder.districtCyclic)};
        String[] names = new String[provinces.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = provinces[i].name;
        }
        // A null or unknown builder.province falls back to the first province.
        fill(pickers[0], names, builder.province);
        // Only this first fill uses the builder's city and district; the listeners pass null, so a
        // wheel change resets the dependent wheels to their first entry.
        fillCities(pickers, builder.city, builder.district);
        pickers[0].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillCities(pickers, null, null);
            }
        });
        pickers[1].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillDistricts(pickers, null);
            }
        });
        AlertDialog dialog = new AlertDialog.Builder(builder.context)
                .setView(wheels)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) {
                            String[] selected = new String[pickers.length];
                            for (int i = 0; i < pickers.length; i++) {
                                // Indexing the displayed values by getValue works because fill
                                // always sets the minimum to 0.
                                selected[i] = pickers[i].getDisplayedValues()[pickers[i].getValue()];
                            }
                            listener.onSelected(selected);
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                })
                .create();
        dialog.show();
        // getWindow can return null, so the background colour is set only when a window exists,
        // after show.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(builder.backgroundColor));
        }
    }

    private void fillCities(NumberPicker[] pickers, String city, String district) {
        List<City> cities = provinces[pickers[0].getValue()].city;
        String[] names = new String[cities.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = cities.get(i).name;
        }
        fill(pickers[1], names, city);
        fillDistricts(pickers, district);
    }

    private void fillDistricts(NumberPicker[] pickers, String district) {
        List<String> areas = provinces[pickers[0].getValue()].city.get(pickers[1].getValue()).area;
        fill(pickers[2], areas.toArray(new String[0]), district);
    }

    /**
     * Clearing the old names before changing the range keeps a possibly shorter old array from
     * being used against the new range; the new array then has exactly max−min+1 entries.
     */
    private static void fill(NumberPicker picker, String[] values, String selected) {
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        // An empty list would give a max of -1, which NumberPicker rejects with an exception, so
        // every province needs a city and every city an area.
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        // indexOf gives -1 for a null or missing name, which falls back to index 0.
        picker.setValue(Math.max(0, Arrays.asList(values).indexOf(selected)));
        // Changing the range can reset wrapping, so the cyclic flag stored in the tag by wheel is
        // applied again; Boolean.TRUE.equals treats a missing tag as false.
        picker.setWrapSelectorWheel(Boolean.TRUE.equals(picker.getTag()));
    }

    private NumberPicker wheel(LinearLayout parent, boolean cyclic) {
        NumberPicker picker = new NumberPicker(builder.context);
        // The tag holds the cyclic flag so the static fill can read it back after each refill.
        picker.setTag(cyclic);
        picker.setWrapSelectorWheel(cyclic);
        // Width 0 with weight 1 gives the three wheels equal columns.
        parent.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    public interface OnCityItemClickListener {
        /**
         * Receives the province, city and district names in wheel order.
         */
        void onSelected(String... citySelected);

        void onCancel();
    }

    public static class Builder {
        private final Context context;
        private int textSize;
        private int backgroundColor;
        private String province;
        private String city;
        private String district;
        private int textColor;
        private boolean provinceCyclic;
        private boolean cityCyclic;
        private boolean districtCyclic;
        private int visibleItemsCount;
        private int itemPadding;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder textSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder backgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Builder province(String province) {
            this.province = province;
            return this;
        }

        public Builder city(String city) {
            this.city = city;
            return this;
        }

        public Builder district(String district) {
            this.district = district;
            return this;
        }

        public Builder textColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder provinceCyclic(boolean provinceCyclic) {
            this.provinceCyclic = provinceCyclic;
            return this;
        }

        public Builder cityCyclic(boolean cityCyclic) {
            this.cityCyclic = cityCyclic;
            return this;
        }

        public Builder districtCyclic(boolean districtCyclic) {
            this.districtCyclic = districtCyclic;
            return this;
        }

        public Builder visibleItemsCount(int visibleItemsCount) {
            this.visibleItemsCount = visibleItemsCount;
            return this;
        }

        public Builder itemPadding(int itemPadding) {
            this.itemPadding = itemPadding;
            return this;
        }

        /**
         * Only captures the builder; nothing is read or shown until show.
         */
        public CityPicker build() {
            return new CityPicker(this);
        }
    }
}
