package com.obvofen.core.catalog.product.entity;

import com.obvofen.core.base.model.entity.SimiEntity;
import com.obvofen.core.common.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The options of a bundle product, keyed by option id in "options" and shown by position, and
 * whether selection prices include tax ("showIncl") or show both ("showBothPrices").
 */
public class BundleOptionEntity extends SimiEntity {

    private ArrayList<ValueBundleOptionEntity> mOptions = new ArrayList<>();

    @Override
    public void parse() {
        JSONObject options = getJSONObjectWithKey(mJSON, "options");
        for (Iterator<String> keys = options != null ? options.keys() : null;
             keys != null && keys.hasNext(); ) {
            String key = keys.next();
            JSONObject json = getJSONObjectWithKey(options, key);
            try {
                // The option's id is its key; it is kept in its JSON for the checkout data.
                json.put("id", key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ValueBundleOptionEntity option = new ValueBundleOptionEntity();
            option.parse(json);
            mOptions.add(option);
        }
        Collections.sort(mOptions, new Comparator<ValueBundleOptionEntity>() {
            @Override
            public int compare(ValueBundleOptionEntity a, ValueBundleOptionEntity b) {
                return a.getPosition() - b.getPosition();
            }
        });
    }

    public ArrayList<ValueBundleOptionEntity> getOptions() {
        return mOptions;
    }

    public boolean isShowIncl() {
        return Utils.TRUE(getData("showIncl"));
    }

    public boolean isShowBoth() {
        return Utils.TRUE(getData("showBothPrices"));
    }
}
