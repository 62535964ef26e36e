/*
 * Builds a cancel/confirm bar above three side-by-side WheelViews for province, city and district,
 * backed by a JSON tree read once from assets. Each province object has name and cities, each city
 * has name and districts, and each district has name and code. Changing the province reloads the
 * cities and resets both lower wheels to 0; changing the city reloads the districts. Nothing is
 * cached: cities() and districts() re-read the tree from the current wheel positions.
 */
package com.sylarix.businessframe.Component.wheelview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;

/**
 * 省、市、区三级滚轮选择，数据来自assets/city_data.json
 */
public class CityWheelPicker {

    public interface OnSelectListener {
        /**
         * @param area 区的行政区划代码
         */
        void onSelect(String province, String city, String district, String area);

        void onCancel();
    }

    private static final String DATA_FILE = "city_data.json";

    private Context context;
    private LinearLayout view;
    private WheelView provinceWheel;
    private WheelView cityWheel;
    private WheelView districtWheel;
    private JSONArray provinces = new JSONArray();
    private OnSelectListener onSelectListener;

    public CityWheelPicker(Context context) {
        this.context = context;
        // Data must load before the province adapter is built from provinces.
        loadData();
        float density = context.getResources().getDisplayMetrics().density;
        view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = createButton("取消");
        TextView confirm = createButton("确定");
        View space = new View(context);
        bar.addView(cancel, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int) (44 * density)));
        // A 1px-high spacer with weight 1 pushes confirm to the right edge while cancel stays on
        // the left.
        bar.addView(space, new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(confirm, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int) (44 * density)));
        view.addView(bar);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        provinceWheel = new WheelView(context);
        cityWheel = new WheelView(context);
        districtWheel = new WheelView(context);
        wheels.addView(provinceWheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(cityWheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(districtWheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        view.addView(wheels);

        provinceWheel.setViewAdapter(new NameAdapter(provinces));
        provinceWheel.addChangingListener(new WheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateCities();
            }
        });
        cityWheel.addChangingListener(new WheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateDistricts();
            }
        });
        // Fills the city and district wheels for the initial province, since no change event has
        // fired yet. It needs all three wheels to exist first.
        updateCities();

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSelectListener != null) {
                    onSelectListener.onCancel();
                }
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSelectListener != null) {
                    // optJSONObject returns null for an out-of-range index, so empty levels give
                    // empty names and an empty code instead of throwing.
                    JSONObject province = provinces.optJSONObject(provinceWheel.getCurrentItem());
                    JSONObject city = cities().optJSONObject(cityWheel.getCurrentItem());
                    JSONObject district = districts().optJSONObject(districtWheel.getCurrentItem());
                    onSelectListener.onSelect(nameOf(province), nameOf(city), nameOf(district),
                            district == null ? "" : district.optString("code"));
                }
            }
        });
    }

    private TextView createButton(String text) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextSize(16);
        button.setTextColor(Color.parseColor("#333333"));
        button.setGravity(Gravity.CENTER);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        button.setPadding(padding, 0, padding, 0);
        return button;
    }

    private void loadData() {
        // Any failure, such as a missing asset or malformed JSON, leaves an empty province list
        // and so three empty wheels.
        try (InputStream in = context.getAssets().open(DATA_FILE)) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // Copies the whole asset in 4KB chunks; read returns -1 at the end of the stream.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            provinces = new JSONArray(out.toString("UTF-8"));
        } catch (Exception e) {
            provinces = new JSONArray();
        }
    }

    private JSONArray cities() {
        // A missing province or cities array yields an empty array, so callers never get null.
        JSONObject province = provinces.optJSONObject(provinceWheel.getCurrentItem());
        JSONArray array = province == null ? null : province.optJSONArray("cities");
        return array == null ? new JSONArray() : array;
    }

    private JSONArray districts() {
        // Depends on both wheels: the province selects the cities array, and the city wheel
        // selects within it.
        JSONObject city = cities().optJSONObject(cityWheel.getCurrentItem());
        JSONArray array = city == null ? null : city.optJSONArray("districts");
        return array == null ? new JSONArray() : array;
    }

    private void updateCities() {
        cityWheel.setViewAdapter(new NameAdapter(cities()));
        // Reset to the first item because the old index may not exist in the new list;
        // updateDistricts then follows the new first city.
        cityWheel.setCurrentItem(0);
        updateDistricts();
    }

    private void updateDistricts() {
        districtWheel.setViewAdapter(new NameAdapter(districts()));
        // Also reset, e.g. a previous index of 7 could exceed a new district list of 3.
        districtWheel.setCurrentItem(0);
    }

    private static String nameOf(JSONObject item) {
        return item == null ? "" : item.optString("name");
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public View getView() {
        return view;
    }

    /**
     * Shows each object's name field. The array is held by reference, and a non-object entry shows
     * an empty string.
     */
    private class NameAdapter extends WheelTextAdapter {
        private final JSONArray items;

        NameAdapter(JSONArray items) {
            super(CityWheelPicker.this.context);
            this.items = items;
        }

        @Override
        public int getItemsCount() {
            return items.length();
        }

        @Override
        protected CharSequence getItemText(int index) {
            return nameOf(items.optJSONObject(index));
        }
    }
}
