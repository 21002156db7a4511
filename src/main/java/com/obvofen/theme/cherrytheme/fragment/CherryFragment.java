/*
 * Hosts the Cherry product page. newInstance puts the SimiData into the arguments under "data".
 * onCreateView builds a fresh CherryBlock over the inflated layout and links it to a
 * CherryController that outlives rebuilt views. onDestroy passes the end of the fragment on to
 * that controller.
 */
package com.obvofen.theme.cherrytheme.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvofen.R;
import com.obvofen.core.base.fragment.SimiFragment;
import com.obvofen.core.base.model.entity.SimiData;
import com.obvofen.theme.cherrytheme.block.CherryBlock;
import com.obvofen.theme.cherrytheme.controller.CherryController;

/**
 * The Cherry product page, which stands in for the core product page. CherryBlock holds the
 * views and CherryController the logic.
 */
public class CherryFragment extends SimiFragment {

    private CherryController mController;
    private CherryBlock mBlock;

    public static CherryFragment newInstance(SimiData dataValue) {
        CherryFragment fragment = new CherryFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", dataValue);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setScreenName("Product Screen");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        dispatchOpenPageEvent();
        rootView = inflater.inflate(R.layout.theme_cherry_fragment_product, container, false);

        mBlock = new CherryBlock(rootView, getActivity());
        mBlock.initView();

        // A new controller gets the data and starts. An existing one, kept from an earlier view of
        // this fragment, is handed the new block and resumed.
        if (mController == null) {
            mController = new CherryController();
            mController.setDelegate(mBlock);
            mController.setData(mData);
            mController.onStart();
        } else {
            mController.setDelegate(mBlock);
            mController.onResume();
        }

        // Wired after the branch, because both listeners come from the controller. The quantity
        // listener may arrive after onStart has already placed the rows, and
        // CherryBlock.setOnChangeQuantity covers that order.
        mBlock.setAddToCartListener(mController.getAddToCartListener());
        mBlock.setOnChangeQuantity(mController.getOnChangeQuantity());
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mController != null) {
            mController.onDestroy();
        }
    }
}
