/*
 * Lists a product's attributes in the Tech Specs tab. Each ProductAttributeEntity from the
 * "attributes" data key becomes a bold label TextView followed by a DescriptionComponent view for
 * its value, added to ll_tech_spec in list order. Nothing is added when the list is null or empty,
 * and the container gets the theme background only when the list is non-empty.
 */
package com.obvofen.core.catalog.product.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvofen.R;
import com.obvofen.core.base.fragment.SimiFragment;
import com.obvofen.core.base.model.entity.SimiData;
import com.obvofen.core.catalog.product.component.DescriptionComponent;
import com.obvofen.core.catalog.product.entity.ProductAttributeEntity;
import com.obvofen.core.common.Utils;
import com.obvofen.core.splash.entity.AppConfigThemeEntity;
import com.obvofen.core.splash.entity.StoreViewBaseEntity;

import java.util.ArrayList;

public class ProductTechSpecFragment extends SimiFragment {

    private ArrayList<ProductAttributeEntity> listAttributes;

    public static ProductTechSpecFragment newInstance(SimiData dataValue) {
        ProductTechSpecFragment fragment = new ProductTechSpecFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", dataValue);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.core_fragment_tech_spec, container, false);
        if (StoreViewBaseEntity.getInstance().isRTL()) {
            rootView.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            rootView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }

        if (mData != null) {
            // This unchecked cast expects the ArrayList of ProductAttributeEntity that
            // ProductMoreFragment stores under "attributes".
            listAttributes = (ArrayList<ProductAttributeEntity>) getValueWithKey("attributes");
        }

        if (listAttributes != null && listAttributes.size() > 0) {

            LinearLayout llTechSpec = (LinearLayout) rootView.findViewById(R.id.ll_tech_spec);
            llTechSpec.setBackgroundColor(AppConfigThemeEntity.getInstance().getAppBackground());

            for (ProductAttributeEntity attribute : listAttributes) {
                String label = attribute.getLabel();
                String value = attribute.getValue();

                // Each attribute gets its own wrap_content params, used only by its label.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);

                // The label and value are checked separately, so an attribute can show only a
                // label, only a value, or nothing.
                if (Utils.validateString(label)) {
                    TextView tv_title = new TextView(inflater.getContext());
                    tv_title.setLayoutParams(params);
                    tv_title.setText(label);
                    // getDimension returns pixels, so the size is set with COMPLEX_UNIT_PX to
                    // avoid scaling it a second time.
                    tv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            this.getActivity().getResources().getDimension(R.dimen.text_16));
                    tv_title.setTypeface(Typeface.DEFAULT_BOLD);
                    tv_title.setTextColor(AppConfigThemeEntity.getInstance().getContentColor());
                    // The top padding from Utils.toPixel(10) separates each label from the
                    // previous attribute's value.
                    tv_title.setPadding(0, Utils.toPixel(10), 0, 0);
                    llTechSpec.addView(tv_title);
                }

                if (Utils.validateString(value)) {
                    // Values are rendered through DescriptionComponent, as in the description tab,
                    // and a null view is skipped.
                    DescriptionComponent component = new DescriptionComponent(value);
                    View v = component.createView();
                    if (v != null) {
                        llTechSpec.addView(v);
                    }
                }
            }
        }
        return rootView;
    }
}
