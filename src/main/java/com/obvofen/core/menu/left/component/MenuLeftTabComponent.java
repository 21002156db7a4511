package com.obvofen.core.menu.left.component;

import android.view.View;

import com.obvofen.R;

/**
 * The left menu on tablets: the Cart row above the category browser, with no Home row.
 */
public class MenuLeftTabComponent extends MenuLeftComponent {

    @Override
    public View createView() {
        super.createView();
        rootView.findViewById(R.id.tv_home).setVisibility(View.GONE);
        return rootView;
    }
}
