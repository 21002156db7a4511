/*
 * Builds the name row of the Cherry product page and keeps its price container, so a price view
 * can be swapped in afterwards. The row also carries the tv_quantity label, colored here with the
 * key color. CherryBlock finds that label by id once the row is on the page, then fills in its
 * text and click listener.
 */
package com.obvofen.theme.cherrytheme.component;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvofen.R;
import com.obvofen.core.base.component.SimiComponent;
import com.obvofen.core.catalog.product.entity.ProductEntity;
import com.obvofen.core.splash.entity.AppConfigThemeEntity;

/**
 * The name row of the Cherry product page: the name, the price rows and the quantity.
 */
public class CherryNameComponent extends SimiComponent {

    private ProductEntity mProduct;
    private LinearLayout llPrice;

    public CherryNameComponent(ProductEntity product) {
        super();
        mProduct = product;
    }

    @Override
    public View createView() {
        rootView = mInflater.inflate(R.layout.theme_cherry_component_name, null, false);
        TextView tvName = (TextView) rootView.findViewById(R.id.tv_name);
        tvName.setText(mProduct.getName());
        tvName.setTextColor(AppConfigThemeEntity.getInstance().getContentColor());
        TextView tvQuantity = (TextView) rootView.findViewById(R.id.tv_quantity);
        tvQuantity.setTextColor(AppConfigThemeEntity.getInstance().getKeyColor());
        llPrice = (LinearLayout) rootView.findViewById(R.id.ll_price);
        return rootView;
    }

    public void updatePriceView(View priceView) {
        // Before createView there is no container, so the price view is dropped without error.
        if (llPrice == null) {
            return;
        }
        // Clears any earlier price view, so repeated calls leave only the newest one.
        llPrice.removeAllViews();
        if (priceView.getParent() != null) {
            ((ViewGroup) priceView.getParent()).removeView(priceView);
        }
        llPrice.addView(priceView);
    }
}
