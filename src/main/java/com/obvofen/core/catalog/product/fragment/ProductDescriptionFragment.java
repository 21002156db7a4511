/*
 * Shows the product description in the Description tab. The string from the "description" data key
 * is handed to DescriptionComponent, and the view it returns replaces the contents of
 * ll_description. The container gets the theme app background, and the layout direction follows
 * the store view's RTL flag.
 */
package com.obvofen.core.catalog.product.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obvofen.R;
import com.obvofen.core.base.fragment.SimiFragment;
import com.obvofen.core.base.model.entity.SimiData;
import com.obvofen.core.catalog.product.component.DescriptionComponent;
import com.obvofen.core.splash.entity.AppConfigThemeEntity;
import com.obvofen.core.splash.entity.StoreViewBaseEntity;

public class ProductDescriptionFragment extends SimiFragment {

    private String mDescription;


    public static ProductDescriptionFragment newInstance(SimiData dataValue) {
        ProductDescriptionFragment fragment = new ProductDescriptionFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", dataValue);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.core_fragment_product_description, container, false);
        if (StoreViewBaseEntity.getInstance().isRTL()) {
            rootView.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            rootView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }

        LinearLayout llDescription = (LinearLayout) rootView.findViewById(R.id.ll_description);
        llDescription.setBackgroundColor(AppConfigThemeEntity.getInstance().getAppBackground());
        if (mData != null) {
            // Without data, mDescription stays null and is still passed to DescriptionComponent.
            // ProductMoreFragment creates this tab only for a description that passes
            // Utils.validateString.
            mDescription = (String) getValueWithKey("description");
        }

        DescriptionComponent component = new DescriptionComponent(mDescription);
        View v = component.createView();
        // Children are cleared only when the component returns a view, so a null result leaves the
        // layout's own content in place.
        if (v != null) {
            llDescription.removeAllViewsInLayout();
            llDescription.addView(v);
        }

        return rootView;
    }
}
