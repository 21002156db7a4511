/*
 * Builds a small table of price rows for one cart line item. The store tax setting for prices
 * decides what the table shows. createPriceView makes a fresh TableLayout and adds one row with
 * the total excluding tax, one with the total including tax, or both as labelled rows. createARow
 * turns a label and a raw amount into a row of TextViews whose price text is formatted by the
 * store view. Every row shares the currency symbol held in a field, so setCurrencySymbol only
 * affects rows built after it is called.
 */
package com.obvofen.core.checkout.component;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.obvofen.core.base.manager.SimiManager;
import com.obvofen.core.checkout.entity.QuoteItemEntity;
import com.obvofen.core.common.DataLocal;
import com.obvofen.core.common.SimiTranslator;
import com.obvofen.core.common.Utils;
import com.obvofen.core.splash.entity.AppConfigThemeEntity;
import com.obvofen.core.splash.entity.StoreViewBaseEntity;
import com.obvofen.core.splash.entity.StoreViewTaxEntity;

public class PriceCheckoutComponent {

    /**
     * Taken from the activity that is current at construction time; every view in the table is
     * created with this context.
     */
    private Context mContext;
    private QuoteItemEntity mQuoteItemEntity;
    /**
     * Stays unset until setCurrencySymbol is called or the first priced row fills it from the
     * store view; once filled it is reused for every later row.
     */
    private String mCurrencySymbol;

    /**
     * Replaced by a new table on each createPriceView call; the createPriceType helpers add their
     * rows to whichever table is current.
     */
    private TableLayout tbl_price;

    public PriceCheckoutComponent(QuoteItemEntity quoteItem){
        this.mQuoteItemEntity = quoteItem;
        this.mContext = SimiManager.getInstance().getCurrentActivity();
    }

    public View createPriceView(){

        // define a table
        tbl_price = new TableLayout(mContext);
        LinearLayout.LayoutParams paramTable = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        tbl_price.setLayoutParams(paramTable);

        // check config to show price on cart page
        String showPriceType = StoreViewTaxEntity.getInstance().getPrice();
        // Setting "1" shows the total excluding tax, "2" the total including tax and "3" both; any
        // other value returns the table empty.
        switch (showPriceType){
            case "1":
                createPriceType1();
                break;
            case "2":
                createPriceType2();
                break;
            case "3":
                createPriceType3();
                break;
            default:
                break;
        }

        return tbl_price;
    }

    // Excl. tax
    private void createPriceType1(){
        // The key is the literal text "null", not a null reference, so whether this row gets a
        // label plus price or the price alone depends on how Utils.validateString treats that
        // text.
        TableRow rowPrice = createARow("null", String.valueOf(mQuoteItemEntity.getRowTotal()));
        tbl_price.addView(rowPrice);
    }

    // Incl. tax
    private void createPriceType2(){
        TableRow rowPrice = createARow("null", String.valueOf(mQuoteItemEntity.getRowTotalInclTax()));
        tbl_price.addView(rowPrice);
    }

    // Both
    private void createPriceType3(){
        // Incl. tax - at the first row
        TableRow rowInclTax = createARow(SimiTranslator.getInstance().translate("Incl. Tax"), String.valueOf(mQuoteItemEntity.getRowTotalInclTax()));
        // The inclusive row is added first, so it appears above the exclusive one.
        tbl_price.addView(rowInclTax);

        // Excl. tax
        TableRow rowExclTax = createARow(SimiTranslator.getInstance().translate("Excl. Tax"), String.valueOf(mQuoteItemEntity.getRowTotal()));
        tbl_price.addView(rowExclTax);

    }

    /**
     * Produces one of four row shapes. Label plus price when both key and value pass validation. A
     * bold label alone when only the key does. The formatted price alone, placed in the label view
     * in price colour, when only the value does. An empty row when neither does.
     */
    private TableRow createARow(String key, String value){

        // Define a row
        TableRow tbr_price = new TableRow(mContext);
        TableRow.LayoutParams paramRow = new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        tbr_price.setLayoutParams(paramRow);

        // Create a label
        TextView tvLabel = new TextView(mContext);
        TableRow.LayoutParams paramLabel = new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        tvLabel.setLayoutParams(paramLabel);
        tvLabel.setTextColor(AppConfigThemeEntity.getInstance().getContentColor());

        // Create a price
        TextView tvPrice = new TextView(mContext);
        tvPrice.setTextColor(AppConfigThemeEntity.getInstance().getContentColor());


        // On tablets both texts are set to 16sp; on phones the TextView default size is kept.
        if (DataLocal.isTablet) {
            tvLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

            tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        }

        if (Utils.validateString(key)) {
            String label = key;
            // Only the second underscore-separated part is shown, so a key such as "row_Incl. Tax"
            // becomes "Incl. Tax"; any part after a second underscore is dropped.
            if (key.contains("_")){
                String[] labelAr = key.split("_");
                label = labelAr[1];
            }
            tvLabel.setText(label);    // add label to row, e.g. text: Incl. Tax
            tbr_price.addView(tvLabel);

            if (Utils.validateString(value)) {

                // set currency for product
                if (!Utils.validateString(mCurrencySymbol)) {
                    mCurrencySymbol = StoreViewBaseEntity.getInstance().getCurrencySymbol();
                }

                // create price
                String price = StoreViewBaseEntity.getInstance().getPrice(value, mCurrencySymbol);
                String priceColor = AppConfigThemeEntity.getInstance().getPriceColor();
                // The price colour replaces the content colour set when the view was created.
                tvPrice.setTextColor(AppConfigThemeEntity.getInstance().getColor(priceColor));
                // The formatted string is parsed as HTML, so markup in it is rendered rather than
                // shown as text.
                tvPrice.setText(Html.fromHtml(price));

                // set margin with label
                TableRow.LayoutParams paramPrice = new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // The start margin of Utils.toPixel(5) keeps the price apart from the label and
                // follows the layout direction.
                paramPrice.setMarginStart(Utils.toPixel(5));
                tvPrice.setLayoutParams(paramPrice);
                tbr_price.addView(tvPrice);

            }else {

                // bold this label
                tvLabel.setTypeface(Typeface.DEFAULT_BOLD);
            }

        }
        else {

            // Without a key the price goes into tvLabel itself, so the row holds a single view;
            // with no valid value either, the row is returned empty.
            if (Utils.validateString(value)) {

                // set currency for product
                if (!Utils.validateString(mCurrencySymbol)) {
                    mCurrencySymbol = StoreViewBaseEntity.getInstance().getCurrencySymbol();
                }

                // create price
                String price = StoreViewBaseEntity.getInstance().getPrice(value, mCurrencySymbol);
                String priceColor = AppConfigThemeEntity.getInstance().getPriceColor();
                tvLabel.setTextColor(AppConfigThemeEntity.getInstance().getColor(priceColor));
                tvLabel.setText(Html.fromHtml(price));
                tbr_price.addView(tvLabel);
            }
        }

        return tbr_price;
    }

    /**
     * Overrides the symbol for rows built afterwards; rows that are already built keep their text.
     */
    public void setCurrencySymbol(String currency) {
        this.mCurrencySymbol = currency;
    }


}
