/*
 * Builds the image row of the Cherry product page: a ViewPager whose CherryImageAdapter pages
 * through the product's image list, using the component's context.
 */
package com.obvofen.theme.cherrytheme.component;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.obvofen.R;
import com.obvofen.core.base.component.SimiComponent;
import com.obvofen.core.catalog.product.entity.ProductImageEntity;
import com.obvofen.theme.cherrytheme.adapter.CherryImageAdapter;

import java.util.ArrayList;

/**
 * The first row of the Cherry product page: the product's images in a pager.
 */
public class CherryImageComponent extends SimiComponent {

    private ArrayList<ProductImageEntity> mImages;

    public CherryImageComponent(ArrayList<ProductImageEntity> images) {
        super();
        mImages = images;
    }

    @Override
    public View createView() {
        // A null or empty list gives no row, rather than an empty pager.
        if (mImages == null || mImages.isEmpty()) {
            return null;
        }
        rootView = mInflater.inflate(R.layout.theme_cherry_component_image, null, false);
        ViewPager pager = (ViewPager) rootView.findViewById(R.id.vp_images);
        pager.setAdapter(new CherryImageAdapter(mImages, mContext));
        return rootView;
    }
}
