/*
 * Shows the offline home page. The fragment inflates its layout, gives the root view to
 * OfflineHomeBlock for the widgets, and lets OfflineHomeController feed that block as its
 * delegate. The controller is kept in a field, so it outlives each view the fragment builds.
 */
package com.obvofen.customize.theme.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvofen.R;
import com.obvofen.core.base.fragment.SimiFragment;
import com.obvofen.customize.theme.home.block.OfflineHomeBlock;
import com.obvofen.customize.theme.home.controller.OfflineHomeController;

/**
 * The offline module's home page: the home categories in a grid. OfflineHomeBlock holds the views
 * and OfflineHomeController loads the categories.
 */
public class OfflineHomeFragment extends SimiFragment {

    protected OfflineHomeBlock mBlock;
    protected OfflineHomeController mController;

    public static OfflineHomeFragment newInstance() {
        return new OfflineHomeFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setScreenName("Offline Home Screen");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        dispatchOpenPageEvent();
        rootView = inflater.inflate(R.layout.theme_offline_fragment_home, container, false);

        mBlock = new OfflineHomeBlock(rootView, getActivity());
        mBlock.initView();

        // The first view starts a new controller. A later view of the same fragment instance, such
        // as after a return from the back stack, keeps the controller, swaps in the new block and
        // calls onResume instead of starting again.
        if (mController == null) {
            mController = new OfflineHomeController();
            mController.setDelegate(mBlock);
            mController.onStart();
        } else {
            mController.setDelegate(mBlock);
            mController.onResume();
        }
        return rootView;
    }
}
