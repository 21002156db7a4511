/*
 * Shows a CMS page. newInstance stores the given SimiData under "data" in the fragment's
 * arguments, and onCreateView loads the value that getValueWithKey gives for "content" into the
 * WebView as HTML.
 */
package com.obvofen.core.cms.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.obvofen.R;
import com.obvofen.core.base.fragment.SimiFragment;
import com.obvofen.core.base.model.entity.SimiData;

/**
 * A CMS page: its HTML "content".
 */
public class CMSPageFragment extends SimiFragment {

    public static CMSPageFragment newInstance(SimiData data) {
        CMSPageFragment fragment = new CMSPageFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setScreenName("CMS Page Screen");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        dispatchOpenPageEvent();
        rootView = inflater.inflate(R.layout.core_fragment_cms, container, false);
        WebView wvCms = (WebView) rootView.findViewById(R.id.wv_cms);
        // With a null base URL the WebView uses about:blank as the base, so relative links and
        // image paths in the HTML do not resolve against the store; the last null is the history
        // URL.
        wvCms.loadDataWithBaseURL(null, (String) getValueWithKey("content"), "text/html", "UTF-8",
                null);
        return rootView;
    }
}
