/*
 * Represents one option of a bundle product together with its selections, and turns the user's
 * choices into checkout data. parse() sets the title and the required flag through the
 * SimiOptionEntity setters, reads the multi flag and position, and then builds one
 * SelectionValueBundleOptionEntity per entry of the selections object, using each entry's key as
 * that selection's id. Once callers have set the selections' checked flags,
 * getBundleOptionForCheckout, getBundleOptionQtyForCheckout and isSelectCompleteOption read them.
 */
package com.obvofen.core.catalog.product.entity;

import com.obvofen.core.common.Utils;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ValueBundleOptionEntity extends SimiOptionEntity {

    private String title = "title";
    private String is_Multi = "isMulti";
    private String is_Required = "isRequired";
    private String selections = "selections";
    private String position = "position";

    private boolean isMulti;
    private int mPosition;
    private ArrayList<SelectionValueBundleOptionEntity> mSelections;

    public void parse() {
        if (hasKey(title)) {
            String vTitle = getData(title);
            setTitle(vTitle);
        }

        // isMulti and the required flag are only switched on here. A false value leaves them as
        // they were.
        if (hasKey(is_Multi)) {
            String vIsMulti = getData(is_Multi);
            if (Utils.TRUE(vIsMulti)) {
                isMulti = true;
            }
        }

        if (hasKey(position)) {
            String vPosition = getData(position);
            if (Utils.validateString(vPosition)) {
                mPosition = Utils.parseInt(vPosition);
            }
        }

        if (hasKey(is_Required)) {
            String vIsRequired = getData(is_Required);
            if (Utils.TRUE(vIsRequired)) {
                setRequired(true);
            }
        }

        // The selections value arrives as a string and is converted to a JSON object keyed by
        // selection id. A new list replaces the old one only when that conversion yields an
        // object.
        if (hasKey(selections)) {
            String data_selections = getData(selections);
            if (Utils.validateString(data_selections)) {
                JSONObject jsSelections = convertToJSON(data_selections);
                if (jsSelections != null) {
                    mSelections = new ArrayList<SelectionValueBundleOptionEntity>();
                    Iterator<String> keys = jsSelections.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        JSONObject jsSelection = getJSONObjectWithKey(jsSelections, key);
                        SelectionValueBundleOptionEntity selectionEntity = new SelectionValueBundleOptionEntity();
                        selectionEntity.parse(jsSelection);
                        // The selection's id comes from its key in the parent object, not from the
                        // selection's own data.
                        selectionEntity.setId(key);
                        mSelections.add(selectionEntity);
                    }
                }
            }
        }
    }

    /**
     * Collects the ids of every checked selection, in list order. The array is empty when the list
     * is null or nothing is checked. For example, selections 10, 11 and 12 with 11 and 12 checked
     * give ["11","12"].
     */
    public JSONArray getBundleOptionForCheckout() throws JSONException {

        JSONArray array = new JSONArray();

        if (mSelections != null && mSelections.size() > 0) {
            for (int i = 0; i < mSelections.size(); i++) {
                SelectionValueBundleOptionEntity selection = mSelections.get(i);
                if (selection.isChecked()) {
                    array.put(selection.getId());
                }
            }
        }

        return array;
    }

    /**
     * Returns the quantity of the first checked selection only, as a string, or null when none is
     * checked. If several selections are checked in a multi option, the later quantities are not
     * returned.
     */
    public String getBundleOptionQtyForCheckout() throws JSONException {

        if (mSelections != null && mSelections.size() > 0) {
            for (int i = 0; i < mSelections.size(); i++) {
                SelectionValueBundleOptionEntity selection = mSelections.get(i);
                if (selection.isChecked()) {
                    return String.valueOf(selection.getQty());
                }
            }
        }

        return null;
    }

    /**
     * An option counts as complete when it is not required, has no selections (null or empty), or
     * has at least one checked selection. Only a required option whose selections are all
     * unchecked returns false.
     */
    public boolean isSelectCompleteOption() {
        if (!isRequired()) {
            return true;
        } else {
            if (mSelections == null) {
                return true;
            } else {
                if (mSelections.size() == 0) {
                    return true;
                } else {
                    for (int i = 0; i < mSelections.size(); i++) {
                        if (mSelections.get(i).isChecked()) {
                            return true;
                        }
                    }
                    return false;
                }
            }
        }
    }

    public boolean isMulti() {
        return isMulti;
    }

    public void setmulti(boolean multi) {
        this.isMulti = multi;
    }

    public int getPosition() {
        return mPosition;
    }

    public void setPosition(int mPosition) {
        this.mPosition = mPosition;
    }

    public ArrayList<SelectionValueBundleOptionEntity> getSelections() {
        return mSelections;
    }

    public void setSelections(
            ArrayList<SelectionValueBundleOptionEntity> mSelections) {
        this.mSelections = mSelections;
    }

}
