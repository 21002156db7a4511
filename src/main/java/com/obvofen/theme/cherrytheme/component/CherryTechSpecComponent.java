/*
 * Builds the tech spec row of the Cherry product page. For each of the product's attributes, it
 * adds a bold label in the content color followed by the value rendered through the core
 * DescriptionComponent. All of these go into the body of the shared section layout, under a
 * translated title.
 */
package com.obvofen.theme.cherrytheme.component;

import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvofen.R;
import com.obvofen.core.base.component.SimiComponent;
import com.obvofen.core.catalog.product.component.DescriptionComponent;
import com.obvofen.core.catalog.product.entity.ProductAttributeEntity;
import com.obvofen.core.catalog.product.entity.ProductEntity;
import com.obvofen.core.common.SimiTranslator;
import com.obvofen.core.common.Utils;
import com.obvofen.core.splash.entity.AppConfigThemeEntity;

import java.util.ArrayList;

/**
 * The tech spec row of the Cherry product page: each attribute's label in bold over its value; no
 * row without attributes.
 */
public class CherryTechSpecComponent extends SimiComponent {

    private ProductEntity mProduct;

    public CherryTechSpecComponent(ProductEntity product) {
        super();
        mProduct = product;
    }

    @Override
    public View createView() {
        ArrayList<ProductAttributeEntity> attributes = mProduct.getListAttributes();
        if (attributes == null || attributes.isEmpty()) {
            return null;
        }
        rootView = mInflater.inflate(R.layout.theme_cherry_component_section, null, false);
        TextView tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
        tvTitle.setText(SimiTranslator.getInstance().translate("Tech Specs"));
        tvTitle.setTextColor(AppConfigThemeEntity.getInstance().getContentColor());
        LinearLayout llBody = (LinearLayout) rootView.findViewById(R.id.ll_body);
        for (ProductAttributeEntity attribute : attributes) {
            // Label and value are checked separately. An attribute whose label fails
            // Utils.validateString still adds its value, and one whose value yields no view still
            // adds its label.
            if (Utils.validateString(attribute.getLabel())) {
                TextView tvLabel = new TextView(mContext);
                tvLabel.setText(attribute.getLabel());
                tvLabel.setTypeface(Typeface.DEFAULT_BOLD);
                tvLabel.setTextColor(AppConfigThemeEntity.getInstance().getContentColor());
                llBody.addView(tvLabel);
            }
            View value = new DescriptionComponent(attribute.getValue()).createView();
            if (value != null) {
                llBody.addView(value);
            }
        }
        // Once the list has attributes, the row is returned even if none of them added a view,
        // leaving only the title.
        return rootView;
    }
}
