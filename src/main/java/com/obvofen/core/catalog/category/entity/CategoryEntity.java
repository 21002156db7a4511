/*
 * Reads a category from its JSON. The id and the name each fall back to a second key. The children
 * under "children" become CategoryEntity objects, built on the first call and kept for later
 * calls.
 */
package com.obvofen.core.catalog.category.entity;

import com.obvofen.core.base.model.entity.SimiEntity;
import com.obvofen.core.common.Utils;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * A category of the store, or a home category.
 */
public class CategoryEntity extends SimiEntity {

    /**
     * category_id when given, else entity_id.
     */
    public String getID() {
        // Falls back to entity_id whenever Utils.validateString rejects the category_id text. That
        // text is null when the key is absent or null, and entity_id may itself be null.
        String id = getData("category_id");
        return Utils.validateString(id) ? id : getEntityID();
    }

    public String getEntityID() {
        return getData("entity_id");
    }

    /**
     * name when given, else cat_name.
     */
    public String getName() {
        String name = getData("name");
        // Only a null name falls back to cat_name; an empty name string is returned as it is.
        return name != null ? name : getData("cat_name");
    }

    public String getCateName() {
        return getName();
    }

    public boolean hasChild() {
        return Utils.TRUE(getData("has_children"));
    }

    public String getImageTablet() {
        return getData("simicategory_filename_tablet");
    }

    private ArrayList<CategoryEntity> mListChildren;

    /**
     * The categories under "children", parsed once.
     */
    public ArrayList<CategoryEntity> getListChildren() {
        // The list is built on the first call only, so later changes to the JSON are not seen. An
        // absent or unparsable "children" value leaves an empty list, never null.
        if (mListChildren == null) {
            mListChildren = new ArrayList<>();
            JSONArray children = getArray("children");
            for (int i = 0; children != null && i < children.length(); i++) {
                CategoryEntity child = new CategoryEntity();
                child.parse(children.optJSONObject(i));
                mListChildren.add(child);
            }
        }
        return mListChildren;
    }
}
