package com.obvofen.core.base.event.fragment;

import android.support.v4.app.Fragment;

import java.util.HashMap;

/**
 * A page about to open: its fragment, which receivers of the page's event may replace, and the
 * data it was opened with.
 */
public class SimiEventFragmentEntity {

    private Fragment mFragment;
    private HashMap<String, Object> mHmData;

    public SimiEventFragmentEntity(Fragment fragment, HashMap<String, Object> data) {
        mFragment = fragment;
        mHmData = data;
    }

    public Fragment getFragment() {
        return mFragment;
    }

    public void setFragment(Fragment fragment) {
        mFragment = fragment;
    }

    public HashMap<String, Object> getHmData() {
        return mHmData;
    }
}
