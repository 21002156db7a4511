/*
 * Draws the cart screen into the views of the layout it is given. initView must run first, so
 * rvCart and llTotal exist before drawView or onUpdateTotalPrice uses them. drawView creates a
 * CartAdapter once and on later calls only tells it the data changed. onUpdateTotalPrice, from
 * CartDelegate, builds the totals view on the first non-null total and refreshes it after that.
 */
package com.obvofen.core.checkout.block;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.obvofen.R;
import com.obvofen.core.base.block.SimiBlock;
import com.obvofen.core.base.model.collection.SimiCollection;
import com.obvofen.core.checkout.adapter.CartAdapter;
import com.obvofen.core.checkout.component.TotalPriceComponent;
import com.obvofen.core.checkout.delegate.CartDelegate;
import com.obvofen.core.checkout.entity.TotalPriceEntity;
import com.obvofen.core.splash.entity.AppConfigThemeEntity;

/**
 * The cart page's views: the rows of DataLocal.listCarts in a CartAdapter, the totals below them.
 */
public class CartBlock extends SimiBlock implements CartDelegate {

    protected RecyclerView rvCart;
    protected LinearLayout llTotal;
    protected CartAdapter mAdapter;
    protected TotalPriceComponent mTotalComponent;

    public CartBlock(View view, Context context) {
        super(view, context);
    }

    @Override
    public void initView() {
        mView.setBackgroundColor(AppConfigThemeEntity.getInstance().getAppBackground());
        rvCart = (RecyclerView) mView.findViewById(R.id.rv_cart);
        // Rows are laid out in one vertical list.
        rvCart.setLayoutManager(new LinearLayoutManager(mContext));
        llTotal = (LinearLayout) mView.findViewById(R.id.ll_total);
    }

    @Override
    public void drawView(SimiCollection collection) {
        // The collection argument is not read; the adapter is handed this block only.
        if (mAdapter == null) {
            mAdapter = new CartAdapter(this);
            rvCart.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onUpdateTotalPrice(TotalPriceEntity totalPrice) {
        // A null total leaves the totals already shown as they are.
        if (totalPrice == null) {
            return;
        }
        if (mTotalComponent == null) {
            mTotalComponent = new TotalPriceComponent(totalPrice);
            // Only the first call adds a view, so llTotal holds one totals view however often the
            // totals change.
            llTotal.addView(mTotalComponent.createView());
        } else {
            mTotalComponent.setTotalPrice(totalPrice);
            mTotalComponent.refreshTotalPrice();
        }
    }
}
