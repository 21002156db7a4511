/*
 * Shows the products related to one product id, read from the "product_id" data key. A
 * RelatedProductBlock renders the list and a RelatedProductController, given the id, loads it. The
 * controller is kept across view recreation and is only rebound and resumed, and its scroll
 * listener is attached to each new block.
 */
package com.obvofen.core.catalog.product.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvofen.R;
import com.obvofen.core.base.fragment.SimiFragment;
import com.obvofen.core.base.model.entity.SimiData;
import com.obvofen.core.catalog.product.block.RelatedProductBlock;
import com.obvofen.core.catalog.product.controller.RelatedProductController;
import com.obvofen.core.splash.entity.StoreViewBaseEntity;

public class ProductRelatedFragment extends SimiFragment {

    private String productID;
    private RelatedProductController mController;
    private RelatedProductBlock mBlock;

    public static ProductRelatedFragment newInstance(SimiData dataValue) {
        ProductRelatedFragment fragment = new ProductRelatedFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", dataValue);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.core_fragment_product_related, container, false);
        if (StoreViewBaseEntity.getInstance().isRTL()) {
            rootView.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            rootView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }

        if (mData != null) {
            // productID stays null without data. It reaches the controller only on first start, so
            // an existing controller keeps the id it was given.
            productID = (String) getValueWithKey("product_id");
        }

        mBlock = new RelatedProductBlock(rootView, getActivity());
        mBlock.initView();

        if (mController == null) {
            mController = new RelatedProductController();
            mController.setDelegate(mBlock);
            mController.setProductID(productID);
            mController.onStart();

        } else {
            mController.setDelegate(mBlock);
            mController.onResume();
        }

        // This is set on every view creation, after onStart or onResume, because the block is new
        // each time.
        mBlock.setOnListProductScroll(mController.getOnListScroll());

        return rootView;
    }
}
