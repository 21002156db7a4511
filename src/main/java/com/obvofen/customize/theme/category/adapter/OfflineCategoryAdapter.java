/*
 * Shows products as large cards in a RecyclerView, one product per row. The layout parameters are
 * computed once from the screen height and reused for every card. onBindViewHolder fills the
 * image, the upper-cased name and a single red price from OfflinePriceComponent. A tap opens the
 * product detail through SimiManager.
 */
package com.obvofen.customize.theme.category.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvofen.R;
import com.obvofen.core.base.manager.SimiManager;
import com.obvofen.core.catalog.product.entity.ProductEntity;
import com.obvofen.core.catalog.product.entity.ProductImageEntity;
import com.obvofen.core.common.SimiDrawImage;
import com.obvofen.core.common.SimiTranslator;
import com.obvofen.core.common.Utils;
import com.obvofen.core.splash.entity.AppConfigThemeEntity;
import com.obvofen.core.splash.entity.StoreViewBaseEntity;
import com.obvofen.customize.theme.home.component.OfflinePriceComponent;

import java.util.ArrayList;
import java.util.HashMap;

public class OfflineCategoryAdapter extends RecyclerView.Adapter<OfflineCategoryAdapter.CategoryHolder> {

    protected ArrayList<ProductEntity> mListProducts;
    /**
     * Shared by all cards. They are set on each bind because the item view is inflated without a
     * parent.
     */
    protected LinearLayout.LayoutParams mParam;
    protected RelativeLayout.LayoutParams mImageParam;

    public OfflineCategoryAdapter(ArrayList<ProductEntity> mListProducts) {
        this.mListProducts = mListProducts;
        initLayoutParam();
    }

    protected void initLayoutParam() {
        // The card height is 75% of the screen height, and the image gets half of it. For example,
        // a screen height of 1920 gives a 1440 card and a 720 image.
        int height = (int) (Utils.getScreenHeight() * 0.75);
        int margin = Utils.toPixel(16);
        mParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        mParam.setMargins(margin, margin, margin, margin);

        mImageParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height / 2);
        int image_margin = Utils.toPixel(2);
        mImageParam.setMargins(image_margin, image_margin, image_margin, image_margin);
    }

    @Override
    public CategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // Inflating with a null root discards the layout's own root parameters, which is why
        // onBindViewHolder assigns mParam.
        View itemView = LayoutInflater.from(context).inflate(R.layout.theme_offline_category_adapter, null);
        CategoryHolder holder = new CategoryHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(CategoryHolder holder, int position) {
        holder.itemView.setLayoutParams(mParam);
        holder.img_product.setLayoutParams(mImageParam);
        final ProductEntity product = mListProducts.get(position);
        ArrayList<ProductImageEntity> images = product.getImages();
        // Only the first image is drawn, and only when its URL is non-blank; a recycled holder
        // is cleared first.
        holder.img_product.setImageDrawable(null);
        holder.img_product.setTag(null);
        if (images != null && images.size() > 0) {
            ProductImageEntity image = images.get(0);
            String urlImage = image.getUrl();
            if (Utils.validateString(urlImage)) {
                SimiDrawImage drawImage = new SimiDrawImage();
                drawImage.drawImage(holder.img_product, urlImage);
            }
        }

        String name = product.getName();
        // Cleared first so a recycled holder never keeps the previous product's name when the new
        // name is blank.
        holder.tv_product_name.setText("");
        if (Utils.validateString(name)) {
            holder.tv_product_name.setAllCaps(true);
            holder.tv_product_name.setTextColor(AppConfigThemeEntity.getInstance().getContentColor());
            holder.tv_product_name.setText(name);
        }

        OfflinePriceComponent priceComponent = new OfflinePriceComponent(product);
        ArrayList<String> prices = priceComponent.getPriceDetail();
        // Only one price is shown, always in red, and the special-price view stays hidden. With
        // two or more entries the second is shown, so ["A","B"] displays B. With one entry, that
        // entry is shown. With none, both views are hidden.
        if(prices != null && prices.size() > 0){
            if(prices.size() > 1){
                holder.tv_special_price.setVisibility(View.INVISIBLE);
                holder.tv_regular_price.setVisibility(View.VISIBLE);
                holder.tv_regular_price.setTextColor(Color.parseColor("#DA1021"));
                holder.tv_regular_price.setText(StoreViewBaseEntity.getInstance().getPrice(prices.get(1)));
            } else {
                holder.tv_special_price.setVisibility(View.INVISIBLE);
                holder.tv_regular_price.setVisibility(View.VISIBLE);
                holder.tv_regular_price.setTextColor(Color.parseColor("#DA1021"));
                holder.tv_regular_price.setText(StoreViewBaseEntity.getInstance().getPrice(prices.get(0)));
            }
        } else {
            holder.tv_special_price.setVisibility(View.INVISIBLE);
            holder.tv_regular_price.setVisibility(View.INVISIBLE);
        }

        // Re-registered on every bind so the listener captures the product now at this position;
        // ids rejected by Utils.validateString are ignored.
        holder.rlProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String id = product.getID();
                if (Utils.validateString(id)) {
                    openProduct(id);
                }
            }
        });
    }

    private void openProduct(String id) {
        HashMap<String, Object> hm = new HashMap<>();
        hm.put("id", id);
        // The detail screen receives the id under the key "id".
        SimiManager.getInstance().openProductDetail(hm);
    }

    @Override
    public int getItemCount() {
        return mListProducts.size();
    }

    public void setListProducts(ArrayList<ProductEntity> mListProducts) {
        // The list is replaced without any notify call, so the RecyclerView shows the change only
        // after the caller notifies the adapter.
        this.mListProducts = mListProducts;
    }

    public class CategoryHolder extends RecyclerView.ViewHolder {

        protected ImageView img_product;
        protected TextView tv_product_name, tv_regular_price, tv_special_price;
        protected RelativeLayout ll_learn_more, rlProduct;

        public CategoryHolder(View itemView) {
            super(itemView);
            img_product = (ImageView) itemView.findViewById(R.id.img_product);
            tv_product_name = (TextView) itemView.findViewById(R.id.tv_product_name);
            ll_learn_more = (RelativeLayout) itemView.findViewById(R.id.ll_learn_more);
            // The label is translated once, when the holder is created, not on each bind.
            TextView tv_learn_more = (TextView) itemView.findViewById(R.id.tv_learn_more);
            tv_learn_more.setText(SimiTranslator.getInstance().translate("Learn more"));
            tv_regular_price = (TextView) itemView.findViewById(R.id.tv_regular_price);
            tv_special_price = (TextView) itemView.findViewById(R.id.tv_special_price);

            rlProduct = (RelativeLayout) itemView.findViewById(R.id.rl_product);
        }
    }
}
