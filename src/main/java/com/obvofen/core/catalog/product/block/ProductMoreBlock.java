/*
 * Shows the product's name above a tab strip styled by the theme. The tabs scroll; unselected text
 * uses the content colour, and selected text and the indicator use the key colour. The product
 * comes from setProduct, unless drawView gets a non-empty collection, whose first entry takes
 * precedence.
 */
package com.obvofen.core.catalog.product.block;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import com.obvofen.R;
import com.obvofen.core.base.block.SimiBlock;
import com.obvofen.core.base.model.collection.SimiCollection;
import com.obvofen.core.catalog.product.entity.ProductEntity;
import com.obvofen.core.splash.entity.AppConfigThemeEntity;

/**
 * The more-info page around its tabs: the product's name above them, the tabs in the theme's
 * colours.
 */
public class ProductMoreBlock extends SimiBlock {

    protected ProductEntity mProduct;
    protected TextView tv_name;

    public ProductMoreBlock(View view, Context context) {
        super(view, context);
    }

    public void setProduct(ProductEntity product) {
        mProduct = product;
    }

    @Override
    public void initView() {
        tv_name = (TextView) mView.findViewById(R.id.tv_name);
        tv_name.setTextColor(AppConfigThemeEntity.getInstance().getContentColor());
        TabLayout tabs = (TabLayout) mView.findViewById(R.id.tl_tabs);
        tabs.setTabTextColors(AppConfigThemeEntity.getInstance().getContentColor(),
                AppConfigThemeEntity.getInstance().getKeyColor());
        // Scrollable mode keeps each tab at its own width instead of squeezing all tabs into the
        // strip.
        tabs.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabs.setSelectedTabIndicatorColor(AppConfigThemeEntity.getInstance().getKeyColor());
    }

    @Override
    public void drawView(SimiCollection collection) {
        // The product from setProduct is the fallback; a collection with a first entry wins, and
        // with neither the name is left unchanged.
        ProductEntity product = mProduct;
        if (collection != null && !collection.getCollection().isEmpty()) {
            product = (ProductEntity) collection.getCollection().get(0);
        }
        if (product != null) {
            tv_name.setText(product.getName());
        }
    }
}
