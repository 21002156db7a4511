package com.obvofen.core.menu.left.component;

import android.view.View;

import com.obvofen.core.base.component.SimiComponent;

/**
 * The left menu on tablets: the category browser.
 */
public class MenuLeftTabComponent extends SimiComponent {

    @Override
    public View createView() {
        rootView = new MenuCateComponent().createView();
        return rootView;
    }
}
