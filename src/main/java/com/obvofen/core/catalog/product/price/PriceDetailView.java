package com.obvofen.core.catalog.product.price;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvofen.core.base.manager.SimiManager;
import com.obvofen.core.catalog.product.entity.GroupedOptionEntity;
import com.obvofen.core.catalog.product.entity.PriceEntity;
import com.obvofen.core.catalog.product.entity.ProductEntity;
import com.obvofen.core.catalog.product.entity.SelectionValueBundleOptionEntity;
import com.obvofen.core.catalog.product.entity.ValueAttributeConfigOptionEntity;
import com.obvofen.core.catalog.product.entity.ValueCustomOptionEntity;
import com.obvofen.core.splash.entity.AppConfigThemeEntity;
import com.obvofen.core.splash.entity.StoreViewBaseEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The price rows of a product, built from PriceComponent's map: a key "null" (or "") is an amount
 * without a label, a value "null" a label without an amount, and the "from_", "to_" and "config_"
 * prefixes that keep keys apart are not shown. Option changes go to PriceComponent's update
 * methods; createListRow reads the map again.
 */
public class PriceDetailView {

    private ProductEntity mProduct;
    private PriceComponent mPriceComponent;
    private ArrayList<String[]> mRows = new ArrayList<>();

    public PriceDetailView(ProductEntity product) {
        mProduct = product;
        mPriceComponent = new PriceComponent(product);
    }

    /**
     * The short price: the last row that carries an amount (what the customer pays), or null. A
     * bundle's "Price as configured" rows, which PriceComponent appends last, are left out.
     */
    public View createPriceView() {
        createListRow();
        int end = mRows.size();
        PriceEntity price = mProduct.getPrice();
        if (price != null && price.hasConfigure()) {
            String configLabel = price.getConfig().optString("product_label", null);
            for (int i = 0; i < mRows.size(); i++) {
                String key = mRows.get(i)[2];
                if (key.equals(configLabel) || key.startsWith("config_") || key.isEmpty()) {
                    end = i;
                    break;
                }
            }
        }
        for (int i = end - 1; i >= 0; i--) {
            if (mRows.get(i)[1] != null) {
                return createView(mRows.subList(i, i + 1));
            }
        }
        return null;
    }

    public void createListRow() {
        mRows = new ArrayList<>();
        Map map = mPriceComponent.getPriceDetail();
        if (map == null) {
            return;
        }
        for (Object item : map.entrySet()) {
            Map.Entry entry = (Map.Entry) item;
            String label = String.valueOf(entry.getKey()).replaceFirst("^(from_|to_|config_)", "");
            String value = String.valueOf(entry.getValue());
            mRows.add(new String[]{label.equals("null") || label.isEmpty() ? null : label,
                    value.equals("null") ? null : value, String.valueOf(entry.getKey())});
        }
    }

    /**
     * All rows of the last createListRow, or null when there are none.
     */
    public View getFullPriceDetail() {
        return mRows.isEmpty() ? null : createView(mRows);
    }

    private View createView(List<String[]> rows) {
        Context context = SimiManager.getInstance().getCurrentActivity();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        String regularKey = mProduct.getPrice() != null && mProduct.getPrice().hasSpecialPrice()
                ? mProduct.getPrice().getPriceLabel() : null;
        for (String[] row : rows) {
            TextView textView = new TextView(context);
            String text = row[0] != null ? row[0] : "";
            if (row[1] != null) {
                text = (row[0] != null ? text + ": " : "")
                        + StoreViewBaseEntity.getInstance().getPrice(row[1]);
                textView.setTextColor(AppConfigThemeEntity.getInstance().getColor(
                        AppConfigThemeEntity.getInstance().getPriceColor()));
            } else {
                textView.setTextColor(AppConfigThemeEntity.getInstance().getContentColor());
            }
            // With a special price, the regular price under the price label is struck through.
            if (row[2].equals(regularKey)) {
                textView.setPaintFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
            textView.setText(text);
            layout.addView(textView);
        }
        return layout;
    }

    public void updateValueBundle(SelectionValueBundleOptionEntity value, boolean isSelected) {
        mPriceComponent.updatePriceForBundle(value, isSelected);
    }

    public void updateValueConfig(ValueAttributeConfigOptionEntity value, boolean isSelected) {
        mPriceComponent.updatePriceForConfigWithConfigOption(value, isSelected);
    }

    public void updateValueGrouped(GroupedOptionEntity value, boolean isSelected) {
        mPriceComponent.updatePriceForGrouped(value, isSelected);
    }

    public void updateValueCustomOption(ValueCustomOptionEntity value, boolean isSelected) {
        mPriceComponent.updatePriceForSimple(value, isSelected);
    }

    public void updateValueCUstomOptionForConfig(ValueCustomOptionEntity value, boolean isSelected) {
        mPriceComponent.updatePriceForConfigWithCustomOption(value, isSelected);
    }
}
