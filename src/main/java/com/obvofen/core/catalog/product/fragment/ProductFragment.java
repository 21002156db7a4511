/*
 * Hosts the product detail screen by pairing a ProductBlock, which owns the views, with a
 * ProductController. On first creation the controller is built, given the block and the fragment
 * data, and started. When the view is recreated, the existing controller is pointed at the new
 * block and resumed. The controller's listeners are then attached to the block.
 */
package com.obvofen.core.catalog.product.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvofen.R;
import com.obvofen.core.base.fragment.SimiFragment;
import com.obvofen.core.base.manager.SimiManager;
import com.obvofen.core.base.model.entity.SimiData;
import com.obvofen.core.catalog.product.block.ProductBlock;
import com.obvofen.core.catalog.product.controller.ProductController;

public class ProductFragment extends SimiFragment {

    private ProductController mController;
    private ProductBlock mBlock;

    public static ProductFragment newInstance(SimiData dataValue) {
        ProductFragment fragment = new ProductFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", dataValue);
        fragment.setArguments(bundle);

        return fragment;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setScreenName("Product Screen");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        dispatchOpenPageEvent();
        rootView = inflater.inflate(R.layout.core_fragment_product, container, false);

        // Hands this fragment's child fragment manager to the shared SimiManager before the block
        // and controller run.
        SimiManager.getInstance().setChildFragment(getChildFragmentManager());

        mBlock = new ProductBlock(rootView, getActivity());
        mBlock.initView();

        // mController is a field and survives view recreation, so a second onCreateView skips
        // setData and onStart and only rebinds the delegate to the new block.
        if (mController == null) {
            mController = new ProductController();
            mController.setDelegate(mBlock);
            mController.setData(mData);
            mController.onStart();
        } else {
            mController.setDelegate(mBlock);
            mController.onResume();
        }

        // The listeners are read from the controller after it starts or resumes. They are set
        // again each time because the block is rebuilt with every view.
        mBlock.setAddToCartListener(mController.getAddToCartListener());
        mBlock.setMoreListener(mController.getMoreListener());
        mBlock.setOptionListener(mController.getOptionsListener());
        mBlock.setExtendPriceListener(mController.getExtendPriceListener());

        return rootView;
    }

}
