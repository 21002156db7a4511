/*
 * Turns a quote item's "option" JSON array into a vertical stack of rows, each a bold "label:"
 * next to its value. The context is the activity that is current when the component is built, and
 * every view it creates uses that context. An option with an empty title or value gets no row. A
 * JSON error stops the loop, but the rows already added are kept.
 */
package com.obvofen.core.checkout.component;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvofen.core.base.manager.SimiManager;
import com.obvofen.core.checkout.entity.QuoteItemEntity;
import com.obvofen.core.common.DataLocal;
import com.obvofen.core.common.Utils;
import com.obvofen.core.splash.entity.AppConfigThemeEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OptionCheckoutComponent {

    private QuoteItemEntity mQuoteItemEntity;
    private Context mContext;

    public OptionCheckoutComponent(QuoteItemEntity itemEntity) {
        this.mQuoteItemEntity = itemEntity;
        // The activity is taken once here, so a component built for one screen keeps that screen's
        // context.
        mContext = SimiManager.getInstance().getCurrentActivity();
    }

    public View createOptionView() {
        LinearLayout llOptions = new LinearLayout(mContext);
        LinearLayout.LayoutParams paramOptions = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        llOptions.setLayoutParams(paramOptions);
        llOptions.setOrientation(LinearLayout.VERTICAL);
        try {
            // A missing "option" key throws JSONException. The catch below handles it, and the
            // method then returns an empty container.
            JSONArray optionArr = this.mQuoteItemEntity.getJSONObject()
                    .getJSONArray("option");
            if (optionArr != null) {
                for (int i = 0; i < optionArr.length(); i++) {
                    JSONObject optionObj = optionArr.getJSONObject(i);
                    // getString throws when either key is missing, which ends the loop at that
                    // option.
                    String label = optionObj.getString("option_title");
                    String value = optionObj.getString("option_value");
                    // For example, an option with title "Size" and an empty value is skipped and
                    // does not produce a row.
                    if(Utils.validateString(label) && Utils.validateString(value)) {
                        View optionRow = this.createOptionRow(label, value);
                        llOptions.addView(optionRow);
                    }
                }
            }
        } catch (JSONException e) {
            // No error reaches the caller; it simply gets whatever rows were built before the
            // failure.
            e.printStackTrace();
        }

        return llOptions;
    }

    private View createOptionRow(String label, String value) {
        LinearLayout llOption = new LinearLayout(mContext);
        LinearLayout.LayoutParams paramRow = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        llOption.setLayoutParams(paramRow);
        llOption.setOrientation(LinearLayout.HORIZONTAL);

        TextView tvLabel = new TextView(mContext);
        LinearLayout.LayoutParams paramLabel = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvLabel.setLayoutParams(paramLabel);
        tvLabel.setTextColor(AppConfigThemeEntity.getInstance().getContentColor());
        // A colon is added, so "Size" is shown as "Size:".
        tvLabel.setText(label + ":");
        tvLabel.setTypeface(tvLabel.getTypeface(), Typeface.BOLD);
        tvLabel.setMaxLines(2);
        tvLabel.setEllipsize(TextUtils.TruncateAt.END);
        llOption.addView(tvLabel);

        TextView tvValue = new TextView(mContext);
        LinearLayout.LayoutParams paramValue = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tvValue.setLayoutParams(paramValue);
        // The margin is changed after setLayoutParams, but it is the same params object the view
        // holds, so the 5-unit start gap between label and value still takes effect at layout.
        paramValue.setMarginStart(Utils.toPixel(5));
        tvValue.setTextColor(AppConfigThemeEntity.getInstance().getContentColor());
        // Only the value goes through fromHtml, so markup in it is rendered; the label is shown as
        // plain text.
        tvValue.setText(Html.fromHtml(value));
        tvValue.setMaxLines(2);
        tvValue.setEllipsize(TextUtils.TruncateAt.END);
        llOption.addView(tvValue);

        // On tablets both texts are set to 16sp, matching the size used for the total-price rows.
        if(DataLocal.isTablet) {
            tvLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tvValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        }
        return llOption;
    }
}
