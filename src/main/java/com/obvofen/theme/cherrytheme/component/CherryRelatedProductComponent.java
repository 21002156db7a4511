/*
 * Builds the related products row of the Cherry product page. It is a titled section whose body
 * holds the core related-products layout, driven by its own RelatedProductBlock and
 * RelatedProductController for the given product id. A view is returned on every call; there is no
 * empty case.
 */
package com.obvofen.theme.cherrytheme.component;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvofen.R;
import com.obvofen.core.base.component.SimiComponent;
import com.obvofen.core.catalog.product.block.RelatedProductBlock;
import com.obvofen.core.catalog.product.controller.RelatedProductController;
import com.obvofen.core.common.SimiTranslator;
import com.obvofen.core.splash.entity.AppConfigThemeEntity;

/**
 * The last row of the Cherry product page: the related products in a row that loads more as it
 * is scrolled.
 */
public class CherryRelatedProductComponent extends SimiComponent {

    private String mProductID;

    public CherryRelatedProductComponent(String productID) {
        super();
        mProductID = productID;
    }

    @Override
    public View createView() {
        rootView = mInflater.inflate(R.layout.theme_cherry_component_section, null, false);
        TextView tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
        tvTitle.setText(SimiTranslator.getInstance().translate("Related Products"));
        tvTitle.setTextColor(AppConfigThemeEntity.getInstance().getContentColor());
        View related = mInflater.inflate(R.layout.core_fragment_product_related, null, false);
        ((LinearLayout) rootView.findViewById(R.id.ll_body)).addView(related);

        // The block is set up and made horizontal before the controller takes it as its delegate
        // and starts loading for the product id.
        RelatedProductBlock block = new RelatedProductBlock(related, mContext);
        block.initView();
        block.setHorizontal();
        RelatedProductController controller = new RelatedProductController();
        controller.setDelegate(block);
        controller.setProductID(mProductID);
        controller.onStart();
        // The scroll listener comes from the controller, which drives the loading as the list
        // scrolls. It is attached only after onStart.
        block.setOnListProductScroll(controller.getOnListScroll());
        return rootView;
    }
}
