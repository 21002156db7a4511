/*
 * Shows one product in the offline module. newInstance stores the given SimiData under the key
 * "data" in the fragment arguments. onCreateView builds OfflineProductBlock over the inflated
 * layout, and OfflineProductController drives that block using mData.
 */
package com.obvofen.customize.theme.product.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvofen.R;
import com.obvofen.core.base.fragment.SimiFragment;
import com.obvofen.core.base.model.entity.SimiData;
import com.obvofen.customize.theme.product.block.OfflineProductBlock;
import com.obvofen.customize.theme.product.controller.OfflineProductController;

/**
 * The offline module's product page for the product id in its data.
 */
public class OfflineProductFragment extends SimiFragment {

    protected OfflineProductBlock mBlock;
    protected OfflineProductController mController;

    public static OfflineProductFragment newInstance(SimiData data) {
        OfflineProductFragment fragment = new OfflineProductFragment();
        Bundle bundle = new Bundle();
        // The product data goes into the arguments Bundle, which the platform keeps, so a
        // recreated fragment still has it.
        bundle.putParcelable("data", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setScreenName("Offline Product Screen");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        dispatchOpenPageEvent();
        rootView = inflater.inflate(R.layout.theme_offline_fragment_product, container, false);

        mBlock = new OfflineProductBlock(rootView, getActivity());
        mBlock.initView();

        // setData runs only for a new controller. A view rebuilt for the same fragment keeps the
        // controller and its data; the controller is just given the fresh block and resumed.
        if (mController == null) {
            mController = new OfflineProductController();
            mController.setDelegate(mBlock);
            mController.setData(mData);
            mController.onStart();
        } else {
            mController.setDelegate(mBlock);
            mController.onResume();
        }
        return rootView;
    }
}
