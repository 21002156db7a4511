package com.obvofen.core.base.component;

import android.view.View;

/**
 * A row made elsewhere: its view is given, and a value (e.g. the component behind it) rides along.
 */
public class SimiRowComponent extends SimiComponent {

    protected Object mValue;

    public void setRootView(View view) {
        rootView = view;
    }

    public void setValue(Object value) {
        mValue = value;
    }
}
