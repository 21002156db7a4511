/*
 * Builds a TextView from HTML text in the theme's content colour, with five units of padding above
 * and below converted by Utils.toPixel. Text that Utils.validateString rejects gives no view at
 * all.
 */
package com.obvofen.core.catalog.product.component;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.obvofen.core.base.component.SimiComponent;
import com.obvofen.core.common.Utils;
import com.obvofen.core.splash.entity.AppConfigThemeEntity;

/**
 * An HTML text (a description, an attribute value) shown as styled text; no view for empty text.
 */
public class DescriptionComponent extends SimiComponent {

    private String mDescription;

    public DescriptionComponent(String description) {
        super();
        mDescription = description;
    }

    @Override
    public View createView() {
        if (!Utils.validateString(mDescription)) {
            return null;
        }
        TextView textView = new TextView(mContext);
        CharSequence text = Html.fromHtml(mDescription);
        int end = text.length();
        // Trailing whitespace is trimmed, such as the line breaks Html.fromHtml leaves after a
        // closing paragraph; for example "Soft cotton\n\n" shows as "Soft cotton".
        while (end > 0 && Character.isWhitespace(text.charAt(end - 1))) {
            end--;
        }
        textView.setText(text.subSequence(0, end));
        textView.setTextColor(AppConfigThemeEntity.getInstance().getContentColor());
        textView.setPadding(0, Utils.toPixel(5), 0, Utils.toPixel(5));
        rootView = textView;
        return rootView;
    }
}
