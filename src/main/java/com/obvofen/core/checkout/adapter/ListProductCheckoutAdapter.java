/*
 * Shows a read-only list of quote items during checkout, each row with name, price, options,
 * quantity and image. The constructor's flag picks the quantity shown: getQuantity in review mode,
 * getQuantityOrdered otherwise. The currency symbol given to setCurrencySymbol is handed to each
 * price component at bind time, so it reaches only rows bound after it is set.
 */
package com.obvofen.core.checkout.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvofen.R;
import com.obvofen.core.catalog.product.entity.ProductEntity;
import com.obvofen.core.checkout.component.OptionCheckoutComponent;
import com.obvofen.core.checkout.component.PriceCheckoutComponent;
import com.obvofen.core.checkout.entity.QuoteItemEntity;
import com.obvofen.core.common.SimiDrawImage;
import com.obvofen.core.common.SimiTranslator;
import com.obvofen.core.splash.entity.AppConfigThemeEntity;

import java.util.ArrayList;

public class ListProductCheckoutAdapter extends
        RecyclerView.Adapter<ListProductCheckoutAdapter.ProductCheckoutHolder> {

    /**
     * Held by reference, so the rows reflect this list whenever the adapter is refreshed.
     */
    private ArrayList<QuoteItemEntity> listProducts;
    private Context mContext;
    /**
     * Stays null until setCurrencySymbol is called and is passed on to the price component
     * unchanged.
     */
    private String mCurrencySymbol;
    /**
     * True shows each item's quantity, false its quantity ordered.
     */
    private boolean isReviewOrder = false;

    public ListProductCheckoutAdapter(ArrayList<QuoteItemEntity> products, boolean mode) {
        listProducts = products;
        isReviewOrder = mode;
    }

    @Override
    public ListProductCheckoutAdapter.ProductCheckoutHolder onCreateViewHolder(ViewGroup parent,
                                                                               int viewType) {
        mContext = parent.getContext();
        View itemView = LayoutInflater.from(mContext).inflate(
                R.layout.core_adapter_list_products_checkout, parent, false);
        ProductCheckoutHolder holder = new ProductCheckoutHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(ProductCheckoutHolder holder, int position) {
        QuoteItemEntity quoteItemEntity = listProducts.get(position);

        // Add Name Product
        holder.tvName.setTextColor(AppConfigThemeEntity.getInstance().getContentColor());
        holder.tvName.setText(quoteItemEntity.getName());

        // Add Price of Product
        PriceCheckoutComponent priceComponent = new PriceCheckoutComponent(quoteItemEntity);
        priceComponent.setCurrencySymbol(mCurrencySymbol);
        View view = priceComponent.createPriceView();
        // The layout is cleared before adding so a recycled row does not keep the previous price;
        // a null view leaves it as it was.
        if (view != null) {
            holder.llItemCartPrice.removeAllViewsInLayout();
            holder.llItemCartPrice.addView(view);
        }

        // Add Option
        ProductEntity productEntity = quoteItemEntity.getProduct();
        // Unlike the cart, options are shown only from the product's flag; an item without a
        // product entity hides the option area.
        if(productEntity != null &&  productEntity.hasOption()){
            holder.llItemCartOption.setVisibility(View.VISIBLE);
            OptionCheckoutComponent optionComponent = new OptionCheckoutComponent(
                    quoteItemEntity);
            View optionView = optionComponent.createOptionView();
            if (optionView != null) {
                holder.llItemCartOption.removeAllViewsInLayout();
                holder.llItemCartOption.addView(optionView);
            }
        }else{
            holder.llItemCartOption.setVisibility(View.GONE);
        }

        // Add Qty Label
        holder.tvQtyLabel.setTextColor(AppConfigThemeEntity.getInstance().getContentColor());
        holder.tvQtyLabel
                .setText(SimiTranslator.getInstance().translate("Quantity") + ": ");

        // Add Qty
        holder.tvQty.setTextColor(AppConfigThemeEntity.getInstance().getContentColor());
        // String concatenation turns the quantity number into the text shown.
        if (isReviewOrder) {
            holder.tvQty.setText(quoteItemEntity.getQuantity() + "");
        } else {
            holder.tvQty.setText(quoteItemEntity.getQuantityOrdered() + "");
        }

        // Add Image of Product
        String img = quoteItemEntity.getImage();
        SimiDrawImage drawImage = new SimiDrawImage();
        drawImage.drawImage(holder.ivImage, img);
    }

    @Override
    public int getItemCount() {
        return listProducts.size();
    }

    /**
     * Does not refresh the list by itself; rows already bound keep their old price view until
     * rebound.
     */
    public void setCurrencySymbol(String currencySymbol) {
        mCurrencySymbol = currencySymbol;
    }

    /**
     * Static holder that caches the row views; the quantity view's background is themed once when
     * the row is created.
     */
    public static class ProductCheckoutHolder extends RecyclerView.ViewHolder {

        private TextView tvName;
        private LinearLayout llItemCartPrice;
        private LinearLayout llItemCartOption;
        private TextView tvQtyLabel;
        private TextView tvQty;
        private ImageView ivImage;

        public ProductCheckoutHolder(View itemView) {
            super(itemView);

            tvName = (TextView) itemView.findViewById(R.id.tv_name_product);
            llItemCartPrice = (LinearLayout) itemView.findViewById(R.id.ll_item_cart_price);
            tvQty = (TextView) itemView.findViewById(R.id.tv_qty);
            tvQty.setBackgroundColor(AppConfigThemeEntity.getInstance().getAppBackground());
            tvQtyLabel = (TextView) itemView.findViewById(R.id.tv_qty_label);
            ivImage = (ImageView) itemView.findViewById(R.id.iv_product);
            llItemCartOption = (LinearLayout) itemView.findViewById(R.id.ll_item_cart_option);
        }

    }

}
