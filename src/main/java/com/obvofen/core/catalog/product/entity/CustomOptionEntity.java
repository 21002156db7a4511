package com.obvofen.core.catalog.product.entity;

import com.obvofen.core.common.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A custom option of a product: its id, type (field, area, drop_down, radio, checkbox, multiple,
 * date, time, date_time) and values. A value that the customer chose, typed into or dated is
 * checked.
 */
public class CustomOptionEntity extends SimiOptionEntity {

    private ArrayList<ValueCustomOptionEntity> mValues = new ArrayList<>();

    @Override
    public void parse() {
        setTitle(getData("title"));
        setRequired(Utils.TRUE(getData("isRequired")));
        JSONArray values = getArray("values");
        for (int i = 0; values != null && i < values.length(); i++) {
            ValueCustomOptionEntity value = new ValueCustomOptionEntity();
            value.parse(values.optJSONObject(i));
            mValues.add(value);
        }
    }

    public String getID() {
        return getData("id");
    }

    public String getType() {
        String type = getData("type");
        return type != null ? type : "";
    }

    public boolean isText() {
        return getType().equals("field") || getType().equals("area");
    }

    public boolean isDate() {
        return getType().startsWith("date") || getType().equals("time");
    }

    public boolean isMulti() {
        return getType().equals("checkbox") || getType().equals("multiple");
    }

    public ArrayList<ValueCustomOptionEntity> getValues() {
        return mValues;
    }

    /**
     * What the cart is sent for this option: the text, the date parts, the checked value ids (a
     * list for a multiple choice), or null when nothing is chosen.
     */
    public Object getValueForCheckout() throws JSONException {
        JSONArray ids = new JSONArray();
        for (ValueCustomOptionEntity value : mValues) {
            if (!value.isChecked()) {
                continue;
            }
            if (isText()) {
                return value.getText();
            }
            if (isDate()) {
                JSONObject date = new JSONObject();
                if (!getType().equals("time")) {
                    date.put("year", value.getYear()).put("month", value.getMonth())
                            .put("day", value.getDay());
                }
                if (!getType().equals("date")) {
                    date.put("hour", value.getHour()).put("minute", value.getMinute())
                            .put("day_part", value.getDayPart());
                }
                return date;
            }
            ids.put(value.getId());
        }
        if (ids.length() == 0) {
            return null;
        }
        return isMulti() ? ids : ids.get(0);
    }
}
