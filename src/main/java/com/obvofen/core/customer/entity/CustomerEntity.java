/*
 * Holds the signed-in customer; parse keeps group_id, which getGroupID returns, and it is null
 * before parse.
 */
package com.obvofen.core.customer.entity;

import com.obvofen.core.base.model.entity.SimiEntity;

/**
 * The signed-in customer.
 */
public class CustomerEntity extends SimiEntity {

    private String mGroupID;

    @Override
    public void parse() {
        mGroupID = getData("group_id");
    }

    public String getGroupID() {
        return mGroupID;
    }
}
