package com.obvofen.core.catalog.product.component;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.obvofen.core.base.component.SimiComponent;
import com.obvofen.core.common.Utils;
import com.obvofen.core.splash.entity.AppConfigThemeEntity;

/**
 * Shows an HTML text (a product's description) as formatted text; no view when there is no text.
 */
public class DescriptionComponent extends SimiComponent {

    protected String mDescription;

    public DescriptionComponent(String description) {
        super();
        mDescription = description;
    }

    @Override
    public View createView() {
        if (!Utils.validateString(mDescription)) {
            return null;
        }
        TextView tvDescription = new TextView(mContext);
        tvDescription.setTextColor(AppConfigThemeEntity.getInstance().getContentColor());
        tvDescription.setText(Html.fromHtml(mDescription));
        rootView = tvDescription;
        return rootView;
    }
}
