/*
 * Shows an option-editing view supplied by the caller inside a scroll container, with Cancel and
 * Done buttons. Each button calls updateOption on the OptionDelegate, with false for Cancel and
 * true for Done, and then returns to the previous fragment. setOptionView and setOptionDelegate
 * must both be called before the view is created, because onCreateView and the click handlers use
 * the two fields directly.
 */
package com.obvofen.core.catalog.product.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.obvofen.R;
import com.obvofen.core.base.fragment.SimiFragment;
import com.obvofen.core.base.manager.SimiManager;
import com.obvofen.core.catalog.product.delegate.OptionDelegate;
import com.obvofen.core.common.SimiTranslator;

public class OptionFragment extends SimiFragment {

    private OptionDelegate mDelegate;
    private View mOptionView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.core_fragment_option, null, false);

        Button btnCancel = (Button) rootView.findViewById(R.id.btn_cancel);
        String strCancel = SimiTranslator.getInstance().translate("Cancel");
        btnCancel.setText(strCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The delegate is told about the cancel before navigating back, so it sees the
                // result first.
                mDelegate.updateOption(false);
                SimiManager.getInstance().backPreviousFragment();
            }
        });

        Button btnDone = (Button) rootView.findViewById(R.id.btn_done);
        String strDone = SimiTranslator.getInstance().translate("Done");
        btnDone.setText(strDone);
        btnDone.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mDelegate.updateOption(true);
                SimiManager.getInstance().backPreviousFragment();
            }
        });

        NestedScrollView scvBodyOption = (NestedScrollView) rootView.findViewById(R.id.scv_body_option);
        // A NestedScrollView holds a single direct child, so any child from the layout is cleared
        // before the option view is added.
        scvBodyOption.removeAllViewsInLayout();
        // A View can have only one parent. The reused option view is detached from its previous
        // container, otherwise addView throws when this fragment's view is built again.
        if (mOptionView.getParent() != null) {
            ((ViewGroup) mOptionView.getParent()).removeView(mOptionView);
        }
        scvBodyOption.addView(mOptionView);


        return rootView;
    }

    public void setOptionView(View optionView) {
        mOptionView = optionView;
    }

    public void setOptionDelegate(OptionDelegate delegate) {
        mDelegate = delegate;
    }

}
