/*
 * Renders one product into a detail screen. initView looks up the widgets and gives the thumbnail
 * list a horizontal layout manager, so it must have run before drawView. drawView takes only the
 * first entity of the collection and fills, in order, the name, SKU, price, main image with its
 * thumbnail strip, and description. Each draw step leaves its widget unchanged when its source
 * value is empty. Choosing a thumbnail calls back into drawProductImages, so the main image and
 * the strip share that one drawing path.
 */
package com.obvofen.customize.theme.product.block;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvofen.R;
import com.obvofen.core.base.block.SimiBlock;
import com.obvofen.core.base.model.collection.SimiCollection;
import com.obvofen.core.catalog.product.component.DescriptionComponent;
import com.obvofen.core.catalog.product.entity.ProductEntity;
import com.obvofen.core.catalog.product.entity.ProductImageEntity;
import com.obvofen.core.common.SimiDrawImage;
import com.obvofen.core.common.SimiTranslator;
import com.obvofen.core.common.Utils;
import com.obvofen.core.splash.entity.StoreViewBaseEntity;
import com.obvofen.customize.theme.home.component.OfflinePriceComponent;
import com.obvofen.customize.theme.product.adapter.ThumbnailAdapter;
import com.obvofen.customize.theme.product.callback.ThumbnailCallBack;

import java.util.ArrayList;

public class OfflineProductBlock extends SimiBlock {

    protected RelativeLayout ll_images;
    protected ImageView img_product_image;
    protected TextView tv_product_name;
    protected RecyclerView rcv_thumbnails;
    protected TextView tv_sku;
    protected LinearLayout ll_prices;
    protected LinearLayout ll_description;
    protected TextView tv_regular_price;
    protected TextView tv_special_price;

    public OfflineProductBlock(View view, Context context) {
        super(view, context);
    }

    @Override
    public void initView() {
        ll_images = (RelativeLayout) mView.findViewById(R.id.ll_product_image);
        img_product_image = (ImageView) mView.findViewById(R.id.img_product_image);
        tv_product_name = (TextView) mView.findViewById(R.id.tv_product_name);
        rcv_thumbnails = (RecyclerView) mView.findViewById(R.id.rcv_thumbnails);
        tv_sku = (TextView) mView.findViewById(R.id.tv_sku);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcv_thumbnails.setLayoutManager(manager);
        ll_prices = (LinearLayout) mView.findViewById(R.id.ll_prices);
        ll_description = (LinearLayout) mView.findViewById(R.id.ll_description);
        tv_regular_price = (TextView) mView.findViewById(R.id.tv_regular_price);
        tv_special_price = (TextView) mView.findViewById(R.id.tv_special_price);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void drawView(SimiCollection collection) {
        // A null or empty collection returns before any widget is touched, so the screen keeps
        // whatever it showed before.
        if (collection == null || collection.getCollection().size() <= 0) {
            return;
        }

        ProductEntity product = (ProductEntity) collection.getCollection().get(0);
        drawProductName(product);
        drawSku(product);
        drawProductPrices(product);
        drawProductThumbnail(product);
        drawDescription(product);
    }

    /**
     * Shared by the initial draw and by every thumbnail selection; an invalid URL skips drawing
     * and leaves the current image in place.
     */
    protected void drawProductImages(String url) {
        if (Utils.validateString(url)) {
            SimiDrawImage drawImage = new SimiDrawImage();
            drawImage.drawImage(img_product_image, url);
        }
    }

    protected void drawProductName(ProductEntity product) {
        String product_name = product.getName();
        if (Utils.validateString(product_name)) {
            tv_product_name.setText(product_name);
        }
    }

    protected void drawSku(ProductEntity product) {
        String sku = product.getSku();
        // When the SKU is empty the view keeps its previous text rather than being cleared.
        if (Utils.validateString(sku)) {
            tv_sku.setText(SimiTranslator.getInstance().translate("Réf.") + ": " + sku);
        }
    }

    /**
     * At most one price is shown, always in the regular-price view; the special-price view is
     * hidden in every branch. With two or more entries the one at index 1 is formatted, otherwise
     * index 0. For example, ["10", "8"] shows the store-formatted "8" and ["10"] shows "10". A
     * null or empty list hides both views.
     */
    protected void drawProductPrices(ProductEntity product) {
        OfflinePriceComponent priceComponent = new OfflinePriceComponent(product);
        ArrayList<String> prices = priceComponent.getPriceDetail();
        if (prices != null && prices.size() > 0) {
            if (prices.size() > 1) {
                tv_special_price.setVisibility(View.INVISIBLE);
                tv_regular_price.setVisibility(View.VISIBLE);
                tv_regular_price.setTextColor(Color.parseColor("#DA1021"));
                tv_regular_price.setText(StoreViewBaseEntity.getInstance().getPrice(prices.get(1)));
            } else {
                tv_special_price.setVisibility(View.INVISIBLE);
                tv_regular_price.setVisibility(View.VISIBLE);
                tv_regular_price.setTextColor(Color.parseColor("#DA1021"));
                tv_regular_price.setText(StoreViewBaseEntity.getInstance().getPrice(prices.get(0)));
            }
        } else {
            tv_special_price.setVisibility(View.INVISIBLE);
            tv_regular_price.setVisibility(View.INVISIBLE);
        }
    }

    protected void drawProductThumbnail(ProductEntity product) {
        ArrayList<ProductImageEntity> list_images = product.getImages();
        // With no images the method returns early, so neither the main image nor the thumbnail
        // adapter is replaced.
        if (list_images != null && list_images.size() > 0) {
            ProductImageEntity first_image = list_images.get(0);
            String first_url = first_image.getUrl();
            drawProductImages(first_url);
            // A non-empty product_pdf value is appended to the same list the adapter receives, as
            // an entry with position 100 and is_pdf set to "1". It therefore appears as an extra
            // thumbnail after the images.
            if (product.hasKey("product_pdf")){
                if (Utils.validateString(product.getData("product_pdf"))) {
                    ProductImageEntity pdf_entity = new ProductImageEntity();
                    pdf_entity.setPosition(100);
                    pdf_entity.setUrl(product.getData("product_pdf"));
                    pdf_entity.setStringValue("is_pdf", "1");
                    list_images.add(pdf_entity);
                }
            }

            ThumbnailAdapter adapter = new ThumbnailAdapter(list_images);
            // Selecting any entry, the PDF one included, redraws the main image from that entry's
            // URL.
            adapter.setCallBack(new ThumbnailCallBack() {
                @Override
                public void selectThumbnail(ProductImageEntity imageEntity) {
                    String url = imageEntity.getUrl();
                    drawProductImages(url);
                }
            });
            rcv_thumbnails.setAdapter(adapter);
        }
    }

    protected void drawDescription(ProductEntity product) {
        // The short and full descriptions are joined with no separator between them. The container
        // is cleared only when the component returns a view; otherwise the earlier content stays.
        DescriptionComponent component = new DescriptionComponent(product.getShortDescription() + product.getDescription());
        View view = component.createView();
        if (view != null) {
            ll_description.removeAllViewsInLayout();
            ll_description.addView(view);
        }
    }
}
