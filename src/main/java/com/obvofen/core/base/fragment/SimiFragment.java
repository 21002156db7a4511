/*
 * Base page fragment. onCreate unpacks the opener's map once, and getValueWithKey reads single
 * values from it. dispatchOpenPageEvent reports whatever setScreenName stored earlier.
 */
package com.obvofen.core.base.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.obvofen.core.base.event.SimiEvent;
import com.obvofen.core.base.model.entity.SimiData;

import java.util.HashMap;

/**
 * A page. Its data comes as a SimiData under "data" in the arguments; opening it tells the
 * listeners of "com.obvofen.fragment.open" its screen name.
 */
public class SimiFragment extends Fragment {

    protected View rootView;
    protected HashMap<String, Object> mData;
    protected String mScreenName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments or no "data" entry, mData stays null and getValueWithKey returns null
        // for every key.
        if (getArguments() != null) {
            SimiData data = getArguments().getParcelable("data");
            if (data != null) {
                mData = data.getData();
            }
        }
    }

    public void setScreenName(String screenName) {
        mScreenName = screenName;
    }

    public Object getValueWithKey(String key) {
        return mData != null ? mData.get(key) : null;
    }

    public void dispatchOpenPageEvent() {
        HashMap<String, Object> data = new HashMap<>();
        // Holds null unless setScreenName ran before this call.
        data.put("screen_name", mScreenName);
        SimiEvent.dispatchEvent("com.obvofen.fragment.open", data);
    }
}
