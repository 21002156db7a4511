/*
 * Holds the views of the product page and fills them for the caller behind ProductDelegate.
 * initView must run before any other method: it finds every view and sets the theme colours and
 * the translated button labels. drawView then shows the first product of a collection, updatePrice
 * swaps in a price view, and getQuantity reads the typed quantity. Click handlers are not made
 * here; they are handed in through the set…Listener methods.
 */
package com.obvofen.core.catalog.product.block;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvofen.R;
import com.obvofen.core.base.block.SimiBlock;
import com.obvofen.core.base.model.collection.SimiCollection;
import com.obvofen.core.catalog.product.delegate.ProductDelegate;
import com.obvofen.core.catalog.product.entity.ProductEntity;
import com.obvofen.core.catalog.product.entity.ProductImageEntity;
import com.obvofen.core.common.SimiDrawImage;
import com.obvofen.core.common.SimiTranslator;
import com.obvofen.core.common.Utils;
import com.obvofen.core.splash.entity.AppConfigThemeEntity;

/**
 * The product page: images, name, price area (tap to see every price row), Options and More
 * buttons, and the quantity with Add to Cart at the bottom.
 */
public class ProductBlock extends SimiBlock implements ProductDelegate {

    protected LinearLayout ll_images;
    protected TextView tv_name;
    protected LinearLayout ll_price_area;
    protected LinearLayout ll_price;
    protected Button btn_options;
    protected Button btn_more;
    protected LinearLayout ll_bottom;
    protected EditText edt_qty;
    protected Button btn_add_to_cart;

    public ProductBlock(View view, Context context) {
        super(view, context);
    }

    @Override
    public void initView() {
        ll_images = (LinearLayout) mView.findViewById(R.id.ll_images);
        tv_name = (TextView) mView.findViewById(R.id.tv_name);
        tv_name.setTextColor(AppConfigThemeEntity.getInstance().getContentColor());
        ll_price_area = (LinearLayout) mView.findViewById(R.id.ll_price_area);
        ll_price = (LinearLayout) mView.findViewById(R.id.ll_price);
        ImageView imgExtend = (ImageView) mView.findViewById(R.id.img_extend_price);
        // The down-arrow icon comes from the app theme and is shown beside the price area that
        // opens the full price on tap.
        imgExtend.setImageDrawable(AppConfigThemeEntity.getInstance().getIcon(R.drawable.ic_arrow_down));
        btn_options = (Button) mView.findViewById(R.id.btn_options);
        btn_options.setText(SimiTranslator.getInstance().translate("Options"));
        btn_more = (Button) mView.findViewById(R.id.btn_more);
        btn_more.setText(SimiTranslator.getInstance().translate("More"));
        ll_bottom = (LinearLayout) mView.findViewById(R.id.ll_bottom);
        edt_qty = (EditText) mView.findViewById(R.id.edt_qty);
        btn_add_to_cart = (Button) mView.findViewById(R.id.btn_add_to_cart);
        btn_add_to_cart.setText(SimiTranslator.getInstance().translate("Add To Cart"));
    }

    /**
     * Draws the first product of the collection; Options shows only for a product with options,
     * the bottom bar only for a salable one.
     */
    @Override
    public void drawView(SimiCollection collection) {
        // A null or empty collection leaves every view as it was.
        if (collection == null || collection.getCollection().isEmpty()) {
            return;
        }
        ProductEntity product = (ProductEntity) collection.getCollection().get(0);
        // A name that Utils.validateString rejects keeps whatever text the view already had.
        if (Utils.validateString(product.getName())) {
            tv_name.setText(product.getName());
        }
        // Old images are removed so redrawing does not add them twice. Each image gets a 200 by
        // 200 box, converted to pixels by Utils.toPixel.
        ll_images.removeAllViews();
        for (ProductImageEntity image : product.getImages()) {
            ImageView imageView = new ImageView(mContext);
            ll_images.addView(imageView, new LinearLayout.LayoutParams(Utils.toPixel(200),
                    Utils.toPixel(200)));
            new SimiDrawImage().drawImage(imageView, image.getUrl());
        }
        // GONE rather than INVISIBLE, so hidden controls take no space in the layout.
        btn_options.setVisibility(product.hasOption() ? View.VISIBLE : View.GONE);
        ll_bottom.setVisibility(product.isSalable() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void updatePrice(View priceView) {
        // Replaces the price view rather than adding to it; a null view just clears the area.
        ll_price.removeAllViews();
        if (priceView != null) {
            ll_price.addView(priceView);
        }
    }

    @Override
    public String getQuantity() {
        // Returned exactly as typed, which may be empty or not a number; the caller parses it.
        return edt_qty.getText().toString();
    }

    /**
     * The listener setters only work after initView, which finds the views they attach to.
     */
    public void setAddToCartListener(View.OnClickListener listener) {
        btn_add_to_cart.setOnClickListener(listener);
    }

    public void setMoreListener(View.OnClickListener listener) {
        btn_more.setOnClickListener(listener);
    }

    public void setOptionListener(View.OnClickListener listener) {
        btn_options.setOnClickListener(listener);
    }

    public void setExtendPriceListener(View.OnClickListener listener) {
        ll_price_area.setOnClickListener(listener);
    }
}
