/*
 * Builds the home screen view. It inflates the layout, adds a search bar on phones, and creates a
 * new ZThemeHomeBlock on each onCreateView. That block is wired to a controller that lasts as long
 * as the fragment. The first view creation calls onStart, which requests data; later ones attach
 * the new block and call onResume to redraw from the model already loaded. The listeners are
 * fetched after that call so that they are not null.
 */
package com.obvofen.theme.zaratheme.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obvofen.R;
import com.obvofen.core.base.fragment.SimiFragment;
import com.obvofen.core.common.DataLocal;
import com.obvofen.core.home.component.SearchComponent;
import com.obvofen.theme.zaratheme.block.ZThemeHomeBlock;
import com.obvofen.theme.zaratheme.controller.ZThemeHomeController;

public class ZThemeHomeFragment extends SimiFragment {

    /**
     * Kept across view recreations, so the home data is requested once per fragment instance.
     */
    private ZThemeHomeController mController;
    private ZThemeHomeBlock mBlock;

    public static ZThemeHomeFragment newInstance() {
        ZThemeHomeFragment fragment = new ZThemeHomeFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setScreenName("Home Screen");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        this.dispatchOpenPageEvent();

        rootView = inflater.inflate(R.layout.theme_z_fragment_home, container, false);
        LinearLayout llSearch = (LinearLayout) rootView.findViewById(R.id.ll_search);
        // Tablets hide the search container instead of filling it.
        if (DataLocal.isTablet) {
            llSearch.setVisibility(View.GONE);
        } else {
            SearchComponent searchComponent = new SearchComponent();
            View searchView = searchComponent.createView();
            llSearch.addView(searchView);
        }

        mBlock = new ZThemeHomeBlock(rootView, getActivity());
        mBlock.initView();

        // The delegate is set before onStart or onResume because both call it at once.
        if (mController == null) {
            mController = new ZThemeHomeController();
            mController.setDelegate(mBlock);
            mController.onStart();
        } else {
            mController.setDelegate(mBlock);
            mController.onResume();
        }

        // Must run after onStart, because the controller creates its listeners there and the
        // getters return null before then.
        mBlock.setListViewListener(mController.getOnGroupClickListener(),
                mController.getOnChildClickListener());
        return rootView;
    }

}
