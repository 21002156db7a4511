/*
 * Binds each product of a shared list to a grid cell showing its name, its formatted price and its
 * first image, and opens the product page by id on tap. The list is held by reference, so its
 * owner changes it and then calls notifyDataSetChanged.
 */
package com.obvofen.core.catalog.categorydetail.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvofen.R;
import com.obvofen.core.base.manager.SimiManager;
import com.obvofen.core.catalog.product.entity.ProductEntity;
import com.obvofen.core.common.SimiDrawImage;
import com.obvofen.core.splash.entity.AppConfigThemeEntity;
import com.obvofen.core.splash.entity.StoreViewBaseEntity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The products of a list, each with its first image, name and price; a tap opens the product.
 */
public class CategoryDetailAdapter extends RecyclerView.Adapter<CategoryDetailAdapter.ProductHolder> {

    private ArrayList<ProductEntity> mProducts;

    public CategoryDetailAdapter(ArrayList<ProductEntity> products) {
        mProducts = products;
    }

    @Override
    public ProductHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.core_adapter_product_item, parent, false);
        return new ProductHolder(view);
    }

    @Override
    public void onBindViewHolder(ProductHolder holder, int position) {
        // The product is final so that the click listener set below captures the product bound
        // here. Holders are recycled, so each bind replaces the earlier listener.
        final ProductEntity product = mProducts.get(position);
        holder.tvName.setText(product.getName());
        holder.tvName.setTextColor(AppConfigThemeEntity.getInstance().getContentColor());
        // The product's price value is turned to text with String.valueOf and then formatted for
        // display by the store view's getPrice.
        holder.tvPrice.setText(StoreViewBaseEntity.getInstance()
                .getPrice(String.valueOf(product.getPrice().getPrice())));
        holder.tvPrice.setTextColor(AppConfigThemeEntity.getInstance()
                .getColor(AppConfigThemeEntity.getInstance().getPriceColor()));
        // Cleared first because holders are recycled; otherwise a product with no images would
        // show the image of the product this holder showed before.
        holder.imgProduct.setImageDrawable(null);
        if (product.getImages().size() > 0) {
            new SimiDrawImage().drawImage(holder.imgProduct, product.getImages().get(0).getUrl());
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, Object> hm = new HashMap<>();
                // Only the id is passed; the product page loads the product by it.
                hm.put("id", product.getID());
                SimiManager.getInstance().openProductDetail(hm);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mProducts.size();
    }

    protected static class ProductHolder extends RecyclerView.ViewHolder {

        private ImageView imgProduct;
        private TextView tvName;
        private TextView tvPrice;

        public ProductHolder(View itemView) {
            super(itemView);
            imgProduct = (ImageView) itemView.findViewById(R.id.img_product);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
        }
    }
}
