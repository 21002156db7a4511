/*
 * Binds each entry of a shared entity list, cast to ProductEntity, to a row showing its name, its
 * first image and a price view built by PriceDetailView. A tap opens the product page by id. The
 * list is held by reference, so its owner calls notifyDataSetChanged after changing it.
 */
package com.obvofen.core.catalog.product.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvofen.R;
import com.obvofen.core.base.manager.SimiManager;
import com.obvofen.core.base.model.entity.SimiEntity;
import com.obvofen.core.catalog.product.entity.ProductEntity;
import com.obvofen.core.catalog.product.price.PriceDetailView;
import com.obvofen.core.common.SimiDrawImage;
import com.obvofen.core.splash.entity.AppConfigThemeEntity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Related products, each with its first image, name and price; a tap opens the product's page.
 */
public class RelatedProductAdapter extends RecyclerView.Adapter<RelatedProductAdapter.ProductHolder> {

    private ArrayList<SimiEntity> mProducts;

    public RelatedProductAdapter(ArrayList<SimiEntity> products) {
        mProducts = products;
    }

    @Override
    public ProductHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProductHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.core_adapter_related_product, parent, false));
    }

    @Override
    public void onBindViewHolder(ProductHolder holder, int position) {
        // Every entry must be a ProductEntity; any other entity type throws ClassCastException
        // here.
        final ProductEntity product = (ProductEntity) mProducts.get(position);
        holder.tvName.setText(product.getName());
        // Reset before drawing because holders are recycled; otherwise a product without images
        // would keep the previous product's image.
        holder.imgProduct.setImageDrawable(null);
        if (!product.getImages().isEmpty()) {
            new SimiDrawImage().drawImage(holder.imgProduct, product.getImages().get(0).getUrl());
        }
        // Old price views are removed so a recycled row does not stack prices from earlier binds.
        // A null price view leaves the area empty.
        holder.llPrice.removeAllViews();
        View priceView = new PriceDetailView(product).createPriceView();
        if (priceView != null) {
            holder.llPrice.addView(priceView);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String, Object> data = new HashMap<>();
                // Only the id is passed; the product page loads the rest by it.
                data.put("id", product.getID());
                SimiManager.getInstance().openProductDetail(data);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mProducts.size();
    }

    static class ProductHolder extends RecyclerView.ViewHolder {
        ImageView imgProduct;
        TextView tvName;
        LinearLayout llPrice;

        ProductHolder(View view) {
            super(view);
            imgProduct = (ImageView) view.findViewById(R.id.img_product);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            // The theme colour is set once per holder, not on each bind.
            tvName.setTextColor(AppConfigThemeEntity.getInstance().getContentColor());
            llPrice = (LinearLayout) view.findViewById(R.id.ll_price);
        }
    }
}
