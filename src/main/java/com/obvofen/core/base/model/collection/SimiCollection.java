/*
 * SimiModel.parseData creates one of these per reply; the base version only stores the JSON, and
 * addEntity appends entities in the order they are added.
 */
package com.obvofen.core.base.model.collection;

import com.obvofen.core.base.model.entity.SimiEntity;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * The entities a model parsed, with the reply they came from.
 */
public class SimiCollection {

    /**
     * Starts empty and is never null, so callers such as MainActivity can check its size without a
     * null test.
     */
    protected ArrayList<SimiEntity> mCollection = new ArrayList<>();
    protected JSONObject mJSON;

    public ArrayList<SimiEntity> getCollection() {
        return mCollection;
    }

    public void addEntity(SimiEntity entity) {
        mCollection.add(entity);
    }

    public JSONObject getJSON() {
        return mJSON;
    }

    public void setJSON(JSONObject json) {
        mJSON = json;
    }
}
