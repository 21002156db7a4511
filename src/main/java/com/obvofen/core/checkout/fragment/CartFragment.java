/*
 * Builds the cart page. Each onCreateView inflates the layout and creates a fresh CartBlock. The
 * controller outlives the view: the first call creates it and starts the request, and later calls,
 * made when the view is rebuilt, only point it at the new block and redraw from data it already
 * loaded.
 */
package com.obvofen.core.checkout.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvofen.R;
import com.obvofen.core.base.fragment.SimiFragment;
import com.obvofen.core.checkout.block.CartBlock;
import com.obvofen.core.checkout.controller.CartController;

/**
 * The cart page: CartBlock shows the rows and totals, CartController loads them.
 */
public class CartFragment extends SimiFragment {

    private CartController mController;
    private CartBlock mBlock;

    public static CartFragment newInstance() {
        return new CartFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setScreenName("Cart Screen");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        dispatchOpenPageEvent();
        rootView = inflater.inflate(R.layout.core_fragment_cart, container, false);

        mBlock = new CartBlock(rootView, getActivity());
        // initView runs before the controller touches the block, because onStart calls showLoading
        // on it at once.
        mBlock.initView();

        if (mController == null) {
            mController = new CartController();
            mController.setDelegate(mBlock);
            mController.onStart();
        } else {
            // The delegate is swapped before onResume so the redraw reaches the new block and not
            // the block of the destroyed view.
            mController.setDelegate(mBlock);
            mController.onResume();
        }
        return rootView;
    }
}
