/*
 * Holds an image URL and its position, both parsed from the entity's JSON, and orders images by
 * that position.
 */
package com.obvofen.core.catalog.product.entity;

import com.obvofen.core.base.model.entity.SimiEntity;
import com.obvofen.core.common.Utils;

import java.io.Serializable;

public class ProductImageEntity extends SimiEntity implements Comparable<ProductImageEntity>,
        Serializable {

    private int mPosition;
    private String mUrl;

    private final String position = "position";
    private final String url = "url";

    @Override
    public void parse() {
        // The position text goes to Utils.parseInt without a validateString check, unlike the
        // other entities here.
        if (this.mJSON.has(position)) {
            String pos = getData(position);
            this.mPosition = Utils.parseInt(pos);
        }
        if (this.mJSON.has(url)) {
            this.mUrl = getData(url);
        }
    }

    public int getPosition() {
        return mPosition;
    }

    public void setPosition(int mPosition) {
        this.mPosition = mPosition;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String mUrl) {
        this.mUrl = mUrl;
    }

    @Override
    public int compareTo(ProductImageEntity another) {
        int otherPos = another.getPosition();
        return mPosition - otherPos;
    }
}
