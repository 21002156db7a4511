/*
 * Default SimiDelegate for a page. updateView routes a controller's collection to drawView, which
 * subclasses override. Loading is shown in two ways: an inline spinner added to the page's own
 * view, or the shared dialog spinner.
 */
package com.obvofen.core.base.block;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.obvofen.core.base.delegate.SimiDelegate;
import com.obvofen.core.base.loading.SimiDialogLoading;
import com.obvofen.core.base.model.collection.SimiCollection;
import com.obvofen.core.base.network.error.SimiError;

/**
 * The views of a page: initView finds them, drawView shows a collection in them.
 */
public class SimiBlock implements SimiDelegate {

    protected View mView;
    protected Context mContext;
    protected ProgressBar mLoading;

    public SimiBlock(View view, Context context) {
        mView = view;
        mContext = context;
    }

    public void initView() {
    }

    public void drawView(SimiCollection collection) {
    }

    @Override
    public void updateView(SimiCollection collection) {
        drawView(collection);
    }

    /**
     * Shows a spinner over the page's view.
     */
    @Override
    public void showLoading() {
        // Adds at most one spinner, and only when the page view is a ViewGroup; the FrameLayout
        // gravity centres it.
        if (mLoading == null && mView instanceof ViewGroup) {
            mLoading = new ProgressBar(mContext);
            ((ViewGroup) mView).addView(mLoading, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER));
        }
    }

    @Override
    public void dismissLoading() {
        // mLoading is set only when mView is a ViewGroup, so the cast holds; nulling it lets
        // showLoading add a new spinner later.
        if (mLoading != null) {
            ((ViewGroup) mView).removeView(mLoading);
            mLoading = null;
        }
    }

    @Override
    public void showDialogLoading() {
        SimiDialogLoading.getInstance().show();
    }

    @Override
    public void dismissDialogLoading() {
        SimiDialogLoading.getInstance().dismiss();
    }

    @Override
    public void showErrorRequest(SimiError error) {
        // An error clears both kinds of spinner; subclasses that show the message build on this.
        dismissLoading();
        dismissDialogLoading();
    }
}
