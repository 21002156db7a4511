package com.obvofen.core.cms.entity;

import com.obvofen.core.base.model.entity.SimiEntity;

/**
 * A CMS page of the store view, linked to a category by cms_category_id.
 */
public class CmsEntity extends SimiEntity {

    public String getContent() {
        return getData("cms_content");
    }
}
