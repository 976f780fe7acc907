/*
 * Stand-in for com.lljjcoder.citypickerview.widget.CityPicker (citypickerview 1.x/2.x, not served
 * here): a dialog with province, city and district wheels over a small region list, opened at the
 * default region; confirming hands back province, city, district and the district's code.
 * Called members only.
 */
package com.lljjcoder.citypickerview.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Arrays;

/**
 * Only the provinces, cities and districts listed in REGIONS can be picked, whereas the library
 * loads its bundled list covering all of China's regions.
 */
public class CityPicker {

    /** Province, then its cities; each city is its name, then name and code pairs of districts. */
    private static final String[][][] REGIONS = {
            {{"福建省"},
                    {"厦门市", "思明区", "350203", "海沧区", "350205", "湖里区", "350206",
                            "集美区", "350211", "同安区", "350212", "翔安区", "350213"},
                    {"福州市", "鼓楼区", "350102", "台江区", "350103", "仓山区", "350104"},
                    {"泉州市", "鲤城区", "350502", "丰泽区", "350503", "洛江区", "350504"}},
            {{"广东省"},
                    {"广州市", "越秀区", "440104", "天河区", "440106", "白云区", "440111"},
                    {"深圳市", "罗湖区", "440303", "福田区", "440304", "南山区", "440305"}},
            {{"北京市"},
                    {"北京市", "东城区", "110101", "西城区", "110102", "朝阳区", "110105"}},
    };

    private final Builder config;
    private NumberPicker provinceWheel;
    private NumberPicker cityWheel;
    private NumberPicker districtWheel;
    private OnCityItemClickListener listener;

    private CityPicker(Builder builder) {
        config = builder;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        Context context = config.context;
        provinceWheel = new NumberPicker(context);
        cityWheel = new NumberPicker(context);
        districtWheel = new NumberPicker(context);
        String[] provinces = new String[REGIONS.length];
        for (int i = 0; i < provinces.length; i++) {
            provinces[i] = REGIONS[i][0][0];
        }
        fill(provinceWheel, provinces, config.province);
        provinceWheel.setWrapSelectorWheel(config.provinceCyclic);
        cityWheel.setWrapSelectorWheel(config.cityCyclic);
        districtWheel.setWrapSelectorWheel(config.districtCyclic);
        fillCities(config.city, config.district);
        provinceWheel.setOnValueChangedListener((p, o, n) -> fillCities(null, null));
        cityWheel.setOnValueChangedListener((p, o, n) -> fillDistricts(null));

        LinearLayout wheels = new LinearLayout(context);
        for (NumberPicker wheel : new NumberPicker[]{provinceWheel, cityWheel, districtWheel}) {
            wheel.setTextColor(config.textColor);
            wheel.setTextSize(config.textSize);
            wheel.setPadding(config.itemPadding, 0, config.itemPadding, 0);
        }
        wheels.addView(provinceWheel, new LinearLayout.LayoutParams(0, -2, 1));
        wheels.addView(cityWheel, new LinearLayout.LayoutParams(0, -2, 1));
        if (!config.onlyShowProvinceAndCity) {
            wheels.addView(districtWheel, new LinearLayout.LayoutParams(0, -2, 1));
        }
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(config.title)
                .setView(wheels)
                .setNegativeButton("取消", (d, w) -> {
                    if (listener != null) {
                        listener.onCancel();
                    }
                })
                .setPositiveButton("确定", (d, w) -> {
                    if (listener != null) {
                        String[] city = REGIONS[provinceWheel.getValue()][cityWheel.getValue() + 1];
                        int d2 = districtWheel.getValue() * 2 + 1;
                        listener.onSelected(REGIONS[provinceWheel.getValue()][0][0], city[0], city[d2], city[d2 + 1]);
                    }
                })
                .create();
        dialog.show();
    }

    private void fillCities(String city, String district) {
        String[][] province = REGIONS[provinceWheel.getValue()];
        String[] cities = new String[province.length - 1];
        for (int i = 0; i < cities.length; i++) {
            cities[i] = province[i + 1][0];
        }
        fill(cityWheel, cities, city);
        fillDistricts(district);
    }

    private void fillDistricts(String district) {
        String[] city = REGIONS[provinceWheel.getValue()][cityWheel.getValue() + 1];
        String[] districts = new String[(city.length - 1) / 2];
        for (int i = 0; i < districts.length; i++) {
            districts[i] = city[i * 2 + 1];
        }
        fill(districtWheel, districts, district);
    }

    private static void fill(NumberPicker wheel, String[] values, String selected) {
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(values.length - 1);
        wheel.setDisplayedValues(values);
        wheel.setValue(Math.max(Arrays.asList(values).indexOf(selected), 0));
    }

    public interface OnCityItemClickListener {
        void onSelected(String... citySelected);

        void onCancel();
    }

    /** The wheels take the text size, colour and padding; the dialog keeps the platform's look for the rest. */
    public static class Builder {
        private final Context context;
        private int textSize;
        private String title;
        private String province;
        private String city;
        private String district;
        private int textColor;
        private boolean provinceCyclic;
        private boolean cityCyclic;
        private boolean districtCyclic;
        private int itemPadding;
        private boolean onlyShowProvinceAndCity;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder textSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        /**
         * The background passed here is ignored, while the library applies it to its picker
         * window.
         */
        public Builder backgroundPop(int backgroundPop) {
            return this;
        }

        /**
         * The title background, title, confirm and cancel text colours are ignored here, unlike
         * the library, which styles its title bar and buttons with them.
         */
        public Builder titleBackgroundColor(String color) {
            return this;
        }

        public Builder titleTextColor(String color) {
            return this;
        }

        public Builder confirTextColor(String color) {
            return this;
        }

        public Builder cancelTextColor(String color) {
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

        public Builder provinceCyclic(boolean cyclic) {
            provinceCyclic = cyclic;
            return this;
        }

        public Builder cityCyclic(boolean cyclic) {
            cityCyclic = cyclic;
            return this;
        }

        public Builder districtCyclic(boolean cyclic) {
            districtCyclic = cyclic;
            return this;
        }

        /**
         * The count is ignored, so each wheel shows the platform NumberPicker's own number of rows
         * rather than the count the library would show.
         */
        public Builder visibleItemsCount(int count) {
            return this;
        }

        public Builder itemPadding(int padding) {
            itemPadding = padding;
            return this;
        }

        public Builder onlyShowProvinceAndCity(boolean only) {
            onlyShowProvinceAndCity = only;
            return this;
        }

        public CityPicker build() {
            return new CityPicker(this);
        }
    }
}
