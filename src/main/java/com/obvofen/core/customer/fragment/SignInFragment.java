/*
 * Builds the sign-in screen from two parts: a block that draws the form, and a controller that
 * keeps the block as its delegate and supplies the listener the form calls to sign in. The
 * controller is held in a field of the fragment, so it outlives the view and is reused when the
 * view is rebuilt.
 */
package com.obvofen.core.customer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvofen.R;
import com.obvofen.core.base.fragment.SimiFragment;
import com.obvofen.core.base.model.entity.SimiData;
import com.obvofen.core.customer.block.SignInBlock;
import com.obvofen.core.customer.controller.SignInController;

/**
 * The sign-in page: SignInBlock holds the form, SignInController sends it.
 */
public class SignInFragment extends SimiFragment {

    private SignInController mController;
    private SignInBlock mBlock;

    /**
     * The data goes into the arguments bundle under the key "data", which stays attached to the
     * fragment.
     */
    public static SignInFragment newInstance(SimiData data) {
        SignInFragment fragment = new SignInFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setScreenName("Sign In Screen");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        dispatchOpenPageEvent();
        rootView = inflater.inflate(R.layout.core_fragment_signin, container, false);

        mBlock = new SignInBlock(rootView, getActivity());
        mBlock.initView();

        // On the first build a new controller is created and started. On later builds, such as a
        // return from the back stack, the existing controller is pointed at the new block and
        // resumed rather than started again.
        if (mController == null) {
            mController = new SignInController();
            mController.setDelegate(mBlock);
            mController.onStart();
        } else {
            mController.setDelegate(mBlock);
            mController.onResume();
        }
        // This must come after the controller exists, because the listener comes from it and is
        // set on the newly built block.
        mBlock.setSignInListener(mController.getSignInListener());
        return rootView;
    }
}
