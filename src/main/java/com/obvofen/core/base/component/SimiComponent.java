/*
 * Base for page parts that inflate their own view. The constructor takes its context from
 * SimiManager's current activity, so components must be built after an activity is set. createView
 * returns rootView, which stays null unless a subclass sets it.
 */
package com.obvofen.core.base.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.obvofen.core.base.manager.SimiManager;

/**
 * A part of a page that builds its own view, in the current activity.
 */
public class SimiComponent {

    protected Context mContext;
    protected LayoutInflater mInflater;
    protected View rootView;
    protected String mIDComponent;

    public SimiComponent() {
        mContext = SimiManager.getInstance().getCurrentActivity();
        mInflater = LayoutInflater.from(mContext);
    }

    public View createView() {
        return rootView;
    }

    public void setIDComponent(String id) {
        mIDComponent = id;
    }

    public String getIDComponent() {
        return mIDComponent;
    }
}
