/*
 * Builds the Basic Info tab from the ProductEntity passed under "basic_info" in the fragment's
 * data. The tab shows the name, a price block from PriceDetailView, a stock line and the HTML
 * short description, with text in the theme content color. The layout direction follows the store
 * view's RTL flag. After the views are filled, an event carries the root view and the product JSON
 * to listeners.
 */
package com.obvofen.core.catalog.product.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvofen.R;
import com.obvofen.core.base.event.SimiEvent;
import com.obvofen.core.base.fragment.SimiFragment;
import com.obvofen.core.base.model.entity.SimiData;
import com.obvofen.core.catalog.product.entity.ProductEntity;
import com.obvofen.core.catalog.product.price.PriceDetailView;
import com.obvofen.core.common.SimiTranslator;
import com.obvofen.core.common.Utils;
import com.obvofen.core.splash.entity.AppConfigThemeEntity;
import com.obvofen.core.splash.entity.StoreViewBaseEntity;

import java.util.HashMap;

public class ProductBasicInfoFragment extends SimiFragment {

    private TextView tvName;
    private LinearLayout llPrice;
    private TextView tvStock;
    private TextView tvShortDescription;
    private ProductEntity productEntity;

    /**
     * Stores the SimiData as a parcelable under the "data" argument key, the same key the other
     * fragments here use.
     */
    public static ProductBasicInfoFragment newInstance(SimiData dataValue) {
        ProductBasicInfoFragment fragment = new ProductBasicInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", dataValue);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.core_fragment_product_basic_info, container, false);
        if (StoreViewBaseEntity.getInstance().isRTL()) {
            rootView.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            rootView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }

        // productEntity is assigned only when mData exists, and the code below dereferences it, so
        // the fragment must be created with a "basic_info" ProductEntity.
        if (mData != null) {
            productEntity = (ProductEntity) getValueWithKey("basic_info");
        }

        tvName = (TextView) rootView.findViewById(R.id.tv_name);
        String name = productEntity.getName();
        // The name is set only when Utils.validateString accepts it; otherwise the text from the
        // layout stays.
        if (Utils.validateString(name)) {
            tvName.setText(name);
        }
        tvName.setTextColor(AppConfigThemeEntity.getInstance().getContentColor());

        llPrice = (LinearLayout) rootView.findViewById(R.id.ll_price);
        // createPriceView is called twice. The first result only decides whether there is a price
        // view, and a second, fresh view is the one that gets added.
        PriceDetailView priceView = new PriceDetailView(productEntity);
        View v = priceView.createPriceView();
        if (v != null) {
            llPrice.removeAllViews();
            llPrice.addView(priceView.createPriceView());
        }

        tvStock = (TextView) rootView.findViewById(R.id.tv_stock);
        // A period is appended to the translated label, so "In Stock" is shown as "In Stock.".
        if (productEntity.isInStock()) {
            tvStock.setText(SimiTranslator.getInstance().translate("In Stock") + ".");
        } else {
            tvStock.setText(SimiTranslator.getInstance().translate("Out Stock") + ".");
        }
        tvStock.setTextColor(AppConfigThemeEntity.getInstance().getContentColor());

        tvShortDescription = (TextView) rootView.findViewById(R.id.tv_short_description);
        String shortdes = productEntity.getShortDescription();

        // The short description is HTML and is rendered with Html.fromHtml. When it is not valid,
        // the view is set to GONE so it takes no space.
        if (Utils.validateString(shortdes)) {
            tvShortDescription.setText(Html.fromHtml(shortdes));
            tvShortDescription.setTextColor(AppConfigThemeEntity.getInstance().getContentColor());
        } else {
            tvShortDescription.setVisibility(View.GONE);
        }

        // Listeners get the filled root view and the product JSON under
        // "obvofen.additem.basic.info" and can add items to this tab.
        HashMap<String, Object> hmData = new HashMap<>();
        hmData.put("view", rootView);
        hmData.put("json_entity", productEntity.getJSONObject());
        SimiEvent.dispatchEvent("obvofen.additem.basic.info", hmData);
        return rootView;
    }

}
