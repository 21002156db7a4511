/*
 * Builds the offline module's category page from a block that draws it and a controller that loads
 * the products. The controller is held in a field of the fragment, so it outlives the view and
 * keeps its state when the view is rebuilt. Scrolling in the block is passed to the controller
 * through the listener the controller supplies.
 */
package com.obvofen.customize.theme.category.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvofen.R;
import com.obvofen.core.base.fragment.SimiFragment;
import com.obvofen.core.base.model.entity.SimiData;
import com.obvofen.customize.theme.category.block.OfflineCategoryBlock;
import com.obvofen.customize.theme.category.controller.OfflineCategoryController;

/**
 * The offline module's category page: the products of a category or of a search, paged.
 */
public class OfflineCategoryFragment extends SimiFragment {

    protected OfflineCategoryBlock mBlock;
    protected OfflineCategoryController mController;

    public static OfflineCategoryFragment newInstance(SimiData data) {
        OfflineCategoryFragment fragment = new OfflineCategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setScreenName("Offline Category Screen");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        dispatchOpenPageEvent();
        rootView = inflater.inflate(R.layout.theme_offline_fragment_category, container, false);

        mBlock = new OfflineCategoryBlock(rootView, getActivity());
        mBlock.initView();

        // Only a new controller receives the page data and is started. Later builds rebind the
        // existing controller to the new block and resume it, so it keeps the data it was given
        // first.
        if (mController == null) {
            mController = new OfflineCategoryController();
            mController.setDelegate(mBlock);
            mController.setData(mData);
            mController.onStart();
        } else {
            mController.setDelegate(mBlock);
            mController.onResume();
        }
        // This must come after the controller exists, because the scroll listener comes from it
        // and is set on the new block.
        mBlock.setScrollListener(mController.getScrollListener());
        return rootView;
    }
}
