/*
 * Builds the description row of the Cherry product page. The core DescriptionComponent renders the
 * text; when it yields a view, that view goes into the body of the shared section layout, under a
 * translated title in the theme's content color.
 */
package com.obvofen.theme.cherrytheme.component;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvofen.R;
import com.obvofen.core.base.component.SimiComponent;
import com.obvofen.core.catalog.product.component.DescriptionComponent;
import com.obvofen.core.catalog.product.entity.ProductEntity;
import com.obvofen.core.common.SimiTranslator;
import com.obvofen.core.splash.entity.AppConfigThemeEntity;

/**
 * The description row of the Cherry product page; no row without a description.
 */
public class CherryDescriptionComponent extends SimiComponent {

    private ProductEntity mProduct;

    public CherryDescriptionComponent(ProductEntity product) {
        super();
        mProduct = product;
    }

    @Override
    public View createView() {
        View description = new DescriptionComponent(mProduct.getDescription()).createView();
        // Returning null means no row at all, and CherryBlock.updateRows skips null rows.
        if (description == null) {
            return null;
        }
        rootView = mInflater.inflate(R.layout.theme_cherry_component_section, null, false);
        TextView tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
        tvTitle.setText(SimiTranslator.getInstance().translate("Description"));
        tvTitle.setTextColor(AppConfigThemeEntity.getInstance().getContentColor());
        ((LinearLayout) rootView.findViewById(R.id.ll_body)).addView(description);
        return rootView;
    }
}
