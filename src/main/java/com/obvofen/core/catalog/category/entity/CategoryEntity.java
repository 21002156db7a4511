package com.obvofen.core.catalog.category.entity;

import com.obvofen.core.base.model.entity.SimiEntity;
import com.obvofen.core.common.Utils;

/**
 * A category of the store, or a home category.
 */
public class CategoryEntity extends SimiEntity {

    /**
     * category_id when given, else entity_id.
     */
    public String getID() {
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
}
