/*
 * Renders a category screen: a header with name, description and product count, a four-column
 * product grid, and a loading footer for further pages. initView must run first, because every
 * other method uses the views it looks up. drawView takes a collection, writes the header from its
 * JSON and passes its entities, each cast to ProductEntity, to a single adapter. That adapter is
 * created on the first non-empty collection and refilled afterwards. The controller drives paging
 * through addFooterView and the scroll listener passed to setScrollListener.
 */
package com.obvofen.customize.theme.category.block;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obvofen.R;
import com.obvofen.core.base.block.SimiBlock;
import com.obvofen.core.base.model.collection.SimiCollection;
import com.obvofen.core.base.model.entity.SimiEntity;
import com.obvofen.core.catalog.product.entity.ProductEntity;
import com.obvofen.core.common.SimiTranslator;
import com.obvofen.core.common.Utils;
import com.obvofen.core.splash.entity.AppConfigThemeEntity;
import com.obvofen.customize.theme.category.adapter.OfflineCategoryAdapter;
import com.obvofen.customize.theme.category.delegate.OfflineCategoryDelegate;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class OfflineCategoryBlock extends SimiBlock
        implements OfflineCategoryDelegate {

    /**
     * Stays null until the first non-empty collection arrives; drawView then reuses it for every
     * later page.
     */
    protected OfflineCategoryAdapter mAdapter;
    protected RecyclerView rcvProducts;
    /**
     * Footer spinner shown while a further page loads; it is private, so subclasses reach it only
     * through addFooterView.
     */
    private ProgressBar prgLoadMore;
    protected TextView tvCateName;
    protected TextView tvCateDescription;
    protected TextView tvQuantity;

    public OfflineCategoryBlock(View rootView, Context context) {
        super(rootView, context);
    }

    @Override
    public void initView() {
        tvCateName = (TextView) mView.findViewById(R.id.tv_cate_name);
        tvCateDescription = (TextView) mView.findViewById(R.id.tv_description);
        tvQuantity = (TextView) mView.findViewById(R.id.tv_quantity);
        rcvProducts = (RecyclerView) mView.findViewById(R.id.rcv_products);
        // Four items per row; the controller's scroll listener reads the last visible position
        // from this manager to decide when to load more.
        GridLayoutManager manager = new GridLayoutManager(mContext, 4);
        rcvProducts.setLayoutManager(manager);
        // loading
        prgLoadMore = (ProgressBar) mView.findViewById(R.id.pb_load_more);
        String color_loading = AppConfigThemeEntity.getInstance().getLoadingColor();
        // The spinner is tinted only when the theme gives a non-empty loading colour; otherwise it
        // keeps its default look.
        if(Utils.validateString(color_loading)){
            int colorLoading = Color.parseColor(color_loading);
            prgLoadMore.getIndeterminateDrawable().setColorFilter(colorLoading, PorterDuff.Mode.MULTIPLY);
        }
        // Hidden at start; addFooterView(true) shows it when the next page is requested.
        prgLoadMore.setVisibility(View.GONE);
    }

    @Override
    public void drawView(SimiCollection collection) {
        // A null collection, or one with no entities, leaves the header and grid as they were.
        if (collection != null) {
            JSONObject json = collection.getJSON();
            if(json != null) {
                drawHeader(json);
            }
            if (collection.getCollection().size() > 0) {
                ArrayList<ProductEntity> products = new ArrayList<>();
                ArrayList<SimiEntity> entities = collection.getCollection();
                // Copies the entities into a typed list; an entity that is not a ProductEntity
                // makes the cast throw ClassCastException.
                for (int i = 0; i < entities.size(); i++) {
                    ProductEntity product = (ProductEntity) entities.get(i);
                    products.add(product);
                }

                // The adapter is set on the grid once; later calls replace the whole list and
                // redraw every item rather than appending.
                if (mAdapter == null) {
                    mAdapter = new OfflineCategoryAdapter(products);
                    rcvProducts.setAdapter(mAdapter);
                } else {
                    mAdapter.setListProducts(products);
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Each of the three keys is handled on its own: a missing key, an empty value or a
     * JSONException (only logged) leaves that text view unchanged.
     */
    protected void drawHeader(JSONObject json) {
        if (json.has("cate_name")) {
            try {
                String cate_name = json.getString("cate_name");
                if (Utils.validateString(cate_name)) {
                    tvCateName.setText(cate_name);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (json.has("description")) {
            try {
                String description = json.getString("description");
                if (Utils.validateString(description)) {
                    tvCateDescription.setText(description);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (json.has("quantity")) {
            try {
                // The controller stores quantity as a number, and getString turns it into text, so
                // a total of 24 reads "24".
                String quantity = json.getString("quantity");
                if (Utils.validateString(quantity)) {
                    String msg_quantity;
                    // The label is plural only above one: "24" gives "24 Products", while "1" and
                    // "0" both get the singular label.
                    if (Utils.parseInt(quantity) > 1) {
                        msg_quantity = quantity + " " +
                                SimiTranslator.getInstance().translate("Products");
                    } else {
                        msg_quantity = quantity + " " +
                                SimiTranslator.getInstance().translate("Product");
                    }
                    tvQuantity.setText(msg_quantity);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void addFooterView(boolean isAdd) {
        if (isAdd) {
            prgLoadMore.setVisibility(View.VISIBLE);
        } else {
            prgLoadMore.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces any listener set before, so only the last one given reacts to scrolling.
     */
    public void setScrollListener(RecyclerView.OnScrollListener scrollListener) {
        rcvProducts.setOnScrollListener(scrollListener);
    }
}
